/*
 * Binds the mundus stones activity layout. inflate builds the tree from
 * R.layout.activity_mundus_stones, and bind checks for the BannerView and the RecyclerView before
 * wrapping the LinearLayout root. If either ID is missing, bind throws a NullPointerException
 * naming it. The banner is checked first, so it is the one reported when both are absent.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class ActivityMundusStonesBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * bind requires the BannerView to be present, but it is not stored; only the root and the
   * RecyclerView are kept.
   */
  private ActivityMundusStonesBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMundusStonesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMundusStonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mundus_stones, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMundusStonesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityMundusStonesBinding((LinearLayout) rootView, appodealBannerView,
          recyclerView);
    }
    // id still holds the ID whose lookup returned null, because each step assigns it before
    // searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
