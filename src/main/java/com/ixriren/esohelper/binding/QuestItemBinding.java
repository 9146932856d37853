/*
 * Binds a row_map_quest row: two TextViews for a quest's name and skill points inside a
 * LinearLayout root. bind checks the name view first, then the skill-points view, and throws with
 * the resource name of the first one missing. The root is exposed twice, through getRootView and
 * through the questLayout field.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

public final class QuestItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView questNameText;

  @NonNull
  public final TextView questSkillPointsText;

  @NonNull
  public final LinearLayout questLayout;

  private QuestItemBinding(@NonNull LinearLayout rootView, @NonNull TextView questNameText,
      @NonNull TextView questSkillPointsText, @NonNull LinearLayout questLayout) {
    this.rootView = rootView;
    this.questNameText = questNameText;
    this.questSkillPointsText = questSkillPointsText;
    this.questLayout = questLayout;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static QuestItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_map_quest, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestItemBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      id = R.id.questNameTextView;
      TextView questNameText = rootView.findViewById(id);
      if (questNameText == null) {
        break missingId;
      }

      // Reached only when the name view was found, so a row lacking both TextViews reports
      // questNameTextView.
      id = R.id.questSkillPointsTextView;
      TextView questSkillPointsText = rootView.findViewById(id);
      if (questSkillPointsText == null) {
        break missingId;
      }

      // No lookup is made for questLayout: it is the root cast again, so questLayout and
      // getRootView() return the same LinearLayout and it needs no missing-id check.
      LinearLayout questLayout = (LinearLayout) rootView;

      return new QuestItemBinding((LinearLayout) rootView, questNameText, questSkillPointsText,
          questLayout);
    }
    // The id here is whichever of the two TextView ids was last assigned when the break ran.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
