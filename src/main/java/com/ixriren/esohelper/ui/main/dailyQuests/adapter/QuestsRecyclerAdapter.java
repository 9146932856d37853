/*
 * Lists the quests of one quest type and colors each row by whether its stored done flag is set
 * for the character currently in SelectedCharacter. Nothing is cached: each bind reads the
 * repository again, so notifyItemChanged or a new adapter is enough to show changed values. Clicks
 * go to the registered OnQuestClickListener, which does the toggling and asks for the rebind.
 */
package com.ixriren.esohelper.ui.main.dailyQuests.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.RowDailyQuestBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.dailyQuests.Quest;
import com.ixriren.esohelper.model.dailyQuests.QuestsType;

public class QuestsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private QuestsType questsType;
   private OnQuestClickListener listener;
   private KeyValueRepository repository;
   private String questsId;

   public QuestsRecyclerAdapter(KeyValueRepository repository, QuestsType questsType, String questsId) {
      this.repository = repository;
      this.questsType = questsType;
      this.questsId = questsId;
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      RowDailyQuestBinding binding = RowDailyQuestBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
      return new QuestViewHolder(viewGroup.getContext(), binding);
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
      QuestViewHolder holder = (QuestViewHolder) viewHolder;
      holder.bind(i);
   }

   @Override
   public int getItemCount() {
      return questsType.getQuests().length;
   }

   public void setListener(OnQuestClickListener listener) {
      this.listener = listener;
   }

   class QuestViewHolder extends RecyclerView.ViewHolder {

      private RowDailyQuestBinding binding;
      private Context context;

      QuestViewHolder(Context context, RowDailyQuestBinding binding) {
         super(binding.getRootView());
         this.context = context;
         this.binding = binding;
      }

      private void onItemClicked(Quest quest, int position, View view) {
         // With no listener set, a click does nothing.
         if(listener != null) {
            listener.onQuestToggled(quest, position);
         }
      }

      public void bind(int position) {
         Quest quest = questsType.getQuests()[position];
         binding.questNameTextView.setText(quest.getTitle());

         // Same format as the writers; for group "g", type "t" and quest "q" it gives
         // "daily_quest_g_t_q".
         String key = "daily_quest_" + questsId + "_" + questsType.getId() + "_" + quest.getId();

         boolean questToggled = repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);
         if(questToggled) {
            binding.rowContainer.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
         } else {
            binding.rowContainer.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
         }

         // The click listener is set again on each bind, so a recycled row reports the quest and
         // position it was last bound to.
         binding.rowContainer.setOnClickListener(l -> onItemClicked(quest, position, l));
      }
   }

   /**
    * The position lets the implementer refresh just the clicked row.
    */
   public interface OnQuestClickListener {
      void onQuestToggled(Quest quest, int position);
   }
}
