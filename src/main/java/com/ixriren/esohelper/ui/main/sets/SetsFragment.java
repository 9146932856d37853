/*
 * Shows one pager page of sets as a vertical list and opens a detail dialog when a set is tapped.
 * The filtered list arrives through the arguments bundle from newInstance. onCreateView turns it
 * into an array and hands it to SetsAdapter, which calls back onSetClick with the tapped set. The
 * detail dialog shows traits and crafting sites for craftable sets, and location, source and type
 * rows for the rest, hiding rows that have no data.
 */
package com.ixriren.esohelper.ui.main.sets;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.binding.SetInfoDialogBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.model.sets.Set;
import com.ixriren.esohelper.ui.main.sets.g.SetsAdapter;

import java.util.ArrayList;

public class SetsFragment extends CharacterRestoreFragment implements SetsAdapter.OnSetClickListener {
    private PagerListBinding binding;
    private SetsAdapter adapter;
    private Set[] sets;

    /**
     * Passes the list through the arguments bundle under the key sets, which onCreateView reads
     * back.
     */
    public static SetsFragment newInstance(ArrayList<Set> sets) {
        final SetsFragment fragment = new SetsFragment();
        final Bundle args = new Bundle();
        args.putSerializable("sets", sets);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // The list is copied into the sets field and the bundle is then cleared. From then on
            // the field holds the data the adapter is built from.
            ArrayList<Set> filteredSets = (ArrayList<Set>) args.getSerializable("sets");
            sets = filteredSets.toArray(new Set[]{});
            args.clear();
        }
        adapter = new SetsAdapter(sets);
        adapter.setListener(this);
        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding refers to views that are gone after this point, so it is dropped.
        // onCreateView assigns a new one when the view is recreated.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Vertical list with the app's divider drawable between rows. Change animations are turned
        // off after the adapter is set, so updated rows redraw without a cross-fade.
        LinearLayoutManager llm = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(llm);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(),
                RecyclerView.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onSetClick(Set set) {
        AlertDialog set_info = new AlertDialog.Builder(getActivity()).create();
        SetInfoDialogBinding setBinding = SetInfoDialogBinding.inflate(LayoutInflater.from(getActivity()), null, false);

        // Craftable sets have no location, source or type rows; they show trait count and crafting
        // sites instead.
        if (set.isCraftable()) {
            setBinding.setLocationLayout.setVisibility(View.GONE);
            setBinding.setDungeonRewardChestVendorLayout.setVisibility(View.GONE);
            setBinding.setTypeLayout.setVisibility(View.GONE);
            setBinding.setNameTextView.setText(set.getName());
            setBinding.setTraitsTextView.setText(String.valueOf(set.getTraits()));
            // Each location is paired with the site at the same index. Three sites fill all three
            // rows as "location - site", and one site fills the first row and hides the other two.
            // Any other count leaves the rows as inflated.
            if (set.getCraftingSites().length == 3) {
                setBinding.setCraftingSite1.setText(String.valueOf(set.getLocations()[0]).concat(" - ").concat(set.getCraftingSites()[0]));
                setBinding.setCraftingSite2.setText(String.valueOf(set.getLocations()[1]).concat(" - ").concat(set.getCraftingSites()[1]));
                setBinding.setCraftingSite3.setText(String.valueOf(set.getLocations()[2]).concat(" - ").concat(set.getCraftingSites()[2]));
            } else if (set.getCraftingSites().length == 1) {
                setBinding.setCraftingSite1.setText(String.valueOf(set.getLocations()[0]).concat(" - ").concat(set.getCraftingSites()[0]));
                setBinding.setCraftingSite2.setVisibility(View.GONE);
                setBinding.setCraftingSite3.setVisibility(View.GONE);
            }
            // The description is parsed by Html.fromHtml, so markup in it is rendered rather than
            // shown as text.
            setBinding.setEffectsTextView.setText(Html.fromHtml(set.getDescription()));
        } else {
            setBinding.setTraitsLayout.setVisibility(View.GONE);
            setBinding.setCraftingSitesLayout.setVisibility(View.GONE);
            // A null location list hides the row, and a single entry is shown as is. Several
            // entries are joined with ", " and the trailing two characters cut off, so [A, B]
            // becomes "A, B, " and then "A, B".
            if (set.getLocations() == null) {
                setBinding.setLocationLayout.setVisibility(View.GONE);
            } else if (set.getLocations().length == 1) {
                setBinding.setLocationTextView.setText(set.getLocations()[0]);
            } else {
                String locationString = "";
                for (int i = 0; i < set.getLocations().length; i++) {
                    locationString += set.getLocations()[i] + ", ";
                }
                locationString = locationString.substring(0, locationString.length() - 2);
                setBinding.setLocationTextView.setText(locationString);
            }
            // A null source or type hides its row rather than showing empty text.
            if (set.getDungeonRewardChestVendor() == null) {
                setBinding.setDungeonRewardChestVendorLayout.setVisibility(View.GONE);
            } else {
                setBinding.setDungeonRewardChestVendorTextView.setText(set.getDungeonRewardChestVendor());
            }
            if (set.getType() == null) {
                setBinding.setTypeLayout.setVisibility(View.GONE);
            } else {
                setBinding.setTypeTextView.setText(set.getType());
            }
            setBinding.setNameTextView.setText(set.getName());
            setBinding.setEffectsTextView.setText(Html.fromHtml(set.getDescription()));
        }

        set_info.setView(setBinding.getRoot());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving a full-width dialog whose height
        // fits its content.
        set_info.getWindow().setLayout(-1, -2);
        set_info.show();
    }
}
