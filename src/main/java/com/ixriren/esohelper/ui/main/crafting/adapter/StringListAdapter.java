/*
 * Shows a fixed array of strings in an AdapterView, one row per entry with the string as its text.
 * getView reuses a recycled row by reading the holder stored in its tag, and inflates and tags a
 * new row only when none is passed in, so bindItem always gets the holder whose binding belongs to
 * the view it returns.
 */
package com.ixriren.esohelper.ui.main.crafting.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixriren.esohelper.binding.RowEquipmentBinding;

public class StringListAdapter extends BaseAdapter {

   /**
    * The array is kept as given; its length is the row count and each position indexes straight
    * into it.
    */
   private String[] items;

   public StringListAdapter(String[] items) {
      this.items = items;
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
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      StringItemHolder holder;
      View root;
      if(convertView == null) {
         holder = new StringItemHolder(RowEquipmentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
         root = holder.getRoot();
         root.setTag(holder);
      } else {
         holder = (StringItemHolder) convertView.getTag();
         root = convertView;
      }

      bindItem(holder, position);
      return root;
   }

   private void bindItem(StringItemHolder holder, int position) {
      String item = items[position];
      holder.binding.stringTextView.setText(item);
   }

   class StringItemHolder {

      private RowEquipmentBinding binding;

      StringItemHolder(RowEquipmentBinding binding) {
         this.binding = binding;
      }

      public View getRoot() {
         return binding.getRoot();
      }
   }
}
