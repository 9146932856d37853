/*
 * Renders one SkillsType, passed through the fragment's arguments, into fixed layout slots: three
 * ultimate icons, five active rows and eight passive rows. Tapping an icon opens a details dialog
 * for that skill. newInstance stores the type in the argument bundle, and onCreateView reads it
 * back and inflates the binding. onViewCreated then fills or hides each slot, and
 * SkillClickListener builds the dialog. The binding is valid only between onCreateView and
 * onDestroyView.
 */
package com.ixriren.esohelper.ui.main.skills;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.DialogSkillInfoBinding;
import com.ixriren.esohelper.binding.FragmentSkillBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;
import com.ixriren.esohelper.model.skills.Skill;
import com.ixriren.esohelper.model.skills.SkillsType;

public class SkillFragment extends CharacterRestoreFragment
{

	private FragmentSkillBinding binding;

	private SkillsType skillsType;

	/**
	 * Stores the type under the "skillsType" key of the argument bundle, which onCreateView reads
	 * back, so SkillsType must be Serializable.
	 */
	public static SkillFragment newInstance(SkillsType skillsType)
	{
		SkillFragment skillFragment = new SkillFragment();
		Bundle args = new Bundle();
		args.putSerializable("skillsType", skillsType);
		skillFragment.setArguments(args);
		return skillFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The type is read here, before inflating, so onViewCreated, which runs after this method
		// returns, finds skillsType set.
		Bundle args = getArguments();

		if (args != null)
		{
			skillsType = (SkillsType) args.getSerializable("skillsType");

			args.clear();
		}

		binding = FragmentSkillBinding.inflate(inflater, container, false);

		return binding.getRoot();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();

		// The fragment can outlive its view, so dropping the binding here lets the views be
		// released; binding is only usable between onCreateView and this call.
		binding = null;
	}

