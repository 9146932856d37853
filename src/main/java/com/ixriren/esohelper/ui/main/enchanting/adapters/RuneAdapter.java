/*
 * Feeds an ExpandableListView with a two-level list: each RunesType is a group row showing its
 * name, and its runes are child rows showing name, icon and description. Group and child ids are
 * their positions. Each call to getGroupView or getChildView inflates a new row and does not use
 * convertView.
 */
package com.ixriren.esohelper.ui.main.enchanting.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.ixriren.esohelper.binding.RowEnchantingRuneBinding;
import com.ixriren.esohelper.binding.RowEnchantingRunesTypeBinding;
import com.ixriren.esohelper.model.enchanting.Rune;
import com.ixriren.esohelper.model.enchanting.RunesType;

public class RuneAdapter extends BaseExpandableListAdapter {

    private RunesType[] runeTypes;

    public RuneAdapter(RunesType[] enchantingRuneTypes) {
        this.runeTypes = enchantingRuneTypes;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, and the adapter has no method that replaces the array.
        return true;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        return runeTypes[groupPosition].getRunes()[childPosition];
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The child id is its position within its group, so the first rune of every group has id
        // 0.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        Rune rune = (Rune) getChild(groupPosition, childPosition);
        Context context = parent.getContext();

        RowEnchantingRuneBinding binding = RowEnchantingRuneBinding.inflate(LayoutInflater.from(context), parent, false);

        binding.runeNameTextView.setText(rune.getName());
        // The icon is resolved by drawable name in this app's package; an unknown name yields id
        // 0.
        binding.runeIconImageView.setImageResource(context.getResources().getIdentifier(rune.getIcon(),"drawable", context.getPackageName()));
        binding.runeDescriptionTextView.setText(rune.getDescription());

        return binding.getRoot();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Group count and child counts come straight from the parsed array, so the list shape
        // follows the JSON exactly.
        return runeTypes[groupPosition].getRunes().length;
    }

    @Override
    public Object getGroup(int groupPosition) {

        return runeTypes[groupPosition];
    }

    @Override
    public int getGroupCount() {
        return runeTypes.length;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        RunesType runesType = (RunesType) getGroup(groupPosition);

        RowEnchantingRunesTypeBinding binding = RowEnchantingRunesTypeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        binding.runesTypeNameTextView.setText(runesType.getName());

        return binding.getRoot();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every rune row can be selected or clicked.
        return true;
    }
}
