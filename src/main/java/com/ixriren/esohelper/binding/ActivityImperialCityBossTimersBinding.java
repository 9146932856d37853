/*
 * Binds the Imperial City boss timers screen layout to typed fields: a character spinner plus six
 * districts, each with a container LinearLayout, a name TextView and a timer TextView. Callers
 * either use an inflate overload, which builds the view tree from the layout resource and hands it
 * to bind, or call bind directly on a tree built elsewhere. bind looks up each required view by ID
 * in a fixed order. Only when every lookup succeeds does it build the instance through the private
 * constructor. The first absent view stops the lookups and becomes a NullPointerException naming
 * its resource ID.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class ActivityImperialCityBossTimersBinding {
  /**
   * Exposed through getRoot; bind passes the same object here and into rootLayout, so both refer
   * to the inflated root.
   */
  private final LinearLayout rootView;

  public final LinearLayout arboretumDistrictLayout;

  public final TextView arboretumDistrictTextView;

  public final TextView arboretumDistrictTimerTextView;

  public final LinearLayout arenaDistrictLayout;

  public final TextView arenaDistrictTextView;

  public final TextView arenaDistrictTimerTextView;

  /**
   * The only input widget in this binding; like every field, bind guarantees it is non-null before
   * the constructor runs.
   */
  public final Spinner characterSpinner;

  public final LinearLayout elvenGardensDistrictLayout;

  public final TextView elvenGardensDistrictTextView;

  public final TextView elvenGardensDistrictTimerTextView;

  public final LinearLayout memorialDistrictLayout;

  public final TextView memorialDistrictTextView;

  public final TextView memorialDistrictTimerTextView;

  public final LinearLayout noblesDistrictLayout;

  public final TextView noblesDistrictTextView;

  public final TextView noblesDistrictTimerTextView;

  /**
   * Not a child view: bind fills it by casting the root itself, so it is the same object that
   * getRoot() returns.
   */
  public final LinearLayout rootLayout;

  public final LinearLayout templeDistrictLayout;

  public final TextView templeDistrictTextView;

  public final TextView templeDistrictTimerTextView;

  /**
   * Private, so instances come only from bind, which has already checked every view it passes; the
   * constructor just stores references and does no lookup or validation of its own.
   */
  private ActivityImperialCityBossTimersBinding(LinearLayout rootView,
      BannerView appodealBannerView,
      LinearLayout arboretumDistrictLayout, TextView arboretumDistrictTextView,
      TextView arboretumDistrictTimerTextView,
      LinearLayout arenaDistrictLayout, TextView arenaDistrictTextView,
      TextView arenaDistrictTimerTextView, Spinner characterSpinner,
      LinearLayout elvenGardensDistrictLayout,
      TextView elvenGardensDistrictTextView,
      TextView elvenGardensDistrictTimerTextView,
      LinearLayout memorialDistrictLayout, TextView memorialDistrictTextView,
      TextView memorialDistrictTimerTextView,
      LinearLayout noblesDistrictLayout, TextView noblesDistrictTextView,
      TextView noblesDistrictTimerTextView, LinearLayout rootLayout,
      LinearLayout templeDistrictLayout, TextView templeDistrictTextView,
      TextView templeDistrictTimerTextView) {
    this.rootView = rootView;
    this.arboretumDistrictLayout = arboretumDistrictLayout;
    this.arboretumDistrictTextView = arboretumDistrictTextView;
    this.arboretumDistrictTimerTextView = arboretumDistrictTimerTextView;
    this.arenaDistrictLayout = arenaDistrictLayout;
    this.arenaDistrictTextView = arenaDistrictTextView;
    this.arenaDistrictTimerTextView = arenaDistrictTimerTextView;
    this.characterSpinner = characterSpinner;
    this.elvenGardensDistrictLayout = elvenGardensDistrictLayout;
    this.elvenGardensDistrictTextView = elvenGardensDistrictTextView;
    this.elvenGardensDistrictTimerTextView = elvenGardensDistrictTimerTextView;
    this.memorialDistrictLayout = memorialDistrictLayout;
    this.memorialDistrictTextView = memorialDistrictTextView;
    this.memorialDistrictTimerTextView = memorialDistrictTimerTextView;
    this.noblesDistrictLayout = noblesDistrictLayout;
    this.noblesDistrictTextView = noblesDistrictTextView;
    this.noblesDistrictTimerTextView = noblesDistrictTimerTextView;
    this.rootLayout = rootLayout;
    this.templeDistrictLayout = templeDistrictLayout;
    this.templeDistrictTextView = templeDistrictTextView;
    this.templeDistrictTimerTextView = templeDistrictTimerTextView;
  }

  /**
   * Returns the top of the inflated tree, the view to attach to a window or parent; every typed
   * field lives inside it.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityImperialCityBossTimersBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater has nothing to build LayoutParams from, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityImperialCityBossTimersBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned View is always the
    // layout's own root rather than the parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_imperial_city_boss_timers, parent, false);
    // A true flag with a null parent fails here with a NullPointerException, so callers that
    // attach must supply the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must contain every view below and be a LinearLayout itself, otherwise the cast
   * further down throws ClassCastException instead of the missing-view message.
   */
  public static ActivityImperialCityBossTimersBinding bind(View rootView) {
    // Holds the ID of the lookup in progress, so after a break it still names the first view that
    // was not found.
    int id;
    // Every successful path returns from inside this labeled block; execution only falls out of it
    // through a break, which means a view was missing.
    missingId: {
      // The ad banner is required: if it is absent the whole bind fails, even when every district
      // view is present. findViewById searches the root and all its descendants.
      BannerView appodealBannerView = (BannerView) rootView.findViewById(id = R.id.appodealBannerView);
      if (appodealBannerView == null) {
        break missingId;
      }

      LinearLayout arboretumDistrictLayout = (LinearLayout) rootView.findViewById(id = R.id.arboretumDistrictLayout);
      if (arboretumDistrictLayout == null) {
        break missingId;
      }

      TextView arboretumDistrictTextView = (TextView) rootView.findViewById(id = R.id.arboretumDistrictTextView);
      if (arboretumDistrictTextView == null) {
        break missingId;
      }

      TextView arboretumDistrictTimerTextView = (TextView) rootView.findViewById(id = R.id.arboretumDistrictTimerTextView);
      if (arboretumDistrictTimerTextView == null) {
        break missingId;
      }

      LinearLayout arenaDistrictLayout = (LinearLayout) rootView.findViewById(id = R.id.arenaDistrictLayout);
      if (arenaDistrictLayout == null) {
        break missingId;
      }

      TextView arenaDistrictTextView = (TextView) rootView.findViewById(id = R.id.arenaDistrictTextView);
      if (arenaDistrictTextView == null) {
        break missingId;
      }

      TextView arenaDistrictTimerTextView = (TextView) rootView.findViewById(id = R.id.arenaDistrictTimerTextView);
      if (arenaDistrictTimerTextView == null) {
        break missingId;
      }

      Spinner characterSpinner = (Spinner) rootView.findViewById(id = R.id.characterSpinner);
      if (characterSpinner == null) {
        break missingId;
      }

      LinearLayout elvenGardensDistrictLayout = (LinearLayout) rootView.findViewById(id = R.id.elvenGardensDistrictLayout);
      if (elvenGardensDistrictLayout == null) {
        break missingId;
      }

      TextView elvenGardensDistrictTextView = (TextView) rootView.findViewById(id = R.id.elvenGardensDistrictTextView);
      if (elvenGardensDistrictTextView == null) {
        break missingId;
      }

      TextView elvenGardensDistrictTimerTextView = (TextView) rootView.findViewById(id = R.id.elvenGardensDistrictTimerTextView);
      if (elvenGardensDistrictTimerTextView == null) {
        break missingId;
      }

      LinearLayout memorialDistrictLayout = (LinearLayout) rootView.findViewById(id = R.id.memorialDistrictLayout);
      if (memorialDistrictLayout == null) {
        break missingId;
      }

      TextView memorialDistrictTextView = (TextView) rootView.findViewById(id = R.id.memorialDistrictTextView);
      if (memorialDistrictTextView == null) {
        break missingId;
      }

      TextView memorialDistrictTimerTextView = (TextView) rootView.findViewById(id = R.id.memorialDistrictTimerTextView);
      if (memorialDistrictTimerTextView == null) {
        break missingId;
      }

      LinearLayout noblesDistrictLayout = (LinearLayout) rootView.findViewById(id = R.id.noblesDistrictLayout);
      if (noblesDistrictLayout == null) {
        break missingId;
      }

      TextView noblesDistrictTextView = (TextView) rootView.findViewById(id = R.id.noblesDistrictTextView);
      if (noblesDistrictTextView == null) {
        break missingId;
      }

      TextView noblesDistrictTimerTextView = (TextView) rootView.findViewById(id = R.id.noblesDistrictTimerTextView);
      if (noblesDistrictTimerTextView == null) {
        break missingId;
      }

      // Needs no null check because the root itself is used rather than looked up; it sits between
      // two lookups without affecting which missing ID gets reported.
      LinearLayout rootLayout = (LinearLayout) rootView;

      LinearLayout templeDistrictLayout = (LinearLayout) rootView.findViewById(id = R.id.templeDistrictLayout);
      if (templeDistrictLayout == null) {
        break missingId;
      }

      TextView templeDistrictTextView = (TextView) rootView.findViewById(id = R.id.templeDistrictTextView);
      if (templeDistrictTextView == null) {
        break missingId;
      }

      TextView templeDistrictTimerTextView = (TextView) rootView.findViewById(id = R.id.templeDistrictTimerTextView);
      if (templeDistrictTimerTextView == null) {
        break missingId;
      }

      // Arguments are positional and many share the TextView type, so a swapped pair would still
      // compile; the root is passed twice, as rootView and as rootLayout.
      return new ActivityImperialCityBossTimersBinding(rootLayout, appodealBannerView,
          arboretumDistrictLayout, arboretumDistrictTextView, arboretumDistrictTimerTextView,
          arenaDistrictLayout, arenaDistrictTextView, arenaDistrictTimerTextView,
          characterSpinner, elvenGardensDistrictLayout, elvenGardensDistrictTextView,
          elvenGardensDistrictTimerTextView, memorialDistrictLayout, memorialDistrictTextView,
          memorialDistrictTimerTextView, noblesDistrictLayout, noblesDistrictTextView,
          noblesDistrictTimerTextView, rootLayout, templeDistrictLayout, templeDistrictTextView,
          templeDistrictTimerTextView);
    }
    // The result has the form package:id/name, e.g.
    // "com.ixriren.esohelper:id/templeDistrictLayout".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of inflate or bind need no throws clause; the
    // message is the fixed prefix followed by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