	/**
	 * Uses skillsType and binding, both set in onCreateView, which runs first. Each section copies
	 * its slot views into an array so loops can address slot i; the array sizes 3, 5 and 8 match
	 * the slot views in the layout.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{

		// Setup views

		// Ultimates
		ImageView[] ultimateIcons = new ImageView[3];
		ultimateIcons[0] = binding.ultimateIcon1;
		ultimateIcons[1] = binding.ultimateIcon2;
		ultimateIcons[2] = binding.ultimateIcon3;
		if (skillsType.getUltimateSkills().length == 0)
		{
			// No ultimates so hide it
			binding.ultimateTitle.setVisibility(View.GONE);
			binding.ultimateLayout.setVisibility(View.GONE);
		}
		else
		{
			// Only the first ultimate's name is shown; any further ultimates appear as icons only.
			// Icon strings from the skill data are looked up at runtime as drawable resource names
			// in this app's package.
			binding.ultimateName.setText(skillsType.getUltimateSkills()[0].getName());
			ultimateIcons[0].setImageResource(getResources().getIdentifier(skillsType.getUltimateSkills()[0].getIcon(), "drawable",
					getActivity().getPackageName()));
			ultimateIcons[0].setOnClickListener(new SkillClickListener(skillsType.getUltimateSkills()[0]));

			// With a single ultimate, icon slots 2 and 3 are hidden; otherwise one icon is filled
			// for each ultimate after the first, starting at index 1.
			if (skillsType.getUltimateSkills().length == 1)
			{
				// Only one ultimate
				for (int i = 1; i < ultimateIcons.length; i++)
				{
					ultimateIcons[i].setVisibility(View.GONE);
				}
			}
			else
			{
				for (int i = 1; i < skillsType.getUltimateSkills().length; i++)
				{
					ultimateIcons[i].setImageResource(
							getResources().getIdentifier(skillsType.getUltimateSkills()[i].getIcon(), "drawable", getActivity().getPackageName()));
					ultimateIcons[i].setOnClickListener(new SkillClickListener(skillsType.getUltimateSkills()[i]));
				}
			}
		}

		// Active
		LinearLayout[] activeLayouts = new LinearLayout[5];
		activeLayouts[0] = binding.activeLayout1;
		activeLayouts[1] = binding.activeLayout2;
		activeLayouts[2] = binding.activeLayout3;
		activeLayouts[3] = binding.activeLayout4;
		activeLayouts[4] = binding.activeLayout5;
		ImageView[] activeIconsLeft = new ImageView[5];
		activeIconsLeft[0] = binding.activeIconLeft1;
		activeIconsLeft[1] = binding.activeIconLeft2;
		activeIconsLeft[2] = binding.activeIconLeft3;
		activeIconsLeft[3] = binding.activeIconLeft4;
		activeIconsLeft[4] = binding.activeIconLeft5;
		ImageView[] activeIconsMiddle = new ImageView[5];
		activeIconsMiddle[0] = binding.activeIconMiddle1;
		activeIconsMiddle[1] = binding.activeIconMiddle2;
		activeIconsMiddle[2] = binding.activeIconMiddle3;
		activeIconsMiddle[3] = binding.activeIconMiddle4;
		activeIconsMiddle[4] = binding.activeIconMiddle5;
		ImageView[] activeIconsRight = new ImageView[5];
		activeIconsRight[0] = binding.activeIconRight1;
		activeIconsRight[1] = binding.activeIconRight2;
		activeIconsRight[2] = binding.activeIconRight3;
		activeIconsRight[3] = binding.activeIconRight4;
		activeIconsRight[4] = binding.activeIconRight5;
		TextView[] activeText = new TextView[5];
		activeText[0] = binding.activeName1;
		activeText[1] = binding.activeName2;
		activeText[2] = binding.activeName3;
		activeText[3] = binding.activeName4;
		activeText[4] = binding.activeName5;
		if (skillsType.getActiveSkills().length == 0)
		{
			// No active skills so hide it
			binding.activeTitle.setVisibility(View.GONE);

			for (int i = 0; i < 5; i++)
			{
				activeLayouts[i].setVisibility(View.GONE);
			}
		}
		else
		{
			// Each row of getActiveSkills() is one slot: element 0 supplies the name and left
			// icon, and elements 1 and 2 supply the middle and right icons. For a row of length 1,
			// the middle and right icons are hidden.
			for (int i = 0; i < skillsType.getActiveSkills().length; i++)
			{
				activeText[i].setText(skillsType.getActiveSkills()[i][0].getName());
				activeIconsLeft[i].setImageResource(getResources().getIdentifier(skillsType.getActiveSkills()[i][0].getIcon(), "drawable",
						getActivity().getPackageName()));
				activeIconsLeft[i].setOnClickListener(new SkillClickListener(skillsType.getActiveSkills()[i][0]));

				if (skillsType.getActiveSkills()[i].length == 1)
				{
					// Only one skill
					activeIconsMiddle[i].setVisibility(View.GONE);
					activeIconsRight[i].setVisibility(View.GONE);
				}
				else
				{
					activeIconsMiddle[i].setImageResource(getResources().getIdentifier(skillsType.getActiveSkills()[i][1].getIcon(), "drawable",
							getActivity().getPackageName()));
					activeIconsRight[i].setImageResource(getResources().getIdentifier(skillsType.getActiveSkills()[i][2].getIcon(), "drawable",
							getActivity().getPackageName()));
					activeIconsMiddle[i].setOnClickListener(new SkillClickListener(skillsType.getActiveSkills()[i][1]));
					activeIconsRight[i].setOnClickListener(new SkillClickListener(skillsType.getActiveSkills()[i][2]));
				}
			}

			// Hide unused slots
			for (int i = 0; i < 5; i++)
			{
				// The fill loop sets names only for slots below the skill count, and any slot
				// whose name text still equals the empty string is hidden. With 3 rows, for
				// example, slots 4 and 5 go if the layout leaves their text empty.
				if (activeText[i].getText().equals(""))
				{
					activeLayouts[i].setVisibility(View.GONE);
				}
			}
		}

		// Passives
		LinearLayout[] passiveLayouts = new LinearLayout[8];
		passiveLayouts[0] = binding.passiveLayout1;
		passiveLayouts[1] = binding.passiveLayout2;
		passiveLayouts[2] = binding.passiveLayout3;
		passiveLayouts[3] = binding.passiveLayout4;
		passiveLayouts[4] = binding.passiveLayout5;
		passiveLayouts[5] = binding.passiveLayout6;
		passiveLayouts[6] = binding.passiveLayout7;
		passiveLayouts[7] = binding.passiveLayout8;
		ImageView[] passiveIcons = new ImageView[8];
		passiveIcons[0] = binding.passiveIcon1;
		passiveIcons[1] = binding.passiveIcon2;
		passiveIcons[2] = binding.passiveIcon3;
		passiveIcons[3] = binding.passiveIcon4;
		passiveIcons[4] = binding.passiveIcon5;
		passiveIcons[5] = binding.passiveIcon6;
		passiveIcons[6] = binding.passiveIcon7;
		passiveIcons[7] = binding.passiveIcon8;
		TextView[] passiveText = new TextView[8];
		passiveText[0] = binding.passiveName1;
		passiveText[1] = binding.passiveName2;
		passiveText[2] = binding.passiveName3;
		passiveText[3] = binding.passiveName4;
		passiveText[4] = binding.passiveName5;
		passiveText[5] = binding.passiveName6;
		passiveText[6] = binding.passiveName7;
		passiveText[7] = binding.passiveName8;
		if (skillsType.getPassiveSkills().length == 0)
		{
			// No passive skills so hide
			binding.passiveTitle.setVisibility(View.GONE);

			for (int i = 0; i < 8; i++)
			{
				passiveLayouts[i].setVisibility(View.GONE);
			}
		}
		else
		{
			for (int i = 0; i < skillsType.getPassiveSkills().length; i++)
			{
				// Passive slot i shows passive i's icon and name; the icon, not the row, opens the
				// details dialog.
				passiveIcons[i].setImageResource(getResources().getIdentifier(skillsType.getPassiveSkills()[i].getIcon(), "drawable",
						getActivity().getPackageName()));
				passiveText[i].setText(skillsType.getPassiveSkills()[i].getName());
				passiveIcons[i].setOnClickListener(new SkillClickListener(skillsType.getPassiveSkills()[i]));
			}

			// Hide unused slots
			for (int i = 0; i < 8; i++)
			{
				// Same check as for the active rows: with 6 passives, slots 7 and 8 are hidden
				// when their name text is empty.
				if (passiveText[i].getText().equals(""))
				{
					passiveLayouts[i].setVisibility(View.GONE);
				}
			}
		}

	}

	/**
	 * Each icon gets its own listener holding the skill it shows, so the dialog describes that
	 * skill.
	 */
	private class SkillClickListener implements View.OnClickListener
	{

