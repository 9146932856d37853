/*
 * Shows the about screen from its view-binding layout on top of the AdsActivity base.
 */
package com.ixriren.esohelper.ui.main.about;

import android.os.Bundle;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.AboutBinding;
import com.ixriren.esohelper.core.base.AdsActivity;

public class AboutActivity extends AdsActivity
{
	private AboutBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The theme is set before the binding is inflated, so the layout's views pick it up.
		setTheme(R.style.AppTheme);

		binding = AboutBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
	}
}
