/*
 * Shows furnishing entries for one character across seven pager tabs, each list read from a raw
 * resource and narrowed by search and flag filters held in this fragment and by whether the active
 * character has the entry marked known. If there are no characters it opens the characters screen
 * and skips the rest of setup. Choosing a character in the spinner saves its position, sets it in
 * ActiveCharacterHolder and rebuilds the pager; applying the filter dialog rebuilds it the same
 * way. filterFurniture reads the character from the holder, so the holder must be set before any
 * page is created.
 */
package com.ixriren.esohelper.ui.fragment.furnishing;

import core.ArrayResources;
import core.MenuItemIds;
import core.MenuResources;
import core.PreferencesHelper;
import core.RawResources;
import core.StringResources;
import core.StyleResources;

import databinding.DialogFurnishingFilterBinding;
import databinding.FragmentFurnishingBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.ActiveCharacterHolder;
import util.ResourceArrays;

import characters.CharactersFragment;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.furnishing.Furniture;

import adapter.CharacterAdapter;

import furniture.FurnitureListFragment;

import java.util.ArrayList;
import java.util.Collections;

public class FurnishingFragment extends BaseFragment {

  private FragmentFurnishingBinding binding;
  private FurniturePagerAdapter pagerAdapter;
  private CharactersRepository charactersRepository;
  private KeyValueRepository keyValueRepository;

