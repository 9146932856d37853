/*
 * Shows a plain array of strings in an AdapterView, one text row per item. Rows are reused through
 * the view tag, as in MapAdapter.
 */
package com.ixriren.esohelper.ui.main.maps.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixriren.esohelper.binding.MapRowBinding;

public class StringAdapter extends BaseAdapter {

    private String[] items;

    public StringAdapter(String[] items) {
        this.items = items;
    }

    /**
     * Only the text changes on each bind, so a reused row needs no other reset.
     */
    private void bindItem(StringAdapter.StringViewHolder holder, int position) {
        String item = (String) getItem(position);

        StringAdapter.StringViewHolder vh = holder;
        vh.binding.mapNameTextView.setText(item);
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StringAdapter.StringViewHolder holder;
        // A new row is inflated only when no view is given for reuse; the holder stored as the tag
        // lets later calls skip the inflation.
        if(convertView == null) {
            // => new view
            holder = new StringAdapter.StringViewHolder(MapRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            convertView = holder.getRoot();

            // Remember & associate elements with convertView
            // => re-use views
            convertView.setTag(holder);

        } else {
            // Restore the last view => SUPER efficient
            // => filling with new data only...
            holder = (StringViewHolder) convertView.getTag();
        }

        // Runs for new and reused rows alike, so each row always shows the item at its current
        // position.
        bindItem(holder,position);

        return convertView;
    }

    // ##### ViewHolder #####
    class StringViewHolder {

        private MapRowBinding binding;

        StringViewHolder(MapRowBinding binding) {
            this.binding = binding;
        }

        public View getRoot() {
            return binding.getRoot();
        }
    }
}
