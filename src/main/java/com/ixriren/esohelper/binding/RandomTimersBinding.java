/*
 * Holds the views of the random dungeon, random battleground and Siege of Cyrodiil merit timers
 * screen: a character spinner, a layout and a timer text for each of the three timers, and the
 * screen's root. The one-argument inflate delegates with no parent, and the three-argument inflate
 * builds the layout; both end in bind. bind checks every required ID, the banner view included,
 * before the private constructor stores the views. A missing ID ends creation with an exception
 * naming it.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appodeal.ads.BannerView;
import com.ixriren.esohelper.R;

public final class RandomTimersBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * No adapter or selection listener is set on the spinner here.
   */
  @NonNull
  public final Spinner characterSpinner;

  /**
   * Each of the three timers has a LinearLayout container and a TextView, and bind requires both
   * of each pair.
   */
  @NonNull
  public final LinearLayout randomBattlegroundLayout;

  @NonNull
  public final TextView randomBattlegroundTimerTextView;

  @NonNull
  public final LinearLayout randomDungeonLayout;

  @NonNull
  public final TextView randomDungeonTimerTextView;

  /**
   * The same object returned by getRoot.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout siegeOfCyrodiilMeritLayout;

  @NonNull
  public final TextView siegeOfCyrodiilMeritTimerTextView;

  /**
   * Takes the banner view second, matching the argument order in bind. Several parameters share
   * types, so that order must stay aligned.
   */
  private RandomTimersBinding(@NonNull LinearLayout rootView,
      @NonNull BannerView appodealBannerView,
      @NonNull Spinner characterSpinner, @NonNull LinearLayout randomBattlegroundLayout,
      @NonNull TextView randomBattlegroundTimerTextView, @NonNull LinearLayout randomDungeonLayout,
      @NonNull TextView randomDungeonTimerTextView, @NonNull LinearLayout rootLayout,
      @NonNull LinearLayout siegeOfCyrodiilMeritLayout,
      @NonNull TextView siegeOfCyrodiilMeritTimerTextView) {
    this.rootView = rootView;
    this.characterSpinner = characterSpinner;
    this.randomBattlegroundLayout = randomBattlegroundLayout;
    this.randomBattlegroundTimerTextView = randomBattlegroundTimerTextView;
    this.randomDungeonLayout = randomDungeonLayout;
    this.randomDungeonTimerTextView = randomDungeonTimerTextView;
    this.rootLayout = rootLayout;
    this.siegeOfCyrodiilMeritLayout = siegeOfCyrodiilMeritLayout;
    this.siegeOfCyrodiilMeritTimerTextView = siegeOfCyrodiilMeritTimerTextView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RandomTimersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RandomTimersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the inflated layout itself, which bind later casts.
    View root = inflater.inflate(R.layout.activity_random_dungeons_battlegrounds_other_20h_timers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RandomTimersBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The banner is checked first, so a layout without it fails before any timer view is
      // examined.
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

      id = R.id.randomBattlegroundLayout;
      LinearLayout randomBattlegroundLayout = rootView.findViewById(id);
      if (randomBattlegroundLayout == null) {
        break missingId;
      }

      id = R.id.randomBattlegroundTimerTextView;
      TextView randomBattlegroundTimerTextView = rootView.findViewById(id);
      if (randomBattlegroundTimerTextView == null) {
        break missingId;
      }

      id = R.id.randomDungeonLayout;
      LinearLayout randomDungeonLayout = rootView.findViewById(id);
      if (randomDungeonLayout == null) {
        break missingId;
      }

      id = R.id.randomDungeonTimerTextView;
      TextView randomDungeonTimerTextView = rootView.findViewById(id);
      if (randomDungeonTimerTextView == null) {
        break missingId;
      }

      // Taken from the root rather than by ID, so this step cannot break out of the block.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.siegeOfCyrodiilMeritLayout;
      LinearLayout siegeOfCyrodiilMeritLayout = rootView.findViewById(id);
      if (siegeOfCyrodiilMeritLayout == null) {
        break missingId;
      }

      id = R.id.siegeOfCyrodiilMeritTimerTextView;
      TextView siegeOfCyrodiilMeritTimerTextView = rootView.findViewById(id);
      if (siegeOfCyrodiilMeritTimerTextView == null) {
        break missingId;
      }

      return new RandomTimersBinding((LinearLayout) rootView, appodealBannerView, characterSpinner,
          randomBattlegroundLayout, randomBattlegroundTimerTextView, randomDungeonLayout,
          randomDungeonTimerTextView, rootLayout, siegeOfCyrodiilMeritLayout,
          siegeOfCyrodiilMeritTimerTextView);
    }
    // Example: if only siegeOfCyrodiilMeritTimerTextView is missing, the seven lookups before it
    // pass, id holds its ID, and the message ends with that resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
