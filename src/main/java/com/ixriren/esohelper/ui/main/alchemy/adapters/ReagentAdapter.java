/*
 * Lists alchemy reagents in a RecyclerView, showing each reagent's icon and name, its four effects
 * looked up by index in a shared effect array, and a highlight when the reagent is marked
 * selected. The adapter only reads the selected flag and never changes it. A tap just forwards the
 * row position to the listener given to setOnItemClickListener, so the caller has to update the
 * model and ask the adapter to rebind.
 */
package com.ixriren.esohelper.ui.main.alchemy.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.RowAlchemyReagentBinding;
import com.ixriren.esohelper.model.alchemy.Effect;
import com.ixriren.esohelper.model.alchemy.Reagent;

public class ReagentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Callback that receives the adapter position of the tapped reagent row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Reagent[] reagents;
    /**
     * Lookup table for reagents' effects: the integers a reagent returns from getEffects are
     * indices into this array.
     */
    private Effect[] effects;
    /**
     * Null until setOnItemClickListener is called; taps made while it is null are ignored.
     */
    private OnItemClickListener listener;

    public ReagentAdapter(Reagent[] reagents, Effect[] effects) {
        this.reagents = reagents;
        this.effects = effects;
    }

    @Override
    public int getItemCount() {
        return reagents.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ReagentViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowAlchemyReagentBinding binding = RowAlchemyReagentBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ReagentViewHolder(parent.getContext(), binding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class ReagentViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RowAlchemyReagentBinding binding;

        ReagentViewHolder(Context context, RowAlchemyReagentBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        /**
         * The clicked view is not used; only the position captured at bind time is passed on.
         */
        private void onItemClicked(int position, View caller) {
            if (listener != null) {
                listener.onItemClick(position);
            }
        }

        public void bind(int position) {
            Reagent reagent = reagents[position];

            binding.reagentIconImageView.setImageResource(context.getResources().getIdentifier(reagent.getIcon(), "drawable", context.getPackageName()));
            binding.reagentNameTextView.setText(reagent.getName());

            // This local name hides the adapter's effects field, which is why the lookups below go
            // through ReagentAdapter.this. Every reagent must carry at least four indices, all
            // within the effect array, and only the first four are shown. Example: indices {2, 5,
            // 7, 11} display effects[2], effects[5], effects[7] and effects[11].
            int[] effects = reagent.getEffects();

            binding.effectName1TextView.setText(ReagentAdapter.this.effects[effects[0]].getName());
            binding.effectName2TextView.setText(ReagentAdapter.this.effects[effects[1]].getName());
            binding.effectName3TextView.setText(ReagentAdapter.this.effects[effects[2]].getName());
            binding.effectName4TextView.setText(ReagentAdapter.this.effects[effects[3]].getName());

            binding.effectIcon1ImageView.setImageResource(context.getResources().getIdentifier(ReagentAdapter.this.effects[effects[0]].getIcon(), "drawable", context.getPackageName()));
            binding.effectIcon2ImageView.setImageResource(context.getResources().getIdentifier(ReagentAdapter.this.effects[effects[1]].getIcon(), "drawable", context.getPackageName()));
            binding.effectIcon3ImageView.setImageResource(context.getResources().getIdentifier(ReagentAdapter.this.effects[effects[2]].getIcon(), "drawable", context.getPackageName()));
            binding.effectIcon4ImageView.setImageResource(context.getResources().getIdentifier(ReagentAdapter.this.effects[effects[3]].getIcon(), "drawable", context.getPackageName()));

            // A background colour is set in both branches so that a recycled row does not keep the
            // highlight of the reagent it showed before.
            if (reagent.isSelected()) {
                binding.layout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
            } else {
                binding.layout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
            }

            // Each bind replaces the row's click listener, so a recycled row reports the position
            // it was most recently bound to.
            binding.layout.setOnClickListener(v -> onItemClicked(position, v));
        }
    }
}
