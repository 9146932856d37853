/*
 * Alchemy mixing calculator: the user fills a solvent slot and up to three reagent slots, and the
 * fragment shows the effects the mix yields. One shared recyclerView serves as the picker: it
 * swaps between the solvent and reagent adapters and hides again once a choice is made. Reagents
 * refer to effects by index into the effects array, and selectedReagents records which slot holds
 * which reagent. After each change both update methods run; the one that matches the current
 * reagent count fills the effect texts with potion or poison wording, depending on the chosen
 * solvent.
 */
package com.ixriren.esohelper.ui.main.alchemy;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.AlchemyCalculatorBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.alchemy.Effect;
import com.ixriren.esohelper.model.alchemy.Reagent;
import com.ixriren.esohelper.model.alchemy.SelectedReagent;
import com.ixriren.esohelper.model.alchemy.Solvent;
import com.ixriren.esohelper.ui.main.alchemy.adapters.ReagentAdapter;
import com.ixriren.esohelper.ui.main.alchemy.adapters.SolventAdapter;

import java.util.ArrayList;
import java.util.List;

public class AlchemyMixFragment extends CharacterRestoreFragment
{
	private AlchemyCalculatorBinding binding;

	private ReagentAdapter reagentAdapter;
	private SolventAdapter solventAdapter;

	/**
	 * These arrays are loaded from raw JSON in onCreateView. Reagent effect numbers index into
	 * effects, and the selected flags on reagents and solvents mark what currently fills a slot.
	 */
	private Effect[] effects;
	private Reagent[] reagents;
	private Solvent[] solvents;

	/**
	 * Holds one entry per filled reagent slot, in the order the slots were filled, so get(0) is
	 * the first reagent chosen and not necessarily slot one.
	 */
	private List<SelectedReagent> selectedReagents = new ArrayList<>();
	/**
	 * These are the three result text views; result i is written to effectViews[i], so at most
	 * three results can be shown.
	 */
	private TextView[] effectViews;

	private void onSolventSelected(int position)
	{
		// The position from the solvent list indexes solvents directly. The chosen solvent's icon
		// is looked up by its drawable name.
		Solvent solvent = solvents[position];
		solvent.setSelected(true);
		binding.solventButton.setImageResource(getResources().getIdentifier(solvent.getIcon(), "drawable", getActivity().getPackageName()));
		binding.recyclerView.setVisibility(View.GONE);

		// Both updates run here; each one does nothing unless the reagent count matches its case.
		updateTwoReagentEffects();
		updateThreeReagentEffects();
	}

	private void onSolventClicked(View view)
	{
		binding.recyclerView.setVisibility(View.VISIBLE);
		// The effect texts stay hidden while the list is open and reappear only when showEffects
		// runs after a choice.
		for (TextView textView : effectViews)
		{
			textView.setVisibility(View.GONE);
		}

		binding.recyclerView.setAdapter(solventAdapter);
		solventAdapter.setOnItemClickListener(position -> onSolventSelected(position));

		// If a solvent was already chosen, this click clears it and closes the list at once, so a
		// filled solvent slot needs a second click to pick again.
		for (Solvent solvent : solvents)
		{
			if (solvent.isSelected())
			{
				solvent.setSelected(false);
				binding.recyclerView.setVisibility(View.GONE);
				binding.solventButton.setImageResource(R.drawable.alchemy_empty_slot_solvent);
			}
		}
	}

	private void onSlotOneClicked(View view)
	{
		// Passes slot number 1 and this slot's four effect icons to the shared picker.
		showReagentPicker(binding.reagent1Button, 1, new ImageView[]{
			binding.alchemyEffect11ImageView,
			binding.alchemyEffect12ImageView,
			binding.alchemyEffect13ImageView,
			binding.alchemyEffect14ImageView
		});
	}

	private void onSlotTwoClicked(View view)
	{
		showReagentPicker(binding.reagent2Button, 2, new ImageView[]{
			binding.alchemyEffect21ImageView,
			binding.alchemyEffect22ImageView,
			binding.alchemyEffect23ImageView,
			binding.alchemyEffect24ImageView
		});
	}

	private void onSlotThreeClicked(View view)
	{
		showReagentPicker(binding.reagent3Button, 3, new ImageView[]{
			binding.alchemyEffect31ImageView,
			binding.alchemyEffect32ImageView,
			binding.alchemyEffect33ImageView,
			binding.alchemyEffect34ImageView
		});
	}

