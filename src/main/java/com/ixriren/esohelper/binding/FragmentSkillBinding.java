/*
 * Finds the fifty-seven views of the fragment_skill layout by id and holds them in final fields
 * beside the ScrollView root. inflate builds the tree and passes its root to bind, which checks
 * every id in turn and then either builds the binding or throws naming the first missing view. The
 * views come in numbered groups, but icons, row layouts and names are separate fields with no
 * array tying them together, so active row 3 is spread over activeLayout3, activeName3,
 * activeIconLeft3, activeIconMiddle3 and activeIconRight3. The binding only holds references, and
 * the content shown in these views is set outside this class.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;

/**
 * Views of one skill line page: three ultimate icons, five active rows of three icons and eight
 * passive rows, each row with its name. The root is a ScrollView, and there is no one-argument
 * inflate.
 */
public final class FragmentSkillBinding {
  /**
   * Typed as ScrollView, and bind casts the root to that type; it is returned unchanged by
   * getRoot.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Left, middle and right icons each run from 1 to 5, matching activeLayout and activeName; the
   * suffix is the only link between a row's fields, so per-row code has to name each field.
   */
  @NonNull
  public final ImageView activeIconLeft1;

  @NonNull
  public final ImageView activeIconLeft2;

  @NonNull
  public final ImageView activeIconLeft3;

  @NonNull
  public final ImageView activeIconLeft4;

  @NonNull
  public final ImageView activeIconLeft5;

  /**
   * Middle icons of the five active rows; suffix n pairs with activeIconLeftn and
   * activeIconRightn.
   */
  @NonNull
  public final ImageView activeIconMiddle1;

  @NonNull
  public final ImageView activeIconMiddle2;

  @NonNull
  public final ImageView activeIconMiddle3;

  @NonNull
  public final ImageView activeIconMiddle4;

  @NonNull
  public final ImageView activeIconMiddle5;

  /**
   * Right icons of the five active rows, completing the three icons per active row.
   */
  @NonNull
  public final ImageView activeIconRight1;

  @NonNull
  public final ImageView activeIconRight2;

  @NonNull
  public final ImageView activeIconRight3;

  @NonNull
  public final ImageView activeIconRight4;

  @NonNull
  public final ImageView activeIconRight5;

  /**
   * One container per active row, separate from the three icons and the name that share its
   * suffix.
   */
  @NonNull
  public final LinearLayout activeLayout1;

  @NonNull
  public final LinearLayout activeLayout2;

  @NonNull
  public final LinearLayout activeLayout3;

  @NonNull
  public final LinearLayout activeLayout4;

  @NonNull
  public final LinearLayout activeLayout5;

  /**
   * Name text for each active row, suffixed 1 to 5 like the row layouts.
   */
  @NonNull
  public final TextView activeName1;

  @NonNull
  public final TextView activeName2;

  @NonNull
  public final TextView activeName3;

  @NonNull
  public final TextView activeName4;

  @NonNull
  public final TextView activeName5;

  /**
   * A single title for the whole active block, unlike the numbered per-row names.
   */
  @NonNull
  public final TextView activeTitle;

  /**
   * Passive rows carry one icon each, unlike the three per active row, and there are eight of
   * them, numbered 1 to 8.
   */
  @NonNull
  public final ImageView passiveIcon1;

  @NonNull
  public final ImageView passiveIcon2;

  @NonNull
  public final ImageView passiveIcon3;

  @NonNull
  public final ImageView passiveIcon4;

  @NonNull
  public final ImageView passiveIcon5;

  @NonNull
  public final ImageView passiveIcon6;

  @NonNull
  public final ImageView passiveIcon7;

  @NonNull
  public final ImageView passiveIcon8;

  /**
   * Containers for the eight passive rows; suffix n pairs with passiveIconn and passiveNamen.
   */
  @NonNull
  public final LinearLayout passiveLayout1;

  @NonNull
  public final LinearLayout passiveLayout2;

  @NonNull
  public final LinearLayout passiveLayout3;

