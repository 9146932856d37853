/*
 * Serves as the home screen: a column of feature buttons, each of which navigates to its
 * destination through Navigation. Most buttons are shown or hidden by a boolean preference keyed
 * by a string such as "maps"; onViewCreated applies those preferences, and a settings dialog lets
 * the user change them. The dialog's checkboxes, saveSettings and onViewCreated must use the same
 * key for each feature, because that key is the only link between a checkbox and its button. The
 * toolbar menu opens either the settings dialog or the about screen.
 */
package com.ixriren.esohelper.ui.fragment.main;

import common.MenuItemIds;
import common.MenuResources;
import common.PreferencesHelper;
import common.StyleResources;

import databinding.MainFragmentBinding;
import databinding.SettingsDialogBinding;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.ixriren.esohelper.ui.activity.AppActivity;

import helper.Navigation;

import destinations.NavDestinations;

public class MainFragment extends Fragment {

    /**
     * Valid only between onCreateView and onDestroyView; saveSettings reaches the home buttons
     * through it, so Save relies on the view still being alive.
     */
    private MainFragmentBinding binding;

    /**
     * Each of the twenty checkboxes starts from its stored preference. The dialog is created
     * before its content so that the toolbar listeners can close it.
     */
    private void showSettingsDialog() {
        AlertDialog dialog = new AlertDialog.Builder(getContext(), StyleResources.settingsDialogTheme).create();
        SettingsDialogBinding settingsBinding = SettingsDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);
        settingsBinding.mapsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "maps"));
        settingsBinding.setsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "sets"));
        settingsBinding.skillsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "skills"));
        settingsBinding.scribingCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "scribing"));
        settingsBinding.championPointsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "champion_points"));
        settingsBinding.undauntedDailyCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "undaunted_daily"));
        settingsBinding.stylesCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "styles"));
        settingsBinding.outfitsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "outfits"));
        settingsBinding.dailyQuestsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "daily_quests"));
        settingsBinding.craftingCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "crafting"));
        settingsBinding.alchemyCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "alchemy"));
        settingsBinding.enchantingCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "enchanting"));
        settingsBinding.provisioningCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "provisioning"));
        settingsBinding.furnishingCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "furnishing"));
        settingsBinding.traitsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "traits"));
        settingsBinding.timeAchievementsCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "time_achievements"));
        settingsBinding.imperialCityTimersCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "imperial_city_boss_timers"));
        settingsBinding.mundusStonesCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "mundus_stones"));
        settingsBinding.serverStatusCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "server_status"));
        settingsBinding.nameGeneratorCheckBox.setChecked(PreferencesHelper.getBoolean(getContext(), "name_generator"));
        // The toolbar's Save item commits every checkbox, while its navigation icon closes the
        // dialog without writing anything.
        settingsBinding.toolbarLayout.toolbar.inflateMenu(MenuResources.save_menu);
        settingsBinding.toolbarLayout.toolbar.setOnMenuItemClickListener(item -> saveSettings(settingsBinding, dialog, item));
        settingsBinding.toolbarLayout.toolbar.setNavigationOnClickListener(v -> dismissDialog(dialog, v));
        // The inflated settings layout becomes the dialog's whole content, including its own
        // toolbar.
        dialog.setView(settingsBinding.getRoot());
        dialog.show();
    }

    /**
     * Only the save item writes. For each feature, the checkbox state is stored and the matching
     * home button is shown or hidden at once, so the home screen needs no rebuild. Every menu
     * click is reported as handled, including clicks on other items.
     */
    private boolean saveSettings(SettingsDialogBinding settingsBinding, AlertDialog dialog, MenuItem item) {
        if (item.getItemId() == MenuItemIds.menuItemSave) {
            applyToggle(binding.mapsButton, settingsBinding.mapsCheckBox, "maps");
            applyToggle(binding.setsButton, settingsBinding.setsCheckBox, "sets");
            applyToggle(binding.skillsButton, settingsBinding.skillsCheckBox, "skills");
            applyToggle(binding.scribingButton, settingsBinding.scribingCheckBox, "scribing");
            applyToggle(binding.championPointsButton, settingsBinding.championPointsCheckBox, "champion_points");
            applyToggle(binding.undauntedDailyButton, settingsBinding.undauntedDailyCheckBox, "undaunted_daily");
            applyToggle(binding.stylesButton, settingsBinding.stylesCheckBox, "styles");
            applyToggle(binding.outfitsButton, settingsBinding.outfitsCheckBox, "outfits");
            applyToggle(binding.dailyQuestsButton, settingsBinding.dailyQuestsCheckBox, "daily_quests");
            applyToggle(binding.craftingButton, settingsBinding.craftingCheckBox, "crafting");
            applyToggle(binding.alchemyButton, settingsBinding.alchemyCheckBox, "alchemy");
            applyToggle(binding.enchantingButton, settingsBinding.enchantingCheckBox, "enchanting");
            applyToggle(binding.provisioningButton, settingsBinding.provisioningCheckBox, "provisioning");
            applyToggle(binding.furnishingButton, settingsBinding.furnishingCheckBox, "furnishing");
            applyToggle(binding.traitsButton, settingsBinding.traitsCheckBox, "traits");
            applyToggle(binding.timeAchievementsButton, settingsBinding.timeAchievementsCheckBox, "time_achievements");
            applyToggle(binding.imperialCityTimersButton, settingsBinding.imperialCityTimersCheckBox, "imperial_city_boss_timers");
            applyToggle(binding.mundusStonesButton, settingsBinding.mundusStonesCheckBox, "mundus_stones");
            applyToggle(binding.serverStatusButton, settingsBinding.serverStatusCheckBox, "server_status");
            applyToggle(binding.nameGeneratorButton, settingsBinding.nameGeneratorCheckBox, "name_generator");
            // The dialog closes only after all twenty toggles have been stored.
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Takes the clicked view only to fit the navigation click listener; closing here discards any
     * checkbox changes that were not saved.
     */
    private static void dismissDialog(AlertDialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Settings opens the preferences dialog and About navigates away; any other item is consumed
     * without action.
     */
    private boolean onMainMenuItemClick(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == MenuItemIds.menuItemSettings) {
            showSettingsDialog();
        } else if (itemId == MenuItemIds.menuItemAbout) {
            Navigation.navigate(this, NavDestinations.about());
        }
        return true;
    }

    /**
     * Each click handler from here on forwards to Navigation with its own destination; they differ
     * only in the destination they pass.
     */
    private void onCharactersClick(View v) {
        Navigation.navigate(this, NavDestinations.characters());
    }

    private void onDailyQuestsClick(View v) {
        Navigation.navigate(this, NavDestinations.dailyQuests());
    }

    private void onCraftingClick(View v) {
        Navigation.navigate(this, NavDestinations.crafting());
    }

    private void onAlchemyClick(View v) {
        Navigation.navigate(this, NavDestinations.alchemy());
    }

    private void onEnchantingClick(View v) {
        Navigation.navigate(this, NavDestinations.enchanting());
    }

    private void onProvisioningClick(View v) {
        Navigation.navigate(this, NavDestinations.provisioning());
    }

    private void onFurnishingClick(View v) {
        Navigation.navigate(this, NavDestinations.furnishing());
    }

    private void onTraitsClick(View v) {
        Navigation.navigate(this, NavDestinations.traits());
    }

    private void onTimeAchievementsClick(View v) {
        Navigation.navigate(this, NavDestinations.timeAchievements());
    }

    private void onImperialCityTimersClick(View v) {
        Navigation.navigate(this, NavDestinations.imperialCityTimers());
    }

    private void onMundusStonesClick(View v) {
        Navigation.navigate(this, NavDestinations.mundusStones());
    }

    private void onMapsClick(View v) {
        Navigation.navigate(this, NavDestinations.maps());
    }

    private void onServerStatusClick(View v) {
        Navigation.navigate(this, NavDestinations.serverStatus());
    }

    private void onNameGeneratorClick(View v) {
        Navigation.navigate(this, NavDestinations.nameGenerator());
    }

    private void onOverviewClick(View v) {
        Navigation.navigate(this, NavDestinations.overview());
    }

    private void onAdditionalFeaturesClick(View v) {
        Navigation.navigate(this, NavDestinations.additionalFeatures());
    }

    private void onSetsClick(View v) {
        Navigation.navigate(this, NavDestinations.sets());
    }

    private void onSkillsClick(View v) {
        Navigation.navigate(this, NavDestinations.skills());
    }

    private void onScribingClick(View v) {
        Navigation.navigate(this, NavDestinations.scribing());
    }

    private void onChampionPointsClick(View v) {
        Navigation.navigate(this, NavDestinations.championPoints());
    }

    private void onUndauntedDailyClick(View v) {
        Navigation.navigate(this, NavDestinations.undauntedDaily());
    }

    private void onStylesClick(View v) {
        Navigation.navigate(this, NavDestinations.styles());
    }

    private void onOutfitsClick(View v) {
        Navigation.navigate(this, NavDestinations.outfits());
    }

    /**
     * Writes the checkbox state under the key and mirrors it on the button. GONE removes the
     * button from the layout, so the remaining buttons close the gap.
     */
    private void applyToggle(MaterialButton button, CheckBox checkBox, String key) {
        if (checkBox.isChecked()) {
            PreferencesHelper.setBoolean(getContext(), key, true);
            button.setVisibility(View.VISIBLE);
        } else {
            PreferencesHelper.setBoolean(getContext(), key, false);
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Reads one key when the view is created; a false value hides the button entirely rather than
     * leaving an empty slot.
     */
    private void updateButtonVisibility(MaterialButton button, String key) {
        if (PreferencesHelper.getBoolean(getContext(), key)) {
            button.setVisibility(View.VISIBLE);
            return;
        }
        button.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MainFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment does not hold the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onResume() {
        // The cast requires the host activity to be AppActivity, since any other host throws
        // ClassCastException. The banner is requested on every resume, not only the first.
        super.onResume();
        ((AppActivity) getActivity()).showBannerAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Visibility is applied from preferences before listeners are attached. Hidden buttons
        // still get listeners, so they work as soon as the settings dialog shows them.
        binding.toolbar.inflateMenu(MenuResources.main_fragment_menu);
        binding.toolbar.setOnMenuItemClickListener(this::onMainMenuItemClick);
        updateButtonVisibility(binding.mapsButton, "maps");
        updateButtonVisibility(binding.setsButton, "sets");
        updateButtonVisibility(binding.skillsButton, "skills");
        updateButtonVisibility(binding.scribingButton, "scribing");
        updateButtonVisibility(binding.championPointsButton, "champion_points");
        updateButtonVisibility(binding.undauntedDailyButton, "undaunted_daily");
        updateButtonVisibility(binding.stylesButton, "styles");
        updateButtonVisibility(binding.outfitsButton, "outfits");
        updateButtonVisibility(binding.dailyQuestsButton, "daily_quests");
        updateButtonVisibility(binding.craftingButton, "crafting");
        updateButtonVisibility(binding.alchemyButton, "alchemy");
        updateButtonVisibility(binding.enchantingButton, "enchanting");
        updateButtonVisibility(binding.provisioningButton, "provisioning");
        updateButtonVisibility(binding.furnishingButton, "furnishing");
        updateButtonVisibility(binding.traitsButton, "traits");
        updateButtonVisibility(binding.timeAchievementsButton, "time_achievements");
        updateButtonVisibility(binding.imperialCityTimersButton, "imperial_city_boss_timers");
        updateButtonVisibility(binding.mundusStonesButton, "mundus_stones");
        updateButtonVisibility(binding.serverStatusButton, "server_status");
        updateButtonVisibility(binding.nameGeneratorButton, "name_generator");
        // The characters, overview and additional-features buttons have no preference key here, so
        // settings never hide them.
        binding.charactersButton.setOnClickListener(this::onCharactersClick);
        binding.mapsButton.setOnClickListener(this::onMapsClick);
        binding.setsButton.setOnClickListener(this::onSetsClick);
        binding.skillsButton.setOnClickListener(this::onSkillsClick);
        binding.scribingButton.setOnClickListener(this::onScribingClick);
        binding.championPointsButton.setOnClickListener(this::onChampionPointsClick);
        binding.undauntedDailyButton.setOnClickListener(this::onUndauntedDailyClick);
        binding.stylesButton.setOnClickListener(this::onStylesClick);
        binding.outfitsButton.setOnClickListener(this::onOutfitsClick);
        binding.dailyQuestsButton.setOnClickListener(this::onDailyQuestsClick);
        binding.craftingButton.setOnClickListener(this::onCraftingClick);
        binding.alchemyButton.setOnClickListener(this::onAlchemyClick);
        binding.enchantingButton.setOnClickListener(this::onEnchantingClick);
        binding.provisioningButton.setOnClickListener(this::onProvisioningClick);
        binding.furnishingButton.setOnClickListener(this::onFurnishingClick);
        binding.traitsButton.setOnClickListener(this::onTraitsClick);
        binding.timeAchievementsButton.setOnClickListener(this::onTimeAchievementsClick);
        binding.imperialCityTimersButton.setOnClickListener(this::onImperialCityTimersClick);
        binding.mundusStonesButton.setOnClickListener(this::onMundusStonesClick);
        binding.serverStatusButton.setOnClickListener(this::onServerStatusClick);
        binding.nameGeneratorButton.setOnClickListener(this::onNameGeneratorClick);
        binding.overviewButton.setOnClickListener(this::onOverviewClick);
        binding.additionalFeaturesButton.setOnClickListener(this::onAdditionalFeaturesClick);
    }
}
