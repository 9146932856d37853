package com.ixriren.esohelper.core.base;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixriren.esohelper.core.DialogHelper;

/**
 * Base of the two screens kept from the other version (ui/fragment/scribing and
 * ui/fragment/timeAchievements). That version moved between screens with a navigation graph,
 * which this program has not; navController and navigator, the two names its screens use, do what
 * the program's own screens do: start another screen's activity, or leave as the back button does.
 */
public class BaseFragment extends Fragment {
    protected final Navigator navController = new Navigator();
    protected final Navigator navigator = navController;

    /**
     * Help text with a "don't show again" box stored under key (AppPreferences.getHowToUseShown).
     */
    protected void showHelpDialog(String key, String text) {
        DialogHelper.showToggleDialog(requireActivity(), key, text);
    }

    protected class Navigator {
        public void navigate(Class<? extends Activity> destination) {
            startActivity(new Intent(getContext(), destination));
        }

        public void navigateUp() {
            requireActivity().onBackPressed();
        }
    }
}
