/*
 * Lets the user browse skill lines in a ViewPager, with one SkillFragment page per SkillsType read
 * from raw JSON resources through ResourceHelper. onCreate loads the dragonknight resource and
 * shows the first class name. The menu opens a list dialog of classes or of other skill groups,
 * and a choice replaces the shared skills field, updates the title text and installs a new pager
 * adapter. The adapter reads skills on every call, so skills must be assigned before refreshPager
 * runs.
 */
package com.ixriren.esohelper.ui.main.skills;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.SkillsActivityBinding;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.ResourceHelper;
import com.ixriren.esohelper.model.skills.SkillsType;

public class SkillsActivity extends AdsActivity
{

	private SkillsActivityBinding binding;

	private String[] classNames;

	private String[] otherNames;

	private SkillsType[] skills;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Set before setContentView so the layout inflated here uses AppTheme.
		setTheme(R.style.AppTheme);
		binding = SkillsActivityBinding.inflate(getLayoutInflater());
		setContentView(binding.getRootView());

		// The first pages and the title both start at the first class, matching case 0 of
		// onClassSelected.
		skills = ResourceHelper.readJsonResource(this, R.raw.dragonknight_skills, SkillsType[].class);
		classNames = getResources().getStringArray(R.array.classes);
		otherNames = getResources().getStringArray(R.array.other_skills);

		binding.skillsTypeName.setText(classNames[0]);

		refreshPager();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_skills, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.class_)
		{
			showClassDialog();
			return true;
		}
		else if (id == R.id.other)
		{
			showOtherDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private void showClassDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SkillsActivity.this, R.style.AlertDialogTheme);
		// The dialog lists R.array.classes, the same array read into classNames, so the tapped
		// position indexes both the title name and the switch below.
		builder.setItems(R.array.classes, (dialog, pos) -> onClassSelected(dialog, pos));

		builder.show();
	}

	/**
	 * Each case replaces skills with the JSON resource for that list position; the field must be
	 * assigned before refreshPager, since the new adapter reads it.
	 */
	private void onClassSelected(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.dragonknight_skills, SkillsType[].class);
				break;
			case 1:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.necromancer_skills, SkillsType[].class);
				break;
			case 2:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.nightblade_skills, SkillsType[].class);
				break;
			case 3:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.sorcerer_skills, SkillsType[].class);
				break;
			case 4:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.templar_skills, SkillsType[].class);
				break;
			case 5:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.warden_skills, SkillsType[].class);
				break;
		}

		binding.skillsTypeName.setText(classNames[which]);

		refreshPager();
	}

	private void showOtherDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(SkillsActivity.this, R.style.AlertDialogTheme);
		builder.setItems(R.array.other_skills, (dialog, pos) -> onOtherSelected(dialog, pos));

		builder.show();
	}

	/**
	 * Same pattern over R.array.other_skills and otherNames, with positions 0 to 6.
	 */
	private void onOtherSelected(DialogInterface dialog, int which)
	{
		switch (which)
		{
			case 0:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.weapon_skills, SkillsType[].class);
				break;
			case 1:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.armor_skills, SkillsType[].class);
				break;
			case 2:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.world_skills, SkillsType[].class);
				break;
			case 3:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.guild_skills, SkillsType[].class);
				break;
			case 4:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.alliance_war_skills, SkillsType[].class);
				break;
			case 5:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.racial_skills, SkillsType[].class);
				break;
			case 6:
				skills = ResourceHelper.readJsonResource(SkillsActivity.this, R.raw.craft_skills, SkillsType[].class);
				break;
		}

		binding.skillsTypeName.setText(otherNames[which]);

		refreshPager();
	}

	private void refreshPager()
	{
		// A new adapter instance is set rather than the old one notified, so the pager rebuilds
		// every page from the current skills array.
		binding.viewPager.setAdapter(new SkillsPagerAdapter(getSupportFragmentManager()));
	}

	/**
	 * Reads the activity's skills field on each call, so the page count, titles and fragments
	 * follow whichever array is current.
	 */
	private class SkillsPagerAdapter extends FragmentStatePagerAdapter
	{

		@Override
		public Fragment getItem(int position)
		{
			return SkillFragment.newInstance(skills[position]);
		}

		@Override
		public int getCount()
		{
			return skills.length;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			return skills[position].getName();
		}

		private SkillsPagerAdapter(FragmentManager fm)
		{
			// With this behavior, only the visible page's fragment reaches the resumed state, and
			// the others stop at started.
			super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}
	}

}
