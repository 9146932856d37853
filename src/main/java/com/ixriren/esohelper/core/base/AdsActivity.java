/*
 * Shows an Appodeal banner ad and makes the toolbar home button behave like back, as a base for
 * other activities. When onCreate receives a non-null state bundle, it turns off two permission
 * checks and a fixed list of ad networks. It then asks the explorestack ConsentManager for the
 * user's consent zone, initializes Appodeal for banners and shows the banner from either callback.
 * onSaveInstanceState empties the bundle it saves, so a recreated activity gets a non-null but
 * empty bundle, which is what reaches that setup. onResume shows the banner again on every return
 * to the front.
 */
package com.ixriren.esohelper.core.base;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.explorestack.consent.Consent;
import com.explorestack.consent.ConsentInfoUpdateListener;
import com.explorestack.consent.ConsentManager;
import com.explorestack.consent.exception.ConsentManagerException;
import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;

public class AdsActivity extends AppCompatActivity {

    /**
     * Points banner output at the view with id appodealBannerView, so every layout a subclass uses
     * must contain that view. It is called after initialization and on each resume.
     */
    private void showBanner() {
        Appodeal.setBannerViewId(R.id.appodealBannerView);
        Appodeal.show(this, Appodeal.BANNER_VIEW);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad setup below runs only when a state bundle is passed in, which happens when the
        // activity is recreated; see onSaveInstanceState.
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
            ConsentManager consentManager = ConsentManager.getInstance(this);
            consentManager.requestConsentInfoUpdate("YOUR_APPODEAL_APP_KEY", new ConsentInfoUpdateListener() {
                @Override
                public void onConsentInfoUpdated(Consent consent) {
                    // Outside the NONE zone, the stored ads_personalized preference (default true)
                    // becomes the boolean argument. In the NONE zone, and in the failure callback
                    // below, true is passed instead.
                    if (consent.getZone() != Consent.Zone.NONE) {
                        Appodeal.initialize(AdsActivity.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, AppPreferences.getAdsPreference(AdsActivity.this, "ads_personalized", true));
                    } else {
                        Appodeal.initialize(AdsActivity.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, true);
                    }
                    showBanner();
                }

                @Override
                public void onFailedToUpdateConsentInfo(ConsentManagerException e) {
                    Appodeal.initialize(AdsActivity.this, "YOUR_APPODEAL_APP_KEY", Appodeal.BANNER, true);
                    showBanner();
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        showBanner();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing after super drops everything the superclass stored, so no view or fragment
        // state is restored, yet onCreate still receives the bundle as non-null.
        outState.clear();
    }
}
