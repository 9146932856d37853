package com.ixriren.esohelper.ui.fragment.timeAchievements;

import androidx.fragment.app.Fragment;

/**
 * Page 0 of TimeAchievementsFragment. The first commit holds no content for it, so the page is
 * empty.
 */
public class TimeAchievementsFirstPageFragment extends Fragment {
}
