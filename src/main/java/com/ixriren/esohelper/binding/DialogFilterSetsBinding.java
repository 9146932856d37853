/*
 * Looks up every view of the sets filter dialog layout once and keeps them in typed, final,
 * non-null fields. These are a toolbar held as its own ToolbarBinding, two buttons, two EditText
 * fields, three spinners and thirty effect check boxes. inflate creates the tree from
 * R.layout.dialog_filter_sets, optionally attaches it to a parent and passes the root to bind,
 * which can also wrap a tree inflated elsewhere. bind tries each ID in alphabetical order of its
 * name and returns a complete binding or throws on the first missing one, so no field is left
 * null. The layout root has to be a LinearLayout.
 */
package com.ixriren.esohelper.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.ixriren.esohelper.R;

public final class DialogFilterSetsBinding {
  /**
   * Kept private and exposed through getRootView. bind fills it from the cast layout root, not
   * from a lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as plain Button, so any Button subclass at this ID binds. A view of an unrelated class
   * fails at the assignment in bind with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final Button allEffectsButton;

  /**
   * Not a view but a nested binding. bind finds the view with ID dialogToolbar and wraps it, so
   * its MaterialToolbar is reached as dialogToolbar.toolbar.
   */
  @NonNull
  public final ToolbarBinding dialogToolbar;

  @NonNull
  public final Button noneEffectsButton;

  /**
   * First of the effect check boxes. Every MaterialCheckBox field from here through
   * setWeaponDamageCheckBox comes from the R.id of the same name, and bind requires each one.
   */
  @NonNull
  public final MaterialCheckBox setArmorCheckBox;

  @NonNull
  public final MaterialCheckBox setBleedDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setCriticalChanceCheckBox;

  @NonNull
  public final MaterialCheckBox setCriticalDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setCriticalResistanceCheckBox;

  @NonNull
  public final MaterialCheckBox setDiseaseDamageCheckBox;

  /**
   * One of three spinners, with setLocationsSpinner and setTypesSpinner. bind requires all three,
   * even though they sit apart in the alphabetical lookup order.
   */
  @NonNull
  public final Spinner setDungeonsRewardsChestsVendorsSpinner;

  @NonNull
  public final MaterialCheckBox setFlameDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setFrostDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setHealingDoneCheckBox;

  @NonNull
  public final MaterialCheckBox setHealingTakenCheckBox;

  @NonNull
  public final MaterialCheckBox setHealthRecoveryCheckBox;

  @NonNull
  public final Spinner setLocationsSpinner;

  @NonNull
  public final MaterialCheckBox setMagicDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setMagickaRecoveryCheckBox;

  @NonNull
  public final MaterialCheckBox setMaxHealthCheckBox;

  @NonNull
  public final MaterialCheckBox setMaxMagickaCheckBox;

  @NonNull
  public final MaterialCheckBox setMaxStaminaCheckBox;

  @NonNull
  public final MaterialCheckBox setMovementSpeedCheckBox;

  /**
   * One of two free-text fields, with setOtherEffectsEditText. Like every field here it is final,
   * so a freshly inflated layout needs a new binding rather than reusing this one.
   */
  @NonNull
  public final EditText setNameEditText;

  @NonNull
  public final MaterialCheckBox setOblivionDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setOffensivePenetrationCheckBox;

  @NonNull
  public final EditText setOtherEffectsEditText;

  @NonNull
  public final MaterialCheckBox setPhysicalDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setPhysicalPenetrationCheckBox;

  @NonNull
  public final MaterialCheckBox setPoisonDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setShockDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setSpellCriticalCheckBox;

  @NonNull
  public final MaterialCheckBox setSpellDamageCheckBox;

  @NonNull
  public final MaterialCheckBox setSpellPenetrationCheckBox;

  @NonNull
  public final MaterialCheckBox setStaminaRecoveryCheckBox;

  @NonNull
  public final Spinner setTypesSpinner;

  @NonNull
  public final MaterialCheckBox setUltimateCheckBox;

  @NonNull
  public final MaterialCheckBox setWeaponCriticalCheckBox;

  @NonNull
  public final MaterialCheckBox setWeaponDamageCheckBox;

