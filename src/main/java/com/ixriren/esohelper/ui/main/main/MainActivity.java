/*
 * Shows the app's main menu: a column of buttons that each open one section screen, plus an
 * options menu with a filter dialog and an all-timers screen. Twenty-four of the buttons are tied
 * to a boolean filter key in AppPreferences. onCreate reads each key to show or hide its button,
 * showFilterDialog loads the same keys into checkboxes, and saveFilters writes the ticked state
 * back and updates the buttons at once. When the activity is recreated with saved state, onCreate
 * repeats the ad and consent setup that SplashActivity otherwise performs. On first creation it
 * may show a one-time note requested by SplashActivity through an intent extra.
 */
package com.ixriren.esohelper.ui.main.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;
import com.google.android.material.button.MaterialButton;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityMainBinding;
import com.ixriren.esohelper.binding.DialogFilterMainBinding;
import com.ixriren.esohelper.ui.main.about.AboutActivity;
import com.ixriren.esohelper.ui.main.alchemy.AlchemyActivity;
import com.ixriren.esohelper.ui.main.allTimers.AllTimersActivity;
import com.ixriren.esohelper.ui.main.championPoints.ChampionPointsActivity;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.crafting.CraftingActivity;
import com.ixriren.esohelper.ui.main.dailyQuests.DailyQuestsActivity;
import com.ixriren.esohelper.ui.main.dungeons.DungeonsActivity;
import com.ixriren.esohelper.ui.main.enchanting.EnchantingActivity;
import com.ixriren.esohelper.ui.main.furnishing.FurnishingActivity;
import com.ixriren.esohelper.ui.main.hirelings.HirelingsActivity;
import com.ixriren.esohelper.ui.main.imperialCityBossTimers.ImperialCityBossTimersActivity;
import com.ixriren.esohelper.ui.main.maps.MapsActivity;
import com.ixriren.esohelper.ui.main.mundusStones.MundusStonesActivity;
import com.ixriren.esohelper.ui.main.nameGenerator.NameGeneratorActivity;
import com.ixriren.esohelper.ui.main.outfits.OutfitsActivity;
import com.ixriren.esohelper.ui.main.privacyPolicy.PrivacyPolicyActivity;
import com.ixriren.esohelper.ui.main.provisioning.ProvisioningActivity;
import com.ixriren.esohelper.ui.main.randomDungeonsBattlegroundsOther20hTimers.RandomDungeonsBattlegroundsOther20hTimersActivity;
import com.ixriren.esohelper.ui.main.ridingSkill.RidingSkillActivity;
import com.ixriren.esohelper.ui.main.serverStatus.ServerStatusActivity;
import com.ixriren.esohelper.ui.main.sets.SetsActivity;
import com.ixriren.esohelper.ui.main.skills.SkillsActivity;
import com.ixriren.esohelper.ui.main.styles.StylesActivity;
import com.ixriren.esohelper.ui.main.traits.TraitsActivity;
import com.ixriren.esohelper.ui.main.trials.TrialsActivity;
import com.ixriren.esohelper.ui.main.undauntedDaily.UndauntedDailyActivity;
import com.ixriren.esohelper.ui.main.vampireWerewolfBite.VampireWerewolfBiteActivity;

public class MainActivity extends AppCompatActivity
{
    /**
     * View binding for the main layout, assigned in onCreate before any listener is attached.
     * saveFilters uses it to reach the same button instances that onCreate configured, so it must
     * not be touched before onCreate runs.
     */
    private ActivityMainBinding binding;

    /**
     * Each open* handler takes a View only so it fits View.OnClickListener as a method reference
     * in onCreate. The view is ignored, and an explicit Intent starts the target screen on top of
     * this one, leaving MainActivity on the back stack.
     */
    private void openCharacters(View view)
    {
        Intent intent = new Intent(this, CharactersActivity.class);
        startActivity(intent);
    }

    private void openMaps(View view)
    {
        Intent intent = new Intent(this, MapsActivity.class);
        startActivity(intent);
    }

    private void openSets(View view)
    {
        Intent intent = new Intent(this, SetsActivity.class);
        startActivity(intent);
    }

