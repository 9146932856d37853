/*
 * Supplies style-type names to a spinner, creating a row view only when no recycled one is offered
 * and reusing the holder kept in the view's tag otherwise.
 */
package com.ixriren.esohelper.ui.main.styles.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;

import com.ixriren.esohelper.binding.StyleTypeRowBinding;

public class StyleNameAdapter extends BaseAdapter {

	private String[] names;

	public StyleNameAdapter(String[] names) {
		this.names = names;
	}

	private void bindView(NameViewHolder holder, int position) {
		// Reads the name through getItem, which indexes the names array by position.
		String name = (String) getItem(position);

		holder.binding.styleTypeName.setText(name);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		// Positions double as ids, since names carry no other identifier.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NameViewHolder viewHolder;
		// A new row is inflated and its holder stored in the tag; a recycled row yields its holder
		// from that tag, so every view returned here carries one.
		if (convertView == null) {
			StyleTypeRowBinding binding = StyleTypeRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
			viewHolder = new NameViewHolder(binding);
			convertView = viewHolder.getRoot();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NameViewHolder) convertView.getTag();
		}

		bindView(viewHolder, position);

		return convertView;
	}

	class NameViewHolder {

		private StyleTypeRowBinding binding;

		NameViewHolder(@NonNull StyleTypeRowBinding binding) {
			this.binding = binding;
		}

		public View getRoot() {
			return binding.getRoot();
		}
	}
}
