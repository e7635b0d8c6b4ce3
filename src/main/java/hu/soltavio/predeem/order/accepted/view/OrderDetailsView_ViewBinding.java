/*
 * Connects OrderDetailsView's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up each view by id and assigns it to the matching target field. It
 * fails if an id is absent or a view has the wrong type. Five views also get a click listener that
 * calls the matching target method, and references to those five are kept so unbind can later
 * detach the listeners. unbind nulls every field it set on the target and may run only once per
 * instance.
 */
package hu.soltavio.predeem.order.accepted.view;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class OrderDetailsView_ViewBinding implements Unbinder {
  private OrderDetailsView target;

  /**
   * These five views are held only so unbind can remove their click listeners.
   */
  private View detailsButtonView;
  private View arriveSoonButtonView;
  private View lateOrderView;
  private View cancelOrderView;
  private View navigateButtonView;

  public OrderDetailsView_ViewBinding(final OrderDetailsView target, View source) {
    this.target = target;

    // Reused for each view that needs both a field and a listener, so one lookup serves both.
    View view;
    target.peek = Utils.findRequiredView(source, R.id.bottomSheetHeading, "field 'peek'");
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottomSheetLayout, "field 'bottomSheet'");
    target.takeoutTime = Utils.findRequiredViewAsType(source, R.id.take_out_time, "field 'takeoutTime'", TextView.class);
    target.selectedTime = Utils.findRequiredViewAsType(source, R.id.selected_takeover_time, "field 'selectedTime'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.placeType = Utils.findRequiredViewAsType(source, R.id.place_type, "field 'placeType'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.takeoverTime = Utils.findRequiredViewAsType(source, R.id.takeover_time, "field 'takeoverTime'", TextView.class);
    // Clickable views are first found as plain View and then cast. The description string names
    // both the field and the method, so a missing id or wrong type reports which binding failed.
    view = Utils.findRequiredView(source, R.id.details_button, "field 'detailsButton' and method 'onDetailsClick'");
    target.detailsButton = Utils.castView(view, R.id.details_button, "field 'detailsButton'", Button.class);
    detailsButtonView = view;
    // The debouncing listener keeps a quick double tap from running the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDetailsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.arrive_soon_button, "field 'arriveSoon' and method 'onArriveSoonClick'");
    target.arriveSoon = Utils.castView(view, R.id.arrive_soon_button, "field 'arriveSoon'", Button.class);
    arriveSoonButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArriveSoonClick();
      }
    });
    target.canPickupSoonerButton = Utils.findRequiredViewAsType(source, R.id.can_pickup_sooner, "field 'canPickupSoonerButton'", Button.class);
    target.takeoverDetailsLayout = Utils.findRequiredView(source, R.id.takeover_request_layout, "field 'takeoverDetailsLayout'");
    target.comment = Utils.findRequiredViewAsType(source, R.id.takeover_comment, "field 'comment'", TextView.class);
    target.cardPaymentLayout = Utils.findRequiredView(source, R.id.card_payment_layout, "field 'cardPaymentLayout'");
    target.exactPaymentLayout = Utils.findRequiredView(source, R.id.exact_payment_layout, "field 'exactPaymentLayout'");
    view = Utils.findRequiredView(source, R.id.late_order, "field 'lateView' and method 'onLateClicked'");
    target.lateView = Utils.castView(view, R.id.late_order, "field 'lateView'", TextView.class);
    lateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLateClicked();
      }
    });
    target.pickupComment = Utils.findRequiredViewAsType(source, R.id.pickup_comment, "field 'pickupComment'", TextView.class);
    target.orderForTomorrow = Utils.findRequiredViewAsType(source, R.id.order_for_tomorrow, "field 'orderForTomorrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancel_order, "field 'cancelButton' and method 'onCancelClick'");
    // The cancel field is declared as View, so no cast is needed.
    target.cancelButton = view;
    cancelOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick();
      }
    });
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.mainLayout = Utils.findRequiredView(source, R.id.main_layout, "field 'mainLayout'");
    target.progressBar = Utils.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    // The navigation button has no field in the target, only a click handler, so its lookup names
    // just the method.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onNavigateClick'");
    navigateButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigateClick();
      }
    });
  }

  /**
   * The target reference is nulled before anything else. A second call therefore finds null and
   * throws instead of clearing the fields again.
   */
  @Override
  public void unbind() {
    OrderDetailsView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the target stops holding the views after unbinding.
    target.peek = null;
    target.bottomSheet = null;
    target.takeoutTime = null;
    target.selectedTime = null;
    target.price = null;
    target.placeType = null;
    target.distance = null;
    target.placeName = null;
    target.recyclerView = null;
    target.takeoverTime = null;
    target.detailsButton = null;
    target.arriveSoon = null;
    target.canPickupSoonerButton = null;
    target.takeoverDetailsLayout = null;
    target.comment = null;
    target.cardPaymentLayout = null;
    target.exactPaymentLayout = null;
    target.lateView = null;
    target.pickupComment = null;
    target.orderForTomorrow = null;
    target.cancelButton = null;
    target.orderNumber = null;
    target.mainLayout = null;
    target.progressBar = null;

    // Removing the listeners drops their captured reference to the target, so the views no longer
    // keep it reachable.
    detailsButtonView.setOnClickListener(null);
    detailsButtonView = null;
    arriveSoonButtonView.setOnClickListener(null);
    arriveSoonButtonView = null;
    lateOrderView.setOnClickListener(null);
    lateOrderView = null;
    cancelOrderView.setOnClickListener(null);
    cancelOrderView = null;
    navigateButtonView.setOnClickListener(null);
    navigateButtonView = null;
  }
}