    private void openSkills(View view)
    {
        Intent intent = new Intent(this, SkillsActivity.class);
        startActivity(intent);
    }

    private void openChampionPoints(View view)
    {
        Intent intent = new Intent(this, ChampionPointsActivity.class);
        startActivity(intent);
    }

    private void openUndauntedDaily(View view)
    {
        Intent intent = new Intent(this, UndauntedDailyActivity.class);
        startActivity(intent);
    }

    private void openStyles(View view)
    {
        Intent intent = new Intent(this, StylesActivity.class);
        startActivity(intent);
    }

    private void openOutfits(View view)
    {
        Intent intent = new Intent(this, OutfitsActivity.class);
        startActivity(intent);
    }

    private void openDailyQuests(View view)
    {
        Intent intent = new Intent(this, DailyQuestsActivity.class);
        startActivity(intent);
    }

    private void openCrafting(View view)
    {
        Intent intent = new Intent(this, CraftingActivity.class);
        startActivity(intent);
    }

    private void openAlchemy(View view)
    {
        Intent intent = new Intent(this, AlchemyActivity.class);
        startActivity(intent);
    }

    private void openEnchanting(View view)
    {
        Intent intent = new Intent(this, EnchantingActivity.class);
        startActivity(intent);
    }

    private void openProvisioning(View view)
    {
        Intent intent = new Intent(this, ProvisioningActivity.class);
        startActivity(intent);
    }

    private void openFurnishing(View view)
    {
        Intent intent = new Intent(this, FurnishingActivity.class);
        startActivity(intent);
    }

    private void openTraits(View view)
    {
        Intent intent = new Intent(this, TraitsActivity.class);
        startActivity(intent);
    }

    private void openRidingSkill(View view)
    {
        Intent intent = new Intent(this, RidingSkillActivity.class);
        startActivity(intent);
    }

    private void openHirelings(View view)
    {
        Intent intent = new Intent(this, HirelingsActivity.class);
        startActivity(intent);
    }

    private void openTrials(View view)
    {
        Intent intent = new Intent(this, TrialsActivity.class);
        startActivity(intent);
    }

    private void openDungeons(View view)
    {
        Intent intent = new Intent(this, DungeonsActivity.class);
        startActivity(intent);
    }

    /**
     * Bound to the button whose filter key is random_dungeons_battlegrounds_other_20h_timers. The
     * handler name is shorter than the button and activity names, so trace it by the activity
     * class.
     */
    private void openRandomDungeons(View view)
    {
        Intent intent = new Intent(this, RandomDungeonsBattlegroundsOther20hTimersActivity.class);
        startActivity(intent);
    }

    private void openVampireWerewolfBite(View view)
    {
        Intent intent = new Intent(this, VampireWerewolfBiteActivity.class);
        startActivity(intent);
    }

    private void openImperialCityBossTimers(View view)
    {
        Intent intent = new Intent(this, ImperialCityBossTimersActivity.class);
        startActivity(intent);
    }

    private void openMundusStones(View view)
    {
        Intent intent = new Intent(this, MundusStonesActivity.class);
        startActivity(intent);
    }

    private void openServerStatus(View view)
    {
        Intent intent = new Intent(this, ServerStatusActivity.class);
        startActivity(intent);
    }

    private void openNameGenerator(View view)
    {
        Intent intent = new Intent(this, NameGeneratorActivity.class);
        startActivity(intent);
    }

    private void openPrivacyPolicy(View view)
    {
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        startActivity(intent);
    }

    private void openAbout(View view)
    {
        Intent intent = new Intent(this, AboutActivity.class);
        startActivity(intent);
    }

