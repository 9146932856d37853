/*
 * Shows a fixed array of Furniture as RecyclerView rows, each backed by a FurnishingRowBinding.
 * Binding a row colours the name by its quality string and fills in the ingredients. It also sets
 * the row background from a per-character boolean, read from KeyValueRepository for the character
 * held by SelectedCharacter. Row taps go to an optional FurnitureClickListener registered through
 * setClickListener.
 */
package com.ixriren.esohelper.ui.main.furnishing.furniture;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.FurnishingRowBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.furnishing.Furniture;

public class FurnitureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private FurnitureClickListener listener;
    private KeyValueRepository repository;
    private Furniture[] furniture;
    /**
     * Middle part of the storage key built in bind, so adapters created with different scopes read
     * separate flags for the same furniture id.
     */
    private String scope;

    public FurnitureAdapter(KeyValueRepository repository, Furniture[] furniture, String scope) {
        this.repository = repository;
        this.furniture = furniture;
        this.scope = scope;
    }

    @Override
    public int getItemCount() {
        return furniture.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns a FurnitureViewHolder.
        FurnitureViewHolder furnitureViewHolder = (FurnitureViewHolder) holder;
        furnitureViewHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself; the parent is
        // still passed so the row root's layout params are resolved against it.
        FurnishingRowBinding binding = FurnishingRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new FurnitureViewHolder(parent.getContext(), binding);
    }

    public void setClickListener(FurnitureClickListener listener) {
        this.listener = listener;
    }

    class FurnitureViewHolder extends RecyclerView.ViewHolder {
        private FurnishingRowBinding binding;
        private Context context;

        FurnitureViewHolder(Context context, FurnishingRowBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        private void notifyItemClicked(Furniture furniture, int position, View view) {
            // The listener is optional, so clicks that arrive before setClickListener, or after it
            // is set to null, are dropped.
            if (FurnitureAdapter.this.listener != null) {
                FurnitureAdapter.this.listener.onFurnitureClick(furniture, position);
            }
        }

        public void bind(int position) {
            Furniture furniture = FurnitureAdapter.this.furniture[position];

            binding.furnishingNameTextView.setText(furniture.getName());
            int colorId;

            // The quality string picks the name colour (Normal white, Fine green, Superior blue,
            // Epic purple, Legendary gold), and the match is exact and case-sensitive.
            switch (furniture.getQuality()) {
                case "Normal":
                    colorId = R.color.white;
                    break;
                case "Fine":
                    colorId = R.color.green;
                    break;
                case "Superior":
                    colorId = R.color.blue;
                    break;
                case "Epic":
                    colorId = R.color.purple;
                    break;
                case "Legendary":
                    colorId = R.color.gold;
                    break;
                default:
                    colorId = 0;
            }
            binding.furnishingNameTextView.setTextColor(context.getResources().getColor(colorId));

            binding.furnishingIngredientsTextView.setText(furniture.getIngredients());

            // The flag is stored per character, so one item can be marked for one character and
            // not another; for example, scope "x" and id 7 give the key "furnishing_x_7".
            String key = "furnishing_" + scope + "_" + furniture.getId();

            if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // A new listener is set on every bind and captures this row's furniture and position,
            // so a recycled view reports the item it shows now.
            binding.rootLayout.setOnClickListener(view -> notifyItemClicked(furniture, position, view));
        }
    }

    public interface FurnitureClickListener {
        void onFurnitureClick(Furniture furniture, int position);
    }
}
