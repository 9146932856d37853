/*
 * Drives an interactive map screen: a zoomable, multi-floor map image with tappable
 * point-of-interest views, plus pager layers listing floor POIs, all POIs, quests, other quests
 * and fishes, switched from a toolbar menu. Startup makes the saved character active, then
 * loadMapSelectors loads every map group from raw JSON and restores the saved group and location
 * through spinner callbacks that end in refreshCurrentMap. refreshCurrentMap returns to the first
 * floor and rebuilds the pagers, while showMapPage runs addPoisForFloor to mark each POI
 * discovered or not for the active character and build the sorted tab lists, then showMapView
 * installs the map view and its POI views. The filter dialog's apply action reads stored filter
 * booleans and hides or shows those POI views by icon name. Shared state is currentMap, the
 * 1-based currentPage mirrored in pageText, poiIcons/poiTitles and poiViews, which must all
 * describe the same floor.
 */
package com.ixriren.esohelper.ui.fragment.maps;

import adapters.CharacterAdapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import app.PreferencesHelper;
import app.R;

import base.BaseFragment;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.maps.FishesType;
import com.ixriren.esohelper.model.maps.Map;
import com.ixriren.esohelper.model.maps.MapsFilter;
import com.ixriren.esohelper.model.maps.MapsFilterTitle;
import com.ixriren.esohelper.model.maps.Poi;
import com.ixriren.esohelper.model.maps.QuestsType;

import databinding.DialogMapsFilterBinding;
import databinding.DialogMapsHintBinding;
import databinding.FragmentMapsBinding;

import fragments.CharactersFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mapadapters.FilterListAdapter;
import mapadapters.LocationSpinnerAdapter;
import mapadapters.MapSpinnerAdapter;

import mapfragments.FishesFragment;
import mapfragments.PoiFragment;
import mapfragments.PoiListFragment;
import mapfragments.QuestFragment;

import util.ActiveCharacterHolder;
import util.JsonResources;

import widget.MapImageView;

/**
 * Screen state lives in fields that the spinner callbacks, page buttons and dialogs read and
 * rewrite in place, so most methods assume currentMap, questsTypes, fishesTypes and binding are
 * already set; that holds once onViewCreated has got past its empty-character check and
 * loadMapSelectors has run.
 */
public class MapsFragment extends BaseFragment {
  /**
   * Set in onCreate from the application instance; its character list feeds the character spinner
   * and is indexed again by the saved character position.
   */
  private CharactersRepository charactersRepository;
  /**
   * Answers per-character "discovered" lookups in applyDiscoveredIcon and is handed to
   * MapImageView.addPoiViews when the POI views are built.
   */
  private KeyValueRepository keyValueRepository;
  /**
   * Valid only between onCreateView and onDestroyView; onDestroyView sets it to null, so code that
   * touches views must run while the view exists.
   */
  private FragmentMapsBinding binding;
  // Skips the selection callback caused by restoring the saved character.
  private boolean ignoreNextSelection = false;

  /**
   * Number of floor images of currentMap, assigned in refreshCurrentMap; onNextPage compares the
   * new page against it to disable the next button on the last floor.
   */
  private int pageCount;
  /**
   * One-based page as shown in pageText; every array lookup uses currentPage - 1, so page 1 reads
   * getMapsImages()[0], getPois()[0] and getBookPois()[0].
   */
  private int currentPage = 1;

  /**
   * Outer index is the map group, the value stored under "selected_all_maps_id"; inner index is
   * the location within that group, stored under "selected_location_maps_id".
   */
  private Map[][] allMaps;
  /**
   * Inner array of the selected group; location spinner positions index straight into it, so it
   * has to be replaced before a new location adapter reports a selection.
   */
  private Map[] locationMaps;
  /**
   * The location being displayed; its images, POIs, book POIs, quest and fish types drive every
   * layer.
   */
  private Map currentMap;
  /**
   * questsTypes follows currentMap and may be empty, which changes the layer menu; otherQuests is
   * loaded once from its own raw resource and does not depend on the selected map.
   */
  private QuestsType[] questsTypes, otherQuests;
  /**
   * Follows currentMap; an empty array removes the fishes entry from the layer menu and gives the
   * fishes pager a single placeholder page.
   */
  private FishesType[] fishesTypes;
  /**
   * Loaded once in loadMapSelectors and passed whole to PoiPagerAdapter, independent of the
   * selected map.
   */
  private Poi[] pois;

