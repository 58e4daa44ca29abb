package unnamed;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