  /**
   * Defaults match the dialog's reset action: empty search, every flag and both known and unknown
   * shown, no sorting; these live only in the fragment fields.
   */
  private String searchText = "";
  private boolean filterFlagK = true;
  private boolean filterFlagL = true;
  private boolean filterFlagM = true;
  private boolean filterFlagN = true;
  private boolean filterFlagO = true;
  private boolean showKnown = true;
  private boolean showUnknown = true;
  private boolean sortByName = false;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    charactersRepository = App.getRepositories().getCharactersRepository();
    keyValueRepository = App.getRepositories().getKeyValueRepository();
    pagerAdapter = new FurniturePagerAdapter(getChildFragmentManager());
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentFurnishingBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    binding = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));
    // An empty adapter means no characters exist, and the furnishing lists cannot be shown without
    // an active character.
    if (binding.characterSpinner.getAdapter().getCount() == 0) {
      navigationHost.showFragment(CharactersFragment.newInstance());
      Toast.makeText(getContext(), StringResources.no_characters, Toast.LENGTH_LONG).show();
      // Returning here leaves the toolbar, spinner listener and pager unset.
      return;
    }
    binding.toolbar.x(MenuResources.menu_furnishing);
    binding.toolbar.setNavigationOnClickListener((v) -> onNavigationClick(v));
    binding.toolbar.setOnMenuItemClickListener((item) -> onMenuItemSelected(item));
    binding.characterSpinner.setSelection(Integer.MIN_VALUE, true); // Force a deselection
    // Each selection persists the position, makes that character active and rebuilds every page
    // for it while keeping the current tab.
    binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        PreferencesHelper.setSelectedCharacterPosition(getContext(), position);
        ActiveCharacterHolder.getInstance()
            .setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
        resetPager(binding.viewPager.getCurrentItem());
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
      }
    });
    // The saved position is used as an index into the repository's character list, and the holder
    // is set here so pages created when the pager is attached already have a character.
    int selectedPosition = PreferencesHelper.getSelectedCharacterPosition(getContext());
    ActiveCharacterHolder.getInstance()
        .setCharacter((com.ixriren.esohelper.db.entity.Character) charactersRepository.getCharacters().get(selectedPosition));
    binding.characterSpinner.setSelection(selectedPosition);
    // The pager is attached last, after the active character is known.
    binding.viewPager.setAdapter(pagerAdapter);
  }

  private void onNavigationClick(View view) {
    navigationHost.openDrawer();
  }

  private boolean onMenuItemSelected(MenuItem item) {
    int id = item.getItemId();
    if (id == MenuItemIds.action_tabs) {
      showTabDialog();
    } else if (id == MenuItemIds.action_filter) {
      showFilterDialog();
    }
    // Every menu item is reported as handled, whatever its id.
    return true;
  }

  private void showTabDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getContext(), StyleResources.list_dialog_theme);
    builder.setItems(ArrayResources.furnishing_tabs, (d, w) -> onTabDialogClick(d, w));
    builder.show();
  }

  private void onTabDialogClick(DialogInterface dialog, int which) {
    selectTab(which);
  }

  private void selectTab(int position) {
    binding.viewPager.setCurrentItem(position);
  }

  /**
   * A fresh adapter is used so every page is recreated through a() with the current filters and
   * character; the tab index is read before the swap and passed back in, e.g. a user on tab 3
   * stays on tab 3.
   */
  private void resetPager(int selectedTabIndex) {
    pagerAdapter = new FurniturePagerAdapter(getChildFragmentManager());
    binding.viewPager.setAdapter(pagerAdapter);
    selectTab(selectedTabIndex);
  }

  private void showFilterDialog() {
    // The dialog is created before its view so the toolbar lambdas can capture it and dismiss it.
    AlertDialog dialog = new AlertDialog.Builder(getContext(), StyleResources.filter_dialog_theme).create();
    DialogFurnishingFilterBinding filterBinding = DialogFurnishingFilterBinding
        .inflate(LayoutInflater.from(getContext()), null, false);
    // Widgets are filled from the stored fields; edits stay in the dialog until apply copies them
    // back.
    filterBinding.searchEditText.setText(searchText);
    filterBinding.filterFlagKCheckBox.setChecked(filterFlagK);
    filterBinding.filterFlagLCheckBox.setChecked(filterFlagL);
    filterBinding.filterFlagMCheckBox.setChecked(filterFlagM);
    filterBinding.filterFlagNCheckBox.setChecked(filterFlagN);
    filterBinding.filterFlagOCheckBox.setChecked(filterFlagO);
    filterBinding.showKnownCheckBox.setChecked(showKnown);
    filterBinding.showUnknownCheckBox.setChecked(showUnknown);
    filterBinding.sortByNameCheckBox.setChecked(sortByName);
    filterBinding.toolbarLayout.toolbar.x(MenuResources.menu_filter);
    filterBinding.toolbarLayout.toolbar.setOnMenuItemClickListener(
        (item) -> onFilterMenuItemSelected(filterBinding, dialog, item));
    filterBinding.toolbarLayout.toolbar.setNavigationOnClickListener((v) -> dismissDialog(dialog, v));
    dialog.setView(filterBinding.getRoot());
    dialog.show();
  }

  private boolean onFilterMenuItemSelected(DialogFurnishingFilterBinding filterBinding,
      AlertDialog dialog, MenuItem item) {
    int id = item.getItemId();
    // Apply copies all nine dialog values into the fields, then rebuilds the pager so the lists
    // reflect them.
    if (id == MenuItemIds.action_apply) {
      searchText = filterBinding.searchEditText.getText().toString();
      filterFlagK = filterBinding.filterFlagKCheckBox.isChecked();
      filterFlagL = filterBinding.filterFlagLCheckBox.isChecked();
      filterFlagM = filterBinding.filterFlagMCheckBox.isChecked();
      filterFlagN = filterBinding.filterFlagNCheckBox.isChecked();
      filterFlagO = filterBinding.filterFlagOCheckBox.isChecked();
      showKnown = filterBinding.showKnownCheckBox.isChecked();
      showUnknown = filterBinding.showUnknownCheckBox.isChecked();
      sortByName = filterBinding.sortByNameCheckBox.isChecked();
      resetPager(binding.viewPager.getCurrentItem());
      dialog.dismiss();
    } else if (id == MenuItemIds.action_reset) {
      filterBinding.searchEditText.setText("");
      filterBinding.filterFlagKCheckBox.setChecked(true);
      filterBinding.filterFlagLCheckBox.setChecked(true);
      filterBinding.filterFlagMCheckBox.setChecked(true);
      filterBinding.filterFlagNCheckBox.setChecked(true);
      filterBinding.filterFlagOCheckBox.setChecked(true);
      filterBinding.showKnownCheckBox.setChecked(true);
      filterBinding.showUnknownCheckBox.setChecked(true);
      filterBinding.sortByNameCheckBox.setChecked(false);
    }
    return true;
  }

  /**
   * Entries must first pass the furniture's own filter, then the per-character known lookup
   * decides visibility, e.g. a known entry is kept only if showKnown is true; with both showKnown
   * and showUnknown false the list is empty.
   */
  private ArrayList filterFurniture(Furniture[] furnitures,
      String categoryName) {
    ArrayList<Furniture> filteredList = new ArrayList<>();
    for (Furniture furniture : furnitures) {
      if (furniture
          .filter(searchText, filterFlagK, filterFlagL, filterFlagM, filterFlagN, filterFlagO)) {
        // The key combines category and entry id, e.g. "furnishing_blueprints_12", and is looked
        // up under the active character's id, so known state is per character and per category.
        String preferencesKey = "furnishing_" + categoryName + "_" + furniture.getId();
        boolean known = keyValueRepository.getBoolean(
            ActiveCharacterHolder.getInstance().getCharacter().getId(), preferencesKey);
        if (known && showKnown) {
          filteredList.add(furniture);
        } else if (!known && showUnknown) {
          filteredList.add(furniture);
        }
      }
    }
    if (sortByName) {
      // Without sorting the list keeps the resource's order.
      Collections.sort(filteredList, (f1, f2) -> compareByName(f1, f2));
    }
    return filteredList;
  }

  private static int compareByName(Furniture f1, Furniture f2) {
    // String.compareTo is case sensitive, so any uppercase name sorts before any lowercase one,
    // e.g. "Zebra" before "apple".
    return f1.getName().compareTo(f2.getName());
  }

  private static void dismissDialog(AlertDialog dialog, View v) {
    dialog.dismiss();
  }

  private class FurniturePagerAdapter extends L_2 {

    private FurniturePagerAdapter(FragmentManager fragmentManager) {
      // 1: only the current fragment is resumed
      super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
      // Seven pages, one per case in a(); getPageTitle indexes furnishing_tabs with the same
      // positions.
      return 7;
    }

    @Override
    public Fragment a(int index) {
      // Each case reads its resource anew and passes the same category name both to the filter,
      // where it forms the known key, and to the list fragment.
      switch (index) {
        case 0:
          Furniture[] furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.blueprints, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "blueprints"),
              "blueprints");
        case 1:
          furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.designs, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "designs"),
              "designs");
        case 2:
          furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.diagrams, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "diagrams"),
              "diagrams");
        case 3:
          furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.formulae, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "formulae"),
              "formulae");
        case 4:
          furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.patterns, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "patterns"),
              "patterns");
        case 5:
          furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.praxis, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "praxis"),
              "praxis");
        case 6:
          furnitures = (Furniture[]) ResourceArrays.read(getContext(),
              RawResources.sketches, Furniture[].class);
          return FurnitureListFragment.newInstance(filterFurniture(furnitures, "sketches"),
              "sketches");
      }
      // Indices outside 0 to 6 get an empty placeholder page.
      return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      // The title array is re-read from resources on each call.
      return getResources().getStringArray(ArrayResources.furnishing_tabs)[position];
    }
  }
}
