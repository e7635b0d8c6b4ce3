/*
 * Shows the cart, checks it against the place's current menu, asks the server for the earliest
 * order slot and places the order. onCreateView injects the dependencies, may swap in the favorite
 * cart, registers for cart updates, then starts getPlaceDetails and getFirstAvailableTimeSlot;
 * each onCartUpdated callback reruns the slot query. order builds an OrderRequest from the cart
 * and the view. A successful non-Barion order goes straight to orderPlaced; a Barion order passes
 * through checkPaymentState, a WebViewActivity and paymentFinished, and removeOrder runs when the
 * payment state is not usable. orderPlaced makes the pending-order screen the router root, marks
 * the cart pending, saves it and may set up geofences.
 */
package hu.soltavio.predeem.cart.controller;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.callback.CartCallback;
import hu.soltavio.predeem.cart.component.DaggerCartComponent;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.cart.utils.CartUpdateListener;
import hu.soltavio.predeem.cart.view.CartView;
import hu.soltavio.predeem.geofence.GeofenceHelper;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.BasketItem;
import hu.soltavio.predeem.model.Category;
import hu.soltavio.predeem.model.InvoiceDetails;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.model.OrderStatus;
import hu.soltavio.predeem.model.Place;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.order.pending.controller.OrderPendingController;
import hu.soltavio.predeem.retrofit.callback.LogoutResponseListener;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.request.OrderRequest;
import hu.soltavio.predeem.retrofit.request.PaymentType;
import hu.soltavio.predeem.retrofit.response.BarionPaymentStatus;
import hu.soltavio.predeem.retrofit.response.BaseResponse;
import hu.soltavio.predeem.retrofit.response.EarliestPossibleTimeResponse;
import hu.soltavio.predeem.retrofit.response.OrderResponse;
import hu.soltavio.predeem.retrofit.response.PaymentStatusResponse;
import hu.soltavio.predeem.utils.PaymentDialog;
import hu.soltavio.predeem.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class CartController extends Controller implements CartCallback, CartUpdateListener {

  private static final String TAG = CartController.class.getName();

  /**
   * Bundle key for the flag written by newInstance and read back by the constructor.
   */
  private static final String FAVORITE_CART = "FAVORITE_CART";

  /**
   * Request code for the payment WebViewActivity; onActivityResult matches it.
   */
  private static final int PAYMENT_REQUEST_CODE = 2;

  /**
   * Minimum gap between two accepted calls to order.
   */
  private static final int ORDER_MINIMUM_DELAY_IN_MILLIS = 5000;

  /**
   * Request code for the location permission request; onRequestPermissionsResult matches it.
   */
  private static final int LOCATION_REQUEST = 1;

  private CartView cartView;

  /**
   * When true, onCreateView replaces the injected cart with the one returned by
   * preferences.getFavoriteCart().
   */
  private boolean useFavoriteCart;

  /**
   * Time of the last accepted order attempt. Starting at 0 makes the first call pass the delay
   * check.
   */
  private long lastOrderInMillis = 0;

  @Inject
  Network network;

  @Inject
  Resources resources;

  @Inject
  Preferences preferences;

  @Inject
  Cart cart;

  @Inject
  GeofenceHelper geofenceHelper;

  /**
   * Kept from the last order call so the retry button of the payment error dialog can resend with
   * the same details; null means none were given.
   */
  private InvoiceDetails invoiceDetails = null;

  /**
   * Reads the flag from args, so a controller built without the key gets false.
   */
  public CartController(Bundle args) {
    super(args);
    this.useFavoriteCart = args.getBoolean(FAVORITE_CART);
  }

  public static CartController newInstance(boolean useFavoriteCart) {
    Bundle bundle = new Bundle();
    bundle.putBoolean(FAVORITE_CART, useFavoriteCart);
    return new CartController(bundle);
  }

  @NonNull
  @Override
  protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    // Injection must run before any field is used below; the component combines the application's
    // cart base component and app component.
    DaggerCartComponent.builder().cartBaseComponent(
        ((PreDeemApplication) getActivity().getApplication()).getCartBaseComponent())
        .appComponent(
            ((PreDeemApplication) getActivity().getApplication()).getAppComponent()).build()
        .inject(this);

    cartView = new CartView(inflater, this, container, resources);
    // The favorite cart is first saved as the current cart, then the field is pointed at the
    // favorite cart from preferences instead of the injected one.
    if (useFavoriteCart) {
      preferences.saveCart(preferences.getFavoriteCart());
      cart = preferences.getFavoriteCart();
      cart.setResources(getResources());
    }
    // Set once the field holds the cart this screen orders from, the favorite one included.
    cart.setListener(this);
    // Both requests start at once; the view is only initialised when the place details arrive.
    getPlaceDetails(cart.getPlace().getId());
    getFirstAvailableTimeSlot();
    return cartView.getView();
  }

  private void getFirstAvailableTimeSlot() {
    network.getFirstAvailableTimeSlot(getBasketItems(), cart.getPlace().getId(),
        new RetrofitCallback<>(new ResponseListener<EarliestPossibleTimeResponse>() {

          @Override
          public void onSuccess(EarliestPossibleTimeResponse response) {
            // The checks run in this order: order not possible, shop not open, both queues
            // non-empty, and otherwise a product error naming the product from the response.
            if (response.getOrderNotPossible()) {
              cartView.showOrderNotPossibleDialog();
            } else if (response.getShopNotOpen()) {
              cartView.showShopNotOpenDialog();
            } else if (response.getCurrentQueue() != null && response.getCurrentQueue().size() > 0
                && response.getNextQueue() != null && response.getNextQueue().size() > 0) {
              cartView.initOrderTimes(response);
            } else {
              cartView.showProductErrorDialog(response.getProductName());
            }
          }

          @Override
          public void onFailure(Throwable throwable) {
            cartView.showErrorDialog(throwable);
          }

          @Override
          public void onServerError(String message) {
            cartView.showErrorDialog(message);
          }
        }));
  }

  /**
   * Flattens the cart into basket items one level deep: a top-level item always gets a list, empty
   * when it has no subproducts, while each subproduct gets null. Example: an item with 2
   * subproducts becomes one BasketItem holding 2 child BasketItems.
   */
  private List<BasketItem> getBasketItems() {
    List<BasketItem> basketItems = new ArrayList<>();
    for (OrderItem orderItem : cart.getItemsAsList()) {
      List<BasketItem> subItems = new ArrayList<>();
      if (orderItem.getSubproducts() != null) {
        for (OrderItem subproduct : orderItem.getSubproducts()) {
          subItems.add(new BasketItem(subproduct.getId(), subproduct.getNumber(), null));
        }
      }
      basketItems.add(new BasketItem(orderItem.getId(), orderItem.getNumber(), subItems));
    }
    return basketItems;
  }

  /**
   * The host activity is cast to MapsActivity for the listener, so this screen needs that
   * activity. A server error is ignored, and the view then stays uninitialised.
   */
  private void getPlaceDetails(String selectedPlaceId) {
    network.getPlaceById(selectedPlaceId,
        new RetrofitCallback<>(new LogoutResponseListener<Place>((MapsActivity) getActivity()) {
          @Override
          public void onSuccess(Place selectedPlace) {
            // Pruning runs before setPlace so the cart is checked against the menu just loaded;
            // the pruned cart is then saved and shown.
            List<OrderItem> removed = checkProducts(selectedPlace.getItems());
            if (removed.size() != 0) {
              showRemovedItems(removed);
            }
            cart.setPlace(selectedPlace);
            preferences.saveCart(cart);
            cartView.init(cart, preferences);
          }

          @Override
          public void onServerError(String message) {

          }
        }));
  }

  /**
   * Lists the removed names one per line; pressing OK stores the pruned cart as the favorite cart.
   */
  private void showRemovedItems(List<OrderItem> removed) {
    StringBuilder builder = new StringBuilder();
    builder.append(getActivity().getString(R.string.following_items_are_not_available));
    for (OrderItem item : removed) {
      builder.append("\n");
      builder.append(item.getName());
    }
    new AlertDialog.Builder(getActivity()).setTitle(R.string.alert)
        .setMessage(builder.toString())
        .setNeutralButton(R.string.ok, (dialog, which) -> preferences.saveFavoriteCart(cart))
        .show();
  }

  // Removes cart items that the place no longer offers; custom orders are always kept.
  private List<OrderItem> checkProducts(List<Category> categories) {
    List<Product> products = new ArrayList<>();
    List<OrderItem> removedItems = new ArrayList<>();
    for (Category category : categories) {
      products.addAll(category.getProducts());
    }
    for (OrderItem item : cart.getItemsAsList()) {
      boolean found = false;
      for (Product product : products) {
        // Ids are compared for equality with each product id; an id containing custom_order
        // matches on the first product checked.
        if (item.getId().equals(product.getId()) || item.getId().contains("custom_order")) {
          found = true;
          break;
        }
      }
      if (!found) {
        removedItems.add(item);
        // Removal goes through the items map by id.
        cart.getItems().remove(item.getId());
      }
    }
    return removedItems;
  }

  @Override
  protected void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);
    // The cart outlives this screen, so the controller does not listen on.
    cart.removeListener(this);
  }

  @Override
  public void collapse() {
    // Closing the cart pops this controller off the router.
    getRouter().popCurrentController();
  }

  @Override
  public void order(final boolean hasBarionError, final InvoiceDetails invoiceDetails) {
    // Stored before the delay check, so the retry dialog reuses these details even when this
    // attempt is rejected.
    this.invoiceDetails = invoiceDetails;
    // The progress dialog is dismissed on every path below, including the rejection branch.
    ProgressDialog dialog =
        ProgressDialog.show(getActivity(), "", getActivity().getResources().getString(
            R.string.order_pending), true);
    Calendar calendar = Calendar.getInstance();
    long currentTime = calendar.getTimeInMillis();
    // Orders placed again within the minimum delay are rejected
    if (lastOrderInMillis + ORDER_MINIMUM_DELAY_IN_MILLIS < currentTime) {
      lastOrderInMillis = currentTime;
      final OrderRequest order = createOrder(hasBarionError);
      order.setInvoiceDetails(invoiceDetails);
      // The extra message goes into the request and into preferences, along with the comment and
      // the card number taken from the built request.
      order.setExtraMessage(cartView.getExtraMessage());
      preferences.saveComment(cartView.getComment());
      preferences.saveExtraMessage(cartView.getExtraMessage());
      preferences.setCustomerCardNumber(order.getCustomerCardNumber());

      if (invoiceDetails != null) {
        preferences.saveInvoiceDetails(invoiceDetails);
      }
      network.placeOrder(order,
          new RetrofitCallback<>(new LogoutResponseListener<OrderResponse>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(final OrderResponse orderResponse) {
              dialog.dismiss();
              // A successful response either starts the Barion status check with the gateway URL
              // or completes the order at once. The ordered-while-closed notice is shown in
              // addition to that.
              if (orderResponse.isSuccess()) {
                if (order.getPaymentType() == PaymentType.BARION) {
                  checkPaymentState(orderResponse.getGatewayUrl());
                } else {
                  orderPlaced();
                }
                if (orderResponse.isOrderedWhileClosed()) {
                  showOrderedWhileClosedDialog();
                }
              } else {
                // A failed Barion order with no message gets the payment error dialog with the
                // removal flag set; any other failure shows the server message.
                if (order.getPaymentType() == PaymentType.BARION &&
                    orderResponse.getMessage() == null) {
                  showPaymentErrorDialog(true);
                } else {
                  showOrderErrorDialog(orderResponse.getMessage());
                }
              }
            }

            @Override
            public void onServerError(String message) {
              Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
              dialog.dismiss();
            }

            @Override
            public void onFailure(Throwable throwable) {
              Toast.makeText(getActivity(),
                  getResources().getString(R.string.order_error_message),
                  Toast.LENGTH_SHORT
              ).show();
              dialog.dismiss();
            }
          })
      );
    } else {
      dialog.dismiss();
      new AlertDialog.Builder(getActivity()).
          setTitle(R.string.cant_place_the_order)
          .setMessage(R.string.order_window_expired)
          .setPositiveButton(R.string.ok, ((dialogInterface, i) -> {
            dialogInterface.dismiss();
          })).show();
    }
  }

  private void showOrderedWhileClosedDialog() {
    new AlertDialog.Builder(getActivity()).
        setTitle(R.string.alert)
        .setMessage(R.string.ordered_while_closed_message)
        .setNeutralButton(R.string.ok, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
          }
        }).show();
  }

  /**
   * Prepared with a URL opens the payment web view; Prepared without a URL shows the error without
   * removing the order. Reserved goes on to paymentFinished. Any other status, an unsuccessful
   * response or a server error shows the error and removes the order.
   */
  private void checkPaymentState(final String gatewayUrl) {
    network.checkPaymentStatus(new RetrofitCallback<>(new LogoutResponseListener<PaymentStatusResponse>((MapsActivity) getActivity()) {

      @Override
      public void onSuccess(PaymentStatusResponse response) {
        if (response.isSuccess()) {
          if (response.getPaymentStatus() == BarionPaymentStatus.Prepared) {
            if (gatewayUrl != null) {
              Intent intent = new Intent(getActivity(), WebViewActivity.class);
              intent.putExtra(WebViewActivity.URL, gatewayUrl);
              startActivityForResult(intent, PAYMENT_REQUEST_CODE);
            } else {
              showPaymentErrorDialog(false);
            }
          } else if (response.getPaymentStatus() == BarionPaymentStatus.Reserved) {
            paymentFinished();
          } else {
            showPaymentErrorDialog(true);
            removeOrder();
          }
        } else {
          showPaymentErrorDialog(true);
          removeOrder();
        }
      }

      @Override
      public void onServerError(String message) {
        showPaymentErrorDialog(true);
        removeOrder();
      }
    }));
  }

  /**
   * Creates zones concentric geofences sharing one centre, and only when fine location is granted.
   * Example: radius 300 and 3 zones give radii 100, 200 and 300 with ids placeId_1 to placeId_3.
   * Zero zones creates none.
   */
  private void createGeofence(double latitude, double longitude, float radius, int zones,
      String placeId, long expiration) {
    if (ActivityCompat.checkSelfPermission(getActivity(),
        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
      for (int i = 1; i <= zones; i++) {
        geofenceHelper.createGeofence(latitude, longitude,
            (radius * i) / zones, placeId + "_" + i, expiration);
      }
    }

  }

  /**
   * hasBarionError is true when the order comes from the retry button of the payment error dialog.
   */
  private OrderRequest createOrder(boolean hasBarionError) {
    return new OrderRequest(cart.getItemsAsList(), cartView.isTakeOut(),
        cartView.getComment(),
        cart.getPlace().getId(), cartView.getDeliveryDate(),
        cartView.getPaymentType(), hasBarionError,
        cart.getExtraFee(), cart.getAssistedPickupFee());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the payment result is handled: RESULT_OK is confirmed through paymentFinished, and any
    // other result removes the order.
    switch (requestCode) {
      case PAYMENT_REQUEST_CODE:
        if (resultCode == Activity.RESULT_OK) {
          paymentFinished();
        } else {
          removeOrder();
        }
        break;
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Rechecks the status after the web view; only a successful response with Reserved completes the
   * order, and every other outcome removes the order before showing the error.
   */
  private void paymentFinished() {
    network.checkPaymentStatus(new RetrofitCallback<>(new ResponseListener<PaymentStatusResponse>() {

      @Override
      public void onSuccess(PaymentStatusResponse response) {
        if (response.isSuccess() && response.getPaymentStatus() == BarionPaymentStatus.Reserved) {
          showSuccessDialog();
          orderPlaced();
        } else {
          removeOrder();
          showPaymentErrorDialog(true);
        }
      }

      @Override
      public void onFailure(Throwable throwable) {
        removeOrder();
        showPaymentErrorDialog(true);
      }

      @Override
      public void onServerError(String message) {
        removeOrder();
        showPaymentErrorDialog(true);
      }
    }));
  }

  /**
   * setRoot replaces the whole back stack with the pending screen. The cart is marked pending and
   * saved after that.
   */
  private void orderPlaced() {
    showSaveFavoriteCartAlert(cart);
    getRouter().setRoot(
        RouterTransaction.with(OrderPendingController.newInstance())
            .pushChangeHandler(new VerticalChangeHandler(500))
    );
    cart.setStatus(OrderStatus.PENDING);
    preferences.saveCart(cart);
    // Geofences are only built when the place gives a positive distance; the expiry of 32 hours is
    // 115,200,000 ms.
    if (cart.getPlace().getMaximumGeofenceDistance() > 0) {
      createGeofence(cart.getPlace().getLatitude(), cart.getPlace().getLongitude(),
          (float) cart.getPlace().getMaximumGeofenceDistance(),
          cart.getPlace().getNumberOfGeofenceZones(),
          cart.getPlace().getId(), 32 * 60 * 60 * 1000);
    }
  }

  /**
   * The parameter shadows the field; callers pass the same cart.
   */
  private void showSaveFavoriteCartAlert(Cart cart) {
    new AlertDialog.Builder(getActivity())
        .setTitle(R.string.payment_success_title)
        .setMessage(R.string.should_we_save_your_favorite_cart)
        .setPositiveButton(R.string.save_favorite_cart, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            preferences.saveFavoriteCart(cart);
          }
        })
        .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {

          }
        })
        .show();
  }

  /**
   * Asks the server to drop the last order; the result is ignored either way.
   */
  private void removeOrder() {
    network.removeLastOrder(new RetrofitCallback<>(new LogoutResponseListener<BaseResponse>((MapsActivity) getActivity()) {
      @Override
      public void onSuccess(BaseResponse response) {

      }

      @Override
      public void onServerError(String message) {

      }
    }));
  }

  /**
   * The flag is passed through to PaymentDialog.
   */
  private void showPaymentErrorDialog(boolean isOrderRemoveNeeded) {
    final PaymentDialog dialog = new PaymentDialog(getActivity(),
        R.string.payment_error_title,
        resources.getString(R.string.payment_error_message),
        R.drawable.ic_payment_failure,
        R.string.ok,
        isOrderRemoveNeeded);
    dialog.setPositiveButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.setRetryButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Retry goes back through order, so a retry within 5000 ms of the last accepted attempt
        // gets the rejection dialog.
        order(true, invoiceDetails);
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  /**
   * Shows the server's message under the order error title.
   */
  private void showOrderErrorDialog(String message) {
    final PaymentDialog dialog = new PaymentDialog(getActivity(),
        R.string.order_error_title,
        message,
        R.drawable.ic_payment_failure,
        R.string.ok,
        false);
    dialog.setPositiveButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  private void showSuccessDialog() {
    final PaymentDialog dialog = new PaymentDialog(getActivity(),
        R.string.payment_success_title,
        resources.getString(R.string.payment_success_message),
        R.drawable.ic_payment_success,
        R.string.ok,
        false);
    dialog.setPositiveButtonListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dialog.dismiss();
      }
    });
    dialog.show();
  }

  @Override
  public boolean checkPermission() {
    // The request is made only when neither fine nor coarse location is granted; the method then
    // returns false and the answer arrives in onRequestPermissionsResult. If either is granted, it
    // returns true.
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(getActivity(), new String[]{
              Manifest.permission.ACCESS_COARSE_LOCATION,
              Manifest.permission.ACCESS_FINE_LOCATION},
          LOCATION_REQUEST);
      return false;
    }
    return true;
  }

  @Override
  public boolean isNextDay(Date date) {
    // True for any date less than 24 hours ahead, past dates included. Example: 2 hours ahead
    // gives true, 30 hours ahead gives false.
    long difference = date.getTime() - System.currentTimeMillis();
    if (difference < 24 * 60 * 60 * 1000) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public boolean isSameDay(Date date) {
    // isToday compares against the device's current calendar day.
    return DateUtils.isToday(date.getTime());
  }

  @Override
  public void onBackPressed() {
    // Back handling is delegated to the host activity.
    getActivity().onBackPressed();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode,
      String[] permissions,
      int[] grantResults) {
    switch (requestCode) {
      case LOCATION_REQUEST:
        // A single granted entry is enough; the view is notified once and the loop ends.
        if (grantResults.length > 0) {
          for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
              cartView.onPermissionGranted();
              return;
            }
          }
        }
        break;
    }
  }

  @Override
  public void onCartUpdated() {
    // Refetches the earliest slot so it matches the current basket after each change.
    getFirstAvailableTimeSlot();
  }
}
