/*
 * Lists every style with a background that shows whether the selected character has completed it,
 * and toggles that state when a row is tapped. newInstance stores the style array in the
 * arguments; onCreateView reads it back, loads the chapter names only to learn how many chapter
 * keys exist, and builds a StyleAdapter over the same array, which onViewCreated attaches to the
 * list. For a multi-book style the tap writes one value to the style key and to every chapter key,
 * so the chapter page stays consistent with it; a single-book style has only its style key
 * toggled.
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
import com.ixriren.esohelper.ui.main.styles.adapter.StyleAdapter;

public class StyleListFragment extends CharacterRestoreFragment implements StyleAdapter.StyleSelectListener {

	private KeyValueRepository repository;
	private StyleAdapter adapter;

	private PagerListBinding binding;

	/**
	 * Same array the adapter shows, so an adapter position indexes it directly.
	 */
	private Style[] styles;
	/**
	 * Used only for its length: the number of chapter keys written per multi-book style.
	 */
	private String[] chapters;

	public static StyleListFragment newInstance(Style[] styles) {
		StyleListFragment fragment = new StyleListFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("styles", styles);
		fragment.setArguments(bundle);

		return fragment;
	}

	/**
	 * Keys are built from the style's own id, not from its position, so the style and chapter
	 * pages address the same entries.
	 */
	@Override public void onStyleClicked(Style style, int position) {
		int id = style.getId();
		String key = "style_" + id;

		// Multi-book styles have per-chapter keys that must move with the style key; single-book
		// styles have none.
		if (!styles[position].isOneBook()) {
			// toggle style and chapters status
			if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) { // not complete, enable chapters
				// Not yet complete: the style key and then every chapter key are set true.
				repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));

				// check all chapters
				for (int i = 0; i < chapters.length; i ++) {
					// With 10 chapter names, marking style 12 complete writes "style_12_0" through
					// "style_12_9".
					key = "style_" + id + "_" + i;
					repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
				}
			} else {
				// Already complete: the style key and every chapter key are cleared, which also
				// resets any partly checked chapters.
				repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));

				// uncheck all chapters
				for (int i = 0; i < chapters.length; i ++) {
					key = "style_" + id + "_" + i;
					repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
				}
			}
		} else {
			// toggle style status
			if (!repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
				repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(true));
			} else {
				repository.putString(SelectedCharacter.getInstance().getCharacter().getId(), key, String.valueOf(false));
			}
		}

		// Only the tapped row is redrawn; chapter pages show the new chapter values when their
		// onResume rebinds them.
		adapter.notifyItemChanged(position);
	}

	@Nullable @Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The arguments are cleared after reading; the field keeps the array for later view
			// rebuilds on the same instance.
			styles = (Style[]) bundle.getSerializable("styles");
			bundle.clear();
		}

		repository = App.getInstance().getKeyValueRepository();
		chapters = getResources().getStringArray(R.array.style_chapters);

		// The adapter reads completion from the repository at bind time, so it needs the
		// repository as well as the styles.
		adapter = new StyleAdapter(repository, styles);
		adapter.setListener(this);

		binding = PagerListBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		binding = null;
	}

	@Override public void onResume() {
		super.onResume();
		// Rebinds every row so that chapter changes that flipped a style key, or a character
		// change, become visible.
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
		// Change animations are then turned off so a toggled row changes colour in place.
		binding.recyclerView.setAdapter(adapter);
		((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
	}
}
