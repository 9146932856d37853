/*
 * Decides at launch whether to show ad-consent settings or just open the privacy policy link.
 * onCreate asks ConsentManager for consent info. When a consent zone applies, the settings panel
 * is shown; otherwise, and also when the request fails, the policy URL is opened in a browser and
 * the activity finishes. In the settings panel, tapping the switch loads and shows the consent
 * form, whose close callback stores the personalized-ads choice under "ads_personalized" and syncs
 * the switch. Appodeal is configured and initialized here only when the activity is recreated with
 * saved state.
 */
package com.ixriren.esohelper.ui.main.privacyPolicy;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentForm;
import com.explorestack.consent.ConsentFormListener;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ActivityPrivacyPolicyBinding;

public class PrivacyPolicyActivity extends AppCompatActivity {
    private ActivityPrivacyPolicyBinding binding;

    /**
     * Built on the first switch tap and reused, so later taps only show it again or reload it.
     */
    private ConsentForm consentForm;

    /**
     * Hides both the settings panel and the progress bar, since the activity finishes right after
     * starting the browser intent.
     */
    private void openPrivacyPolicyAndFinish() {
        binding.changeMyAdConsentScrollView.setVisibility(View.GONE);
        binding.progressBar.setVisibility(View.GONE);

        Intent openUrlIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacy_policy_link)));

        startActivity(openUrlIntent);

        finish();
    }

    private void showConsentSettings() {
        binding.changeMyAdConsentScrollView.setVisibility(View.VISIBLE);
        binding.progressBar.setVisibility(View.GONE);

        // Makes links in the policy text view respond to taps.
        binding.privacyPolicyLinkTextView.setMovementMethod(LinkMovementMethod.getInstance());

        // A missing preference counts as personalized, the same default used by the other reads in
        // this activity.
        binding.changeMyAdConsentSwitch.setChecked(AppPreferences.getAdsPreference(this, "ads_personalized", true));
        binding.changeMyAdConsentSwitch.setOnClickListener(this::onConsentSwitchClick);
    }

    private void onConsentSwitchClick(View view) {
        showConsentForm();
    }

    private void showConsentForm() {
        if (consentForm == null) {
            consentForm = new ConsentForm.Builder(this)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Showing the form from the load callback covers the first tap, when the
                        // form had not been loaded yet.
                        consentForm.showAsActivity();
                    }

                    @Override
                    public void onConsentFormOpened() {

                    }

                    @Override
                    public void onConsentFormClosed(Consent consent) {
                        // The result is true only for a PERSONALIZED status; any other status is
                        // stored as false.
                        boolean isPersonalized = consent.getStatus() == Consent.Status.PERSONALIZED && consent.getStatus() != Consent.Status.NON_PERSONALIZED;

                        binding.changeMyAdConsentSwitch.setChecked(isPersonalized);

                        AppPreferences.setAdsPreference(PrivacyPolicyActivity.this, "ads_personalized", isPersonalized);
                    }

                    @Override
                    public void onConsentFormError(ConsentManagerException error) {
                        Toast.makeText(PrivacyPolicyActivity.this, getString(R.string.consent_form_error) + ": " + error.getReason(), Toast.LENGTH_LONG).show();

                        // The switch already toggled itself when tapped, so it is reset to the
                        // stored value because no new choice was recorded.
                        binding.changeMyAdConsentSwitch.setChecked(AppPreferences.getAdsPreference(PrivacyPolicyActivity.this, "ads_personalized", true));
                    }
                })
                .build();
        }

        // A loaded form is shown at once; otherwise load() runs and onConsentFormLoaded shows it
        // when ready.
        if (consentForm.isLoaded()) {
            consentForm.showAsActivity();
        } else {
            consentForm.load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTheme(R.style.AppTheme);
        binding = ActivityPrivacyPolicyBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This block and the initialize calls below run only when savedInstanceState is non-null,
        // so a first launch skips this ad SDK setup.
        if (savedInstanceState != null) {
            Appodeal.disableLocationPermissionCheck();
            Appodeal.disableWriteExternalStoragePermissionCheck();
            Appodeal.disableNetwork(this, "adcolony");
            Appodeal.disableNetwork(this, "amazon_ads");
            Appodeal.disableNetwork(this, "applovin");
            Appodeal.disableNetwork(this, "chartboost");
            Appodeal.disableNetwork(this, "facebook");
            Appodeal.disableNetwork(this, "flurry");
            Appodeal.disableNetwork(this, "fyber");
            Appodeal.disableNetwork(this, "inmobi");
            Appodeal.disableNetwork(this, "ironsource");
            Appodeal.disableNetwork(this, "mintegral");
            Appodeal.disableNetwork(this, "mopub");
            Appodeal.disableNetwork(this, "my_target");
            Appodeal.disableNetwork(this, "ogury");
            Appodeal.disableNetwork(this, "smaato");
            Appodeal.disableNetwork(this, "startapp");
            Appodeal.disableNetwork(this, "tapjoy");
            Appodeal.disableNetwork(this, "unity_ads");
            Appodeal.disableNetwork(this, "vungle");
            Appodeal.disableNetwork(this, "yandex");
        }

        ConsentManager consentManager = ConsentManager.getInstance(this);

        consentManager.requestConsentInfoUpdate("YOUR_APPODEAL_APP_KEY", new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(Consent consent) {
                // Consent settings are only shown where a consent zone applies
                if (consent.getZone() != Consent.Zone.NONE) {
                    // Personalization follows the stored choice here, while the no-zone and
                    // failure branches always pass true.
                    if (savedInstanceState != null) {
                        Appodeal.initialize(PrivacyPolicyActivity.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, AppPreferences.getAdsPreference(PrivacyPolicyActivity.this, "ads_personalized", true));
                    }

                    showConsentSettings();
                } else {
                    if (savedInstanceState != null) {
                        Appodeal.initialize(PrivacyPolicyActivity.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, true);
                    }

                    openPrivacyPolicyAndFinish();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(ConsentManagerException error) {
                if (savedInstanceState != null) {
                    Appodeal.initialize(PrivacyPolicyActivity.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, true);
                }

                openPrivacyPolicyAndFinish();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Empties the bundle after the superclass has filled it, so none of the view or fragment
        // state written there is carried into recreation.
        outState.clear();
    }
}
