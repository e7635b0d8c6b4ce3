/*
 * Finds the TimeSlider's time view, stores it as a TextView and routes its clicks to onTimeClick.
 * unbind removes both the field and the listener, and it can run only once.
 */
package hu.soltavio.predeem.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class TimeSlider_ViewBinding implements Unbinder {
  private TimeSlider target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View timeView;

  public TimeSlider_ViewBinding(TimeSlider target) {
    // The slider is its own search root, since the layout is inflated into it.
    this(target, target);
  }

  public TimeSlider_ViewBinding(final TimeSlider target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.time, "field 'time' and method 'onTimeClick'");
    target.time = Utils.castView(view, R.id.time, "field 'time'", TextView.class);
    timeView = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap opens a single picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTimeClick();
      }
    });
  }

  @Override
  public void unbind() {
    TimeSlider target = this.target;
    // target is cleared below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;

    timeView.setOnClickListener(null);
    timeView = null;
  }
}
