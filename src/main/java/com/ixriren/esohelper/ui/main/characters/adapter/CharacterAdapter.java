/*
 * Supplies character rows to a list view through the older BaseAdapter protocol. Each row is
 * inflated from the character row binding once and kept in a holder stored as the view's tag. On
 * every getView call the row is refilled with the name and the race and class icons, which are
 * looked up by drawable name at bind time.
 */
package com.ixriren.esohelper.ui.main.characters.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixriren.esohelper.binding.CharacterRowBinding;
import com.ixriren.esohelper.db.entity.Character;

import java.util.List;

public class CharacterAdapter extends BaseAdapter {

    /**
     * Held by reference, with no method to swap it or to notify the view, so the caller must keep
     * it in step with what is shown.
     */
    private List<Character> characters;

    public CharacterAdapter(List<Character> characters) {
        this.characters = characters;
    }

    @Override
    public int getCount() {
        return characters.size();
    }

    @Override
    public Object getItem(int position) {
        return characters.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CharacterItemHolder holder;

        // A null convertView means no recycled row; the holder saved as the tag lets later calls
        // skip inflation.
        if (convertView == null) {
            CharacterRowBinding binding = CharacterRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new CharacterItemHolder(binding);
            convertView = holder.getRootView();
            convertView.setTag(holder);
        } else {
            holder = (CharacterItemHolder) convertView.getTag();
        }

        bindCharacter(parent.getContext(), holder, position);

        return convertView;
    }

    private void bindCharacter(Context context, CharacterItemHolder holder, int position) {
        Character character = characters.get(position);

        holder.binding.characterName.setText(character.getName());

        // getIdentifier turns the stored drawable name into a resource id, returning 0 when no
        // drawable has that name.
        holder.binding.characterRaceIcon.setImageResource(context.getResources().getIdentifier(
                character.getRaceIcon(), "drawable", context.getPackageName()));

        holder.binding.characterClassIcon.setImageResource(context.getResources().getIdentifier(
                character.getClassIcon(), "drawable", context.getPackageName()));
    }

    //group all views of the row item
    class CharacterItemHolder {
        private CharacterRowBinding binding;

        CharacterItemHolder(CharacterRowBinding binding) {
            this.binding = binding;
        }

        public View getRootView() {
            return binding.getRoot();
        }
    }
}
