/*
 * Binds the row_style_chapter layout's name text and the row root. bind casts the root, looks up
 * the one child by ID, and throws naming it if it is absent.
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

public final class StyleChapterRowBinding {
  @NonNull
  public final TextView chapterName;

  @NonNull
  private final LinearLayout rootView;

  /**
   * Same LinearLayout as rootView, exposed publicly under this name.
   */
  @NonNull
  public final LinearLayout chapterRow;

  private StyleChapterRowBinding(@NonNull LinearLayout rootView, @NonNull TextView chapterName,
      @NonNull LinearLayout chapterRow) {
    this.rootView = rootView;
    this.chapterName = chapterName;
    this.chapterRow = chapterRow;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StyleChapterRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and added afterwards so bind receives the row rather than parent.
    View root = inflater.inflate(R.layout.row_style_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StyleChapterRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a non-LinearLayout root fails with ClassCastException
      // rather than the missing-ID error.
      LinearLayout chapterRow = (LinearLayout) rootView;

      id = R.id.styleChapterNameTextView;
      TextView chapterName = rootView.findViewById(id);
      if (chapterName == null) {
        break missingId;
      }

      return new StyleChapterRowBinding((LinearLayout) rootView, chapterName, chapterRow);
    }
    // Reached only when styleChapterNameTextView is absent, as it is the sole lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
