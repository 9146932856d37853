/*
 * Hosts the style tracker: a character spinner picks whose progress is shown, a style-type spinner
 * picks a page, and a view pager holds the pages. onCreate sends the user to the characters screen
 * when none exist; otherwise it restores the stored character into SelectedCharacter, loads the
 * styles from a raw JSON resource, collects the multi-book ones and shows the first page. Page 0
 * lists all styles and page n shows the chapters of styleList[n-1]. Fragments and adapters read
 * SelectedCharacter when binding, so it is set before any page is built, and showPage rebuilds the
 * pages after every character change.
 */
package com.ixriren.esohelper.ui.main.styles;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.StylesActivityBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.db.entity.Character;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.styles.Style;
import com.ixriren.esohelper.ui.main.characters.CharactersActivity;
import com.ixriren.esohelper.ui.main.characters.adapter.CharacterAdapter;
import com.ixriren.esohelper.ui.main.styles.adapter.StyleNameAdapter;

import java.util.ArrayList;
import java.util.List;

public class StylesActivity extends AdsActivity {

	private StylesActivityBinding binding;

	private CharactersRepository charactersRepository;

	/**
	 * Every style read from JSON, handed whole to the list page.
	 */
	private Style[] styles;
	/**
	 * Only multi-book styles, in JSON order; each one has its own chapters page at its index plus
	 * one.
	 */
	private List<Style> styleList = new ArrayList<>();

	/**
	 * A new pager adapter is installed rather than the old one notified, so the pages are created
	 * again and bind against the currently selected character.
	 */
	private void showPage(int position) {
		binding.viewPager.setAdapter(new StylesPagerAdapter(getSupportFragmentManager()));
		binding.viewPager.setCurrentItem(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// switch to AppTheme
		setTheme(R.style.AppTheme);

		binding = StylesActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());

		charactersRepository = App.getInstance().getCharactersRepository();

		// setup character spinner
		binding.characterSpinner.setAdapter(new CharacterAdapter(charactersRepository.getCharacters()));

		// With no characters nothing can be tracked: the content is hidden, an error toast is
		// shown, the characters screen is opened and the return skips every step below that reads
		// a character.
		if (binding.characterSpinner.getAdapter().getCount() == 0) {
			binding.container.setVisibility(View.GONE);
			Toast.makeText(this, R.string.character_error, Toast.LENGTH_LONG).show();
			startActivity(new Intent(StylesActivity.this, CharactersActivity.class));
			finish();
			return;
		} else {
			binding.characterSpinner.setSelection(Integer.MIN_VALUE, true);
			binding.characterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
					// The spinner position is stored as an index into the character list; onCreate
					// later uses it to read that list directly, so it relies on the list keeping
					// the same order.
					AppPreferences.setSelectedCharacter(StylesActivity.this, position);
					SelectedCharacter.getInstance().setCharacter((Character) adapterView.getAdapter().getItem(position));

					// The current page is kept while its content is rebuilt for the newly chosen
					// character.
					showPage(binding.viewPager.getCurrentItem());
				}
				@Override public void onNothingSelected(AdapterView<?> adapterView) { }
			});
		}

		int storedSelectedCharacter = AppPreferences.getSelectedCharacter(this);
		// The character is set before any page is built, because fragments and adapters read it
		// while binding rows.
		SelectedCharacter.getInstance().setCharacter(charactersRepository.getCharacters().get(storedSelectedCharacter));
		binding.characterSpinner.setSelection(storedSelectedCharacter);

		// Styles come from a bundled JSON resource, parsed into an array of Style.
		styles = ResourceHelper.readJsonResource(this, R.raw.styles, Style[].class);

		// get the list of non single book styles
		for (Style style : styles) {
			// Single-book styles are left out here; they appear only on the full list page.
			if (!style.isOneBook()) {
				styleList.add(style);
			}
		}

		// setup style types spinner
		binding.styleTypesSpinner.setAdapter(new StyleNameAdapter(getResources().getStringArray(R.array.styles)));
		// The spinner position is used directly as the pager position, so entry 0 of
		// R.array.styles matches the full list and entry k matches styleList[k-1].
		binding.styleTypesSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
				showPage(position);
			}
			@Override public void onNothingSelected(AdapterView<?> adapterView) { }
		});

		// Starts on the full style list.
		showPage(0);
	}

	private class StylesPagerAdapter extends FragmentStatePagerAdapter {

		private StylesPagerAdapter(@NonNull FragmentManager fm) {
			// With this behaviour only the visible page reaches the resumed state, so a page's
			// onResume refresh runs when it becomes current.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override public int getCount() {
			// One page per multi-book style plus the leading full-list page; with 5 multi-book
			// styles there are 6 pages.
			return styleList.size() + 1;
		}

		@NonNull @Override public Fragment getItem(int position) {
			if (position == 0) {
				return StyleListFragment.newInstance(styles);
			}

			Style style = styleList.get(position - 1);
			return StyleChaptersFragment.newInstance(style);
		}

		@Nullable @Override
		public CharSequence getPageTitle(int position) {
			if (position == 0) {
				// Page 0 takes its title from the first entry of the same array the style-type
				// spinner shows; this local array hides the styles field.
				String[] styles = getResources().getStringArray(R.array.styles);
				return styles[position];
			} else {
				Style style = styleList.get(position - 1);
				// Titles read "<id> <name>", matching the rows on the list page.
				String chapterText = String.valueOf(style.getId());
				// No hat icon: a plain text title.
				if (style.getHatIcon().equals("")) {
					return chapterText + " " + style.getName();
				} else {
					Resources resources = getResources();
					// Two leading spaces: the first character is covered by the icon span, the
					// second keeps a gap, so id 12 gives "  12 " followed by the name.
					SpannableStringBuilder builder = new SpannableStringBuilder("  " + chapterText + " " + style.getName()); // 1 icon
					// The icon is looked up by drawable name at runtime from the style's hat icon
					// string.
					Drawable icon = ContextCompat.getDrawable(StylesActivity.this, resources.getIdentifier(style.getHatIcon(), "drawable", getPackageName()));
					// Bounds are set to half the icon's size, since an ImageSpan draws its
					// drawable at these bounds.
					icon.setBounds(0,0, icon.getIntrinsicWidth() / 2, icon.getIntrinsicHeight() / 2);
					ImageSpan imageSpan = new ImageSpan(icon, ImageSpan.ALIGN_BOTTOM);
					// The span covers only index 0, the first of the two leading spaces.
					builder.setSpan(imageSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					return builder;
				}
			}
		}
	}
}