  @NonNull
  public final LinearLayout passiveLayout4;

  @NonNull
  public final LinearLayout passiveLayout5;

  @NonNull
  public final LinearLayout passiveLayout6;

  @NonNull
  public final LinearLayout passiveLayout7;

  @NonNull
  public final LinearLayout passiveLayout8;

  /**
   * Name text for each passive row, suffixed 1 to 8.
   */
  @NonNull
  public final TextView passiveName1;

  @NonNull
  public final TextView passiveName2;

  @NonNull
  public final TextView passiveName3;

  @NonNull
  public final TextView passiveName4;

  @NonNull
  public final TextView passiveName5;

  @NonNull
  public final TextView passiveName6;

  @NonNull
  public final TextView passiveName7;

  @NonNull
  public final TextView passiveName8;

  /**
   * A single title for the passive block, like activeTitle for the actives.
   */
  @NonNull
  public final TextView passiveTitle;

  /**
   * Three ultimate icons share one ultimateLayout and one ultimateName, the same three-icon shape
   * as an active row but with no row number.
   */
  @NonNull
  public final ImageView ultimateIcon1;

  @NonNull
  public final ImageView ultimateIcon2;

  @NonNull
  public final ImageView ultimateIcon3;

  /**
   * The only ultimate container; there is no numbered set as there is for the active and passive
   * rows.
   */
  @NonNull
  public final LinearLayout ultimateLayout;

  @NonNull
  public final TextView ultimateName;

  /**
   * Title for the ultimate block, alongside activeTitle and passiveTitle.
   */
  @NonNull
  public final TextView ultimateTitle;

