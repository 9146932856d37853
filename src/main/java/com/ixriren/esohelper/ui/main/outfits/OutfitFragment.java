/*
 * Shows the pieces of a single outfit and lets the user toggle each piece as collected for the
 * selected character. The outfit comes through the arguments bundle, and its pieces and id drive
 * an OutfitSlotsAdapter. Each click flips one piece flag in the key-value repository and then
 * recomputes the outfit's overall flag from all its pieces. The all-outfits page shares those
 * keys, which is why the list reloads on resume.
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
import com.ixriren.esohelper.ui.main.outfits.adapter.OutfitSlotsAdapter;

public class OutfitFragment extends CharacterRestoreFragment implements OutfitSlotsAdapter.OnSlotClickListener {

    private KeyValueRepository repository;
    private PagerListBinding binding;
    private String[] pieces;
    private Outfit outfit;
    private String outfitId;
    private OutfitSlotsAdapter pieceAdapter;

    public static OutfitFragment newInstance(Outfit outfit) {
        OutfitFragment fragment = new OutfitFragment();
        Bundle args = new Bundle();
        args.putSerializable("outfit", outfit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arg = getArguments();
        if (arg != null) {
            outfit = (Outfit) arg.getSerializable("outfit");
            // The outfit is read here before its pieces and id are taken from it below, and the
            // arguments are then cleared.
            arg.clear();
        }

        repository = App.getInstance().getKeyValueRepository();

        pieces = outfit.getPieces();
        outfitId = outfit.getId();

        pieceAdapter = new OutfitSlotsAdapter(repository, pieces, outfitId);
        pieceAdapter.setOnSlotClickListener(this);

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
        // Pages resume only when they are current, so flags changed from the all-outfits page show
        // up when this page is shown again.
        pieceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);

        binding.recyclerView.setAdapter(pieceAdapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void onSlotClick(int position) {
        // Piece flags use "outfit_<id>_<position>", scoped by the selected character's id. The
        // value is written as the string "true" or "false" and read back with getBoolean.
        String key = "outfit_" + outfitId + "_" + position;
        boolean isChecked = repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);

        if (!isChecked) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        // the whole outfit counts as collected once every piece is
        int count = 0;
        // The count rereads every piece flag from the repository, including the one just written.
        for (int i = 0; i < pieces.length; i++) {
            key = "outfit_" + outfitId + "_" + i;
            if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
                count++;
            }
        }

        // With 5 pieces and 4 set, clicking the fifth makes count 5 equal the length, so the
        // outfit flag becomes true; unchecking any piece drops it back to false. An outfit with no
        // pieces gives 0 == 0 and is marked true.
        key = "outfit_" + outfitId;
        if (count == pieces.length) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        pieceAdapter.notifyItemChanged(position);
    }
}
