/*
 * Shows one map's quests of one quest type in a vertical RecyclerView and lets the user tick each
 * quest as done or not for the currently selected character. newInstance stores the type and map
 * id in the arguments, and onCreateView reads them, builds the QuestAdapter with the shared
 * key-value repository and inflates the layout. onViewCreated then attaches the layout manager,
 * divider and adapter. A click flips a flag stored under a map, type and quest key and rebinds
 * that row.
 */
package com.ixriren.esohelper.ui.main.maps;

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
import com.ixriren.esohelper.model.maps.Quest;
import com.ixriren.esohelper.model.maps.QuestsType;
import com.ixriren.esohelper.ui.main.maps.adapters.QuestAdapter;

public class QuestsFragment extends CharacterRestoreFragment implements QuestAdapter.OnQuestClickListener {
    private PagerListBinding binding;
    private QuestsType questsType;
    private String mapId;
    private QuestAdapter adapter;

    private KeyValueRepository repository;


    public QuestsFragment() {
        // Required empty public constructor
    }

    /**
     * Values ride in the arguments Bundle so the framework can restore them when it recreates the
     * fragment through the empty constructor.
     */
    public static QuestsFragment newInstance(QuestsType questsType, String mapId) {
        QuestsFragment fragment = new QuestsFragment();
        Bundle args = new Bundle();
        args.putSerializable("questsType", questsType);
        args.putString("mapId", mapId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onQuestClick(Quest quest, int position) {
        // Key example: mapId "m1", quest type id 3 and quest id 40 give "quest_m1_3_40"; the
        // record is also filed under the character id, so each character tracks quests separately.
        String key = "quest_" + mapId + "_" + questsType.getId() + "_" + quest.getId();
        // Toggle: a false read is stored as the string "true", otherwise as "false".
        if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
        } else {
            repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
        }

        adapter.notifyItemChanged(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both values must be read before the adapter is built, because it receives them directly.
        Bundle args = getArguments();
        if (args != null) {
            questsType = (QuestsType) args.getSerializable("questsType");
            mapId = args.getString("mapId");
            args.clear();
        }

        repository = App.getInstance().getKeyValueRepository();
        adapter = new QuestAdapter(repository, questsType, mapId);
        adapter.setOnQuestClickListener(this);

        binding = PagerListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling the binding releases the destroyed view hierarchy while the fragment may live
        // on.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        binding.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        // Change animations are disabled after attaching, so the rebound row updates without a
        // crossfade.
        binding.recyclerView.setAdapter(adapter);
        ((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
