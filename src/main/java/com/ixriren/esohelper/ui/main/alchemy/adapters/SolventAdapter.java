/*
 * Shows the solvent array as RecyclerView rows, each with a name, an icon and a background that
 * marks the selected solvent. Row taps are reported by position to an optional listener. The
 * adapter only reads the selected flag, so whoever handles the click decides what selection means
 * and must notify the adapter to redraw the rows.
 */
package com.ixriren.esohelper.ui.main.alchemy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.AlchemySolventRowBinding;
import com.ixriren.esohelper.model.alchemy.Solvent;

public class SolventAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Solvent[] solvents;
    /**
     * Optional; it stays null until setOnItemClickListener is called, and clicks are dropped while
     * it is null.
     */
    private OnItemClickListener listener;

    public SolventAdapter(Solvent[] solvents) {
        this.solvents = solvents;
    }

    @Override
    public int getItemCount() {
        return solvents.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((SolventViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlchemySolventRowBinding binding = AlchemySolventRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new SolventViewHolder(parent.getContext(), binding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class SolventViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private AlchemySolventRowBinding binding;

        SolventViewHolder(Context context, AlchemySolventRowBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        private void onItemClicked(int position, View caller) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

        public void bind(int position) {
            Solvent solvent = solvents[position];

            binding.solventName.setText(solvent.getName());
            // The icon string is looked up as a drawable resource name in the app package when the
            // row is bound.
            binding.solventIcon.setImageResource(context.getResources().getIdentifier(solvent.getIcon(), "drawable", context.getPackageName()));

            // Both branches set a colour so a recycled row never carries the highlight of the
            // solvent it showed earlier.
            if (solvent.isSelected()) {
                binding.solventRow.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.solventRow.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // Rebinding replaces the click listener, so each tap reports the position this row was
            // last bound to.
            binding.solventRow.setOnClickListener(v -> onItemClicked(position, v));
        }
    }
}
