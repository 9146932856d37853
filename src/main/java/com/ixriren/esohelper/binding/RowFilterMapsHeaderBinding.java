/*
 * Gives typed access to the twenty MaterialCheckBox views of the row_filter_maps_header layout
 * under a LinearLayout root. inflate creates the tree with the parent's layout params and passes
 * it to bind. bind finds each check box by id in alphabetical order of the field names and stops
 * at the first absent one with a NullPointerException naming it. Every field is final and set only
 * after its check passes, so code reading or toggling the boxes needs no null checks once bind
 * returns.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class RowFilterMapsHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is set once in the constructor and cannot be reassigned, so it keeps
   * pointing at the same check box for the holder's lifetime.
   */
  @NonNull
  public final MaterialCheckBox craftingSitesCheckBox;

  @NonNull
  public final MaterialCheckBox delvesCheckBox;

  @NonNull
  public final MaterialCheckBox dolmensCheckBox;

  @NonNull
  public final MaterialCheckBox dragonscoursCheckBox;

  @NonNull
  public final MaterialCheckBox dungeonsCheckBox;

  /**
   * The four fishing boxes are separate views with separate ids, so the layout must declare all
   * four for bind to succeed.
   */
  @NonNull
  public final MaterialCheckBox fishingFoulCheckBox;

  @NonNull
  public final MaterialCheckBox fishingLakeCheckBox;

  @NonNull
  public final MaterialCheckBox fishingOceanCheckBox;

  @NonNull
  public final MaterialCheckBox fishingRiverCheckBox;

  @NonNull
  public final MaterialCheckBox groupBossesCheckBox;

  @NonNull
  public final MaterialCheckBox groupDungeonsCheckBox;

  @NonNull
  public final MaterialCheckBox housesCheckBox;

  @NonNull
  public final MaterialCheckBox lorebooksCheckBox;

  @NonNull
  public final MaterialCheckBox mundusStonesCheckBox;

  /**
   * Looked up and checked exactly like the other nineteen boxes.
   */
  @NonNull
  public final MaterialCheckBox showDiscoveredCheckBox;

  @NonNull
  public final MaterialCheckBox skyshardsCheckBox;

  @NonNull
  public final MaterialCheckBox strikingLocalesCheckBox;

  @NonNull
  public final MaterialCheckBox surveyReportsCheckBox;

  @NonNull
  public final MaterialCheckBox treasureMapsCheckBox;

  @NonNull
  public final MaterialCheckBox wayshrinesCheckBox;

  /**
   * Parameters follow the same alphabetical order as bind's lookups; since all twenty share one
   * type, swapping two arguments would still compile but bind a field to the wrong box.
   */
  private RowFilterMapsHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCheckBox craftingSitesCheckBox, @NonNull MaterialCheckBox delvesCheckBox,
      @NonNull MaterialCheckBox dolmensCheckBox, @NonNull MaterialCheckBox dragonscoursCheckBox,
      @NonNull MaterialCheckBox dungeonsCheckBox, @NonNull MaterialCheckBox fishingFoulCheckBox,
      @NonNull MaterialCheckBox fishingLakeCheckBox, @NonNull MaterialCheckBox fishingOceanCheckBox,
      @NonNull MaterialCheckBox fishingRiverCheckBox, @NonNull MaterialCheckBox groupBossesCheckBox,
      @NonNull MaterialCheckBox groupDungeonsCheckBox, @NonNull MaterialCheckBox housesCheckBox,
      @NonNull MaterialCheckBox lorebooksCheckBox, @NonNull MaterialCheckBox mundusStonesCheckBox,
      @NonNull MaterialCheckBox showDiscoveredCheckBox,
      @NonNull MaterialCheckBox skyshardsCheckBox,
      @NonNull MaterialCheckBox strikingLocalesCheckBox,
      @NonNull MaterialCheckBox surveyReportsCheckBox,
      @NonNull MaterialCheckBox treasureMapsCheckBox, @NonNull MaterialCheckBox wayshrinesCheckBox) {
    this.rootView = rootView;
    this.craftingSitesCheckBox = craftingSitesCheckBox;
    this.delvesCheckBox = delvesCheckBox;
    this.dolmensCheckBox = dolmensCheckBox;
    this.dragonscoursCheckBox = dragonscoursCheckBox;
    this.dungeonsCheckBox = dungeonsCheckBox;
    this.fishingFoulCheckBox = fishingFoulCheckBox;
    this.fishingLakeCheckBox = fishingLakeCheckBox;
    this.fishingOceanCheckBox = fishingOceanCheckBox;
    this.fishingRiverCheckBox = fishingRiverCheckBox;
    this.groupBossesCheckBox = groupBossesCheckBox;
    this.groupDungeonsCheckBox = groupDungeonsCheckBox;
    this.housesCheckBox = housesCheckBox;
    this.lorebooksCheckBox = lorebooksCheckBox;
    this.mundusStonesCheckBox = mundusStonesCheckBox;
    this.showDiscoveredCheckBox = showDiscoveredCheckBox;
    this.skyshardsCheckBox = skyshardsCheckBox;
    this.strikingLocalesCheckBox = strikingLocalesCheckBox;
    this.surveyReportsCheckBox = surveyReportsCheckBox;
    this.treasureMapsCheckBox = treasureMapsCheckBox;
    this.wayshrinesCheckBox = wayshrinesCheckBox;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowFilterMapsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params without
    // adding it, so bind gets the row root; attaching, when requested, happens next.
    View root = inflater.inflate(R.layout.row_filter_maps_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowFilterMapsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after any break it names the check box that was not
    // found.
    missingId: {
      id = R.id.craftingSitesCheckBox;
      // The generic findViewById casts on assignment, so a view of another class under this id
      // throws ClassCastException rather than reaching the null check.
      MaterialCheckBox craftingSitesCheckBox = rootView.findViewById(id);
      if (craftingSitesCheckBox == null) {
        break missingId;
      }

      id = R.id.delvesCheckBox;
      MaterialCheckBox delvesCheckBox = rootView.findViewById(id);
      if (delvesCheckBox == null) {
        break missingId;
      }

      id = R.id.dolmensCheckBox;
      MaterialCheckBox dolmensCheckBox = rootView.findViewById(id);
      if (dolmensCheckBox == null) {
        break missingId;
      }

      id = R.id.dragonscoursCheckBox;
      MaterialCheckBox dragonscoursCheckBox = rootView.findViewById(id);
      if (dragonscoursCheckBox == null) {
        break missingId;
      }

      id = R.id.dungeonsCheckBox;
      MaterialCheckBox dungeonsCheckBox = rootView.findViewById(id);
      if (dungeonsCheckBox == null) {
        break missingId;
      }

      id = R.id.fishingFoulCheckBox;
      MaterialCheckBox fishingFoulCheckBox = rootView.findViewById(id);
      if (fishingFoulCheckBox == null) {
        break missingId;
      }

      id = R.id.fishingLakeCheckBox;
      MaterialCheckBox fishingLakeCheckBox = rootView.findViewById(id);
      if (fishingLakeCheckBox == null) {
        break missingId;
      }

      id = R.id.fishingOceanCheckBox;
      MaterialCheckBox fishingOceanCheckBox = rootView.findViewById(id);
      if (fishingOceanCheckBox == null) {
        break missingId;
      }

      id = R.id.fishingRiverCheckBox;
      MaterialCheckBox fishingRiverCheckBox = rootView.findViewById(id);
      if (fishingRiverCheckBox == null) {
        break missingId;
      }

      id = R.id.groupBossesCheckBox;
      MaterialCheckBox groupBossesCheckBox = rootView.findViewById(id);
      if (groupBossesCheckBox == null) {
        break missingId;
      }

      id = R.id.groupDungeonsCheckBox;
      MaterialCheckBox groupDungeonsCheckBox = rootView.findViewById(id);
      if (groupDungeonsCheckBox == null) {
        break missingId;
      }

      id = R.id.housesCheckBox;
      MaterialCheckBox housesCheckBox = rootView.findViewById(id);
      if (housesCheckBox == null) {
        break missingId;
      }

      id = R.id.lorebooksCheckBox;
      MaterialCheckBox lorebooksCheckBox = rootView.findViewById(id);
      if (lorebooksCheckBox == null) {
        break missingId;
      }

      id = R.id.mundusStonesCheckBox;
      MaterialCheckBox mundusStonesCheckBox = rootView.findViewById(id);
      if (mundusStonesCheckBox == null) {
        break missingId;
      }

      id = R.id.showDiscoveredCheckBox;
      MaterialCheckBox showDiscoveredCheckBox = rootView.findViewById(id);
      if (showDiscoveredCheckBox == null) {
        break missingId;
      }

      id = R.id.skyshardsCheckBox;
      MaterialCheckBox skyshardsCheckBox = rootView.findViewById(id);
      if (skyshardsCheckBox == null) {
        break missingId;
      }

      id = R.id.strikingLocalesCheckBox;
      MaterialCheckBox strikingLocalesCheckBox = rootView.findViewById(id);
      if (strikingLocalesCheckBox == null) {
        break missingId;
      }

      id = R.id.surveyReportsCheckBox;
      MaterialCheckBox surveyReportsCheckBox = rootView.findViewById(id);
      if (surveyReportsCheckBox == null) {
        break missingId;
      }

      id = R.id.treasureMapsCheckBox;
      MaterialCheckBox treasureMapsCheckBox = rootView.findViewById(id);
      if (treasureMapsCheckBox == null) {
        break missingId;
      }

      id = R.id.wayshrinesCheckBox;
      MaterialCheckBox wayshrinesCheckBox = rootView.findViewById(id);
      if (wayshrinesCheckBox == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws; the arguments must match the
      // constructor's order one for one.
      return new RowFilterMapsHeaderBinding((LinearLayout) rootView, craftingSitesCheckBox,
          delvesCheckBox, dolmensCheckBox, dragonscoursCheckBox, dungeonsCheckBox,
          fishingFoulCheckBox, fishingLakeCheckBox, fishingOceanCheckBox, fishingRiverCheckBox,
          groupBossesCheckBox, groupDungeonsCheckBox, housesCheckBox, lorebooksCheckBox,
          mundusStonesCheckBox, showDiscoveredCheckBox, skyshardsCheckBox, strikingLocalesCheckBox,
          surveyReportsCheckBox, treasureMapsCheckBox, wayshrinesCheckBox);
    }
    // For example, if only wayshrinesCheckBox is absent, the first nineteen lookups pass, the
    // twentieth breaks with id equal to R.id.wayshrinesCheckBox, and that resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
