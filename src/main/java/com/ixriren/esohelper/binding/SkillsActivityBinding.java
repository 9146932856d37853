/*
 * Binds the activity_skills layout: a LinearLayout root with an Appodeal BannerView, a
 * skillsTypeNameTextView TextView and a ViewPager. Callers use the one-argument inflate when no
 * parent exists; it delegates to the three-argument form, which inflates the tree, appends it to
 * parent when asked and hands it to bind. bind resolves the three children in order and builds the
 * binding only when all are present.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class SkillsActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView skillsTypeName;

  @NonNull
  public final ViewPager viewPager;

  private SkillsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull TextView skillsTypeName,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.skillsTypeName = skillsTypeName;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static SkillsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false attach mean the root gets no layout params from a container and is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SkillsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_skills, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SkillsActivityBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    missingId: {
      // Order is banner, type-name TextView, then ViewPager. For a layout with the banner but
      // neither other view, id holds skillsTypeNameTextView at the break, so that view is named
      // and the ViewPager is never searched for.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.skillsTypeNameTextView;
      TextView skillsTypeName = rootView.findViewById(id);
      if (skillsTypeName == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Root must be a LinearLayout for this cast to succeed; otherwise it throws
      // ClassCastException.
      return new SkillsActivityBinding((LinearLayout) rootView, appodealBannerView, skillsTypeName,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
