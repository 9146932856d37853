/*
 * Shows the chapters of one multi-book style for the selected character and flips a chapter's
 * completion when its row is tapped. newInstance stores the style in the arguments, onCreateView
 * reads it back, loads the chapter names and builds a ChapterAdapter with the same repository and
 * style id, and onViewCreated attaches that adapter to the list. Each tap writes the chapter key
 * "style_<id>_<index>" under the current character's id, then recomputes the style key
 * "style_<id>" so that it is true only when every chapter key is true.
 */
package com.ixriren.esohelper.ui.main.styles;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.PagerListBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.styles.Style;
import com.ixriren.esohelper.ui.main.styles.adapter.ChapterAdapter;

public class StyleChaptersFragment extends CharacterRestoreFragment implements ChapterAdapter.ChapterSelectListener {

	private KeyValueRepository repository;
	private ChapterAdapter adapter;

	private PagerListBinding binding;

	private Style style;
	/**
	 * Chapter names from R.array.style_chapters; the array length sets the row count and the range
	 * of chapter indices used in keys.
	 */
	private String[] chapters;

	/**
	 * Style id as text, the middle part of every key; ChapterAdapter builds its keys from the same
	 * value, so both sides read and write the same entries.
	 */
	private String styleId;

	public static StyleChaptersFragment newInstance(Style style) {
		StyleChaptersFragment fragment = new StyleChaptersFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("style", style);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * The position is the chapter index, so for style 12 a tap on the fourth row toggles the key
	 * "style_12_3".
	 */
	@Override public void onChapterClicked(int position) {
		String key = "style_" + styleId + "_" + position;

		// toggle completed status
		if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
			repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
		} else {
			repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
		}

		// check if all chapters are complete
		int complete = 0;
		// All chapter keys are read again after the write, so the chapter just toggled counts with
		// its new value; with 10 chapters and 9 already done, completing the last one makes
		// complete equal 10.
		for (int i = 0; i < chapters.length; i ++) {
			key = "style_" + styleId + "_" + i;

			if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
				complete++;
			}
		}

		key = "style_" + styleId;

		// store the style complete status as all chapters are complete
		if (complete == chapters.length) {
			repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
		} else { // uncheck the style
			repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
		}

		// Only the tapped row is redrawn here; the list page picks up the new style flag when its
		// onResume rebinds every row.
		adapter.notifyItemChanged(position);
	}

	@Nullable @Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// The arguments are cleared after reading, but the style stays in the field, so a later
		// view rebuild on the same fragment instance reuses it.
		Bundle bundle = getArguments();
		if (bundle != null) {
			style = (Style) bundle.getSerializable("style");
			bundle.clear();
		}

		repository = App.getInstance().getKeyValueRepository();
		chapters = getResources().getStringArray(R.array.style_chapters);

		// Needs the style to be set at this point, from the arguments now or from an earlier call.
		styleId = String.valueOf(style.getId());

		// The adapter is built before the binding exists; onViewCreated attaches it once the views
		// are inflated.
		adapter = new ChapterAdapter(repository, chapters, styleId);
		adapter.setListener(this);

		binding = PagerListBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Only the view binding is dropped; the adapter and loaded data stay with the fragment for
		// the next view.
		binding = null;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every row is bound again so that it reflects changes made while the page was not
		// resumed, such as a style toggled on the list page or a different character.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// setup recyclerview
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
		binding.recyclerView.setLayoutManager(linearLayoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), linearLayoutManager.getOrientation());
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
		binding.recyclerView.addItemDecoration(dividerItemDecoration);
		// Change animations are then turned off so that notifyItemChanged swaps a row's background
		// in place; the cast relies on the list's item animator being a SimpleItemAnimator.
		binding.recyclerView.setAdapter(adapter);
		((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	}
}
