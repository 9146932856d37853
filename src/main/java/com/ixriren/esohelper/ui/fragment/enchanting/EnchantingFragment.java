/*
 * Shows an enchanting screen as a pager of four pages: an intro page first, then three glyph
 * lists, each read from its own raw resource. The pager adapter is built once in onCreate with the
 * child fragment manager and attached in onViewCreated, and the binding only exists between
 * onCreateView and onDestroyView. A toolbar menu item opens a list dialog over the same string
 * array that supplies the tab titles, so a picked row index is used directly as the page index.
 */
package com.ixriren.esohelper.ui.fragment.enchanting;

import core.ArrayResources;
import core.MenuItemIds;
import core.MenuResources;
import core.RawResources;
import core.StyleResources;

import databinding.FragmentEnchantingBinding;

import base.BaseFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.L_2;

import util.ResourceArrays;

import com.ixriren.esohelper.model.enchanting.Glyph;

import glyphs.GlyphIntroFragment;
import glyphs.GlyphListFragment;

public class EnchantingFragment extends BaseFragment {

  private FragmentEnchantingBinding binding;
  private EnchantingPagerAdapter pagerAdapter;
  private String[] tabTitles;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The adapter and titles are created here rather than with the view, so the same instances are
    // reattached if the view is destroyed and rebuilt while the fragment lives on.
    pagerAdapter = new EnchantingPagerAdapter(getChildFragmentManager());
    tabTitles = getResources().getStringArray(ArrayResources.enchanting_tabs);
  }

  @Override
  public View onCreateView(LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    binding = FragmentEnchantingBinding.inflate(getLayoutInflater());
    return binding.getRoot();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The fragment can outlive its view, so the binding is dropped here and must not be touched
    // after this point.
    binding = null;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    binding.toolbar.x(MenuResources.menu_enchanting);
    binding.toolbar.setNavigationOnClickListener((v) -> onNavigationClick(v));
    binding.toolbar.setOnMenuItemClickListener((item) -> onMenuItemSelected(item));
    binding.viewPager.setAdapter(pagerAdapter);
  }

  private void onNavigationClick(View view) {
    navigationHost.openDrawer();
  }

  private boolean onMenuItemSelected(MenuItem item) {
    if (item.getItemId() == MenuItemIds.action_tabs) {
      showTabDialog();
    }
    // Returning true for every item consumes the click even when the id is not action_tabs.
    return true;
  }

  private void showTabDialog() {
    AlertDialog.Builder builder =
        new AlertDialog.Builder(getContext(), StyleResources.list_dialog_theme);
    // The clicked row index w goes straight to selectTab, so the order of enchanting_tabs must
    // match the page order in a().
    builder.setItems(ArrayResources.enchanting_tabs, (d, w) -> onTabDialogClick(d, w));
    builder.show();
  }

  private void onTabDialogClick(DialogInterface dialog, int which) {
    selectTab(which);
  }

  private void selectTab(int position) {
    binding.viewPager.setCurrentItem(position);
  }

  private class EnchantingPagerAdapter extends L_2 {

    private EnchantingPagerAdapter(FragmentManager fragmentManager) {
      // 1: only the current fragment is resumed
      super(fragmentManager, 1);
    }

    @Override
    public int getCount() {
      // tabTitles is indexed by page position in getPageTitle, so this count must not exceed the
      // length of the enchanting_tabs array.
      return 4;
    }

    @Override
    public Fragment a(int index) {
      // Each page is built on demand and reads its resource again; the glyph pages differ only in
      // which raw resource is read.
      switch (index) {
        case 0:
          return new GlyphIntroFragment();
        case 1:
          return GlyphListFragment.newInstance((Glyph[]) ResourceArrays.read(getContext(),
              RawResources.armor_glyphs, Glyph[].class));
        case 2:
          return GlyphListFragment.newInstance((Glyph[]) ResourceArrays.read(getContext(),
              RawResources.weapon_glyphs, Glyph[].class));
        case 3:
          return GlyphListFragment.newInstance((Glyph[]) ResourceArrays.read(getContext(),
              RawResources.jewelry_glyphs, Glyph[].class));
      }
      // Any index outside 0 to 3 gets an empty placeholder page.
      return new Fragment();
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }
  }
}
