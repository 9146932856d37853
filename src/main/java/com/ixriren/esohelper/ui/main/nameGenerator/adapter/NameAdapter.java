/*
 * Shows an array of strings as a list, one string per row, by inflating a NameItemBinding for each
 * new row and reusing it through the holder pattern on recycled views.
 */
package com.ixriren.esohelper.ui.main.nameGenerator.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixriren.esohelper.binding.NameItemBinding;

public class NameAdapter extends BaseAdapter {

    private String[] names;

    public NameAdapter(String[] names) {
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.length;
    }

    @Override
    public Object getItem(int i) {
        return names[i];
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;

        // A null view means there is nothing to recycle, so a row is inflated and its holder is
        // stored as the tag; a recycled view already carries its holder, which skips inflation.
        if (view == null) {
            holder = new ViewHolder(NameItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
            view = holder.getRoot();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        bindView(holder, i);

        return view;
    }

    private void bindView(ViewHolder holder, int position) {
        String item = names[position];
        holder.binding.stringText.setText(item);
    }

    class ViewHolder {
        private NameItemBinding binding;

        ViewHolder(NameItemBinding binding) {
            this.binding = binding;
        }

        public View getRoot() {
            return binding.getRootView();
        }
    }
}
