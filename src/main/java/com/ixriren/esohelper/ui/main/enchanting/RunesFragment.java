/*
 * Shows rune types as an expandable list, each group a rune type and its children the runes in it,
 * read from the runes raw JSON resource. The adapter is rebuilt from the resource each time the
 * view is created, then attached in onViewCreated.
 */
package com.ixriren.esohelper.ui.main.enchanting;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.EnchantingRunesBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.enchanting.RunesType;
import com.ixriren.esohelper.ui.main.enchanting.adapters.RuneAdapter;

public class RunesFragment extends CharacterRestoreFragment {

    private EnchantingRunesBinding binding;
    private RuneAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The resource is parsed on every onCreateView, using the hosting activity as context.
        adapter = new RuneAdapter(ResourceHelper.readJsonResource(getActivity(), R.raw.runes, RunesType[].class));
        binding = EnchantingRunesBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the binding so the fragment does not keep the destroyed view hierarchy.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        binding.expandableListView.setAdapter(adapter);
    }
}
