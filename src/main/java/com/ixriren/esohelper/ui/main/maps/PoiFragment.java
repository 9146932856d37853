/*
 * Builds a filtered list of points of interest for one map and one icon category and lets the user
 * toggle each one as done for the selected character. newInstance stores the array, map id, icon
 * category and map number in the arguments. onCreateView reads them, filters the array into
 * poiList and hands that list to the PoiAdapter with the shared key-value repository, and
 * onViewCreated wires up the RecyclerView. Clicks flip a stored flag whose key depends on whether
 * the point is a lorebook, then rebind that row.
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
import com.ixriren.esohelper.model.maps.Poi;
import com.ixriren.esohelper.ui.main.maps.adapters.PoiAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PoiFragment extends CharacterRestoreFragment implements PoiAdapter.OnPoiClickListener {
    private PagerListBinding binding;
    private Poi[] pois;
    private String mapId;
    private String poiIcon;
    private int mapNumber;
    /**
     * Holds the filtered rows shown by the adapter; it is created with the fragment and filled in
     * onCreateView.
     */
    private List<Poi> poiList = new ArrayList<>();
    private PoiAdapter adapter;

    private KeyValueRepository repository;

    public PoiFragment() {
        // Required empty public constructor
    }

    public static PoiFragment newInstance(Poi[] pois, String mapId, String poiIcon, int mapNumber) {
        PoiFragment fragment = new PoiFragment();
        Bundle args = new Bundle();
        args.putSerializable("pois", pois);
        args.putString("mapId", mapId);
        args.putString("poiIcon", poiIcon);
        args.putInt("mapNumber", mapNumber);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPoiClick(Poi poi, int position) {
        String key;
        // The key choice looks at the point's own icon, not at the poiIcon category used for
        // filtering. Lorebook keys match LorebookFragment's, so both screens share one record.
        // Other points are scoped by map: mapId "m1", mapNumber 2 and id 7 give "poi_m1_2_7".
        if (poi.getIcon().contains("lorebook")) {
            key = "poi_lorebook_" + poi.getId();
        } else {
            key = "poi_" + mapId + "_" + mapNumber + "_" + poi.getId();
        }
        // Toggle for the current character: a false read is written as the string "true", anything
        // else as "false".
        if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        adapter.notifyItemChanged(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            pois = (Poi[]) args.getSerializable("pois");
            mapId = args.getString("mapId");
            poiIcon = args.getString("poiIcon");
            mapNumber = args.getInt("mapNumber");
            args.clear();
        }

        // Any category containing "lorebook" keeps every point unfiltered; otherwise points are
        // matched on their not-discovered icon.
        if (poiIcon.contains("lorebook")) {
            poiList.addAll(Arrays.asList(pois));
        } else {
            for (Poi poi : pois) {
                String notDiscoveredIcon = poi.getIconNotDiscovered();
                // The delve, striking-locale and group-boss categories also take their group or
                // event variant; for example, category "poi_delve" accepts both "poi_delve" and
                // "poi_group_delve".
                if (poiIcon.equals("poi_delve")) {
                    if (notDiscoveredIcon.equals("poi_delve") || notDiscoveredIcon.equals("poi_group_delve")) {
                        poiList.add(poi);
                    }

                }
                if (poiIcon.equals("poi_striking_locale")) {
                    if (notDiscoveredIcon.equals("poi_striking_locale") || notDiscoveredIcon.equals("poi_group_striking_locale")) {
                        poiList.add(poi);
                    }
                }
                if (poiIcon.equals("poi_group_boss")) {
                    if (notDiscoveredIcon.equals("poi_group_boss") || notDiscoveredIcon.equals("poi_group_event_boss")) {
                        poiList.add(poi);
                    }
                }
                // Every other category needs an exact icon match; the three categories above are
                // excluded here so their points are not added a second time.
                if (!poiIcon.equals("poi_delve") && !poiIcon.equals("poi_striking_locale") && !poiIcon.equals("poi_group_boss")) {
                    if (notDiscoveredIcon.equals(poiIcon)) {
                        poiList.add(poi);
                    }
                }
            }
        }


        repository = App.getInstance().getKeyValueRepository();
        adapter = new PoiAdapter(repository, poiList, mapId, mapNumber);
        adapter.setOnPoiClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releasing the binding frees the destroyed views, while poiList and the adapter stay with
        // the fragment.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // Because change animations are turned off below, notifyItemChanged redraws the toggled
        // row without a crossfade.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
