/*
 * Binds the activity_styles layout: a LinearLayout root with an Appodeal BannerView, two Spinners
 * and a ViewPager. The one-argument inflate delegates to the three-argument form, which inflates,
 * appends to parent when asked and calls bind. bind finds the four children in a fixed order and
 * throws naming the first one absent; the container field is simply the root.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class StylesActivityBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Spinner characterSpinner;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Spinner styleTypesSpinner;

  @NonNull
  public final ViewPager viewPager;

  private StylesActivityBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull Spinner characterSpinner,
      @NonNull LinearLayout container, @NonNull Spinner styleTypesSpinner,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.characterSpinner = characterSpinner;
    this.container = container;
    this.styleTypesSpinner = styleTypesSpinner;
    this.viewPager = viewPager;
  }

  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  @NonNull
  public static StylesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StylesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_styles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StylesActivityBinding bind(@NonNull View rootView) {
    // Breaks out of missingId with the id of the first required view that is absent.
    int id;
    // Order is banner, characterSpinner, styleTypesSpinner, viewPager. If characterSpinner is
    // missing, the break fires with id set to characterSpinner, so that is the view named even
    // when styleTypesSpinner is also absent.
    missingId: {
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.characterSpinner;
      Spinner characterSpinner = rootView.findViewById(id);
      if (characterSpinner == null) {
        break missingId;
      }

      // container is the root cast, not a lookup, so it sits between the spinner checks without
      // changing which id a failure reports; container and getRootView() return the same
      // LinearLayout.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.styleTypesSpinner;
      Spinner styleTypesSpinner = rootView.findViewById(id);
      if (styleTypesSpinner == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type makes both this cast and the one for
      // container throw ClassCastException.
      return new StylesActivityBinding((LinearLayout) rootView, appodealBannerView, characterSpinner,
          container, styleTypesSpinner, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
