/*
 * Lists every alchemy effect read from the R.raw.alchemy_effects JSON in a vertical RecyclerView
 * with divider lines. The adapter is built with the data in onCreateView and attached in
 * onViewCreated, which the fragment lifecycle runs afterwards.
 */
package com.ixriren.esohelper.ui.main.alchemy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.alchemy.Effect;
import com.ixriren.esohelper.ui.main.alchemy.adapters.EffectAdapter;

public class AlchemyEffectsFragment extends CharacterRestoreFragment
{
	private PagerListBinding binding;

	private EffectAdapter effectAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The JSON is read again each time the view is created, before the layout is inflated.
		effectAdapter = new EffectAdapter(ResourceHelper.readJsonResource(getActivity(), R.raw.alchemy_effects, Effect[].class));
		binding = PagerListBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The fragment can outlive its view inside the pager, so the binding reference is released
		// together with the view.
		binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
		binding.recyclerView.addItemDecoration(dividerItemDecoration);
		// After the adapter is attached, change animations are switched off so that updated rows
		// redraw in place without a cross-fade. The cast relies on the list's item animator being
		// a SimpleItemAnimator.
		binding.recyclerView.setAdapter(effectAdapter);
		((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	}
}
