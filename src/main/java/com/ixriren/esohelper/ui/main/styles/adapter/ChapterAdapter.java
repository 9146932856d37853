/*
 * Shows one style's chapter names as rows, colouring each by whether the selected character has
 * the key "style_<styleId>_<index>" set to true, and passes row taps to a listener. The adapter
 * only reads the repository; its owner writes the keys and then asks for the affected rows to be
 * bound again.
 */
package com.ixriren.esohelper.ui.main.styles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.StyleChapterRowBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;

public class ChapterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private ChapterSelectListener listener;
	private KeyValueRepository repository;
	private String[] chapters;
	/**
	 * Must be the same text the owner uses when building keys, or rows show other entries than the
	 * ones it writes.
	 */
	private String styleId;

	public ChapterAdapter(KeyValueRepository repository, String[] chapters, String styleId) {
		this.repository = repository;
		this.chapters = chapters;
		this.styleId = styleId;
	}

	@Override
	public int getItemCount() {
		return chapters.length;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((ChapterViewHolder) holder).bind(position);
	}

	@NonNull @Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		StyleChapterRowBinding binding = StyleChapterRowBinding.inflate(inflater, parent, false);

		// The parent's context is kept in the holder to resolve the row colours during bind.
		return new ChapterViewHolder(parent.getContext(), binding);
	}

	public void setListener(ChapterSelectListener listener) {
		this.listener = listener;
	}

	class ChapterViewHolder extends RecyclerView.ViewHolder {

		private Context context;
		private StyleChapterRowBinding binding;

		ChapterViewHolder(Context context, @NonNull StyleChapterRowBinding binding) {
			super(binding.getRoot());

			this.context = context;
			this.binding = binding;
		}

		/**
		 * A tap without a registered listener is ignored.
		 */
		private void onItemClicked(int position, View view) {
			if (listener != null) {
				listener.onChapterClicked(position);
			}
		}

		/**
		 * Sets the row's name and colour from the repository each time, so a rebind always
		 * reflects the stored state.
		 */
		public void bind(int position) {
			String chapterName = chapters[position];
			binding.chapterName.setText(chapterName);

			// Chapter keys use the row index, so for style 12 row 3 reads "style_12_3".
			String key = "style_" + styleId + "_" + position;

			// check if chapter is complete for the selected character
			if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
				binding.chapterRow.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
			} else {
				binding.chapterRow.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
			}

			// The click listener is replaced on every bind so it carries the position this holder
			// now shows.
			binding.chapterRow.setOnClickListener(view -> onItemClicked(position, view));
		}
	}

	public interface ChapterSelectListener {
		void onChapterClicked(int position);
	}
}