	private void selectReagent(int buttonIndex, ImageButton reagentButton, ImageView[] effectImages, int reagentIndex)
	{
		Reagent reagent = reagents[reagentIndex];

		// A reagent already placed in another slot is ignored and the list stays open, so one
		// reagent can never fill two slots.
		if (!reagent.isSelected())
		{
			reagent.setSelected(true);

			selectedReagents.add(new SelectedReagent(buttonIndex, reagentIndex, reagent));

			reagentButton.setImageResource(getResources().getIdentifier(reagent.getIcon(), "drawable", getActivity().getPackageName()));

			// Icon j shows the icon of the reagent's j-th effect, so each reagent needs at least
			// four effect entries.
			for (int j = 0; j < effectImages.length; j++)
			{
				effectImages[j].setImageResource(getResources().getIdentifier(effects[reagent.getEffects()[j]].getIcon(), "drawable", getActivity().getPackageName()));
			}

			binding.recyclerView.setVisibility(View.GONE);

			updateTwoReagentEffects();
			updateThreeReagentEffects();
		}
	}

	private void showReagentPicker(ImageButton reagentButton, int buttonIndex, ImageView[] effectImages)
	{
		binding.recyclerView.setVisibility(View.VISIBLE);
		for (TextView textView : effectViews)
		{
			textView.setVisibility(View.GONE);
		}

		binding.recyclerView.setAdapter(reagentAdapter);
		// The listener captures this slot's button and icons, so a choice lands in the slot that
		// opened the list.
		reagentAdapter.setOnItemClickListener(reagentIndex -> selectReagent(buttonIndex, reagentButton, effectImages, reagentIndex));

		// A click on an already filled slot empties it again
		for (int i = 0; i < selectedReagents.size(); i++)
		{
			int button = selectedReagents.get(i).getButtonIndex();
			int reagentIndex = selectedReagents.get(i).getReagentIndex();

			if (button == buttonIndex)
			{
				selectedReagents.remove(i);
				reagents[reagentIndex].setSelected(false);
				binding.recyclerView.setVisibility(View.GONE);
				reagentButton.setImageResource(R.drawable.alchemy_empty_slot_reagent);

				// After a slot is emptied, the effects shared by any two remaining reagents are
				// shown again.
				updateTwoReagentEffects();

				for (ImageView imageView : effectImages)
				{
					// Resource id 0 clears the image.
					imageView.setImageResource(0);
				}
			}
		}
	}