		private Skill skill;

		@Override
		public void onClick(View v)
		{
			// A fresh dialog is built on every tap, and each optional field's row is hidden when
			// its getter returns null and filled otherwise.
			AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();

			// Inflated with no parent because the view is handed to the dialog through setView
			// below.
			DialogSkillInfoBinding d_binding = DialogSkillInfoBinding.inflate(LayoutInflater.from(getActivity()), null, false);

			d_binding.name.setText(skill.getName());

			if (skill.getCastTime() == null)
			{
				d_binding.castTimeLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.castTime.setText(skill.getCastTime());
			}

			if (skill.getChannelTime() == null)
			{
				d_binding.channelTimeLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.channelTime.setText(skill.getChannelTime());
			}

			if (skill.getTarget() == null)
			{
				d_binding.targetLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.target.setText(skill.getTarget());
			}

			if (skill.getArea() == null)
			{
				d_binding.areaLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.area.setText(skill.getArea());
			}

			if (skill.getRadius() == null)
			{
				d_binding.radiusLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.radius.setText(skill.getRadius());
			}

			if (skill.getRange() == null)
			{
				d_binding.rangeLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.range.setText(skill.getRange());
			}

			if (skill.getDuration() == null)
			{
				d_binding.durationLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.duration.setText(skill.getDuration());
			}

			if (skill.getCost() == null)
			{
				d_binding.costLayout.setVisibility(View.GONE);
			}
			else
			{
				d_binding.cost.setText(skill.getCost());

				// The cost is split on spaces and its second token is compared with the localized
				// magicka and stamina strings. For "100 X", where X equals R.string.magicka, the
				// text turns blue; for stamina it turns green; any other token keeps the default
				// color.
				if (skill.getCost().split(" ")[1].equals(getString(R.string.magicka)))
				{
					d_binding.cost.setTextColor(getResources().getColor(R.color.blue));
				}
				else if (skill.getCost().split(" ")[1].equals(getString(R.string.stamina)))
				{
					d_binding.cost.setTextColor(getResources().getColor(R.color.green));
				}
			}

			d_binding.description.setText(skill.getDescription());

			// The new effect uses two views, and both are hidden together when it is absent.
			if (skill.getNewEffect() == null)
			{
				d_binding.newEffectText.setVisibility(View.GONE);
				d_binding.newEffect.setVisibility(View.GONE);
			}
			else
			{
				d_binding.newEffect.setText(skill.getNewEffect());
			}

			// The view named line is hidden only when all nine optional getters return null,
			// leaving just the name and description.
			if (skill.getCastTime() == null && skill.getChannelTime() == null && skill.getTarget() == null && skill.getArea() == null
					&& skill.getRadius() == null && skill.getRange() == null && skill.getDuration() == null && skill.getCost() == null
					&& skill.getNewEffect() == null)
			{
				// Effect data not available so hide the line
				d_binding.line.setVisibility(View.GONE);
			}

			dialog.setView(d_binding.getRoot());
			// MATCH_PARENT width makes the dialog span the screen, while its height follows the
			// content.
			dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			dialog.show();
		}

		private SkillClickListener(Skill skill)
		{
			this.skill = skill;
		}

	}

}
