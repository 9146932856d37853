/*
 * Binds each outfit slot name to a row and tints the row by whether the selected character has
 * that slot saved. The constructor fixes the repository, the slot names and the outfit id.
 * onCreateViewHolder inflates a row, and onBindViewHolder hands the position to
 * SlotViewHolder.bind, which reads the saved flag and wires the click. Clicks go to the listener
 * set through setOnSlotClickListener, which receives only the position. Storing the change and
 * refreshing the row are left to that listener.
 */
package com.ixriren.esohelper.ui.main.outfits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.RowOutfitPieceBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;

public class OutfitSlotsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private KeyValueRepository repository;

    private String[] slots;
    private String outfitId;
    private OnSlotClickListener listener;

    public interface OnSlotClickListener {
        void onSlotClick(int position);
    }

    public OutfitSlotsAdapter(KeyValueRepository repository, String[] slots, String outfitId) {
        this.repository = repository;
        this.slots = slots;
        this.outfitId = outfitId;
    }

    @Override
    public int getItemCount() {
        return slots.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((SlotViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowOutfitPieceBinding binding = RowOutfitPieceBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SlotViewHolder(parent.getContext(), binding);
    }

    public void setOnSlotClickListener(OnSlotClickListener listener) {
        this.listener = listener;
    }

    class SlotViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RowOutfitPieceBinding binding;

        SlotViewHolder(Context context, RowOutfitPieceBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        /**
         * Does nothing until a listener is set, so clicks before setOnSlotClickListener are
         * dropped.
         */
        private void onRowClick(int position, View view) {
            if (listener != null) {
                listener.onSlotClick(position);
            }
        }

        public void bind(int position) {
            String slotName = slots[position];

            binding.outfitPieceNameTextView.setText(slotName);

            // Slots are keyed by outfit id and position in the list
            String key = "outfit_" + outfitId + "_" + position;

            // The flag is read under the selected character's id, so each character keeps separate
            // flags. With outfitId "12" and position 3 the key is "outfit_12_3", so reordering the
            // slots array would move saved flags onto other names.
            if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
                // Both branches set a colour because a recycled row would otherwise keep the
                // previous row's tint.
                binding.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.rowLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // The position is captured at bind time; it stays valid because the slots array is
            // only set in the constructor.
            binding.rowLayout.setOnClickListener(view -> onRowClick(position, view));
        }
    }
}
