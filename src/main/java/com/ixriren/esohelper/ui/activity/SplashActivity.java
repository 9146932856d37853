/*
 * Runs at launch. It requests the user's ad consent status through Google's User Messaging
 * Platform and shows a consent form if one is required. The Yandex ads SDK is initialized only
 * when ads may be requested, and both the success and failure paths end in openAppActivity, either
 * directly or from the initialize callback. openAppActivity runs one-time preference migrations,
 * resets the interstitial flag, schedules alarms if allowed, and starts AppActivity with the
 * forwarded extras.
 */
package com.ixriren.esohelper.ui.activity;

import common.PreferencesHelper;
import common.StyleResources;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.yandex.mobile.ads.common.MobileAds;

import databinding.ActivitySplashBinding;
import util.AlarmScheduler;

@SuppressLint("CustomSplashScreen")
public class SplashActivity extends AppCompatActivity {
    private ActivitySplashBinding binding;

    /**
     * The form error is not inspected; only canRequestAds decides whether the SDK is initialized.
     */
    private void onConsentFormComplete(ConsentInformation consentInformation, FormError formError) {
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(this, this::openAppActivity);
        } else {
            openAppActivity();
        }
    }

    private void showConsentFormIfRequired(ConsentInformation consentInformation) {
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                this,
                formError -> onConsentFormComplete(consentInformation, formError)
        );
    }

    /**
     * A failed update still checks canRequestAds, so consent stored earlier can still enable ads.
     */
    private void onConsentInfoUpdateFailed(ConsentInformation consentInformation, FormError formError) {
        // Handle the error.
        if (consentInformation.canRequestAds()) {
            MobileAds.initialize(this, this::openAppActivity);
        } else {
            openAppActivity();
        }
    }

    private void openAppActivity() {
        // Each migration runs only while its flag is set and then clears the flag, so it happens
        // at most once.
        if (PreferencesHelper.getFlag(this, "update_how_to_use_3")) {
            SharedPreferences sp = getSharedPreferences("esohelper_how_to_use", MODE_PRIVATE);
            sp.edit().clear().apply();
            PreferencesHelper.setFlag(this, "update_how_to_use_3", false);
        }
        if (PreferencesHelper.getFlag(this, "update_maps_4")) {
            PreferencesHelper.setInt(this, "selected_all_maps_id", 0);
            PreferencesHelper.setInt(this, "selected_location_maps_id", 0);
            PreferencesHelper.setFlag(this, "update_maps_4", false);
        }
        // Resetting this flag on each launch lets AppActivity release the interstitial again after
        // its first dismissal.
        PreferencesHelper.setBoolean(this, "interstitial_ad_shown", false);
        boolean isAlarmExplainingNeeds = false;
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        // Below API 31, exact alarms need no permission. Otherwise scheduling waits for the
        // permission, and AppActivity is told to explain why it is needed.
        if (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) {
            AlarmScheduler.scheduleAlarms(this);
        } else {
            isAlarmExplainingNeeds = true;
        }
        // Forwards the launch "screen" extra as received, which is null if it was absent.
        Intent intent = new Intent(this, AppActivity.class)
                .putExtra("extra_is_alarm_explaining_needs", isAlarmExplainingNeeds)
                .putExtra("screen", getIntent().getStringExtra("screen"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            E.c_2.c(this);
        } else {
            // The theme has to be set before super.onCreate so that it applies to the views
            // inflated afterwards.
            setTheme(StyleResources.appTheme);
        }
        super.onCreate(savedInstanceState);
        binding = ActivitySplashBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(getApplicationContext());
        ConsentRequestParameters consentRequestParameters = new ConsentRequestParameters.Builder().build();
        // Both callbacks lead on to consent handling, so the app continues whether or not the
        // update succeeds.
        consentInformation.requestConsentInfoUpdate(
                this,
                consentRequestParameters,
                () -> showConsentFormIfRequired(consentInformation),
                formError -> onConsentInfoUpdateFailed(consentInformation, formError)
        );
    }
}
