/*
 * A zoomable map image that overlays one ImageView marker per point of interest. bindMap stores
 * the layout binding and repository, loads the map's POIs and lore-book POIs for one map index,
 * and rebuilds the markers. Each marker's visibility comes from per-category map filters and the
 * shared "show_discovered" filter. Every draw converts each POI's source coordinates to view
 * coordinates and moves its marker into place, so markers follow panning and zooming. Clicking a
 * marker fills the layout's name text and discovered checkbox, and toggling that checkbox saves
 * the discovered state per selected character and updates the marker's icon.
 */
package com.ixriren.esohelper.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityMapsBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.maps.Map;
import com.ixriren.esohelper.model.maps.Poi;

import java.util.ArrayList;
import java.util.Collections;

public class PoiMapView extends SubsamplingScaleImageView {
    private Context context;
    /**
     * This holds the POIs of the bound map index, and may be null when the map has none at that
     * index.
     */
    private Poi[] pois;
    private int mapIndex;
    private String mapId;
    /**
     * This is kept as a separate list so that onDraw can find each book marker after the regular
     * POI markers.
     */
    private ArrayList<Poi> bookPois;
    private final PointF tmpPoint = new PointF();
    /**
     * The order is all pois first, then all bookPois. onDraw relies on this: with 3 pois and 2
     * book POIs, indices 3 and 4 belong to bookPois 0 and 1.
     */
    private ArrayList<ImageView> markerViews = new ArrayList<>();
    /**
     * Pixels subtracted from the converted point on both axes when placing a marker.
     */
    private float markerOffset;
    /**
     * This is set only by bindMap, so clicks and drawing that use it need bindMap to have run
     * first.
     */
    private ActivityMapsBinding binding;
    private KeyValueRepository repository;

    public PoiMapView(Context context) {
        this(context, null);
    }

    public PoiMapView(Context context, AttributeSet attr) {
        super(context, attr);
        bookPois = new ArrayList<>();
        this.context = context;
    }

    private void positionMarker(Poi poi, ImageView markerView) {
        // The POI's coordinates are in source-image pixels. sourceToViewCoord maps them into
        // tmpPoint for the current scale and pan, and reuses that one object so each draw does not
        // allocate a new one.
        PointF poiPoint = new PointF(poi.getCoords().getX(), poi.getCoords().getY());
        sourceToViewCoord(poiPoint, tmpPoint);
        float x = tmpPoint.x;
        float y = tmpPoint.y - markerOffset;
        // addView throws if the view already has a parent, so the marker is removed first. This
        // lets the same marker be re-placed on every draw.
        binding.mapImageLayout.removeView(markerView);
        markerView.setX(x - markerOffset);
        markerView.setY(y);
        binding.mapImageLayout.addView(markerView);
    }

