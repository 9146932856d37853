/*
 * Handles the privacy entry using the User Messaging Platform. If it reports that privacy options
 * are required, the screen offers the policy page and the consent options form. Otherwise it opens
 * the policy URL in a browser at once and navigates back. The banner ad is hidden each time this
 * fragment resumes. It extends Fragment directly and finds its own NavController in onCreate.
 */
package com.ixriren.esohelper.ui.fragment.privacyPolicy;

import common.PermissionStrings;

import databinding.PrivacyPolicyBinding;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.ixriren.esohelper.ui.activity.AppActivity;

public class PrivacyPolicyFragment extends Fragment {

    private PrivacyPolicyBinding binding;
    private NavController navController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Looked up before any view exists. The toolbar back button and the return after opening
        // the policy both use it.
        navController = NavHostFragment.findNavController(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = PrivacyPolicyBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((AppActivity) getActivity()).hideBannerAd();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        binding.toolbar.setNavigationOnClickListener(this::onBackClicked);

        ConsentInformation consentInformation =
                UserMessagingPlatform.getConsentInformation(getContext().getApplicationContext());

        // Only the REQUIRED status shows the consent screen; any other status goes straight to the
        // policy page.
        if (consentInformation.getPrivacyOptionsRequirementStatus()
                == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
            showConsentContent();
        } else {
            openPrivacyPolicyPage();
        }
    }

    private void showConsentContent() {
        binding.consentContent.setVisibility(View.VISIBLE);
        // The progress bar is hidden once the content is ready to show.
        binding.progressBar.setVisibility(View.GONE);

        binding.openPolicyButton.setOnClickListener(this::onOpenPolicyClicked);
        binding.privacyOptionsButton.setOnClickListener(this::showPrivacyOptions);
    }

    private void onOpenPolicyClicked(View view) {
        openPrivacyPolicyPage();
    }

    private void showPrivacyOptions(View view) {
        // The form is shown over the host activity. Its listener receives a FormError, which is
        // null when no error occurred.
        UserMessagingPlatform.showPrivacyOptionsForm(
                getActivity(), this::onPrivacyFormError);
    }

    private void onPrivacyFormError(FormError error) {
        // A null error means the form closed normally, so no message is shown.
        if (error == null) {
            return;
        }
        Toast.makeText(getContext(), PermissionStrings.ERROR_MESSAGE, Toast.LENGTH_LONG).show();
    }

    private void openPrivacyPolicyPage() {
        // Both the consent content and the progress bar are hidden before leaving.
        binding.consentContent.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);

        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getString(PermissionStrings.PRIVACY_POLICY_URL))));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getContext(), PermissionStrings.NO_BROWSER_MESSAGE, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(getContext(), PermissionStrings.ERROR_MESSAGE, Toast.LENGTH_LONG).show();
        }

        // Runs whether or not the browser opened, so this screen never stays open after opening
        // the policy, including when it is reached from the consent button.
        navController.navigateUp();
    }

    private void onBackClicked(View view) {
        navController.navigateUp();
    }
}
