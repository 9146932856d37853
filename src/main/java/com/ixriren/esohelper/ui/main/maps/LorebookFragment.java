/*
 * Lists lorebook points of interest passed in as an array and lets the user mark each one as found
 * or not for the selected character. The array travels through the arguments Bundle, is read in
 * onCreateView and handed to the LorebookAdapter together with the shared key-value repository,
 * and onViewCreated then wires up the RecyclerView. Clicking a row flips a stored flag and rebinds
 * that row.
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
import com.ixriren.esohelper.ui.main.maps.adapters.LorebookAdapter;

public class LorebookFragment extends CharacterRestoreFragment implements LorebookAdapter.OnLorebookClickListener {
    private PagerListBinding binding;
    private Poi[] pois;
    private LorebookAdapter adapter;

    private KeyValueRepository repository;

    public LorebookFragment() {
        // Required empty public constructor
    }

    public static LorebookFragment newInstance(Poi[] pois) {
        LorebookFragment fragment = new LorebookFragment();
        Bundle args = new Bundle();
        args.putSerializable("pois", pois);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLorebookClick(Poi poi, int position) {
        // The key carries no map id: poi id 12 gives "poi_lorebook_12". PoiFragment builds the
        // same key for lorebook icons, so both screens read and write one shared record per
        // lorebook.
        String key = "poi_lorebook_" + poi.getId();
        // Read-then-write toggle: false becomes the string "true" and true becomes "false", stored
        // under the current character's id.
        if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        adapter.notifyItemChanged(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Arguments must be read before the adapter below is constructed, since the array is
        // passed straight into it.
        Bundle args = getArguments();
        if (args != null) {
            pois = (Poi[]) args.getSerializable("pois");
            args.clear();
        }

        repository = App.getInstance().getKeyValueRepository();
        adapter = new LorebookAdapter(repository, pois);
        adapter.setOnLorebookClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance stays alive.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // Change animations are switched off after attaching, so a toggled row redraws in place
        // without a crossfade.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
