/*
 * Shows one map's fish list for one fish type in a vertical RecyclerView and lets the user tick
 * each fish on or off for the currently selected character. newInstance packs the type and map id
 * into the arguments, and onCreateView unpacks them, builds the FishAdapter with the shared
 * key-value repository and inflates the layout. onViewCreated then attaches the layout manager,
 * divider and adapter. A click flips a stored flag under a key built from map, type and fish, then
 * redraws only that row.
 */
package com.ixriren.esohelper.ui.main.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.maps.Fish;
import com.ixriren.esohelper.model.maps.FishesType;
import com.ixriren.esohelper.ui.main.maps.adapters.FishAdapter;

public class FishesFragment extends CharacterRestoreFragment implements FishAdapter.OnFishClickListener {
    private PagerListBinding binding;
    private FishesType fishesType;
    private String mapId;
    private FishAdapter adapter;

    private KeyValueRepository repository;


    public FishesFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the arguments Bundle rather than fields so the framework can hand them back
     * when it recreates the fragment through the empty constructor.
     */
    public static FishesFragment newInstance(FishesType fishesType, String mapId) {
        FishesFragment fragment = new FishesFragment();
        Bundle args = new Bundle();
        args.putSerializable("fishesType", fishesType);
        args.putString("mapId", mapId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onFishClick(Fish fish, int position) {
        // Key example: mapId "m1", fish type id 2 and fish id 5 give "fish_m1_2_5"; each record is
        // also filed under the character id, so each character keeps its own ticks.
        String key = "fish_" + mapId + "_" + fishesType.getId() + "_" + fish.getId();
        // Read-then-write toggle: a flag read as false is written as the string "true", otherwise
        // as "false"; the selected character is looked up at click time.
        if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        // Only the clicked row is rebound, not the whole list.
        adapter.notifyItemChanged(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            fishesType = (FishesType) args.getSerializable("fishesType");
            mapId = args.getString("mapId");
            args.clear();
        }

        repository = App.getInstance().getKeyValueRepository();
        adapter = new FishAdapter(repository, fishesType, mapId);
        adapter.setOnFishClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance itself may stay alive.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // After the adapter is attached, change animations are switched off so a toggled row is
        // redrawn in place without a crossfade.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
