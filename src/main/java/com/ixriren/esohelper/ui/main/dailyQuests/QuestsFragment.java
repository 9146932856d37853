/*
 * Shows the quests of one quest type as a list and toggles a quest's done state for the selected
 * character when its row is clicked. newInstance packs the type and group id into the arguments,
 * onCreateView unpacks them and builds the adapter, and onViewCreated attaches that adapter to the
 * list, so the adapter exists before the view is set up. The fragment is the adapter's click
 * listener: it flips the stored value and asks the adapter to rebind that row.
 */
package com.ixriren.esohelper.ui.main.dailyQuests;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.dailyQuests.Quest;
import com.ixriren.esohelper.model.dailyQuests.QuestsType;
import com.ixriren.esohelper.ui.main.dailyQuests.adapter.QuestsRecyclerAdapter;

public class QuestsFragment extends CharacterRestoreFragment implements QuestsRecyclerAdapter.OnQuestClickListener {

   private QuestsRecyclerAdapter adapter;
   private PagerListBinding binding;

   private QuestsType questsType;
   private KeyValueRepository repository;
   private String questsId;

   public static QuestsFragment newInstance(QuestsType questsType, String questsId) {
      QuestsFragment fragment = new QuestsFragment();

      Bundle bundle = new Bundle();
      // putSerializable requires QuestsType to be Serializable for it to travel in the arguments
      // bundle.
      bundle.putSerializable("questsType", questsType);
      bundle.putString("questsId", questsId);

      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void onQuestToggled(Quest quest, int position) {
      // The key must match the one QuestsRecyclerAdapter.bind reads and DailyQuestsActivity
      // resets, or a toggle would not show and a reset would miss it.
      String key = "daily_quest_" + questsId + "_" + questsType.getId() + "_" + quest.getId();
      boolean questToggled = repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key);
      // A false reading is replaced with "true" and a true one with "false", both stored as
      // strings under the current character's id.
      if (!questToggled) {
         repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
      } else {
         repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
      }

      // Rebinding only this row makes it reread the key and repaint its background.
      adapter.notifyItemChanged(position);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Bundle arguments = getArguments();
      if(arguments != null) {
         questsType = (QuestsType) arguments.getSerializable("questsType");
         questsId = arguments.getString("questsId");
         // The bundle is emptied once its values are copied into the fields.
         arguments.clear();
      }

      repository = App.getInstance().getKeyValueRepository();
      adapter = new QuestsRecyclerAdapter(repository, questsType, questsId);
      adapter.setListener(this);

      binding = PagerListBinding.inflate(inflater, container, false);
      return binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      binding = null;
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
      binding.recyclerView.setLayoutManager(layoutManager);

      DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
      itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
      binding.recyclerView.addItemDecoration(itemDecoration);

      binding.recyclerView.setAdapter(adapter);
      ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
   }
}
