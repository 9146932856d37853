/*
 * Launch screen that decides how ads are configured before the main screen opens. It disables a
 * fixed set of ad networks and asks the consent manager whether the user is in a consent zone.
 * Depending on the answer, it shows the consent form once, reuses the stored choice, or falls back
 * to personalized ads. Every path ends in launchMainActivity, which initializes banner ads and
 * replaces this screen with MainActivity. It also schedules the app's alarms each time it is
 * created.
 */
package com.ixriren.esohelper.ui.main.main;

import android.content.Intent;
import android.os.Bundle;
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
import com.ixriren.esohelper.binding.SplashActivityBinding;
import com.ixriren.esohelper.init.AlarmScheduler;

public class SplashActivity extends AppCompatActivity
{
    private SplashActivityBinding binding;
    /**
     * Built lazily on the first showConsentForm call and reused afterwards, so repeated calls
     * never create a second form or listener.
     */
    private ConsentForm consentForm;

    /**
     * Initializes banner ads with the given personalization flag, then starts MainActivity and
     * finishes this screen, so pressing Back on the main screen does not return here.
     * adsWindowShowed becomes the extra that decides whether MainActivity shows its consent note.
     */
    private void launchMainActivity(boolean personalized, boolean adsWindowShowed)
    {
        Appodeal.initialize(this,
                "YOUR_APPODEAL_APP_KEY",
                Appodeal.BANNER,
                personalized);

        Intent intent = new Intent(SplashActivity.this, MainActivity.class);

        intent.putExtra("extra_is_consent_windows_showed", adsWindowShowed);
        startActivity(intent);
        finish();
    }

    private void showConsentForm()
    {
        if (consentForm == null)
        {
            consentForm = new ConsentForm.Builder(this)
                    .withListener(new ConsentFormListener()
                    {
                        @Override
                        public void onConsentFormLoaded()
                        {
                            consentForm.showAsActivity();
                        }

                        @Override
                        public void onConsentFormOpened()
                        {

                        }

                        @Override
                        public void onConsentFormError(ConsentManagerException e)
                        {
                            Toast.makeText(SplashActivity.this,
                                    getString(R.string.consent_form_error) + ": " + e.getReason(),
                                    Toast.LENGTH_LONG).show();

                            // The error path stores nothing, so ads_window_showed stays unset and
                            // the form is tried again on the next launch; meanwhile, ads start as
                            // personalized.
                            launchMainActivity(true, false);
                        }

                        @Override
                        public void onConsentFormClosed(Consent consent)
                        {
                            // True only for PERSONALIZED; NON_PERSONALIZED or any other status
                            // gives false.
                            boolean isPersonalized =
                                    consent.getStatus() == Consent.Status.PERSONALIZED &&
                                            consent.getStatus() != Consent.Status.NON_PERSONALIZED;

                            // Recording that the form was shown stops onCreate from showing it on
                            // later launches. The stored ads_personalized value is what later
                            // launches and a recreated MainActivity pass to Appodeal.
                            AppPreferences.setAdsPreference(SplashActivity.this,"ads_window_showed", true);
                            AppPreferences.setAdsPreference(SplashActivity.this,"ads_personalized", isPersonalized);

                            launchMainActivity(isPersonalized, true);
                        }
                    })
                    .build();
        }

        // An already loaded form is shown straight away. Otherwise load() starts loading, and
        // onConsentFormLoaded shows the form once it is ready.
        if (consentForm.isLoaded())
        {
            consentForm.showAsActivity();
        } else
        {
            consentForm.load();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        binding = SplashActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRootView());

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

        ConsentManager consentManager = ConsentManager.getInstance(this);
        consentManager.requestConsentInfoUpdate("YOUR_APPODEAL_APP_KEY",
                new ConsentInfoUpdateListener()
                {
                    @Override
                    public void onConsentInfoUpdated(Consent consent)
                    {
                        // Three outcomes. Outside any consent zone, ads are personalized and no
                        // form is shown. Inside a zone with no stored form result, the form is
                        // shown. Inside a zone after the form, the stored choice is used, with
                        // true as the fallback.
                        if (consent.getZone() != Consent.Zone.NONE)
                        {
                            if (!AppPreferences.getAdsPreference(SplashActivity.this, "ads_window_showed", false))
                            {
                                showConsentForm();
                            } else
                            {
                                launchMainActivity(
                                        AppPreferences.getAdsPreference(SplashActivity.this, "ads_personalized", true),
                                        false);
                            }
                        } else
                        {
                            launchMainActivity(true, false);
                        }
                    }

                    @Override
                    public void onFailedToUpdateConsentInfo(ConsentManagerException e)
                    {
                        launchMainActivity(true, false);
                    }
                });

        // Runs on every creation of this screen, whichever consent path is taken.
        AlarmScheduler.scheduleAllAlarms(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

        // Drops all saved state, as MainActivity does, so nothing from a previous instance is
        // restored.
        outState.clear();
    }
}
