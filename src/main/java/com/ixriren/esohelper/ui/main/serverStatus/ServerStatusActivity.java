/*
 * Shows whether seven game realms are up: it fetches the realms status page on an IO thread and
 * searches the response text for each realm's "UP" entry, then colours one view per realm.
 * updateServerIcons, which runs only for a non-empty result while online, enables the
 * notifications switch and gives it a listener. Turning notifications on saves the current status
 * as preferences and schedules a unique periodic ServerStatusWorker. Turning them off cancels that
 * work. The fetch subscription is disposed in onDestroy.
 */
package com.ixriren.esohelper.ui.main.serverStatus;

import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.ServerStatusBinding;
import com.ixriren.esohelper.background.ServerStatusWorker;
import com.ixriren.esohelper.core.base.AdsActivity;
import com.ixriren.esohelper.init.HttpFetcher;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class ServerStatusActivity extends AdsActivity {

    /**
     * Holds the fetch subscription so that onDestroy can dispose it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ServerStatusBinding binding;

    /**
     * fromCallable runs the blocking fetch on the io scheduler, and the result is delivered to
     * onStatusFetched on the main thread.
     */
    private void fetchServerStatus() {
        Disposable disposable = Observable.fromCallable(() -> HttpFetcher.fetch("https://live-services.elderscrollsonline.com/status/realms"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStatusFetched);
        disposables.add(disposable);
    }

    /**
     * Connectivity is checked only after the fetch returns. If the device is offline or the result
     * is empty, a toast is shown, the icons stay as they were and the switch is not enabled.
     */
    private void onStatusFetched(String result) throws Exception {
        if (HttpFetcher.isOnline(this)) {
            if (result.equals("")) {
                Toast.makeText(this,R.string.server_status_internet_connection_error, Toast.LENGTH_LONG).show();
                return;
            }
            updateServerIcons(result);
        }
        else {
            Toast.makeText(this,R.string.server_status_internet_connection_error, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses a plain substring match on the exact text, such as "The Elder Scrolls Online
     * (EU)":"UP". Any other status value, or the same JSON with different spacing, shows as off.
     * The PS4 - US entry drives the ps4Na view.
     */
    private void updateServerIcons(String result) {

        if (result.contains("\"The Elder Scrolls Online (EU)\":\"UP\"")) {
            binding.pcEuTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.pcEuTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        if (result.contains("\"The Elder Scrolls Online (NA)\":\"UP\"")) {
            binding.pcNaTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.pcNaTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        if (result.contains("\"The Elder Scrolls Online (PTS)\":\"UP\"")) {
            binding.pcPtsTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.pcPtsTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        if (result.contains("\"The Elder Scrolls Online (PS4 - EU)\":\"UP\"")) {
            binding.ps4EuTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.ps4EuTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        if (result.contains("\"The Elder Scrolls Online (PS4 - US)\":\"UP\"")) {
            binding.ps4NaTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.ps4NaTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        if (result.contains("\"The Elder Scrolls Online (XBox - EU)\":\"UP\"")) {
            binding.xboxEuTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.xboxEuTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        if (result.contains("\"The Elder Scrolls Online (XBox - US)\":\"UP\"")) {
            binding.xboxNaTextView.setBackgroundResource(R.drawable.server_status_on);
        }
        else {
            binding.xboxNaTextView.setBackgroundResource(R.drawable.server_status_off);
        }

        // The listener captures this result, and that snapshot becomes the baseline saved when
        // notifications are turned on.
        binding.serverStatusNotificationsSwitch.setOnCheckedChangeListener((switchCompat, enabled) ->
                onNotificationToggled(result, switchCompat, enabled));
        binding.serverStatusNotificationsSwitch.setEnabled(true);
    }

    /**
     * The stored "notifications" preference decides on or off, not the enabled argument, so it
     * relies on the switch having been initialised from that same preference.
     */
    private void onNotificationToggled(String result, CompoundButton switchCompat, boolean enabled) {

        if (!AppPreferences.getServerStatus(this, "notifications")) {
            // Turned ON
            AppPreferences.setServerStatus(this, "notifications", true);
            // Saves each realm's current up state under its own key, such as "pc_eu", together
            // with the on flag.
            AppPreferences.setServerStatus(this, "pc_eu",
                    result.contains("\"The Elder Scrolls Online (EU)\":\"UP\""));
            AppPreferences.setServerStatus(this, "pc_na",
                    result.contains("\"The Elder Scrolls Online (NA)\":\"UP\""));
            AppPreferences.setServerStatus(this, "pc_pts",
                    result.contains("\"The Elder Scrolls Online (PTS)\":\"UP\""));
            AppPreferences.setServerStatus(this, "ps4_eu",
                    result.contains("\"The Elder Scrolls Online (PS4 - EU)\":\"UP\""));
            AppPreferences.setServerStatus(this, "ps4_na",
                    result.contains("\"The Elder Scrolls Online (PS4 - US)\":\"UP\""));
            AppPreferences.setServerStatus(this, "xbox_eu",
                    result.contains("\"The Elder Scrolls Online (XBox - EU)\":\"UP\""));
            AppPreferences.setServerStatus(this, "xbox_na",
                    result.contains("\"The Elder Scrolls Online (XBox - US)\":\"UP\""));

            // Schedules the background polling
            PeriodicWorkRequest serviceStatusWorker =
                    new PeriodicWorkRequest.Builder(ServerStatusWorker.class, 15, TimeUnit.MINUTES,
                            15, TimeUnit.MINUTES)
                            .addTag("ServiceStatusWorker")
                            .build();
            // 15 minutes is WorkManager's minimum periodic interval. REPLACE with the unique name
            // means turning this on again replaces the earlier schedule rather than adding a
            // second one.
            WorkManager.getInstance(this)
                    .enqueueUniquePeriodicWork("ServiceStatusWorker",
                            ExistingPeriodicWorkPolicy.REPLACE, serviceStatusWorker);
        }
        else {
            // Turned OFF
            AppPreferences.setServerStatus(this, "notifications", false);
            // Uses the same unique name that was enqueued, so it stops the periodic polling.
            WorkManager.getInstance(this).cancelUniqueWork("ServiceStatusWorker");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);
        binding = ServerStatusBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // This is set before any listener exists, because the listener is only attached in
        // updateServerIcons, so restoring the saved state cannot trigger scheduling or cancelling.
        binding.serverStatusNotificationsSwitch.setChecked(AppPreferences.getServerStatus(this, "notifications"));
        fetchServerStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing drops a fetch still in progress, so its result cannot reach the views of a
        // destroyed activity.
        disposables.dispose();
    }
}
