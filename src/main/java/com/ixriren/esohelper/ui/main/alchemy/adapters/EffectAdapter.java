/*
 * Binds an array of alchemy effects into RecyclerView rows, one row per array element.
 * onCreateViewHolder inflates the row binding and wraps it with the parent's context.
 * onBindViewHolder casts the holder back to EffectViewHolder, and bind fills the row from the
 * effect at that position: icon, name, up to eight reagent icons and the two HTML descriptions.
 */
package com.ixriren.esohelper.ui.main.alchemy.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.RowAlchemyEffectBinding;
import com.ixriren.esohelper.model.alchemy.Effect;

/**
 * onCreateViewHolder returns only EffectViewHolder instances, which is what lets onBindViewHolder
 * cast without a type check.
 */
public class EffectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Effect[] effects;

    public EffectAdapter(Effect[] effects) {
        this.effects = effects;
    }

    @Override
    public int getItemCount() {
        return effects.length;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((EffectViewHolder) holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowAlchemyEffectBinding binding = RowAlchemyEffectBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new EffectViewHolder(parent.getContext(), binding);
    }

    class EffectViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RowAlchemyEffectBinding binding;

        EffectViewHolder(Context context, RowAlchemyEffectBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(int position) {
            Effect effect = effects[position];

            // The stored icon string is resolved at bind time as a drawable resource name in the
            // app's own package, so it must match a drawable file name.
            binding.alchemyEffectIconImageView.setImageResource(context.getResources().getIdentifier(effect.getIcon(), "drawable", context.getPackageName()));
            binding.alchemyEffectNameTextView.setText(effect.getName());

            // The row layout has exactly eight reagent slots, so an effect is expected to carry at
            // most eight reagent icon names; a ninth name would index past the end of this array.
            ImageView[] reagentIcons = new ImageView[]{binding.reagentIcon1ImageView, binding.reagentIcon2ImageView, binding.reagentIcon3ImageView, binding.reagentIcon4ImageView,
                    binding.reagentIcon5ImageView, binding.reagentIcon6ImageView, binding.reagentIcon7ImageView, binding.reagentIcon8ImageView};

            for (int i = 0; i < effect.getReagentsIcons().length; i++) {
                reagentIcons[i].setImageResource(context.getResources().getIdentifier(effect.getReagentsIcons()[i], "drawable", context.getPackageName()));
                reagentIcons[i].setVisibility(View.VISIBLE);
            }
            // The unused slots are hidden on every bind because holders are recycled; without
            // this, a row reused for an effect with fewer reagents would still show the old icons.
            // Example: three icon names fill slots 0 to 2, and slots 3 to 7 are set to GONE.
            for (int i = effect.getReagentsIcons().length; i < 8; i++) {
                reagentIcons[i].setVisibility(View.GONE);
            }

            // Both descriptions are stored as HTML markup and are rendered to styled text here.
            binding.potionDescriptionTextView.setText(Html.fromHtml(effect.getPotionDescription()));
            binding.poisonDescriptionTextView.setText(Html.fromHtml(effect.getPoisonDescription()));
        }
    }
}
