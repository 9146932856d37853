/*
 * Hosts the app's navigation graph and two ad formats from the Yandex mobile ads library. onCreate
 * inflates the layout and finds the NavHostFragment. After recreation it restores the active
 * character; on a fresh start it navigates to the screen named in the "screen" extra and asks for
 * notification and exact-alarm permissions. The banner loads only after the first layout pass,
 * when its width is known. The interstitial loader, created in onCreate, stores the loaded ad in a
 * field that showInterstitialAd reads later, and onDestroy releases both ads.
 */
package com.ixriren.esohelper.ui.activity;

import common.IdResources;
import common.PermissionStrings;
import common.PreferencesHelper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import util.ActiveCharacterHolder;
import util.PermissionHelper;

import com.ixriren.esohelper.App;
import com.ixriren.esohelper.db.repository.CharactersRepository;
import com.yandex.mobile.ads.banner.BannerAdEventListener;
import com.yandex.mobile.ads.banner.BannerAdSize;
import com.yandex.mobile.ads.banner.BannerAdView;
import com.yandex.mobile.ads.common.AdError;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestConfiguration;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.interstitial.InterstitialAdEventListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoadListener;
import com.yandex.mobile.ads.interstitial.InterstitialAdLoader;

import databinding.ActivityAppBinding;
import navigation.NavDestinations;

