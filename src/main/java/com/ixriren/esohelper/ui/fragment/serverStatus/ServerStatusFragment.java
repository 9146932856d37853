/*
 * Shows whether each of seven game realms is up and manages opt-in notifications about realm
 * status. On view creation, loadServerStatus passes the static fetch into a chain whose result
 * goes to onStatusLoaded and whose failure goes to onStatusError. A non-empty response reaches
 * applyStatusColors, which colors one view per realm and wires the master switch to a handler that
 * captures that same response. Turning notifications on stores which realms were up, schedules
 * ServerStatusWorker as unique periodic work, and unlocks seven per-realm switches whose listeners
 * save each choice. Turning them off cancels that work and locks the switches. All lasting state
 * lives in preferences.
 */
package com.ixriren.esohelper.ui.fragment.serverStatus;

import app.PermissionStrings;
import app.PreferencesHelper;
import app.StatusDrawables;

import databinding.ServerStatusBinding;

import base.BaseFragment;

import W5.a_2;

import X5.b_2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import util.NetworkHelper;

import com.ixriren.esohelper.background.ServerStatusWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

public class ServerStatusFragment extends BaseFragment {

    /**
     * Set in onCreateView and cleared in onDestroyView; every helper below reads it, so they may
     * only run while the view exists.
     */
    private ServerStatusBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = ServerStatusBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released because the fragment can outlive its view; nothing here may touch binding after
        // this point.
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding.toolbar.setNavigationOnClickListener(this::onNavigateUp);

        // The master flag defaults to false, so on a first launch every per-realm switch starts
        // unchecked.
        boolean notificationsEnabled = PreferencesHelper.getBoolean(getContext(), "notifications", false);
        
        // No change listener is attached to this switch yet; applyStatusColors attaches it later.
        // Setting it here therefore does not run onNotificationsToggled.
        binding.notificationsSwitch.setChecked(notificationsEnabled);

        if (notificationsEnabled) {
            // Per-realm choices default to true, so a realm the user never touched shows as
            // checked once notifications are on.
            restoreToggleStates();
        } else {
            setAllToggles(false);
        }

