/*
 * Tests the app's own input views and dialogs in a bare activity, with no server or app state.
 * Each control is built in code, driven through its dialog or seek bar, and read back from its
 * views and getters.
 */
package hu.soltavio.predeem.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import hu.soltavio.predeem.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ControlsTest {

    private Activity activity;

    @Before
    public void startActivity() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The theme is set before any control is built, so the controls inflate with the app's
        // styles.
        activity.setTheme(R.style.AppTheme);
    }

    @Test
    public void dateSelectorKeepsThePickedDate() {
        DateSelector selector = new DateSelector(activity);
        assertNull(selector.getDate());
        selector.findViewById(R.id.dateText).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date goes straight to the listener without the picker's buttons. Months count from
        // zero, so Calendar.MAY shows as 05.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 1990, Calendar.MAY, 17);
        assertEquals("1990.05.17.", new SimpleDateFormat("yyyy.MM.dd.").format(selector.getDate()));
        assertEquals("1990.05.17.", ((TextView) selector.findViewById(R.id.dateText)).getText().toString());
    }

    @Test
    public void timeSliderKeepsThePickedTimeInsideItsInterval() {
        TimeSlider slider = new TimeSlider(activity);
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // The interval runs from 10:00 to 11:00 today, since 3,600,000 ms is one hour.
        slider.setInterval(start.getTime(), new Date(start.getTimeInMillis() + 3_600_000));
        TextView time = slider.findViewById(R.id.time);
        assertEquals("10:00", time.getText().toString());
        // Picks outside the interval are clamped: 13:30 gives the end, 11:00, and 8:00 gives the
        // start, 10:00.
        assertEquals("11:00", pick(time, 13, 30));
        assertEquals("10:00", pick(time, 8, 0));
        pick(time, 10, 45);
        // 10:45 lies inside the interval, so the selected time is 10:00 plus 45 × 60,000 ms.
        assertEquals(start.getTimeInMillis() + 45 * 60_000, slider.getSelectedTime().getTime());
    }

    /**
     * Opens the time picker, sets a time and confirms with the positive button. It then returns
     * the label's text after the click has been handled.
     */
    private static String pick(TextView time, int hour, int minute) {
        time.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // ButterKnife takes the next click once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        return time.getText().toString();
    }

    @Test
    public void lateDialogMovesInFiveMinuteSteps() {
        LateDialog dialog = new LateDialog(activity, null);
        TextView label = dialog.findViewById(R.id.delay_progress);
        // Before any move, the label shows a delay of 10.
        assertEquals(activity.getString(R.string.delay, 10), label.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.late_seekbar)).setProgress(14);
        // Progress 14 reads back as 10, so it is cut down to a multiple of 5. The label adds 10 to
        // it, giving 20 here and 60 for progress 50.
        assertEquals(10, dialog.getSeekBarProgress());
        assertEquals(activity.getString(R.string.delay, 20), label.getText().toString());
        ((SeekBar) dialog.findViewById(R.id.late_seekbar)).setProgress(50);
        assertEquals(activity.getString(R.string.delay, 60), label.getText().toString());
    }

    @Test
    public void paymentDialogShowsRetryOnlyWhenAsked() {
        PaymentDialog withRetry = new PaymentDialog(activity, R.string.payment_error_title, "Declined",
                R.drawable.ic_payment_failure, R.string.ok, true);
        // With retry asked, the button is visible and carries the retry string, not the given
        // button text.
        assertEquals(View.VISIBLE, withRetry.findViewById(R.id.retry_button).getVisibility());
        assertEquals(activity.getString(R.string.retry), ((TextView) withRetry.findViewById(R.id.retry_button)).getText().toString());
        assertEquals("Declined", ((TextView) withRetry.findViewById(R.id.message)).getText().toString());

        PaymentDialog withoutRetry = new PaymentDialog(activity, R.string.payment_success_title, "Paid",
                R.drawable.ic_payment_success, R.string.ok, false);
        // Without retry, the button and its separator are both hidden, and the title comes from
        // the given string resource.
        assertEquals(View.GONE, withoutRetry.findViewById(R.id.retry_button).getVisibility());
        assertEquals(View.GONE, withoutRetry.findViewById(R.id.retry_separator).getVisibility());
        assertEquals(activity.getString(R.string.payment_success_title),
                ((TextView) withoutRetry.findViewById(R.id.title)).getText().toString());
    }
}
