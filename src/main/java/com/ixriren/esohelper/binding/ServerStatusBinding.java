/*
 * Binds the server status screen: seven ImageViews and a notifications switch under a LinearLayout
 * root. inflate builds the layout and hands its root to bind. bind first requires the banner view,
 * then each image view and the switch in a fixed order, before the private constructor stores
 * them. A missing ID ends creation with an exception naming that ID, so a returned binding holds
 * no null view.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.BannerView;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.ixriren.esohelper.R;

public final class ServerStatusBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * All seven server fields are ImageView, so code that shows a status through them must use image
   * calls such as setImageResource, not setText.
   */
  @NonNull
  public final ImageView pcEuTextView;

  @NonNull
  public final ImageView pcNaTextView;

  @NonNull
  public final ImageView pcPtsTextView;

  @NonNull
  public final ImageView ps4EuTextView;

  @NonNull
  public final ImageView ps4NaTextView;

  /**
   * A Material Components switch; this class reads no state from it and sets no listener.
   */
  @NonNull
  public final SwitchMaterial serverStatusNotificationsSwitch;

  @NonNull
  public final ImageView xboxEuTextView;

  @NonNull
  public final ImageView xboxNaTextView;

  /**
   * Keep the argument order in step with the constructor call in bind. Seven parameters share the
   * ImageView type, so a swap would still compile.
   */
  private ServerStatusBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView, @NonNull ImageView pcEuTextView,
      @NonNull ImageView pcNaTextView, @NonNull ImageView pcPtsTextView,
      @NonNull ImageView ps4EuTextView, @NonNull ImageView ps4NaTextView,
      @NonNull SwitchMaterial serverStatusNotificationsSwitch, @NonNull ImageView xboxEuTextView,
      @NonNull ImageView xboxNaTextView) {
    this.rootView = rootView;
    this.pcEuTextView = pcEuTextView;
    this.pcNaTextView = pcNaTextView;
    this.pcPtsTextView = pcPtsTextView;
    this.ps4EuTextView = ps4EuTextView;
    this.ps4NaTextView = ps4NaTextView;
    this.serverStatusNotificationsSwitch = serverStatusNotificationsSwitch;
    this.xboxEuTextView = xboxEuTextView;
    this.xboxNaTextView = xboxNaTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServerStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServerStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes root the inflated layout rather than the parent.
    View root = inflater.inflate(R.layout.activity_server_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServerStatusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked before all server views, so a layout lacking the banner reports the banner even if
      // other IDs are missing too.
      id = R.id.appodealBannerView;
      BannerView appodealBannerView = rootView.findViewById(id);
      if (appodealBannerView == null) {
        break missingId;
      }

      id = R.id.pcEuTextView;
      ImageView pcEuTextView = rootView.findViewById(id);
      if (pcEuTextView == null) {
        break missingId;
      }

      id = R.id.pcNaTextView;
      ImageView pcNaTextView = rootView.findViewById(id);
      if (pcNaTextView == null) {
        break missingId;
      }

      id = R.id.pcPtsTextView;
      ImageView pcPtsTextView = rootView.findViewById(id);
      if (pcPtsTextView == null) {
        break missingId;
      }

      id = R.id.ps4EuTextView;
      ImageView ps4EuTextView = rootView.findViewById(id);
      if (ps4EuTextView == null) {
        break missingId;
      }

      id = R.id.ps4NaTextView;
      ImageView ps4NaTextView = rootView.findViewById(id);
      if (ps4NaTextView == null) {
        break missingId;
      }

      // The switch is checked after the five pc and ps4 views and before the two xbox views; this
      // order only decides which ID a failure names.
      id = R.id.serverStatusNotificationsSwitch;
      SwitchMaterial serverStatusNotificationsSwitch = rootView.findViewById(id);
      if (serverStatusNotificationsSwitch == null) {
        break missingId;
      }

      id = R.id.xboxEuTextView;
      ImageView xboxEuTextView = rootView.findViewById(id);
      if (xboxEuTextView == null) {
        break missingId;
      }

      id = R.id.xboxNaTextView;
      ImageView xboxNaTextView = rootView.findViewById(id);
      if (xboxNaTextView == null) {
        break missingId;
      }

      return new ServerStatusBinding((LinearLayout) rootView, appodealBannerView, pcEuTextView,
          pcNaTextView, pcPtsTextView, ps4EuTextView, ps4NaTextView,
          serverStatusNotificationsSwitch, xboxEuTextView, xboxNaTextView);
    }
    // Worked case: with only xboxNaTextView absent, eight lookups pass (the banner, five image
    // views, the switch and xboxEuTextView), and id is left on R.id.xboxNaTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
