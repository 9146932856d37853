/*
 * Lists the quests of one QuestsType with their titles, an optional skill-point line and a
 * background that shows whether the selected character has saved the quest. Saved state is read
 * from KeyValueRepository under a key built from the category, the QuestsType id and the quest id.
 * Taps on the quest layout go to the optional OnQuestClickListener with the quest and its
 * position.
 */
package com.ixriren.esohelper.ui.main.maps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.QuestItemBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.maps.Quest;
import com.ixriren.esohelper.model.maps.QuestsType;

public class QuestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnQuestClickListener {
        void onQuestClick(Quest quest, int position);
    }

    private KeyValueRepository repository;
    private OnQuestClickListener listener;
    private QuestsType questType;
    private String category;

    public QuestAdapter(KeyValueRepository repository, QuestsType questType, String category) {
        this.repository = repository;
        this.questType = questType;
        this.category = category;
    }

    /**
     * Clicks are dropped while no listener is set, since onItemClick checks for null each time.
     */
    public void setOnQuestClickListener(OnQuestClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return questType.getQuests().length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((QuestAdapter.QuestViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        QuestItemBinding binding = QuestItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new QuestViewHolder(parent.getContext(), binding);
    }


    class QuestViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private QuestItemBinding binding;

        QuestViewHolder(Context context, QuestItemBinding binding) {
            super(binding.getRootView());
            this.context = context;
            this.binding = binding;

        }

        private void onItemClick(Quest quest, int position, View view) {
            if (listener != null) {
                listener.onQuestClick(quest, position);
            }
        }

        public void bind(int position) {

            Quest quest = questType.getQuests()[position];
            binding.questNameText.setText(quest.getTitle());
            // Example: category "main", QuestsType id 2 and quest id 15 give the key
            // "quest_main_2_15", looked up for the current character.
            String flag = "quest_" + category + "_" + questType.getId() + "_" + quest.getId();
            // Both branches set the colour so that a recycled row does not keep the saved shade of
            // an earlier quest.
            if(repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), flag)) {
                binding.questLayout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.questLayout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }
            // The skill-point text appears only for a non-zero count; GONE also drops its space,
            // and the visibility is reset on every bind because rows are recycled.
            if (quest.getSkillPoints() != 0) {
                binding.questSkillPointsText.setVisibility(View.VISIBLE);
                // The number is appended directly after the skill_points string, so any spacing
                // has to come from that string resource.
                binding.questSkillPointsText.setText(context.getString(R.string.skill_points).concat(String.valueOf(quest.getSkillPoints())));
            } else {
                binding.questSkillPointsText.setVisibility(View.GONE);
            }

            // The listener goes on the quest layout, the same view whose background shows the
            // saved state.
            binding.questLayout.setOnClickListener((view) -> onItemClick(quest, position, view));
        }
    }
}
