/*
 * Feeds an AdapterView with maps, each row showing the map name and up to three icons named by the
 * map. getView reuses a recycled row when given one, finds its holder through the view tag, and
 * then rebinds it.
 */
package com.ixriren.esohelper.ui.main.maps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ixriren.esohelper.binding.MapItemBinding;
import com.ixriren.esohelper.model.maps.Map;

public class MapAdapter extends BaseAdapter {

    private Map[] maps;

    public MapAdapter(Map[] maps) {
        this.maps = maps;
    }

    /**
     * One ImageView is shown per icon name and the rest are hidden. A map with two icons fills
     * slots 0 and 1 and hides slot 2. A map must list at most three icons, since the icons array
     * has three slots.
     */
    private void bindItem(Context context, MapAdapter.MapViewHolder holder, int position) {
        Map map = (Map) getItem(position);
        ImageView[] icons = new ImageView[] {holder.binding.locationMapIcon1, holder.binding.locationMapIcon2, holder.binding.locationMapIcon3};
        for(int i = 0; i < map.getMapIcons().length; i++) {
            int resourceId = context.getResources().getIdentifier(map.getMapIcons()[i], "drawable", context.getPackageName());
            icons[i].setImageResource(resourceId);
            icons[i].setVisibility(View.VISIBLE);
        }
        // Hiding the unused slots matters for recycled rows, which may still show icons from the
        // map they held before.
        for(int j = map.getMapIcons().length; j < 3; j++) {
            icons[j].setVisibility(View.GONE);
        }
        holder.binding.locationMapName.setText(map.getName());
    }

    @Override
    public int getCount() {
        return maps.length;
    }

    @Override
    public Object getItem(int position) {
        return maps[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position; the adapter has no stable id of its own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MapAdapter.MapViewHolder holder;
        // A null convertView means there is no row to reuse: a new binding is inflated and its
        // holder is stored as the tag, so a later call can read the holder back instead of
        // inflating again.
        if(convertView == null) {
            // => new view
            holder = new MapAdapter.MapViewHolder(MapItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            convertView = holder.getRoot();

            // Remember & associate elements with convertView
            // => re-use views
            convertView.setTag(holder);

        } else {
            // Restore the last view => SUPER efficient
            // => filling with new data only...
            holder = (MapAdapter.MapViewHolder) convertView.getTag();
        }

        bindItem(parent.getContext(), holder, position);

        return convertView;
    }

    // ##### ViewHolder #####
    class MapViewHolder {

        private MapItemBinding binding;

        MapViewHolder(MapItemBinding binding) {
            this.binding = binding;
        }

        public View getRoot() {
            return binding.getRootView();
        }
    }
}
