/*
 * Builds and drives the cart screen: it inflates a layout, binds its widgets with ButterKnife, and
 * copies the Cart's items, price and delivery choice into them. The delivery and order handlers
 * read cart and preferences, so init must run before them. initOrderTimes then supplies the pickup
 * slots that label the day toggles and fill the time spinner, and getDeliveryDate reads the chosen
 * slot back. Click handlers keep each pair of toggles mutually exclusive and write the takeout
 * choice into the Cart before refreshing the price. On a tap on the order button, the fields are
 * validated and the order is passed to the callback; public getters expose the other choices.
 */
package hu.soltavio.predeem.cart.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.adapter.CartItemAdapter;
import hu.soltavio.predeem.cart.callback.CartCallback;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.InvoiceDetails;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.retrofit.request.PaymentType;
import hu.soltavio.predeem.retrofit.response.EarliestPossibleTimeResponse;
import hu.soltavio.predeem.retrofit.response.QueueItem;
import hu.soltavio.predeem.utils.PlaceUtils;
import hu.soltavio.predeem.utils.PriceUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CartView {

    @BindView(R.id.cart_list)
    LinearLayout cartList;
    @BindView(R.id.order_button)
    Button orderButton;
    @BindView(R.id.timeSpinner)
    Spinner spinner;
    @BindView(R.id.comment)
    EditText comment;
    @BindView(R.id.takeout_details_layout)
    View detailsLayout;
    @BindView(R.id.pay_card_toggle_button)
    ToggleButton payCard;
    @BindView(R.id.pay_cash_toggle_button)
    ToggleButton payCash;
    @BindView(R.id.appbar_price)
    TextView appbarPrice;
    @BindView(R.id.comment_title)
    TextView commentTitle;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.place_type)
    TextView placeType;
    @BindView(R.id.extra_message)
    EditText extraMessage;
    @BindView(R.id.extra_message_title)
    TextView extraMessageTitle;
    @BindView(R.id.extra_message_layout)
    View extraMessageLayout;
    @BindView(R.id.take_out_toggle_button)
    ToggleButton takeOutToggleButton;
    @BindView(R.id.pick_up_toggle_button)
    ToggleButton pickUpToggleButton;
    @BindView(R.id.pickup_description)
    TextView pickupDescription;
    @BindView(R.id.today_toggle_button)
    ToggleButton todayToggleButton;
    @BindView(R.id.tomorrow_toggle_button)
    ToggleButton tomorrowToggleButton;
    @BindView(R.id.shop_closed_text)
    TextView shopClosedText;
    @BindView(R.id.til_comment)
    TextInputLayout tilComment;
    @BindView(R.id.invoice_switch)
    Switch invoiceSwitch;
    @BindView(R.id.invoiceNameInput)
    EditText invoiceNameInput;
    @BindView(R.id.invoiceZipInput)
    EditText invoiceZipInput;
    @BindView(R.id.invoiceCityInput)
    EditText invoiceCityInput;
    @BindView(R.id.invoiceAddressInput)
    EditText invoiceAddressInput;
    @BindView(R.id.invoiceVatNumInput)
    EditText invoiceVatNumInput;
    @BindView(R.id.invoice_input_layout)
    View invoiceInputLayout;
    /**
     * Guards showOrderNotPossibleDialog against stacking copies, because init runs again after
     * every item removal. It is cleared only when the user presses OK.
     */
    private boolean orderNotPossibleDialogShowing = false;

    private Resources resources;
    private Preferences preferences;
    private Cart cart;
    private CartCallback cartCallback;
    private View view;
    private CartItemAdapter cartItemAdapter;
    /**
     * Stays null until initOrderTimes is called; getDeliveryDate and initSpinner read the two slot
     * lists from it.
     */
    private EarliestPossibleTimeResponse orderTimes;

    /**
     * Only inflates the layout and binds the annotated fields; cart and preferences stay null
     * until init supplies them.
     */
    public CartView(LayoutInflater inflater, CartCallback cartCallback, ViewGroup parent, Resources resources) {
        view = inflater.inflate(R.layout.controller_cart, parent, false);
        this.cartCallback = cartCallback;
        this.resources = resources;
        ButterKnife.bind(this, view);
    }

    /**
     * Also serves as the full refresh after an item is removed. Each run resets the takeout
     * choice, the payment toggles and the time check, and reloads the comment texts from
     * preferences.
     */
    public void init(Cart cart, Preferences preferences) {
        this.cart = cart;
        this.preferences = preferences;

        // Takeout starts selected whenever the place offers it; otherwise pickup is the only
        // choice.
        cart.setTakeOut(cart.getPlace().isTakeoutPossible());
        // The price follows the takeout choice, whose fee it includes.
        setAppbarPrice();

        // Unavailable payment methods are greyed out and the other one is preselected. When both
        // are offered, cash is the default.
        if (!cart.getPlace().isCardPaymentAvailable()) {
            payCard.setEnabled(false);
            payCard.setAlpha(0.2f);
            payCash.setChecked(true);
        } else if (!cart.getPlace().isLocalPaymentAvailable()) {
            payCash.setEnabled(false);
            payCash.setAlpha(0.2f);
            payCard.setChecked(true);
        } else {
            payCash.setChecked(true);
            payCard.setChecked(false);
        }

        // With takeout impossible the button is dimmed and disabled, so onTakeOutClicked can never
        // fire for such a place.
        takeOutToggleButton.setAlpha(cart.getPlace().isTakeoutPossible() ? 1 : 0.2f);
        takeOutToggleButton.setEnabled(cart.getPlace().isTakeoutPossible());
        takeOutToggleButton.setChecked(cart.getPlace().isTakeoutPossible());
        // The final checked state comes from the cart, so the toggle matches what the cart will
        // charge; the pickup toggle is set to the opposite.
        takeOutToggleButton.setChecked(cart.isTakeOut());
        pickUpToggleButton.setChecked(!cart.isTakeOut());
        pickupDescription.setText(cart.getPlace().getLocalPickupDescription());

        initButtonsAndTimePicker(cart);
        initExtraMessage();
        initDetailsLayout();
        setupRecyclerView();

        distance.setText(PlaceUtils.getDistanceText(cart.getPlace()));
        placeType.setText(cart.getPlace().getName());
    }

    /**
     * Chooses the string format by whether the place shows decimals. Both formats take the
     * fee-inclusive price, the currency and the item count, in that order.
     */
    private void setAppbarPrice() {
        if (cart.getPlace().shouldHaveDecimalPlaces()) {
            appbarPrice.setText(resources.getString(R.string.price, cart.getPriceWithExtraFee(),
                    cart.getPlace().getCurrency(),
                    cart.getNumberOfItems()));
        } else {
            appbarPrice.setText(resources.getString(R.string.price_wo_decimals, cart.getPriceWithExtraFee(),
                    cart.getPlace().getCurrency(),
                    cart.getNumberOfItems()));
        }
    }

    /**
     * The details input is shown only for takeout, because fieldsValid requires the comment only
     * in that case.
     */
    private void initDetailsLayout() {
        detailsLayout.setVisibility(cart.isTakeOut() ? View.VISIBLE : View.GONE);

        // A null hint leaves the hint from the layout in place.
        if (cart.getPlace().getPickupComment() != null) {
            tilComment.setHint(cart.getPlace().getPickupComment());
        }

        // The title always carries the required indicator, since the comment is mandatory whenever
        // this layout is visible.
        commentTitle.setText(resources.getString(R.string.comment_title_with_required_indicator, cart.getPlace().getPickupTitle()));
    }

    private void initExtraMessage() {
        // A place with no extra message title gets no extra message field at all.
        extraMessageLayout.setVisibility(cart.getPlace().getExtraMessageTitle() != null ? View.VISIBLE : View.GONE);
        extraMessage.setText(preferences.getExtraMessage());
        comment.setText(preferences.getComment());
        // The required indicator is added only when the place demands the extra message, matching
        // the check in fieldsValid.
        String extraMessageTitleText = cart.getPlace().isExtraMessageRequired() ? resources.getString(R.string.comment_title_with_required_indicator, cart.getPlace().getExtraMessageTitle()) :
                cart.getPlace().getExtraMessageTitle();
        extraMessageTitle.setText(extraMessageTitleText);
    }

    /**
     * Flags the shop as closed for today when no takeover window is open or the order cannot be
     * ready before it ends.
     */
    private void initButtonsAndTimePicker(Cart cart) {
        // Adds a fixed five-minute margin to the cart's preparation time.
        long preparationTime = cart.getPreparationTime() + TimeUnit.MINUTES.toMillis(5);

        // Example: preparation of 20 minutes gives a margin of 25; at 17:40 with the window ending
        // at 18:00, 17:40 + 25 min = 18:05 is past the end, so the closed text and dialog appear.
        if (cart.getPlace().getCurrentTakeoverStart() == null ||
                (cart.getPlace().getCurrentTakeoverEnd().getTime() < System.currentTimeMillis()) ||
                System.currentTimeMillis() + preparationTime > cart.getPlace().getCurrentTakeoverEnd().getTime()) {

            shopClosedText.setText(resources.getString(R.string.shop_closed_today));
            shopClosedText.setVisibility(View.VISIBLE);
            showOrderNotPossibleDialog();
        }
    }

    /**
     * Rebuilds the item list by hand, inflating one row per order item into a plain LinearLayout.
     */
    private void setupRecyclerView() {
        // Clearing first keeps rows from piling up, since init calls this again after each
        // removal.
        cartList.removeAllViews();

        // The list includes the fee rows, so the shown rows add up to the fee-inclusive price in
        // the app bar.
        for (final OrderItem orderItem : cart.getItemsAsListWithExtraFee()) {

            View cartListItem = LayoutInflater.from(getView().getContext()).inflate(R.layout.cart_list_item, null, false);

            TextView amountTextView = cartListItem.findViewById(R.id.amount);
            TextView itemNameTextView = cartListItem.findViewById(R.id.item_name);
            TextView priceTextView = cartListItem.findViewById(R.id.product_pricing);
            View removeButton = cartListItem.findViewById(R.id.remove_item);
            TextView subProductsTextView = cartListItem.findViewById(R.id.sub_products);

            amountTextView.setText(String.valueOf(orderItem.getNumber()));

            // Items without a unit use the plain price format. Items with a unit also show it
            // after the price. Each price goes through PriceUtils.floorToCents first.
            if (TextUtils.isEmpty(orderItem.getUnit())) {
                priceTextView.setText(resources.getString(cart.getPlace().shouldHaveDecimalPlaces() ? R.string.only_price : R.string.only_price_wo_decimals,
                        PriceUtils.floorToCents(orderItem.getPrice()),
                        cart.getPlace().getCurrency()));
            } else {
                priceTextView.setText(resources.getString(cart.getPlace().shouldHaveDecimalPlaces() ? R.string.product_pricing : R.string.product_pricing_wo_decimals,
                        PriceUtils.floorToCents(orderItem.getPrice()),
                        cart.getPlace().getCurrency(),
                        orderItem.getUnit()));
            }

            itemNameTextView.setText(orderItem.getName());

            // Removal rebuilds the whole screen through init, so the price, the list and the
            // closed check all reflect the smaller cart.
            removeButton.setOnClickListener((v) -> {
                cart.removeItemFromCart(orderItem);

                init(cart, preferences);
            });

            // Rows with a null id or one of these two fixed ids get no remove button, so the user
            // cannot delete them.
            if (orderItem.getId() != null && !orderItem.getId().equals("extraFeeId") &&
                    !orderItem.getId().equals("assistedPickupFee")) {
                removeButton.setVisibility(View.VISIBLE);
            } else {
                removeButton.setVisibility(View.GONE);
            }

            // The sub-product line appears only when the item has a sub-product list.
            if (orderItem.getSubproducts() != null) {
                subProductsTextView.setVisibility(View.VISIBLE);
                subProductsTextView.setText(orderItem.subProductsListText());
            } else {
                subProductsTextView.setVisibility(View.GONE);
            }

            cartList.addView(cartListItem);
        }
    }


    public View getView() {
        return view;
    }

    public void onPermissionGranted() {
    }

    //events
    @OnClick(R.id.ivArrowUp)
    public void onCollapseClick() {
        // Collapsing is left to the callback's owner.
        cartCallback.collapse();
    }

    /**
     * A ToggleButton flips its own state before this runs. If it is now unchecked, the user tapped
     * the selected button, and it is checked again. Otherwise card is cleared, so exactly one
     * method stays selected.
     */
    @OnClick(R.id.pay_cash_toggle_button)
    public void payCashClicked() {
        if (!payCash.isChecked()) {
            payCash.setChecked(true);
        } else {
            payCard.setChecked(false);
            payCash.setChecked(true);
        }
    }

    /**
     * Same radio-style logic as payCashClicked, mirrored for the card button.
     */
    @OnClick(R.id.pay_card_toggle_button)
    public void payCardClicked() {
        if (!payCard.isChecked()) {
            payCard.setChecked(true);
        } else {
            payCard.setChecked(true);
            payCash.setChecked(false);
        }
    }

    /**
     * Nothing is sent unless every check in fieldsValid passes; the failing field shows its own
     * error.
     */
    @OnClick(R.id.order_button)
    public void onOrderClick() {
        if (fieldsValid()) {
            // Invoice details are built only while the invoice switch is on; otherwise null is
            // passed.
            cartCallback.order(false,
                    invoiceSwitch.isChecked() ? createInvoiceDetails() : null);
        }
    }

    /**
     * Reads the five invoice inputs in the order the constructor takes them: name, zip, city,
     * address, VAT number. Empty strings are possible here only if fieldsValid was skipped.
     */
    private InvoiceDetails createInvoiceDetails() {
        return new InvoiceDetails(invoiceNameInput.getText().toString(),
                invoiceZipInput.getText().toString(),
                invoiceCityInput.getText().toString(),
                invoiceAddressInput.getText().toString(),
                invoiceVatNumInput.getText().toString());
    }

    /**
     * The toggle has already flipped when this runs, so its new state decides between the takeout
     * and pickup modes.
     */
    @OnClick(R.id.take_out_toggle_button)
    public void onTakeOutClicked() {

        // Unchecked means the user switched to pickup: the pickup toggle is checked, the pickup
        // description is shown and the comment area is hidden.
        if (!takeOutToggleButton.isChecked()) {
            pickUpToggleButton.setChecked(true);
            pickupDescription.setText(cart.getPlace().getLocalPickupDescription());
            detailsLayout.setVisibility(View.GONE);
        } else {
            pickUpToggleButton.setChecked(false);
            pickupDescription.setText(cart.getPlace().getDeliveryDescription());
            detailsLayout.setVisibility(View.VISIBLE);
        }

        // The cart is updated before the price is redrawn, because setAppbarPrice reads the
        // fee-inclusive price from the cart.
        cart.setTakeOut(takeOutToggleButton.isChecked());
        setAppbarPrice();
    }

    /**
     * Mirrors onTakeOutClicked from the pickup side, again acting on the state after the flip.
     */
    @OnClick(R.id.pick_up_toggle_button)
    public void onPickUpClicked() {
        // With takeout possible, the two toggles act as a radio pair.
        if (cart.getPlace().isTakeoutPossible()) {
            if (!pickUpToggleButton.isChecked()) {
                takeOutToggleButton.setChecked(true);
                pickupDescription.setText(cart.getPlace().getDeliveryDescription());
                detailsLayout.setVisibility(View.VISIBLE);

            } else {
                takeOutToggleButton.setChecked(false);
                pickupDescription.setText(cart.getPlace().getLocalPickupDescription());
                detailsLayout.setVisibility(View.GONE);
            }
        } else {
            // Without takeout, pickup is the only option, so an attempt to uncheck it is undone.
            pickUpToggleButton.setChecked(true);
        }

        cart.setTakeOut(takeOutToggleButton.isChecked());
        setAppbarPrice();
    }


    /**
     * Checks run in a fixed order and stop at the first failure, so only one error shows at a
     * time.
     */
    private boolean fieldsValid() {

        // Uses the list without fees, so a cart that holds only fee rows still counts as empty.
        if (cart.getItemsAsList().isEmpty()) {
            Toast.makeText(getView().getContext(), resources.getString(R.string.empty_card), Toast.LENGTH_LONG).show();
            return false;
        }

        // The extra message is checked only when the place requires it.
        if (cart.getPlace().isExtraMessageRequired() && extraMessage.getText().toString().isEmpty()) {
            extraMessage.setError(resources.getString(R.string.field_is_empty));
            return false;
        }

        // The comment is mandatory only for takeout, where its input is visible.
        if (cart.isTakeOut() && comment.getText().toString().isEmpty()) {
            comment.setError(resources.getString(R.string.field_is_empty));
            return false;
        }

        // Invoice fields are checked top to bottom, in the same order as createInvoiceDetails
        // reads them.
        if (invoiceSwitch.isChecked()) {
            if (invoiceNameInput.getText().toString().length() == 0) {
                invoiceNameInput.setError(view.getContext().getString(R.string.field_is_empty));
                return false;
            } else if (invoiceZipInput.getText().toString().length() == 0) {
                invoiceZipInput.setError(view.getContext().getString(R.string.field_is_empty));
                return false;
            } else if (invoiceCityInput.getText().toString().length() == 0) {
                invoiceCityInput.setError(view.getContext().getString(R.string.field_is_empty));
                return false;
            } else if (invoiceAddressInput.getText().toString().length() == 0) {
                invoiceAddressInput.setError(view.getContext().getString(R.string.field_is_empty));
                return false;
            } else if (invoiceVatNumInput.getText().toString().length() == 0) {
                invoiceVatNumInput.setError(view.getContext().getString(R.string.field_is_empty));
                return false;
            }
        }

        return true;
    }

    /**
     * Reads the toggle directly; handlers keep it equal to the cart's takeout flag.
     */
    public boolean isTakeOut() {
        return takeOutToggleButton.isChecked();
    }

    public String getComment() {
        return comment.getText().toString();
    }

    /**
     * Returns null rather than an empty string when nothing was typed; getComment returns the
     * empty string instead.
     */
    public String getExtraMessage() {
        if (extraMessage.getText().length() == 0) {
            return null;
        }
        return extraMessage.getText().toString();
    }

    /**
     * Null or empty input is ignored, so existing text is never cleared through this method.
     */
    public void setComment(String c) {
        if (!TextUtils.isEmpty(c)) {
            comment.setText(c);
        }
    }

    /**
     * The spinner position indexes the same queue that initSpinner put into the adapter, picked by
     * the today toggle.
     */
    public Date getDeliveryDate() {
        QueueItem queueItem;

        try {
            if (todayToggleButton.isChecked()) {
                // Fails if orderTimes is still null or nothing is selected:
                // getSelectedItemPosition then returns -1, which list.get rejects.
                queueItem = orderTimes.getCurrentQueue().get(spinner.getSelectedItemPosition());
            } else {
                queueItem = orderTimes.getNextQueue().get(spinner.getSelectedItemPosition());
            }
            return queueItem.getFrom();
        } catch (Exception e) {
            // Any failure falls back to the current time instead of reaching the caller.
            return new Date(); // date now
        }
    }

    /**
     * Any state other than cash checked maps to the second type; the radio logic in the click
     * handlers keeps exactly one of the two checked.
     */
    public PaymentType getPaymentType() {

        if (payCash.isChecked()) {
            return PaymentType.ONTHESPOT;
        } else {
            return PaymentType.BARION;
        }
    }

    /**
     * Must run before the day toggles or getDeliveryDate are used. It labels both day toggles from
     * the first slot of each queue, then fills the spinner.
     */
    public void initOrderTimes(EarliestPossibleTimeResponse orderTimes) {
        this.orderTimes = orderTimes;

        // The first slot of the current queue decides the label: today, tomorrow, or a month.day.
        // weekday string for any other date.
        if (orderTimes.getCurrentQueue() != null && !orderTimes.getCurrentQueue().isEmpty()) {
            QueueItem currentItem = orderTimes.getCurrentQueue().get(0);

            if (DateUtils.isToday(currentItem.getFrom().getTime())) {
                // textOn and textOff are both set because a ToggleButton replaces its text with
                // one of them whenever its checked state changes.
                todayToggleButton.setTextOn(view.getContext().getString(R.string.today));
                todayToggleButton.setTextOff(view.getContext().getString(R.string.today));
                todayToggleButton.setText(view.getContext().getString(R.string.today));
            } else if (checkIfTomorrow(currentItem.getFrom())) {
                todayToggleButton.setTextOn(view.getContext().getString(R.string.tomorrow));
                todayToggleButton.setTextOff(view.getContext().getString(R.string.tomorrow));
                todayToggleButton.setText(view.getContext().getString(R.string.tomorrow));
            } else {
                todayToggleButton.setTextOn(new SimpleDateFormat("MM.dd. EEEE", Locale.getDefault()).format(currentItem.getFrom()));
                todayToggleButton.setTextOff(new SimpleDateFormat("MM.dd. EEEE", Locale.getDefault()).format(currentItem.getFrom()));
                todayToggleButton.setText(new SimpleDateFormat("MM.dd. EEEE", Locale.getDefault()).format(currentItem.getFrom()));
            }
        } else {
            todayToggleButton.setTextOn(view.getContext().getString(R.string.shop_closed_today_and_tomorrow));
            todayToggleButton.setTextOff(view.getContext().getString(R.string.shop_closed_today_and_tomorrow));
            todayToggleButton.setText(view.getContext().getString(R.string.shop_closed_today_and_tomorrow));
        }

        // The second toggle is labelled tomorrow only when its first slot really falls tomorrow;
        // otherwise it shows the formatted date.
        if (orderTimes.getNextQueue() != null && !orderTimes.getNextQueue().isEmpty()) {
            QueueItem nextQueueItem = orderTimes.getNextQueue().get(0);

            if (checkIfTomorrow(nextQueueItem.getFrom())) {
                tomorrowToggleButton.setTextOn(view.getContext().getString(R.string.tomorrow));
                tomorrowToggleButton.setTextOff(view.getContext().getString(R.string.tomorrow));
                tomorrowToggleButton.setText(view.getContext().getString(R.string.tomorrow));
            } else {
                tomorrowToggleButton.setTextOn(new SimpleDateFormat("MM.dd. EEEE", Locale.getDefault()).format(nextQueueItem.getFrom()));
                tomorrowToggleButton.setTextOff(new SimpleDateFormat("MM.dd. EEEE", Locale.getDefault()).format(nextQueueItem.getFrom()));
                tomorrowToggleButton.setText(new SimpleDateFormat("MM.dd. EEEE", Locale.getDefault()).format(nextQueueItem.getFrom()));
            }
        } else {
            tomorrowToggleButton.setTextOn(view.getContext().getString(R.string.shop_closed_today_and_tomorrow));
            tomorrowToggleButton.setTextOff(view.getContext().getString(R.string.shop_closed_today_and_tomorrow));
            tomorrowToggleButton.setText(view.getContext().getString(R.string.shop_closed_today_and_tomorrow));
        }

        initSpinner();
    }

    /**
     * Compares year and day of year against now plus one day. Calendar.add rolls into the next
     * year, so the last day of a year followed by the first day of the next counts as tomorrow.
     */
    private boolean checkIfTomorrow(Date date) {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_YEAR, 1);
        Calendar target = Calendar.getInstance();
        target.setTime(date);
        return tomorrow.get(Calendar.YEAR) == target.get(Calendar.YEAR)
                && tomorrow.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Chooses which queue's times to list, and disables a day toggle whose queue is missing or
     * empty.
     */
    private void initSpinner() {
        spinner.getBackground().setColorFilter(view.getContext().getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        List<QueueItem> queue;

        // When both queues have slots, the today toggle picks between them.
        if (orderTimes.getCurrentQueue() != null && orderTimes.getNextQueue() != null &&
                !orderTimes.getCurrentQueue().isEmpty() && !orderTimes.getNextQueue().isEmpty()) {

            queue = todayToggleButton.isChecked() ? orderTimes.getCurrentQueue() : orderTimes.getNextQueue();
        } else if (orderTimes.getCurrentQueue() != null && !orderTimes.getCurrentQueue().isEmpty()) {
            queue = orderTimes.getCurrentQueue();
            tomorrowToggleButton.setEnabled(false);
            tomorrowToggleButton.setAlpha(0.2f);
            todayToggleButton.setChecked(true);
        } else {
            // Covers next-only and neither; if the next queue is also null or empty, the spinner
            // gets an empty list.
            queue = orderTimes.getNextQueue();
            todayToggleButton.setEnabled(false);
            todayToggleButton.setAlpha(0.2f);

            tomorrowToggleButton.setChecked(true);
        }

        // Each slot is shown by its start time in 24-hour form, so 9:05 appears as 09:05.
        List<String> data = new ArrayList<>();

        if (queue != null) {
            for (QueueItem queueItem : queue) {
                data.add(new SimpleDateFormat("HH:mm").format(queueItem.getFrom()));
            }
        }

        // A new adapter replaces the old one, which resets the selection whenever the day changes.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(view.getContext(), R.layout.spinner_item, data);
        spinner.setAdapter(adapter);
    }


    public double getPaymentAmount() {
        return 0;
    }

    /**
     * Pressing OK dismisses the dialog and asks the callback to go back, leaving the cart screen.
     */
    public void showProductErrorDialog(String productName) {
        new AlertDialog.Builder(view.getContext()).setTitle(R.string.impractical_order_title)
                .setMessage(view.getContext().getString(R.string.impractical_order_message, productName))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cartCallback.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Title and message use the same closed-today string; OK leaves the screen through the
     * callback.
     */
    public void showShopNotOpenDialog() {
        new AlertDialog.Builder(view.getContext()).setTitle(R.string.shop_closed_today)
                .setMessage(view.getContext().getString(R.string.shop_closed_today))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cartCallback.onBackPressed();
                    }
                })
                .show();
    }

    /**
     * Called from initButtonsAndTimePicker, which runs on every init.
     */
    public void showOrderNotPossibleDialog() {
        // A dialog is already up, so no second copy is opened.
        if (orderNotPossibleDialogShowing) {
            return;
        }

        orderNotPossibleDialogShowing = true;
        new AlertDialog.Builder(view.getContext()).setTitle(R.string.order_not_possible_title)
                .setMessage(view.getContext().getString(R.string.order_not_possible_desc))
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        cartCallback.onBackPressed();
                        // Cleared only after OK, so the next init can show the dialog again.
                        orderNotPossibleDialogShowing = false;
                    }
                })
                .show();
    }

    public void showErrorDialog(String message) {
    }

    public void showErrorDialog(Throwable error) {
    }

    /**
     * The day toggle has flipped already; the other one is set to the opposite, and the spinner is
     * refilled from the matching queue.
     */
    @OnClick(R.id.today_toggle_button)
    public void onTodayToggleClicked() {
        tomorrowToggleButton.setChecked(!todayToggleButton.isChecked());
        initSpinner();
    }

    /**
     * Same as onTodayToggleClicked, driven from the tomorrow side.
     */
    @OnClick(R.id.tomorrow_toggle_button)
    public void onTomorrowToggleChanged() {
        todayToggleButton.setChecked(!tomorrowToggleButton.isChecked());
        initSpinner();
    }

    /**
     * Shows the invoice inputs only while the switch is on.
     */
    @OnCheckedChanged(R.id.invoice_switch)
    public void onInvoiceSwitchChanged(boolean isChecked) {
        invoiceInputLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);

        if (isChecked) {
            // Turning the switch on fills every input from the saved invoice details, replacing
            // any typed text; with nothing saved the inputs stay as they are.
            InvoiceDetails details = preferences.getInvoiceDetails();

            if (details != null) {
                invoiceVatNumInput.setText(details.getVatId());
                invoiceAddressInput.setText(details.getAddress());
                invoiceCityInput.setText(details.getCity());
                invoiceZipInput.setText(details.getZip());
                invoiceNameInput.setText(details.getName());
            }
        }
    }
}
