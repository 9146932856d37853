/*
 * Robolectric tests of the sets screen, which is reached from the home screen's sets button and
 * whose ViewPager holds one page per group. A page is read two ways: shownSets walks the rows of
 * the page fragment's RecyclerView, and listedSets reads the "sets" list the adapter puts in a
 * page's arguments, so that page never has to be displayed. The filter dialog is driven by
 * openFilter, checkBoxes and save. Its results are checked against the raw JSON of each page.
 * Set.filter is also called directly through passes, whose 30 flags follow the order of EFFECTS.
 */
package com.ixriren.esohelper.ui.main.sets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.sets.Set;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric runs activities, dialogs and raw resources on the JVM, so the tests can load the
 * same JSON files through ResourceHelper.
 */
@RunWith(RobolectricTestRunner.class)
public class SetsTest {
    /** The raw list of each pager page, in page order. */
    private static final int[] PAGES = {R.raw.craftable_sets, R.raw.dungeon_sets, R.raw.overland_sets,
            R.raw.monster_helm_sets, R.raw.trial_sets, R.raw.pvp_sets, R.raw.weapon_sets, R.raw.arena_sets, R.raw.mythic_sets};
    /** The effect names in the order of Set.filter's flags. */
    private static final int[] EFFECTS = {R.string.max_health, R.string.max_magicka, R.string.max_stamina,
            R.string.health_recovery, R.string.magicka_recovery, R.string.stamina_recovery,
            R.string.offensive_penetration, R.string.physical_penetration, R.string.spell_penetration,
            R.string.armor, R.string.critical_resistance, R.string.spell_critical, R.string.weapon_critical,
            R.string.spell_damage, R.string.weapon_damage, R.string.physical_damage, R.string.magic_damage,
            R.string.flame_damage, R.string.frost_damage, R.string.shock_damage, R.string.poison_damage,
            R.string.disease_damage, R.string.critical_damage, R.string.oblivion_damage, R.string.bleed_damage,
            R.string.critical_chance, R.string.healing_taken, R.string.healing_done, R.string.ultimate,
            R.string.movement_speed};

    @Before
    public void setUp() throws Exception {
        // Runs before each test so singleton state from a previous test does not carry into the
        // next one.
        TestSupport.resetSingletons();
    }

