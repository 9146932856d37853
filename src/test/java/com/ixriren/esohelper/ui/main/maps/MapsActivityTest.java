/*
 * Exercises the maps screen as a user reaches it: region and location spinners, maps with two
 * images, marker placement on the decoded image, marker taps that store discovery per character,
 * the filter dialog, the manual, and the more-functions sections for map items, lorebooks, quests
 * and fishing. openMaps adds a character, launches home, taps the maps button and keeps the
 * started intent, so openAgain can build a fresh screen later that must restore stored selections,
 * discovery and filter boxes. markers() draws the map view twice so the library reports it ready
 * and lays out markers as ImageViews after the map in the image layout. Checklist rows and markers
 * write the same key-value store, which stored() reads for the active character.
 */
package com.ixriren.esohelper.ui.main.maps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.MaterialToolbar;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.core.widget.PoiMapView;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.model.maps.Map;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Maps, opened from the home screen as a user opens it. The map view decodes its image on
 * the library's background tasks: they run at once here, and the view is drawn as the screen would
 * draw it, so the library reports the image ready and places the markers.
 */
@RunWith(RobolectricTestRunner.class)
public class MapsActivityTest {
    /**
     * Positions in the region spinner, counted from 0.
     */
    private static final int STORMHAVEN = 27;
    private static final int CRAGLORN = 8;

