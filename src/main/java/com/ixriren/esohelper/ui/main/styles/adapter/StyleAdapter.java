/*
 * Shows every style as a row with its id and name, hat icon, material name and icon, and where to
 * find it, with a background that shows whether the selected character has the key "style_<id>"
 * set to true. Row taps go to a listener with the style and its position; the adapter only reads
 * the repository and relies on its owner to write keys and ask for rows to be bound again.
 */
package com.ixriren.esohelper.ui.main.styles.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.RowStyleBinding;
import com.ixriren.esohelper.db.repository.KeyValueRepository;
import com.ixriren.esohelper.init.SelectedCharacter;
import com.ixriren.esohelper.model.styles.Style;

public class StyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private StyleSelectListener listener;
	private KeyValueRepository repository;

	/**
	 * The array shared with the owning fragment, so a position is also an index into the owner's
	 * array.
	 */
	private Style[] styles;

	public StyleAdapter(KeyValueRepository repository, Style[] styles) {
		this.repository = repository;
		this.styles = styles;
	}

	@Override
	public int getItemCount() {
		return styles.length;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		((StyleViewHolder) holder).bind(position);
	}

	@NonNull @Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		RowStyleBinding binding = RowStyleBinding.inflate(inflater, parent, false);

		return new StyleViewHolder(parent.getContext(), binding);
	}

	public void setListener(StyleSelectListener listener) {
		this.listener = listener;
	}

	class StyleViewHolder extends RecyclerView.ViewHolder {

		private Context context;
		private RowStyleBinding binding;

		StyleViewHolder(Context context, @NonNull RowStyleBinding binding) {
			super(binding.getRoot());

			this.context = context;
			this.binding = binding;
		}

		/**
		 * Ignored when no listener has been set.
		 */
		private void onItemClicked(Style style, int position, View view) {
			if (listener != null) {
				listener.onStyleClicked(style, position);
			}
		}

		/**
		 * Every field is set on each bind, including visibility, because a recycled row may still
		 * show another style's icons.
		 */
		public void bind(int position) {
			Style style = styles[position];

			String chapterText = String.valueOf(style.getId());
			// Text is "<id> <name>", for example "12 " followed by the style's name.
			binding.styleNameTextView.setText(chapterText.concat(" ").concat(style.getName()));

			// An empty hat icon name hides the image; otherwise the drawable is found by name at
			// runtime.
			if (style.getHatIcon().equals("")) {
				binding.styleHatIconImageView.setVisibility(View.GONE);
			} else {
				binding.styleHatIconImageView.setVisibility(View.VISIBLE);
				binding.styleHatIconImageView.setImageResource(context.getResources().getIdentifier(style.getHatIcon(), "drawable", context.getPackageName()));
			}

			binding.styleMaterialNameTextView.setText(style.getMaterialName());

			// Material icons follow the same rule: empty name hides the view, anything else is
			// resolved as a drawable name.
			if (style.getMaterialIcon().equals("")) {
				binding.styleMaterialIconImageView.setVisibility(View.GONE);
			} else {
				binding.styleMaterialIconImageView.setVisibility(View.VISIBLE);
				binding.styleMaterialIconImageView.setImageResource(context.getResources().getIdentifier(style.getMaterialIcon(), "drawable", context.getPackageName()));
			}

			binding.styleWhereToFindTextView.setText(style.getWhereToFind());

			// This is the key that the list page writes on toggle and the chapters page recomputes
			// from its chapters.
			String key = "style_" + style.getId();

			if (repository.getBoolean(SelectedCharacter.getInstance().getCharacter().getId(), key)) {
				binding.layout.setBackgroundColor(context.getResources().getColor(R.color.saved_item_color));
			} else {
				binding.layout.setBackgroundColor(context.getResources().getColor(R.color.main_background_color));
			}

			// Re-registered on each bind so the tap reports the style and position this holder now
			// shows.
			binding.layout.setOnClickListener(view -> onItemClicked(style, position, view));
		}
	}

	public interface StyleSelectListener {
		void onStyleClicked(Style style, int position);
	}
}
