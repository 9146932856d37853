/*
 * Lets the user browse outfits for a chosen character. A character spinner sets the shared active
 * character, an outfit spinner jumps between pager pages, and a toolbar filter dialog narrows the
 * list on the first page. Outfits are read from a JSON store and sorted once in onCreate. Page 0
 * lists the filtered outfits and page n shows outfits[n - 1], so the outfit spinner's positions
 * match the pager's positions. When the character or the filter changes, rebuildPager installs a
 * new adapter so the page fragments are created again from the current state. If no characters are
 * stored, the screen navigates away before any other setup.
 */
package com.ixriren.esohelper.ui.fragment.outfits;

import outfitsupport.OutfitSortKey;
import outfitsupport.OutfitsDirections;

import common.LayoutResources;
import common.ListResources;
import common.MenuItemIds;
import common.MenuResources;
import common.PermissionStrings;
import common.PreferencesHelper;
import common.ResourceKeys;
import common.StyleResources;

import databinding.FilterDialogBinding;
import databinding.OutfitsBinding;

import base.BaseFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.ActiveCharacterHolder;
import util.JsonStore;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.model.outfits.Outfit;

import outfitspinner.OutfitNameAdapter;
import outfitpages.OutfitDetailFragment;
import outfitpages.OutfitListFragment;

import characters.CharacterAdapter;

