package com.ixriren.esohelper.ui.fragment.timeAchievements;

import androidx.fragment.app.Fragment;

/**
 * Page 1 of TimeAchievementsFragment. The first commit holds no content for it, so the page is
 * empty.
 */
public class TimeAchievementsSecondPageFragment extends Fragment {
}
