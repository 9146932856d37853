/*
 * Shows an array of Set objects in a RecyclerView, one row per element, with the set's name and,
 * only for craftable sets, a bold traits line. The adapter keeps the array given to its
 * constructor, and each holder reads it by position at bind time. A tap on a row goes to the
 * listener given through setListener, if one is set.
 */
package com.ixriren.esohelper.ui.main.sets.g;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.SetRowBinding;
import com.ixriren.esohelper.model.sets.Set;

public class SetsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{

	private Set[] sets;

	private OnSetClickListener listener;

	/**
	 * Inner, not static, so holders read the adapter's sets and listener fields directly.
	 */
	class SetViewHolder extends RecyclerView.ViewHolder
	{

		private Context context;

		private SetRowBinding binding;

		SetViewHolder(Context context, SetRowBinding binding)
		{
			super(binding.getRoot());

			this.context = context;
			this.binding = binding;
		}

		/**
		 * The listener is read at click time, so a listener set after rows are bound still gets
		 * their clicks.
		 */
		private void dispatchClick(Set set, View view)
		{
			if (listener != null)
			{
				listener.onSetClick(set);
			}
		}

		public void bind(int pos)
		{
			Set set = sets[pos];

			binding.setNameTextView.setText(set.getName());

			// Holders are reused, so the non-craftable branch must hide the traits view again
			// rather than leave a previous row's text showing.
			if (set.isCraftable())
			{
				binding.setTraitsTextView.setVisibility(View.VISIBLE);
				binding.setTraitsTextView.setText(Html.fromHtml(context.getString(R.string.traits) + ": <b>" + set.getTraits() + "</b>"));
			}
			else
			{
				binding.setTraitsTextView.setVisibility(View.GONE);
			}

			binding.layout.setOnClickListener(v ->
					dispatchClick(set, v));
		}

	}

	public SetsAdapter(Set[] sets)
	{
		this.sets = sets;
	}

	@Override
	public int getItemCount()
	{
		return sets.length;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		SetViewHolder viewHolder = (SetViewHolder) holder;
		viewHolder.bind(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		// attachToRoot is false because RecyclerView adds the row to the parent itself.
		SetRowBinding binding = SetRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);

		return new SetViewHolder(parent.getContext(), binding);
	}

	public void setListener(OnSetClickListener listener)
	{
		this.listener = listener;
	}

	public interface OnSetClickListener
	{
		void onSetClick(Set set);
	}

}
