/*
 * Lists every outfit on one page and lets the user mark a whole outfit as collected or not for the
 * selected character. Outfits arrive through the arguments bundle and feed an OutfitsAdapter
 * backed by the key-value repository. A click toggles the outfit flag and every piece flag under
 * per-character keys. The per-outfit page writes the same keys, so the list reloads each time this
 * fragment resumes.
 */
package com.ixriren.esohelper.ui.main.outfits;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.outfits.Outfit;
import com.ixriren.esohelper.ui.main.outfits.adapter.OutfitsAdapter;

public class AllOutfitsFragment extends CharacterRestoreFragment implements OutfitsAdapter.OnOutfitClickListener {

    private KeyValueRepository repository;
    private PagerListBinding binding;
    private Outfit[] outfits;
    private OutfitsAdapter adapter;

    public static AllOutfitsFragment newInstance(Outfit[] data) {
        AllOutfitsFragment fragment = new AllOutfitsFragment();
        Bundle args = new Bundle();
        args.putSerializable("outfits", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            outfits = (Outfit[]) arg.getSerializable("outfits");
            // Arguments are cleared once read, so the outfits now live only in the field.
            arg.clear();
        }

        repository = App.getInstance().getKeyValueRepository();
        adapter = new OutfitsAdapter(repository, outfits);
        adapter.setOnOutfitClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The pager resumes only the current page, so this reload picks up piece flags changed on
        // another page while this one was off screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        // Change animations are turned off below so a toggled row redraws in place instead of
        // cross-fading.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onOutfitClick(Outfit outfit, int position) {
        // The row is looked up by position in this fragment's own array; the outfit argument is
        // not used.
        String id = outfits[position].getId();

        // The outfit flag key is "outfit_<id>", and piece i uses "outfit_<id>_<i>", so id 12,
        // piece 3 gives outfit_12_3. All values are scoped by the selected character's id.
        String key = "outfit_" + id;
        boolean isChecked = repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);

        // Toggling cascades: an unchecked outfit sets itself and all its pieces to true, and a
        // checked one sets them all to false, so the piece flags match the outfit flag.
        if (!isChecked) {
            String[] pieces = outfits[position].getPieces();
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));

            for (int i = 0; i < pieces.length; i++) {
                key = "outfit_" + id + "_" + i;

                repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
            }
        } else {
            String[] pieces = outfits[position].getPieces();
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));

            for (int i = 0; i < pieces.length; i++) {
                key = "outfit_" + id + "_" + i;

                repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
            }
        }

        adapter.notifyItemChanged(position);
    }
}
