package com.ixriren.esohelper.ui.fragment.scribing.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.RowScribingBinding;
import com.ixriren.esohelper.model.scribing.SignatureScript;

import java.util.List;

/**
 * One row (icon and name) per signature script, in the order given; a click reports the row's
 * position.
 */
public class SignatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnItemClickListener listener;
    private List<SignatureScript> scripts;

    public SignatureAdapter(List<SignatureScript> scripts) {
        this.scripts = scripts;
    }

    @Override
    public int getItemCount() {
        return scripts.size();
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
            SignatureScript item = scripts.get(position);
            binding.scribingName.setText(item.getName());
            binding.scribingIcon.setImageResource(context.getResources().getIdentifier(item.getIcon(), "drawable", context.getPackageName()));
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
