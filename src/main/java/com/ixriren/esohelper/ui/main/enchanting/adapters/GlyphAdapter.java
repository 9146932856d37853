/*
 * Binds a glyph array to RecyclerView rows, one row per element in array order, using a single row
 * layout. Each row shows the glyph's icon, name, HTML-formatted description and its two runes with
 * their icons. Icons are drawable resources looked up at bind time by the names the glyph data
 * holds.
 */
package com.ixriren.esohelper.ui.main.enchanting.adapters;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.RowEnchantingGlyphBinding;
import com.ixriren.esohelper.model.enchanting.Glyph;

public class GlyphAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as passed in; the item count and every bind index it by adapter position.
     */
    private Glyph[] glyphs;

    public GlyphAdapter(Glyph[] glyphs) {
        this.glyphs = glyphs;
    }

    @Override
    public int getItemCount() {
        return glyphs.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder creates only GlyphViewHolder instances.
        GlyphViewHolder viewHolder = (GlyphViewHolder) holder;
        viewHolder.bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        RowEnchantingGlyphBinding binding = RowEnchantingGlyphBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new GlyphViewHolder(parent.getContext(), binding);
    }

    class GlyphViewHolder extends RecyclerView.ViewHolder {

        /**
         * The parent RecyclerView's context, used for resource lookups while binding.
         */
        private Context context;
        private RowEnchantingGlyphBinding binding;

        GlyphViewHolder(Context context, RowEnchantingGlyphBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        public void bind(int position) {

            Glyph glyph = glyphs[position];

            // getIdentifier turns the glyph's icon name into a drawable id within this app's
            // package; it returns 0 when no drawable has that name.
            binding.glyphIconImageView.setImageResource(context.getResources().getIdentifier(glyph.getIcon(),"drawable", context.getPackageName()));
            binding.glyphNameTextView.setText(glyph.getName());
            // The description is parsed as HTML so markup in the data shows as styled text rather
            // than raw tags.
            binding.glyphDescriptionTextView.setText(Html.fromHtml(glyph.getDescription()));
            binding.runeName1TextView.setText(glyph.getRuneName1());
            binding.runeName2TextView.setText(glyph.getRuneName2());
            binding.runeIcon1ImageView.setImageResource(context.getResources().getIdentifier(glyph.getRuneIcon1(),"drawable", context.getPackageName()));
            binding.runeIcon2ImageView.setImageResource(context.getResources().getIdentifier(glyph.getRuneIcon2(),"drawable", context.getPackageName()));
        }
    }
}
