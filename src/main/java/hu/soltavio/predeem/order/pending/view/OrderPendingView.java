/*
 * Inflates the pending-order layout, binds its title and cancel button, and forwards a cancel tap
 * to the callback. The controller creates it, returns getView as its screen, and calls setOrder
 * once the order arrives.
 */
package hu.soltavio.predeem.order.pending.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.order.pending.callback.OrderPendingCallback;

public class OrderPendingView {
    @BindView(R.id.title)
    TextView title;

    private View view;
    private final OrderPendingCallback callback;

    public OrderPendingView(LayoutInflater inflater, OrderPendingCallback callback, ViewGroup container) {
        this.callback = callback;
        // attachToRoot is false, so the container only supplies layout params and the controller
        // returns the view for the router to attach.
        this.view = inflater.inflate(R.layout.controller_order_pending, container, false);
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }

    @OnClick(R.id.cancel_order)
    public void onCancelClick() {
        callback.cancelOrder();
    }

    public void setOrder(Order order) {
        // order must be non-null; its number fills the placeholder in the format string.
        title.setText(view.getContext().getString(R.string.order_placed_pending_w_order_number, order.getOrderNumber()));
    }
}
