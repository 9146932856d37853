/*
 * Supplies a fixed array of strings to an AdapterView and shows each string as text in a
 * RowOutfitTypeBinding row. getView inflates a row only when no recycled view is offered, stores
 * its ViewHolder as the view's tag, and reads that tag back on later calls. In both cases bindView
 * then writes the string for the position.
 */
package com.ixriren.esohelper.ui.main.outfits.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixriren.esohelper.binding.RowOutfitTypeBinding;

public class StringArrayAdapter extends BaseAdapter {
    private String[] items;

    public StringArrayAdapter(String[] items) {
        this.items = items;
    }

    private void bindView(ViewHolder holder, int position) {
        String name = (String) getItem(position);

        holder.binding.outfitTypeNameTextView.setText(name);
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
        // Each position is its own id; the ids stay unique because the array is only set in the
        // constructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            RowOutfitTypeBinding binding = RowOutfitTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ViewHolder(binding);
            convertView = holder.getRoot();
            // The tag lets a recycled convertView hand back its binding without another inflate.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindView(holder, position);

        return convertView;
    }

    class ViewHolder {
        private RowOutfitTypeBinding binding;

        ViewHolder(RowOutfitTypeBinding binding) {
            this.binding = binding;
        }

        public View getRoot() {
            return binding.getRoot();
        }
    }
}
