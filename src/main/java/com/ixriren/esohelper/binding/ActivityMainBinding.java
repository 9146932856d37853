/*
 * Binds the main screen layout, a ScrollView holding twenty-seven MaterialButtons, to typed
 * fields. inflate builds the tree from the layout resource and delegates to bind; bind can also be
 * called on a tree inflated elsewhere. bind looks up every button by ID in alphabetical field
 * order. Only when all of them are found does it create the instance through the private
 * constructor. A missing button stops the lookups and is reported as a NullPointerException
 * carrying that button's resource name.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.ixriren.esohelper.R;

public final class ActivityMainBinding {
  /**
   * The ScrollView root, returned by getRoot; unlike the buttons it is not looked up but cast from
   * the view handed to bind.
   */
  private final ScrollView rootView;

  public final MaterialButton aboutButton;

  public final MaterialButton alchemyButton;

  public final MaterialButton championPointsButton;

  public final MaterialButton charactersButton;

  public final MaterialButton craftingButton;

  public final MaterialButton dailyQuestsButton;

  public final MaterialButton dungeonsButton;

  public final MaterialButton enchantingButton;

  public final MaterialButton furnishingButton;

  public final MaterialButton hirelingsButton;

  /**
   * Filled from the ID imperial_city_boss_timers_button, the only ID here in snake case, so unlike
   * every other button its field name does not match its layout ID.
   */
  public final MaterialButton imperialCityBossTimersButton;

  public final MaterialButton mapsButton;

  public final MaterialButton mundusStonesButton;

  public final MaterialButton nameGeneratorButton;

  public final MaterialButton outfitsButton;

  public final MaterialButton privacyPolicyButton;

  public final MaterialButton provisioningButton;

  public final MaterialButton randomDungeonsBattlegroundsOther20hTimersButton;

  public final MaterialButton ridingSkillButton;

  public final MaterialButton serverStatusButton;

  public final MaterialButton setsButton;

  public final MaterialButton skillsButton;

  public final MaterialButton stylesButton;

  public final MaterialButton traitsButton;

  public final MaterialButton trialsButton;

  public final MaterialButton undauntedDailyButton;

  public final MaterialButton vampireWerewolfBiteButton;

  /**
   * Private; bind is the only caller and passes each button already checked for null, in the same
   * order as these parameters.
   */
  private ActivityMainBinding(ScrollView rootView, MaterialButton aboutButton,
      MaterialButton alchemyButton, MaterialButton championPointsButton,
      MaterialButton charactersButton, MaterialButton craftingButton,
      MaterialButton dailyQuestsButton, MaterialButton dungeonsButton,
      MaterialButton enchantingButton, MaterialButton furnishingButton,
      MaterialButton hirelingsButton,
      MaterialButton imperialCityBossTimersButton, MaterialButton mapsButton,
      MaterialButton mundusStonesButton, MaterialButton nameGeneratorButton,
      MaterialButton outfitsButton, MaterialButton privacyPolicyButton,
      MaterialButton provisioningButton,
      MaterialButton randomDungeonsBattlegroundsOther20hTimersButton,
      MaterialButton ridingSkillButton, MaterialButton serverStatusButton,
      MaterialButton setsButton, MaterialButton skillsButton,
      MaterialButton stylesButton, MaterialButton traitsButton,
      MaterialButton trialsButton, MaterialButton undauntedDailyButton,
      MaterialButton vampireWerewolfBiteButton) {
    this.rootView = rootView;
    this.aboutButton = aboutButton;
    this.alchemyButton = alchemyButton;
    this.championPointsButton = championPointsButton;
    this.charactersButton = charactersButton;
    this.craftingButton = craftingButton;
    this.dailyQuestsButton = dailyQuestsButton;
    this.dungeonsButton = dungeonsButton;
    this.enchantingButton = enchantingButton;
    this.furnishingButton = furnishingButton;
    this.hirelingsButton = hirelingsButton;
    this.imperialCityBossTimersButton = imperialCityBossTimersButton;
    this.mapsButton = mapsButton;
    this.mundusStonesButton = mundusStonesButton;
    this.nameGeneratorButton = nameGeneratorButton;
    this.outfitsButton = outfitsButton;
    this.privacyPolicyButton = privacyPolicyButton;
    this.provisioningButton = provisioningButton;
    this.randomDungeonsBattlegroundsOther20hTimersButton = randomDungeonsBattlegroundsOther20hTimersButton;
    this.ridingSkillButton = ridingSkillButton;
    this.serverStatusButton = serverStatusButton;
    this.setsButton = setsButton;
    this.skillsButton = skillsButton;
    this.stylesButton = stylesButton;
    this.traitsButton = traitsButton;
    this.trialsButton = trialsButton;
    this.undauntedDailyButton = undauntedDailyButton;
    this.vampireWerewolfBiteButton = vampireWerewolfBiteButton;
  }

  /**
   * Returns the scroll view that wraps every button, the view to set as content or attach to a
   * parent.
   */
  public ScrollView getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    // With a null parent, LayoutInflater cannot build LayoutParams for the root, so the root's
    // layout attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the view handed to bind is the layout's own root even when
    // the caller wants it attached; attaching happens just below.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // With attachToParent true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups go in alphabetical order of the field names, so when several buttons are missing, the
   * one reported is the first in that order, for example aboutButton before mapsButton.
   */
  public static ActivityMainBinding bind(View rootView) {
    // Reassigned inside each findViewById call, so after a break it still holds the ID that
    // returned null.
    int id;
    // Each successful path returns inside this labeled block; leaving it through a break sends
    // control to the error path below.
    missingId: {
      // findViewById searches rootView and all its descendants, so buttons may sit at any depth
      // inside the scroll view; a view with this ID but another class throws ClassCastException
      // here instead of the missing-view message.
      MaterialButton aboutButton = (MaterialButton) rootView.findViewById(id = R.id.aboutButton);
      if (aboutButton == null) {
        break missingId;
      }

      MaterialButton alchemyButton = (MaterialButton) rootView.findViewById(id = R.id.alchemyButton);
      if (alchemyButton == null) {
        break missingId;
      }

      MaterialButton championPointsButton = (MaterialButton) rootView.findViewById(id = R.id.championPointsButton);
      if (championPointsButton == null) {
        break missingId;
      }

      MaterialButton charactersButton = (MaterialButton) rootView.findViewById(id = R.id.charactersButton);
      if (charactersButton == null) {
        break missingId;
      }

      MaterialButton craftingButton = (MaterialButton) rootView.findViewById(id = R.id.craftingButton);
      if (craftingButton == null) {
        break missingId;
      }

      MaterialButton dailyQuestsButton = (MaterialButton) rootView.findViewById(id = R.id.dailyQuestsButton);
      if (dailyQuestsButton == null) {
        break missingId;
      }

      MaterialButton dungeonsButton = (MaterialButton) rootView.findViewById(id = R.id.dungeonsButton);
      if (dungeonsButton == null) {
        break missingId;
      }

      MaterialButton enchantingButton = (MaterialButton) rootView.findViewById(id = R.id.enchantingButton);
      if (enchantingButton == null) {
        break missingId;
      }

      MaterialButton furnishingButton = (MaterialButton) rootView.findViewById(id = R.id.furnishingButton);
      if (furnishingButton == null) {
        break missingId;
      }

      MaterialButton hirelingsButton = (MaterialButton) rootView.findViewById(id = R.id.hirelingsButton);
      if (hirelingsButton == null) {
        break missingId;
      }

      // Uses the snake-case ID while the local and field names are camelCase; renaming the ID in
      // the layout means changing this constant, not the field name.
      MaterialButton imperialCityBossTimersButton = (MaterialButton) rootView.findViewById(id = R.id.imperial_city_boss_timers_button);
      if (imperialCityBossTimersButton == null) {
        break missingId;
      }

      MaterialButton mapsButton = (MaterialButton) rootView.findViewById(id = R.id.mapsButton);
      if (mapsButton == null) {
        break missingId;
      }

      MaterialButton mundusStonesButton = (MaterialButton) rootView.findViewById(id = R.id.mundusStonesButton);
      if (mundusStonesButton == null) {
        break missingId;
      }

      MaterialButton nameGeneratorButton = (MaterialButton) rootView.findViewById(id = R.id.nameGeneratorButton);
      if (nameGeneratorButton == null) {
        break missingId;
      }

      MaterialButton outfitsButton = (MaterialButton) rootView.findViewById(id = R.id.outfitsButton);
      if (outfitsButton == null) {
        break missingId;
      }

      MaterialButton privacyPolicyButton = (MaterialButton) rootView.findViewById(id = R.id.privacyPolicyButton);
      if (privacyPolicyButton == null) {
        break missingId;
      }

      MaterialButton provisioningButton = (MaterialButton) rootView.findViewById(id = R.id.provisioningButton);
      if (provisioningButton == null) {
        break missingId;
      }

      MaterialButton randomDungeonsBattlegroundsOther20hTimersButton = (MaterialButton) rootView.findViewById(id = R.id.randomDungeonsBattlegroundsOther20hTimersButton);
      if (randomDungeonsBattlegroundsOther20hTimersButton == null) {
        break missingId;
      }

      MaterialButton ridingSkillButton = (MaterialButton) rootView.findViewById(id = R.id.ridingSkillButton);
      if (ridingSkillButton == null) {
        break missingId;
      }

      MaterialButton serverStatusButton = (MaterialButton) rootView.findViewById(id = R.id.serverStatusButton);
      if (serverStatusButton == null) {
        break missingId;
      }

      MaterialButton setsButton = (MaterialButton) rootView.findViewById(id = R.id.setsButton);
      if (setsButton == null) {
        break missingId;
      }

      MaterialButton skillsButton = (MaterialButton) rootView.findViewById(id = R.id.skillsButton);
      if (skillsButton == null) {
        break missingId;
      }

      MaterialButton stylesButton = (MaterialButton) rootView.findViewById(id = R.id.stylesButton);
      if (stylesButton == null) {
        break missingId;
      }

      MaterialButton traitsButton = (MaterialButton) rootView.findViewById(id = R.id.traitsButton);
      if (traitsButton == null) {
        break missingId;
      }

      MaterialButton trialsButton = (MaterialButton) rootView.findViewById(id = R.id.trialsButton);
      if (trialsButton == null) {
        break missingId;
      }

      MaterialButton undauntedDailyButton = (MaterialButton) rootView.findViewById(id = R.id.undauntedDailyButton);
      if (undauntedDailyButton == null) {
        break missingId;
      }

      // Last lookup: reaching the return below proves all twenty-seven buttons were found.
      MaterialButton vampireWerewolfBiteButton = (MaterialButton) rootView.findViewById(id = R.id.vampireWerewolfBiteButton);
      if (vampireWerewolfBiteButton == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a tree with missing buttons reports
      // the missing ID even if its root has another type; a complete tree whose root is not a
      // ScrollView fails here with ClassCastException.
      return new ActivityMainBinding((ScrollView) rootView, aboutButton, alchemyButton,
          championPointsButton, charactersButton, craftingButton, dailyQuestsButton, dungeonsButton,
          enchantingButton, furnishingButton, hirelingsButton, imperialCityBossTimersButton,
          mapsButton, mundusStonesButton, nameGeneratorButton, outfitsButton, privacyPolicyButton,
          provisioningButton, randomDungeonsBattlegroundsOther20hTimersButton, ridingSkillButton,
          serverStatusButton, setsButton, skillsButton, stylesButton, traitsButton, trialsButton,
          undauntedDailyButton, vampireWerewolfBiteButton);
    }
    // Gives package:id/name, e.g. "com.ixriren.esohelper:id/mapsButton" when mapsButton is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so neither inflate nor bind declares it; the message is the fixed prefix joined
    // to the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