  /**
   * Parameters follow the field order, which is alphabetical by view name after the root, and bind
   * passes them in the same order. Most parameters share the MaterialCheckBox type, so a misplaced
   * argument still compiles and silently swaps two check boxes. When adding a view, insert it at
   * the matching spot in both places.
   */
  private DialogFilterSetsBinding(@NonNull LinearLayout rootView, @NonNull Button allEffectsButton,
      @NonNull ToolbarBinding dialogToolbar, @NonNull Button noneEffectsButton,
      @NonNull MaterialCheckBox setArmorCheckBox, @NonNull MaterialCheckBox setBleedDamageCheckBox,
      @NonNull MaterialCheckBox setCriticalChanceCheckBox,
      @NonNull MaterialCheckBox setCriticalDamageCheckBox,
      @NonNull MaterialCheckBox setCriticalResistanceCheckBox,
      @NonNull MaterialCheckBox setDiseaseDamageCheckBox,
      @NonNull Spinner setDungeonsRewardsChestsVendorsSpinner,
      @NonNull MaterialCheckBox setFlameDamageCheckBox,
      @NonNull MaterialCheckBox setFrostDamageCheckBox,
      @NonNull MaterialCheckBox setHealingDoneCheckBox,
      @NonNull MaterialCheckBox setHealingTakenCheckBox,
      @NonNull MaterialCheckBox setHealthRecoveryCheckBox, @NonNull Spinner setLocationsSpinner,
      @NonNull MaterialCheckBox setMagicDamageCheckBox,
      @NonNull MaterialCheckBox setMagickaRecoveryCheckBox,
      @NonNull MaterialCheckBox setMaxHealthCheckBox,
      @NonNull MaterialCheckBox setMaxMagickaCheckBox,
      @NonNull MaterialCheckBox setMaxStaminaCheckBox,
      @NonNull MaterialCheckBox setMovementSpeedCheckBox, @NonNull EditText setNameEditText,
      @NonNull MaterialCheckBox setOblivionDamageCheckBox,
      @NonNull MaterialCheckBox setOffensivePenetrationCheckBox,
      @NonNull EditText setOtherEffectsEditText,
      @NonNull MaterialCheckBox setPhysicalDamageCheckBox,
      @NonNull MaterialCheckBox setPhysicalPenetrationCheckBox,
      @NonNull MaterialCheckBox setPoisonDamageCheckBox,
      @NonNull MaterialCheckBox setShockDamageCheckBox,
      @NonNull MaterialCheckBox setSpellCriticalCheckBox,
      @NonNull MaterialCheckBox setSpellDamageCheckBox,
      @NonNull MaterialCheckBox setSpellPenetrationCheckBox,
      @NonNull MaterialCheckBox setStaminaRecoveryCheckBox, @NonNull Spinner setTypesSpinner,
      @NonNull MaterialCheckBox setUltimateCheckBox,
      @NonNull MaterialCheckBox setWeaponCriticalCheckBox,
      @NonNull MaterialCheckBox setWeaponDamageCheckBox) {
    // These are plain assignments with no checks here, because bind has already null-checked every
    // argument.
    this.rootView = rootView;
    this.allEffectsButton = allEffectsButton;
    this.dialogToolbar = dialogToolbar;
    this.noneEffectsButton = noneEffectsButton;
    this.setArmorCheckBox = setArmorCheckBox;
    this.setBleedDamageCheckBox = setBleedDamageCheckBox;
    this.setCriticalChanceCheckBox = setCriticalChanceCheckBox;
    this.setCriticalDamageCheckBox = setCriticalDamageCheckBox;
    this.setCriticalResistanceCheckBox = setCriticalResistanceCheckBox;
    this.setDiseaseDamageCheckBox = setDiseaseDamageCheckBox;
    this.setDungeonsRewardsChestsVendorsSpinner = setDungeonsRewardsChestsVendorsSpinner;
    this.setFlameDamageCheckBox = setFlameDamageCheckBox;
    this.setFrostDamageCheckBox = setFrostDamageCheckBox;
    this.setHealingDoneCheckBox = setHealingDoneCheckBox;
    this.setHealingTakenCheckBox = setHealingTakenCheckBox;
    this.setHealthRecoveryCheckBox = setHealthRecoveryCheckBox;
    this.setLocationsSpinner = setLocationsSpinner;
    this.setMagicDamageCheckBox = setMagicDamageCheckBox;
    this.setMagickaRecoveryCheckBox = setMagickaRecoveryCheckBox;
    this.setMaxHealthCheckBox = setMaxHealthCheckBox;
    this.setMaxMagickaCheckBox = setMaxMagickaCheckBox;
    this.setMaxStaminaCheckBox = setMaxStaminaCheckBox;
    this.setMovementSpeedCheckBox = setMovementSpeedCheckBox;
    this.setNameEditText = setNameEditText;
    this.setOblivionDamageCheckBox = setOblivionDamageCheckBox;
    this.setOffensivePenetrationCheckBox = setOffensivePenetrationCheckBox;
    this.setOtherEffectsEditText = setOtherEffectsEditText;
    this.setPhysicalDamageCheckBox = setPhysicalDamageCheckBox;
    this.setPhysicalPenetrationCheckBox = setPhysicalPenetrationCheckBox;
    this.setPoisonDamageCheckBox = setPoisonDamageCheckBox;
    this.setShockDamageCheckBox = setShockDamageCheckBox;
    this.setSpellCriticalCheckBox = setSpellCriticalCheckBox;
    this.setSpellDamageCheckBox = setSpellDamageCheckBox;
    this.setSpellPenetrationCheckBox = setSpellPenetrationCheckBox;
    this.setStaminaRecoveryCheckBox = setStaminaRecoveryCheckBox;
    this.setTypesSpinner = setTypesSpinner;
    this.setUltimateCheckBox = setUltimateCheckBox;
    this.setWeaponCriticalCheckBox = setWeaponCriticalCheckBox;
    this.setWeaponDamageCheckBox = setWeaponDamageCheckBox;
  }

