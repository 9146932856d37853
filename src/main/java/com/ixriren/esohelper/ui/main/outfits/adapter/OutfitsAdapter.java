/*
 * Shows the outfit list: each row gets the outfit's name, optional icon and where-to-find text,
 * plus a background that marks whether the selected character has saved it. RecyclerView calls
 * onCreateViewHolder to inflate a RowOutfitBinding and onBindViewHolder to fill it through
 * OutfitViewHolder.bind. Taps are forwarded, with the outfit and its position, to the listener set
 * by setOnOutfitClickListener. The adapter itself never writes to the repository, so a caller that
 * changes a saved flag must notify the adapter to refresh the tint.
 */
package com.ixriren.esohelper.ui.main.outfits.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.RowOutfitBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.outfits.Outfit;

public class OutfitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private KeyValueRepository repository;

    private Outfit[] outfits;
    private OnOutfitClickListener listener;

    public interface OnOutfitClickListener {
        void onOutfitClick(Outfit outfit, int position);
    }

    public OutfitsAdapter(KeyValueRepository repository, Outfit[] outfits) {
        this.repository = repository;
        this.outfits = outfits;
    }

    @Override
    public int getItemCount() {
        return outfits.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((OutfitViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowOutfitBinding binding = RowOutfitBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new OutfitViewHolder(parent.getContext(), binding);
    }

    public void setOnOutfitClickListener(OnOutfitClickListener listener) {
        this.listener = listener;
    }

    class OutfitViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RowOutfitBinding binding;

        OutfitViewHolder(Context context, RowOutfitBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        /**
         * Taps are ignored while no listener is registered.
         */
        private void onItemClick(Outfit outfit, int position, View view) {
            if (listener != null) {
                listener.onOutfitClick(outfit, position);
            }
        }

        public void bind(int position) {
            Outfit outfit = outfits[position];

            binding.outfitName.setText(outfit.getName());

            // An empty icon name hides the image. Any other name is resolved at run time as a
            // drawable in the app's own package, so it must match a drawable resource name.
            if (outfit.getIcon().equals("")) {
                binding.outfitIcon.setVisibility(View.GONE);
            } else {
                // Visibility is set in both branches because a recycled row may have been hidden
                // by an earlier outfit without an icon.
                binding.outfitIcon.setVisibility(View.VISIBLE);
                binding.outfitIcon.setImageResource(context.getResources().getIdentifier(outfit.getIcon(), "drawable", context.getPackageName()));
            }

            binding.outfitWhereToFind.setText(outfit.getWhereToFind());

            // The key uses only the outfit id, so id "7" gives "outfit_7". It is looked up under
            // the selected character's id, so the same outfit has a separate flag per character.
            String key = "outfit_" + outfit.getId();

            // Saved outfits are highlighted for the selected character
            if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
                binding.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                // Resetting to the plain background is needed for recycled rows that were last
                // bound to a saved outfit.
                binding.contentLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // The outfit and position are captured at bind time; the array is only set in the
            // constructor, so they stay in step.
            binding.contentLayout.setOnClickListener(view -> onItemClick(outfit, position, view));
        }
    }
}
