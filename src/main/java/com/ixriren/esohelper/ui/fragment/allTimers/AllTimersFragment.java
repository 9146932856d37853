/*
 * Shows research timers for the stored characters. There is a page for non-jewelry gear and a page
 * for jewelry, and each appears only if some trait of that kind is actively being researched.
 * onCreate fetches the repositories and character list from App. onViewCreated hands
 * refreshResearchState and populatePages to runInBackground, and the flags must be set before
 * populatePages reads them. populatePages fills the parallel page and title lists that the nested
 * adapter indexes by position, or reveals the empty view when neither flag is set.
 */
package com.ixriren.esohelper.ui.fragment.allTimers;

import resources.PermissionStrings;

import databinding.FragmentAllTimersBinding;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import timers.EquipmentTimersFragment;
import timers.JewelryTimersFragment;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.model.traitsCrafting.Trait;

import java.util.ArrayList;
import java.util.List;

public class AllTimersFragment extends BaseFragment {

    private FragmentAllTimersBinding binding;

    /**
     * Shared with TimersPagerAdapter, which reads both lists by the same position. They must stay
     * equal in length and matching in order.
     */
    private final ArrayList<Fragment> pageFragments = new ArrayList<>();
    private final ArrayList<String> pageTitles = new ArrayList<>();

    private CharactersRepository charactersRepository;
    private KeyValueRepository keyValueRepository;

    /**
     * Read once in onCreate and iterated by both scan methods.
     */
    private List<com.ixriren.esohelper.db.entity.Character> characters;
    /**
     * Written by refreshResearchState and read by populatePages, so the refresh must complete
     * first.
     */
    private boolean hasNonJewelryResearch;
    private boolean hasJewelryResearch;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        charactersRepository = App.b().a();
        keyValueRepository = App.b().c();
        characters = charactersRepository.getCharacters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentAllTimersBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.setNavigationOnClickListener(this::navigateUp);
        runInBackground(this::refreshResearchState, this::populatePages);
    }

    /**
     * Walks every character, jewelry item and trait, and stops at the first trait that is
     * researching with a time of zero or more. A researching trait with negative time is ignored.
     * In the worst case it makes one getTraits lookup per character per equipment item.
     */
    private boolean hasJewelryResearch() {
        Equipment[] equipments = Equipments.jewelryEquipment(getContext());

        for (com.ixriren.esohelper.db.entity.Character character: characters) {
            for (Equipment equipment: equipments) {
                for (Trait trait: equipment.getTraits(keyValueRepository, character.getId())) {
                    if (trait.isResearching() && trait.getTime() >= 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * The same scan as hasJewelryResearch, but over all equipment except jewelry.
     */
    private boolean hasNonJewelryResearch() {
        Equipment[] equipments = Equipments.allEquipmentWithoutJewelry(getContext());

        for (com.ixriren.esohelper.db.entity.Character character: characters) {
            for (Equipment equipment: equipments) {
                for (Trait trait: equipment.getTraits(keyValueRepository, character.getId())) {
                    if (trait.isResearching() && trait.getTime() >= 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void navigateUp(View view) {
        navController.U();
    }

    private void refreshResearchState() {
        hasNonJewelryResearch = hasNonJewelryResearch();
        hasJewelryResearch = hasJewelryResearch();
    }

    private void populatePages() {
        // The lists outlive the view, so start fresh each time it is recreated
        pageFragments.clear();
        pageTitles.clear();

        // Example: if only jewelry research is found, the pager gets one page at position 0, the
        // jewelry timers, titled from h1.
        if (hasNonJewelryResearch || hasJewelryResearch) {
            binding.viewPager.setVisibility(View.VISIBLE);

            if (hasNonJewelryResearch) {
                pageFragments.add(new EquipmentTimersFragment());
                pageTitles.add(getString(PermissionStrings.F3));
            }

            if (hasJewelryResearch) {
                pageFragments.add(new JewelryTimersFragment());
                pageTitles.add(getString(PermissionStrings.h1));
            }

            // A fresh adapter is set each time so its counts reflect the lists just rebuilt.
            binding.viewPager.setAdapter(new TimersPagerAdapter(getChildFragmentManager()));
        }
        else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }
    }


    private class TimersPagerAdapter extends L_2 {

        private TimersPagerAdapter(FragmentManager fm) {
            super(fm, 1);
        }

        @Override
        public Fragment a(int position) {
            return pageFragments.get(position);
        }

        @Override
        public int getCount() {
            return pageFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }
}