public class AppActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate; getBannerAdSize and loadBannerAd read it, so they can only run after
     * that.
     */
    private ActivityAppBinding binding;
    /**
     * Stays null until the layout listener assigns it, so hide, show and destroy calls made before
     * the first layout pass do nothing.
     */
    private BannerAdView bannerAdView = null;
    /**
     * Set by the load listener, and null both before loading finishes and after
     * destroyInterstitialAd.
     */
    private InterstitialAd interstitialAd = null;
    private InterstitialAdLoader interstitialAdLoader = null;
    private NavHostFragment navHostFragment;

    /**
     * Registered in a field initializer because result launchers have to be registered before the
     * activity reaches the STARTED state.
     */
    private final ActivityResultLauncher<String> notificationPermissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    this::onNotificationPermissionResult
            );

    /**
     * Destroys the view and then hides it; hideBannerAd checks the same field, which is still
     * non-null at that point.
     */
    private void destroyBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.destroy();
            hideBannerAd();
        }
    }

    /**
     * Releases the loader and its listener, and the loaded ad if there is one.
     */
    private void destroyInterstitialAd() {
        if (interstitialAdLoader != null) {
            interstitialAdLoader.setAdLoadListener(null);
            interstitialAdLoader = null;
        }
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(null);
            interstitialAd = null;
        }
    }

    /**
     * Uses the view's laid-out width in pixels, or the screen width if it is still 0, and converts
     * it to dp: for example, 1080 px at density 2.75 is 392.7, rounded to 393 dp.
     */
    private BannerAdSize getBannerAdSize() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int width = binding.bannerAdView.getWidth();
        if (width == 0) width = displayMetrics.widthPixels;
        int adWidthDp = Math.round(width / displayMetrics.density);
        return BannerAdSize.stickySize(this, adWidthDp);
    }

    /**
     * The contract reports the user's choice as a Boolean, and only a denial leads to the
     * explanation dialog.
     */
    private void onNotificationPermissionResult(Boolean isGranted) {
        if (!isGranted) {
            PermissionHelper.showNotificationsDisabledDialog(this);
        }
    }

    /**
     * Opens the system screen where the user can allow exact alarms; no result is read back.
     */
    private void requestExactAlarmPermission() {
        Intent intent = new Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM);
        startActivity(intent);
    }

    /**
     * Configures the layout's view rather than the field and returns it, so the caller assigns the
     * field.
     */
    private BannerAdView loadBannerAd(BannerAdSize bannerAdSize) {
        BannerAdView bannerAdView = binding.bannerAdView;
        bannerAdView.setAdSize(bannerAdSize);
        bannerAdView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
        bannerAdView.setBannerAdEventListener(new BannerAdEventListener() {
            @Override
            public void onAdLoaded() {
                // If the activity was destroyed before the load finished, the view is released at
                // once.
                if (isDestroyed()) {
                    destroyBannerAd();
                }
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {
                // Called when an ad request failed.
            }

            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
            }

            @Override
            public void onLeftApplication() {
                // Called when user is about to leave application (e.g., to go to the browser), as a result of clicking on the ad.
            }

            @Override
            public void onReturnedToApplication() {
                // Called when user returned to application after click.
            }

            @Override
            public void onImpression(@NonNull ImpressionData impressionData) {
                // Called when an impression is recorded for an ad.
            }
        });
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        return bannerAdView;
    }

    /**
     * Does nothing if the loader has already been released; a loaded ad arrives through the
     * listener set in onCreate.
     */
    private void loadInterstitialAd() {
        if (interstitialAdLoader != null) {
            AdRequestConfiguration adRequestConfiguration = new AdRequestConfiguration.Builder("YOUR_INTERSTITIAL_AD_UNIT_ID").build();
            interstitialAdLoader.loadAd(adRequestConfiguration);
        }
    }

    public void hideBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.GONE);
        }
    }

    public void showBannerAd() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityAppBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        navHostFragment = (NavHostFragment) getSupportFragmentManager().findFragmentById(IdResources.navHostFragment);
        NavController navController = navHostFragment.getNavController();
        // A non-null bundle means the activity is being recreated: the NavHostFragment restores
        // its own navigation state, and the saved index is used as a position in the repository's
        // character list.
        if (savedInstanceState != null) {
            CharactersRepository cR = App.getInstance().getCharactersRepository();
            int activeCharacterId = PreferencesHelper.getSelectedCharacterIndex(this);
            // With no characters stored, no active character is set.
            if (!cR.getCharacters().isEmpty()) {
                ActiveCharacterHolder.getInstance().setCharacter(cR.getCharacters().get(activeCharacterId));
            }
        } else {
            // The extra is forwarded by SplashActivity; a null or unknown value leaves the start
            // destination in place.
            String screen = getIntent().getStringExtra("screen");
            if (screen != null) {
                switch (screen) {
                    case "traitsScreen":
                        navController.navigate(NavDestinations.actionToTraits());
                        break;
                    case "serverStatusScreen":
                        navController.navigate(NavDestinations.actionToServerStatus());
                        break;
                    case "timeAchievementsScreen":
                        navController.navigate(NavDestinations.actionToTimeAchievements());
                        break;
                }
            }
            // From API 33 on, notifications need a runtime permission; on older versions only the
            // app-level setting is checked.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
            } else if (!NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                PermissionHelper.showNotificationsDisabledDialog(this);
            }
            // SplashActivity sets this extra when it cannot schedule exact alarms; the dialog's
            // action opens the settings screen.
            boolean isAlarmExplainingNeeds = getIntent().getBooleanExtra("extra_is_alarm_explaining_needs", false);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && isAlarmExplainingNeeds) {
                    PermissionHelper.showExplanationDialog(
                            this,
                            PermissionStrings.exactAlarmExplanation,
                            this::requestExactAlarmPermission
                    );
            }
        }

        // Waits for layout so the banner's width is no longer 0, and removes the listener first,
        // because global layout fires repeatedly and the banner should load only once.
        binding.bannerAdView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        binding.bannerAdView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        bannerAdView = loadBannerAd(getBannerAdSize());
                    }
                }
        );
        // If loading fails, interstitialAd stays null and showInterstitialAd does nothing.
        interstitialAdLoader = new InterstitialAdLoader(this);
        interstitialAdLoader.setAdLoadListener(new InterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                AppActivity.this.interstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull AdRequestError adRequestError) {

            }
        });
        loadInterstitialAd();
    }

    @Override
    protected void onDestroy() {
        // Both ads are released before the superclass tears the activity down.
        destroyBannerAd();
        destroyInterstitialAd();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        // Clearing first drops any entries already in the bundle, so only what the NavHostFragment
        // and the superclass write next is saved.
        outState.clear();
        navHostFragment.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    /**
     * Does nothing until an ad has loaded; the context is used only for the preference flag.
     */
    public void showInterstitialAd(Context context) {
        if (interstitialAd != null) {
            interstitialAd.setAdEventListener(new InterstitialAdEventListener() {
                @Override
                public void onAdShown() {
                    // Called when ad is shown.
                }

                @Override
                public void onAdFailedToShow(@NonNull AdError adError) {
                    // Called when ad failed to show.
                }

                @Override
                public void onAdDismissed() {
                    // SplashActivity resets this flag to false on each launch. The first dismissal
                    // after that reset marks the flag and releases the ad and loader, and since
                    // loading happens only in onCreate, later calls show nothing. If the flag is
                    // already true, the ad is kept.
                    if (!PreferencesHelper.getBoolean(context, "interstitial_ad_shown")) {
                        PreferencesHelper.setBoolean(context, "interstitial_ad_shown", true);
                        destroyInterstitialAd();
                    }
                }

                @Override
                public void onAdClicked() {
                    // Called when a click is recorded for an ad.
                }

                @Override
                public void onAdImpression(@NonNull ImpressionData impressionData) {
                    // Called when an impression is recorded for an ad.
                }
            });
            interstitialAd.show(this);
        }
    }
}