  /**
   * Fifty-seven view parameters after the root, in the same alphabetical order as the fields. It
   * is private, so only bind calls it, and only after every lookup has returned non-null.
   */
  private FragmentSkillBinding(@NonNull ScrollView rootView, @NonNull ImageView activeIconLeft1,
      @NonNull ImageView activeIconLeft2, @NonNull ImageView activeIconLeft3,
      @NonNull ImageView activeIconLeft4, @NonNull ImageView activeIconLeft5,
      @NonNull ImageView activeIconMiddle1, @NonNull ImageView activeIconMiddle2,
      @NonNull ImageView activeIconMiddle3, @NonNull ImageView activeIconMiddle4,
      @NonNull ImageView activeIconMiddle5, @NonNull ImageView activeIconRight1,
      @NonNull ImageView activeIconRight2, @NonNull ImageView activeIconRight3,
      @NonNull ImageView activeIconRight4, @NonNull ImageView activeIconRight5,
      @NonNull LinearLayout activeLayout1, @NonNull LinearLayout activeLayout2,
      @NonNull LinearLayout activeLayout3, @NonNull LinearLayout activeLayout4,
      @NonNull LinearLayout activeLayout5, @NonNull TextView activeName1,
      @NonNull TextView activeName2, @NonNull TextView activeName3, @NonNull TextView activeName4,
      @NonNull TextView activeName5, @NonNull TextView activeTitle, @NonNull ImageView passiveIcon1,
      @NonNull ImageView passiveIcon2, @NonNull ImageView passiveIcon3,
      @NonNull ImageView passiveIcon4, @NonNull ImageView passiveIcon5,
      @NonNull ImageView passiveIcon6, @NonNull ImageView passiveIcon7,
      @NonNull ImageView passiveIcon8, @NonNull LinearLayout passiveLayout1,
      @NonNull LinearLayout passiveLayout2, @NonNull LinearLayout passiveLayout3,
      @NonNull LinearLayout passiveLayout4, @NonNull LinearLayout passiveLayout5,
      @NonNull LinearLayout passiveLayout6, @NonNull LinearLayout passiveLayout7,
      @NonNull LinearLayout passiveLayout8, @NonNull TextView passiveName1,
      @NonNull TextView passiveName2, @NonNull TextView passiveName3,
      @NonNull TextView passiveName4, @NonNull TextView passiveName5,
      @NonNull TextView passiveName6, @NonNull TextView passiveName7,
      @NonNull TextView passiveName8, @NonNull TextView passiveTitle,
      @NonNull ImageView ultimateIcon1, @NonNull ImageView ultimateIcon2,
      @NonNull ImageView ultimateIcon3, @NonNull LinearLayout ultimateLayout,
      @NonNull TextView ultimateName, @NonNull TextView ultimateTitle) {
    // These are plain assignments with no null checks; the non-null guarantee comes entirely from
    // bind.
    this.rootView = rootView;
    this.activeIconLeft1 = activeIconLeft1;
    this.activeIconLeft2 = activeIconLeft2;
    this.activeIconLeft3 = activeIconLeft3;
    this.activeIconLeft4 = activeIconLeft4;
    this.activeIconLeft5 = activeIconLeft5;
    this.activeIconMiddle1 = activeIconMiddle1;
    this.activeIconMiddle2 = activeIconMiddle2;
    this.activeIconMiddle3 = activeIconMiddle3;
    this.activeIconMiddle4 = activeIconMiddle4;
    this.activeIconMiddle5 = activeIconMiddle5;
    this.activeIconRight1 = activeIconRight1;
    this.activeIconRight2 = activeIconRight2;
    this.activeIconRight3 = activeIconRight3;
    this.activeIconRight4 = activeIconRight4;
    this.activeIconRight5 = activeIconRight5;
    this.activeLayout1 = activeLayout1;
    this.activeLayout2 = activeLayout2;
    this.activeLayout3 = activeLayout3;
    this.activeLayout4 = activeLayout4;
    this.activeLayout5 = activeLayout5;
    this.activeName1 = activeName1;
    this.activeName2 = activeName2;
    this.activeName3 = activeName3;
    this.activeName4 = activeName4;
    this.activeName5 = activeName5;
    this.activeTitle = activeTitle;
    this.passiveIcon1 = passiveIcon1;
    this.passiveIcon2 = passiveIcon2;
    this.passiveIcon3 = passiveIcon3;
    this.passiveIcon4 = passiveIcon4;
    this.passiveIcon5 = passiveIcon5;
    this.passiveIcon6 = passiveIcon6;
    this.passiveIcon7 = passiveIcon7;
    this.passiveIcon8 = passiveIcon8;
    this.passiveLayout1 = passiveLayout1;
    this.passiveLayout2 = passiveLayout2;
    this.passiveLayout3 = passiveLayout3;
    this.passiveLayout4 = passiveLayout4;
    this.passiveLayout5 = passiveLayout5;
    this.passiveLayout6 = passiveLayout6;
    this.passiveLayout7 = passiveLayout7;
    this.passiveLayout8 = passiveLayout8;
    this.passiveName1 = passiveName1;
    this.passiveName2 = passiveName2;
    this.passiveName3 = passiveName3;
    this.passiveName4 = passiveName4;
    this.passiveName5 = passiveName5;
    this.passiveName6 = passiveName6;
    this.passiveName7 = passiveName7;
    this.passiveName8 = passiveName8;
    this.passiveTitle = passiveTitle;
    this.ultimateIcon1 = ultimateIcon1;
    this.ultimateIcon2 = ultimateIcon2;
    this.ultimateIcon3 = ultimateIcon3;
    this.ultimateLayout = ultimateLayout;
    this.ultimateName = ultimateName;
    this.ultimateTitle = ultimateTitle;
  }