    private void addMarker(final Poi poi, final String key) {
        final String icon = poi.getIcon();
        final ImageView newMarker = new ImageView(context);
        // The drawable is looked up by the icon's name. A name with no matching drawable resolves
        // to 0, which gives no image.
        newMarker.setImageResource(getResources().getIdentifier(icon, "drawable", context.getPackageName()));
        newMarker.setOnClickListener(view -> onMarkerClick(poi, key, newMarker, view));

        // categories shown by default
        updateVisibility("poi_dolmen", "poi_dolmen_discovered", "dolmens", true, icon, newMarker);
        updateGroupVisibility("poi_delve", "poi_group_delve", "poi_delve_discovered", "poi_group_delve_discovered", "delves", true, icon, newMarker);
        updateVisibility("poi_dungeon", "poi_dungeon_discovered", "dungeons", true, icon, newMarker);
        // The discovered name is passed twice here, so this category has three distinct icon
        // names.
        updateGroupVisibility("poi_group_boss", "poi_group_event_boss", "poi_group_boss_discovered", "poi_group_boss_discovered", "group_bosses", true, icon, newMarker);
        updateVisibility("poi_crafting_site", "poi_crafting_site_discovered", "crafting_sites", true, icon, newMarker);
        updateGroupVisibility("poi_striking_locale", "poi_group_striking_locale", "poi_striking_locale_discovered", "poi_group_striking_locale_discovered", "striking_locales", true, icon, newMarker);
        updateVisibility("poi_mundus", "poi_mundus_discovered", "mundus_stones", true, icon, newMarker);
        updateVisibility("poi_wayshrine", "poi_wayshrine_discovered", "wayshrines", true, icon, newMarker);

        // categories hidden by default
        updateVisibility("poi_group_dungeon", "poi_group_dungeon_discovered", "group_dungeons", false, icon, newMarker);
        updateVisibility("poi_house", "poi_house_discovered", "houses", false, icon, newMarker);
        updateVisibility("poi_skyshard", "poi_skyshard_discovered", "skyshards", false, icon, newMarker);
        updateVisibility("lorebook", "lorebook_discovered", "lorebooks", false, icon, newMarker);
        updateSimpleVisibility("treasure_map", "treasure_maps", false, icon, newMarker);
        updateSimpleVisibility("survey_report", "survey_reports", false, icon, newMarker);
        updateVisibility("poi_dragonscour", "poi_dragonscour_discovered", "dragonscours", false, icon, newMarker);
        updateSimpleVisibility("fishing_foul", "foul", false, icon, newMarker);
        updateSimpleVisibility("fishing_lake", "lake", false, icon, newMarker);
        updateSimpleVisibility("fishing_ocean", "ocean", false, icon, newMarker);
        updateSimpleVisibility("fishing_river", "river", false, icon, newMarker);
        updateVisibility("i_like_maiq", "i_like_maiq_discovered", "i_like_maiq", false, icon, newMarker);
        updateVisibility("lightbringer_give_to_the_poor_crime_pays", "lightbringer_give_to_the_poor_crime_pays_discovered", "lightbringer_give_to_the_poor_crime_pays",
                false, icon, newMarker);
        updateVisibility("this_ones_on_me", "this_ones_on_me_discovered", "this_ones_on_me", false, icon, newMarker);
        updateVisibility("peacemaker", "peacemaker_discovered", "peacemaker", false, icon, newMarker);
        updateVisibility("nose_diver", "nose_diver_discovered", "nose_diver", false, icon, newMarker);
        updateVisibility("earthly_possessions", "earthly_possessions_discovered", "earthly_possessions", false, icon, newMarker);
        updateVisibility("one_last_brawl", "one_last_brawl_discovered", "one_last_brawl", false, icon, newMarker);
        updateVisibility("orsinium_patron", "orsinium_patron_discovered", "orsinium_patron", false, icon, newMarker);
        updateVisibility("wrothgar_cliff_jumper", "wrothgar_cliff_jumper_discovered", "wrothgar_cliff_jumper", false, icon, newMarker);
        updateVisibility("wrothgar_relic_hunter", "wrothgar_relic_hunter_discovered", "wrothgar_relic_hunter", false, icon, newMarker);
        updateVisibility("a_cutpurse_above", "a_cutpurse_above_discovered", "a_cutpurse_above", false, icon, newMarker);
        updateVisibility("breaking_and_entering", "breaking_and_entering_discovered", "breaking_and_entering", false, icon, newMarker);
        updateVisibility("the_lady_in_the_cistern", "the_lady_in_the_cistern_discovered", "the_lady_in_the_cistern", false, icon, newMarker);
        updateVisibility("litany_of_blood", "litany_of_blood_discovered", "litany_of_blood", false, icon, newMarker);
        updateVisibility("lonely_sentinel", "lonely_sentinel_discovered", "lonely_sentinel", false, icon, newMarker);
        updateVisibility("ancestral_tombs_hunter", "ancestral_tombs_hunter_discovered", "ancestral_tombs_hunter", false, icon, newMarker);
        updateVisibility("daedric_explorer", "daedric_explorer_discovered", "daedric_explorer", false, icon, newMarker);
        updateVisibility("strider_caravaner", "strider_caravaner_discovered", "strider_caravaner", false, icon, newMarker);
        updateVisibility("the_pilgrims_path", "the_pilgrims_path_discovered", "the_pilgrims_path", false, icon, newMarker);
        updateVisibility("tribunal_preacher", "tribunal_preacher_discovered", "tribunal_preacher", false, icon, newMarker);
        updateVisibility("precursor_maker", "precursor_maker_discovered", "precursor_maker", false, icon, newMarker);
        updateVisibility("a_book_and_its_cover", "a_book_and_its_cover_discovered", "a_book_and_its_cover", false, icon, newMarker);
        updateVisibility("message_in_a_bottle", "message_in_a_bottle_discovered", "message_in_a_bottle", false, icon, newMarker);
        updateVisibility("relics_of_summerset", "relics_of_summerset_discovered", "relics_of_summerset", false, icon, newMarker);
        updateVisibility("time_breach", "time_breach_discovered", "time_breaches", false, icon, newMarker);
        updateVisibility("chronic_chronologer", "chronic_chronologer_discovered", "chronic_chronologer", false, icon, newMarker);
        updateVisibility("poems_of_nothing", "poems_of_nothing_discovered", "poems_of_nothing", false, icon, newMarker);
        updateVisibility("surreptitiously_shadowed", "surreptitiously_shadowed_discovered", "surreptitiously_shadowed", false, icon, newMarker);
        updateVisibility("swamp_rescuer", "swamp_rescuer_discovered", "swamp_rescuer", false, icon, newMarker);
        updateVisibility("vine_tongue_traveler", "vine_tongue_traveler_discovered", "vine_tongue_traveler", false, icon, newMarker);
        updateVisibility("dragonguard_scholar", "dragonguard_scholar_discovered", "dragonguard_scholar", false, icon, newMarker);
        updateVisibility("mural_mender", "mural_mender_discovered", "mural_mender", false, icon, newMarker);
        updateVisibility("grappling_bow_pathfinder", "grappling_bow_pathfinder_discovered", "grappling_bow_pathfinder", false, icon, newMarker);
        updateVisibility("legacy_slayer", "legacy_slayer_discovered", "legacy_slayer", false, icon, newMarker);
        updateVisibility("liberator_of_the_lost", "liberator_of_the_lost_discovered", "liberator_of_the_lost", false, icon, newMarker);
        updateVisibility("pieces_of_history", "pieces_of_history_discovered", "pieces_of_history", false, icon, newMarker);
        updateVisibility("theater_critic", "theater_critic_discovered", "theater_critic", false, icon, newMarker);
        updateVisibility("an_instrumental_triumph", "an_instrumental_triumph_discovered", "an_instrumental_triumph", false, icon, newMarker);
        updateVisibility("giant_cheese_connoisseur", "giant_cheese_connoisseur_discovered", "giant_cheese_connoisseur", false, icon, newMarker);
        updateVisibility("a_friend_in_deed", "a_friend_in_deed_discovered", "a_friend_in_deed", false, icon, newMarker);
        updateVisibility("offerings_to_the_old_spirits", "offerings_to_the_old_spirits_discovered", "offerings_to_the_old_spirits", false, icon, newMarker);
        updateVisibility("red_eagles_flight", "red_eagles_flight_discovered", "red_eagles_flight", false, icon, newMarker);

        // Markers are appended in the order they are created, which keeps the pois-then-bookPois
        // order that onDraw needs.
        markerViews.add(newMarker);
    }