    /**
     * The home screen only records the intent it starts. The sets activity is then built from that
     * intent and taken through setup(), which runs create, start and resume.
     */
    private static SetsActivity openSets() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.setsButton).performClick();
        return Robolectric.buildActivity(SetsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Names listed on one page; a blank page lists none. */
    private static List<String> shownSets(SetsActivity activity, int page) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Passing false switches pages without smooth scrolling, so the page is current at once.
        pager.setCurrentItem(page, false);
        // Runs pending main-thread work, such as the pager's fragment transaction, so the page's
        // view exists before it is read.
        ShadowLooper.idleMainLooper();
        // For a page the pager already holds, instantiateItem hands back its existing fragment;
        // getView stays null when that fragment has no view.
        View view = ((Fragment) pager.getAdapter().instantiateItem(pager, page)).getView();
        List<String> names = new ArrayList<>();
        if (view != null) {
            RecyclerView list = view.findViewById(R.id.recyclerView);
            // Only the rows the RecyclerView has attached as children are read, in display order.
            for (int i = 0; i < list.getChildCount(); i++) {
                names.add(((TextView) list.getChildAt(i).findViewById(R.id.setNameTextView)).getText().toString());
            }
        }
        return names;
    }

    /** Names the pager hands to one page, without showing it; a blank page lists none. */
    private static List<String> listedSets(SetsActivity activity, int page) {
        // The fragment from getItem is never attached here; only its arguments are read.
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter();
        List<String> names = new ArrayList<>();
        Bundle args = adapter.getItem(page).getArguments();
        // A page made without arguments yields an empty list rather than a failure.
        if (args != null) {
            // The cast is unchecked: the "sets" entry is taken to be an ArrayList of Set, kept in
            // the order it was given to the page.
            for (Set set : (ArrayList<Set>) args.getSerializable("sets")) {
                names.add(set.getName());
            }
        }
        return names;
    }

    /**
     * Walks the tree depth-first in child order, so index n in the result is the nth check box of
     * the layout; the effect loop below relies on that order. The list passed in is filled and
     * returned.
     */
    private static List<CheckBox> checkBoxes(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) {
            found.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkBoxes(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    /**
     * The filter menu item is expected to show the dialog, which ShadowDialog then reports as the
     * most recent one.
     */
    private static Dialog openFilter(SetsActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.filter);
        return ShadowDialog.getLatestDialog();
    }

    private static void save(Dialog dialog) {
        // The save action sits on the toolbar inside the dialog's dialogToolbar view, so both
        // lookups are needed.
        MaterialToolbar toolbar = dialog.findViewById(R.id.dialogToolbar).findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
    }

    /**
     * Page 0 lists three craftable sets. Tapping its first row opens a detail dialog showing 2
     * traits and the first crafting site.
     */
    @Test
    public void groupsListTheirSetsAndATapShowsTheSetsDetails() {
        SetsActivity activity = openSets();

        assertEquals(Arrays.asList("Death's Wind", "Hunding's Rage", "Pelinal's Aptitude"), shownSets(activity, 0));
        // findViewById returns the first RecyclerView in the pager's tree, which the test takes as
        // page 0's list whose rows were just read.
        RecyclerView craftable = activity.findViewById(R.id.viewPager).findViewById(R.id.recyclerView);
        craftable.getChildAt(0).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("2", ((TextView) detail.findViewById(R.id.setTraitsTextView)).getText().toString());
        assertEquals("Auridon - Quendeluun", ((TextView) detail.findViewById(R.id.setCraftingSite1)).getText().toString());

        // The group list jumps to a page; a dungeon set shows where it drops and its type.
        shadowOf(activity).clickMenuItem(R.id.moreFunctions);
        ListView groups = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 1 in the group list selects pager page 1, the dungeon group, as the next assert
        // checks.
        groups.performItemClick(null, 1, 1);
        // Lets the page change and the new fragment's view be created before the pager is read.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        View dungeonPage = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        RecyclerView dungeon = dungeonPage.findViewById(R.id.recyclerView);
        // The third dungeon row is Sheer Venom, the same set used as dungeon[2] in setFilterRules.
        dungeon.getChildAt(2).performClick();
        detail = ShadowDialog.getLatestDialog();
        assertEquals("Sheer Venom", ((TextView) detail.findViewById(R.id.setNameTextView)).getText().toString());
        assertEquals("Spindleclutch I, Spindleclutch II, Reward",
                ((TextView) detail.findViewById(R.id.setDungeonRewardChestVendorTextView)).getText().toString());
        assertEquals("Medium", ((TextView) detail.findViewById(R.id.setTypeTextView)).getText().toString());
    }

    /**
     * With each of the 30 effect boxes ticked alone, every page must list exactly the raw sets
     * whose bonus map marks that box's label true, in raw order. Afterwards, all boxes plus a type
     * are checked on two pages.
     */
    @Test
    public void eachEffectBoxFiltersOnItsOwnEffectAndATypeBlanksTheUntypedGroups() {
        SetsActivity activity = openSets();
        Set[][] raw = new Set[PAGES.length][];
        for (int page = 0; page < PAGES.length; page++) {
            // The expected lists come straight from each page's JSON, independent of the screen.
            raw[page] = ResourceHelper.readJsonResource(activity, PAGES[page], Set[].class);
        }
        // 30 matches the length of EFFECTS and the number of Set.filter's effect flags.
        for (int box = 0; box < 30; box++) {
            Dialog dialog = openFilter(activity);
            // Clearing every box first leaves only the box ticked next, whatever earlier rounds
            // saved.
            dialog.findViewById(R.id.noneEffectsButton).performClick();
            CheckBox checkBox = checkBoxes(dialog.findViewById(android.R.id.content), new ArrayList<>()).get(box);
            checkBox.performClick();
            // The box's label doubles as the key into getBonuses, so the label text and the JSON
            // keys must match.
            String effect = checkBox.getText().toString();
            save(dialog);

            for (int page = 0; page < PAGES.length; page++) {
                List<String> expected = new ArrayList<>();
                for (Set set : raw[page]) {
                    if (set.getBonuses().get(effect)) {
                        expected.add(set.getName());
                    }
                }
                // The message names the effect and the page, so a failure shows which of the 30 ×
                // 9 = 270 cases broke.
                assertEquals(effect + " on page " + page, expected, listedSets(activity, page));
            }
        }

        Dialog dialog = openFilter(activity);
        // With all boxes ticked again, only the type decides what is left.
        dialog.findViewById(R.id.allEffectsButton).performClick();
        ((Spinner) dialog.findViewById(R.id.setTypesSpinner)).setSelection(3);  // Heavy
        save(dialog);
        // The craftable page comes back empty, although deathsWind, its first set, passes a Heavy
        // type in setFilterRules; page 2, the overland group, keeps only Hatchling's Shell.
        assertEquals(new ArrayList<>(), shownSets(activity, 0));
        assertEquals(Arrays.asList("Hatchling's Shell"), shownSets(activity, 2));
    }

    /**
     * Calls Set.filter with every effect ticked except those given. indexOf turns each id into its
     * flag position, so f[i] is the flag for EFFECTS[i]. An id missing from EFFECTS gives -1, and
     * f[-1] throws ArrayIndexOutOfBoundsException.
     */
    private static boolean passes(Set set, String name, String type, String location, String vendor,
                                  String terms, int... unticked) {
        Context context = RuntimeEnvironment.getApplication();
        boolean[] f = new boolean[30];
        Arrays.fill(f, true);
        for (int effect : unticked) {
            f[indexOf(effect)] = false;
        }
        // The 30 flags are passed in EFFECTS order, which must match the parameter order of
        // Set.filter.
        return set.filter(context, name, type, location, vendor, terms, f[0], f[1], f[2], f[3], f[4], f[5],
                f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13], f[14], f[15], f[16], f[17], f[18], f[19],
                f[20], f[21], f[22], f[23], f[24], f[25], f[26], f[27], f[28], f[29]);
    }

    /**
     * Linear search over EFFECTS: the first match wins, and -1 means not found.
     */
    private static int indexOf(int effect) {
        for (int i = 0; i < EFFECTS.length; i++) {
            if (EFFECTS[i] == effect) {
                return i;
            }
        }
        return -1;
    }

    /** All effects but one unticked. */
    private static int[] allBut(int kept) {
        // For example, allBut(R.string.poison_damage) returns the other 29 ids, so in passes only
        // poison damage stays ticked.
        return Arrays.stream(EFFECTS).filter(e -> e != kept).toArray();
    }

    /**
     * Calls Set.filter on sets read straight from the raw JSON: the first and third dungeon sets,
     * the first craftable set and the first overland set.
     */
    @Test
    public void setFilterRules() {
        Context context = RuntimeEnvironment.getApplication();
        Set[] dungeon = ResourceHelper.readJsonResource(context, R.raw.dungeon_sets, Set[].class);
        Set spellPowerCure = dungeon[0];
        Set sheerVenom = dungeon[2];
        Set deathsWind = ResourceHelper.readJsonResource(context, R.raw.craftable_sets, Set[].class)[0];
        Set mothersSorrow = ResourceHelper.readJsonResource(context, R.raw.overland_sets, Set[].class)[0];

        // A name overrides every other filter, both ways.
        assertTrue(passes(sheerVenom, "VENOM", "Heavy", "Auridon", "Chest", "frost", R.string.poison_damage));
        // "VENOM" above passes Sheer Venom despite a Heavy type, though the set is Medium, and
        // only poison ticked. "venom" still fails Spell Power Cure with every other filter at All,
        // so the name match ignores case.
        assertFalse(passes(spellPowerCure, "venom", "All", "All", "All", ""));
        // Type; a set without a type passes any type.
        assertTrue(passes(spellPowerCure, "", "Light", "All", "All", ""));
        // Sheer Venom is Medium, as its detail dialog shows, so Light fails. Under the rule above,
        // Spell Power Cure passes Light and Death's Wind passes Heavy.
        assertFalse(passes(sheerVenom, "", "Light", "All", "All", ""));
        assertTrue(passes(deathsWind, "", "Heavy", "All", "All", ""));
        // Location: one of the set's locations, or not.
        assertTrue(passes(sheerVenom, "", "All", "Glenumbra", "All", ""));
        // Glenumbra is among Sheer Venom's locations but not among Spell Power Cure's.
        assertFalse(passes(spellPowerCure, "", "All", "Glenumbra", "All", ""));
        // Source: whole words of the source text; a set without one fails any source.
        assertTrue(passes(sheerVenom, "", "All", "All", "Spindleclutch", ""));
        // "Spindleclutch" is a whole word of Sheer Venom's source "Spindleclutch I, Spindleclutch
        // II, Reward", and Mother's Sorrow's source contains the word Chest.
        assertTrue(passes(mothersSorrow, "", "All", "All", "Chest", ""));
        // Spell Power Cure's source lacks the word Chest, and Death's Wind, from the craftable
        // list, fails Reward.
        assertFalse(passes(spellPowerCure, "", "All", "All", "Chest", ""));
        assertFalse(passes(deathsWind, "", "All", "All", "Reward", ""));
        // Other effects: every comma-separated term must be in the description.
        assertTrue(passes(spellPowerCure, "", "All", "All", "All", "magicka recovery,spell critical"));
        // Both terms in the first call are in Spell Power Cure's description. Swapping the second
        // for "stamina" fails it, even though "magicka recovery" still matches.
        assertFalse(passes(spellPowerCure, "", "All", "All", "All", "magicka recovery,stamina"));
        // Effects: with some unticked, the set needs one of the ticked ones.
        assertTrue(passes(sheerVenom, "", "All", "All", "All", "", allBut(R.string.poison_damage)));
        // With only poison damage ticked, Sheer Venom has that effect and passes, while Spell
        // Power Cure lacks it and fails.
        assertFalse(passes(spellPowerCure, "", "All", "All", "All", "", allBut(R.string.poison_damage)));
        // Adding the Imperial City location does not lift the effect rule; the set still fails.
        assertFalse(passes(spellPowerCure, "", "All", "Imperial City", "All", "", allBut(R.string.poison_damage)));
    }
}
