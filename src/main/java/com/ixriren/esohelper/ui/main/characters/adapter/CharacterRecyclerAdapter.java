/*
 * RecyclerView version of the character row list. onCreateViewHolder inflates a row binding into a
 * CharacterViewHolder, and onBindViewHolder has that holder fill the name, race and class icons
 * for its position and attach a click handler. setCharacters swaps the list and redraws every row.
 * An optional listener, which can be set at any time, receives the Character of a tapped row.
 */
package com.ixriren.esohelper.ui.main.characters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.CharacterRowBinding;
import com.ixriren.esohelper.db.entity.Character;

import java.util.List;

public class CharacterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<Character> characters;
    private CharacterClickListener clickListener;

    public CharacterRecyclerAdapter(List<Character> characters) {
        this.characters = characters;
    }

    @Override
    public int getItemCount() {
        return characters.size();
    }

    /**
     * The cast holds because onCreateViewHolder only ever returns CharacterViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CharacterViewHolder)holder).bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CharacterRowBinding binding = CharacterRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

        return new CharacterViewHolder(parent.getContext(), binding);
    }

    public void setCharacters(List<Character> characters) {
        this.characters = characters;
        // notifyDataSetChanged rebinds every visible row, since no per-item changes are computed.
        notifyDataSetChanged();
    }

    public void setClickListener(CharacterClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface CharacterClickListener {
        void onCharacterClick(Character character);
    }

    /**
     * Inner, not static, so bind reads the adapter's current list and click listener.
     */
    class CharacterViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private CharacterRowBinding binding;

        CharacterViewHolder(Context context, CharacterRowBinding binding) {
            super(binding.getRoot());
            this.context = context;
            this.binding = binding;
        }

        private void onItemClick(Character character, View view) {
            // The listener is read at click time, so one set after binding still gets clicks; with
            // none set the tap is ignored.
            if (clickListener != null) {
                clickListener.onCharacterClick(character);
            }
        }

        public void bind(int position) {
            Character character = characters.get(position);

            binding.characterName.setText(character.getName());

            binding.characterRaceIcon.setImageResource(context.getResources().getIdentifier(
                    character.getRaceIcon(), "drawable", context.getPackageName()));

            binding.characterClassIcon.setImageResource(context.getResources().getIdentifier(
                    character.getClassIcon(), "drawable", context.getPackageName()));

            // The handler is replaced on every bind and captures the Character of this position,
            // so a recycled holder reports the row it now shows.
            binding.characterRow.setOnClickListener(v -> {
                onItemClick(character, v);
            });
        }
    }
}
