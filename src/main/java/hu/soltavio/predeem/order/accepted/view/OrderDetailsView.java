/*
 * Builds and drives the details screen for an accepted order: the constructor inflates the layout,
 * binds the annotated views and sets up the bottom sheet, and populateFields then fills those
 * views from an Order and its Place. Clicks on the bound buttons are passed to the
 * OrderDetailsCallback without further logic. The bottom-sheet state decides which of the details
 * and arrive-soon buttons is visible, so exactly one of them shows at a time. The progress bar
 * stays until populateFields hides it and reveals the main layout. onArriveSoonSuccess, showAlert
 * and onLateAccepted let outside code update the same views later.
 */
package hu.soltavio.predeem.order.accepted.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.adapter.CartItemAdapter;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.order.accepted.callback.OrderDetailsCallback;
import hu.soltavio.predeem.utils.PlaceUtils;
import hu.soltavio.predeem.utils.PriceUtils;

import java.text.ParseException;

public class OrderDetailsView {
    /**
     * Taken from the container in the constructor and used only to build the alert dialog.
     */
    private final Context context;
    /**
     * Replaced by a new adapter on every populateFields call.
     */
    private CartItemAdapter adapter;
    private OrderDetailsCallback callback;
    /**
     * Assigned in initBottomSheet, which the constructor always runs, so it is set once
     * construction finishes.
     */
    private BottomSheetBehavior behavior;
    private View view;
    private Resources resources;

    @BindView(R.id.bottomSheetHeading)
    View peek;

    @BindView(R.id.bottomSheetLayout)
    View bottomSheet;

    @BindView(R.id.take_out_time)
    TextView takeoutTime;

    @BindView(R.id.selected_takeover_time)
    TextView selectedTime;

    @BindView(R.id.price)
    TextView price;

    @BindView(R.id.place_type)
    TextView placeType;

    @BindView(R.id.distance)
    TextView distance;