    private void rebuildMarkers() {
        // The same list object is cleared and refilled, so a list returned by an earlier bindMap
        // now holds the new markers.
        markerViews.clear();
        if (pois != null) {
            for (Poi poi : pois) {
                // The key is per map, map index and POI. For example, map id "x", index 2 and POI
                // id 7 give "poi_x_2_7", while book POIs share the "poi_lorebook_" prefix across
                // maps.
                String key = "poi_" + mapId + "_" + mapIndex + "_" + poi.getId();
                addMarker(poi, key);
            }
        }
        for (Poi poi : bookPois) {
            String key = "poi_lorebook_" + poi.getId();
            addMarker(poi, key);
        }
        // marker offset scaled from a 420 dpi reference density
        markerOffset = (getResources().getDisplayMetrics().densityDpi / 420f) * 32;
    }

    private void onMarkerClick(final Poi poi, final String key, final ImageView newMarker, final View view) {
        binding.poiNameTextView.setText(poi.getName());
        // These six icon kinds have no discovered state, so the checkbox is hidden for them. The
        // test uses the current icon, which toggleDiscovered can change.
        if (poi.getIcon().equals("treasure_map") || poi.getIcon().equals("survey_report") || poi.getIcon().equals("fishing_foul") ||
                poi.getIcon().equals("fishing_lake") || poi.getIcon().equals("fishing_ocean") || poi.getIcon().equals("fishing_river")) {
            binding.discoveredCheckBox.setVisibility(View.GONE);
        } else {
            binding.discoveredCheckBox.setVisibility(View.VISIBLE);
            // The stored flag is read for the currently selected character, so each character
            // keeps its own discovered marks.
            if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
                binding.discoveredCheckBox.setChecked(false);
                binding.discoveredCheckBox.setTextColor(getResources().getColor(R.color.white));
            } else {
                binding.discoveredCheckBox.setChecked(true);
                binding.discoveredCheckBox.setTextColor(getResources().getColor(R.color.green));
            }
            // setOnClickListener replaces the previous listener, so the checkbox always acts on
            // the most recently clicked marker.
            binding.discoveredCheckBox.setOnClickListener(view1 -> toggleDiscovered(poi, key, newMarker, view1));
        }
    }

    private void toggleDiscovered(final Poi poi, final String key, final ImageView newMarker, final View view) {
        if (binding.discoveredCheckBox.isChecked()) {
            // The POI's icon is swapped in memory, and the flag is saved as the string "true" or
            // "false" under the same key that onMarkerClick reads.
            poi.setIcon(poi.getIconDiscovered());
            binding.discoveredCheckBox.setTextColor(context.getResources().getColor(R.color.green));
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            poi.setIcon(poi.getIconNotDiscovered());
            binding.discoveredCheckBox.setTextColor(context.getResources().getColor(R.color.white));
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }
        newMarker.setImageResource(getResources().getIdentifier(poi.getIcon(), "drawable", context.getPackageName()));
        // Only the "show_discovered" filter is checked again here. The category filter is not
        // checked.
        applyVisibility(poi.getIcon(), newMarker);
    }

    private void applyVisibility(String icon, ImageView newMarker) {
        boolean showDiscovered = AppPreferences.getMapsFilter(context, "show_discovered", true);
        // Any icon whose name contains "discovered" depends on the filter, and every other icon is
        // shown.
        if (icon.contains("discovered")) {
            if (!showDiscovered) {
                newMarker.setVisibility(View.GONE);
            } else {
                newMarker.setVisibility(View.VISIBLE);
            }
        } else {
            newMarker.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This works like updateVisibility but for categories that have a second icon pair, named with
     * "Wot". All four names are treated as one category.
     */
    private void updateGroupVisibility(String poiBase, String poiBaseWot, String poiBaseDisc, String poiBaseWotDisc, String key,
                                       boolean defaultValue, final String icon, final ImageView newMarker) {
        boolean show = AppPreferences.getMapsFilter(context, key, defaultValue);
        boolean showDiscovered = AppPreferences.getMapsFilter(context, "show_discovered", true);
        // When the category is on, discovered icons follow "show_discovered" and base icons are
        // shown. When it is off, all four are hidden, and icons outside the category are left
        // untouched.
        if ((icon.equals(poiBase) || icon.equals(poiBaseWot) || icon.equals(poiBaseDisc) || icon.equals(poiBaseWotDisc)) && show) {
            if ((icon.equals(poiBaseDisc) || icon.equals(poiBaseWotDisc)) && showDiscovered) {
                newMarker.setVisibility(View.VISIBLE);
            } else if ((icon.equals(poiBaseDisc) || icon.equals(poiBaseWotDisc)) && !showDiscovered) {
                newMarker.setVisibility(View.GONE);
            } else if (icon.equals(poiBase) || icon.equals(poiBaseWot)) {
                newMarker.setVisibility(View.VISIBLE);
            }
        } else if ((icon.equals(poiBase) || icon.equals(poiBaseWot) || icon.equals(poiBaseDisc) || icon.equals(poiBaseWotDisc)) && !show) {
            newMarker.setVisibility(View.GONE);
        }
    }

    private void updateVisibility(String poiBase, String poiBaseDisc, String key, boolean defaultValue, final String icon, final ImageView newMarker) {
        boolean show = AppPreferences.getMapsFilter(context, key, defaultValue);
        boolean showDiscovered = AppPreferences.getMapsFilter(context, "show_discovered", true);
        // For example, with the category on and "show_discovered" off, "poi_dolmen" is shown and
        // "poi_dolmen_discovered" is hidden. With the category off, both are hidden.
        if ((icon.equals(poiBase) || icon.equals(poiBaseDisc)) && show) {
            if (icon.equals(poiBaseDisc) && showDiscovered) {
                newMarker.setVisibility(View.VISIBLE);
            } else if (icon.equals(poiBaseDisc) && !showDiscovered) {
                newMarker.setVisibility(View.GONE);
            } else if (icon.equals(poiBase)) {
                newMarker.setVisibility(View.VISIBLE);
            }
        } else if ((icon.equals(poiBase) || icon.equals(poiBaseDisc)) && !show) {
            newMarker.setVisibility(View.GONE);
        }
    }

    /**
     * Used for categories with no discovered icon, so only the category filter decides visibility.
     */
    private void updateSimpleVisibility(String poiBase, String key, boolean defaultValue, final String icon, final ImageView newMarker) {
        boolean show = AppPreferences.getMapsFilter(context, key, defaultValue);
        if (icon.equals(poiBase) && show) {
            newMarker.setVisibility(View.VISIBLE);
        } else if (icon.equals(poiBase) && !show) {
            newMarker.setVisibility(View.GONE);
        }
    }

    /**
     * This must run before the view is drawn or clicked, because it sets the binding and
     * repository those paths use. It returns the live marker list so the caller can attach or
     * manage the markers.
     */
    public ArrayList<ImageView> bindMap(final ActivityMapsBinding binding, final KeyValueRepository repository, final int mapIndex, Map map) {
        this.binding = binding;
        this.repository = repository;
        this.mapIndex = mapIndex;
        // Both getPois() and getBookPois() are indexed by mapIndex, so the index must be valid for
        // both arrays when book POIs exist.
        pois = map.getPois()[mapIndex];
        bookPois.clear();
        if (map.getBookPois() != null) {
            Collections.addAll(bookPois, map.getBookPois()[mapIndex]);
        }
        mapId = map.getId();
        rebuildMarkers();
        return markerViews;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Until the image is ready, coordinate conversion has nothing to map against, so markers
        // are not positioned.
        if (!isReady()) {
            return;
        }
        int poisCount = pois != null ? pois.length : 0;
        int bookPoisCount = bookPois.size();
        // Every draw re-places every marker, which keeps the markers in line with the image after
        // each pan or zoom.
        for (int i = 0; i < poisCount; i++) {
            positionMarker(pois[i], markerViews.get(i));
        }
        // Book markers start at index poisCount in markerViews. This matches the order in which
        // rebuildMarkers adds them.
        for (int i = poisCount; i < poisCount + bookPoisCount; i++) {
            positionMarker(bookPois.get(i - poisCount), markerViews.get(i));
        }
    }
}
