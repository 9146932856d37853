/*
 * Shows the Star array it receives through its arguments as a vertical RecyclerView list, with a
 * divider between items. newInstance packs the array into a Bundle. onCreateView reads the array
 * from the Bundle, builds a StarAdapter and inflates the layout. onViewCreated attaches the layout
 * manager, the divider and the adapter, and onDestroyView drops the binding.
 */
package com.ixriren.esohelper.ui.main.championPoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.model.championPoints.Star;
import com.ixriren.esohelper.ui.main.championPoints.adapter.StarAdapter;

/**
 * This fragment shows a list of stars.
 */
public class StarsFragment extends CharacterRestoreFragment {
    private PagerListBinding binding;
    private Star[] stars;
    private StarAdapter adapter;

    /**
     * The array is stored as a Serializable under the key "stars", so Star has to be serializable.
     * Use this method rather than the constructor so the arguments are set.
     */
    public static StarsFragment newInstance(Star[] stars) {
        StarsFragment fragment = new StarsFragment();

        Bundle args = new Bundle();
        args.putSerializable("stars", stars);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // Reads the array that newInstance stored; the Bundle is then cleared, so the array is
            // not kept in the saved arguments.
            stars = (Star[]) args.getSerializable("stars");
            args.clear();
        }

        // The adapter is built here but attached in onViewCreated, once the binding exists.
        adapter = new StarAdapter(stars);

        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is only valid between onCreateView and onDestroyView; clearing it here stops
        // the fragment from holding on to the destroyed views.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // The adapter is attached after the layout manager and divider are set. The item change
        // animation is then turned off, so items are not cross-faded when they update.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
