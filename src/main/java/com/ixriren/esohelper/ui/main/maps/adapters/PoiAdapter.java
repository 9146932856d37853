/*
 * Lists points of interest for one category and map, showing a cleaned display name, an icon
 * looked up by name and a background that shows whether the selected character has saved the
 * point. Lorebook points use a shared key with no category or map, and all other points use a key
 * tied to the category and map id, so their saved state is per map. Row taps go to the optional
 * OnPoiClickListener.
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

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnPoiClickListener {
        void onPoiClick(Poi poi, int position);
    }

    private KeyValueRepository repository;
    private String category;
    /**
     * Map id; it is part of the saved-flag key of every non-lorebook point.
     */
    private int mapId;
    private List<Poi> pois;
    private OnPoiClickListener listener;

    public PoiAdapter(KeyValueRepository repository, List<Poi> pois,  String category, int mapId) {
        this.repository = repository;
        this.pois = pois;
        this.category = category;
        this.mapId = mapId;
    }

    /**
     * May be set after binding; it is read when a row is clicked, and while it is null taps do
     * nothing.
     */
    public void setOnPoiClickListener(OnPoiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return pois.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((PoiViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PoiItemBinding binding = PoiItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new PoiViewHolder(parent.getContext(), binding);
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private PoiItemBinding binding;

        PoiViewHolder(Context context, PoiItemBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;

        }

        private void onItemClick(Poi poi, int position, View view) {
            if (listener != null) {
                listener.onPoiClick(poi, position);
            }
        }

        public void bind(int position) {
            Poi poi = pois.get(position);
            String poiOriginalName = poi.getName();
            // Names with a prefix before ": " lose that prefix; "Delve: Cave" splits into two
            // parts and shows "Cave". With two or more separators only the second part is kept, so
            // "A: B: C" shows "B".
            String[] strings = poiOriginalName.split(": ");

            String poiName;
            // Points with these three not-discovered icons always show their full name, prefix
            // included.
            if (poi.getIconNotDiscovered().equals("poi_group_boss")
                    || poi.getIconNotDiscovered().equals("lorebook")
                    || poi.getIconNotDiscovered().equals("poi_skyshard")) {
                poiName = poi.getName();
            } else if (strings.length == 1) {
                poiName = strings[0];
            } else {
                poiName = strings[1];
            }
            int resourceId = context.getResources().getIdentifier(poi.getIconNotDiscovered(), "drawable", context.getPackageName());
            binding.poiIconImageView.setImageResource(resourceId);
            binding.poiNameTextView.setText(poiName);

            String flag;
            // This test reads getIcon, while the name rule above reads getIconNotDiscovered. A
            // match gives "poi_lorebook_<id>", the same key LorebookAdapter uses; otherwise
            // category "zone", map 4 and poi 9 give "poi_zone_4_9".
            if(poi.getIcon().contains("lorebook")) {
                flag = "poi_lorebook" + "_" +poi.getId();
            } else {
                flag = "poi_" + category + "_" + mapId + "_" + poi.getId();
            }
            if(repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), flag)) {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // The position is captured at bind time and passed unchanged to the listener.
            binding.rootLayout.setOnClickListener((view) -> onItemClick(poi, position, view));
        }
    }
}
