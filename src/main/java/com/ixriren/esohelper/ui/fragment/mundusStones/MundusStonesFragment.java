/*
 * Shows a list of mundus stones, read from a JSON store, as a vertical RecyclerView with dividers
 * and a toolbar that navigates back. The stones are loaded and the adapter is built once in
 * onCreate, so the same adapter outlives view recreation and is attached again each time
 * onViewCreated runs. The view binding only exists between onCreateView and onDestroyView.
 */
package com.ixriren.esohelper.ui.fragment.mundusStones;

import common.DrawableResources;
import common.ResourceKeys;

import databinding.MundusStonesBinding;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import util.JsonStore;

import com.ixriren.esohelper.model.mundusStones.MundusStone;

import mundus.MundusStonesAdapter;

public class MundusStonesFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it must not be touched outside that
     * window.
     */
    private MundusStonesBinding binding;
    private MundusStonesAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast relies on JsonStore.read returning an array of the requested class. Reading
        // here, not per view, means the data is not reloaded when only the view is rebuilt.
        MundusStone[] stones = (MundusStone[]) JsonStore.read(
                getContext(), ResourceKeys.MUNDUS_STONES_KEY, MundusStone[].class);
        adapter = new MundusStonesAdapter(stones);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = MundusStonesBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view hierarchy while the fragment itself may stay alive on the back stack.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        DividerItemDecoration divider = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getContext(), DrawableResources.divider));

        binding.recyclerView.addItemDecoration(divider);

        // Turning off change animations makes an item update redraw in place instead of
        // cross-fading. The cast needs the RecyclerView's item animator to be a
        // SimpleItemAnimator.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator())
                .setSupportsChangeAnimations(false);
    }

    private void onBackClicked(View view) {
        // navController is not declared here; it comes from BaseFragment.
        navController.navigateUp();
    }
}