    /**
     * Applies one stored filter flag to its button. GONE is used rather than INVISIBLE, so a
     * hidden button takes no layout space and the buttons below it move up. The key must be
     * spelled exactly as in showFilterDialog and saveFilters, or the checkbox and the button would
     * read different preferences.
     */
    private void updateButtonVisibility(MaterialButton button, String key)
    {
        if (AppPreferences.getMainFilter(this, key))
        {
            button.setVisibility(View.VISIBLE);
        } else
        {
            button.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a full-screen dialog whose checkboxes start from the stored filters, so reopening it
     * shows the last saved state rather than any unsaved ticks. Nothing is written to preferences
     * here; only the toolbar's save item does that.
     */
    private void showFilterDialog()
    {
        // The dialog is created before its content so the toolbar lambdas below can capture it.
        // Its view is attached only after those listeners are set.
        AlertDialog dialog =
                new AlertDialog.Builder(this, R.style.AlertDialogFullScreenTheme)
                        .create();

        // Inflated with a null parent and attachToParent false because the dialog takes ownership
        // of this view through setView.
        DialogFilterMainBinding dialogBinding =
                DialogFilterMainBinding.inflate(LayoutInflater.from(this), null, false);

        // These are the same twenty-four keys, in the same order, as in onCreate and saveFilters.
        // A new filterable section needs an entry in all three lists.
        dialogBinding.mapsCheckBox.setChecked(AppPreferences.getMainFilter(this, "maps"));
        dialogBinding.setsCheckBox.setChecked(AppPreferences.getMainFilter(this, "sets"));
        dialogBinding.skillsCheckBox.setChecked(AppPreferences.getMainFilter(this, "skills"));
        dialogBinding.championPointsCheckBox.setChecked(AppPreferences.getMainFilter(this, "champion_points"));
        dialogBinding.undauntedDailyCheckBox.setChecked(AppPreferences.getMainFilter(this, "undaunted_daily"));
        dialogBinding.stylesCheckBox.setChecked(AppPreferences.getMainFilter(this, "styles"));
        dialogBinding.outfitsCheckBox.setChecked(AppPreferences.getMainFilter(this, "outfits"));
        dialogBinding.dailyQuestsCheckBox.setChecked(AppPreferences.getMainFilter(this, "daily_quests"));
        dialogBinding.craftingCheckBox.setChecked(AppPreferences.getMainFilter(this, "crafting"));
        dialogBinding.alchemyCheckBox.setChecked(AppPreferences.getMainFilter(this, "alchemy"));
        dialogBinding.enchantingCheckBox.setChecked(AppPreferences.getMainFilter(this, "enchanting"));
        dialogBinding.provisioningCheckBox.setChecked(AppPreferences.getMainFilter(this, "provisioning"));
        dialogBinding.furnishingCheckBox.setChecked(AppPreferences.getMainFilter(this, "furnishing"));
        dialogBinding.traitsCheckBox.setChecked(AppPreferences.getMainFilter(this, "traits"));
        dialogBinding.ridingSkillCheckBox.setChecked(AppPreferences.getMainFilter(this, "riding_skill"));
        dialogBinding.hirelingsCheckBox.setChecked(AppPreferences.getMainFilter(this, "hirelings"));
        dialogBinding.trialsCheckBox.setChecked(AppPreferences.getMainFilter(this, "trials"));
        dialogBinding.dungeonsCheckBox.setChecked(AppPreferences.getMainFilter(this, "dungeons"));
        dialogBinding.randomDungeonsBattlegroundsOther20hTimersCheckBox.setChecked(AppPreferences.getMainFilter(this, "random_dungeons_battlegrounds_other_20h_timers"));
        dialogBinding.vampireWerewolfBiteCheckBox.setChecked(AppPreferences.getMainFilter(this, "vampire_werewolf_bite"));
        dialogBinding.imperialCityBossTimersCheckBox.setChecked(AppPreferences.getMainFilter(this, "imperial_city_boss_timers"));
        dialogBinding.mundusStonesCheckBox.setChecked(AppPreferences.getMainFilter(this, "mundus_stones"));
        dialogBinding.serverStatusCheckBox.setChecked(AppPreferences.getMainFilter(this, "server_status"));
        dialogBinding.nameGeneratorCheckBox.setChecked(AppPreferences.getMainFilter(this, "name_generator"));

        dialogBinding.dialogToolbar.toolbar.inflateMenu(R.menu.menu_dialog_save);
        // Every toolbar item click goes to saveFilters, which returns true for any item, so the
        // click is always reported as handled.
        dialogBinding.dialogToolbar.toolbar.setOnMenuItemClickListener(item -> saveFilters(dialogBinding, dialog, item));
        // Closing through the navigation icon dismisses without saving. The toggled checkboxes are
        // discarded, and the next showFilterDialog reloads them from preferences.
        dialogBinding.dialogToolbar.toolbar.setNavigationOnClickListener(view -> dialog.dismiss());

        dialog.setView(dialogBinding.getRoot());
        dialog.show();
    }

    /**
     * Called for each toolbar menu click in the filter dialog. Only the save item persists
     * anything: each checkbox is written to its key, and the matching main-screen button is shown
     * or hidden immediately, so the main screen updates without being recreated. The dialog then
     * closes. Other items change nothing but still count as handled.
     */
    private boolean saveFilters(DialogFilterMainBinding dialogBinding, AlertDialog dialog, MenuItem item)
    {
        if (item.getItemId() == R.id.save)
        {
            saveCheckboxState(binding.mapsButton, dialogBinding.mapsCheckBox, "maps");
            saveCheckboxState(binding.setsButton, dialogBinding.setsCheckBox, "sets");
            saveCheckboxState(binding.skillsButton, dialogBinding.skillsCheckBox, "skills");
            saveCheckboxState(binding.championPointsButton, dialogBinding.championPointsCheckBox, "champion_points");
            saveCheckboxState(binding.undauntedDailyButton, dialogBinding.undauntedDailyCheckBox, "undaunted_daily");
            saveCheckboxState(binding.stylesButton, dialogBinding.stylesCheckBox, "styles");
            saveCheckboxState(binding.outfitsButton, dialogBinding.outfitsCheckBox, "outfits");
            saveCheckboxState(binding.dailyQuestsButton, dialogBinding.dailyQuestsCheckBox, "daily_quests");
            saveCheckboxState(binding.craftingButton, dialogBinding.craftingCheckBox, "crafting");
            saveCheckboxState(binding.alchemyButton, dialogBinding.alchemyCheckBox, "alchemy");
            saveCheckboxState(binding.enchantingButton, dialogBinding.enchantingCheckBox, "enchanting");
            saveCheckboxState(binding.provisioningButton, dialogBinding.provisioningCheckBox, "provisioning");
            saveCheckboxState(binding.furnishingButton, dialogBinding.furnishingCheckBox, "furnishing");
            saveCheckboxState(binding.traitsButton, dialogBinding.traitsCheckBox, "traits");
            saveCheckboxState(binding.ridingSkillButton, dialogBinding.ridingSkillCheckBox, "riding_skill");
            saveCheckboxState(binding.hirelingsButton, dialogBinding.hirelingsCheckBox, "hirelings");
            saveCheckboxState(binding.trialsButton, dialogBinding.trialsCheckBox, "trials");
            saveCheckboxState(binding.dungeonsButton, dialogBinding.dungeonsCheckBox, "dungeons");
            saveCheckboxState(binding.randomDungeonsBattlegroundsOther20hTimersButton, dialogBinding.randomDungeonsBattlegroundsOther20hTimersCheckBox, "random_dungeons_battlegrounds_other_20h_timers");
            saveCheckboxState(binding.vampireWerewolfBiteButton, dialogBinding.vampireWerewolfBiteCheckBox, "vampire_werewolf_bite");
            saveCheckboxState(binding.imperialCityBossTimersButton, dialogBinding.imperialCityBossTimersCheckBox, "imperial_city_boss_timers");
            saveCheckboxState(binding.mundusStonesButton, dialogBinding.mundusStonesCheckBox, "mundus_stones");
            saveCheckboxState(binding.serverStatusButton, dialogBinding.serverStatusCheckBox, "server_status");
            saveCheckboxState(binding.nameGeneratorButton, dialogBinding.nameGeneratorCheckBox, "name_generator");
            // Dismissed only after all twenty-four keys are written, so when the dialog closes,
            // the stored filters and the visible buttons already agree.
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Keeps one preference and one button in step. For example, an unticked mapsCheckBox stores
     * false under "maps" and sets mapsButton to GONE, which is the same result onCreate would
     * produce from that stored value on the next launch.
     */
    private void saveCheckboxState(MaterialButton button, CheckBox checkBox, String key)
    {
        if (checkBox.isChecked())
        {
            AppPreferences.setMainFilter(this, key, true);
            button.setVisibility(View.VISIBLE);
        } else
        {
            AppPreferences.setMainFilter(this, key, false);
            button.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Applied after super.onCreate but before the binding inflates the layout, so the inflated
        // views pick up AppTheme's attributes. Moving it below setContentView would leave the
        // views built with whatever theme was in effect before.
        setTheme(R.style.AppTheme);

        binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Recreated activity: the ads SDK is set up again here instead of in the splash screen
        if (savedInstanceState != null)
        {
            // These checks are switched off before any initialize call. Initialization only
            // happens later, inside the asynchronous consent callbacks below.
            Appodeal.disableLocationPermissionCheck();
            Appodeal.disableWriteExternalStoragePermissionCheck();

            // This list of excluded networks matches the one in SplashActivity, so a recreated
            // main screen uses the same set of networks as a normal launch. Change both lists
            // together.
            Appodeal.disableNetwork(this, "adcolony");
            Appodeal.disableNetwork(this, "amazon_ads");
            Appodeal.disableNetwork(this, "applovin");
            Appodeal.disableNetwork(this, "chartboost");
            Appodeal.disableNetwork(this, "facebook");
            Appodeal.disableNetwork(this, "flurry");
            Appodeal.disableNetwork(this, "fyber");
            Appodeal.disableNetwork(this, "inmobi");
            Appodeal.disableNetwork(this, "ironsource");
            Appodeal.disableNetwork(this, "mintegral");
            Appodeal.disableNetwork(this, "mopub");
            Appodeal.disableNetwork(this, "my_target");
            Appodeal.disableNetwork(this, "ogury");
            Appodeal.disableNetwork(this, "smaato");
            Appodeal.disableNetwork(this, "startapp");
            Appodeal.disableNetwork(this, "tapjoy");
            Appodeal.disableNetwork(this, "unity_ads");
            Appodeal.disableNetwork(this, "vungle");
            Appodeal.disableNetwork(this, "yandex");

            // Only refreshes consent info; unlike SplashActivity, this path never shows a consent
            // form. Outside a consent zone, or when the update fails, it passes true for
            // personalized ads.
            ConsentManager consentManager = ConsentManager.getInstance(this);
            consentManager.requestConsentInfoUpdate("YOUR_APPODEAL_APP_KEY",
                    new ConsentInfoUpdateListener()
                    {
                        @Override
                        public void onConsentInfoUpdated(Consent consent)
                        {
                            // Inside a consent zone, the choice stored by SplashActivity's form is
                            // reused, with true supplied as the fallback value when no choice was
                            // stored.
                            if (consent.getZone() != Consent.Zone.NONE)
                            {
                                Appodeal.initialize(MainActivity.this,
                                        "YOUR_APPODEAL_APP_KEY",
                                        Appodeal.BANNER,
                                        AppPreferences.getAdsPreference(MainActivity.this, "ads_personalized", true));
                            } else
                            {
                                Appodeal.initialize(MainActivity.this,
                                        "YOUR_APPODEAL_APP_KEY",
                                        Appodeal.BANNER,
                                        true);
                            }
                        }

                        @Override
                        public void onFailedToUpdateConsentInfo(ConsentManagerException e)
                        {
                            // A failed consent update does not block ads: initialization proceeds
                            // with the personalized flag set to true, as SplashActivity does in
                            // the same case.
                            Appodeal.initialize(MainActivity.this,
                                    "YOUR_APPODEAL_APP_KEY",
                                    Appodeal.BANNER,
                                    true);
                        }
                    });
        }

        // Button visibility is recomputed from preferences on every creation, including
        // recreation, because onSaveInstanceState clears any saved view state.
        updateButtonVisibility(binding.mapsButton, "maps");
        updateButtonVisibility(binding.setsButton, "sets");
        updateButtonVisibility(binding.skillsButton, "skills");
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
        updateButtonVisibility(binding.ridingSkillButton, "riding_skill");
        updateButtonVisibility(binding.hirelingsButton, "hirelings");
        updateButtonVisibility(binding.trialsButton, "trials");
        updateButtonVisibility(binding.dungeonsButton, "dungeons");
        updateButtonVisibility(binding.randomDungeonsBattlegroundsOther20hTimersButton, "random_dungeons_battlegrounds_other_20h_timers");
        updateButtonVisibility(binding.vampireWerewolfBiteButton, "vampire_werewolf_bite");
        updateButtonVisibility(binding.imperialCityBossTimersButton, "imperial_city_boss_timers");
        updateButtonVisibility(binding.mundusStonesButton, "mundus_stones");
        updateButtonVisibility(binding.serverStatusButton, "server_status");
        updateButtonVisibility(binding.nameGeneratorButton, "name_generator");

        // The characters, privacy policy and about buttons get handlers but have no filter key, so
        // nothing in this class ever hides them.
        binding.charactersButton.setOnClickListener(this::openCharacters);
        binding.mapsButton.setOnClickListener(this::openMaps);
        binding.setsButton.setOnClickListener(this::openSets);
        binding.skillsButton.setOnClickListener(this::openSkills);
        binding.championPointsButton.setOnClickListener(this::openChampionPoints);
        binding.undauntedDailyButton.setOnClickListener(this::openUndauntedDaily);
        binding.stylesButton.setOnClickListener(this::openStyles);
        binding.outfitsButton.setOnClickListener(this::openOutfits);
        binding.dailyQuestsButton.setOnClickListener(this::openDailyQuests);
        binding.craftingButton.setOnClickListener(this::openCrafting);
        binding.alchemyButton.setOnClickListener(this::openAlchemy);
        binding.enchantingButton.setOnClickListener(this::openEnchanting);
        binding.provisioningButton.setOnClickListener(this::openProvisioning);
        binding.furnishingButton.setOnClickListener(this::openFurnishing);
        binding.traitsButton.setOnClickListener(this::openTraits);
        binding.ridingSkillButton.setOnClickListener(this::openRidingSkill);
        binding.hirelingsButton.setOnClickListener(this::openHirelings);
        binding.trialsButton.setOnClickListener(this::openTrials);
        binding.dungeonsButton.setOnClickListener(this::openDungeons);
        binding.randomDungeonsBattlegroundsOther20hTimersButton.setOnClickListener(this::openRandomDungeons);
        binding.vampireWerewolfBiteButton.setOnClickListener(this::openVampireWerewolfBite);
        binding.imperialCityBossTimersButton.setOnClickListener(this::openImperialCityBossTimers);
        binding.mundusStonesButton.setOnClickListener(this::openMundusStones);
        binding.serverStatusButton.setOnClickListener(this::openServerStatus);
        binding.nameGeneratorButton.setOnClickListener(this::openNameGenerator);
        binding.privacyPolicyButton.setOnClickListener(this::openPrivacyPolicy);
        binding.aboutButton.setOnClickListener(this::openAbout);

        // True only when SplashActivity has just closed the consent form. The note then says the
        // consent choice can be changed. A recreated activity gets back the same intent, so the
        // note is shown only when the activity is first created.
        Intent intent = getIntent();
        // A missing extra reads as false, so a MainActivity started by any other intent skips the
        // note.
        boolean isShowingAdsWindowSuccessful = intent.getBooleanExtra("extra_is_consent_windows_showed", false);

        if (isShowingAdsWindowSuccessful && savedInstanceState == null)
        {
            // The note cannot be cancelled and has a single OK button with no listener, so it
            // closes only when OK is tapped, and nothing else happens then.
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
            builder.setMessage(R.string.you_can_change_your_consent);
            builder.setPositiveButton(R.string.ok, null);
            builder.setCancelable(false);
            builder.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true lets the inflated menu be displayed.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        // Both handled items return true to mark the selection as consumed; any other id goes to
        // the superclass.
        if (id == R.id.filter)
        {
            showFilterDialog();
            return true;
        } else if (id == R.id.allTimers)
        {
            Intent intent = new Intent(this, AllTimersActivity.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Removes everything super.onSaveInstanceState just stored, such as the view hierarchy
        // state. A recreated activity therefore restores no widget state and rebuilds its buttons
        // from preferences in onCreate.
        outState.clear();
    }
}
