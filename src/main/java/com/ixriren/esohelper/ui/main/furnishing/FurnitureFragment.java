/*
 * Shows one filtered list of furnishing plans, and a tap toggles whether the selected character
 * has collected that plan. The list and its list id arrive through arguments set by newInstance.
 * onCreateView turns the list into an array and hands it, with the key-value repository and list
 * id, to FurnitureAdapter, registering this fragment as its click listener. onFurnitureClick flips
 * the stored flag under the same key format that FurnishingActivity.filterFurniture reads, then
 * rebinds just that row.
 */
package com.ixriren.esohelper.ui.main.furnishing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.furnishing.Furniture;
import com.ixriren.esohelper.ui.main.furnishing.furniture.FurnitureAdapter;

import java.util.ArrayList;

public class FurnitureFragment extends CharacterRestoreFragment implements FurnitureAdapter.FurnitureClickListener {

    private KeyValueRepository keyValueRepository;
    private FurnitureAdapter adapter;

    private PagerListBinding binding;

    private Furniture[] furnitures;
    /**
     * Forms the middle part of every storage key, so it must be the same string the activity used
     * when filtering this list.
     */
    private String furnitureListId;

    public static FurnitureFragment newInstance(ArrayList<Furniture> furniture, String furnishingListId) {
        FurnitureFragment fragment = new FurnitureFragment();

        Bundle args = new Bundle();
        // The list is stored as Serializable under "furnitures" and the id under "furnituresId",
        // the keys onCreateView reads.
        args.putSerializable("furnitures", furniture);
        args.putString("furnituresId", furnishingListId);

        fragment.setArguments(args);

        return fragment;
    }

    // Toggles the stored state of the clicked furniture for the selected character
    @Override
    public void onFurnitureClick(Furniture furniture, int position) {
        // For list "sketches" and plan id 3 the key is "furnishing_sketches_3".
        String key = "furnishing_" + furnitureListId + "_" + furniture.getId();

        // The character is read at tap time, so the toggle applies to whichever character is
        // selected at that moment.
        boolean collected = keyValueRepository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);

        if(!collected) {
            // The flag is written as the text of String.valueOf, "true" or "false", with the
            // opposite of the value just read.
            keyValueRepository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            keyValueRepository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        // Only this row is rebound; the list is not filtered again, so a plan that no longer
        // matches the collected filter stays visible until the activity rebuilds its pages.
        adapter.notifyItemChanged(position);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        if(args != null) {
            // The empty array passed to toArray only supplies the element type; toArray allocates
            // an array of the list's size.
            furnitures = ((ArrayList<Furniture>) args.getSerializable("furnitures")).toArray(new Furniture[0]);
            furnitureListId = args.getString("furnituresId");

            args.clear();
        }

        // Fetched before the adapter is built because the adapter takes the repository to read
        // each row's collected state.
        keyValueRepository = App.getInstance().getKeyValueRepository();

        adapter = new FurnitureAdapter(keyValueRepository, furnitures, furnitureListId);
        adapter.setClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        itemDecor.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(itemDecor);

        // The adapter is set after the layout manager and divider; change animations are turned
        // off next, so a toggle's notifyItemChanged redraws the row without a cross-fade.
        binding.recyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
