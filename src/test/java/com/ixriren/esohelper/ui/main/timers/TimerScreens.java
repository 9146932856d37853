package com.ixriren.esohelper.ui.main.timers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.ixriren.esohelper.App;
import com.ixriren.esohelper.receiver.NotifyReceiver;
import com.ixriren.esohelper.ui.main.LaunchTest;
import com.ixriren.esohelper.ui.main.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;

import java.util.List;

/** What the timer tests do as a user: open a screen from the home screen, answer dialogs, fire alarms. */
final class TimerScreens {
    private TimerScreens() {
    }

    static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Launches the app, taps the home-screen button and builds the screen it starts. */
    static <T extends Activity> T open(int buttonId, Class<T> screen) {
        MainActivity main = LaunchTest.launch();
        main.findViewById(buttonId).performClick();
        return start(shadowOf(main).getNextStartedActivity(), screen);
    }

    static <T extends Activity> T start(Intent intent, Class<T> screen) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static AlertDialog latestDialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Picks an item of the list dialog on screen. */
    static void choose(int item) {
        latestDialog().getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    static void pressOk() {
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The only alarm scheduled: an exact wake-up alarm to NotifyReceiver. */
    static ShadowAlarmManager.ScheduledAlarm onlyAlarm() {
        assertEquals(1, alarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(NotifyReceiver.class.getName(), alarmIntent(alarm).getComponent().getClassName());
        return alarm;
    }

    static Intent alarmIntent(ShadowAlarmManager.ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    /** Delivers the alarm's broadcast as the system would and returns the notification it posts. */
    static Notification fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        Intent intent = alarmIntent(alarm);
        new NotifyReceiver().onReceive(context(), intent);
        NotificationManager manager = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(intent.getIntExtra("notificationId", 0));
    }

    static String text(Notification notification) {
        return String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT));
    }

    /** The screen a tap on the notification opens. */
    static String opens(Notification notification) {
        return shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    /**
     * The app's classes run on Robolectric's clock (instrumentedPackages), which stands still except
     * for a few milliseconds per shown frame: a timer just started has its full duration left, give or
     * take those frames.
     */
    static void assertEndsIn(long duration, long readyTime) {
        long elapsed = duration - (readyTime - ShadowSystem.currentTimeMillis());
        assertTrue("elapsed " + elapsed, elapsed >= 0 && elapsed < 1000);
    }

    /** A countdown just started reads its full time, or a second less once a frame has passed. */
    static void assertJustStarted(String full, String secondLess, TextView countdown) {
        String shown = countdown.getText().toString();
        assertTrue(shown, shown.equals(full) || shown.equals(secondLess));
    }

    static <T> T stored(int characterId, String key, Class<T> type) {
        return new Gson().fromJson(App.getInstance().getKeyValueRepository().getString(characterId, key), type);
    }
}