        // The fetch runs on every view creation, including a return from the back stack, so the
        // colors always come from a fresh response.
        loadServerStatus();
    }

    private void loadServerStatus() {
        // fetchRealmStatus is a static reference, so the fetch reads no fragment state;
        // onStatusLoaded and onStatusError are handed to the last call as the result and failure
        // handlers.
        b_2 disposable = U5.b_2.b(ServerStatusFragment::fetchRealmStatus)
                .f(h6.a_2.a())
                .c(a_2.a())
                .d(this::onStatusLoaded, this::onStatusError);
        // The returned handle is stored in the disposables field inherited from BaseFragment
        // rather than in this class.
        disposables.d(disposable);
    }

    private void onStatusLoaded(String result) {
        // Connectivity is checked after the response arrives. Being offline gives the error toast
        // even if text came back, and an empty string is treated as a failed fetch. Only a
        // connected, non-empty result updates the views.
        if (NetworkHelper.isConnected(getContext())) {
            if (result.isEmpty()) {
                Toast.makeText(getContext(), PermissionStrings.statusLoadError, Toast.LENGTH_LONG).show();
            } else {
                applyStatusColors(result);
            }
        } else {
            Toast.makeText(getContext(), PermissionStrings.statusLoadError, Toast.LENGTH_LONG).show();
        }
    }

    private void onStatusError(Throwable throwable) {
        Toast.makeText(getContext(), PermissionStrings.statusLoadError, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns NetworkHelper.fetch's raw body for the realm status endpoint; onStatusLoaded treats
     * an empty body as a failure.
     */
    private static String fetchRealmStatus() {
        return NetworkHelper.fetch("https://live-services.elderscrollsonline.com/status/realms");
    }

    /**
     * Plain substring search on the raw text, not parsing. A realm counts as up only if its quoted
     * name is followed directly by :"UP" with no space. For example "<name>":"UP" paints the view
     * with statusUp, while "<name>":"DOWN", "<name>": "UP" or a missing entry all give statusDown.
     */
    private void applyStatusColors(String html) {
        if (html.contains("\"The Elder Scrolls Online (EU)\":\"UP\"")) {
            binding.pcEuStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.pcEuStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        if (html.contains("\"The Elder Scrolls Online (NA)\":\"UP\"")) {
            binding.pcNaStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.pcNaStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        if (html.contains("\"The Elder Scrolls Online (PTS)\":\"UP\"")) {
            binding.pcPtsStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.pcPtsStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        if (html.contains("\"The Elder Scrolls Online (PS4 - EU)\":\"UP\"")) {
            binding.ps4EuStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.ps4EuStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        if (html.contains("\"The Elder Scrolls Online (PS4 - US)\":\"UP\"")) {
            binding.ps4NaStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.ps4NaStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        if (html.contains("\"The Elder Scrolls Online (XBox - EU)\":\"UP\"")) {
            binding.xboxEuStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.xboxEuStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        if (html.contains("\"The Elder Scrolls Online (XBox - US)\":\"UP\"")) {
            binding.xboxNaStatus.setBackgroundResource(StatusDrawables.statusUp);
        } else {
            binding.xboxNaStatus.setBackgroundResource(StatusDrawables.statusDown);
        }

        // Enabled and wired only here, after a usable response exists, because the handler
        // captures html to record the realms' starting states.
        binding.notificationsSwitch.setEnabled(true);
        binding.notificationsSwitch.setOnCheckedChangeListener((b, isChecked) -> onNotificationsToggled(html, b, isChecked));

        // If notifications were already on, the switches restored in onViewCreated are unlocked
        // and begin saving changes; otherwise they stay unchecked and locked.
        boolean notificationsEnabled = PreferencesHelper.getBoolean(getContext(), "notifications", false);
        if (notificationsEnabled) {
            setAllTogglesEnabled(true);
            bindToggleListeners();
        }
    }

    /**
     * Branches on the stored flag, not on isChecked, so each call flips the stored state: false
     * takes the enable path and true takes the disable path.
     */
    private void onNotificationsToggled(String html, CompoundButton b, boolean isChecked) {
        boolean notificationsEnabled = PreferencesHelper.getBoolean(getContext(), "notifications", false);
        if (!notificationsEnabled) {
            requestNotificationPermission();
            PreferencesHelper.setBoolean(getContext(), "notifications", true);
            
            // Each realm's up state, taken from the response captured when the switch was wired,
            // is saved under a plain key such as pc_eu. These keys are separate from the *_notif
            // keys that hold the user's per-realm choices.
            PreferencesHelper.setBoolean(getContext(), "pc_eu", html.contains("\"The Elder Scrolls Online (EU)\":\"UP\""));
            PreferencesHelper.setBoolean(getContext(), "pc_na", html.contains("\"The Elder Scrolls Online (NA)\":\"UP\""));
            PreferencesHelper.setBoolean(getContext(), "pc_pts", html.contains("\"The Elder Scrolls Online (PTS)\":\"UP\""));
            PreferencesHelper.setBoolean(getContext(), "ps4_eu", html.contains("\"The Elder Scrolls Online (PS4 - EU)\":\"UP\""));
            PreferencesHelper.setBoolean(getContext(), "ps4_na", html.contains("\"The Elder Scrolls Online (PS4 - US)\":\"UP\""));
            PreferencesHelper.setBoolean(getContext(), "xbox_eu", html.contains("\"The Elder Scrolls Online (XBox - EU)\":\"UP\""));
            PreferencesHelper.setBoolean(getContext(), "xbox_na", html.contains("\"The Elder Scrolls Online (XBox - US)\":\"UP\""));

            // Repeat interval and flex are both 15 minutes, the shortest period WorkManager
            // accepts for periodic work.
            PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(ServerStatusWorker.class, 15, TimeUnit.MINUTES, 15, TimeUnit.MINUTES)
                    .a("ServiceStatusWorker")
                    .b();
            // A unique name with the UPDATE policy updates any existing work under this name
            // instead of adding a second worker.
            WorkManager.getInstance(getContext()).enqueueUniquePeriodicWork("ServiceStatusWorker", ExistingPeriodicWorkPolicy.UPDATE, request);

            setAllTogglesEnabled(true);
            // States are restored before listeners are bound, so restoring does not write the same
            // values back, and realms the user switched off keep their saved false.
            restoreToggleStates();
            bindToggleListeners();
        } else {
            PreferencesHelper.setBoolean(getContext(), "notifications", false);
            // Called with the same unique name the enable branch enqueued under.
            WorkManager.getInstance(getContext()).b("ServiceStatusWorker");
            // Listeners are cleared before every switch is unchecked, so the stored *_notif
            // choices survive and return the next time notifications are enabled.
            clearToggleListeners();
            setAllTogglesEnabled(false);
            setAllToggles(false);
        }
    }

    /**
     * Reads each *_notif key with a default of true. Callers run this either before listeners are
     * bound or while none are attached.
     */
    private void restoreToggleStates() {
        binding.pcEuNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "pc_eu_notif", true));
        binding.pcNaNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "pc_na_notif", true));
        binding.pcPtsNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "pc_pts_notif", true));
        binding.ps4EuNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "ps4_eu_notif", true));
        binding.ps4NaNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "ps4_na_notif", true));
        binding.xboxEuNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "xbox_eu_notif", true));
        binding.xboxNaNotifSwitch.setChecked(PreferencesHelper.getBoolean(getContext(), "xbox_na_notif", true));
    }

    private void setAllTogglesEnabled(boolean enabled) {
        binding.pcEuNotifSwitch.setEnabled(enabled);
        binding.pcNaNotifSwitch.setEnabled(enabled);
        binding.pcPtsNotifSwitch.setEnabled(enabled);
        binding.ps4EuNotifSwitch.setEnabled(enabled);
        binding.ps4NaNotifSwitch.setEnabled(enabled);
        binding.xboxEuNotifSwitch.setEnabled(enabled);
        binding.xboxNaNotifSwitch.setEnabled(enabled);
    }

    /**
     * Each of the seven switches writes its own *_notif key through one of the setters below; they
     * are bound only while notifications are on.
     */
    private void bindToggleListeners() {
        binding.pcEuNotifSwitch.setOnCheckedChangeListener(this::setPcEuNotif);
        binding.pcNaNotifSwitch.setOnCheckedChangeListener(this::setPcNaNotif);
        binding.pcPtsNotifSwitch.setOnCheckedChangeListener(this::setPcPtsNotif);
        binding.ps4EuNotifSwitch.setOnCheckedChangeListener(this::setPs4EuNotif);
        binding.ps4NaNotifSwitch.setOnCheckedChangeListener(this::setPs4NaNotif);
        binding.xboxEuNotifSwitch.setOnCheckedChangeListener(this::setXboxEuNotif);
        binding.xboxNaNotifSwitch.setOnCheckedChangeListener(this::setXboxNaNotif);
    }

    private void clearToggleListeners() {
        binding.pcEuNotifSwitch.setOnCheckedChangeListener(null);
        binding.pcNaNotifSwitch.setOnCheckedChangeListener(null);
        binding.pcPtsNotifSwitch.setOnCheckedChangeListener(null);
        binding.ps4EuNotifSwitch.setOnCheckedChangeListener(null);
        binding.ps4NaNotifSwitch.setOnCheckedChangeListener(null);
        binding.xboxEuNotifSwitch.setOnCheckedChangeListener(null);
        binding.xboxNaNotifSwitch.setOnCheckedChangeListener(null);
    }

    private void setAllToggles(boolean isChecked) {
        binding.pcEuNotifSwitch.setChecked(isChecked);
        binding.pcNaNotifSwitch.setChecked(isChecked);
        binding.pcPtsNotifSwitch.setChecked(isChecked);
        binding.ps4EuNotifSwitch.setChecked(isChecked);
        binding.ps4NaNotifSwitch.setChecked(isChecked);
        binding.xboxEuNotifSwitch.setChecked(isChecked);
        binding.xboxNaNotifSwitch.setChecked(isChecked);
    }

    /**
     * Saves on every change; the button argument is unused, as in the six setters below.
     */
    private void setPcEuNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "pc_eu_notif", isChecked);
    }

    private void setPcNaNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "pc_na_notif", isChecked);
    }

    private void setPcPtsNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "pc_pts_notif", isChecked);
    }

    private void setPs4EuNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "ps4_eu_notif", isChecked);
    }

    private void setPs4NaNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "ps4_na_notif", isChecked);
    }

    private void setXboxEuNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "xbox_eu_notif", isChecked);
    }

    private void setXboxNaNotif(CompoundButton b, boolean isChecked) {
        PreferencesHelper.setBoolean(getContext(), "xbox_na_notif", isChecked);
    }

    /**
     * Delegates to the hostActivity field inherited from BaseFragment.
     */
    private void onNavigateUp(View view) {
        hostActivity.navigateBack();
    }
}
