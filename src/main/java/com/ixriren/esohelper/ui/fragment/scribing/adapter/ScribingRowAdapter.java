package com.ixriren.esohelper.ui.fragment.scribing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.RowScribingBinding;

import java.util.List;
import java.util.function.Function;

/**
 * One row (icon and name) per item, in the order given; a click reports the row's position. The
 * skill, focus, signature and affix lists of the scribing screen are all shown this way.
 */
public class ScribingRowAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private final List<T> items;
    private final Function<T, String> name;
    private final Function<T, String> icon;

    ScribingRowAdapter(List<T> items, Function<T, String> name, Function<T, String> icon) {
        this.items = items;
        this.name = name;
        this.icon = icon;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((RowViewHolder) holder).bind(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RowScribingBinding binding = RowScribingBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new RowViewHolder(parent.getContext(), binding);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    class RowViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private RowScribingBinding binding;

        RowViewHolder(Context context, RowScribingBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        void bind(int position) {
            T item = items.get(position);
            binding.scribingName.setText(name.apply(item));
            binding.scribingIcon.setImageResource(context.getResources().getIdentifier(icon.apply(item), "drawable", context.getPackageName()));
            binding.getRoot().setOnClickListener(view -> {
                // Clicks are ignored until a listener has been set.
                if (listener != null) {
                    listener.onItemClick(position);
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
