/*
 * Fills a fixed list of 30 rows, each with a future date and the three names for that day.
 * onCreateViewHolder inflates a row binding and wraps it in a ScheduleViewHolder. onBindViewHolder
 * passes the row position to bind. bind computes the row's date as today's UTC midnight plus
 * position + 1 days, so row 0 shows tomorrow. It then picks names with the same reference instant
 * and the same moduli as TodayFragment, so the list continues from the today page.
 */
package com.ixriren.esohelper.ui.main.undauntedDaily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixriren.esohelper.binding.Undaunted30DaysRowBinding;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In bind these arrays are indexed modulo 12, 12 and 18, so each needs at least that many
     * entries.
     */
    private String[] majAlRagathNames;
    private String[] glirionNames;
    private String[] urgarlagNames;

    public ScheduleAdapter(String[] majAlRagathNames, String[] glirionNames, String[] urgarlagNames) {
        this.majAlRagathNames = majAlRagathNames;
        this.glirionNames = glirionNames;
        this.urgarlagNames = urgarlagNames;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only ScheduleViewHolder instances.
        ScheduleViewHolder scheduleHolder = ((ScheduleViewHolder) holder);

        scheduleHolder.bind(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // Inflate the layout for daily items
        Undaunted30DaysRowBinding undaunted30DaysRowBinding =
                Undaunted30DaysRowBinding.inflate(inflater, parent, false);

        return new ScheduleViewHolder(parent.getContext(), undaunted30DaysRowBinding);
    }

    @Override
    public int getItemCount() {
        // The list always has 30 rows: positions 0 to 29 show the dates 1 to 30 days after today.
        return 30;
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {
        private Undaunted30DaysRowBinding undaunted30DaysRowBinding;

        ScheduleViewHolder(Context context, Undaunted30DaysRowBinding undaunted30DaysRowBinding) {
            super(undaunted30DaysRowBinding.getRoot());

            this.undaunted30DaysRowBinding = undaunted30DaysRowBinding;
        }

        public void bind(int position) {
            // As in TodayFragment, only the time fields are cleared, so the local calendar date is
            // what gets resolved to UTC midnight.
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
            Date today = date.getTime();

            // This holds the number of days ahead, not milliseconds: position 0 gives 1, position
            // 29 gives 30.
            long dayInMilliseconds = position + 1;
            // The zone has no offset and no daylight saving, so adding whole 86,400,000 ms days
            // keeps rowDay on a midnight. For example, position 0 adds 86,400,000 ms and gives
            // tomorrow.
            long rowDay = today.getTime() + dayInMilliseconds * 24 * 60 * 60 * 1000;

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            // Formatted in the same zero-offset zone, or zones west of UTC show the day before.
            dateFormat.setTimeZone(date.getTimeZone());
            undaunted30DaysRowBinding.dateText.setText(dateFormat.format(new Date(rowDay)));

            long firstDay = 1604188800000L;
            long currentDay = rowDay;
            // This is the same day count as TodayFragment, taken from the row's own date. If today
            // is day 100, position 4 gives day 105, so the indices are 105 % 12 = 9 and 105 % 18 =
            // 15.
            int days = (int) ((currentDay - firstDay) / 1000 / 60 / 60 / 24);

            undaunted30DaysRowBinding.majAlRagathDungeonText.setText(majAlRagathNames[days % 12]);
            undaunted30DaysRowBinding.glirionTheRedbeardDungeonText.setText(glirionNames[days % 12]);
            undaunted30DaysRowBinding.urgarlagChiefBaneDungeonText.setText(urgarlagNames[days % 18]);
        }
    }
}
