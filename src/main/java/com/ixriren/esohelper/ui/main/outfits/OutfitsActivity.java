/*
 * Hosts the outfit tracker: a character spinner choosing whose flags are shown, an outfit-type
 * spinner that jumps to a page, and a view pager. The pager has an all-outfits page followed by
 * one page per outfit loaded from a raw JSON resource. Picking a character updates the stored
 * selection and the SelectedCharacter singleton, which the page fragments read for their keys, and
 * then rebuilds the pager. If no characters exist, the screen closes and opens the characters
 * screen instead.
 */
package com.ixriren.esohelper.ui.main.outfits;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.DynamicDrawableSpan;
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
import com.ixriren.esohelper.binding.ActivityOutfitsBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.outfits.Outfit;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;
import com.ixriren.esohelper.ui.main.outfits.adapter.StringArrayAdapter;

public class OutfitsActivity extends AdsActivity {

    private ActivityOutfitsBinding binding;
    private CharactersRepository charactersRepository;
    private Outfit[] outfits;

    /**
     * A fresh adapter is set each time so all page fragments are recreated for the current
     * character, then the given page is restored.
     */
    private void selectPage(int position) {
        binding.viewPager.setAdapter(new OutfitsPagerAdapter(getSupportFragmentManager()));
        binding.viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);

        binding = ActivityOutfitsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        charactersRepository = App.getInstance().getCharactersRepository();
        binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

        // With no characters there is nothing to scope flags to, and returning here keeps the code
        // below from indexing an empty character list.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            binding.rootLayout.setVisibility(View.GONE);
            Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
            startActivity(new Intent(this, CharactersActivity.class));
            finish();
            return;
        }

        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                AppPreferences.setSelectedCharacter(OutfitsActivity.this, position);
                SelectedCharacter.getInstance().setCharacter((Character) parent.getAdapter().getItem(position));
                selectPage(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The saved index picks the starting character and is set on the singleton directly, so a
        // character is in place before the first pages are built.
        int selectedCharPos = AppPreferences.getSelectedCharacter(this);
        SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(selectedCharPos));
        binding.characterSpinner.setSelection(selectedCharPos);

        outfits = ResourceHelper.readJsonResource(this, R.raw.outfits, Outfit[].class);
        // Choosing a type calls selectPage with its position, treating that position as a pager
        // page index.
        binding.outfitTypesSpinner.setAdapter(new StringArrayAdapter(getResources().getStringArray(R.array.outfits)));
        binding.outfitTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        selectPage(0);
    }

    private class OutfitsPagerAdapter extends FragmentStatePagerAdapter {
        private OutfitsPagerAdapter(FragmentManager fm) {
            // Only the visible page is resumed, which is what triggers each page's onResume
            // refresh when it becomes current.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 is the all-outfits list, and page p after that shows outfits[p - 1]; 3
            // outfits give 4 pages, and page 2 shows outfits[1].
            if (position == 0) {
                return AllOutfitsFragment.newInstance(outfits);
            } else {
                return OutfitFragment.newInstance(outfits[position - 1]);
            }
        }

        @Override
        public int getCount() {
            return outfits.length + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            if (position == 0) {
                // The first title comes from the same string array that fills the type spinner.
                return getResources().getStringArray(R.array.outfits)[position];
            } else {
                Outfit data = outfits[position - 1];
                if (data.getIcon().equals(""))
                    return data.getName();
                else {
                    // The two leading spaces leave room for the icon: the first character is
                    // covered by the image span below, and the second separates the icon from the
                    // name.
                    SpannableStringBuilder title = new SpannableStringBuilder("  " + data.getName());

                    // The icon string is a drawable resource name resolved at run time and drawn
                    // at half its intrinsic size, so 64x64 becomes 32x32.
                    Drawable drawable = ContextCompat.getDrawable(OutfitsActivity.this, getResources().getIdentifier(data.getIcon(), "drawable", getPackageName()));
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);

                    title.setSpan(new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    return title;
                }
            }
        }
    }
}