	private void showEffects(List<Effect> resultEffects)
	{
		// An empty result leaves the texts hidden, as the picker left them.
		if (resultEffects.size() != 0)
		{
			for (int i = 0; i < resultEffects.size(); i++)
			{
				TextView textView = effectViews[i];

				// Solvent index 0 selects the potion text and index 1 the poison text; if neither
				// is selected, nothing is shown.
				if (solvents[0].isSelected())
				{
					textView.setText(Html.fromHtml(resultEffects.get(i).getPotionDescription()));
					textView.setVisibility(View.VISIBLE);
				}
				else if (solvents[1].isSelected())
				{
					textView.setText(Html.fromHtml(resultEffects.get(i).getPoisonDescription()));
					textView.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private void updateThreeReagentEffects()
	{
		// Collects each effect found on at least two of the three reagents by comparing the pairs
		// one-two, two-three and one-three, skipping any effect already listed. For example,
		// effects {0,1,2,3}, {1,4,5,6} and {4,7,8,9} give [1, 4].
		if (selectedReagents.size() == 3)
		{
			int[] reagentOneEffects = selectedReagents.get(0).getReagent().getEffects();
			int[] reagentTwoEffects = selectedReagents.get(1).getReagent().getEffects();
			int[] reagentThreeEffects = selectedReagents.get(2).getReagent().getEffects();
			ArrayList<Integer> matchingEffects = new ArrayList<>();

			for (int reagentOneEffect : reagentOneEffects)
			{
				for (int reagentTwoEffect : reagentTwoEffects)
				{
					if (reagentOneEffect == reagentTwoEffect && matchingEffects.indexOf(reagentOneEffect) == -1)
					{
						matchingEffects.add(reagentOneEffect);
					}
				}
			}

			for (int reagentTwoEffect : reagentTwoEffects)
			{
				for (int reagentThreeEffect : reagentThreeEffects)
				{
					if (reagentTwoEffect == reagentThreeEffect && matchingEffects.indexOf(reagentTwoEffect) == -1)
					{
						matchingEffects.add(reagentTwoEffect);
					}
				}
			}

			for (int reagentOneEffect : reagentOneEffects)
			{
				for (int reagentThreeEffect : reagentThreeEffects)
				{
					if (reagentOneEffect == reagentThreeEffect && matchingEffects.indexOf(reagentOneEffect) == -1)
					{
						matchingEffects.add(reagentOneEffect);
					}
				}
			}

			List<Effect> effects = new ArrayList<>();

			for (int matchingEffect : matchingEffects)
			{
				effects.add(this.effects[matchingEffect]);
			}

			// An effect is dropped when any chosen reagent carries its opposing effect
			for (Effect effect : effects)
			{
				// The flag lives on the Effect objects from the effects array, so it is reset
				// first to keep a mark from an earlier mix from carrying over.
				effect.setNeedToRemove(false);

				for (int reagentOneEffect : reagentOneEffects)
				{
					if (effect.getOpposingEffect().equals(this.effects[reagentOneEffect].getName()))
					{
						effect.setNeedToRemove(true);
					}
				}

				for (int reagentTwoEffect : reagentTwoEffects)
				{
					if (effect.getOpposingEffect().equals(this.effects[reagentTwoEffect].getName()))
					{
						effect.setNeedToRemove(true);
					}
				}

				for (int reagentThreeEffect : reagentThreeEffects)
				{
					if (effect.getOpposingEffect().equals(this.effects[reagentThreeEffect].getName()))
					{
						effect.setNeedToRemove(true);
					}
				}
			}

			// Continuing the example: if effect 1's opposing effect is the name of effect 7 on the
			// third reagent, [1, 4] ends as [4].
			List<Effect> resultEffects = new ArrayList<>();

			for (Effect effect : effects)
			{
				if (!effect.isNeedToRemove())
				{
					resultEffects.add(effect);
				}
			}

			showEffects(resultEffects);
		}
	}

	private void updateTwoReagentEffects()
	{
		// With two reagents the result is simply the effects both carry, in the first reagent's
		// order, with no opposing check. For example, {0,1,2,3} and {3,5,1,9} give [1, 3].
		if (selectedReagents.size() == 2)
		{
			int[] reagentOneEffects = selectedReagents.get(0).getReagent().getEffects();
			int[] reagentTwoEffects = selectedReagents.get(1).getReagent().getEffects();
			List<Integer> matchingEffects = new ArrayList<>();

			for (int reagentOneEffect : reagentOneEffects)
			{
				for (int reagentTwoEffect : reagentTwoEffects)
				{
					if (reagentOneEffect == reagentTwoEffect && matchingEffects.indexOf(reagentOneEffect) == -1)
					{
						matchingEffects.add(reagentOneEffect);
					}
				}
			}

			List<Effect> resultEffects = new ArrayList<>();

			for (int matchingEffect : matchingEffects)
			{
				resultEffects.add(this.effects[matchingEffect]);
			}

			showEffects(resultEffects);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// All three arrays are reread each time the view is created, and both adapters are built
		// on these arrays.
		reagents = ResourceHelper.readJsonResource(getContext(), R.raw.alchemy_reagents, Reagent[].class);
		solvents = ResourceHelper.readJsonResource(getContext(), R.raw.alchemy_solvents, Solvent[].class);
		effects = ResourceHelper.readJsonResource(getContext(), R.raw.alchemy_effects, Effect[].class);
		reagentAdapter = new ReagentAdapter(reagents, effects);
		solventAdapter = new SolventAdapter(solvents);

		binding = AlchemyCalculatorBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		binding = null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
		binding.recyclerView.setLayoutManager(layoutManager);
		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), RecyclerView.VERTICAL);
		dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
		binding.recyclerView.addItemDecoration(dividerItemDecoration);
		((SimpleItemAnimator) binding.recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

		// The array is built here because the binding exists only after inflation. Its order fixes
		// which text view shows result 0, 1 and 2.
		effectViews = new TextView[]{
			binding.alchemyEffect1TextView,
			binding.alchemyEffect2TextView,
			binding.alchemyEffect3TextView
		};

		// Each slot button gets its own handler; the three reagent handlers differ only in the
		// slot number and icons they pass to showReagentPicker.
		binding.solventButton.setOnClickListener(this::onSolventClicked);
		binding.reagent1Button.setOnClickListener(this::onSlotOneClicked);
		binding.reagent2Button.setOnClickListener(this::onSlotTwoClicked);
		binding.reagent3Button.setOnClickListener(this::onSlotThreeClicked);
	}
}