  // On the first map group selection the saved location is restored instead of resetting the location list.
  private boolean firstAllMapsSelection = true;
  /**
   * Pairs of an order key and a tab title for the floor POI pager; it is filled and sorted
   * together with poiIcons so position n in both lists describes the same tab.
   */
  private final ArrayList<Pair<Integer, String>> poiTitles = new ArrayList<>();
  /**
   * Pairs of the same order key and the icon name a tab stands for; PoiListPagerAdapter passes
   * that name to PoiListFragment and checks it for "lorebook" to pick the source array.
   */
  private final ArrayList<Pair<Integer, String>> poiIcons = new ArrayList<>();
  /**
   * POI views of the displayed floor as returned by addPoiViews; the filter apply step indexes it
   * with regular POIs first and lorebook POIs after them, matching getPois()[floor] then
   * getBookPois()[floor].
   */
  private ArrayList poiViews = new ArrayList<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Repositories are fetched here, before any view exists, because onViewCreated reads the
    // character list straight away.
    charactersRepository = App.getInstance().getCharactersRepository();
    keyValueRepository = App.getInstance().getKeyValueRepository();
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflates through the fragment's own inflater without attaching to container; the returned
    // root becomes the fragment view.
    binding = FragmentMapsBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Drops the view references so nothing holds the destroyed layout; any later use of binding
    // would fail with a null reference.
    binding = null;
  }

  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The spinner lists the same character list that is indexed at the saved position further
    // down, so both must see the same order.
    binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));
    // With no characters the screen cannot work, since discovery lookups need an active character;
    // it opens the characters screen, shows a toast and returns before menus, listeners or map
    // data are set up, leaving currentMap and the other fields null.
    if (binding.characterSpinner.getAdapter().getCount() == 0) {
      host.showFragment(CharactersFragment.newInstance());
      Toast toast = Toast.makeText(getContext(), R.string.no_characters_found, Toast.LENGTH_LONG);
      toast.show();
      return;
    }

    binding.toolbar.inflateMenu(R.menu.menu_maps);
    // The navigation icon opens the host's drawer; menu items are routed through onMenuItemClick.
    binding.toolbar.setNavigationOnClickListener(this::onNavigationClick);
    binding.toolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
    binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView parentView, View view, int position, long id) {
        // The flag swallows exactly one callback, the one caused by restoring a saved non-zero
        // position, so that restoring does not rewrite the preference or refresh the map a second
        // time.
        if (ignoreNextSelection) {
          ignoreNextSelection = false;
          return;
        }
        // Stores the spinner position, not a character id, so the restore below only works while
        // the character list keeps the same order.
        PreferencesHelper.setSelectedCharacter(getContext(), position);
        com.ixriren.esohelper.db.entity.Character character = (com.ixriren.esohelper.db.entity.Character) parentView.getAdapter().getItem(position);
        // applyDiscoveredIcon reads this holder, so switching characters and then refreshing
        // recomputes which POIs show discovered icons for the new character.
        ActiveCharacterHolder.getInstance().setCharacter(character);
        refreshCurrentMap();
      }

      @Override
      public void onNothingSelected(AdapterView parentView) {}
    });

    // The saved position must lie inside the character list, since it is used directly as a list
    // index on the next line.
    int selectedCharacterPosition = PreferencesHelper.getSelectedCharacter(getContext());
    ActiveCharacterHolder.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharacterPosition));
    // Position 0 does not raise the flag, so the listener's callback for it is handled normally
    // and performs the refresh itself.
    if (selectedCharacterPosition != 0) {
      ignoreNextSelection = true;
    }
    // Restores the saved character in the spinner; the active character was already set above so
    // discovery lookups have a character before any map is drawn.
    binding.characterSpinner.setSelection(selectedCharacterPosition);
    // refreshCurrentMap reads currentMap, which loadMapSelectors assigns, so the selectors must be
    // loaded here before the map can be shown.
    loadMapSelectors();
    binding.previousButton.setOnClickListener(this::onPreviousPage);
    binding.nextButton.setOnClickListener(this::onNextPage);
    // The hint dialog opens on every visit until its checkbox has stored the "maps" hint as
    // hidden.
    if (!PreferencesHelper.isHintHidden(getContext(), "maps")) {
      showSettingsDialog();
    }
  }

  private void onNavigationClick(View v) {
    host.openDrawer();
  }

  /**
   * Returns true for every item, including ids with no branch, so the toolbar treats all menu
   * clicks as handled.
   */
  private boolean onMenuItemClick(MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_toggle_layers) {
      showMenuOptions();
    } else if (id == R.id.action_filter) {
      showFilterDialog();
    } else if (id == R.id.action_settings) {
      showSettingsDialog();
    }
    return true;
  }

  /**
   * Steps down one floor using the number shown in pageText rather than the field; on a
   * three-floor map showing 2, the new page is 1, previous is disabled, next enabled, and floor
   * index 0 is drawn.
   */
  private void onPreviousPage(View view) {
    // Clears the info panel first so details of a POI tapped on the old floor do not stay visible
    // over the new one.
    resetPoiTitle();
    currentPage = Integer.parseInt(binding.pageText.getText().toString()) - 1;
    if (currentPage == 1) {
      binding.previousButton.setEnabled(false);
      binding.nextButton.setEnabled(true);
    } else {
      binding.previousButton.setEnabled(true);
      binding.nextButton.setEnabled(true);
    }
    // Converts the one-based page to the floor index before drawing, then writes the new number
    // back so the next click starts from it.
    showMapPage(currentPage - 1);
    binding.pageText.setText(String.valueOf(currentPage));
  }

  /**
   * Steps up one floor from the number in pageText; on a three-floor map showing 2, the new page
   * is 3, which equals pageCount, so next is disabled and floor index 2 is drawn.
   */
  private void onNextPage(View view) {
    resetPoiTitle();
    currentPage = Integer.parseInt(binding.pageText.getText().toString()) + 1;
    // Only the last floor disables next; any other page leaves both buttons enabled, since moving
    // up always leaves a floor below.
    if (currentPage == pageCount) {
      binding.nextButton.setEnabled(false);
      binding.previousButton.setEnabled(true);
    } else {
      binding.previousButton.setEnabled(true);
      binding.nextButton.setEnabled(true);
    }
    showMapPage(currentPage - 1);
    binding.pageText.setText(String.valueOf(currentPage));
  }

  /**
   * Restores the "tap icons" hint and hides the info layout; page changes, map taps, filter apply
   * and map refresh all call it so a stale POI description never outlives its view.
   */
  private void resetPoiTitle() {
    binding.poiTitleText.setText(getString(R.string.tap_icons_ahead));
    binding.poiInfoLayout.setVisibility(View.GONE);
  }

  /**
   * Builds both filter lists anew on every opening; the boolean passed with each id is the default
   * used when no value has been stored under that id, and the apply step reads the stored values
   * with the same defaults.
   */
  private void showFilterDialog() {
    AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MapsDefaultDialog).create();
    DialogMapsFilterBinding dialogBinding = DialogMapsFilterBinding.inflate(LayoutInflater.from(getContext()), null, false);

    // The first list mixes POI categories with two ids that have no case in the regular apply
    // switch: "show_discovered" is read separately as a global switch for discovered icons, and
    // "lorebooks" is applied only to book POIs.
    List<MapsFilter> filters = new ArrayList<>();
    filters.add(new MapsFilter("show_discovered", true));
    filters.add(new MapsFilter("dolmens", true));
    filters.add(new MapsFilter("delves", true));
    filters.add(new MapsFilter("dungeons", true));
    filters.add(new MapsFilter("group_bosses", true));
    filters.add(new MapsFilter("crafting_sites", true));
    filters.add(new MapsFilter("striking_locales", true));
    filters.add(new MapsFilter("mundus_stones", true));
    filters.add(new MapsFilter("wayshrines", true));
    filters.add(new MapsFilter("group_dungeons", false));
    filters.add(new MapsFilter("trials", false));
    filters.add(new MapsFilter("houses", false));
    filters.add(new MapsFilter("skyshards", false));
    filters.add(new MapsFilter("lorebooks", false));
    filters.add(new MapsFilter("treasure_maps", false));
    filters.add(new MapsFilter("survey_reports", false));
    filters.add(new MapsFilter("dragonscours", false));
    filters.add(new MapsFilter("tales_of_tribute_clues", false));
    filters.add(new MapsFilter("foul", false));
    filters.add(new MapsFilter("lake", false));
    filters.add(new MapsFilter("ocean", false));
    filters.add(new MapsFilter("river", false));

    // Headers are MapsFilterTitle entries interleaved with the filters they group; the apply loop
    // recognises them with instanceof and skips them.
    List<MapsFilter> alchemySolventsFilters = new ArrayList<>();
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.alchemy_solvents)));
    alchemySolventsFilters.add(new MapsFilter("i_like_maiq", false, "i_like_maiq", getString(R.string.alchemy_solvents_maiq)));
    alchemySolventsFilters.add(new MapsFilter("lightbringer_give_to_the_poor_crime_pays", false, "lightbringer_give_to_the_poor_crime_pays", getString(R.string.alchemy_solvents_lightbringer)));
    alchemySolventsFilters.add(new MapsFilter("this_ones_on_me", false, "this_ones_on_me", getString(R.string.alchemy_solvents_telvanni)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.battlegrounds)));
    alchemySolventsFilters.add(new MapsFilter("peacemaker", false, "peacemaker", getString(R.string.battlegrounds_peacemaker)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.captain_vrol)));
    alchemySolventsFilters.add(new MapsFilter("undaunted_rescuer", false, "undaunted_rescuer", getString(R.string.achievement_undaunted_rescuer)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.clockwork_city)));
    alchemySolventsFilters.add(new MapsFilter("nose_diver", false, "nose_diver", getString(R.string.clockwork_city_nose_diver)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.cyrodiil)));
    alchemySolventsFilters.add(new MapsFilter("earthly_possessions", false, "earthly_possessions", getString(R.string.cyrodiil_earthly_possessions)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.dragonbone)));
    alchemySolventsFilters.add(new MapsFilter("one_last_brawl", false, "one_last_brawl", getString(R.string.dragonbone_one_last_brawl)));
    alchemySolventsFilters.add(new MapsFilter("orsinium_patron", false, "orsinium_patron", getString(R.string.dragonbone_orsinium_patron)));
    alchemySolventsFilters.add(new MapsFilter("wrothgar_cliff_jumper", false, "wrothgar_cliff_jumper", getString(R.string.dragonbone_cliff_jumper)));
    alchemySolventsFilters.add(new MapsFilter("wrothgar_relic_hunter", false, "wrothgar_relic_hunter", getString(R.string.achievement_wrothgar_relic_hunter)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.dungeon_delves)));
    alchemySolventsFilters.add(new MapsFilter("a_cutpurse_above", false, "a_cutpurse_above", getString(R.string.dungeon_delves_cutpurse)));
    alchemySolventsFilters.add(new MapsFilter("breaking_and_entering", false, "breaking_and_entering", getString(R.string.achievement_breaking_and_entering)));
    alchemySolventsFilters.add(new MapsFilter("the_lady_in_the_cistern", false, "the_lady_in_the_cistern", getString(R.string.achievement_the_lady_in_the_cistern)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.elder_scrolls_online)));
    alchemySolventsFilters.add(new MapsFilter("litany_of_blood", false, "litany_of_blood", getString(R.string.elder_scrolls_online_litany)));
    alchemySolventsFilters.add(new MapsFilter("lonely_sentinel", false, "lonely_sentinel", getString(R.string.elder_scrolls_online_lonely_sentinel)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.explorer)));
    alchemySolventsFilters.add(new MapsFilter("ancestral_tombs_hunter", false, "ancestral_tombs_hunter", getString(R.string.achievement_ancestral_tombs_hunter)));
    alchemySolventsFilters.add(new MapsFilter("daedric_explorer", false, "daedric_explorer", getString(R.string.achievement_daedric_explorer)));
    alchemySolventsFilters.add(new MapsFilter("strider_caravaner", false, "strider_caravaner", getString(R.string.achievement_strider_caravaner)));
    alchemySolventsFilters.add(new MapsFilter("the_pilgrims_path", false, "the_pilgrims_path", getString(R.string.achievement_the_pilgrims_path)));
    alchemySolventsFilters.add(new MapsFilter("tribunal_preacher", false, "tribunal_preacher", getString(R.string.achievement_tribunal_preacher)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.explorer_item)));
    alchemySolventsFilters.add(new MapsFilter("precursor_maker", false, "precursor_maker", getString(R.string.achievement_precursor_maker)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.golden_age)));
    alchemySolventsFilters.add(new MapsFilter("a_book_and_its_cover", false, "a_book_and_its_cover", getString(R.string.golden_age_a_book_and_its_cover)));
    alchemySolventsFilters.add(new MapsFilter("message_in_a_bottle", false, "message_in_a_bottle", getString(R.string.golden_age_message_in_a_bottle)));
    alchemySolventsFilters.add(new MapsFilter("relics_of_summerset", false, "relics_of_summerset", getString(R.string.achievement_relics_of_summerset)));
    // The id here is "time_breaches" while the icon name tested in the apply step is
    // "time_breach", so the two strings are kept distinct on purpose in this entry.
    alchemySolventsFilters.add(new MapsFilter("time_breaches", false, "time_breach", getString(R.string.golden_age_time_breaches)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.laundry_and_reclamation)));
    alchemySolventsFilters.add(new MapsFilter("chronic_chronologer", false, "chronic_chronologer", getString(R.string.achievement_chronic_chronologer)));
    alchemySolventsFilters.add(new MapsFilter("poems_of_nothing", false, "poems_of_nothing", getString(R.string.achievement_poems_of_nothing)));
    alchemySolventsFilters.add(new MapsFilter("surreptitiously_shadowed", false, "surreptitiously_shadowed", getString(R.string.laundry_and_reclamation_surreptitiously_shadowed)));
    alchemySolventsFilters.add(new MapsFilter("swamp_rescuer", false, "swamp_rescuer", getString(R.string.laundry_and_reclamation_swamp_rescuer)));
    alchemySolventsFilters.add(new MapsFilter("vine_tongue_traveler", false, "vine_tongue_traveler", getString(R.string.achievement_vine_tongue_traveler)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.murkmire)));
    alchemySolventsFilters.add(new MapsFilter("dragonguard_scholar", false, "dragonguard_scholar", getString(R.string.achievement_dragonguard_scholar)));
    alchemySolventsFilters.add(new MapsFilter("mural_mender", false, "mural_mender", getString(R.string.achievement_mural_mender)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.northern_elsweyr)));
    alchemySolventsFilters.add(new MapsFilter("grappling_bow_pathfinder", false, "grappling_bow_pathfinder", getString(R.string.northern_elsweyr_grappling_bow_pathfinder)));
    alchemySolventsFilters.add(new MapsFilter("legacy_slayer", false, "legacy_slayer", getString(R.string.achievement_legacy_slayer)));
    alchemySolventsFilters.add(new MapsFilter("liberator_of_the_lost", false, "liberator_of_the_lost", getString(R.string.northern_elsweyr_liberator_of_the_lost)));
    alchemySolventsFilters.add(new MapsFilter("pieces_of_history", false, "pieces_of_history", getString(R.string.achievement_pieces_of_history)));
    alchemySolventsFilters.add(new MapsFilter("theater_critic", false, "theater_critic", getString(R.string.achievement_theater_critic)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.quel_danas)));
    alchemySolventsFilters.add(new MapsFilter("an_instrumental_triumph", false, "an_instrumental_triumph", getString(R.string.achievement_an_instrumental_triumph)));
    alchemySolventsFilters.add(new MapsFilter("giant_cheese_connoisseur", false, "giant_cheese_connoisseur", getString(R.string.achievement_giant_cheese_connoisseur)));
    alchemySolventsFilters.add(new MapsFilter("mining_sample_collector", false, "mining_sample_collector", getString(R.string.achievement_mining_sample_collector)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.remastered)));
    alchemySolventsFilters.add(new MapsFilter("a_friend_in_deed", false, "a_friend_in_deed", getString(R.string.remastered_a_friend_in_deed)));
    alchemySolventsFilters.add(new MapsFilter("offerings_to_the_old_spirits", false, "offerings_to_the_old_spirits", getString(R.string.achievement_offerings_to_the_old_spirits)));
    alchemySolventsFilters.add(new MapsFilter("red_eagles_flight", false, "red_eagles_flight", getString(R.string.remastered_red_eagles_flight)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.secrets_of_vvardenfell)));
    alchemySolventsFilters.add(new MapsFilter("bane_of_the_sul_xan", false, "bane_of_the_sul_xan", getString(R.string.achievement_bane_of_the_sul_xan)));
    alchemySolventsFilters.add(new MapsFilter("blackwood_tapestry", false, "blackwood_tapestry", getString(R.string.achievement_blackwood_tapestry)));
    alchemySolventsFilters.add(new MapsFilter("enticed_by_magic", false, "enticed_by_magic", getString(R.string.achievement_enticed_by_magic)));
    alchemySolventsFilters.add(new MapsFilter("leyawiins_master_burglar", false, "leyawiins_master_burglar", getString(R.string.secrets_of_vvardenfell_leyawiins_master_burglar)));
    alchemySolventsFilters.add(new MapsFilter("lost_in_the_wilds", false, "lost_in_the_wilds", getString(R.string.achievement_lost_in_the_wilds)));
    alchemySolventsFilters.add(new MapsFilter("most_admired", false, "most_admired", getString(R.string.secrets_of_vvardenfell_most_admired)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.thieves_guild_dark_brotherhood)));
    alchemySolventsFilters.add(new MapsFilter("havocrel_exterminator", false, "havocrel_exterminator", getString(R.string.thieves_guild_dark_brotherhood_havocrel_exterminator)));
    alchemySolventsFilters.add(new MapsFilter("hellfire_and_brimstone", false, "hellfire_and_brimstone", getString(R.string.achievement_hellfire_and_brimstone)));
    alchemySolventsFilters.add(new MapsFilter("keeping_the_peace", false, "keeping_the_peace", getString(R.string.achievement_keeping_the_peace)));
    alchemySolventsFilters.add(new MapsFilter("the_grasp_of_the_stricture", false, "the_grasp_of_the_stricture", getString(R.string.thieves_guild_dark_brotherhood_grasp_of_the_stricture)));
    alchemySolventsFilters.add(new MapsFilter("treat_yourself", false, "treat_yourself", getString(R.string.thieves_guild_dark_brotherhood_treat_yourself)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.update_36)));
    alchemySolventsFilters.add(new MapsFilter("druidic_provisioning_station", false, "druidic_provisioning_station", getString(R.string.achievement_druidic_provisioning_station)));
    alchemySolventsFilters.add(new MapsFilter("founders_foe", false, "founders_foe", getString(R.string.achievement_founders_foe)));
    alchemySolventsFilters.add(new MapsFilter("gonfalon_bays_master_burglar", false, "gonfalon_bays_master_burglar", getString(R.string.update_36_gonfalon_bays_master_burglar)));
    alchemySolventsFilters.add(new MapsFilter("inventor_of_adventure", false, "inventor_of_adventure", getString(R.string.update_36_inventor_of_adventure)));
    alchemySolventsFilters.add(new MapsFilter("no_regrets", false, "no_regrets", getString(R.string.update_36_no_regrets)));
    alchemySolventsFilters.add(new MapsFilter("seeker_of_the_green", false, "seeker_of_the_green", getString(R.string.achievement_seeker_of_the_green)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.update_37)));
    alchemySolventsFilters.add(new MapsFilter("a_joyous_dance", false, "a_joyous_dance", getString(R.string.update_37_a_joyous_dance)));
    alchemySolventsFilters.add(new MapsFilter("ferret_the_hunters", false, "ferret_the_hunters", getString(R.string.achievement_ferret_the_hunters)));
    alchemySolventsFilters.add(new MapsFilter("firestarter", false, "firestarter", getString(R.string.update_37_fire_starter)));
    alchemySolventsFilters.add(new MapsFilter("preserver_of_galen_hunter", false, "preserver_of_galen_hunter", getString(R.string.update_37_preserver_of_galen_hunter)));
    alchemySolventsFilters.add(new MapsFilter("the_best_of_friends", false, "the_best_of_friends", getString(R.string.achievement_the_best_of_friends)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.update_38)));
    alchemySolventsFilters.add(new MapsFilter("grave_discoveries", false, "grave_discoveries", getString(R.string.achievement_grave_discoveries)));
    alchemySolventsFilters.add(new MapsFilter("slaughtered_by_tentacles", false, "slaughtered_by_tentacles", getString(R.string.update_38_slaughtered_by_tentacles)));
    alchemySolventsFilters.add(new MapsFilter("syzygy", false, "syzygy", getString(R.string.achievement_syzygy)));
    alchemySolventsFilters.add(new MapsFilter("telvanni_alchemy_station", false, "telvanni_alchemy_station", getString(R.string.achievement_telvanni_alchemy_station)));
    alchemySolventsFilters.add(new MapsFilter("tomes_of_unknown_color", false, "tomes_of_unknown_color", getString(R.string.achievement_tomes_of_unknown_color)));
    alchemySolventsFilters.add(new MapsFilterTitle(getString(R.string.update_39)));
    alchemySolventsFilters.add(new MapsFilter("gold_road_partaker", false, "gold_road_partaker", getString(R.string.achievement_gold_road_partaker)));
    alchemySolventsFilters.add(new MapsFilter("minotaur_tracker", false, "minotaur_tracker", getString(R.string.update_39_minotaur_tracker)));
    alchemySolventsFilters.add(new MapsFilter("quality_colovian_tools", false, "quality_colovian_tools", getString(R.string.update_39_quality_colovian_tools)));
    alchemySolventsFilters.add(new MapsFilter("starlight_memories", false, "starlight_memories", getString(R.string.achievement_starlight_memories)));
    alchemySolventsFilters.add(new MapsFilter("wine_and_warriors", false, "wine_and_warriors", getString(R.string.achievement_wine_and_warriors)));
    // Both lists go to one adapter; the same list instances are captured by the apply handler
    // below, so ids and defaults shown in the dialog match those used when applying.
    FilterListAdapter adapter = new FilterListAdapter(filters, alchemySolventsFilters);
    dialogBinding.filterList.setAdapter(adapter);

    dialogBinding.toolbarLayout.toolbar.inflateMenu(R.menu.menu_filters);
    // Only the apply item changes the map; the handler receives the lists and the dialog so it can
    // read the filters and close the dialog afterwards.
    dialogBinding.toolbarLayout.toolbar.setOnMenuItemClickListener(item -> onFilterMenuItemClick(filters, alchemySolventsFilters, dialog, item));
    // Closing through the navigation icon dismisses without touching any POI view.
    dialogBinding.toolbarLayout.toolbar.setNavigationOnClickListener(v -> dismissDialog(dialog, v));

    dialog.setView(dialogBinding.getRoot());
    dialog.show();
  }

  /**
   * Applies the stored filter choices to the views of the currently shown floor only; it needs
   * currentMap, currentPage and a poiViews list built for that floor, and other floors pick up
   * their state from addPoiViews when they are drawn. Any item other than apply is just consumed.
   */
  private boolean onFilterMenuItemClick(List<MapsFilter> filters, List<MapsFilter> alchemySolventsFilters, AlertDialog dialog, MenuItem item) {
    int id = item.getItemId();
    if (id == R.id.action_apply_filters) {
      // Number of regular POIs on the shown floor; these occupy poiViews[0 .. poiCount-1].
      int poiCount = currentMap.getPois()[currentPage - 1].length;
      // Read once per apply; when false, discovered variants of checked categories are hidden
      // while undiscovered ones stay visible.
      boolean showDiscovered = PreferencesHelper.getBoolean(getContext(), "show_discovered", true);
      for (int i = 0; i < poiCount; i++) {
        String icon = currentMap.getPois()[currentPage - 1][i].getIcon();
        // View i belongs to POI i of the same floor, which holds as long as addPoiViews returns
        // views in POI order.
        ImageView imageView = (ImageView) poiViews.get(i);
        // Every filter is tested against every POI; each helper only changes a view whose icon
        // matches its names, so for a given icon just the matching filter acts, and icons matched
        // by no filter keep their current visibility.
        for (MapsFilter filter : filters) {
          // Stored value under the filter id, falling back to the default given when the list was
          // built, e.g. true for "dolmens" and false for "skyshards".
          boolean checked = PreferencesHelper.getBoolean(getContext(), filter.getId(), filter.getDefaultValue());
          switch (filter.getId()) {
            case "dungeons": {
              // A dungeon icon "poi_dungeon_discovered" with dungeons checked becomes visible only
              // when show_discovered is on; "poi_dungeon" becomes visible whenever dungeons is
              // checked.
              setSingleVisibility("poi_dungeon", "poi_dungeon_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "delves": {
              // Delves cover solo and group variants, so four icon names are tested against one
              // checkbox.
              setGroupVisibility("poi_delve", "poi_group_delve", "poi_delve_discovered", "poi_group_delve_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "tales_of_tribute_clues": {
              // Plain icon match with no discovered variant: show_discovered has no effect on
              // these markers.
              setFilterVisibility("tales_of_tribute_clues", checked, icon, imageView);
              break;
            }
            case "houses": {
              setSingleVisibility("poi_house", "poi_house_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "survey_reports": {
              setFilterVisibility("survey_report", checked, icon, imageView);
              break;
            }
            case "trials": {
              setSingleVisibility("poi_trial", "poi_trial_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "skyshards": {
              setSingleVisibility("poi_skyshard", "poi_skyshard_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "group_bosses": {
              // Both discovered arguments are the same name, so "poi_group_boss_discovered" is the
              // discovered form for both boss icons while "poi_group_event_boss" counts as an
              // undiscovered one.
              setGroupVisibility("poi_group_boss", "poi_group_event_boss", "poi_group_boss_discovered", "poi_group_boss_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "group_dungeons": {
              setSingleVisibility("poi_group_dungeon", "poi_group_dungeon_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "crafting_sites": {
              setSingleVisibility("poi_crafting_site", "poi_crafting_site_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "striking_locales": {
              setGroupVisibility("poi_striking_locale", "poi_group_striking_locale", "poi_striking_locale_discovered", "poi_group_striking_locale_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "foul": {
              // The four fishing filters use single icon names, so they switch their markers on or
              // off regardless of discovery.
              setFilterVisibility("fishing_foul", checked, icon, imageView);
              break;
            }
            case "lake": {
              setFilterVisibility("fishing_lake", checked, icon, imageView);
              break;
            }
            case "ocean": {
              setFilterVisibility("fishing_ocean", checked, icon, imageView);
              break;
            }
            case "river": {
              setFilterVisibility("fishing_river", checked, icon, imageView);
              break;
            }
            case "dragonscours": {
              setSingleVisibility("poi_dragonscour", "poi_dragonscour_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "treasure_maps": {
              setFilterVisibility("treasure_map", checked, icon, imageView);
              break;
            }
            case "wayshrines": {
              setSingleVisibility("poi_wayshrine", "poi_wayshrine_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "mundus_stones": {
              setSingleVisibility("poi_mundus", "poi_mundus_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
            case "dolmens": {
              setSingleVisibility("poi_dolmen", "poi_dolmen_discovered", checked, showDiscovered, icon, imageView);
              break;
            }
          }
        }
        // The achievement list is handled the same way, each entry pairing a base icon with its
        // "_discovered" variant.
        for (MapsFilter filter : alchemySolventsFilters) {
          // Section headers carry no stored choice and match no icon, so they are skipped before
          // any lookup.
          if (!(filter instanceof MapsFilterTitle)) {
            boolean checked = PreferencesHelper.getBoolean(getContext(), filter.getId(), filter.getDefaultValue());
            switch (filter.getId()) {
              case "lightbringer_give_to_the_poor_crime_pays": {
                // For example an icon "this_ones_on_me_discovered" with its filter checked and
                // show_discovered off ends up GONE.
                setSingleVisibility("lightbringer_give_to_the_poor_crime_pays", "lightbringer_give_to_the_poor_crime_pays_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "quality_colovian_tools": {
                setSingleVisibility("quality_colovian_tools", "quality_colovian_tools_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "mining_sample_collector": {
                setSingleVisibility("mining_sample_collector", "mining_sample_collector_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "treat_yourself": {
                setSingleVisibility("treat_yourself", "treat_yourself_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "keeping_the_peace": {
                setSingleVisibility("keeping_the_peace", "keeping_the_peace_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "starlight_memories": {
                setSingleVisibility("starlight_memories", "starlight_memories_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "druidic_provisioning_station": {
                setSingleVisibility("druidic_provisioning_station", "druidic_provisioning_station_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "giant_cheese_connoisseur": {
                setSingleVisibility("giant_cheese_connoisseur", "giant_cheese_connoisseur_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "a_cutpurse_above": {
                setSingleVisibility("a_cutpurse_above", "a_cutpurse_above_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "precursor_maker": {
                setSingleVisibility("precursor_maker", "precursor_maker_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "breaking_and_entering": {
                setSingleVisibility("breaking_and_entering", "breaking_and_entering_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "i_like_maiq": {
                setSingleVisibility("i_like_maiq", "i_like_maiq_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "ferret_the_hunters": {
                setSingleVisibility("ferret_the_hunters", "ferret_the_hunters_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "wine_and_warriors": {
                setSingleVisibility("wine_and_warriors", "wine_and_warriors_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "wrothgar_cliff_jumper": {
                setSingleVisibility("wrothgar_cliff_jumper", "wrothgar_cliff_jumper_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "surreptitiously_shadowed": {
                setSingleVisibility("surreptitiously_shadowed", "surreptitiously_shadowed_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "lost_in_the_wilds": {
                setSingleVisibility("lost_in_the_wilds", "lost_in_the_wilds_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "litany_of_blood": {
                setSingleVisibility("litany_of_blood", "litany_of_blood_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "syzygy": {
                setSingleVisibility("syzygy", "syzygy_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "an_instrumental_triumph": {
                setSingleVisibility("an_instrumental_triumph", "an_instrumental_triumph_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "dragonguard_scholar": {
                setSingleVisibility("dragonguard_scholar", "dragonguard_scholar_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "a_friend_in_deed": {
                setSingleVisibility("a_friend_in_deed", "a_friend_in_deed_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "seeker_of_the_green": {
                setSingleVisibility("seeker_of_the_green", "seeker_of_the_green_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "swamp_rescuer": {
                setSingleVisibility("swamp_rescuer", "swamp_rescuer_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "tribunal_preacher": {
                setSingleVisibility("tribunal_preacher", "tribunal_preacher_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "gold_road_partaker": {
                setSingleVisibility("gold_road_partaker", "gold_road_partaker_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "the_lady_in_the_cistern": {
                setSingleVisibility("the_lady_in_the_cistern", "the_lady_in_the_cistern_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "offerings_to_the_old_spirits": {
                setSingleVisibility("offerings_to_the_old_spirits", "offerings_to_the_old_spirits_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "chronic_chronologer": {
                setSingleVisibility("chronic_chronologer", "chronic_chronologer_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "liberator_of_the_lost": {
                setSingleVisibility("liberator_of_the_lost", "liberator_of_the_lost_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "peacemaker": {
                setSingleVisibility("peacemaker", "peacemaker_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "grave_discoveries": {
                setSingleVisibility("grave_discoveries", "grave_discoveries_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "lonely_sentinel": {
                setSingleVisibility("lonely_sentinel", "lonely_sentinel_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "daedric_explorer": {
                setSingleVisibility("daedric_explorer", "daedric_explorer_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "legacy_slayer": {
                setSingleVisibility("legacy_slayer", "legacy_slayer_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "blackwood_tapestry": {
                setSingleVisibility("blackwood_tapestry", "blackwood_tapestry_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "the_pilgrims_path": {
                setSingleVisibility("the_pilgrims_path", "the_pilgrims_path_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "most_admired": {
                setSingleVisibility("most_admired", "most_admired_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "time_breaches": {
                // The filter id is plural but the icon names tested are "time_breach" and
                // "time_breach_discovered", matching the icon name given when the filter was
                // created.
                setSingleVisibility("time_breach", "time_breach_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "this_ones_on_me": {
                setSingleVisibility("this_ones_on_me", "this_ones_on_me_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "telvanni_alchemy_station": {
                setSingleVisibility("telvanni_alchemy_station", "telvanni_alchemy_station_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "no_regrets": {
                setSingleVisibility("no_regrets", "no_regrets_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "poems_of_nothing": {
                setSingleVisibility("poems_of_nothing", "poems_of_nothing_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "relics_of_summerset": {
                setSingleVisibility("relics_of_summerset", "relics_of_summerset_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "ancestral_tombs_hunter": {
                setSingleVisibility("ancestral_tombs_hunter", "ancestral_tombs_hunter_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "firestarter": {
                setSingleVisibility("firestarter", "firestarter_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "vine_tongue_traveler": {
                setSingleVisibility("vine_tongue_traveler", "vine_tongue_traveler_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "inventor_of_adventure": {
                setSingleVisibility("inventor_of_adventure", "inventor_of_adventure_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "earthly_possessions": {
                setSingleVisibility("earthly_possessions", "earthly_possessions_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "pieces_of_history": {
                setSingleVisibility("pieces_of_history", "pieces_of_history_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "gonfalon_bays_master_burglar": {
                setSingleVisibility("gonfalon_bays_master_burglar", "gonfalon_bays_master_burglar_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "slaughtered_by_tentacles": {
                setSingleVisibility("slaughtered_by_tentacles", "slaughtered_by_tentacles_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "hellfire_and_brimstone": {
                setSingleVisibility("hellfire_and_brimstone", "hellfire_and_brimstone_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "strider_caravaner": {
                setSingleVisibility("strider_caravaner", "strider_caravaner_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "founders_foe": {
                setSingleVisibility("founders_foe", "founders_foe_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "one_last_brawl": {
                setSingleVisibility("one_last_brawl", "one_last_brawl_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "minotaur_tracker": {
                setSingleVisibility("minotaur_tracker", "minotaur_tracker_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "a_book_and_its_cover": {
                setSingleVisibility("a_book_and_its_cover", "a_book_and_its_cover_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "message_in_a_bottle": {
                setSingleVisibility("message_in_a_bottle", "message_in_a_bottle_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "the_grasp_of_the_stricture": {
                setSingleVisibility("the_grasp_of_the_stricture", "the_grasp_of_the_stricture_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "red_eagles_flight": {
                setSingleVisibility("red_eagles_flight", "red_eagles_flight_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "tomes_of_unknown_color": {
                setSingleVisibility("tomes_of_unknown_color", "tomes_of_unknown_color_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "havocrel_exterminator": {
                setSingleVisibility("havocrel_exterminator", "havocrel_exterminator_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "undaunted_rescuer": {
                setSingleVisibility("undaunted_rescuer", "undaunted_rescuer_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "bane_of_the_sul_xan": {
                setSingleVisibility("bane_of_the_sul_xan", "bane_of_the_sul_xan_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "enticed_by_magic": {
                setSingleVisibility("enticed_by_magic", "enticed_by_magic_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "preserver_of_galen_hunter": {
                setSingleVisibility("preserver_of_galen_hunter", "preserver_of_galen_hunter_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "the_best_of_friends": {
                setSingleVisibility("the_best_of_friends", "the_best_of_friends_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "leyawiins_master_burglar": {
                setSingleVisibility("leyawiins_master_burglar", "leyawiins_master_burglar_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "orsinium_patron": {
                setSingleVisibility("orsinium_patron", "orsinium_patron_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "grappling_bow_pathfinder": {
                setSingleVisibility("grappling_bow_pathfinder", "grappling_bow_pathfinder_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "nose_diver": {
                setSingleVisibility("nose_diver", "nose_diver_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "theater_critic": {
                setSingleVisibility("theater_critic", "theater_critic_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "wrothgar_relic_hunter": {
                setSingleVisibility("wrothgar_relic_hunter", "wrothgar_relic_hunter_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "a_joyous_dance": {
                setSingleVisibility("a_joyous_dance", "a_joyous_dance_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
              case "mural_mender": {
                setSingleVisibility("mural_mender", "mural_mender_discovered", checked, showDiscovered, icon, imageView);
                break;
              }
            }
          }
        }
      }
      // Maps without lorebooks return null here, so the book pass is skipped for them.
      if (currentMap.getBookPois() != null) {
        // Example: with 5 regular and 2 book POIs, the loop below visits poiViews[5] and [6] and
        // reads book POIs 0 and 1.
        int bookPoiCount = currentMap.getBookPois()[currentPage - 1].length;
        // Lorebook views follow the regular POI views in poiViews.
        for (int i = poiCount; i < bookPoiCount + poiCount; i++) {
          String icon = currentMap.getBookPois()[currentPage - 1][i - poiCount].getIcon();
          ImageView imageView = (ImageView) poiViews.get(i);
          for (MapsFilter filter : filters) {
            boolean checked = PreferencesHelper.getBoolean(getContext(), filter.getId(), filter.getDefaultValue());
            // Only the lorebooks checkbox affects book POIs; the other filters are read but do
            // nothing to them.
            if (filter.getId().equals("lorebooks")) {
              setSingleVisibility("lorebook", "lorebook_discovered", checked, showDiscovered, icon, imageView);
            }
          }
        }
      }
      // The tapped POI may just have been hidden, so its info panel is cleared before the dialog
      // closes.
      resetPoiTitle();
      dialog.dismiss();
    }
    return true;
  }


  /**
   * Handles icons that have one form only: a matching icon is shown when checked and hidden when
   * not, and any other icon is left alone.
   */
  private void setFilterVisibility(String filterId, boolean checked, String icon, ImageView imageView) {
    if (icon.equals(filterId) && checked) {
      imageView.setVisibility(View.VISIBLE);
    } else if (icon.equals(filterId) && !checked) {
      imageView.setVisibility(View.GONE);
    }
  }

  /**
   * Handles a category with an undiscovered and a discovered icon. Example: with the category
   * checked, "poi_dolmen" turns VISIBLE and "poi_dolmen_discovered" turns VISIBLE or GONE by
   * showDiscovered; unchecked hides both; an icon of another category is not touched, so its own
   * filter decides.
   */
  private void setSingleVisibility(String defId, String discoveredId, boolean checked, boolean showDiscovered, String icon, ImageView imageView) {
    if ((icon.equals(defId) || icon.equals(discoveredId)) && checked) {
      if (icon.equals(discoveredId) && showDiscovered) {
        imageView.setVisibility(View.VISIBLE);
      } else if (icon.equals(discoveredId) && !showDiscovered) {
        imageView.setVisibility(View.GONE);
      } else if (icon.equals(defId)) {
        imageView.setVisibility(View.VISIBLE);
      }
    } else if ((icon.equals(defId) || icon.equals(discoveredId)) && !checked) {
      imageView.setVisibility(View.GONE);
    }
  }

  /**
   * Same rule as setSingleVisibility over two base names and two discovered names. Example: delves
   * checked, show_discovered off: "poi_group_delve" becomes VISIBLE and
   * "poi_group_delve_discovered" becomes GONE; unchecking hides all four forms.
   */
  private void setGroupVisibility(String defId, String groupDefId, String discoveredId, String groupDiscoveredId, boolean checked, boolean showDiscovered, String icon, ImageView imageView) {
    if ((icon.equals(defId) || icon.equals(groupDefId) || icon.equals(discoveredId) || icon.equals(groupDiscoveredId)) && checked) {
      if ((icon.equals(discoveredId) || icon.equals(groupDiscoveredId)) && showDiscovered) {
        imageView.setVisibility(View.VISIBLE);
      } else if ((icon.equals(discoveredId) || icon.equals(groupDiscoveredId)) && !showDiscovered) {
        imageView.setVisibility(View.GONE);
      } else if (icon.equals(defId) || icon.equals(groupDefId)) {
        imageView.setVisibility(View.VISIBLE);
      }
    } else if ((icon.equals(defId) || icon.equals(groupDefId) || icon.equals(discoveredId) || icon.equals(groupDiscoveredId)) && !checked) {
      imageView.setVisibility(View.GONE);
    }
  }

  /**
   * Draws a floor by building a new MapImageView each time rather than reusing the old one; page
   * is the zero-based floor index and must be below getMapsImages().length.
   */
  private void showMapPage(int page) {
    MapImageView imageView = new MapImageView(getContext());
    imageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    // The image is read from the app assets at the path stored for this floor.
    imageView.setImage(ImageSource.asset(currentMap.getMapsImages()[page]));
    // A confirmed single tap on the map background clears the POI info panel.
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
      @Override
      public boolean onSingleTapConfirmed(final MotionEvent e) {
        int action = e.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
          // Ignores taps until the image view reports it is ready.
          if (imageView.isReady()) {
            resetPoiTitle();
          }
        }
        return true;
      }
    });
    // Every touch on the map goes through the gesture detector.
    imageView.setOnTouchListener((v, event) -> onMapTouch(gestureDetector, v, event));
    imageView.setMinimumScaleType(4);
    // addPoisForFloor is passed as runAsync's first task and showMapView as its second;
    // showMapView builds the tab adapter from poiIcons and poiTitles, which the first task fills.
    runAsync(() -> addPoisForFloor(page), () -> showMapView(imageView, page));
  }

  /**
   * Installs the prepared map for the given floor and wires the floor POI pager to the freshly
   * computed tab lists.
   */
  private void showMapView(MapImageView imageView, int index) {
    // Replaces the view list the filter apply step indexes into, so it always refers to the floor
    // currently shown.
    poiViews = imageView.addPoiViews(binding, keyValueRepository, index, currentMap);
    // Removes the previous floor's map view before adding the new one, so only one map is ever in
    // the container.
    binding.mapContainer.removeAllViews();
    binding.mapContainer.addView(imageView);
    // A new adapter is created because its count and titles come from poiIcons and poiTitles,
    // which were just rebuilt for this floor.
    binding.poiPager.setAdapter(new PoiListPagerAdapter(getChildFragmentManager()));
  }

  /**
   * Prepares one floor: sets each POI's current icon from the active character's discovery state
   * and builds the tab lists, one tab per POI category present, ordered by a fixed key.
   */
  private void addPoisForFloor(int index) {
    // Both lists are cleared so tabs from the previous floor or map never carry over.
    poiIcons.clear();
    poiTitles.clear();
    // Lorebooks get a tab only when the floor has at least one book POI; a null book array skips
    // this block.
    if (currentMap.getBookPois() != null && currentMap.getBookPois()[index].length != 0) {
      for (Poi loreBookPoi : currentMap.getBookPois()[index]) {
        // Book discovery keys use only the POI id, e.g. "poi_lorebook_12", so they do not depend
        // on map or floor.
        applyDiscoveredIcon(loreBookPoi, "poi_lorebook_" + loreBookPoi.getId());
      }
      // Key 0 is lower than every category key below, so the lorebook tab sorts first.
      poiIcons.add(Pair.create(0, "lorebook"));
      poiTitles.add(Pair.create(0, getString(R.string.poi_lorebook)));
    }
    for (Poi poi : currentMap.getPois()[index]) {
      // Regular discovery keys combine map id, floor index and POI id, e.g. map 7, floor 0, POI 12
      // gives "poi_7_0_12", so the same POI id on another floor is tracked separately.
      applyDiscoveredIcon(poi, "poi_" + currentMap.getId() + "_" + index + "_" + poi.getId());
      String iconNotDiscovered = poi.getIconNotDiscovered();
      Pair<Integer, String> icon = null;
      Pair<Integer, String> title = null;
      // Switching on the undiscovered icon keeps the tab choice independent of discovery state.
      // The integer in each pair is a fixed sort key: base categories use 1 to 10 and achievements
      // 11 upward, so tabs appear in this order whatever order POIs come in.
      switch (iconNotDiscovered) {
        case "mining_sample_collector": {
          icon = Pair.create(32, iconNotDiscovered);
          title = Pair.create(32, getString(R.string.achievement_mining_sample_collector));
          break;
        }
        case "keeping_the_peace": {
          icon = Pair.create(39, iconNotDiscovered);
          title = Pair.create(39, getString(R.string.achievement_keeping_the_peace));
          break;
        }
        case "starlight_memories": {
          icon = Pair.create(50, iconNotDiscovered);
          title = Pair.create(50, getString(R.string.achievement_starlight_memories));
          break;
        }
        case "druidic_provisioning_station": {
          icon = Pair.create(40, iconNotDiscovered);
          title = Pair.create(40, getString(R.string.achievement_druidic_provisioning_station));
          break;
        }
        // Event bosses share key 6 and the title with regular group bosses, so both land in one
        // tab.
        case "poi_group_event_boss":
        case "poi_group_boss": {
          icon = Pair.create(6, iconNotDiscovered);
          title = Pair.create(6, getString(R.string.poi_group_boss));
          break;
        }
        case "giant_cheese_connoisseur": {
          icon = Pair.create(31, iconNotDiscovered);
          title = Pair.create(31, getString(R.string.achievement_giant_cheese_connoisseur));
          break;
        }
        case "precursor_maker": {
          icon = Pair.create(20, iconNotDiscovered);
          title = Pair.create(20, getString(R.string.achievement_precursor_maker));
          break;
        }
        case "breaking_and_entering": {
          icon = Pair.create(14, iconNotDiscovered);
          title = Pair.create(14, getString(R.string.achievement_breaking_and_entering));
          break;
        }
        case "ferret_the_hunters": {
          icon = Pair.create(43, iconNotDiscovered);
          title = Pair.create(43, getString(R.string.achievement_ferret_the_hunters));
          break;
        }
        case "wine_and_warriors": {
          icon = Pair.create(51, iconNotDiscovered);
          title = Pair.create(51, getString(R.string.achievement_wine_and_warriors));
          break;
        }
        case "poi_skyshard": {
          icon = Pair.create(1, iconNotDiscovered);
          title = Pair.create(1, getString(R.string.poi_skyshard));
          break;
        }
        case "lost_in_the_wilds": {
          icon = Pair.create(37, iconNotDiscovered);
          title = Pair.create(37, getString(R.string.achievement_lost_in_the_wilds));
          break;
        }
        case "syzygy": {
          icon = Pair.create(46, iconNotDiscovered);
          title = Pair.create(46, getString(R.string.achievement_syzygy));
          break;
        }
        case "an_instrumental_triumph": {
          icon = Pair.create(30, iconNotDiscovered);
          title = Pair.create(30, getString(R.string.achievement_an_instrumental_triumph));
          break;
        }
        case "dragonguard_scholar": {
          icon = Pair.create(25, iconNotDiscovered);
          title = Pair.create(25, getString(R.string.achievement_dragonguard_scholar));
          break;
        }
        case "seeker_of_the_green": {
          icon = Pair.create(42, iconNotDiscovered);
          title = Pair.create(42, getString(R.string.achievement_seeker_of_the_green));
          break;
        }
        case "tribunal_preacher": {
          icon = Pair.create(18, iconNotDiscovered);
          title = Pair.create(18, getString(R.string.achievement_tribunal_preacher));
          break;
        }
        case "gold_road_partaker": {
          icon = Pair.create(49, iconNotDiscovered);
          title = Pair.create(49, getString(R.string.achievement_gold_road_partaker));
          break;
        }
        case "the_lady_in_the_cistern": {
          icon = Pair.create(13, iconNotDiscovered);
          title = Pair.create(13, getString(R.string.achievement_the_lady_in_the_cistern));
          break;
        }
        case "offerings_to_the_old_spirits": {
          icon = Pair.create(33, iconNotDiscovered);
          title = Pair.create(33, getString(R.string.achievement_offerings_to_the_old_spirits));
          break;
        }
        case "chronic_chronologer": {
          icon = Pair.create(22, iconNotDiscovered);
          title = Pair.create(22, getString(R.string.achievement_chronic_chronologer));
          break;
        }
        case "poi_dungeon": {
          icon = Pair.create(3, iconNotDiscovered);
          title = Pair.create(3, getString(R.string.poi_dungeon));
          break;
        }
        case "grave_discoveries": {
          icon = Pair.create(45, iconNotDiscovered);
          title = Pair.create(45, getString(R.string.achievement_grave_discoveries));
          break;
        }
        case "daedric_explorer": {
          icon = Pair.create(19, iconNotDiscovered);
          title = Pair.create(19, getString(R.string.achievement_daedric_explorer));
          break;
        }
        case "legacy_slayer": {
          icon = Pair.create(27, iconNotDiscovered);
          title = Pair.create(27, getString(R.string.achievement_legacy_slayer));
          break;
        }
        case "blackwood_tapestry": {
          icon = Pair.create(35, iconNotDiscovered);
          title = Pair.create(35, getString(R.string.achievement_blackwood_tapestry));
          break;
        }
        case "the_pilgrims_path": {
          icon = Pair.create(17, iconNotDiscovered);
          title = Pair.create(17, getString(R.string.achievement_the_pilgrims_path));
          break;
        }
        case "telvanni_alchemy_station": {
          icon = Pair.create(47, iconNotDiscovered);
          title = Pair.create(47, getString(R.string.achievement_telvanni_alchemy_station));
          break;
        }
        case "poems_of_nothing": {
          icon = Pair.create(23, iconNotDiscovered);
          title = Pair.create(23, getString(R.string.achievement_poems_of_nothing));
          break;
        }
        // Solo and group striking locales share key 7 and one title, producing a single tab.
        case "poi_group_striking_locale":
        case "poi_striking_locale": {
          icon = Pair.create(7, iconNotDiscovered);
          title = Pair.create(7, getString(R.string.poi_striking_locale));
          break;
        }
        case "relics_of_summerset": {
          icon = Pair.create(21, iconNotDiscovered);
          title = Pair.create(21, getString(R.string.achievement_relics_of_summerset));
          break;
        }
        case "ancestral_tombs_hunter": {
          icon = Pair.create(15, iconNotDiscovered);
          title = Pair.create(15, getString(R.string.achievement_ancestral_tombs_hunter));
          break;
        }
        case "poi_dolmen": {
          icon = Pair.create(5, iconNotDiscovered);
          title = Pair.create(5, getString(R.string.poi_dolmen));
          break;
        }
        case "vine_tongue_traveler": {
          icon = Pair.create(24, iconNotDiscovered);
          title = Pair.create(24, getString(R.string.achievement_vine_tongue_traveler));
          break;
        }
        case "poi_mundus": {
          icon = Pair.create(10, iconNotDiscovered);
          title = Pair.create(10, getString(R.string.poi_mundus_stone));
          break;
        }
        case "pieces_of_history": {
          icon = Pair.create(28, iconNotDiscovered);
          title = Pair.create(28, getString(R.string.achievement_pieces_of_history));
          break;
        }
        // Solo and group delves share key 2; the tab keeps whichever icon name was met first on
        // the floor.
        case "poi_group_delve":
        case "poi_delve": {
          icon = Pair.create(2, iconNotDiscovered);
          title = Pair.create(2, getString(R.string.poi_delve));
          break;
        }
        case "hellfire_and_brimstone": {
          icon = Pair.create(38, iconNotDiscovered);
          title = Pair.create(38, getString(R.string.achievement_hellfire_and_brimstone));
          break;
        }
        case "strider_caravaner": {
          icon = Pair.create(16, iconNotDiscovered);
          title = Pair.create(16, getString(R.string.achievement_strider_caravaner));
          break;
        }
        case "founders_foe": {
          icon = Pair.create(41, iconNotDiscovered);
          title = Pair.create(41, getString(R.string.achievement_founders_foe));
          break;
        }
        case "poi_group_dungeon": {
          icon = Pair.create(4, iconNotDiscovered);
          title = Pair.create(4, getString(R.string.poi_group_dungeon));
          break;
        }
        case "tomes_of_unknown_color": {
          icon = Pair.create(48, iconNotDiscovered);
          title = Pair.create(48, getString(R.string.achievement_tomes_of_unknown_color));
          break;
        }
        case "undaunted_rescuer": {
          icon = Pair.create(11, iconNotDiscovered);
          title = Pair.create(11, getString(R.string.achievement_undaunted_rescuer));
          break;
        }
        case "bane_of_the_sul_xan": {
          icon = Pair.create(34, iconNotDiscovered);
          title = Pair.create(34, getString(R.string.achievement_bane_of_the_sul_xan));
          break;
        }
        case "enticed_by_magic": {
          icon = Pair.create(36, iconNotDiscovered);
          title = Pair.create(36, getString(R.string.achievement_enticed_by_magic));
          break;
        }
        case "the_best_of_friends": {
          icon = Pair.create(44, iconNotDiscovered);
          title = Pair.create(44, getString(R.string.achievement_the_best_of_friends));
          break;
        }
        case "poi_crafting_site": {
          icon = Pair.create(8, iconNotDiscovered);
          title = Pair.create(8, getString(R.string.poi_crafting_site));
          break;
        }
        case "theater_critic": {
          icon = Pair.create(29, iconNotDiscovered);
          title = Pair.create(29, getString(R.string.achievement_theater_critic));
          break;
        }
        case "wrothgar_relic_hunter": {
          icon = Pair.create(12, iconNotDiscovered);
          title = Pair.create(12, getString(R.string.achievement_wrothgar_relic_hunter));
          break;
        }
        case "poi_wayshrine": {
          icon = Pair.create(9, iconNotDiscovered);
          title = Pair.create(9, getString(R.string.poi_wayshrine));
          break;
        }
        case "mural_mender": {
          icon = Pair.create(26, iconNotDiscovered);
          title = Pair.create(26, getString(R.string.achievement_mural_mender));
          break;
        }
      }
      // Icons with no case leave both pairs null and get no tab. Pair equality compares key and
      // text, so a second POI of an already listed category is skipped; e.g. "poi_delve" then
      // "poi_group_delve" add only the first pair.
      if (icon != null && title != null && !poiTitles.contains(title)) {
        poiIcons.add(icon);
        poiTitles.add(title);
      }
    }
    // Both lists are sorted by the same key; since each key appears once per list after the
    // duplicate check, positions stay aligned. Example: lorebook 0, delve 2, skyshard 1 sort to
    // lorebook, skyshard, delve.
    Collections.sort(poiIcons, (a, b) -> a.first < b.first ? -1 : (a.first.equals(b.first) ? 0 : 1));
    Collections.sort(poiTitles, (a, b) -> a.first < b.first ? -1 : (a.first.equals(b.first) ? 0 : 1));
  }

  /**
   * Loads all map data, restores the saved group and location, and wires both spinners; the
   * location spinner's selection ends in refreshCurrentMap, which draws the first map.
   */
  private void loadMapSelectors() {
    loadAllMaps();
    // Both saved indexes are used directly as array indexes, so they must be within allMaps and
    // the chosen group.
    int selectedMapAllMapsId = PreferencesHelper.getInt(getContext(), "selected_all_maps_id");
    int selectedMapLocationMapsId = PreferencesHelper.getInt(getContext(), "selected_location_maps_id");
    locationMaps = allMaps[selectedMapAllMapsId];
    currentMap = locationMaps[selectedMapLocationMapsId];
    // Quest and fish types are set before any callback, since showMenuOptions and the pagers read
    // their lengths.
    questsTypes = currentMap.getQuestsTypes();
    fishesTypes = currentMap.getFishesTypes();
    // These two arrays do not depend on the selected map and are loaded once per view creation.
    pois = JsonResources.load(getContext(), R.raw.pois, Poi[].class);
    otherQuests = JsonResources.load(getContext(), R.raw.map_quests_other, QuestsType[].class);
    // Starts with the map layer visible and the five pager layers hidden.
    setLayerVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    // The location adapter is filled with the saved group's locations before the group spinner
    // listener exists, which lets the first group selection keep it.
    binding.locationSpinner.setAdapter(new LocationSpinnerAdapter(locationMaps));
    binding.locationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // A location choice replaces the map and its quest and fish types, redraws from page 1,
        // then saves the position for the next visit.
        currentMap = locationMaps[position];
        questsTypes = currentMap.getQuestsTypes();
        fishesTypes = currentMap.getFishesTypes();
        refreshCurrentMap();
        PreferencesHelper.putInt(getContext(), "selected_location_maps_id", position);
      }

      @Override
      public void onNothingSelected(AdapterView parent) {}
    });
    // A group's name is taken from its first map, so every group array needs at least one entry.
    List<String> mapNames = new ArrayList<>();
    for (Map[] maps : allMaps) {
      mapNames.add(maps[0].getName());
    }
    binding.mapsSpinner.setAdapter(new MapSpinnerAdapter(mapNames));
    binding.mapsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

      @Override
      public void onItemSelected(AdapterView parent, View view, int position, long id) {
        // The group array is replaced before any location adapter is installed, because the
        // location listener indexes locationMaps by position.
        locationMaps = allMaps[position];
        PreferencesHelper.putInt(getContext(), "selected_all_maps_id", position);
        // On the first callback the adapter from above already holds this group's locations, so
        // only the saved location is reselected; later group changes install a fresh adapter for
        // the new group.
        if (firstAllMapsSelection) {
          binding.locationSpinner.setSelection(PreferencesHelper.getInt(getContext(), "selected_location_maps_id"));
        } else {
          binding.locationSpinner.setAdapter(new LocationSpinnerAdapter(locationMaps));
        }
        firstAllMapsSelection = false;
      }

      @Override
      public void onNothingSelected(AdapterView parent) {}
    });
    binding.locationSpinner.setSelection(Integer.MIN_VALUE, true);
    binding.mapsSpinner.setSelection(Integer.MIN_VALUE, true);
    // The group is restored before the location, so the location index is applied within the saved
    // group.
    binding.mapsSpinner.setSelection(PreferencesHelper.getInt(getContext(), "selected_all_maps_id"));
    binding.locationSpinner.setSelection(PreferencesHelper.getInt(getContext(), "selected_location_maps_id"));
  }

  /**
   * The order of entries defines the group indexes stored under "selected_all_maps_id", so
   * inserting or reordering entries changes which group a saved index restores.
   */
  private void loadAllMaps() {
    allMaps = new Map[][]{
        JsonResources.load(getContext(), R.raw.map_aetherian_archive, Map[].class),
        JsonResources.load(getContext(), R.raw.map_artaeum, Map[].class),
        JsonResources.load(getContext(), R.raw.map_asylum_sanctorium, Map[].class),
        JsonResources.load(getContext(), R.raw.map_bal_sunnar, Map[].class),
        JsonResources.load(getContext(), R.raw.map_bonesnap_ruins, Map[].class),
        JsonResources.load(getContext(), R.raw.map_coldharbour, Map[].class),
        JsonResources.load(getContext(), R.raw.map_deepwood_vale, Map[].class),
        JsonResources.load(getContext(), R.raw.map_fungal_grotto, Map[].class),
        JsonResources.load(getContext(), R.raw.map_horns_of_the_reach, Map[].class),
        JsonResources.load(getContext(), R.raw.map_jode_zha_gi_norethara, Map[].class),
        JsonResources.load(getContext(), R.raw.map_mara_ayleid_ruins, Map[].class),
        JsonResources.load(getContext(), R.raw.map_mistral, Map[].class),
        JsonResources.load(getContext(), R.raw.map_moonhunter_ren, Map[].class),
        JsonResources.load(getContext(), R.raw.map_north_jerall_divine_ruins, Map[].class),
        JsonResources.load(getContext(), R.raw.map_northern_elsweyr, Map[].class),
        JsonResources.load(getContext(), R.raw.map_orrery_of_elden_root, Map[].class),
        JsonResources.load(getContext(), R.raw.map_outer_elven_ruins, Map[].class),
        JsonResources.load(getContext(), R.raw.map_pustulent_volume, Map[].class),
        JsonResources.load(getContext(), R.raw.map_raven_cliff_ayleid_ruins, Map[].class),
        JsonResources.load(getContext(), R.raw.map_rhulstadt, Map[].class),
        JsonResources.load(getContext(), R.raw.map_seed_of_stirk, Map[].class),
        JsonResources.load(getContext(), R.raw.map_sentinel_the_sunken_mines, Map[].class),
        JsonResources.load(getContext(), R.raw.map_southern_elsweyr, Map[].class),
        JsonResources.load(getContext(), R.raw.map_sunless_path, Map[].class),
        JsonResources.load(getContext(), R.raw.map_valley_of_serpents, Map[].class),
        JsonResources.load(getContext(), R.raw.map_velyn_harbor, Map[].class),
        JsonResources.load(getContext(), R.raw.map_windhelm_ice_sons_lair, Map[].class),
        JsonResources.load(getContext(), R.raw.map_windhelm_ruins, Map[].class),
        JsonResources.load(getContext(), R.raw.map_arcanum_ascendant, Map[].class),
        JsonResources.load(getContext(), R.raw.map_corpse_hill_burial_ground, Map[].class),
        JsonResources.load(getContext(), R.raw.map_desert_of_a_thousand_dead_gods, Map[].class),
        JsonResources.load(getContext(), R.raw.map_firehearth_cave, Map[].class),
        JsonResources.load(getContext(), R.raw.map_howling_cave_howling_sea_isle, Map[].class),
        JsonResources.load(getContext(), R.raw.map_mountains_righteous, Map[].class),
        JsonResources.load(getContext(), R.raw.map_necromancers_landing_dead_gulch, Map[].class),
        JsonResources.load(getContext(), R.raw.map_remote_isle, Map[].class),
        JsonResources.load(getContext(), R.raw.map_sel_mathra, Map[].class),
        JsonResources.load(getContext(), R.raw.map_depths_of_malatar, Map[].class),
        JsonResources.load(getContext(), R.raw.map_galen, Map[].class),
        JsonResources.load(getContext(), R.raw.map_hall_of_the_dead, Map[].class),
        JsonResources.load(getContext(), R.raw.map_stormhaven, Map[].class),
        JsonResources.load(getContext(), R.raw.map_vlakatufah, Map[].class),
        JsonResources.load(getContext(), R.raw.map_belasan_tower, Map[].class),
    };
  }

  /**
   * Single-page adapter for the "all POIs" layer, showing the full pois array loaded once from raw
   * JSON.
   */
  private class PoiPagerAdapter extends L_2 {

    private PoiPagerAdapter(FragmentManager fm) {
      super(fm, 1);
    }

    @Override
    public int getCount() {
      return 1;
    }

    @Override
    public Fragment a(int position) {
      return PoiFragment.newInstance(pois);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return getString(R.string.maps_poi);
    }
  }

  /**
   * Adapter for the floor POI layer: one page per entry of poiIcons, titled from poiTitles at the
   * same position.
   */
  private class PoiListPagerAdapter extends L_2 {

    private PoiListPagerAdapter(FragmentManager fm) {
      super(fm, 1);
    }

    @Override
    public int getCount() {
      return poiIcons.size();
    }

    @Override
    public Fragment a(int position) {
      // The floor is read when a page is created, so pages follow the floor that currentPage
      // points to at that moment.
      int floor = currentPage - 1;
      String icon = poiIcons.get(position).second;
      // The lorebook tab lists the floor's book POIs; every other tab gets the regular POIs plus
      // its icon name.
      if (icon.contains("lorebook")) {
        return PoiListFragment.newInstance(currentMap.getBookPois()[floor], currentMap.getId(), icon, floor);
      }
      return PoiListFragment.newInstance(currentMap.getPois()[floor], currentMap.getId(), icon, floor);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return poiTitles.get(position).second;
    }
  }

  /**
   * Quest layer for the current map: one page per quest type, or one empty placeholder page titled
   * "quests unavailable" when there are none.
   */
  private class QuestsPagerAdapter extends L_2 {

    private QuestsPagerAdapter(FragmentManager fm) {
      super(fm, 1);
    }

    @Override
    public int getCount() {
      return questsTypes.length == 0 ? 1 : questsTypes.length;
    }

    @Override
    public Fragment a(int position) {
      return questsTypes.length == 0 ? new Fragment() : QuestFragment.newInstance(questsTypes[position], currentMap.getId());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return questsTypes.length == 0 ? getString(R.string.quests_unavailable) : questsTypes[position].getName();
    }
  }

  /**
   * Fish layer for the current map: one page per fish type, or a single empty placeholder page
   * when the map has none.
   */
  private class FishesPagerAdapter extends L_2 {

    private FishesPagerAdapter(FragmentManager fm) {
      super(fm, 1);
    }

    @Override
    public int getCount() {
      return fishesTypes.length == 0 ? 1 : fishesTypes.length;
    }

    @Override
    public Fragment a(int position) {
      return fishesTypes.length == 0 ? new Fragment() : FishesFragment.newInstance(fishesTypes[position], currentMap.getId());
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return fishesTypes.length == 0 ? getString(R.string.quests_unavailable) : fishesTypes[position].getName();
    }
  }

  /**
   * Quests not tied to a map: one page per entry loaded from the other-quests resource.
   */
  private class OtherQuestsPagerAdapter extends L_2 {

    private OtherQuestsPagerAdapter(FragmentManager fm) {
      super(fm, 1);
    }

    @Override
    public int getCount() {
      return otherQuests.length;
    }

    @Override
    public Fragment a(int position) {
      // "other_quests" is passed in the argument where the other quest pages receive a map id.
      return QuestFragment.newInstance(otherQuests[position], "other_quests");
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
      return otherQuests[position].getName();
    }
  }

  /**
   * Builds the layer chooser; quests and fishes appear only when the current map has entries, so
   * the index of each later option depends on those two lengths.
   */
  private void showMenuOptions() {
    List<String> options = new ArrayList<>();
    options.add(getString(R.string.layer_map));
    options.add(getString(R.string.layer_poi));
    options.add(getString(R.string.maps_poi));
    if (questsTypes.length != 0) {
      options.add(getString(R.string.layer_quests));
    }
    options.add(getString(R.string.layer_other_quests));
    if (fishesTypes.length != 0) {
      options.add(getString(R.string.layer_fishes));
    }
    String[] menuOptions = options.toArray(new String[0]);
    AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.MapsLayersDialog);
    // The dialog reports the chosen index, which onLayerDialogClick maps back to a layer using the
    // same two lengths.
    builder.setItems(menuOptions, (dialog, which) -> onLayerDialogClick(dialog, which));
    builder.show();
  }

  /**
   * Shows the layer matching the option index built by showMenuOptions; options 0 and 1 never
   * move, later ones shift when quests or fishes are absent.
   */
  private void onLayerDialogClick(DialogInterface dialog, int which) {
    // Hides every layer first, so exactly the chosen one is shown afterwards.
    setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
    switch (which) {
      case 0:
        // Returning to the map redraws the current floor and clears the info panel.
        setLayerVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        showMapPage(currentPage - 1);
        resetPoiTitle();
        break;
      case 1:
        // Option 1 shows the floor POI pager, the second argument of setLayerVisibility.
        setLayerVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.GONE);
        break;
    }
    // The optional quests and fishes entries shift the indexes of the following options.
    if (questsTypes.length != 0 && fishesTypes.length != 0) {
      // Full menu: 2 all POIs, 3 quests, 4 other quests, 5 fishes.
      switch (which) {
        case 2:
          setLayerVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
          break;
        case 3:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
          break;
        case 4:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
        case 5:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
          break;
      }
    } else if (questsTypes.length == 0) {
      // Without quests the menu is map, POIs, all POIs, other quests and optionally fishes, so 3
      // means other quests and 4 fishes; with fishes also absent only index 3 can be chosen and it
      // still maps to other quests.
      switch (which) {
        case 2:
          setLayerVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
          break;
        case 3:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
        case 4:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE);
          break;
      }
    } else if (fishesTypes.length == 0) {
      // Quests present, fishes absent: 2 all POIs, 3 quests, 4 other quests.
      switch (which) {
        case 2:
          setLayerVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
          break;
        case 3:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE);
          break;
        case 4:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
      }
    } else if (questsTypes.length == 0 && fishesTypes.length == 0) {
      switch (which) {
        case 2:
          setLayerVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.GONE, View.GONE);
          break;
        case 3:
          setLayerVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE);
          break;
      }
    }
  }

  /**
   * Argument order matches views: map layout, floor POI pager, all-POIs pager, quests, other
   * quests, fishes.
   */
  private void setLayerVisibility(int mapLayer, int poiLayer, int poisLayer, int questsLayer, int otherQuestsLayer, int fishesLayer) {
    binding.mapLayout.setVisibility(mapLayer);
    binding.poiPager.setVisibility(poiLayer);
    binding.poisPager.setVisibility(poisLayer);
    binding.questsPager.setVisibility(questsLayer);
    binding.otherQuestsPager.setVisibility(otherQuestsLayer);
    binding.fishesPager.setVisibility(fishesLayer);
  }

  /**
   * Sets the icon a POI shows from the active character's stored flag under the given key; a key
   * never stored counts as not discovered if the repository returns false for it.
   */
  private void applyDiscoveredIcon(Poi poi, String discoveredPoiKey) {
    // Lookups are per character id, so the same key can be discovered for one character and not
    // for another.
    if (!keyValueRepository.getBoolean(ActiveCharacterHolder.getInstance().getCharacter().getId(), discoveredPoiKey)) {
      poi.setIcon(poi.getIconNotDiscovered());
    } else {
      poi.setIcon(poi.getIconDiscovered());
    }
  }

  /**
   * Shows the hint dialog; the checkbox starts from the stored "maps" hint flag.
   */
  private void showSettingsDialog() {
    AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MapsDefaultDialog).create();
    DialogMapsHintBinding dialogBinding = DialogMapsHintBinding.inflate(LayoutInflater.from(getContext()), null, false);
    dialogBinding.checkBox.setChecked(PreferencesHelper.isHintHidden(getContext(), "maps"));
    // The choice is stored on every click, so closing the dialog is not needed to keep it.
    dialogBinding.checkBox.setOnClickListener(v -> onSettingsChecked(dialogBinding, v));
    dialogBinding.buttons.closeButton.setOnClickListener(v -> dismissDialogOnClick(dialog, v));
    dialog.setView(dialogBinding.getRoot());
    dialog.show();
  }

  private void onSettingsChecked(DialogMapsHintBinding dialogBinding, View v) {
    PreferencesHelper.setHintHidden(getContext(), "maps", dialogBinding.checkBox.isChecked());
  }

  private static void dismissDialog(AlertDialog dialog, View view) {
    dialog.dismiss();
  }

  private static void dismissDialogOnClick(AlertDialog dialog, View view) {
    dialog.dismiss();
  }

  /**
   * Resets to floor 1 of currentMap and rebuilds the all-POIs, quest, other-quest and fish pagers;
   * the floor POI pager is rebuilt separately by showMapView once the floor's tabs are ready.
   */
  private void refreshCurrentMap() {
    currentPage = 1;
    // pageText is updated with the field because the page buttons read the displayed number.
    binding.pageText.setText(String.valueOf(currentPage));
    showMapPage(currentPage - 1);
    resetPoiTitle();
    binding.poisPager.setAdapter(new PoiPagerAdapter(getChildFragmentManager()));
    binding.questsPager.setAdapter(new QuestsPagerAdapter(getChildFragmentManager()));
    binding.otherQuestsPager.setAdapter(new OtherQuestsPagerAdapter(getChildFragmentManager()));
    binding.fishesPager.setAdapter(new FishesPagerAdapter(getChildFragmentManager()));
    // The floor count comes from the number of map images; pageCount is not read by showMapPage,
    // so setting it after the draw call is fine.
    pageCount = currentMap.getMapsImages().length;
    // Page controls appear only on multi-floor maps; page 1 starts with previous disabled and next
    // enabled.
    if (pageCount > 1) {
      binding.pageControls.setVisibility(View.VISIBLE);
      binding.previousButton.setEnabled(false);
      binding.nextButton.setEnabled(true);
    } else {
      binding.pageControls.setVisibility(View.GONE);
    }
  }

  /**
   * Returns the detector's result to the touch listener; per the View.OnTouchListener contract, a
   * true result stops the view's own touch handling for that event.
   */
  private static boolean onMapTouch(GestureDetector gestureDetector, View v, MotionEvent event) {
    return gestureDetector.onTouchEvent(event);
  }
}
