/*
 * Declares an empty fragment type with no members of its own.
 */
package com.briletra.activities.main;

import androidx.fragment.app.Fragment;

public class SettingsFragment extends Fragment {
}
