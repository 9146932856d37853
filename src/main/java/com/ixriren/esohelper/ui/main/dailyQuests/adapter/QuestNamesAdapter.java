/*
 * Lists quest groups in the group spinner, one row per Quests entry showing its name, with the
 * list position as the item id. Rows are reused through the holder kept in each view's tag, so a
 * new row is inflated only when the spinner passes none in; DailyQuestsActivity maps the selected
 * position back to the same array.
 */
package com.ixriren.esohelper.ui.main.dailyQuests.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixriren.esohelper.binding.RowDailyQuestsTypeBinding;
import com.ixriren.esohelper.model.dailyQuests.Quests;

public class QuestNamesAdapter extends BaseAdapter {

   private Quests[] quests;

   public QuestNamesAdapter(Quests[] quests) {
      this.quests = quests;
   }

   @Override
   public int getCount() {
      return quests.length;
   }

   @Override
   public Object getItem(int position) {
      return quests[position];
   }

   @Override
   public long getItemId(int position) {
      return position;
   }

   @Override
   public View getView(int position, View convertView, ViewGroup parent) {
      QuestNamesAdapter.QuestNameHolder holder;
      View root;
      if(convertView == null) {
         holder = new QuestNameHolder(RowDailyQuestsTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
         root = holder.getRoot();
         root.setTag(holder);
      } else {
         holder = (QuestNamesAdapter.QuestNameHolder) convertView.getTag();
         root = convertView;
      }

      bindItem(holder, position);
      return root;
   }

   private void bindItem(QuestNameHolder holder, int position) {
      // getItem returns the array entry at this position, so the cast always matches the stored
      // type.
      Quests q = (Quests) getItem(position);
      holder.binding.dailyQuestTypeNameTextView.setText(q.getName());
   }

   class QuestNameHolder {

      private RowDailyQuestsTypeBinding binding;

      QuestNameHolder(RowDailyQuestsTypeBinding binding) {
         this.binding = binding;
      }
      public View getRoot() {
         return binding.getRoot();
      }
   }
}
