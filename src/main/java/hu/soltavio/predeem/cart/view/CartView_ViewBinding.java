/*
 * Wires a CartView to its inflated cart layout. The constructor looks up each required view under
 * source and stores it in the matching CartView field. It then attaches listeners that forward
 * taps, plus the invoice switch's checked changes, to CartView methods. Each view that gets a
 * listener is also kept in a field here so that unbind can detach it later. unbind is the single
 * teardown step: it nulls CartView's fields and removes every listener, and a second call throws.
 */
package hu.soltavio.predeem.cart.view;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import hu.soltavio.predeem.R;

/**
 * Binds CartView's fields, clicks and the invoice switch to the inflated cart layout.
 */
public class CartView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CartView target;

  /**
   * Each view field keeps a view whose listener was set in the constructor, so unbind can detach
   * it without looking it up again.
   */
  private View viewOrderButton;
  private View viewPayCard;
  private View viewPayCash;
  private View viewTakeOutToggleButton;
  private View viewPickUpToggleButton;
  private View viewTodayToggleButton;
  private View viewTomorrowToggleButton;
  private View viewInvoiceSwitch;
  /**
   * The arrow view has no CartView field, so this holder is the only way unbind can reach it.
   */
  private View viewIvArrowUp;

  /**
   * source must contain every id below. Utils.findRequiredView throws IllegalStateException,
   * naming the field or method, when an id is missing. castView throws when the view has the wrong
   * type. A layout change that drops or retypes one of these views therefore fails here at bind
   * time, not later in CartView.
   */
  public CartView_ViewBinding(final CartView target, View source) {
    this.target = target;

    View view;
    target.cartList = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'cartList'", LinearLayout.class);
    // For a view with both a field and a handler, the view is found once, cast into the field,
    // remembered for unbind, and then given its listener.
    view = Utils.findRequiredView(source, R.id.order_button, "field 'orderButton' and method 'onOrderClick'");
    target.orderButton = Utils.castView(view, R.id.order_button, "field 'orderButton'", Button.class);
    viewOrderButton = view;
    // DebouncingOnClickListener drops clicks that arrive while an earlier one is still pending. A
    // fast double tap therefore calls onOrderClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOrderClick();
      }
    });
    target.spinner = Utils.findRequiredViewAsType(source, R.id.timeSpinner, "field 'spinner'", Spinner.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", EditText.class);
    // Bound as a plain View with no cast, like extraMessageLayout and invoiceInputLayout.
    target.detailsLayout = Utils.findRequiredView(source, R.id.takeout_details_layout, "field 'detailsLayout'");
    view = Utils.findRequiredView(source, R.id.pay_card_toggle_button, "field 'payCard' and method 'payCardClicked'");
    // A ToggleButton flips its checked state before its click listener runs. By the time
    // payCardClicked runs, payCard.isChecked() already reports the new state.
    target.payCard = Utils.castView(view, R.id.pay_card_toggle_button, "field 'payCard'", ToggleButton.class);
    viewPayCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payCardClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_cash_toggle_button, "field 'payCash' and method 'payCashClicked'");
    // Same as payCard: payCashClicked runs after payCash has already toggled.
    target.payCash = Utils.castView(view, R.id.pay_cash_toggle_button, "field 'payCash'", ToggleButton.class);
    viewPayCash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.payCashClicked();
      }
    });
    target.appbarPrice = Utils.findRequiredViewAsType(source, R.id.appbar_price, "field 'appbarPrice'", TextView.class);
    target.commentTitle = Utils.findRequiredViewAsType(source, R.id.comment_title, "field 'commentTitle'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.placeType = Utils.findRequiredViewAsType(source, R.id.place_type, "field 'placeType'", TextView.class);
    target.extraMessage = Utils.findRequiredViewAsType(source, R.id.extra_message, "field 'extraMessage'", EditText.class);
    target.extraMessageTitle = Utils.findRequiredViewAsType(source, R.id.extra_message_title, "field 'extraMessageTitle'", TextView.class);
    target.extraMessageLayout = Utils.findRequiredView(source, R.id.extra_message_layout, "field 'extraMessageLayout'");
    // Nothing here links the take-out and pick-up toggles, or the today and tomorrow toggles. Each
    // tap reaches only the handler of the button that was tapped.
    view = Utils.findRequiredView(source, R.id.take_out_toggle_button, "field 'takeOutToggleButton' and method 'onTakeOutClicked'");
    target.takeOutToggleButton = Utils.castView(view, R.id.take_out_toggle_button, "field 'takeOutToggleButton'", ToggleButton.class);
    viewTakeOutToggleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTakeOutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_up_toggle_button, "field 'pickUpToggleButton' and method 'onPickUpClicked'");
    target.pickUpToggleButton = Utils.castView(view, R.id.pick_up_toggle_button, "field 'pickUpToggleButton'", ToggleButton.class);
    viewPickUpToggleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPickUpClicked();
      }
    });
    target.pickupDescription = Utils.findRequiredViewAsType(source, R.id.pickup_description, "field 'pickupDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.today_toggle_button, "field 'todayToggleButton' and method 'onTodayToggleClicked'");
    target.todayToggleButton = Utils.castView(view, R.id.today_toggle_button, "field 'todayToggleButton'", ToggleButton.class);
    viewTodayToggleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTodayToggleClicked();
      }
    });
    // onTomorrowToggleChanged is called from a click listener. It runs on taps only, not when code
    // sets tomorrowToggleButton's checked state.
    view = Utils.findRequiredView(source, R.id.tomorrow_toggle_button, "field 'tomorrowToggleButton' and method 'onTomorrowToggleChanged'");
    target.tomorrowToggleButton = Utils.castView(view, R.id.tomorrow_toggle_button, "field 'tomorrowToggleButton'", ToggleButton.class);
    viewTomorrowToggleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTomorrowToggleChanged();
      }
    });
    target.shopClosedText = Utils.findRequiredViewAsType(source, R.id.shop_closed_text, "field 'shopClosedText'", TextView.class);
    target.tilComment = Utils.findRequiredViewAsType(source, R.id.til_comment, "field 'tilComment'", TextInputLayout.class);
    // Only the invoice switch uses an OnCheckedChangeListener. onInvoiceSwitchChanged therefore
    // also runs when code calls setChecked with a different value, not just on taps.
    view = Utils.findRequiredView(source, R.id.invoice_switch, "field 'invoiceSwitch' and method 'onInvoiceSwitchChanged'");
    target.invoiceSwitch = Utils.castView(view, R.id.invoice_switch, "field 'invoiceSwitch'", Switch.class);
    viewInvoiceSwitch = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the switch's new checked state; true means the switch is now on.
        target.onInvoiceSwitchChanged(p1);
      }
    });
    target.invoiceNameInput = Utils.findRequiredViewAsType(source, R.id.invoiceNameInput, "field 'invoiceNameInput'", EditText.class);
    target.invoiceZipInput = Utils.findRequiredViewAsType(source, R.id.invoiceZipInput, "field 'invoiceZipInput'", EditText.class);
    target.invoiceCityInput = Utils.findRequiredViewAsType(source, R.id.invoiceCityInput, "field 'invoiceCityInput'", EditText.class);
    target.invoiceAddressInput = Utils.findRequiredViewAsType(source, R.id.invoiceAddressInput, "field 'invoiceAddressInput'", EditText.class);
    target.invoiceVatNumInput = Utils.findRequiredViewAsType(source, R.id.invoiceVatNumInput, "field 'invoiceVatNumInput'", EditText.class);
    target.invoiceInputLayout = Utils.findRequiredView(source, R.id.invoice_input_layout, "field 'invoiceInputLayout'");
    // ivArrowUp gets a handler only; CartView keeps no reference to this view.
    view = Utils.findRequiredView(source, R.id.ivArrowUp, "method 'onCollapseClick'");
    viewIvArrowUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCollapseClick();
      }
    });
  }

  /**
   * Call at most once per binding. After it returns, the CartView fields set above read null, so
   * CartView code must not touch them afterwards.
   */
  @Override
  public void unbind() {
    CartView target = this.target;
    // A second unbind finds target already null and throws instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cartList = null;
    target.orderButton = null;
    target.spinner = null;
    target.comment = null;
    target.detailsLayout = null;
    target.payCard = null;
    target.payCash = null;
    target.appbarPrice = null;
    target.commentTitle = null;
    target.distance = null;
    target.placeType = null;
    target.extraMessage = null;
    target.extraMessageTitle = null;
    target.extraMessageLayout = null;
    target.takeOutToggleButton = null;
    target.pickUpToggleButton = null;
    target.pickupDescription = null;
    target.todayToggleButton = null;
    target.tomorrowToggleButton = null;
    target.shopClosedText = null;
    target.tilComment = null;
    target.invoiceSwitch = null;
    target.invoiceNameInput = null;
    target.invoiceZipInput = null;
    target.invoiceCityInput = null;
    target.invoiceAddressInput = null;
    target.invoiceVatNumInput = null;
    target.invoiceInputLayout = null;

    // Removing the listeners drops their references to target, the CartView.
    viewOrderButton.setOnClickListener(null);
    viewOrderButton = null;
    viewPayCard.setOnClickListener(null);
    viewPayCard = null;
    viewPayCash.setOnClickListener(null);
    viewPayCash = null;
    viewTakeOutToggleButton.setOnClickListener(null);
    viewTakeOutToggleButton = null;
    viewPickUpToggleButton.setOnClickListener(null);
    viewPickUpToggleButton = null;
    viewTodayToggleButton.setOnClickListener(null);
    viewTodayToggleButton = null;
    viewTomorrowToggleButton.setOnClickListener(null);
    viewTomorrowToggleButton = null;
    ((CompoundButton) viewInvoiceSwitch).setOnCheckedChangeListener(null);
    // The switch carried an OnCheckedChangeListener, which setOnClickListener(null) would not
    // remove. That is why it is cleared through the CompoundButton cast above.
    viewInvoiceSwitch = null;
    viewIvArrowUp.setOnClickListener(null);
    viewIvArrowUp = null;
  }
}
