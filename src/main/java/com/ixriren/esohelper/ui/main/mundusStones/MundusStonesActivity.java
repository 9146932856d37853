/*
 * Shows a vertical list of mundus stones, each row separated by a divider. onCreate applies the
 * app theme and inflates the view binding. It then sets a linear layout manager and a divider from
 * R.drawable.divider. Last, it hands the array that ResourceHelper.readJsonResource returns for
 * R.raw.mundus_stones to MundusStonesAdapter, which serves rows from that array.
 */
package com.ixriren.esohelper.ui.main.mundusStones;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityMundusStonesBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.mundusStones.MundusStone;
import com.ixriren.esohelper.ui.main.mundusStones.adapter.MundusStonesAdapter;

public class MundusStonesActivity extends AdsActivity {

    private ActivityMundusStonesBinding b;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before the binding inflates the layout, so the inflated views pick up
        // its attributes; views created earlier would not be restyled.
        setTheme(R.style.AppTheme);
        b = ActivityMundusStonesBinding.inflate(getLayoutInflater());
        setContentView(b.getRoot());

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        b.recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        Drawable verticalDivider = ContextCompat.getDrawable(this, R.drawable.divider);
        dividerItemDecoration.setDrawable(verticalDivider);
        b.recyclerView.addItemDecoration(dividerItemDecoration);

        // Change animations are turned off so a changed row redraws in place. The cast only holds
        // while the RecyclerView keeps a SimpleItemAnimator subclass, such as its default
        // animator.
        b.recyclerView.setAdapter(new MundusStonesAdapter(
                ResourceHelper.readJsonResource(this, R.raw.mundus_stones,
                        MundusStone[].class)));
        ((SimpleItemAnimator) b.recyclerView
                .getItemAnimator()).setSupportsChangeAnimations(false);
    }
}
