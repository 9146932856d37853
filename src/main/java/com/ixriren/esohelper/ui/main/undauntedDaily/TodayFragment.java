/*
 * Shows today's date and, for each of three name arrays, the entry for today. onCreateView keeps
 * the arrays in fields and inflates the layout. onViewCreated takes today's date at midnight in a
 * zero-offset zone and counts whole days since a fixed reference instant. It then indexes the
 * arrays by that count modulo 12, 12 and 18. ScheduleAdapter repeats the same calculation for the
 * days that follow, so the reference and the moduli must stay the same in both places.
 */
package com.ixriren.esohelper.ui.main.undauntedDaily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixriren.esohelper.R;
import com.ixriren.esohelper.binding.FragmentUndauntedTodayBinding;
import com.ixriren.esohelper.core.base.CharacterRestoreFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TodayFragment extends CharacterRestoreFragment {
    private FragmentUndauntedTodayBinding binding;
    private String[] majAlRagathNames;
    private String[] glirionNames;
    private String[] urgarlagNames;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String[] majAlRagathNames = getResources().getStringArray(R.array.undaunted_maj_al_ragath);
        String[] glirionNames = getResources().getStringArray(R.array.undaunted_glirion_the_redbeard);
        String[] urgarlagNames = getResources().getStringArray(R.array.undaunted_urgarlag_chief_bane);

        // The arrays are stored in fields because the indexing happens later, in onViewCreated.
        this.majAlRagathNames = majAlRagathNames;
        this.glirionNames = glirionNames;
        this.urgarlagNames = urgarlagNames;

        binding = FragmentUndauntedTodayBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The calendar's year, month and day fields still hold the device's local date, and only
        // the time-of-day fields are cleared. The result is today's local date rather than the
        // current instant.
        Calendar date = Calendar.getInstance();
        date.clear(Calendar.HOUR_OF_DAY);
        date.clear(Calendar.AM_PM);
        date.clear(Calendar.MINUTE);
        date.clear(Calendar.SECOND);
        date.clear(Calendar.MILLISECOND);
        // Zero-offset zone so the cleared date resolves to midnight UTC
        date.setTimeZone(new TimeZone() {
            @Override
            public int getOffset(int era, int year, int month, int day, int dayOfWeek, int milliseconds) {
                return 0;
            }

            @Override
            public void setRawOffset(int offsetMillis) {

            }

            @Override
            public int getRawOffset() {
                return 0;
            }

            @Override
            public boolean useDaylightTime() {
                return false;
            }

            @Override
            public boolean inDaylightTime(Date date) {
                return false;
            }
        });
        Date currentTime = date.getTime();

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
        // Formatted in the same zero-offset zone, or zones west of UTC show the day before.
        dateFormat.setTimeZone(date.getTimeZone());
        binding.todayDateTextView.setText(dateFormat.format(currentTime));

        // The reference instant is in epoch milliseconds and gives day index 0. It is an exact
        // multiple of 86,400,000, like currentDay, so the integer division below leaves no
        // remainder.
        long firstDay = 1604188800000L;
        long currentDay = currentTime.getTime();
        // Integer division by 86,400,000 ms counts whole days. For example, a date 30 days after
        // the reference gives days = 30, so the indices are 30 % 12 = 6 for the first two arrays
        // and 30 % 18 = 12 for the third.
        int days = (int) ((currentDay - firstDay) / 1000 / 60 / 60 / 24);

        // The first two arrays need at least 12 entries and the third at least 18, or indexing
        // throws.
        binding.majAlRagathDungeonTextView.setText(majAlRagathNames[days % 12]);
        binding.glirionTheRedbeardDungeonTextView.setText(glirionNames[days % 12]);
        binding.urgarlagChiefBaneDungeonTextView.setText(urgarlagNames[days % 18]);
    }
}
