/*
 * Wraps an inflated date_selector layout with a non-editable text field that opens a
 * DatePickerDialog when clicked. The picker starts at the last chosen date, or at today if none
 * has been chosen. Confirming a date stores it and shows it formatted in the field. getDate
 * returns null until the user has confirmed a date once.
 */
package hu.soltavio.predeem.utils;

import android.app.DatePickerDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import hu.soltavio.predeem.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateSelector extends LinearLayout {
    private EditText dateText;
    /**
     * Four-digit year, then two-digit month and day, each followed by a dot.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd.", Locale.getDefault());
    /**
     * Stays null until the dialog callback sets it.
     */
    private Date date = null;

    public DateSelector(Context context) {
        super(context);
        init(context);
    }

    public DateSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DateSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.date_selector, this);
        dateText = view.findViewById(R.id.dateText);
        // Without focus the keyboard never opens, so the click listener is the only way to change
        // the value.
        dateText.setFocusable(false);
        dateText.setOnClickListener((v) -> {
            // The dialog callback reuses this Calendar, so set(year, month, dayOfMonth) keeps the
            // hour, minute and second of the base date. With no earlier date, the stored date
            // carries the time of the click.
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date != null ? date : new Date());

            // The month is zero-based on both sides, so it passes between Calendar and the dialog
            // unchanged.
            DatePickerDialog dpd = new DatePickerDialog(context, (datePicker, year, month, dayOfMonth) -> {
                calendar.set(year, month, dayOfMonth);
                date = calendar.getTime();
                setTimeText();
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            dpd.show();
        });
    }

    private void setTimeText() {
        dateText.setText(simpleDateFormat.format(date));
    }

    public Date getDate() {
        return date;
    }
}
