/*
 * Binds each MundusStone in a fixed array to one row showing its name, icon, description and
 * locations. onCreateViewHolder inflates a row binding and wraps it with the parent's context.
 * onBindViewHolder casts every holder to MundusStoneViewHolder, whose bind reads stones[position]
 * and fills the row's views.
 */
package com.ixriren.esohelper.ui.main.mundusStones.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.MundusStoneItemBinding;
import com.ixriren.esohelper.model.mundusStones.MundusStone;

public class MundusStonesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept as passed and never reassigned, so getItemCount and bind always index the same array; a
     * null array would fail as soon as getItemCount runs.
     */
    private MundusStone[] stones;

    public MundusStonesAdapter(MundusStone[] stones) {
        this.stones = stones;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MundusStoneItemBinding itemBinding = MundusStoneItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new MundusStoneViewHolder(parent.getContext(), itemBinding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((MundusStoneViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return stones.length;
    }

    class MundusStoneViewHolder extends RecyclerView.ViewHolder {
        /**
         * Taken from the parent so bind can reach the resources and package name needed for the
         * icon lookup.
         */
        private Context context;
        private MundusStoneItemBinding b;

        MundusStoneViewHolder(Context context, MundusStoneItemBinding b) {
            super(b.getRootView());
            this.context = context;
            this.b = b;
        }

        public void bind(int position) {
            // position comes from onBindViewHolder and stays below stones.length, because
            // getItemCount reports that length.
            MundusStone mundusStone = stones[position];
            b.mundusStoneName.setText(mundusStone.getName());
            // The icon is stored as a drawable resource name and resolved at runtime
            b.mundusStoneIcon.setImageResource(context.getResources().getIdentifier(mundusStone.getIcon(), "drawable", context.getPackageName()));
            b.mundusStoneDescription.setText(mundusStone.getDescription());
            b.mundusStoneLocations.setText(mundusStone.getLocations());
        }
    }
}
