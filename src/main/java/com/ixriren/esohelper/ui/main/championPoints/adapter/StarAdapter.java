package com.ixriren.esohelper.ui.main.championPoints.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.ChampionPointsStarRowBinding;
import com.ixriren.esohelper.model.championPoints.Star;

/**
 * Shows one row per star: name, bonus, description, whether it is slotable, its linked stars, and
 * a slider over its point steps. The slider shows the points of the chosen step with their value;
 * the chosen step is kept per star while the list lives and is not stored.
 */
public class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Star[] stars;
    private int[] steps;

    public StarAdapter(Star[] stars) {
        this.stars = stars;
        this.steps = new int[stars.length];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ChampionPointsStarRowBinding binding = ChampionPointsStarRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new StarViewHolder(parent.getContext(), binding);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((StarViewHolder) holder).bind(position);
    }

    @Override
    public int getItemCount() {
        return stars.length;
    }

    class StarViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private ChampionPointsStarRowBinding binding;

        StarViewHolder(Context context, ChampionPointsStarRowBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(int position) {
            Star star = stars[position];
            binding.starNameText.setText(star.getName());
            binding.starBonusText.setText(star.getBonus());
            binding.starDescriptionText.setText(star.getDescription());
            binding.starSlotableText.setVisibility(star.isSlotable() ? View.VISIBLE : View.GONE);

            // Rows are recycled, so the linked star names from an earlier bind are removed first.
            binding.linkedStarsLayout.removeAllViews();
            String[] linkedStars = star.getLinkedStars();
            boolean hasLinkedStars = linkedStars != null && linkedStars.length > 0;
            binding.linkedStarsText.setVisibility(hasLinkedStars ? View.VISIBLE : View.GONE);
            binding.linkedStarsLayout.setVisibility(hasLinkedStars ? View.VISIBLE : View.GONE);
            if (hasLinkedStars) {
                for (String linkedStar : linkedStars) {
                    TextView linkedStarText = new TextView(context);
                    linkedStarText.setText(linkedStar);
                    linkedStarText.setPadding(0, 0, 24, 0);
                    binding.linkedStarsLayout.addView(linkedStarText);
                }
            }

            // points[i] and values[i] belong together; the slider picks i.
            binding.starPointsSeekBar.setOnSeekBarChangeListener(null);
            binding.starPointsSeekBar.setMax(star.getPoints().length - 1);
            binding.starPointsSeekBar.setProgress(steps[position]);
            showStep(star, steps[position]);
            binding.starPointsSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    steps[position] = progress;
                    showStep(star, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }

        /**
         * For example, points 20 with value 4.5 give "20: 4.5".
         */
        private void showStep(Star star, int step) {
            double value = star.getValues()[step];
            String valueText = value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
            binding.starPointsText.setText(String.valueOf(star.getPoints()[step]).concat(": ").concat(valueText));
        }
    }
}
