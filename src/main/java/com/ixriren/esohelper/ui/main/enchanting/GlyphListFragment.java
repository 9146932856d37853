/*
 * Displays one array of glyphs as a vertical RecyclerView list with dividers between rows.
 * newInstance puts the array into the fragment arguments, and onCreateView takes it back out,
 * builds the GlyphAdapter and inflates the view. onViewCreated then sets the layout manager,
 * divider and adapter on that view. The view binding is dropped in onDestroyView while the adapter
 * stays on the fragment.
 */
package com.ixriren.esohelper.ui.main.enchanting;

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

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.model.enchanting.Glyph;
import com.ixriren.esohelper.ui.main.enchanting.adapters.GlyphAdapter;

public class GlyphListFragment extends CharacterRestoreFragment {

    private Glyph[] glyphs;
    private PagerListBinding binding;
    private GlyphAdapter adapter;

    public static GlyphListFragment newInstance(Glyph[] glyphs) {
        GlyphListFragment fragment = new GlyphListFragment();

        Bundle args = new Bundle();
        // Stored as Serializable under "glyphs", the key onCreateView reads it back from.
        args.putSerializable("glyphs", glyphs);
        fragment.setArguments(args);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();

        if(args != null) {
            glyphs = (Glyph[]) args.getSerializable("glyphs");
            args.clear();
        }

        adapter = new GlyphAdapter(glyphs);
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

        // Vertical and not reversed, so rows appear in array order from the top.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecor = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        // The default divider look is replaced by the app's divider drawable.
        itemDecor.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(itemDecor);

        // The adapter is set after the layout manager and divider; change animations are turned
        // off next, so notifyItemChanged rebinds a row in place without a cross-fade.
        binding.recyclerView.setAdapter(adapter);

        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