  /**
   * Returns the dialog's top view, the LinearLayout that bind cast from its argument.
   */
  @NonNull
  public LinearLayout getRootView() {
    return rootView;
  }

  /**
   * The only inflate overload here, so callers always give a parent and an attach flag. Passing
   * null and false yields a detached root.
   */
  @NonNull
  public static DialogFilterSetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater build the root's layout params
    // without adding it. inflate then returns the layout root itself, not the parent, which is
    // what bind needs.
    View root = inflater.inflate(R.layout.dialog_filter_sets, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs 38 findViewById lookups under rootView in alphabetical ID order. The first null result
   * breaks out of the missingId block, and the method throws naming that ID, so later IDs are not
   * checked. For example, if setFrostDamageCheckBox and setUltimateCheckBox are both absent, only
   * setFrostDamageCheckBox appears in the message.
   */
  @NonNull
  public static DialogFilterSetsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    missingId: {
      // Each lookup sets id before calling findViewById, so a break always leaves id pointing at
      // the view that was not found.
      id = R.id.allEffectsButton;
      Button allEffectsButton = rootView.findViewById(id);
      if (allEffectsButton == null) {
        break missingId;
      }

      id = R.id.dialogToolbar;
      // Found as a plain View, because it is only handed on to ToolbarBinding.bind, which does its
      // own typing.
      View dialogToolbar = rootView.findViewById(id);
      if (dialogToolbar == null) {
        break missingId;
      }
      // Runs mid-sequence. If the toolbar view has no descendant with R.id.toolbar, or is not an
      // AppBarLayout, ToolbarBinding.bind throws here and the remaining lookups never run. In the
      // first case its message names R.id.toolbar rather than an ID from this dialog.
      ToolbarBinding binding_dialogToolbar = ToolbarBinding.bind(dialogToolbar);

      id = R.id.noneEffectsButton;
      Button noneEffectsButton = rootView.findViewById(id);
      if (noneEffectsButton == null) {
        break missingId;
      }

      // From here on, every lookup follows the same find-then-null-check pattern. Check boxes,
      // spinners and text fields are interleaved because the order is alphabetical, not grouped by
      // widget type.
      id = R.id.setArmorCheckBox;
      MaterialCheckBox setArmorCheckBox = rootView.findViewById(id);
      if (setArmorCheckBox == null) {
        break missingId;
      }

      id = R.id.setBleedDamageCheckBox;
      MaterialCheckBox setBleedDamageCheckBox = rootView.findViewById(id);
      if (setBleedDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setCriticalChanceCheckBox;
      MaterialCheckBox setCriticalChanceCheckBox = rootView.findViewById(id);
      if (setCriticalChanceCheckBox == null) {
        break missingId;
      }

      id = R.id.setCriticalDamageCheckBox;
      MaterialCheckBox setCriticalDamageCheckBox = rootView.findViewById(id);
      if (setCriticalDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setCriticalResistanceCheckBox;
      MaterialCheckBox setCriticalResistanceCheckBox = rootView.findViewById(id);
      if (setCriticalResistanceCheckBox == null) {
        break missingId;
      }

      id = R.id.setDiseaseDamageCheckBox;
      MaterialCheckBox setDiseaseDamageCheckBox = rootView.findViewById(id);
      if (setDiseaseDamageCheckBox == null) {
        break missingId;
      }

      // Spinner lookups are typed by their assignment, so an ID that names some other widget
      // throws ClassCastException here instead of producing the missing-view message.
      id = R.id.setDungeonsRewardsChestsVendorsSpinner;
      Spinner setDungeonsRewardsChestsVendorsSpinner = rootView.findViewById(id);
      if (setDungeonsRewardsChestsVendorsSpinner == null) {
        break missingId;
      }

      id = R.id.setFlameDamageCheckBox;
      MaterialCheckBox setFlameDamageCheckBox = rootView.findViewById(id);
      if (setFlameDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setFrostDamageCheckBox;
      MaterialCheckBox setFrostDamageCheckBox = rootView.findViewById(id);
      if (setFrostDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setHealingDoneCheckBox;
      MaterialCheckBox setHealingDoneCheckBox = rootView.findViewById(id);
      if (setHealingDoneCheckBox == null) {
        break missingId;
      }

      id = R.id.setHealingTakenCheckBox;
      MaterialCheckBox setHealingTakenCheckBox = rootView.findViewById(id);
      if (setHealingTakenCheckBox == null) {
        break missingId;
      }

      id = R.id.setHealthRecoveryCheckBox;
      MaterialCheckBox setHealthRecoveryCheckBox = rootView.findViewById(id);
      if (setHealthRecoveryCheckBox == null) {
        break missingId;
      }

      id = R.id.setLocationsSpinner;
      Spinner setLocationsSpinner = rootView.findViewById(id);
      if (setLocationsSpinner == null) {
        break missingId;
      }

      id = R.id.setMagicDamageCheckBox;
      MaterialCheckBox setMagicDamageCheckBox = rootView.findViewById(id);
      if (setMagicDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setMagickaRecoveryCheckBox;
      MaterialCheckBox setMagickaRecoveryCheckBox = rootView.findViewById(id);
      if (setMagickaRecoveryCheckBox == null) {
        break missingId;
      }

      id = R.id.setMaxHealthCheckBox;
      MaterialCheckBox setMaxHealthCheckBox = rootView.findViewById(id);
      if (setMaxHealthCheckBox == null) {
        break missingId;
      }

      id = R.id.setMaxMagickaCheckBox;
      MaterialCheckBox setMaxMagickaCheckBox = rootView.findViewById(id);
      if (setMaxMagickaCheckBox == null) {
        break missingId;
      }

      id = R.id.setMaxStaminaCheckBox;
      MaterialCheckBox setMaxStaminaCheckBox = rootView.findViewById(id);
      if (setMaxStaminaCheckBox == null) {
        break missingId;
      }

      id = R.id.setMovementSpeedCheckBox;
      MaterialCheckBox setMovementSpeedCheckBox = rootView.findViewById(id);
      if (setMovementSpeedCheckBox == null) {
        break missingId;
      }

      // Bound as EditText, so any EditText subclass placed at this ID in the layout also binds.
      id = R.id.setNameEditText;
      EditText setNameEditText = rootView.findViewById(id);
      if (setNameEditText == null) {
        break missingId;
      }

      id = R.id.setOblivionDamageCheckBox;
      MaterialCheckBox setOblivionDamageCheckBox = rootView.findViewById(id);
      if (setOblivionDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setOffensivePenetrationCheckBox;
      MaterialCheckBox setOffensivePenetrationCheckBox = rootView.findViewById(id);
      if (setOffensivePenetrationCheckBox == null) {
        break missingId;
      }

      id = R.id.setOtherEffectsEditText;
      EditText setOtherEffectsEditText = rootView.findViewById(id);
      if (setOtherEffectsEditText == null) {
        break missingId;
      }

      id = R.id.setPhysicalDamageCheckBox;
      MaterialCheckBox setPhysicalDamageCheckBox = rootView.findViewById(id);
      if (setPhysicalDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setPhysicalPenetrationCheckBox;
      MaterialCheckBox setPhysicalPenetrationCheckBox = rootView.findViewById(id);
      if (setPhysicalPenetrationCheckBox == null) {
        break missingId;
      }

      id = R.id.setPoisonDamageCheckBox;
      MaterialCheckBox setPoisonDamageCheckBox = rootView.findViewById(id);
      if (setPoisonDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setShockDamageCheckBox;
      MaterialCheckBox setShockDamageCheckBox = rootView.findViewById(id);
      if (setShockDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setSpellCriticalCheckBox;
      MaterialCheckBox setSpellCriticalCheckBox = rootView.findViewById(id);
      if (setSpellCriticalCheckBox == null) {
        break missingId;
      }

      id = R.id.setSpellDamageCheckBox;
      MaterialCheckBox setSpellDamageCheckBox = rootView.findViewById(id);
      if (setSpellDamageCheckBox == null) {
        break missingId;
      }

      id = R.id.setSpellPenetrationCheckBox;
      MaterialCheckBox setSpellPenetrationCheckBox = rootView.findViewById(id);
      if (setSpellPenetrationCheckBox == null) {
        break missingId;
      }

      id = R.id.setStaminaRecoveryCheckBox;
      MaterialCheckBox setStaminaRecoveryCheckBox = rootView.findViewById(id);
      if (setStaminaRecoveryCheckBox == null) {
        break missingId;
      }

      // The last spinner, checked near the end because of its name. A missing spinner here is only
      // reported if every earlier view was found.
      id = R.id.setTypesSpinner;
      Spinner setTypesSpinner = rootView.findViewById(id);
      if (setTypesSpinner == null) {
        break missingId;
      }

      id = R.id.setUltimateCheckBox;
      MaterialCheckBox setUltimateCheckBox = rootView.findViewById(id);
      if (setUltimateCheckBox == null) {
        break missingId;
      }

      id = R.id.setWeaponCriticalCheckBox;
      MaterialCheckBox setWeaponCriticalCheckBox = rootView.findViewById(id);
      if (setWeaponCriticalCheckBox == null) {
        break missingId;
      }

      // Last lookup. Once it passes, every constructor argument is known to be non-null.
      id = R.id.setWeaponDamageCheckBox;
      MaterialCheckBox setWeaponDamageCheckBox = rootView.findViewById(id);
      if (setWeaponDamageCheckBox == null) {
        break missingId;
      }

      // The root cast happens only after all lookups succeed, so a wrong root type throws
      // ClassCastException even when every child view is present. The argument list must mirror
      // the constructor's parameter order exactly.
      return new DialogFilterSetsBinding((LinearLayout) rootView, allEffectsButton,
          binding_dialogToolbar, noneEffectsButton, setArmorCheckBox, setBleedDamageCheckBox,
          setCriticalChanceCheckBox, setCriticalDamageCheckBox, setCriticalResistanceCheckBox,
          setDiseaseDamageCheckBox, setDungeonsRewardsChestsVendorsSpinner,
          setFlameDamageCheckBox, setFrostDamageCheckBox, setHealingDoneCheckBox,
          setHealingTakenCheckBox, setHealthRecoveryCheckBox, setLocationsSpinner,
          setMagicDamageCheckBox, setMagickaRecoveryCheckBox, setMaxHealthCheckBox,
          setMaxMagickaCheckBox, setMaxStaminaCheckBox, setMovementSpeedCheckBox, setNameEditText,
          setOblivionDamageCheckBox, setOffensivePenetrationCheckBox, setOtherEffectsEditText,
          setPhysicalDamageCheckBox, setPhysicalPenetrationCheckBox, setPoisonDamageCheckBox,
          setShockDamageCheckBox, setSpellCriticalCheckBox, setSpellDamageCheckBox,
          setSpellPenetrationCheckBox, setStaminaRecoveryCheckBox, setTypesSpinner,
          setUltimateCheckBox, setWeaponCriticalCheckBox, setWeaponDamageCheckBox);
    }
    // Reached only through a break. getResourceName turns the failing id into its package:id/name
    // form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
