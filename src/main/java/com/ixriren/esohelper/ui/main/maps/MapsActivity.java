/*
 * Shows a per-character map browser: a region spinner picks one group of maps loaded from JSON raw
 * resources, a location spinner picks one map, and arrow buttons step through that map's image
 * pages. For the current page, showPage builds a zoomable map view with POI icons and fills the
 * tab lists read by PoiPagerAdapter; each icon's image depends on a per-character discovered flag
 * from the key-value repository. A menu switches between six sections (map, item list, other
 * lorebooks, quests, other quests, fishing) and opens a filter dialog whose save action shows or
 * hides the icon views by matching icon names. onCreate must set the selected character before
 * setupSelectors, because updatePoiIcon reads it. refreshPagers resets to page 1 and rebuilds
 * every pager adapter.
 */
package com.ixriren.esohelper.ui.main.maps;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityMapsBinding;
import com.ixriren.esohelper.binding.FilterMapsDialogBinding;
import com.ixriren.esohelper.core.DialogHelper;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.core.widget.PoiMapView;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.maps.FishesType;
import com.ixriren.esohelper.model.maps.Map;
import com.ixriren.esohelper.model.maps.MapsFilter;
import com.ixriren.esohelper.model.maps.MapsFilterTitle;
import com.ixriren.esohelper.model.maps.Poi;
import com.ixriren.esohelper.model.maps.QuestsType;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;
import com.ixriren.esohelper.ui.main.maps.adapters.FilterAdapter;
import com.ixriren.esohelper.ui.main.maps.adapters.MapAdapter;
import com.ixriren.esohelper.ui.main.maps.adapters.StringAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MapsActivity extends AdsActivity {

    private ActivityMapsBinding binding;
    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;
    /**
     * One row per region, in the order of the array literal in loadMapData; the row index is the
     * position in allMapsSpinner and the value stored under "selected_all_maps_id".
     */
    private Map[][] mapsByRegion;
    /**
     * The row of mapsByRegion for the selected region; locationMapsSpinner positions and
     * "selected_location_maps_id" index into it.
     */
    private Map[] regionMaps;
    /**
     * The map whose images, POIs, quests and fishes are shown; every per-page array of it is
     * indexed by currentPage - 1.
     */
    private Map currentMap;
    /**
     * Display names parallel to mapsByRegion, one per region, taken from the first map of each
     * region.
     */
    private String[] regionNames;
    /**
     * Quest types of currentMap; when empty, the quests entry is left out of the section menu and
     * the numbering in onSectionSelected shifts.
     */
    private QuestsType[] quests;
    /**
     * Loaded once in setupSelectors and shared by every map, unlike quests.
     */
    private QuestsType[] otherQuests;
    /**
     * Fish types of currentMap; when empty, the fishing entry is left out of the section menu.
     */
    private FishesType[] fishes;
    /**
     * 1-based page number of the current map image; the text view shows this number, and array
     * lookups use currentPage - 1.
     */
    private int currentPage = 1;
    /**
     * Number of image pages of currentMap, set in refreshPagers; onNextPage disables the next
     * button when currentPage reaches it.
     */
    private int imageCount;
    /**
     * Lorebook POIs not tied to any map, shown by LorebooksPagerAdapter.
     */
    private Poi[] lorebookPois;
    /**
     * True until the first region selection callback, which then restores the saved location
     * instead of replacing the location adapter.
     */
    private boolean initialLoad = true;
    /**
     * Icon views returned by PoiMapView.bindMap for the current page. saveFilters expects the
     * plain POIs first, in getPois order, followed by the lorebook POIs.
     */
    private ArrayList<ImageView> poiIcons = new ArrayList<>();
    /**
     * Tab titles parallel to poiKeys; both are rebuilt and sorted by their integer in showPage, so
     * position i of one matches position i of the other.
     */
    private ArrayList<Pair<Integer, String>> poiTitles = new ArrayList<>();
    /**
     * Tab keys for PoiPagerAdapter: the integer orders the tabs and the string is the
     * not-discovered icon name, or "lorebook" for the book POIs.
     */
    private ArrayList<Pair<Integer, String>> poiKeys = new ArrayList<>();

    /**
     * Builds the region and location selectors, restores the saved selection and shows the first
     * page. It needs binding and keyValueRepository set and a selected character, as onCreate
     * provides.
     */
    private void setupSelectors() {
        // mapsByRegion and regionNames must exist before the saved indexes are applied to them.
        loadMapData();

        // The stored region and location indexes have to be within the bounds of mapsByRegion and
        // its row; the lookups below use them directly.
        regionMaps = mapsByRegion[AppPreferences.getMapsFilterValue(MapsActivity.this, "selected_all_maps_id")];
        currentMap = regionMaps[AppPreferences.getMapsFilterValue(MapsActivity.this, "selected_location_maps_id")];
        quests = currentMap.getQuestsTypes();
        fishes = currentMap.getFishesTypes();

        // Lorebooks and other quests are global, so they are read here once rather than on each
        // map change.
        lorebookPois = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.other_lorebooks, Poi[].class);
        otherQuests = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.other_quests, QuestsType[].class);

        // Start on the map section, with every pager hidden.
        setSectionVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);

        binding.locationMapsSpinner.setAdapter(new MapAdapter(regionMaps));
        // Picking a location swaps currentMap together with its quests and fishes, rebuilds all
        // pagers from page 1 and saves the position so the next launch restores it.
        binding.locationMapsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                currentMap = regionMaps[position];
                quests = currentMap.getQuestsTypes();
                fishes = currentMap.getFishesTypes();
                refreshPagers();
                AppPreferences.setMapsFilterValue(MapsActivity.this, "selected_location_maps_id", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        binding.allMapsSpinner.setAdapter(new StringAdapter(regionNames));
        // Picking a region saves its position and points regionMaps at that region's row of
        // mapsByRegion.
        binding.allMapsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                regionMaps = mapsByRegion[position];
                AppPreferences.setMapsFilterValue(MapsActivity.this, "selected_all_maps_id", position);
                // The location spinner already holds the restored region's maps on the first
                // callback, so it only reselects the saved location. Later region changes install
                // an adapter over the new region's maps so the location list matches the region.
                if (initialLoad) {
                    binding.locationMapsSpinner.setSelection(AppPreferences.getMapsFilterValue(MapsActivity.this, "selected_location_maps_id"));
                } else {
                    binding.locationMapsSpinner.setAdapter(new MapAdapter(regionMaps));
                }
                // From here on, region changes are treated as user changes.
                initialLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The saved selections are applied only after both listeners are attached, so the
        // callbacks run with these positions.
        binding.allMapsSpinner.setSelection(AppPreferences.getMapsFilterValue(MapsActivity.this, "selected_all_maps_id"));
        binding.locationMapsSpinner.setSelection(AppPreferences.getMapsFilterValue(MapsActivity.this, "selected_location_maps_id"));

        // Builds page 1 of currentMap straight away, without waiting for a spinner callback.
        refreshPagers();
    }

    /**
     * Reads each region's JSON raw resource as an array of Map, then builds mapsByRegion and
     * regionNames in the same order. Inserting a region anywhere but the end shifts the indexes
     * already stored in the preferences.
     */
    private void loadMapData() {
        final Map[] alikrDesert = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.alikr_desert_map, Map[].class);
        final Map[] auridon = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.auridon_map, Map[].class);
        final Map[] balFoyen = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.bal_foyen_map, Map[].class);
        final Map[] bangkorai = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.bangkorai_map, Map[].class);
        final Map[] betnikh = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.betnikh_map, Map[].class);
        final Map[] bleakrockIsle = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.bleakrock_isle_map, Map[].class);
        final Map[] clockworkCity = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.clockwork_city_map, Map[].class);
        final Map[] coldHarbour = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.coldharbour_map, Map[].class);
        final Map[] craglorn = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.craglorn_map, Map[].class);
        final Map[] cyrodiil = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.cyrodiil_map, Map[].class);
        final Map[] deshaan = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.deshaan_map, Map[].class);
        final Map[] eastmarch = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.eastmarch_map, Map[].class);
        final Map[] glenumbra = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.glenumbra_map, Map[].class);
        final Map[] goldCoast = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.gold_coast_map, Map[].class);
        final Map[] grahtwood = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.grahtwood_map, Map[].class);
        final Map[] greenshade = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.greenshade_map, Map[].class);
        final Map[] hewsBane = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.hews_bane_map, Map[].class);
        final Map[] imperialCity = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.imperial_city_map, Map[].class);
        final Map[] khenarthisRoost = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.khenarthis_roost_map, Map[].class);
        final Map[] malabalTor = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.malabal_tor_map, Map[].class);
        final Map[] murkmire = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.murkmire_map, Map[].class);
        final Map[] northernElsweyr = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.northern_elsweyr_map, Map[].class);
        final Map[] reapersMarch = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.reapers_march_map, Map[].class);
        final Map[] rivenspire = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.rivenspire_map, Map[].class);
        final Map[] shadowfen = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.shadowfen_map, Map[].class);
        final Map[] southernElsweyr = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.southern_elsweyr_map, Map[].class);
        final Map[] stonefalls = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.stonefalls_map, Map[].class);
        final Map[] stormhaven = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.stormhaven_map, Map[].class);
        final Map[] strosMKai = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.stros_mkai_map, Map[].class);
        final Map[] summerset = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.summerset_map, Map[].class);
        final Map[] theReach = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.the_reach_map, Map[].class);
        final Map[] theRift = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.the_rift_map, Map[].class);
        final Map[] vvardenfell = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.vvardenfell_map, Map[].class);
        final Map[] westernSkyrim = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.western_skyrim_map, Map[].class);
        final Map[] wrothgar = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.wrothgar_map, Map[].class);
        final Map[] eyevea = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.eyevea_map, Map[].class);
        final Map[] earthforge = ResourceHelper.readJsonResource(MapsActivity.this, R.raw.the_earth_forge_map, Map[].class);

        // Position in this literal is the region index used by the spinner and the saved
        // preference, so it must stay in step with regionNames below.
        mapsByRegion = new Map[][]{alikrDesert, auridon, balFoyen, bangkorai, betnikh,
                bleakrockIsle, clockworkCity, coldHarbour, craglorn, cyrodiil,
                deshaan, eastmarch, glenumbra, goldCoast, grahtwood,
                greenshade, hewsBane, imperialCity, khenarthisRoost, malabalTor,
                murkmire, northernElsweyr, reapersMarch, rivenspire, shadowfen,
                southernElsweyr, stonefalls, stormhaven, strosMKai, summerset,
                theReach, theRift, vvardenfell, westernSkyrim,
                wrothgar, eyevea, earthforge};

        // Each region's name comes from its first map, so every region file must hold at least one
        // map or this indexing throws.
        regionNames = new String[]{alikrDesert[0].getName(), auridon[0].getName(), balFoyen[0].getName(), bangkorai[0].getName(), betnikh[0].getName(),
                bleakrockIsle[0].getName(), clockworkCity[0].getName(), coldHarbour[0].getName(), craglorn[0].getName(), cyrodiil[0].getName(),
                deshaan[0].getName(), eastmarch[0].getName(), glenumbra[0].getName(), goldCoast[0].getName(), grahtwood[0].getName(),
                greenshade[0].getName(), hewsBane[0].getName(), imperialCity[0].getName(), khenarthisRoost[0].getName(), malabalTor[0].getName(),
                murkmire[0].getName(), northernElsweyr[0].getName(), reapersMarch[0].getName(), rivenspire[0].getName(), shadowfen[0].getName(),
                southernElsweyr[0].getName(), stonefalls[0].getName(), stormhaven[0].getName(), strosMKai[0].getName(), summerset[0].getName(),
                theReach[0].getName(), theRift[0].getName(), vvardenfell[0].getName(), westernSkyrim[0].getName(),
                wrothgar[0].getName(), eyevea[0].getName(), earthforge[0].getName()};
    }

    /**
     * Returns to page 1 of currentMap and rebuilds the map view and all five pagers. It is called
     * after a location or character change, so the icons and lists reflect the new state.
     */
    private void refreshPagers() {
        currentPage = 1;
        binding.mapNumberTextView.setText(String.valueOf(currentPage));
        // showPage fills poiKeys and poiTitles, which the PoiPagerAdapter created below reads.
        showPage(currentPage - 1);
        resetHint();
        binding.listViewPager.setAdapter(new PoiPagerAdapter(getSupportFragmentManager()));
        binding.otherLorebooksViewPager.setAdapter(new LorebooksPagerAdapter(getSupportFragmentManager()));
        binding.questsViewPager.setAdapter(new QuestsPagerAdapter(getSupportFragmentManager()));
        binding.otherQuestsViewPager.setAdapter(new OtherQuestsPagerAdapter(getSupportFragmentManager()));
        binding.fishingViewPager.setAdapter(new FishesPagerAdapter(getSupportFragmentManager()));

        // The arrow buttons appear only for multi-page maps. Previous starts disabled because the
        // view is on page 1; for example, imageCount 3 shows the arrows with only next enabled.
        imageCount = currentMap.getMapsImages().length;
        if (imageCount > 1) {
            binding.arrowButtonsLayout.setVisibility(View.VISIBLE);
            binding.previousButton.setEnabled(false);
            binding.nextButton.setEnabled(true);
        } else {
            binding.arrowButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh PoiMapView for the image at pageIndex (0-based), sets each POI's icon from
     * its discovered flag, and collects one tab per POI category. It then swaps the view into the
     * layout and resets the item list pager.
     */
    private void showPage(int pageIndex) {
        PoiMapView mapView = new PoiMapView(this);
        mapView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mapView.setImage(ImageSource.asset(currentMap.getMapsImages()[pageIndex]));

        // A confirmed single tap on a loaded image clears the POI hint; taps before the image is
        // ready are consumed without effect.
        GestureDetector detector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mapView.isReady()) {
                    resetHint();
                }
                return true;
            }
        });

        // The detector's result is returned as the touch listener's result.
        mapView.setOnTouchListener((v, event) -> detector.onTouchEvent(event));
        mapView.setMinimumScaleType(4);
        // The tab lists are rebuilt from scratch for each page, so stale categories from the
        // previous page or map must go.
        poiKeys.clear();
        poiTitles.clear();

        // Book POIs are optional per map. When they exist, there must be an entry for pageIndex;
        // an empty one adds neither icons nor a tab.
        if (currentMap.getBookPois() != null) {
            if (currentMap.getBookPois()[pageIndex].length != 0) {
                for (Poi poi : currentMap.getBookPois()[pageIndex]) {
                    // Lorebook flags are keyed only by POI id, while plain POI flags below also
                    // include the map id and page.
                    updatePoiIcon(poi, "poi_lorebook_" + poi.getId());
                }
                // Key 0 sorts the lorebook tab ahead of every category below.
                poiKeys.add(Pair.create(0, "lorebook"));
                poiTitles.add(Pair.create(0, getString(R.string.lorebooks)));
            }
        }

        for (Poi poi : currentMap.getPois()[pageIndex]) {
            // The discovered flag key combines map id, 0-based page and POI id; for example, page
            // index 1 and POI id 7 give "poi_<mapId>_1_7".
            updatePoiIcon(poi, "poi_" + currentMap.getId() + "_" + pageIndex + "_" + poi.getId());

            // Both stay null for icon names with no case below, so such POIs get an icon on the
            // map but no tab.
            Pair<Integer, String> key = null;
            Pair<Integer, String> title = null;

            // The number orders the tabs of the item list
            switch (poi.getIconNotDiscovered()) {
                case "poi_skyshard":
                    key = Pair.create(1, poi.getIconNotDiscovered());
                    title = Pair.create(1, getString(R.string.skyshards));
                    break;

                // The two icon names give two distinct keys sharing number 2 and the same title,
                // so each passes the contains check and gets its own tab.
                case "poi_delve":
                case "poi_group_delve":
                    key = Pair.create(2, poi.getIconNotDiscovered());
                    title = Pair.create(2, getString(R.string.delves));
                    break;

                case "poi_dungeon":
                    key = Pair.create(3, poi.getIconNotDiscovered());
                    title = Pair.create(3, getString(R.string.dungeons));
                    break;

                case "poi_group_boss":
                case "poi_group_event_boss":
                    key = Pair.create(6, poi.getIconNotDiscovered());
                    title = Pair.create(6, getString(R.string.group_bosses));
                    break;

                case "poi_crafting_site":
                    key = Pair.create(8, poi.getIconNotDiscovered());
                    title = Pair.create(8, getString(R.string.crafting_sites));
                    break;

                case "poi_mundus":
                    key = Pair.create(10, poi.getIconNotDiscovered());
                    title = Pair.create(10, getString(R.string.mundus_stones));
                    break;

                case "poi_wayshrine":
                    key = Pair.create(9, poi.getIconNotDiscovered());
                    title = Pair.create(9, getString(R.string.wayshrines));
                    break;

                case "poi_group_dungeon":
                    key = Pair.create(4, poi.getIconNotDiscovered());
                    title = Pair.create(4, getString(R.string.group_dungeons));
                    break;

                case "poi_striking_locale":
                case "poi_group_striking_locale":
                    key = Pair.create(7, poi.getIconNotDiscovered());
                    title = Pair.create(7, getString(R.string.striking_locales));
                    break;

                case "poi_dolmen":
                    key = Pair.create(5, poi.getIconNotDiscovered());
                    title = Pair.create(5, getString(R.string.dolmens));
                    break;

                case "wrothgar_relic_hunter":
                    key = Pair.create(11, poi.getIconNotDiscovered());
                    title = Pair.create(11, getString(R.string.wrothgar_relic_hunter));
                    break;

                case "the_lady_in_the_cistern":
                    key = Pair.create(12, poi.getIconNotDiscovered());
                    title = Pair.create(12, getString(R.string.the_lady_in_the_cistern));
                    break;

                case "breaking_and_entering":
                    key = Pair.create(13, poi.getIconNotDiscovered());
                    title = Pair.create(13, getString(R.string.breaking_and_entering));
                    break;

                case "ancestral_tombs_hunter":
                    key = Pair.create(14, poi.getIconNotDiscovered());
                    title = Pair.create(14, getString(R.string.ancestral_tombs_hunter));
                    break;

                case "strider_caravaner":
                    key = Pair.create(15, poi.getIconNotDiscovered());
                    title = Pair.create(15, getString(R.string.strider_caravaner));
                    break;

                case "the_pilgrims_path":
                    key = Pair.create(16, poi.getIconNotDiscovered());
                    title = Pair.create(16, getString(R.string.the_pilgrims_path));
                    break;

                case "tribunal_preacher":
                    key = Pair.create(17, poi.getIconNotDiscovered());
                    title = Pair.create(17, getString(R.string.tribunal_preacher));
                    break;

                case "daedric_explorer":
                    key = Pair.create(18, poi.getIconNotDiscovered());
                    title = Pair.create(18, getString(R.string.daedric_explorer));
                    break;

                case "precursor_maker":
                    key = Pair.create(19, poi.getIconNotDiscovered());
                    title = Pair.create(19, getString(R.string.precursor_maker));
                    break;

                case "relics_of_summerset":
                    key = Pair.create(20, poi.getIconNotDiscovered());
                    title = Pair.create(20, getString(R.string.relics_of_summerset));
                    break;

                case "chronic_chronologer":
                    key = Pair.create(21, poi.getIconNotDiscovered());
                    title = Pair.create(21, getString(R.string.chronic_chronologer));
                    break;

                case "poems_of_nothing":
                    key = Pair.create(22, poi.getIconNotDiscovered());
                    title = Pair.create(22, getString(R.string.poems_of_nothing));
                    break;

                case "vine_tongue_traveler":
                    key = Pair.create(23, poi.getIconNotDiscovered());
                    title = Pair.create(23, getString(R.string.vine_tongue_traveler));
                    break;

                case "dragonguard_scholar":
                    key = Pair.create(24, poi.getIconNotDiscovered());
                    title = Pair.create(24, getString(R.string.dragonguard_scholar));
                    break;

                case "mural_mender":
                    key = Pair.create(25, poi.getIconNotDiscovered());
                    title = Pair.create(25, getString(R.string.mural_mender));
                    break;

                case "legacy_slayer":
                    key = Pair.create(26, poi.getIconNotDiscovered());
                    title = Pair.create(26, getString(R.string.legacy_slayer));
                    break;

                case "pieces_of_history":
                    key = Pair.create(27, poi.getIconNotDiscovered());
                    title = Pair.create(27, getString(R.string.pieces_of_history));
                    break;

                case "theater_critic":
                    key = Pair.create(28, poi.getIconNotDiscovered());
                    title = Pair.create(28, getString(R.string.theater_critic));
                    break;

                case "an_instrumental_triumph":
                    key = Pair.create(29, poi.getIconNotDiscovered());
                    title = Pair.create(29, getString(R.string.an_instrumental_triumph));
                    break;

                case "giant_cheese_connoisseur":
                    key = Pair.create(30, poi.getIconNotDiscovered());
                    title = Pair.create(30, getString(R.string.giant_cheese_connoisseur));
                    break;

                case "offerings_to_the_old_spirits":
                    key = Pair.create(31, poi.getIconNotDiscovered());
                    title = Pair.create(31, getString(R.string.offerings_to_the_old_spirits));
                    break;
            }

            // The contains check relies on Pair.equals comparing both the number and the icon
            // name, so each category appears once however many POIs it has.
            if (key != null && title != null) {
                if (!poiKeys.contains(key)) {
                    poiKeys.add(key);
                    poiTitles.add(title);
                }
            }
        }

        // Collections.sort is stable and both lists were filled in the same order with the same
        // numbers, so sorting each by number keeps poiKeys and poiTitles aligned even when numbers
        // repeat.
        Collections.sort(poiKeys, new Comparator<Pair<Integer, String>>() {
            @Override
            public int compare(Pair<Integer, String> a, Pair<Integer, String> b) {
                if (a.first < b.first) {
                    return -1;
                } else if (a.first.equals(b.first)) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        Collections.sort(poiTitles, new Comparator<Pair<Integer, String>>() {
            @Override
            public int compare(Pair<Integer, String> a, Pair<Integer, String> b) {
                if (a.first < b.first) {
                    return -1;
                } else if (a.first.equals(b.first)) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        // The previous map view is dropped so only one image is in the layout.
        binding.mapImageLayout.removeAllViews();
        // bindMap returns the icon views in the order saveFilters indexes them, replacing the list
        // held for the previous page.
        poiIcons = mapView.bindMap(binding, keyValueRepository, pageIndex, currentMap);
        binding.mapImageLayout.addView(mapView);
        // A new adapter is needed because poiKeys and poiTitles were just rebuilt and the pager
        // must reread their count and titles.
        binding.listViewPager.setAdapter(new PoiPagerAdapter(getSupportFragmentManager()));
    }

    /**
     * Applies one visibility to each of the six section views, in this parameter order; callers
     * make at most one of them VISIBLE.
     */
    private void setSectionVisibility(int mapVisibility, int pagerVisibility, int lorebooksPagerVisibility, int questsPagerVisibility, int otherQuestsPagerVisibility, int fishesPagerVisibility) {
        binding.mapItemsLayout.setVisibility(mapVisibility);
        binding.listViewPager.setVisibility(pagerVisibility);
        binding.otherLorebooksViewPager.setVisibility(lorebooksPagerVisibility);
        binding.questsViewPager.setVisibility(questsPagerVisibility);
        binding.otherQuestsViewPager.setVisibility(otherQuestsPagerVisibility);
        binding.fishingViewPager.setVisibility(fishesPagerVisibility);
    }

    /**
     * Sets the POI's current icon to its discovered or not-discovered variant, based on the
     * boolean stored for the selected character under the given key. A false result from the
     * repository gives the not-discovered icon.
     */
    private void updatePoiIcon(Poi poi, String id) {
        if (!keyValueRepository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), id)) {
            poi.setIcon(poi.getIconNotDiscovered());
        } else {
            poi.setIcon(poi.getIconDiscovered());
        }
    }

    /**
     * Builds the full-screen filter dialog from two lists: plain toggles and extended achievement
     * toggles grouped under title rows. The save item hands the same lists to saveFilters, which
     * reads the stored value for each id and falls back to the default given here.
     */
    private void showFilterDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this, R.style.AlertDialogFullScreenTheme).create();

        FilterMapsDialogBinding filterDialogBinding = FilterMapsDialogBinding.inflate(LayoutInflater.from(this), null, false);

        List<MapsFilter> mapsFilters = new ArrayList<>();
        // "show_discovered" has no case of its own in saveFilters; it only decides whether
        // discovered variants stay visible for the other filters.
        mapsFilters.add(new MapsFilter("show_discovered", true));

        mapsFilters.add(new MapsFilter("dolmens", true));
        mapsFilters.add(new MapsFilter("delves", true));
        mapsFilters.add(new MapsFilter("dungeons", true));
        mapsFilters.add(new MapsFilter("group_bosses", true));
        mapsFilters.add(new MapsFilter("crafting_sites", true));
        mapsFilters.add(new MapsFilter("striking_locales", true));
        mapsFilters.add(new MapsFilter("mundus_stones", true));
        mapsFilters.add(new MapsFilter("wayshrines", true));

        // These default to false, so their icons are hidden by the save action until the stored
        // value turns them on.
        mapsFilters.add(new MapsFilter("group_dungeons", false));
        mapsFilters.add(new MapsFilter("houses", false));
        mapsFilters.add(new MapsFilter("skyshards", false));
        mapsFilters.add(new MapsFilter("lorebooks", false));
        mapsFilters.add(new MapsFilter("treasure_maps", false));
        mapsFilters.add(new MapsFilter("survey_reports", false));
        mapsFilters.add(new MapsFilter("dragonscours", false));

        mapsFilters.add(new MapsFilter("foul", false));
        mapsFilters.add(new MapsFilter("lake", false));
        mapsFilters.add(new MapsFilter("ocean", false));
        mapsFilters.add(new MapsFilter("river", false));

        List<MapsFilter> mapsFiltersExtended = new ArrayList<>();

        // Title rows are section headers only; saveFilters skips them by type.
        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.aldmeri_dominion_daggerfall_covenant_ebonheart_pact)));
        mapsFiltersExtended.add(new MapsFilter("i_like_maiq", false, "i_like_maiq", getString(R.string.i_like_maiq)));
        mapsFiltersExtended.add(new MapsFilter("lightbringer_give_to_the_poor_crime_pays", false, "lightbringer_give_to_the_poor_crime_pays", getString(R.string.lightbringer_give_to_the_poor_crime_pays)));
        mapsFiltersExtended.add(new MapsFilter("this_ones_on_me", false, "this_ones_on_me", getString(R.string.this_ones_on_me)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.aldmeri_dominion_grahtwood)));
        mapsFiltersExtended.add(new MapsFilter("peacemaker", false, "peacemaker", getString(R.string.peacemaker)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.daggerfall_covenant_stormhaven)));
        mapsFiltersExtended.add(new MapsFilter("nose_diver", false, "nose_diver", getString(R.string.nose_diver)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.craglorn)));
        mapsFiltersExtended.add(new MapsFilter("earthly_possessions", false, "earthly_possessions", getString(R.string.earthly_possessions)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.orsinium)));
        mapsFiltersExtended.add(new MapsFilter("one_last_brawl", false, "one_last_brawl", getString(R.string.one_last_brawl)));
        mapsFiltersExtended.add(new MapsFilter("orsinium_patron", false, "orsinium_patron", getString(R.string.orsinium_patron)));
        mapsFiltersExtended.add(new MapsFilter("wrothgar_cliff_jumper", false, "wrothgar_cliff_jumper", getString(R.string.wrothgar_cliff_jumper)));
        mapsFiltersExtended.add(new MapsFilter("wrothgar_relic_hunter", false, "wrothgar_relic_hunter", getString(R.string.wrothgar_relic_hunter)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.thieves_guild)));
        mapsFiltersExtended.add(new MapsFilter("a_cutpurse_above", false, "a_cutpurse_above", getString(R.string.a_cutpurse_above)));
        mapsFiltersExtended.add(new MapsFilter("breaking_and_entering", false, "breaking_and_entering", getString(R.string.breaking_and_entering)));
        mapsFiltersExtended.add(new MapsFilter("the_lady_in_the_cistern", false, "the_lady_in_the_cistern", getString(R.string.the_lady_in_the_cistern)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.dark_brotherhood)));
        mapsFiltersExtended.add(new MapsFilter("litany_of_blood", false, "litany_of_blood", getString(R.string.litany_of_blood)));
        mapsFiltersExtended.add(new MapsFilter("lonely_sentinel", false, "lonely_sentinel", getString(R.string.lonely_sentinel)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.morrowind)));
        mapsFiltersExtended.add(new MapsFilter("ancestral_tombs_hunter", false, "ancestral_tombs_hunter", getString(R.string.ancestral_tombs_hunter)));
        mapsFiltersExtended.add(new MapsFilter("daedric_explorer", false, "daedric_explorer", getString(R.string.daedric_explorer)));
        mapsFiltersExtended.add(new MapsFilter("strider_caravaner", false, "strider_caravaner", getString(R.string.strider_caravaner)));
        mapsFiltersExtended.add(new MapsFilter("the_pilgrims_path", false, "the_pilgrims_path", getString(R.string.the_pilgrims_path)));
        mapsFiltersExtended.add(new MapsFilter("tribunal_preacher", false, "tribunal_preacher", getString(R.string.tribunal_preacher)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.clockwork_city)));
        mapsFiltersExtended.add(new MapsFilter("precursor_maker", false, "precursor_maker", getString(R.string.precursor_maker)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.summerset)));
        mapsFiltersExtended.add(new MapsFilter("a_book_and_its_cover", false, "a_book_and_its_cover", getString(R.string.a_book_and_its_cover)));
        mapsFiltersExtended.add(new MapsFilter("message_in_a_bottle", false, "message_in_a_bottle", getString(R.string.message_in_a_bottle)));
        mapsFiltersExtended.add(new MapsFilter("relics_of_summerset", false, "relics_of_summerset", getString(R.string.relics_of_summerset)));
        // The filter id "time_breaches" differs from the icon name "time_breach" that saveFilters
        // matches for it.
        mapsFiltersExtended.add(new MapsFilter("time_breaches", false, "time_breach", getString(R.string.time_breaches)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.murkmire)));
        mapsFiltersExtended.add(new MapsFilter("chronic_chronologer", false, "chronic_chronologer", getString(R.string.chronic_chronologer)));
        mapsFiltersExtended.add(new MapsFilter("poems_of_nothing", false, "poems_of_nothing", getString(R.string.poems_of_nothing)));
        mapsFiltersExtended.add(new MapsFilter("surreptitiously_shadowed", false, "surreptitiously_shadowed", getString(R.string.surreptitiously_shadowed)));
        mapsFiltersExtended.add(new MapsFilter("swamp_rescuer", false, "swamp_rescuer", getString(R.string.swamp_rescuer)));
        mapsFiltersExtended.add(new MapsFilter("vine_tongue_traveler", false, "vine_tongue_traveler", getString(R.string.vine_tongue_traveler)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.elsweyr)));
        mapsFiltersExtended.add(new MapsFilter("dragonguard_scholar", false, "dragonguard_scholar", getString(R.string.dragonguard_scholar)));
        mapsFiltersExtended.add(new MapsFilter("mural_mender", false, "mural_mender", getString(R.string.mural_mender)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.dragonhold)));
        mapsFiltersExtended.add(new MapsFilter("grappling_bow_pathfinder", false, "grappling_bow_pathfinder", getString(R.string.grappling_bow_pathfinder)));
        mapsFiltersExtended.add(new MapsFilter("legacy_slayer", false, "legacy_slayer", getString(R.string.legacy_slayer)));
        mapsFiltersExtended.add(new MapsFilter("liberator_of_the_lost", false, "liberator_of_the_lost", getString(R.string.liberator_of_the_lost)));
        mapsFiltersExtended.add(new MapsFilter("pieces_of_history", false, "pieces_of_history", getString(R.string.pieces_of_history)));
        mapsFiltersExtended.add(new MapsFilter("theater_critic", false, "theater_critic", getString(R.string.theater_critic)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.greymoor)));
        mapsFiltersExtended.add(new MapsFilter("an_instrumental_triumph", false, "an_instrumental_triumph", getString(R.string.an_instrumental_triumph)));
        mapsFiltersExtended.add(new MapsFilter("giant_cheese_connoisseur", false, "giant_cheese_connoisseur", getString(R.string.giant_cheese_connoisseur)));

        mapsFiltersExtended.add(new MapsFilterTitle(getString(R.string.markarth)));
        mapsFiltersExtended.add(new MapsFilter("a_friend_in_deed", false, "a_friend_in_deed", getString(R.string.a_friend_in_deed)));
        mapsFiltersExtended.add(new MapsFilter("offerings_to_the_old_spirits", false, "offerings_to_the_old_spirits", getString(R.string.offerings_to_the_old_spirits)));
        mapsFiltersExtended.add(new MapsFilter("red_eagles_flight", false, "red_eagles_flight", getString(R.string.red_eagles_flight)));

        FilterAdapter adapter = new FilterAdapter(mapsFilters, mapsFiltersExtended);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        filterDialogBinding.filterRecyclerView.setLayoutManager(linearLayoutManager);
        filterDialogBinding.filterRecyclerView.setAdapter(adapter);
        filterDialogBinding.toolbar.toolbar.inflateMenu(R.menu.menu_dialog_save);
        // The lambda captures the same lists shown in the dialog, so saveFilters walks exactly
        // these entries.
        filterDialogBinding.toolbar.toolbar.setOnMenuItemClickListener((MenuItem item) -> saveFilters(mapsFilters, mapsFiltersExtended, dialog, item));
        // Closing with the navigation button dismisses without reapplying any visibility.
        filterDialogBinding.toolbar.toolbar.setNavigationOnClickListener(view -> dialog.dismiss());
        dialog.setView(filterDialogBinding.getRoot());
        dialog.show();
    }

    /**
     * On the save item, recomputes the visibility of every icon view on the current page from the
     * stored filter values, then clears the hint and closes the dialog. Any other item does
     * nothing; true is returned in every case.
     */
    private boolean saveFilters(List<MapsFilter> mapsFilters, List<MapsFilter> mapsFiltersExtended, AlertDialog dialog, MenuItem item) {
        if (item.getItemId() == R.id.save) {
            // The first plainPoiCount entries of poiIcons belong to the plain POIs, in the same
            // order as getPois for this page.
            int plainPoiCount = currentMap.getPois()[currentPage - 1].length;
            boolean filterShowDiscovered = AppPreferences.getMapsFilter(MapsActivity.this, "show_discovered", true);

            for (int i = 0; i < plainPoiCount; i++) {
                // getIcon returns the variant chosen by updatePoiIcon, which is why each filter
                // checks both the discovered and not-discovered names.
                String icon = currentMap.getPois()[currentPage - 1][i].getIcon();
                ImageView imageView = poiIcons.get(i);

                // Each helper changes the view only when the icon matches its own names, so a view
                // is touched only by the filters for its category and left alone by the rest.
                for (MapsFilter mapsFilter : mapsFilters) {
                    boolean filterActive = AppPreferences.getMapsFilter(MapsActivity.this, mapsFilter.getId(), mapsFilter.getDefaultValue());

                    switch (mapsFilter.getId()) {
                        case "dungeons":
                            setIconVisibility("poi_dungeon", "poi_dungeon_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "delves":
                            setDoubleIconVisibility("poi_delve", "poi_group_delve", "poi_delve_discovered", "poi_group_delve_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "wayshrines":
                            setIconVisibility("poi_wayshrine", "poi_wayshrine_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "mundus_stones":
                            setIconVisibility("poi_mundus", "poi_mundus_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        // Both group boss icon names share one discovered name, passed twice.
                        case "group_bosses":
                            setDoubleIconVisibility("poi_group_boss", "poi_group_event_boss", "poi_group_boss_discovered", "poi_group_boss_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "crafting_sites":
                            setIconVisibility("poi_crafting_site", "poi_crafting_site_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "group_dungeons":
                            setIconVisibility("poi_group_dungeon", "poi_group_dungeon_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "dolmens":
                            setIconVisibility("poi_dolmen", "poi_dolmen_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "skyshards":
                            setIconVisibility("poi_skyshard", "poi_skyshard_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        // Treasure maps, survey reports and the fishing spots have no discovered
                        // variant, so show_discovered does not affect them.
                        case "treasure_maps":
                            setSingleIconVisibility("treasure_map", filterActive, icon, imageView);
                            break;

                        case "survey_reports":
                            setSingleIconVisibility("survey_report", filterActive, icon, imageView);
                            break;

                        case "dragonscours":
                            setIconVisibility("poi_dragonscour", "poi_dragonscour_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "striking_locales":
                            setDoubleIconVisibility("poi_striking_locale", "poi_group_striking_locale", "poi_striking_locale_discovered", "poi_group_striking_locale_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "houses":
                            setIconVisibility("poi_house", "poi_house_discovered", filterActive, filterShowDiscovered, icon, imageView);
                            break;

                        case "foul":
                            setSingleIconVisibility("fishing_foul", filterActive, icon, imageView);
                            break;

                        case "lake":
                            setSingleIconVisibility("fishing_lake", filterActive, icon, imageView);
                            break;

                        case "ocean":
                            setSingleIconVisibility("fishing_ocean", filterActive, icon, imageView);
                            break;

                        case "river":
                            setSingleIconVisibility("fishing_river", filterActive, icon, imageView);
                            break;
                    }
                }

                for (MapsFilter mapsFilter : mapsFiltersExtended) {
                    // Title rows carry no filter state, so they are skipped before reading any
                    // preference.
                    if (!(mapsFilter instanceof MapsFilterTitle)) {
                        boolean filterActive = AppPreferences.getMapsFilter(MapsActivity.this, mapsFilter.getId(), mapsFilter.getDefaultValue());

                        switch (mapsFilter.getId()) {
                            case "i_like_maiq":
                                setIconVisibility("i_like_maiq", "i_like_maiq_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "lightbringer_give_to_the_poor_crime_pays":
                                setIconVisibility("lightbringer_give_to_the_poor_crime_pays", "lightbringer_give_to_the_poor_crime_pays_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "this_ones_on_me":
                                setIconVisibility("this_ones_on_me", "this_ones_on_me_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "peacemaker":
                                setIconVisibility("peacemaker", "peacemaker_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "nose_diver":
                                setIconVisibility("nose_diver", "nose_diver_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "earthly_possessions":
                                setIconVisibility("earthly_possessions", "earthly_possessions_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "one_last_brawl":
                                setIconVisibility("one_last_brawl", "one_last_brawl_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "orsinium_patron":
                                setIconVisibility("orsinium_patron", "orsinium_patron_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "wrothgar_cliff_jumper":
                                setIconVisibility("wrothgar_cliff_jumper", "wrothgar_cliff_jumper_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "wrothgar_relic_hunter":
                                setIconVisibility("wrothgar_relic_hunter", "wrothgar_relic_hunter_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "a_cutpurse_above":
                                setIconVisibility("a_cutpurse_above", "a_cutpurse_above_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "breaking_and_entering":
                                setIconVisibility("breaking_and_entering", "breaking_and_entering_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "the_lady_in_the_cistern":
                                setIconVisibility("the_lady_in_the_cistern", "the_lady_in_the_cistern_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "litany_of_blood":
                                setIconVisibility("litany_of_blood", "litany_of_blood_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "lonely_sentinel":
                                setIconVisibility("lonely_sentinel", "lonely_sentinel_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "ancestral_tombs_hunter":
                                setIconVisibility("ancestral_tombs_hunter", "ancestral_tombs_hunter_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "daedric_explorer":
                                setIconVisibility("daedric_explorer", "daedric_explorer_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "strider_caravaner":
                                setIconVisibility("strider_caravaner", "strider_caravaner_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "the_pilgrims_path":
                                setIconVisibility("the_pilgrims_path", "the_pilgrims_path_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "tribunal_preacher":
                                setIconVisibility("tribunal_preacher", "tribunal_preacher_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "precursor_maker":
                                setIconVisibility("precursor_maker", "precursor_maker_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "a_book_and_its_cover":
                                setIconVisibility("a_book_and_its_cover", "a_book_and_its_cover_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "message_in_a_bottle":
                                setIconVisibility("message_in_a_bottle", "message_in_a_bottle_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "relics_of_summerset":
                                setIconVisibility("relics_of_summerset", "relics_of_summerset_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "time_breaches":
                                setIconVisibility("time_breach", "time_breach_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "chronic_chronologer":
                                setIconVisibility("chronic_chronologer", "chronic_chronologer_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "poems_of_nothing":
                                setIconVisibility("poems_of_nothing", "poems_of_nothing_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "surreptitiously_shadowed":
                                setIconVisibility("surreptitiously_shadowed", "surreptitiously_shadowed_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "swamp_rescuer":
                                setIconVisibility("swamp_rescuer", "swamp_rescuer_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "vine_tongue_traveler":
                                setIconVisibility("vine_tongue_traveler", "vine_tongue_traveler_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "dragonguard_scholar":
                                setIconVisibility("dragonguard_scholar", "dragonguard_scholar_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "mural_mender":
                                setIconVisibility("mural_mender", "mural_mender_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "grappling_bow_pathfinder":
                                setIconVisibility("grappling_bow_pathfinder", "grappling_bow_pathfinder_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "legacy_slayer":
                                setIconVisibility("legacy_slayer", "legacy_slayer_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "liberator_of_the_lost":
                                setIconVisibility("liberator_of_the_lost", "liberator_of_the_lost_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "pieces_of_history":
                                setIconVisibility("pieces_of_history", "pieces_of_history_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "theater_critic":
                                setIconVisibility("theater_critic", "theater_critic_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "an_instrumental_triumph":
                                setIconVisibility("an_instrumental_triumph", "an_instrumental_triumph_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "giant_cheese_connoisseur":
                                setIconVisibility("giant_cheese_connoisseur", "giant_cheese_connoisseur_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "a_friend_in_deed":
                                setIconVisibility("a_friend_in_deed", "a_friend_in_deed_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "offerings_to_the_old_spirits":
                                setIconVisibility("offerings_to_the_old_spirits", "offerings_to_the_old_spirits_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;

                            case "red_eagles_flight":
                                setIconVisibility("red_eagles_flight", "red_eagles_flight_discovered", filterActive, filterShowDiscovered, icon, imageView);
                                break;
                        }
                    }
                }
            }

            // Lorebook icons follow the plain POI icons
            if (currentMap.getBookPois() != null) {
                int lorebookCount = currentMap.getBookPois()[currentPage - 1].length;
                for (int i = plainPoiCount; i < plainPoiCount + lorebookCount; i++) {
                    String icon = currentMap.getBookPois()[currentPage - 1][i - plainPoiCount].getIcon();
                    ImageView imageView = poiIcons.get(i);
                    for (MapsFilter mapsFilter : mapsFilters) {
                        boolean filterActive = AppPreferences.getMapsFilter(MapsActivity.this, mapsFilter.getId(), mapsFilter.getDefaultValue());
                        // Only the "lorebooks" entry applies to book POIs; the loop over the other
                        // filters reads their values but changes nothing.
                        if (mapsFilter.getId().equals("lorebooks")) {
                            setIconVisibility("lorebook", "lorebook_discovered", filterActive, filterShowDiscovered, icon, imageView);
                        }
                    }
                }
            }

            // Clears any hint for a POI that may now be hidden.
            resetHint();
            dialog.dismiss();
        }
        return true;
    }

    /**
     * Shows the view when the icon matches and the filter is on, hides it when it matches and the
     * filter is off, and leaves any other icon unchanged.
     */
    private void setSingleIconVisibility(String iconNotDiscovered, boolean filterActive, String icon, ImageView imageView) {
        if (icon.equals(iconNotDiscovered) && filterActive) {
            imageView.setVisibility(View.VISIBLE);
        } else if (icon.equals(iconNotDiscovered) && !filterActive) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Like setIconVisibility, but covers two icon types with their two discovered names. A
     * matching icon is hidden when the filter is off; when it is on, discovered icons follow
     * filterShowDiscovered and not-discovered icons are shown. Non-matching icons are left
     * unchanged.
     */
    private void setDoubleIconVisibility(String firstIconNotDiscovered, String secondIconNotDiscovered, String firstIconDiscovered, String secondIconDiscovered, boolean filterActive, boolean filterShowDiscovered, String icon, ImageView imageView) {
        if ((icon.equals(firstIconNotDiscovered) || icon.equals(secondIconNotDiscovered) || icon.equals(firstIconDiscovered) || icon.equals(secondIconDiscovered)) && filterActive) {
            if ((icon.equals(firstIconDiscovered) || icon.equals(secondIconDiscovered)) && filterShowDiscovered) {
                imageView.setVisibility(View.VISIBLE);
            } else if ((icon.equals(firstIconDiscovered) || icon.equals(secondIconDiscovered)) && !filterShowDiscovered) {
                imageView.setVisibility(View.GONE);
            } else if (icon.equals(firstIconNotDiscovered) || icon.equals(secondIconNotDiscovered)) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else if ((icon.equals(firstIconNotDiscovered) || icon.equals(secondIconNotDiscovered) || icon.equals(firstIconDiscovered) || icon.equals(secondIconDiscovered)) && !filterActive) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * For an icon of this type: filter off hides it; filter on shows a not-discovered icon and
     * shows a discovered one only if filterShowDiscovered. For example, filter on, show_discovered
     * off and icon "poi_dungeon_discovered" give GONE. Icons of other types are left unchanged.
     */
    private void setIconVisibility(String iconNotDiscovered, String iconDiscovered, boolean filterActive, boolean filterShowDiscovered, String icon, ImageView imageView) {
        if ((icon.equals(iconNotDiscovered) || icon.equals(iconDiscovered)) && filterActive) {
            if (icon.equals(iconDiscovered) && filterShowDiscovered) {
                imageView.setVisibility(View.VISIBLE);
            } else if (icon.equals(iconDiscovered) && !filterShowDiscovered) {
                imageView.setVisibility(View.GONE);
            } else if (icon.equals(iconNotDiscovered)) {
                imageView.setVisibility(View.VISIBLE);
            }
        } else if ((icon.equals(iconNotDiscovered) || icon.equals(iconDiscovered)) && !filterActive) {
            imageView.setVisibility(View.GONE);
        }
    }

    /**
     * Maps the position picked in showSectionDialog to the section it shows. The positions of the
     * later entries depend on whether the quests and fishing entries were listed, so this mapping
     * must follow the order used there.
     */
    private void onSectionSelected(DialogInterface dialogInterface, int which) {
        // Hides everything first, so a position with no matching case leaves every section hidden.
        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        switch (which) {
            case 0:
                setSectionVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
                // Returning to the map rebuilds the current page, so its icons start from the
                // stored discovered flags.
                showPage(currentPage - 1);
                resetHint();
                break;
            case 1:
                // list of map items
                setSectionVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
                break;
        }

        // Item positions shift when the quests or fishing entries are missing from the menu
        if (quests.length == 0 || fishes.length == 0) {
            // Without quests the list reads map, items, lorebooks, other quests, fishing, so 3 is
            // other quests and 4 is fishing.
            if (quests.length == 0) {
                switch (which) {
                    case 2:
                        setSectionVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        break;
                    case 3:
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        break;
                    case 4:
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                        break;
                }
            } else if (fishes.length == 0) {
                // Without fishing the list reads map, items, lorebooks, quests, other quests, so 4
                // is the last entry.
                switch (which) {
                    case 2:
                        setSectionVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        break;
                    case 3:
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                        break;
                    case 4:
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        break;
                }
            } else if (quests.length == 0 && fishes.length == 0) {
                switch (which) {
                    case 2:
                        setSectionVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                        break;
                    case 3:
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                        break;
                }
            }
        } else {
            // With both present there are six entries: 2 lorebooks, 3 quests, 4 other quests, 5
            // fishing.
            switch (which) {
                case 2:
                    setSectionVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
                    break;
                case 3:
                    setSectionVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
                    break;
                case 4:
                    setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
                    break;
                case 5:
                    setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * Lists the sections in a fixed order, leaving out quests or fishing when the current map has
     * none, and routes the chosen position to onSectionSelected.
     */
    private void showSectionDialog() {
        // Quests and fishing are only listed when available
        ArrayList<String> items = new ArrayList<>();
        items.add(getString(R.string.map));
        items.add(getString(R.string.list_of_map_items));
        items.add(getString(R.string.other_lorebooks));

        if (quests.length != 0) {
            items.add(getString(R.string.quests));
        }

        items.add(getString(R.string.other_quests));

        if (fishes.length != 0) {
            items.add(getString(R.string.fishing));
        }

        // The list position of each title is the which value onSectionSelected receives.
        String[] sections = items.toArray(new String[0]);

        AlertDialog.Builder builder = new AlertDialog.Builder(MapsActivity.this, R.style.AlertDialogTheme);
        builder.setItems(sections, (dialogInterface, i) -> onSectionSelected(dialogInterface, i));
        builder.show();
    }

    /**
     * Shows the tap hint and hides the discovered checkbox, which is used only while a POI is
     * selected.
     */
    private void resetHint() {
        binding.poiNameTextView.setText(getString(R.string.click_advice));
        binding.discoveredCheckBox.setVisibility(View.GONE);
    }

    /**
     * Steps back one page, using the number in the text view as the current page, and rebuilds the
     * map for it. Previous is disabled on reaching page 1, which keeps the page from going below
     * 1; for example, from page 2 the view goes to page 1 with previous off and next on.
     */
    private void onPreviousPage(View v) {
        resetHint();
        currentPage = Integer.parseInt(binding.mapNumberTextView.getText().toString());
        currentPage--;
        if (currentPage == 1) {
            binding.previousButton.setEnabled(false);
            binding.nextButton.setEnabled(true);
        } else {
            binding.previousButton.setEnabled(true);
            binding.nextButton.setEnabled(true);
        }
        showPage(currentPage - 1);
        binding.mapNumberTextView.setText(String.valueOf(currentPage));
    }

    /**
     * Steps forward one page and rebuilds the map. Next is disabled when the new page equals
     * imageCount, so the index never passes the last image; for example, with 3 images, moving
     * from page 2 to 3 turns next off and previous on.
     */
    private void onNextPage(View v) {
        resetHint();
        currentPage = Integer.parseInt(binding.mapNumberTextView.getText().toString());
        currentPage++;
        if (currentPage == imageCount) {
            binding.nextButton.setEnabled(false);
            binding.previousButton.setEnabled(true);
        } else {
            binding.previousButton.setEnabled(true);
            binding.nextButton.setEnabled(true);
        }
        showPage(currentPage - 1);
        binding.mapNumberTextView.setText(String.valueOf(currentPage));
    }

    /**
     * Shows the maps manual through DialogHelper under the "maps" key, the key onCreate also
     * checks.
     */
    private void showManual() {
        DialogHelper.showToggleDialog(this, "maps", getString(R.string.maps_manual));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        binding = ActivityMapsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both repositories must be set before any code path reads discovered flags or characters.
        charactersRepository = App.getInstance().getCharactersRepository();
        keyValueRepository = App.getInstance().getKeyValueRepository();

        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

        // With no characters there is nothing to key discovered flags by, so the screen is hidden
        // and the user is sent to the characters screen. The return stops the setup below, which
        // would index into an empty list.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            binding.rootLayout.setVisibility(View.GONE);
            Toast.makeText(MapsActivity.this, R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(MapsActivity.this, CharactersActivity.class));
            finish();
            return;
        }

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        // A character change saves its position, makes it the selected character and rebuilds the
        // pagers, so every icon reflects that character's discovered flags.
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setSelectedCharacter(MapsActivity.this, position);
                SelectedCharacter.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                refreshPagers();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The stored character index must be within the repository's list; it sets the selected
        // character before setupSelectors reads discovered flags.
        int selectedCharacter = AppPreferences.getSelectedCharacter(this);
        SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacter));
        binding.characterSpinner.setSelection(selectedCharacter);

        // Runs after the selected character is set, since showPage calls updatePoiIcon.
        setupSelectors();

        binding.previousButton.setOnClickListener(v -> onPreviousPage(v));
        binding.nextButton.setOnClickListener(v -> onNextPage(v));

        // The manual opens on launch only while it has not been recorded as shown.
        if (!AppPreferences.getHowToUseShown(this, "maps")) {
            showManual();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_maps, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.moreFunctions) {
            showSectionDialog();
            return true;
        } else if (id == R.id.filter) {
            showFilterDialog();
            return true;
        } else if (id == R.id.mapsManual) {
            showManual();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A single tab holding every lorebook from other_lorebooks. The
     * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT mode in these adapters resumes only the fragment on
     * screen.
     */
    private class LorebooksPagerAdapter extends FragmentStatePagerAdapter {
        private LorebooksPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return LorebookFragment.newInstance(lorebookPois);
        }

        @Override
        public int getCount() {
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(R.string.other_lorebooks);
        }
    }

    /**
     * One tab per entry of poiKeys, built from the current page when the fragment is requested.
     */
    private class PoiPagerAdapter extends FragmentStatePagerAdapter {
        private PoiPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // currentPage is read when the page is requested, so the fragment uses the page shown
            // at that moment.
            final int pageIndex = currentPage - 1;
            String key = poiKeys.get(position).second;
            // The lorebook tab gets the book POIs; every other tab gets the page's full plain POI
            // array together with its icon key.
            if (key.contains("lorebook")) {
                return PoiFragment.newInstance(currentMap.getBookPois()[pageIndex], currentMap.getId(), key, pageIndex);
            } else {
                return PoiFragment.newInstance(currentMap.getPois()[pageIndex], currentMap.getId(), key, pageIndex);
            }
        }

        @Override
        public int getCount() {
            return poiKeys.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return poiTitles.get(position).second;
        }
    }

    /**
     * One tab per quest type of currentMap; an empty array still yields one blank tab titled with
     * the no-data string.
     */
    private class QuestsPagerAdapter extends FragmentStatePagerAdapter {
        private QuestsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (quests.length == 0) {
                return new Fragment();
            }
            return QuestsFragment.newInstance(quests[position], currentMap.getId());

        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (quests.length == 0) {
                return getString(R.string.no_data);
            } else {
                return quests[position].getName();
            }
        }

        @Override
        public int getCount() {
            if (quests.length == 0) {
                return 1;
            } else {
                return quests.length;
            }
        }
    }

    /**
     * One tab per entry of otherQuests, passed with the fixed id "other_quests" in place of a map
     * id. An empty array gives no tabs, since there is no placeholder here.
     */
    private class OtherQuestsPagerAdapter extends FragmentStatePagerAdapter {
        private OtherQuestsPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return QuestsFragment.newInstance(otherQuests[position], "other_quests");
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return otherQuests[position].getName();
        }

        @Override
        public int getCount() {
            return otherQuests.length;
        }
    }

    /**
     * One tab per fish type of currentMap, with the same single no-data placeholder as
     * QuestsPagerAdapter when the array is empty.
     */
    private class FishesPagerAdapter extends FragmentStatePagerAdapter {
        private FishesPagerAdapter(FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            if (fishes.length == 0) {
                return new Fragment();
            }
            return FishesFragment.newInstance(fishes[position], currentMap.getId());
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (fishes.length == 0) {
                return getString(R.string.no_data);
            } else {
                return fishes[position].getName();
            }
        }

        @Override
        public int getCount() {
            if (fishes.length == 0) {
                return 1;
            } else {
                return fishes.length;
            }
        }
    }
}