import j$.util.Comparator$_CC;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OutfitsFragment extends BaseFragment {

    private OutfitsBinding binding;
    private CharactersRepository repository;
    private OutfitsPagerAdapter pagerAdapter;

    /**
     * Sorted once in onCreate. The pager, its titles and the outfit spinner all index into this
     * order, so it must not be reordered afterwards.
     */
    private Outfit[] outfits;

    /**
     * Filter state lives in the fragment across dialog openings. filterOutfits reads the text and
     * category, and filterPosition restores the category spinner when the dialog opens again.
     */
    private String filterText = "";
    private String filterCategory = "All";
    private int filterPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        repository = App.getInstance().getRepository();
        pagerAdapter = new OutfitsPagerAdapter(getChildFragmentManager());
        outfits = (Outfit[]) JsonStore.read(getContext(), ResourceKeys.OUTFITS_KEY, Outfit[].class);
        // Orders the outfits by the key that OutfitSortKey extracts from each one.
        Arrays.sort(outfits, Comparator$_CC.comparing(new OutfitSortKey()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = OutfitsBinding.inflate(getLayoutInflater());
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

        // The character list is fetched again below. Both fetches must return the same order so
        // the saved position selects the same character in the spinner and in
        // ActiveCharacterHolder.
        binding.characterSpinner.setAdapter(new CharacterAdapter(repository.getCharacters()));

        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            // The early return leaves the toolbar, both spinners and the pager unset.
            navController.navigate(OutfitsDirections.actionNoCharacters());
            Toast.makeText(getContext(), PermissionStrings.NO_CHARACTERS, Toast.LENGTH_LONG).show();
            return;
        }

        binding.toolbar.inflateMenu(MenuResources.OUTFITS_MENU);
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);
        binding.toolbar.setOnMenuItemClickListener(this::onMenuClicked);

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Each selection saves the position for the next visit and updates the shared
                // active character. It then rebuilds the pager on the current page, so the pages
                // show data for the new character.
                PreferencesHelper.saveCharacterPosition(getContext(), position);
                ActiveCharacterHolder.getInstance().setActiveCharacter(
                        (com.ixriren.esohelper.db.entity.Character) adapterView.getAdapter().getItem(position));
                rebuildPager(binding.pager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        // The saved position is used directly as a list index. It must be below the current number
        // of characters, or get throws IndexOutOfBoundsException.
        int position = PreferencesHelper.getCharacterPosition(getContext());

        // Sets the active character directly, not only through the spinner listener, so it is in
        // place when the pager is attached below.
        ActiveCharacterHolder.getInstance().setActiveCharacter(repository.getCharacters().get(position));
        binding.characterSpinner.setSelection(position);

        List<String> outfitList = new ArrayList<>();
        // Entry 0 is the all-outfits label, followed by the names in sorted order. For example,
        // outfits A and B give [all, A, B], which lines up with pager pages 0, 1 and 2.
        outfitList.add(getString(PermissionStrings.ALL_OUTFITS));

        for (Outfit outfit : outfits) {
            outfitList.add(outfit.getName());
        }

        binding.outfitSpinner.setAdapter(new OutfitNameAdapter(outfitList));
        binding.outfitSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // A spinner position equals a pager page, so no offset is applied.
                setCurrentPage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Do nothing
            }
        });

        // Attaches the adapter built in onCreate; a later character selection or filter change
        // replaces it through rebuildPager.
        binding.pager.setAdapter(pagerAdapter);
    }

    private void setCurrentPage(int position) {
        binding.pager.setCurrentItem(position);
    }

    private void onBackClicked(View view) {
        navController.navigateUp();
    }

    private boolean onMenuClicked(MenuItem item) {
        if (item.getItemId() == MenuItemIds.FILTER) {
            showFilterDialog();
        }
        return true;
    }

    private void showFilterDialog() {
        // A new dialog is built on each opening and prefilled from the saved filter fields. The
        // menu applies or clears the filter, and the navigation button dismisses the dialog
        // without saving.
        AlertDialog dialog =
                new AlertDialog.Builder(getContext(), StyleResources.OUTFIT_DIALOG_STYLE).create();

        FilterDialogBinding filterBinding =
                FilterDialogBinding.inflate(LayoutInflater.from(getContext()), null, false);

        filterBinding.categorySpinner.setAdapter(
                new ArrayAdapter(getContext(),
                        LayoutResources.DROPDOWN_ITEM,
                        getResources().getStringArray(ListResources.FILTER_CATEGORIES)));
        filterBinding.filterInput.setText(filterText);
        filterBinding.categorySpinner.setSelection(filterPosition);

        filterBinding.toolbar.toolbar.inflateMenu(MenuResources.OUTFIT_FILTER_MENU);
        filterBinding.toolbar.toolbar.setOnMenuItemClickListener(
                item -> applyFilter(filterBinding, dialog, item));
        filterBinding.toolbar.toolbar.setNavigationOnClickListener(
                view -> dismissDialog(dialog, view));

        dialog.setView(filterBinding.getRoot());
        dialog.show();
    }

    private static void dismissDialog(AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private boolean applyFilter(FilterDialogBinding filterBinding, AlertDialog dialog, MenuItem item) {
        int itemId = item.getItemId();

        // APPLY copies the dialog inputs into the filter fields, rebuilds the pager on page 0
        // where the filtered list is shown, and closes the dialog.
        if (itemId == MenuItemIds.APPLY) {
            filterText = filterBinding.filterInput.getText().toString();
            filterCategory = filterBinding.categorySpinner.getSelectedItem().toString();
            filterPosition = filterBinding.categorySpinner.getSelectedItemPosition();

            rebuildPager(0);
            dialog.dismiss();
        } else if (itemId == MenuItemIds.CLEAR) {
            // CLEAR only resets the inputs; the saved filter stays unchanged until APPLY is
            // pressed.
            filterBinding.filterInput.setText("");
            filterBinding.categorySpinner.setSelection(0);
        }

        return true;
    }

    private void rebuildPager(int position) {
        // A new adapter instance makes the pager create its page fragments again instead of
        // reusing ones built from the old filter or character. The requested page is then set
        // again with setCurrentPage.
        pagerAdapter = new OutfitsPagerAdapter(getChildFragmentManager());
        binding.pager.setAdapter(pagerAdapter);
        setCurrentPage(position);
    }

    private ArrayList<Outfit> filterOutfits(Outfit[] outfits) {
        ArrayList<Outfit> filteredList = new ArrayList<>();

        // Keeps the input order, so the filtered list stays sorted. An empty result gives an empty
        // array to the list page.
        for (Outfit outfit : outfits) {
            if (outfit.filter(filterText, filterCategory)) {
                filteredList.add(outfit);
            }
        }

        return filteredList;
    }

    private class OutfitsPagerAdapter
            extends L_2 {

        private OutfitsPagerAdapter(FragmentManager fragmentManager) {
            // 1: only the current fragment is resumed
            super(fragmentManager, 1);
        }

        @Override
        public Fragment a(int position) {
            // Only page 0 depends on the filter. Detail pages always index the full sorted array:
            // page 3 shows outfits[2] whatever the filter is.
            return position == 0
                    ? OutfitListFragment.newInstance(filterOutfits(outfits).toArray(new Outfit[0]))
                    : OutfitDetailFragment.newInstance(outfits[position - 1]);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                return getString(PermissionStrings.ALL_OUTFITS);
            }

            Outfit outfit = outfits[position - 1];

            // Outfits without an icon get their plain name as the title.
            if (outfit.getIcon().isEmpty()) {
                return outfit.getName();
            }

            // The first character is covered by the outfit icon
            SpannableStringBuilder builder =
                    new SpannableStringBuilder("  " + outfit.getName());

            // Looks up the icon string as a drawable resource name in this package. The icon must
            // name an existing drawable.
            int resource = getResources().getIdentifier(outfit.getIcon(),
                    "drawable", getContext().getPackageName());

            Drawable drawable = ContextCompat.getDrawable(getContext(), resource);
            // The icon is drawn at half its intrinsic size; for example, a 64 by 64 icon becomes
            // 32 by 32.
            drawable.setBounds(
                    0, 0,
                    drawable.getIntrinsicWidth() / 2,
                    drawable.getIntrinsicHeight() / 2);

            // The span covers only index 0, the first of the two leading spaces. The second space
            // separates the icon from the name.
            builder.setSpan(
                    new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM),
                    0, 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return builder;
        }

        @Override
        public int getCount() {
            // One extra page for the outfit list; for example, 10 outfits give 11 pages.
            return outfits.length + 1;
        }
    }
}
