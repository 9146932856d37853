/*
 * Tests the privacy policy screen opened from the home screen, with the ad consent set through
 * ConsentManager.setConsent. With no consent set by the test, the screen hands the policy link to
 * a browser and finishes. With a GDPR consent it shows a switch that mirrors the consent status
 * and stores the new choice when tapped. tearDown clears the consent so one test's zone does not
 * reach the next.
 */
package com.ixriren.esohelper.ui.main.privacyPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentManager;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {
    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
    }

    @After
    public void tearDown() {
        ConsentManager.setConsent(null);
    }

    /**
     * The home screen must already be launched; the click only records the intent, which is then
     * built and set up here.
     */
    private static PrivacyPolicyActivity open(MainActivity main) {
        main.findViewById(R.id.privacyPolicyButton).performClick();
        return Robolectric.buildActivity(PrivacyPolicyActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void outsideAConsentZoneThePolicyOpensInTheBrowser() {
        PrivacyPolicyActivity activity = open(LaunchTest.launch());

        // The screen starts the browser while it is being set up, so the intent is already
        // recorded.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(activity.getString(R.string.privacy_policy_link)), browser.getData());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void insideAConsentZoneTheSwitchShowsAndChangesTheStoredChoice() {
        MainActivity main = LaunchTest.launch();
        // Set after the home screen launches and before the policy screen is built, so the policy
        // screen reads this consent as it starts.
        ConsentManager.setConsent(new Consent(Consent.Zone.GDPR, Consent.Status.PERSONALIZED));
        PrivacyPolicyActivity activity = open(main);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.changeMyAdConsentScrollView).getVisibility());
        SwitchCompat consentSwitch = activity.findViewById(R.id.changeMyAdConsentSwitch);
        assertTrue(consentSwitch.isChecked());

        // The consent form answers with the user's new choice.
        ConsentManager.setConsent(new Consent(Consent.Zone.GDPR, Consent.Status.NON_PERSONALIZED));
        consentSwitch.performClick();
        assertFalse(consentSwitch.isChecked());
        assertFalse(AppPreferences.getAdsPreference(activity, "ads_personalized", true));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
