/*
 * Builds a tabbed screen of the timers running across all saved characters, or shows a "no active
 * timers" message when none are running. onCreate loads the character list and the key-value store
 * first, because seven checks depend on both. Each check reads per-character keys, parses what it
 * finds and tests the remaining time. For each kind of timer that is running, a fragment and its
 * title are appended to two parallel lists in a fixed order, and the pager adapter serves its tabs
 * straight from those lists.
 */
package com.ixriren.esohelper.ui.main.allTimers;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityAllTimersBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.hireling.Hireling;
import com.ixriren.esohelper.model.randomDungeonsBattlegroundsOther20hTimers.TwentyHTimer;
import com.ixriren.esohelper.model.ridingSkill.Mount;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.model.traitsCrafting.Trait;
import com.ixriren.esohelper.model.trials.Trial;
import com.ixriren.esohelper.model.vampireWerewolfBite.Bite;

import java.util.ArrayList;
import java.util.List;

public class AllTimersActivity extends AdsActivity {
    private ActivityAllTimersBinding binding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    /**
     * Loaded once in onCreate, so the checks and tabs reflect the characters as they were at that
     * moment and do not follow later changes.
     */
    private List<Character> characters;

    /**
     * fragments and titles are parallel lists: the fragment at index i is shown under the title at
     * index i, so entries must always be appended to both together.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Scans all non-jewelry equipment of every character and stops at the first trait that is
     * researching with a time of zero or more. As in the jewelry check, a time of exactly 0 counts
     * here, while the JSON-based checks need a time above 0.
     */
    private boolean hasResearchingTraits() {
        Equipment[] equipment = Equipments.allEquipmentWithoutJewelry(this);
        for (Character character : characters) {
            for (Equipment e : equipment) {
                for (Trait t : e.getTraits(keyValueRepository, character.getId())) {
                    if (t.isResearching() && t.getTime() >= 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Reads nine trial keys for each character and returns true on the first one holding a
     * positive time. A null string counts as no timer.
     */
    private boolean hasTrialTimers() {
        for (Character character : characters) {
            int characterId = character.getId();
            String aetherianArchiveData = keyValueRepository.getString(characterId, "aetherian_archive_trial");
            String helRaCitadelData = keyValueRepository.getString(characterId, "hel_ra_citadel_trial");
            String sanctumOphidiaData = keyValueRepository.getString(characterId, "sanctum_ophidia_trial");
            String mawOfLorkhajData = keyValueRepository.getString(characterId, "maw_of_lorkhaj_trial");
            String hallsOfFabricationData = keyValueRepository.getString(characterId, "halls_of_fabrication_trial");
            String asylumSanctoriumData = keyValueRepository.getString(characterId, "asylum_sanctorium_trial");
            String cloudrestData = keyValueRepository.getString(characterId, "cloudrest_trial");
            String sunspireData = keyValueRepository.getString(characterId, "sunspire_trial");
            String kynesAegisData = keyValueRepository.getString(characterId, "kynes_aegis_trial");

            // The || chain stops at the first trial with a positive time; the later strings have
            // already been read but are not parsed.
            if (hasTrial(aetherianArchiveData) || hasTrial(helRaCitadelData) || hasTrial(sanctumOphidiaData) || hasTrial(mawOfLorkhajData) || hasTrial(hallsOfFabricationData)
                    || hasTrial(asylumSanctoriumData) || hasTrial(cloudrestData) || hasTrial(sunspireData) || hasTrial(kynesAegisData)) {
                return true;
            }
        }

        return false;
    }

    /**
     * A missing "bite" key means no timer; a saved bite counts only while its time is above zero.
     */
    private boolean hasBiteTimers() {
        for (Character character : characters) {
            String toSavedString = keyValueRepository.getString(character.getId(), "bite");
            if (toSavedString != null) {
                Bite bite = new Gson().fromJson(toSavedString, Bite.class);
                if (bite.getTime() > 0) return true;
            }
        }
        return false;
    }

    /**
     * Checks the random dungeon, random battleground and Cyrodiil merit keys of each character
     * through hasTwentyHTimer, returning on the first one that is running.
     */
    private boolean hasDungeonTimers() {
        for (Character character : characters) {
            int id = character.getId();
            String dungeonData = keyValueRepository.getString(id, "random_dungeon");
            String battlegroundData = keyValueRepository.getString(id, "random_battleground");
            String siegeOfCyrodiilMeritData = keyValueRepository.getString(id, "siege_of_cyrodiil_merit");
            if (hasTwentyHTimer(dungeonData) || hasTwentyHTimer(battlegroundData) || hasTwentyHTimer(siegeOfCyrodiilMeritData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All six hireling keys of a character are read before any of them is parsed, and the || chain
     * returns on the first hireling with a positive time.
     */
    private boolean hasHirelingTimers() {
        for (Character character : characters) {
            int id = character.getId();
            String blacksmithingData = keyValueRepository.getString(id, "blacksmithing_hireling");
            String clothingData = keyValueRepository.getString(id, "clothing_hireling");
            String woodworkingData = keyValueRepository.getString(id, "woodworking_hireling");
            String enchantingData = keyValueRepository.getString(id, "enchanting_hireling");
            String provisioningData = keyValueRepository.getString(id, "provisioning_hireling");
            String remainsSilentData = keyValueRepository.getString(id, "remains_silent_hireling");
            if (hasHireling(blacksmithingData) || hasHireling(clothingData) || hasHireling(woodworkingData) || hasHireling(enchantingData) || hasHireling(provisioningData)
                    || hasHireling(remainsSilentData)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does the same scan as hasResearchingTraits but over the jewelry equipment list; the result
     * decides whether the separate jewelry tab is shown.
     */
    private boolean hasJewelryResearch() {
        Equipment[] equipments = Equipments.jewelryEquipment(this);
        for (Character character : characters) {
            for (Equipment e : equipments) {
                for (Trait t : e.getTraits(keyValueRepository, character.getId())) {
                    if (t.isResearching() && t.getTime() >= 0) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * A null string means the key was never saved. Otherwise the JSON is parsed into a
     * TwentyHTimer, which counts only when its time is above 0. A new Gson instance is built on
     * each call.
     */
    private boolean hasTwentyHTimer(String toSavedString) {
        return (toSavedString != null && new Gson().fromJson(toSavedString, TwentyHTimer.class).getTime() > 0);
    }

    /**
     * Same test for a saved Hireling: null or a time of 0 or less means no running timer.
     */
    private boolean hasHireling(String toSavedString) {
        return (toSavedString != null && new Gson().fromJson(toSavedString, Hireling.class).getTime() > 0);
    }

    /**
     * Same test for a saved Trial, used once for each of the nine trial keys.
     */
    private boolean hasTrial(String toSavedString) {
        return (toSavedString != null && new Gson().fromJson(toSavedString, Trial.class).getTime() > 0);
    }

    /**
     * Reads the per-character "mount" key and stops at the first mount whose time is positive.
     */
    private boolean hasMountTimer() {
        for (Character character : characters) {
            String toSavedString = keyValueRepository.getString(character.getId(), "mount");
            if (toSavedString != null) {
                Mount mount = new Gson().fromJson(toSavedString, Mount.class);
                if (mount.getTime() > 0) return true;
            }
        }
        return false;
    }

    /**
     * getItem returns the instances built in onCreate instead of creating new ones, so the tab set
     * stays fixed for the life of the activity. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT lets only
     * the visible tab reach the resumed state.
     */
    private class AllTimersPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter {
        private AllTimersPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before the layout is inflated so that the inflated views pick it
        // up.
        setTheme(R.style.AppTheme);
        binding = ActivityAllTimersBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();
        // Must be loaded before any has* check runs, since every check loops over this list.
        characters = charactersRepository.getCharacters();

        // When every check is false, the pager is hidden and the empty message is shown instead.
        // Example: with no characters, every loop runs zero times, all seven checks return false
        // and the message appears.
        if (!hasResearchingTraits() && !hasJewelryResearch() && !hasMountTimer() && !hasHirelingTimers() && !hasTrialTimers() && !hasDungeonTimers() && !hasBiteTimers()) {
            binding.noActiveTimersTextView.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.GONE);
        } else {

            // Each check runs a second time here, reading and parsing the stored values again. The
            // order of these blocks sets the tab order, with traits first and bite last.
            if (hasResearchingTraits()) {
                fragments.add(new CraftingTimersFragment());
                titles.add(getString(R.string.traits));
            }
            if (hasJewelryResearch()) {
                fragments.add(new JewelryTimersFragment());
                titles.add(getString(R.string.jewelry));
            }
            if (hasMountTimer()) {
                fragments.add(new MountTimersFragment());
                titles.add(getString(R.string.riding_skill));
            }
            if (hasHirelingTimers()) {
                fragments.add(new HirelingTimersFragment());
                titles.add(getString(R.string.hireling));
            }
            if (hasTrialTimers()) {
                fragments.add(new TrialsTimersFragment());
                titles.add(getString(R.string.trials));
            }
            if (hasDungeonTimers()) {
                fragments.add(new DungeonTimersFragment());
                titles.add(getString(R.string.twenty_h_timers));
            }
            if (hasBiteTimers()) {
                fragments.add(new BiteTimersFragment());
                titles.add(getString(R.string.vampire_werewolf_bite));
            }

            // The adapter is attached only after both lists are complete, so getCount and
            // getPageTitle see the final set of tabs.
            AllTimersPagerAdapter pagerAdapter = new AllTimersPagerAdapter(getSupportFragmentManager());
            binding.viewPager.setAdapter(pagerAdapter);
        }
    }
}
