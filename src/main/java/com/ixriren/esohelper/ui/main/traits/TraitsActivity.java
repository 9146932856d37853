/*
 * Lets the user track trait research for one character across one group of equipment at a time,
 * with one TraitsFragment page per item in a view pager. The character spinner is filled from the
 * characters repository. If that list is empty, the screen sends the user to CharactersActivity
 * and closes. Choosing a character stores its position in preferences and puts the character in
 * the shared SelectedCharacter, which every fragment reads its traits from. Both spinners end by
 * calling showPage, which installs a new pager adapter so the pages are built again from the
 * current equipmentList and character.
 */
package com.ixriren.esohelper.ui.main.traits;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.TraitsBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.traitsCrafting.Equipment;
import com.ixriren.esohelper.model.traitsCrafting.Equipments;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;
import com.ixriren.esohelper.ui.main.crafting.adapter.StringListAdapter;

public class TraitsActivity extends AdsActivity {

    private TraitsBinding binding;

    /**
     * Items of the current equipment group. The pager adapter reads this field for its page count,
     * fragments and titles, so a new list only shows once showPage installs a fresh adapter.
     */
    private Equipment[] equipmentList;

    private CharactersRepository repository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        binding = TraitsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        repository = App.getInstance().getCharactersRepository();

        // An empty character list leaves nothing to track. The screen hides its content, shows a
        // message, opens CharactersActivity and returns before any listener or pager is set up.
        binding.characterSpinner.setAdapter(new CharacterAdapter(repository.getCharacters()));
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            binding.contentLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, CharactersActivity.class));
            finish();
            return;
        }
        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The preference and SelectedCharacter are both updated before the pager is
                // rebuilt, because each new TraitsFragment loads traits for whatever character
                // SelectedCharacter holds. Passing the current item keeps the user on the same
                // equipment page.
                AppPreferences.setSelectedCharacter(TraitsActivity.this, pos);
                SelectedCharacter.getInstance().setCharacter((Character) adapterView.getAdapter().getItem(pos));
                showPage(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The saved position indexes repository.getCharacters() directly, so the spinner and the
        // repository must list characters in the same order. Setting the character here means the
        // first showPage(0) below already has one to read.
        int selectedPosition = AppPreferences.getSelectedCharacter(this);
        SelectedCharacter.getInstance().setCharacter(repository.getCharacters().get(selectedPosition));
        binding.characterSpinner.setSelection(selectedPosition);

        // Heavy armor is the default, matching position 0 of the group spinner.
        equipmentList = Equipments.heavyArmorEquipment(this);
        binding.equipmentGroupsSpinner.setAdapter(new StringListAdapter(getResources().getStringArray(R.array.equipment_groups)));
        binding.equipmentGroupsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // Positions follow the order of R.array.equipment_groups, and a position outside
                // 0–6 keeps the previous list. The pager then returns to page 0, since the old
                // page index may not exist in the new group.
                switch (pos) {
                    case 0:
                        equipmentList = Equipments.heavyArmorEquipment(TraitsActivity.this);
                        break;
                    case 1:
                        equipmentList = Equipments.metallicWeaponEquipment(TraitsActivity.this);
                        break;
                    case 2:
                        equipmentList = Equipments.mediumArmorEquipment(TraitsActivity.this);
                        break;
                    case 3:
                        equipmentList = Equipments.lightArmorEquipment(TraitsActivity.this);
                        break;
                    case 4:
                        equipmentList = Equipments.shieldEquipment(TraitsActivity.this);
                        break;
                    case 5:
                        equipmentList = Equipments.woodenWeaponEquipment(TraitsActivity.this);
                        break;
                    case 6:
                        equipmentList = Equipments.jewelryEquipment(TraitsActivity.this);
                        break;
                }
                showPage(0);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        showPage(0);
    }

    private void showPage(int pos) {
        // A new adapter is used instead of notifying the old one, so every page is recreated from
        // the current equipmentList and the selected character.
        TraitsPagerAdapter adapter = new TraitsPagerAdapter(getSupportFragmentManager());
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setCurrentItem(pos);
    }

    private class TraitsPagerAdapter extends FragmentStatePagerAdapter {
        public TraitsPagerAdapter(FragmentManager fm) {
            // With this behavior only the visible page is resumed; neighbouring pages the adapter
            // keeps stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            return TraitsFragment.newInstance(equipmentList[position]);
        }

        @Override
        public int getCount() {
            return equipmentList.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The leading spaces make room for the equipment icon drawn over the first character
            SpannableStringBuilder str = new SpannableStringBuilder("  " + equipmentList[position].getName());
            // The icon is looked up as a drawable resource by the name stored in the equipment
            // entry.
            Drawable icon = ContextCompat.getDrawable(TraitsActivity.this,
                    getResources().getIdentifier(equipmentList[position].getIcon(), "drawable", getPackageName()));
            // ImageSpan draws a drawable only within its bounds, so the bounds are set to the
            // icon's natural size before the span replaces character 0.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
            str.setSpan(new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            return str;
        }
    }
}
