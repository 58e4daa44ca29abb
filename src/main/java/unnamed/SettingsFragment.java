package unnamed;

import androidx.fragment.app.Fragment;

/** The settings panel of the main screen; SettingsFragment_ gives it menu_layout, whose views the main screen binds. */
public class SettingsFragment extends Fragment {
}