  /**
   * Returns the ScrollView given to bind, which after inflate is the inflated layout root.
   */
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate here, so a caller without a container passes null and false.
   */
  @NonNull
  public static FragmentSkillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the layout root reaches bind, and parent still supplies layout params.
    // The view is added by hand only if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_skill, parent, false);
    // A non-null parent is required whenever attachToParent is true, since the view is added here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the addView, so if an id is missing the exception is thrown with the root
    // already in parent.
    return bind(root);
  }

  /**
   * Accepts any tree whose root is a ScrollView holding all fifty-seven ids; findViewById searches
   * descendants, so the views may be nested at any depth.
   */
  @NonNull
  public static FragmentSkillBinding bind(@NonNull View rootView) {
    // Holds the id of the view being looked up, so a missing one can be named.
    int id;
    // Lookups run in field order and stop at the first absent view, whose id is then reported.
    missingId: {
      // The search starts with the fifteen active icons; if activeIconLeft1 and ultimateTitle are
      // both absent, the message names activeIconLeft1 because it is checked first.
      id = R.id.activeIconLeft1;
      ImageView activeIconLeft1 = rootView.findViewById(id);
      if (activeIconLeft1 == null) {
        break missingId;
      }

      id = R.id.activeIconLeft2;
      ImageView activeIconLeft2 = rootView.findViewById(id);
      if (activeIconLeft2 == null) {
        break missingId;
      }

      id = R.id.activeIconLeft3;
      ImageView activeIconLeft3 = rootView.findViewById(id);
      if (activeIconLeft3 == null) {
        break missingId;
      }

      id = R.id.activeIconLeft4;
      ImageView activeIconLeft4 = rootView.findViewById(id);
      if (activeIconLeft4 == null) {
        break missingId;
      }

      id = R.id.activeIconLeft5;
      ImageView activeIconLeft5 = rootView.findViewById(id);
      if (activeIconLeft5 == null) {
        break missingId;
      }

      id = R.id.activeIconMiddle1;
      ImageView activeIconMiddle1 = rootView.findViewById(id);
      if (activeIconMiddle1 == null) {
        break missingId;
      }

      id = R.id.activeIconMiddle2;
      ImageView activeIconMiddle2 = rootView.findViewById(id);
      if (activeIconMiddle2 == null) {
        break missingId;
      }

      id = R.id.activeIconMiddle3;
      ImageView activeIconMiddle3 = rootView.findViewById(id);
      if (activeIconMiddle3 == null) {
        break missingId;
      }

      id = R.id.activeIconMiddle4;
      ImageView activeIconMiddle4 = rootView.findViewById(id);
      if (activeIconMiddle4 == null) {
        break missingId;
      }

      id = R.id.activeIconMiddle5;
      ImageView activeIconMiddle5 = rootView.findViewById(id);
      if (activeIconMiddle5 == null) {
        break missingId;
      }

      id = R.id.activeIconRight1;
      ImageView activeIconRight1 = rootView.findViewById(id);
      if (activeIconRight1 == null) {
        break missingId;
      }

      id = R.id.activeIconRight2;
      ImageView activeIconRight2 = rootView.findViewById(id);
      if (activeIconRight2 == null) {
        break missingId;
      }

      id = R.id.activeIconRight3;
      ImageView activeIconRight3 = rootView.findViewById(id);
      if (activeIconRight3 == null) {
        break missingId;
      }

      id = R.id.activeIconRight4;
      ImageView activeIconRight4 = rootView.findViewById(id);
      if (activeIconRight4 == null) {
        break missingId;
      }

      id = R.id.activeIconRight5;
      ImageView activeIconRight5 = rootView.findViewById(id);
      if (activeIconRight5 == null) {
        break missingId;
      }

      // The row containers are checked only after all fifteen active icons, so a missing
      // activeLayout is reported only once every active icon has been found.
      id = R.id.activeLayout1;
      LinearLayout activeLayout1 = rootView.findViewById(id);
      if (activeLayout1 == null) {
        break missingId;
      }

      id = R.id.activeLayout2;
      LinearLayout activeLayout2 = rootView.findViewById(id);
      if (activeLayout2 == null) {
        break missingId;
      }

      id = R.id.activeLayout3;
      LinearLayout activeLayout3 = rootView.findViewById(id);
      if (activeLayout3 == null) {
        break missingId;
      }

      id = R.id.activeLayout4;
      LinearLayout activeLayout4 = rootView.findViewById(id);
      if (activeLayout4 == null) {
        break missingId;
      }

      id = R.id.activeLayout5;
      LinearLayout activeLayout5 = rootView.findViewById(id);
      if (activeLayout5 == null) {
        break missingId;
      }

      // The active names follow the layouts, and activeTitle comes last among the active views.
      id = R.id.activeName1;
      TextView activeName1 = rootView.findViewById(id);
      if (activeName1 == null) {
        break missingId;
      }

      id = R.id.activeName2;
      TextView activeName2 = rootView.findViewById(id);
      if (activeName2 == null) {
        break missingId;
      }

      id = R.id.activeName3;
      TextView activeName3 = rootView.findViewById(id);
      if (activeName3 == null) {
        break missingId;
      }

      id = R.id.activeName4;
      TextView activeName4 = rootView.findViewById(id);
      if (activeName4 == null) {
        break missingId;
      }

      id = R.id.activeName5;
      TextView activeName5 = rootView.findViewById(id);
      if (activeName5 == null) {
        break missingId;
      }

      id = R.id.activeTitle;
      TextView activeTitle = rootView.findViewById(id);
      if (activeTitle == null) {
        break missingId;
      }

      // The passive section starts here; it is reached only when every active view and activeTitle
      // have been found.
      id = R.id.passiveIcon1;
      ImageView passiveIcon1 = rootView.findViewById(id);
      if (passiveIcon1 == null) {
        break missingId;
      }

      id = R.id.passiveIcon2;
      ImageView passiveIcon2 = rootView.findViewById(id);
      if (passiveIcon2 == null) {
        break missingId;
      }

      id = R.id.passiveIcon3;
      ImageView passiveIcon3 = rootView.findViewById(id);
      if (passiveIcon3 == null) {
        break missingId;
      }

      id = R.id.passiveIcon4;
      ImageView passiveIcon4 = rootView.findViewById(id);
      if (passiveIcon4 == null) {
        break missingId;
      }

      id = R.id.passiveIcon5;
      ImageView passiveIcon5 = rootView.findViewById(id);
      if (passiveIcon5 == null) {
        break missingId;
      }

      id = R.id.passiveIcon6;
      ImageView passiveIcon6 = rootView.findViewById(id);
      if (passiveIcon6 == null) {
        break missingId;
      }

      id = R.id.passiveIcon7;
      ImageView passiveIcon7 = rootView.findViewById(id);
      if (passiveIcon7 == null) {
        break missingId;
      }

      id = R.id.passiveIcon8;
      ImageView passiveIcon8 = rootView.findViewById(id);
      if (passiveIcon8 == null) {
        break missingId;
      }

      // The eight passive containers, checked after all eight passive icons.
      id = R.id.passiveLayout1;
      LinearLayout passiveLayout1 = rootView.findViewById(id);
      if (passiveLayout1 == null) {
        break missingId;
      }

      id = R.id.passiveLayout2;
      LinearLayout passiveLayout2 = rootView.findViewById(id);
      if (passiveLayout2 == null) {
        break missingId;
      }

      id = R.id.passiveLayout3;
      LinearLayout passiveLayout3 = rootView.findViewById(id);
      if (passiveLayout3 == null) {
        break missingId;
      }

      id = R.id.passiveLayout4;
      LinearLayout passiveLayout4 = rootView.findViewById(id);
      if (passiveLayout4 == null) {
        break missingId;
      }

      id = R.id.passiveLayout5;
      LinearLayout passiveLayout5 = rootView.findViewById(id);
      if (passiveLayout5 == null) {
        break missingId;
      }

      id = R.id.passiveLayout6;
      LinearLayout passiveLayout6 = rootView.findViewById(id);
      if (passiveLayout6 == null) {
        break missingId;
      }

      id = R.id.passiveLayout7;
      LinearLayout passiveLayout7 = rootView.findViewById(id);
      if (passiveLayout7 == null) {
        break missingId;
      }

      id = R.id.passiveLayout8;
      LinearLayout passiveLayout8 = rootView.findViewById(id);
      if (passiveLayout8 == null) {
        break missingId;
      }

      // The passive names come next, and passiveTitle closes the passive section.
      id = R.id.passiveName1;
      TextView passiveName1 = rootView.findViewById(id);
      if (passiveName1 == null) {
        break missingId;
      }

      id = R.id.passiveName2;
      TextView passiveName2 = rootView.findViewById(id);
      if (passiveName2 == null) {
        break missingId;
      }

      id = R.id.passiveName3;
      TextView passiveName3 = rootView.findViewById(id);
      if (passiveName3 == null) {
        break missingId;
      }

      id = R.id.passiveName4;
      TextView passiveName4 = rootView.findViewById(id);
      if (passiveName4 == null) {
        break missingId;
      }

      id = R.id.passiveName5;
      TextView passiveName5 = rootView.findViewById(id);
      if (passiveName5 == null) {
        break missingId;
      }

      id = R.id.passiveName6;
      TextView passiveName6 = rootView.findViewById(id);
      if (passiveName6 == null) {
        break missingId;
      }

      id = R.id.passiveName7;
      TextView passiveName7 = rootView.findViewById(id);
      if (passiveName7 == null) {
        break missingId;
      }

      id = R.id.passiveName8;
      TextView passiveName8 = rootView.findViewById(id);
      if (passiveName8 == null) {
        break missingId;
      }

      id = R.id.passiveTitle;
      TextView passiveTitle = rootView.findViewById(id);
      if (passiveTitle == null) {
        break missingId;
      }

      // The ultimate views are checked last, so a missing ultimate id is reported only after all
      // 51 active and passive views have been found.
      id = R.id.ultimateIcon1;
      ImageView ultimateIcon1 = rootView.findViewById(id);
      if (ultimateIcon1 == null) {
        break missingId;
      }

      id = R.id.ultimateIcon2;
      ImageView ultimateIcon2 = rootView.findViewById(id);
      if (ultimateIcon2 == null) {
        break missingId;
      }

      id = R.id.ultimateIcon3;
      ImageView ultimateIcon3 = rootView.findViewById(id);
      if (ultimateIcon3 == null) {
        break missingId;
      }

      // The single ultimate container, found like the numbered ones but under an id with no
      // suffix.
      id = R.id.ultimateLayout;
      LinearLayout ultimateLayout = rootView.findViewById(id);
      if (ultimateLayout == null) {
        break missingId;
      }

      id = R.id.ultimateName;
      TextView ultimateName = rootView.findViewById(id);
      if (ultimateName == null) {
        break missingId;
      }

      id = R.id.ultimateTitle;
      TextView ultimateTitle = rootView.findViewById(id);
      if (ultimateTitle == null) {
        break missingId;
      }

      // Most arguments share the ImageView, LinearLayout or TextView type, so a swapped pair would
      // compile and bind the wrong view. The order must match the constructor exactly.
      return new FragmentSkillBinding((ScrollView) rootView, activeIconLeft1, activeIconLeft2,
          activeIconLeft3, activeIconLeft4, activeIconLeft5, activeIconMiddle1, activeIconMiddle2,
          activeIconMiddle3, activeIconMiddle4, activeIconMiddle5, activeIconRight1,
          activeIconRight2, activeIconRight3, activeIconRight4, activeIconRight5, activeLayout1,
          activeLayout2, activeLayout3, activeLayout4, activeLayout5, activeName1, activeName2,
          activeName3, activeName4, activeName5, activeTitle, passiveIcon1, passiveIcon2,
          passiveIcon3, passiveIcon4, passiveIcon5, passiveIcon6, passiveIcon7, passiveIcon8,
          passiveLayout1, passiveLayout2, passiveLayout3, passiveLayout4, passiveLayout5,
          passiveLayout6, passiveLayout7, passiveLayout8, passiveName1, passiveName2, passiveName3,
          passiveName4, passiveName5, passiveName6, passiveName7, passiveName8, passiveTitle,
          ultimateIcon1, ultimateIcon2, ultimateIcon3, ultimateLayout, ultimateName, ultimateTitle);
    }
    // Only a break reaches here; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name, giving for example "Missing
    // required view with ID: " followed by a name ending in id/passiveName4.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