    @BindView(R.id.place_name)
    TextView placeName;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.takeover_time)
    TextView takeoverTime;

    @BindView(R.id.details_button)
    Button detailsButton;

    @BindView(R.id.arrive_soon_button)
    Button arriveSoon;

    @BindView(R.id.can_pickup_sooner)
    Button canPickupSoonerButton;

    @BindView(R.id.takeover_request_layout)
    View takeoverDetailsLayout;

    @BindView(R.id.takeover_comment)
    TextView comment;

    @BindView(R.id.card_payment_layout)
    View cardPaymentLayout;

    @BindView(R.id.exact_payment_layout)
    View exactPaymentLayout;

    @BindView(R.id.late_order)
    TextView lateView;

    @BindView(R.id.pickup_comment)
    TextView pickupComment;

    @BindView(R.id.order_for_tomorrow)
    TextView orderForTomorrow;

    @BindView(R.id.cancel_order)
    View cancelButton;

    @BindView(R.id.order_number)
    TextView orderNumber;

    @BindView(R.id.main_layout)
    View mainLayout;

    @BindView(R.id.progress_bar)
    View progressBar;

    /**
     * Binding must happen before initBottomSheet, because bottomSheet and the buttons used by its
     * listener are filled by ButterKnife.bind. The layout is inflated with attachToRoot false, so
     * the caller must add getView() to a parent itself.
     */
    public OrderDetailsView(LayoutInflater inflater, OrderDetailsCallback callback, ViewGroup container, Resources resources) {
        this.callback = callback;
        this.resources = resources;

        context = container.getContext();

        view = inflater.inflate(R.layout.controller_order_details, container, false);
        ButterKnife.bind(this, view);
        initBottomSheet();
    }

    public View getView() {
        return view;
    }

    /**
     * Any state other than expanded, such as collapsed, dragging or settling, shows the details
     * button and hides arrive-soon. Expanded does the reverse. Sliding is ignored.
     */
    private void initBottomSheet() {
        behavior = BottomSheetBehavior.from(bottomSheet);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    arriveSoon.setVisibility(View.VISIBLE);
                    detailsButton.setVisibility(View.GONE);
                } else {
                    detailsButton.setVisibility(View.VISIBLE);
                    arriveSoon.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {

            }
        });
    }

    /**
     * Expanding the sheet makes its state listener swap this button for the arrive-soon button.
     */
    @OnClick(R.id.details_button)
    public void onDetailsClick() {
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @OnClick(R.id.cancel_order)
    public void onCancelClick() {
        callback.cancelOrder();
    }

    @OnClick(R.id.late_order)
    public void onLateClicked() {
        callback.late();
    }

    /**
     * The first tag of the place is shown as its type, so place.getTags() must be non-empty or
     * get(0) throws. If formatting the delivery date throws ParseException, the today check is
     * skipped and orderForTomorrow keeps its previous visibility. Any requested date that is not
     * today, not only tomorrow, shows the tomorrow notice.
     */
    public void populateFields(Order order, Place place) {
        progressBar.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);

        orderNumber.setText(view.getContext().getString(R.string.order_number, order.getOrderNumber()));
        takeoutTime.setText(resources.getString(R.string.order_time, place.getOrderTimeReadable()));
        try {
            takeoverTime.setText(order.getDeliveryDateReadable());
            if (DateUtils.isToday(order.getRequestedDeliveryDate().getTime())) {
                orderForTomorrow.setVisibility(View.GONE);
            } else {
                orderForTomorrow.setVisibility(View.VISIBLE);
            }
        } catch (ParseException e) {
            takeoverTime.setText("N/A");
            e.printStackTrace();
        }

        // The same formatted delivery date is shown a second time in the selected-time label, with
        // its own "N/A" fallback.
        try {
            selectedTime.setText(order.getDeliveryDateReadable());
        } catch (ParseException e) {
            selectedTime.setText("N/A");
            e.printStackTrace();
        }
        setLayoutVisibility(takeoverDetailsLayout, order.isTakeOut());
        comment.setText(order.getComment());
        // The total comes only from the order items. The fee rows added to the adapter below are
        // not included in it.
        price.setText(resources.getString(R.string.only_price, calculatePrice(order, place), place.getCurrency()));

        placeType.setText(place.getTags().get(0));
        distance.setText(PlaceUtils.getDistanceText(place));
        placeName.setText(place.getName());
        // A fresh adapter is built from the order's items and currency. Optional fee rows are
        // appended before it is attached to the RecyclerView.
        adapter = new CartItemAdapter(order.getItems(), resources, false, order.getCurrency(), place.shouldHaveDecimalPlaces());
        // The takeout fee row needs both a takeout order and an assisted pickup fee on the place.
        // The pickup comment is only updated for takeout orders; otherwise its visibility is left
        // as it was.
        if (order.isTakeOut()) {
            if (place.getAssistedPickupFee() != null) {
                adapter.addTakeOutPrice(new OrderItem(place, place.getAssistedPickupFee().getName(), place.getTakeoutPrice(), "takeoutPrice"));
            }

            if (TextUtils.isEmpty(place.getPickupComment())) {
                pickupComment.setVisibility(View.GONE);
            } else {
                pickupComment.setText(place.getPickupComment());
                pickupComment.setVisibility(View.VISIBLE);
            }
        }
        // The extra fee row takes its name from the place and its amount from the order, so both
        // must be non-null.
        if (order.getExtraFee() != null && place.getExtraFee() != null) {
            adapter.addTakeOutPrice(new OrderItem(place, place.getExtraFee().getName(), order.getExtraFee().doubleValue(), "extraFee"));
        }

        recyclerView.setAdapter(adapter);

        // Each call that finds an early message adds another 64 to the current peek height, so the
        // extra button fits in the collapsed sheet.
        if (order.getEarlyMessage() != null) {
            canPickupSoonerButton.setText(order.getEarlyMessage());
            canPickupSoonerButton.setVisibility(View.VISIBLE);
            behavior.setPeekHeight(behavior.getPeekHeight() + 64);
        }

        // Cancelling is hidden when the place forbids cancellation of accepted orders.
        if (place.getUncancellableOrderAfterAccept()) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    private void setLayoutVisibility(View layout, boolean show) {
        if (show) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Sums number times price over every order item, then passes the sum to
     * PriceUtils.floorToCents. For example, items 2 × 1.50 and 1 × 0.99 give 3.99 before that
     * call. An order with no items gives 0.
     */
    private double calculatePrice(Order order, Place place) {
        double total = 0;
        for (OrderItem item : order.getItems()) {
            total += item.getNumber() * item.getPrice();
        }
        return PriceUtils.floorToCents(total);
    }

    @OnClick(R.id.arrive_soon_button)
    public void onArriveSoonClick() {
        callback.arriveSoon();
    }

    @OnClick(R.id.fab)
    public void onNavigateClick() {
        callback.startNavigation();
    }


    /**
     * Restyles the arrive-soon button as a confirmation and disables it, so the notification
     * cannot be sent again from this button.
     */
    public void onArriveSoonSuccess() {
        arriveSoon.setBackgroundColor(resources.getColor(R.color.frenchrose));
        arriveSoon.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        arriveSoon.setText(resources.getText(R.string.notified_soon_there));
        arriveSoon.setCompoundDrawablesWithIntrinsicBounds(R.drawable.white_tick, 0, 0, 0);
        arriveSoon.setEnabled(false);
    }

    /**
     * OK calls callback.deleteOrder() and then dismisses the dialog. Cancel only dismisses it.
     */
    public void showAlert() {
        new AlertDialog.Builder(this.context)
                .setTitle(R.string.warning)
                .setMessage(R.string.delivery_less_than_an_hour)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.deleteOrder();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Refreshes both time labels from the updated order. A single parse failure sets both labels
     * to "N/A". The tomorrow notice is not re-evaluated here.
     */
    public void onLateAccepted(Order order) {
        try {
            takeoverTime.setText(order.getDeliveryDateReadable());
            selectedTime.setText(order.getDeliveryDateReadable());
        } catch (ParseException e) {
            takeoverTime.setText("N/A");
            selectedTime.setText("N/A");
            e.printStackTrace();
        }
    }
}
