/*
 * Shows a time as HH:mm, clamped to an interval set through setInterval. setInterval must run
 * before a click or getSelectedTime, because those read start, end and selectedTime. Clicking the
 * time text opens a 24-hour TimePickerDialog starting at the current selection. The picked hour
 * and minute are applied to the date of start and clamped again before being displayed.
 */
package hu.soltavio.predeem.utils;

import android.app.TimePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeSlider extends RelativeLayout {

    @BindView(R.id.time)
    TextView time;

    /**
     * 24-hour pattern, so the label matches the picker's 24-hour mode.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
    private Date selectedTime;
    private Date start;
    private Date end;
    private View view;
    private Context context;

    public TimeSlider(Context context) {
        super(context);
        this.context = context;
        inflate();
    }

    public TimeSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate();
    }

    public TimeSlider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        inflate();
    }

    /**
     * The three-argument inflate call here is View's static helper, which attaches the time_slider
     * layout to this view. bind then sets the time field and its click handler.
     */
    public void inflate() {
        view = inflate(context, R.layout.time_slider, this);
        ButterKnife.bind(this, view);
    }

    /**
     * The selection resets to start each time the interval changes.
     */
    public void setInterval(Date start, Date end) {
        this.start = start;
        this.end = end;
        updateSelectedTime(start);
    }

    private void updateSelectedTime(Date selectedTime) {
        this.selectedTime = selectedTime;
        // Clamping runs before formatting, so the label never shows a time outside start to end.
        normalize();
        time.setText(simpleDateFormat.format(this.selectedTime));
    }

    /**
     * With start 09:00 and end 17:00, a pick of 07:00 becomes 09:00 and a pick of 18:30 becomes
     * 17:00. The end check runs last, so if start is after end, the result is end.
     */
    private void normalize() {
        selectedTime = selectedTime.before(start) ? start : selectedTime;
        selectedTime = selectedTime.after(end) ? end : selectedTime;
    }

    @OnClick(R.id.time)
    public void onTimeClick() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(selectedTime);

        TimePickerDialog timePickerDialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Calendar calendar = Calendar.getInstance();
                // Taking start as the base keeps its day, seconds and milliseconds, and only the
                // hour and minute are replaced.
                calendar.setTime(start);
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                updateSelectedTime(calendar.getTime());
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);

        timePickerDialog.show();
    }

    /**
     * Null until setInterval has been called.
     */
    public Date getSelectedTime() {
        return selectedTime;
    }
}
