/*
 * Connects the summary fragment's fields and click handlers to views found under a root view, and
 * clears them again in unbind. The remove and add buttons get debounced listeners that call the
 * fragment's onRemoveClicked and onAddClicked. Each lookup fails with an exception if the view id
 * is missing from the layout.
 */
package hu.soltavio.predeem.customorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class CustomOrderSummaryFragment_ViewBinding implements Unbinder {
  private CustomOrderSummaryFragment target;

  /**
   * Kept so unbind can detach the listener it set on this view.
   */
  private View view7f080049;

  private View view7f0801dc;

  public CustomOrderSummaryFragment_ViewBinding(final CustomOrderSummaryFragment target,
      View source) {
    this.target = target;

    View view;
    target.quantity = Utils.findRequiredViewAsType(source, R.id.quantity, "field 'quantity'", TextView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.custom_order_details, "field 'details'", TextView.class);
    // The description string only feeds the error message thrown when the view is absent.
    view = Utils.findRequiredView(source, R.id.remove_button, "field 'removeButton' and method 'onRemoveClicked'");
    target.removeButton = view;
    view7f0801dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onRemoveClicked();
      }
    });
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.add_button, "method 'onAddClicked'");
    view7f080049 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CustomOrderSummaryFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw here instead of touching stale
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.quantity = null;
    target.details = null;
    target.removeButton = null;
    target.image = null;

    // Removing the listeners drops their references to the fragment held by the views.
    view7f0801dc.setOnClickListener(null);
    view7f0801dc = null;
    view7f080049.setOnClickListener(null);
    view7f080049 = null;
  }
}
