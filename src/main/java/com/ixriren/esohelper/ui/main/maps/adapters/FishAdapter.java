/*
 * Lists the fishes of one FishesType, each name coloured by its quality and each row shaded when
 * the selected character has a saved flag for that fish in KeyValueRepository. The flag key joins
 * the category, the FishesType id and the fish id. A tap on a row is passed, with the fish and its
 * position, to the listener if one has been set.
 */
package com.ixriren.esohelper.ui.main.maps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.MapFishRowBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.maps.Fish;
import com.ixriren.esohelper.model.maps.FishesType;

public class FishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface OnFishClickListener {
        void onFishClick(Fish fish, int position);
    }

    private KeyValueRepository repository;
    private OnFishClickListener listener;
    private FishesType fishesType;
    /**
     * Category string; it is the first variable part of each fish flag key.
     */
    private String category;

    public FishAdapter(KeyValueRepository repository, FishesType fishesType, String category) {
        this.repository = repository;
        this.fishesType = fishesType;
        this.category = category;
    }

    /**
     * The listener is read when a row is clicked, so it can be set after the rows are bound; while
     * it is null, clicks do nothing.
     */
    public void setOnFishClickListener(OnFishClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return fishesType.getFishes().length;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((FishAdapter.FishViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MapFishRowBinding binding = MapFishRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new FishAdapter.FishViewHolder(parent.getContext(), binding);
    }

    class FishViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private MapFishRowBinding binding;

        FishViewHolder(Context context, MapFishRowBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;

        }

        private void onItemClick(Fish fish, int position, View view) {
            if (listener != null) {
                listener.onFishClick(fish, position);
            }
        }

        public void bind(int position) {
            // Holds a colour resource id; only "Fine", "Superior" and "Epic" give it a value,
            // otherwise it stays 0.
            int color = 0;
            Fish fish = fishesType.getFishes()[position];
            String fishOriginalName = fish.getName();
            String fishQuality = fish.getQuality();
            switch (fishQuality) {
                case "Fine":
                    color = R.color.green;
                    break;
                case "Superior":
                    color = R.color.blue;
                    break;
                case "Epic":
                    color = R.color.purple;
                    break;
            }
            binding.fishNameTextView.setText(fishOriginalName);
            binding.fishNameTextView.setTextColor(context.getResources().getColor(color));

            // Example: category "zone", FishesType id 3 and fish id 7 give the key
            // "fish_zone_3_7".
            String flag = "fish_" + category + "_" + fishesType.getId() + "_" + fish.getId();
            // Saved flags are kept per character, looked up under the id of the character
            // currently held by SelectedCharacter.
            if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), flag)) {
                // Both branches set the background, so a recycled row never keeps the shade of the
                // fish it showed before.
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // The position is captured at bind time and passed unchanged to the listener.
            binding.rootLayout.setOnClickListener((view) -> onItemClick(fish, position, view));
        }
    }
}
