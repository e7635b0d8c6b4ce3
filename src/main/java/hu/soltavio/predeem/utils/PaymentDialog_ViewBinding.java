/*
 * Fills a PaymentDialog's six view fields by id and clears them again in unbind. Each lookup fails
 * with an exception naming the field if the view is missing or has the wrong type. unbind works
 * only once.
 */
package hu.soltavio.predeem.utils;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class PaymentDialog_ViewBinding implements Unbinder {
  private PaymentDialog target;

  public PaymentDialog_ViewBinding(PaymentDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PaymentDialog_ViewBinding(PaymentDialog target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.positiveButton = Utils.findRequiredViewAsType(source, R.id.positive_button, "field 'positiveButton'", Button.class);
    target.retryButton = Utils.findRequiredViewAsType(source, R.id.retry_button, "field 'retryButton'", Button.class);
    // Kept as a plain View, so no type cast is checked.
    target.retrySeparator = Utils.findRequiredView(source, R.id.retry_separator, "field 'retrySeparator'");
  }

  @Override
  public void unbind() {
    PaymentDialog target = this.target;
    // target is cleared below, so a second unbind call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
    target.message = null;
    target.positiveButton = null;
    target.retryButton = null;
    target.retrySeparator = null;
  }
}
