/*
 * Shows a scrolling list of upcoming days with the three names chosen for each day. onCreateView
 * reads three string arrays from resources, builds a ScheduleAdapter from them and inflates the
 * shared pager-list layout. onViewCreated then attaches that adapter to the RecyclerView, with a
 * vertical layout and a custom divider. The binding is valid only from onCreateView until
 * onDestroyView.
 */
package com.ixriren.esohelper.ui.main.undauntedDaily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.ui.main.undauntedDaily.adapter.ScheduleAdapter;

public class DailyListFragment extends CharacterRestoreFragment {
    private PagerListBinding pagerListBinding;
    private ScheduleAdapter scheduleAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] majAlRagathNames = getResources().getStringArray(R.array.undaunted_maj_al_ragath);
        String[] glirionNames = getResources().getStringArray(R.array.undaunted_glirion_the_redbeard);
        String[] urgarlagNames = getResources().getStringArray(R.array.undaunted_urgarlag_chief_bane);

        // The adapter is built here, before the view exists, so onViewCreated can attach it; it is
        // rebuilt each time the view is recreated.
        scheduleAdapter = new ScheduleAdapter(majAlRagathNames, glirionNames, urgarlagNames);

        pagerListBinding = PagerListBinding.inflate(inflater, container, false);
        return pagerListBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view inside the pager, so the reference is dropped to let
        // the old view hierarchy be freed.
        pagerListBinding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false);
        pagerListBinding.recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration
                dividerItemDecoration = new DividerItemDecoration(getContext(),
                DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable
                (ContextCompat.getDrawable(getContext(), R.drawable.divider));
        pagerListBinding.recyclerView.addItemDecoration(dividerItemDecoration);

        // The layout manager and divider are set up before the adapter is attached. The call that
        // follows turns off change animations, so rebinding a row does not cross-fade.
        pagerListBinding.recyclerView.setAdapter(scheduleAdapter);

        ((SimpleItemAnimator)
                pagerListBinding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
