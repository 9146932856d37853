/*
 * Shows a static screen whose toolbar navigation button calls the shared navController's U method.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.ixriren.esohelper.ui.fragment.about;

import databinding.FragmentAboutBinding;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AboutFragment extends BaseFragment {

    private FragmentAboutBinding binding;

    private void navigateUp(View view) {
        navController.U();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves attaching the inflated root to the fragment manager, which adds the
        // returned view itself.
        binding = FragmentAboutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference lets the destroyed view hierarchy be collected; binding must not
        // be touched after this.
        binding = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(this::navigateUp);
    }
}
