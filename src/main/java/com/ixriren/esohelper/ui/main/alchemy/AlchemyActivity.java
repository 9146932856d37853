/*
 * Hosts the alchemy screens as a two-page ViewPager: a mixing calculator and an effects list. The
 * options menu's moreFunctions item opens a dialog that lists R.array.alchemy_groups. The chosen
 * row index becomes the page shown, through showGroup, which installs a new adapter before jumping
 * to that page.
 */
package com.ixriren.esohelper.ui.main.alchemy;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.AlchemyBinding;
import com.ixriren.esohelper.core.base.AdsActivity;

public class AlchemyActivity extends AdsActivity
{
	private AlchemyBinding binding;

	/**
	 * Page 0 is the mix calculator and page 1 is the effects list. Any other position gives an
	 * empty Fragment, but getCount limits the pager to two pages.
	 */
	private Fragment getAlchemyFragment(int currentItem)
	{
		switch (currentItem)
		{
			case 0:
				return new AlchemyMixFragment();
			case 1:
				return new AlchemyEffectsFragment();
			default:
				return new Fragment();
		}
	}

	private void onGroupChosen(DialogInterface dialog, int which)
	{
		showGroup(which);
	}

	private void showGroupDialog()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
		// A dialog row index maps straight to a page index, because getPageTitle reads its titles
		// from the same array in the same order.
		builder.setItems(R.array.alchemy_groups, (dialog, which) -> onGroupChosen(dialog, which));
		builder.show();
	}

	private void showGroup(int position)
	{
		AlchemyPagerAdapter adapter = new AlchemyPagerAdapter(getSupportFragmentManager());
		binding.viewPager.setAdapter(adapter);
		binding.viewPager.setCurrentItem(position);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setTheme(R.style.AppTheme);

		binding = AlchemyBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// The screen opens on the first page.
		showGroup(0);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu_alchemy, menu);

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == R.id.moreFunctions)
		{
			showGroupDialog();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private class AlchemyPagerAdapter extends androidx.fragment.app.FragmentStatePagerAdapter
	{
		private AlchemyPagerAdapter(FragmentManager fragmentManager)
		{
			// Only the visible page reaches RESUMED; neighbouring pages stop at STARTED.
			super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
		}

		@Override
		public Fragment getItem(int position)
		{
			return getAlchemyFragment(position);
		}

		@Override
		public int getCount()
		{
			return 2;
		}

		@Override
		public CharSequence getPageTitle(int position)
		{
			// Titles are indexed from the alchemy_groups array, so that array must hold at least
			// as many entries as getCount.
			return getResources().getStringArray(R.array.alchemy_groups)[position];
		}
	}
}
