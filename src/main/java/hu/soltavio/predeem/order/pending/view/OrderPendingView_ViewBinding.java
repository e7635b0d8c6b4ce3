/*
 * Connects OrderPendingView to its layout. It finds the title and cancel views by id, failing if
 * either is absent, and routes cancel clicks through a debouncing listener to onCancelClick.
 * unbind clears both bindings and may run only once.
 */
package hu.soltavio.predeem.order.pending.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class OrderPendingView_ViewBinding implements Unbinder {
  private OrderPendingView target;

  private View view7f080075;

  public OrderPendingView_ViewBinding(OrderPendingView target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_order, "method 'onCancelClick'");
    view7f080075 = view;
    // The debouncing listener ignores repeat clicks that come right after one it has handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelClick();
      }
    });
  }

  @Override
  public void unbind() {
    OrderPendingView target = this.target;
    // A second unbind throws, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    view7f080075.setOnClickListener(null);
    view7f080075 = null;
  }
}
