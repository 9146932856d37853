/*
 * Shows game styles as pages for a selected character. onCreate loads every Style from raw JSON
 * and keeps those not marked one-book in nonBookStyles. The view requires at least one stored
 * character. It restores the saved character into ActiveCharacterHolder and wires a character
 * spinner and a page spinner to the pager. Page 0 is an overview of all styles, and each later
 * page shows one non-book style. Changing character rebuilds the pager and keeps the current page
 * index.
 */
package com.ixriren.esohelper.ui.fragment.styles;

import common.DrawableResources;
import common.PermissionStrings;
import common.PreferencesHelper;
import common.RawResources;

import databinding.StylesFragmentBinding;

import stylesnav.StylesDirections;

import stylesadapter.PageTitleAdapter;

import stylespages.StyleFragment;
import stylespages.StylesOverviewFragment;

import base.BaseFragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.ActiveCharacterHolder;
import util.RawJsonLoader;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.model.styles.Style;

import characters.CharacterAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying the styles in pages.
 */
public class StylesFragment extends BaseFragment {

    private StylesFragmentBinding binding;
    /**
     * The instance built in onCreate is attached at the end of onViewCreated; refreshPager
     * replaces it on each character change.
     */
    private StylesPagerAdapter pagerAdapter;
    private CharactersRepository repository;

    /**
     * Non-book styles in JSON order; page n, for n of 1 or more, shows element n - 1.
     */
    private final List nonBookStyles = new ArrayList<Style>();
    /**
     * All styles, one-book ones included, passed whole to the overview page.
     */
    private Style[] styles;


    @NonNull
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = StylesFragmentBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = App.getInstance().getCharactersRepository();
        // Created before styles is loaded; this works because the adapter reads styles and
        // nonBookStyles only when pages are requested.
        pagerAdapter = new StylesPagerAdapter(getChildFragmentManager());
        styles = (Style[]) RawJsonLoader.load(getContext(), RawResources.styles, Style[].class);
        // Filters once per fragment. For example, 10 styles with 3 one-book leave 7 in
        // nonBookStyles, giving 8 pages with the overview.
        for (Style s : styles) {
            if (!s.isOneBook()) {
                nonBookStyles.add(s);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.characterSpinner.setAdapter(new CharacterAdapter(repository.getCharacters()));
        // With no characters, the rest of setup is skipped: StylesDirections.noCharacters() goes
        // to navController.Q, a long toast is shown, and the method returns before the toolbar,
        // listeners or pager are wired.
        if (binding.characterSpinner.getAdapter().getCount() == 0) {
            navController.Q(StylesDirections.noCharacters());
            Toast.makeText(getContext(), PermissionStrings.noCharacters, Toast.LENGTH_LONG).show();
            return;
        }

        binding.toolbar.setNavigationOnClickListener(this::navigateBack);
        binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
        binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Persists the index so the same character is restored the next time the view is
                // created, then makes that character active before the pages are rebuilt.
                PreferencesHelper.setCharacterPosition(getContext(), position);
                ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) parent.getAdapter().getItem(position));
                // Rebuilds with the current page index so the user stays on the same page after
                // switching character.
                refreshPager(binding.viewPager.getCurrentItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The saved index is used directly on the repository list and must lie within its size.
        // The active character is set before the pager adapter is attached.
        int position = PreferencesHelper.getCharacterPosition(getContext());
        ActiveCharacterHolder.getInstance().setCharacter((com.ixriren.esohelper.db.entity.Character) repository.getCharacters().get(position));

        binding.characterSpinner.setSelection(position);

        // Spinner entries come from the same titleStylePager array used for page 0's title;
        // picking entry n moves the pager to page n.
        binding.pageSpinner.setAdapter(new PageTitleAdapter(getResources().getStringArray(DrawableResources.titleStylePager)));
        binding.pageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        binding.viewPager.setAdapter(pagerAdapter);
    }

    private void selectPage(int position) {
        binding.viewPager.setCurrentItem(position);
    }

    private void navigateBack(View v) {
        navController.U();
    }


    /**
     * Sets a new adapter so pages are recreated for the newly active character, then returns to
     * the given page; page 4 stays page 4.
     */
    private void refreshPager(int page) {
        pagerAdapter = new StylesPagerAdapter(getChildFragmentManager());
        binding.viewPager.setAdapter(pagerAdapter);
        selectPage(page);
    }

    private class StylesPagerAdapter extends L_2 {

        private StylesPagerAdapter(@NonNull FragmentManager fm) {
            // 1: only the current fragment is resumed
            super(fm, 1);
        }

        @NonNull
        @Override
        public Fragment a(int position) {
            // Position 0 is the overview of all styles; other positions shift down by one into
            // nonBookStyles.
            if (position == 0)
                return StylesOverviewFragment.newInstance(styles);
            return StyleFragment.newInstance((Style) (nonBookStyles.get(position - 1)));
        }

        @Override
        public int getCount() {
            // One extra page for the overview.
            return nonBookStyles.size() + 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            if (position == 0)
                return getResources().getStringArray(DrawableResources.titleStylePager)[position];
            final Style style = (Style) nonBookStyles.get(position - 1);
            final String id = String.valueOf(style.getId());

            // Without a hat icon, the title is plain text: id 12 gives "12" followed by a space
            // and the name.
            if (style.getHatIcon().isEmpty()) return id + " " + style.getName();

            final String content = " ";
            // The leading one-space content is a placeholder character for the icon, followed by a
            // space, the id and the name.
            final SpannableStringBuilder ssb = new SpannableStringBuilder(content + " " + id + " " + style.getName());

            // The icon is looked up by resource name among the drawables of this app's package.
            final Drawable drawable = ContextCompat.getDrawable(getContext(), getResources().getIdentifier(style.getHatIcon(), "drawable", getContext().getPackageName()));
            // Draws the icon at half its intrinsic width and height.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth() / 2, drawable.getIntrinsicHeight() / 2);
            final ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM);
            // The span covers [0, 1), replacing only the placeholder space at the start.
            ssb.setSpan(span, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            return ssb;
        }
    }
}