    /**
     * Set by openMaps; stored() reads its id, so openMaps must run before any stored() call.
     */
    private Character character;
    /**
     * Captured from the home screen by openMaps; openAgain rebuilds from it, so it also needs
     * openMaps first.
     */
    private Intent mapsIntent;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        // Every paused AsyncTask runs inline on the calling thread, so the image decoding finishes
        // within the call that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Spinners report a selection on their next layout, as on a device.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void tearDown() {
        // Cleared so the property does not reach other test classes in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    private MapsActivity openMaps() {
        // The character exists before the app launches, so the screen has an active character to
        // store discovery under.
        character = TestSupport.addCharacter("Aela");
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.mapsButton).performClick();
        mapsIntent = shadowOf(main).getNextStartedActivity();
        return openAgain();
    }

    private MapsActivity openAgain() {
        // Each call builds a new activity through its full lifecycle; preferences and the store
        // outlive it, which is what the restore checks rely on.
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, mapsIntent).setup().get();
        // Idled so selections the spinners report on layout reach the screen before the test reads
        // it.
        ShadowLooper.idleMainLooper();
        return maps;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // With real spinner selection the listener fires from queued work, so the looper is idled
        // after each choice.
        ShadowLooper.idleMainLooper();
    }

    private static PoiMapView mapView(MapsActivity maps) {
        // The map view is the first child of the image layout; markers() takes every later child
        // as a marker.
        return (PoiMapView) ((ViewGroup) maps.findViewById(R.id.mapImageLayout)).getChildAt(0);
    }

    private static void draw(View view) {
        // Draws into a bitmap of the view's own size, so the view must already have a non-zero
        // layout size or createBitmap throws.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
        ShadowLooper.idleMainLooper();
    }

    /** Draws the map until the library reports it ready, then once more to place the markers. */
    private static List<ImageView> markers(MapsActivity maps) {
        ShadowLooper.idleMainLooper();
        PoiMapView mapView = mapView(maps);
        draw(mapView);
        // Fails here if the image never finished decoding, rather than later with a wrong marker
        // count.
        assertTrue(mapView.isReady());
        draw(mapView);
        ViewGroup layout = maps.findViewById(R.id.mapImageLayout);
        List<ImageView> markers = new ArrayList<>();
        // Starts at 1 because child 0 is the map view itself.
        for (int i = 1; i < layout.getChildCount(); i++) {
            markers.add((ImageView) layout.getChildAt(i));
        }
        return markers;
    }

    private static int icon(ImageView marker) {
        // Resource id the drawable was made from, which tells plain and discovered icons apart.
        return shadowOf(marker.getDrawable()).getCreatedFromResId();
    }

    private boolean stored(String key) {
        return App.getInstance().getKeyValueRepository().getBoolean(character.getId(), key);
    }

    private static SharedPreferences mapPrefs(MapsActivity maps) {
        // Mode 0 is MODE_PRIVATE; the tests read the screen's spinner positions and filter boxes
        // from this file.
        return maps.getSharedPreferences("esohelper_filter_maps", 0);
    }

    /** Taps the marker, then its discovered box. */
    private static void discover(MapsActivity maps, ImageView marker) {
        // The discovered box shown is the one for the tapped marker, so the tap must come first.
        marker.performClick();
        maps.findViewById(R.id.discoveredCheckBox).performClick();
    }

    private static void openSection(MapsActivity maps, int item) {
        shadowOf(maps).clickMenuItem(R.id.moreFunctions);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item index picks a section; these tests open 0 for the map and 1 for map items, and
        // which section sits at 3 to 5 depends on what the current map has.
        shadowOf(dialog.getListView()).performItemClick(item);
        ShadowLooper.idleMainLooper();
    }

    /** The list of the page the pager shows. */
    private static RecyclerView shownList(MapsActivity maps, int pagerId) {
        ViewPager pager = maps.findViewById(pagerId);
        // Fails if the section's pager is hidden, before any page lookup.
        assertEquals(View.VISIBLE, pager.getVisibility());
        for (Fragment fragment : maps.getSupportFragmentManager().getFragments()) {
            // The shown page is the resumed fragment whose view sits directly in this pager;
            // fragments of other pagers have other parents.
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().getParent() == pager) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no page shown");
    }

    private static View row(RecyclerView list, int position) {
        // Only bound rows have a holder; a position not laid out gives null and a
        // NullPointerException here.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        ShadowLooper.idleMainLooper();
        // Looked up again after idling, because a rebind may place the position in a different
        // view.
        return row(list, position);
    }

    private static int background(View row) {
        // Rows are expected to carry a plain colour background; any other drawable fails the cast.
        return ((ColorDrawable) row.getBackground()).getColor();
    }

    @Test
    public void regionAndLocationFromTheMapFilesAreKeptAndComeBack() {
        MapsActivity maps = openMaps();
        Spinner regions = maps.findViewById(R.id.allMapsSpinner);
        Spinner locations = maps.findViewById(R.id.locationMapsSpinner);
        // The region spinner lists 37 regions.
        assertEquals(37, regions.getCount());
        assertEquals("Alik'r Desert", regions.getItemAtPosition(0));
        assertEquals("Stormhaven", regions.getItemAtPosition(STORMHAVEN));

        select(regions, STORMHAVEN);
        assertEquals(2, locations.getCount());
        assertEquals("Wayrest", ((Map) locations.getItemAtPosition(1)).getName());
        // Choosing a location stores both spinner positions, which a new build then restores.
        select(locations, 1);
        assertEquals(STORMHAVEN, mapPrefs(maps).getInt("selected_all_maps_id", -1));
        assertEquals(1, mapPrefs(maps).getInt("selected_location_maps_id", -1));
        // Location 1 of STORMHAVEN shows three markers.
        assertEquals(3, markers(maps).size());

        MapsActivity again = openAgain();
        assertEquals(STORMHAVEN, ((Spinner) again.findViewById(R.id.allMapsSpinner)).getSelectedItemPosition());
        assertEquals(1, ((Spinner) again.findViewById(R.id.locationMapsSpinner)).getSelectedItemPosition());
        assertEquals(3, markers(again).size());
    }

    @Test
    public void mapWithTwoImagesIsPaged() {
        MapsActivity maps = openMaps();
        // The region shown at launch has one image, so the arrow buttons are hidden.
        assertEquals(View.GONE, maps.findViewById(R.id.arrowButtonsLayout).getVisibility());
        select(maps.findViewById(R.id.allMapsSpinner), CRAGLORN);
        View previous = maps.findViewById(R.id.previousButton);
        View next = maps.findViewById(R.id.nextButton);
        TextView page = maps.findViewById(R.id.mapNumberTextView);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.arrowButtonsLayout).getVisibility());
        assertEquals("1", page.getText().toString());
        assertFalse(previous.isEnabled());
        // The first CRAGLORN image has 8 markers and the second has 4.
        assertEquals(8, markers(maps).size());

        next.performClick();
        assertEquals("2", page.getText().toString());
        assertFalse(next.isEnabled());
        assertTrue(previous.isEnabled());
        List<ImageView> markers = markers(maps);
        assertEquals(4, markers.size());
        discover(maps, markers.get(3));
        // The key holds the image index from 0 and the marker number from 1: marker index 3 on the
        // second image is craglorn_1_4, and the same marker number on the first image stays unset.
        assertTrue(stored("poi_craglorn_1_4"));
        assertFalse(stored("poi_craglorn_0_4"));

        previous.performClick();
        assertEquals("1", page.getText().toString());
        // Going back rebuilds the first image's 8 markers.
        assertEquals(8, markers(maps).size());
    }

    @Test
    public void markersStandOnTheMapImageAtTheirCoordinates() throws Exception {
        MapsActivity maps = openMaps();
        List<ImageView> markers = markers(maps);
        PoiMapView mapView = mapView(maps);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        // Only the bounds are decoded, to compare the asset's pixel size with the view's source
        // size.
        try (InputStream image = maps.getAssets().open("maps/alikr_desert.png")) {
            BitmapFactory.decodeStream(image, null, size);
        }
        assertEquals(size.outWidth, mapView.getSWidth());
        assertEquals(size.outHeight, mapView.getSHeight());

        // Alik'r Desert: five places, then two lorebooks.
        float[][] coords = {{48, 60}, {200, 52}, {128, 120}, {70, 196}, {188, 180}, {92, 84}, {164, 96}};
        assertEquals(coords.length, markers.size());
        // Markers sit 32 units up and left of their mapped point, scaled by densityDpi/420; at 420
        // dpi the offset is 32 px, at 160 dpi about 12.19 px.
        float offset = maps.getResources().getDisplayMetrics().densityDpi / 420f * 32;
        for (int i = 0; i < coords.length; i++) {
            // The source coordinates are mapped to view coordinates through the library at the
            // current scale and position.
            PointF point = mapView.sourceToViewCoord(coords[i][0], coords[i][1]);
            assertEquals(point.x - offset, markers.get(i).getX(), 0.01);
            assertEquals(point.y - offset, markers.get(i).getY(), 0.01);
        }
        // The first marker is a wayshrine and starts with the plain icon.
        assertEquals(R.drawable.poi_wayshrine, icon(markers.get(0)));
        // Wayshrines are shown by default, skyshards and lorebooks are not.
        assertEquals(View.VISIBLE, markers.get(0).getVisibility());
        assertEquals(View.GONE, markers.get(1).getVisibility());
        assertEquals(View.GONE, markers.get(5).getVisibility());
    }

    @Test
    public void tappedMarkerShowsItsNameAndIsDiscoveredForTheActiveCharacter() {
        MapsActivity maps = openMaps();
        // Added after the screen opened; its store must stay untouched by the tap.
        Character other = TestSupport.addCharacter("Brelyna");
        TextView name = maps.findViewById(R.id.poiNameTextView);
        CheckBox discovered = maps.findViewById(R.id.discoveredCheckBox);
        ImageView wayshrine = markers(maps).get(0);

        // The name shown is the type label, a colon, then the place name.
        wayshrine.performClick();
        assertEquals("Wayshrine: Satakalaam Wayshrine", name.getText().toString());
        assertEquals(View.VISIBLE, discovered.getVisibility());
        assertFalse(discovered.isChecked());
        discovered.performClick();
        // Key for the first marker of image 0 of the first region, stored for the active character
        // only.
        assertTrue(stored("poi_alikr_desert_0_1"));
        assertFalse(App.getInstance().getKeyValueRepository().getBoolean(other.getId(), "poi_alikr_desert_0_1"));
        // The marker's icon switches to discovered without redrawing the map.
        assertEquals(R.drawable.poi_wayshrine_discovered, icon(wayshrine));

        // Opened again, the marker shows the stored state.
        MapsActivity again = openAgain();
        // A new build reads the stored discovery and shows the discovered icon at once.
        assertEquals(R.drawable.poi_wayshrine_discovered, icon(markers(again).get(0)));

        // A survey report can't be discovered: no box.
        select(again.findViewById(R.id.locationMapsSpinner), 1);
        // The third marker of location 1 is a survey report.
        markers(again).get(2).performClick();
        assertEquals("Survey Report: Alchemist Survey: Alik'r Desert", ((TextView) again.findViewById(R.id.poiNameTextView)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.discoveredCheckBox).getVisibility());
    }

    private static Dialog openFilter(MapsActivity maps) {
        shadowOf(maps).clickMenuItem(R.id.filter);
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    private static CheckBox achievementBox(Dialog filter, String title) {
        RecyclerView list = filter.findViewById(R.id.filterRecyclerView);
        // Starts at 1, so adapter position 0 is never checked.
        for (int position = 1; position < list.getAdapter().getItemCount(); position++) {
            // Scrolled into view first so row() finds a bound holder.
            list.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            View row = row(list, position);
            TextView text = row.findViewById(R.id.filterMapsTitleTextView);
            // Rows without a box are skipped even when their title matches.
            if (row.findViewById(R.id.filterMapsCheckBox) != null && text.getText().toString().equals(title)) {
                return row.findViewById(R.id.filterMapsCheckBox);
            }
        }
        throw new AssertionError("no row " + title);
    }

    @Test
    public void filterBoxesAreStoredAndAppliedOnSaveAndOnTheNextBuild() {
        MapsActivity maps = openMaps();
        select(maps.findViewById(R.id.allMapsSpinner), STORMHAVEN);
        // Stormhaven: wayshrine, skyshard, delve, dungeon, dolmen, Nose Diver, two lorebooks.
        List<ImageView> markers = markers(maps);
        // Marker 2, the delve, is discovered before the filter changes, so turning show-discovered
        // off hides it.
        discover(maps, markers.get(2));
        // Lorebooks start hidden.
        assertEquals(View.GONE, markers.get(5).getVisibility());

        Dialog filter = openFilter(maps);
        CheckBox wayshrines = filter.findViewById(R.id.wayshrinesCheckBox);
        // Wayshrines start ticked; each tap below writes its preference at once, before save.
        assertTrue(wayshrines.isChecked());
        wayshrines.performClick();
        filter.<CheckBox>findViewById(R.id.skyshardsCheckBox).performClick();
        filter.<CheckBox>findViewById(R.id.showDiscoveredCheckBox).performClick();
        CheckBox noseDiver = achievementBox(filter, maps.getString(R.string.nose_diver));
        assertFalse(noseDiver.isChecked());
        noseDiver.performClick();
        assertTrue(noseDiver.isChecked());
        // Each default passed to getBoolean is the opposite of the expected value, so a key that
        // was never written fails the check.
        SharedPreferences prefs = mapPrefs(maps);
        assertFalse(prefs.getBoolean("wayshrines", true));
        assertTrue(prefs.getBoolean("skyshards", false));
        assertFalse(prefs.getBoolean("show_discovered", true));
        assertTrue(prefs.getBoolean("nose_diver", false));

        MaterialToolbar toolbar = filter.findViewById(R.id.dialogToolbar).findViewById(R.id.toolbar);
        // Saving applies the boxes to the markers already on the map.
        toolbar.getMenu().performIdentifierAction(R.id.save, 0);
        // Per marker in order: wayshrine hidden by its box, skyshard shown by its box, delve
        // hidden as discovered, dungeon and dolmen shown, the achievement marker shown by its box,
        // both lorebooks still hidden.
        int[] expected = {View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.GONE, View.GONE};
        for (int i = 0; i < expected.length; i++) {
            assertEquals("marker " + i, expected[i], markers.get(i).getVisibility());
        }

        // A new build reads the stored boxes and hides the same markers.
        List<ImageView> rebuilt = markers(openAgain());
        for (int i = 0; i < expected.length; i++) {
            assertEquals("rebuilt marker " + i, expected[i], rebuilt.get(i).getVisibility());
        }
    }

    @Test
    public void discoveredMarkerHidesAtOnceWhileShowDiscoveredIsOff() {
        MapsActivity maps = openMaps();
        Dialog filter = openFilter(maps);
        // Lorebooks turned on and show-discovered turned off, then saved.
        filter.<CheckBox>findViewById(R.id.lorebooksCheckBox).performClick();
        filter.<CheckBox>findViewById(R.id.showDiscoveredCheckBox).performClick();
        ((MaterialToolbar) filter.findViewById(R.id.dialogToolbar).findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);

        // Index 5 is the first lorebook on the first region's map.
        ImageView lorebook = markers(maps).get(5);
        assertEquals(View.VISIBLE, lorebook.getVisibility());
        discover(maps, lorebook);
        // Lorebook keys carry only a book number and no map name.
        assertTrue(stored("poi_lorebook_100"));
        // Hidden at once after discovery, without saving the filter again.
        assertEquals(View.GONE, lorebook.getVisibility());
    }

    @Test
    public void mapItemsListSharesTheMarkersState() {
        MapsActivity maps = openMaps();
        // The first wayshrine is discovered on the map, so its list row starts marked.
        discover(maps, markers(maps).get(0));

        openSection(maps, 1);
        // The map section's layout is hidden while another section shows.
        assertEquals(View.GONE, maps.findViewById(R.id.mapItemsLayout).getVisibility());
        ViewPager pager = maps.findViewById(R.id.listViewPager);
        String[] tabs = {"lorebooks", "skyshards", "delves", "dungeons", "dolmens", "wayshrines"};
        assertEquals(tabs.length, pager.getAdapter().getCount());
        for (int i = 0; i < tabs.length; i++) {
            // Each tab title is looked up as the string resource named after the tab's key.
            int id = maps.getResources().getIdentifier(tabs[i], "string", maps.getPackageName());
            assertEquals(maps.getString(id), pager.getAdapter().getPageTitle(i).toString());
        }
        int saved = maps.getColor(R.color.saved_item_color);

        // Lorebooks keep their whole name; tapping one stores it as the map's book marker.
        RecyclerView lorebooks = shownList(maps, R.id.listViewPager);
        assertEquals("Lorebook: The Ansei Way", ((TextView) row(lorebooks, 0).findViewById(R.id.poiNameTextView)).getText().toString());
        // Tapping an unmarked lorebook row gives it the saved colour and stores the same key the
        // map's lorebook marker uses.
        assertEquals(saved, background(tapRow(lorebooks, 0)));
        assertTrue(stored("poi_lorebook_100"));

        // Page 5 is wayshrines; its row 0 is the wayshrine discovered on the map, so it starts
        // with the saved colour.
        pager.setCurrentItem(5);
        ShadowLooper.idleMainLooper();
        RecyclerView wayshrines = shownList(maps, R.id.listViewPager);
        assertEquals("Satakalaam Wayshrine", ((TextView) row(wayshrines, 0).findViewById(R.id.poiNameTextView)).getText().toString());
        assertEquals(saved, background(row(wayshrines, 0)));
        // Tapping a marked row clears it: the background returns to the main colour and the key is
        // unset.
        assertEquals(maps.getColor(R.color.main_background_color), background(tapRow(wayshrines, 0)));
        assertFalse(stored("poi_alikr_desert_0_1"));

        // Back on the map, the markers show both list changes: the wayshrine icon is plain again
        // and the lorebook icon shows discovered.
        openSection(maps, 0);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.mapItemsLayout).getVisibility());
        List<ImageView> markers = markers(maps);
        assertEquals(R.drawable.poi_wayshrine, icon(markers.get(0)));
        assertEquals(R.drawable.lorebook_discovered, icon(markers.get(5)));
    }

    @Test
    public void otherLorebooksChecklist() {
        MapsActivity maps = openMaps();
        openSection(maps, 2);
        RecyclerView list = shownList(maps, R.id.otherLorebooksViewPager);
        // This list holds three lorebooks.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Lorebook: Brief History of the Empire", ((TextView) row(list, 0).findViewById(R.id.poiNameTextView)).getText().toString());
        assertEquals(maps.getColor(R.color.saved_item_color), background(tapRow(list, 0)));
        assertTrue(stored("poi_lorebook_901"));
        // A second tap on the same row clears the key.
        tapRow(list, 0);
        assertFalse(stored("poi_lorebook_901"));
    }

    @Test
    public void questsAndOtherQuestsChecklists() {
        MapsActivity maps = openMaps();
        // Alik'r Desert has quests and fishing: map, items, lorebooks, quests, other quests, fishing.
        openSection(maps, 3);
        ViewPager pager = maps.findViewById(R.id.questsViewPager);
        assertEquals("Zone Story", pager.getAdapter().getPageTitle(0).toString());
        RecyclerView quests = shownList(maps, R.id.questsViewPager);
        View quest = tapRow(quests, 0);
        assertEquals("Shadows over Alik'r Desert", ((TextView) quest.findViewById(R.id.questNameTextView)).getText().toString());
        // The skill points label is the resource text followed directly by the count, with no
        // separator.
        assertEquals(maps.getString(R.string.skill_points) + "1", ((TextView) quest.findViewById(R.id.questSkillPointsTextView)).getText().toString());
        assertEquals(maps.getColor(R.color.saved_item_color), background(quest));
        // Quest keys name the map, the quest group and the quest number from 1.
        assertTrue(stored("quest_alikr_desert_main_1"));

        openSection(maps, 4);
        RecyclerView otherQuests = shownList(maps, R.id.otherQuestsViewPager);
        View other = tapRow(otherQuests, 1);
        assertEquals("The Tharn Speaks", ((TextView) other.findViewById(R.id.questNameTextView)).getText().toString());
        // Rows from the other quests list hide the skill points view.
        assertEquals(View.GONE, other.findViewById(R.id.questSkillPointsTextView).getVisibility());
        // Row 1 stores key main_quest_2, numbered from 1 like the rest.
        assertTrue(stored("quest_other_quests_main_quest_2"));

        // Sentinel has quests but no fishing: map, items, lorebooks, quests, other quests.
        select(maps.findViewById(R.id.locationMapsSpinner), 1);
        // Item 4 still opens other quests, since only the fishing section is missing.
        openSection(maps, 4);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.otherQuestsViewPager).getVisibility());
        // Wayrest has neither: map, items, lorebooks, other quests.
        select(maps.findViewById(R.id.allMapsSpinner), STORMHAVEN);
        select(maps.findViewById(R.id.locationMapsSpinner), 1);
        // Without quests, item 3 opens other quests.
        openSection(maps, 3);
        assertEquals(View.VISIBLE, maps.findViewById(R.id.otherQuestsViewPager).getVisibility());
        assertEquals(View.GONE, maps.findViewById(R.id.questsViewPager).getVisibility());
    }

    @Test
    public void fishingChecklistColoursNamesByQuality() {
        MapsActivity maps = openMaps();
        openSection(maps, 5);
        assertEquals("Lake", ((ViewPager) maps.findViewById(R.id.fishingViewPager)).getAdapter().getPageTitle(0).toString());
        RecyclerView fishes = shownList(maps, R.id.fishingViewPager);
        // Expected text colours of the first three fish rows, in row order.
        int[] colours = {R.color.green, R.color.blue, R.color.purple};
        for (int i = 0; i < colours.length; i++) {
            TextView fishName = row(fishes, i).findViewById(R.id.fishNameTextView);
            assertEquals(maps.getColor(colours[i]), fishName.getCurrentTextColor());
        }
        assertEquals("Alik'r Silver Perch", ((TextView) row(fishes, 0).findViewById(R.id.fishNameTextView)).getText().toString());
        // Tapping a fish row gives it the saved colour and stores its key under the active
        // character.
        assertEquals(maps.getColor(R.color.saved_item_color), background(tapRow(fishes, 0)));
        assertTrue(stored("fish_alikr_desert_lake_1"));
    }

    @Test
    public void manualOpensByItselfUntilDontShowAgainAndFromItsMenuItem() {
        MapsActivity maps = openMaps();
        // The manual opens on its own at first launch, so right after openMaps it is the latest
        // dialog.
        Dialog manual = ShadowDialog.getLatestDialog();
        assertTrue(manual.isShowing());
        assertEquals(maps.getString(R.string.maps_manual), ((TextView) manual.findViewById(R.id.manualTextTextView)).getText().toString());
        // Ticking the box stores the choice before the dialog is dismissed.
        manual.<CheckBox>findViewById(R.id.dontShowAgainCheckBox).performClick();
        manual.dismiss();

        MapsActivity again = openAgain();
        // No new dialog on the next build: the latest one shown is still the first manual.
        assertEquals(manual, ShadowDialog.getLatestDialog());

        shadowOf(again).clickMenuItem(R.id.mapsManual);
        Dialog fromMenu = ShadowDialog.getLatestDialog();
        // The menu item still opens a new manual with the choice stored, and its box shows that
        // choice.
        assertTrue(fromMenu != manual && fromMenu.isShowing());
        assertTrue(fromMenu.<CheckBox>findViewById(R.id.dontShowAgainCheckBox).isChecked());
    }
}
