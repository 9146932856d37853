/*
 * Shows an array of lorebook points of interest, each with its not-discovered icon, its name and a
 * background that marks whether the selected character has saved it. The saved state is read from
 * KeyValueRepository under a key built from the lorebook id alone. Row taps go to the optional
 * OnLorebookClickListener with the lorebook and its position.
 */
package com.ixriren.esohelper.ui.main.maps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PoiItemBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.maps.Poi;

public class LorebookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnLorebookClickListener {
        void onLorebookClick(Poi poi, int position);
    }

    private OnLorebookClickListener listener;
    private KeyValueRepository repository;
    private Poi[] lorebooks;

    public LorebookAdapter(KeyValueRepository repository, Poi[] lorebooks) {
        this.repository = repository;
        this.lorebooks = lorebooks;
    }

    /**
     * Clicks are ignored until a listener is set, because onItemClick checks for null at click
     * time.
     */
    public void setOnLorebookClickListener(OnLorebookClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return lorebooks.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((LorebookAdapter.LorebookViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PoiItemBinding binding =
                PoiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new LorebookAdapter.LorebookViewHolder(parent.getContext(), binding);
    }

    class LorebookViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private PoiItemBinding binding;

        LorebookViewHolder(Context context, PoiItemBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;

        }

        private void onItemClick(Poi lorebook, int position, View view) {
            if (listener != null) {
                listener.onLorebookClick(lorebook, position);
            }
        }

        public void bind(int position) {
            // The not-discovered icon is shown whether or not the flag is saved; only the
            // background shows the saved state.
            Poi lorebook = lorebooks[position];
            int resourceId =
                    context.getResources().getIdentifier(lorebook.getIconNotDiscovered(), "drawable", context.getPackageName());
            binding.poiIconImageView.setImageResource(resourceId);
            binding.poiNameTextView.setText(lorebook.getName());

            // The key holds no category or map id, for example "poi_lorebook_12", so a lorebook
            // has one saved state wherever it appears. PoiAdapter builds the same key for lorebook
            // points, so both lists agree.
            String flag = "poi_lorebook" + "_" + lorebook.getId();
            if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), flag)) {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }
            // The listener is set again on every bind, so a recycled row reports its current
            // lorebook and position.
            binding.rootLayout.setOnClickListener((view) -> onItemClick(lorebook, position, view));
        }
    }
}
