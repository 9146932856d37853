/*
 * Tests the server status screen and ServerStatusWorker against a local realm server that answers
 * from a temporary file. setUp runs RxJava work in place, installs a WorkManager that runs
 * synchronously, creates the file and starts the server, pointing HttpFetcher at it through a
 * system property; tearDown stops the server and undoes each of these. serve rewrites the file
 * between steps, and openScreen opens the screen from the home screen. runWorker and workState run
 * or inspect the background work, whose effects are read back through AppPreferences,
 * notifications and toasts.
 */
package com.ixriren.esohelper.ui.main.serverStatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.systemalarm.RescheduleReceiver;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.ixriren.esohelper.AppPreferences;
import com.ixriren.esohelper.R;
import com.ixriren.esohelper.TestSupport;
import com.ixriren.esohelper.background.ServerStatusWorker;
import com.ixriren.esohelper.init.HttpFetcher;
import com.ixriren.esohelper.stubs.RealmStatusServer;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The server status screen and its background worker against the stand-in realm status server
 * (stubs/.../RealmStatusServer), started here on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerStatusTest {
    /**
     * Parallel arrays: index i names one realm in the feed, in the stored preferences and on
     * screen; index 3, for example, is "PS4 - EU", "ps4_eu" and ps4EuTextView.
     */
    private static final String[] REALMS = {"EU", "NA", "PTS", "PS4 - EU", "PS4 - US", "XBox - EU", "XBox - US"};
    private static final String[] KEYS = {"pc_eu", "pc_na", "pc_pts", "ps4_eu", "ps4_na", "xbox_eu", "xbox_na"};
    private static final int[] ICONS = {R.id.pcEuTextView, R.id.pcNaTextView, R.id.pcPtsTextView,
            R.id.ps4EuTextView, R.id.ps4NaTextView, R.id.xboxEuTextView, R.id.xboxNaTextView};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File realms;
    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // The screen fetches on io() and shows on the main thread: both run in place here.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        // WorkManager on this application with an in-memory database, running work in place.
        Configuration configuration = new Configuration.Builder()
                .setExecutor(new SynchronousExecutor()).setTaskExecutor(new SynchronousExecutor()).build();
        // setDelegate makes WorkManager.getInstance return this instance until tearDown sets it
        // back to null.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor()), true));
        // The file is empty until serve writes it. The server is given the file rather than its
        // content, so later writes change its answers.
        realms = folder.newFile("realms.txt");
        startServer();
    }

    private void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and start returns the port it bound; a test
        // restarts the server by calling this again.
        int port = RealmStatusServer.start(realms, 0);
        System.setProperty(HttpFetcher.URL_PROPERTY, "http://127.0.0.1:" + port + "/status/realms");
    }

    @After
    public void tearDown() {
        RealmStatusServer.stop();
        System.clearProperty(HttpFetcher.URL_PROPERTY);
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        WorkManagerImpl.setDelegate(null);
    }

    /** Serves the seven realms, each up or down in the order of REALMS. */
    private void serve(boolean... up) throws Exception {
        // Each line reads like "The Elder Scrolls Online (NA)=UP". up needs at least seven values
        // or the loop throws, and each write replaces the whole file.
        List<String> lines = new ArrayList<>();
        for (int i = 0; i < REALMS.length; i++) {
            lines.add("The Elder Scrolls Online (" + REALMS[i] + ")=" + (up[i] ? "UP" : "DOWN"));
        }
        Files.write(realms.toPath(), lines);
    }

    private ServerStatusActivity openScreen() {
        MainActivity main = LaunchTest.launch();
        main.findViewById(R.id.serverStatusButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ServerStatusActivity.class, next).setup().get();
    }

    /**
     * Gives the drawable resource the background was created from, or null when the view has no
     * background, which is how a realm with no status shows.
     */
    private static Integer icon(View view) {
        return view.getBackground() == null ? null : shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private WorkInfo.State workState() throws Exception {
        // Reads the unique work that the notifications switch schedules; this gives null when that
        // name has never been enqueued.
        List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosForUniqueWork("ServiceStatusWorker").get();
        return infos.isEmpty() ? null : infos.get(0).getState();
    }

    private void runWorker() throws Exception {
        // A one-off request runs the worker once, apart from the unique work.
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ServerStatusWorker.class);
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        // WorkManager starts a worker from the main thread.
        ShadowLooper.idleMainLooper();
        // getResult().get() waits only for the enqueue; after the looper has run, the request must
        // have finished with SUCCEEDED.
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState());
    }

    @Test
    public void screenShowsEachRealmUpOrDownAsTheFeedSays() throws Exception {
        boolean[] up = {true, false, true, false, true, false, true};
        serve(up);
        ServerStatusActivity screen = openScreen();

        for (int i = 0; i < ICONS.length; i++) {
            assertEquals(REALMS[i], (Integer) (up[i] ? R.drawable.server_status_on : R.drawable.server_status_off),
                    icon(screen.findViewById(ICONS[i])));
        }
    }

    @Test
    public void withNoAnswerOrNoNetworkTheConnectionErrorShowsAndTheSwitchStaysOff() throws Exception {
        // With the server stopped, the fetch gets no answer.
        RealmStatusServer.stop();
        ServerStatusActivity screen = openScreen();

        assertEquals(app.getString(R.string.server_status_internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(icon(screen.findViewById(R.id.pcEuTextView)));
        // The notifications switch stays disabled when no status was loaded.
        assertFalse(screen.findViewById(R.id.serverStatusNotificationsSwitch).isEnabled());

        // The feed answers but the device has no network: the same error.
        serve(true, true, true, true, true, true, true);
        // A restart binds a new free port and sets the URL property again.
        startServer();
        // A null active network makes the device look offline even though the feed would answer.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Clears the first screen's toast, so the next check sees only the second screen's.
        ShadowToast.reset();
        screen = openScreen();
        assertEquals(app.getString(R.string.server_status_internet_connection_error), ShadowToast.getTextOfLatestToast());
        assertNull(icon(screen.findViewById(R.id.pcEuTextView)));
    }

    @Test
    public void notificationsSwitchOnStoresStatesAndSchedulesWorkerOffCancelsIt() throws Exception {
        boolean[] up = {true, false, false, true, true, false, true};
        serve(up);
        ServerStatusActivity screen = openScreen();
        View toggle = screen.findViewById(R.id.serverStatusNotificationsSwitch);

        toggle.performClick();
        // Runs what the switch posted to the main thread before its results are read.
        ShadowLooper.idleMainLooper();
        assertTrue(AppPreferences.getServerStatus(app, "notifications"));
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], up[i], AppPreferences.getServerStatus(app, KEYS[i]));
        }
        assertEquals(WorkInfo.State.ENQUEUED, workState());
        // After a reboot WorkManager's receiver schedules the work again.
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(app.getPackageName());
        // The receiver must be declared in the merged manifest for BOOT_COMPLETED in this package.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(boot, 0).stream()
                .anyMatch(receiver -> receiver.activityInfo.name.equals(RescheduleReceiver.class.getName())));
        // Its first run saw the states just stored: nothing to tell.
        assertTrue(shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());

        toggle.performClick();
        assertFalse(AppPreferences.getServerStatus(app, "notifications"));
        assertEquals(WorkInfo.State.CANCELLED, workState());
    }

    @Test
    public void workerNotifiesEachChangedRealmInOneNotificationAndStoresNewStates() throws Exception {
        // pc_eu is stored as up before the feed says down. pc_na has nothing stored and the feed
        // says up, and the other five are down with nothing stored.
        AppPreferences.setServerStatus(app, "pc_eu", true);
        serve(false, true, false, false, false, false, false);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        runWorker();
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        // The worker posts its summary under id 2000000, and getNotification finds it by that id.
        Notification notification = shadowOf(manager).getNotification(2000000);
        CharSequence[] lines = notification.extras.getCharSequenceArray(Notification.EXTRA_TEXT_LINES);
        // Lines follow the order of REALMS, and the unset realms that are down add no line.
        assertArrayEquals(new String[]{app.getString(R.string.pc_eu_offline), app.getString(R.string.pc_na_online)},
                new String[]{lines[0].toString(), lines[1].toString()});
        assertEquals(2, lines.length);
        assertFalse(AppPreferences.getServerStatus(app, "pc_eu"));
        assertTrue(AppPreferences.getServerStatus(app, "pc_na"));

        // Clears the first notification so anything found next comes from the second run, which
        // sees the feed matching the stored states.
        manager.cancelAll();
        runWorker();
        assertTrue(shadowOf(manager).getAllNotifications().isEmpty());
    }
}
