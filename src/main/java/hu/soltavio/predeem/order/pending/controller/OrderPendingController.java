/*
 * Shows the user's pending order and lets them cancel it. On view creation the controller injects
 * its cart, preferences and network, inflates OrderPendingView with itself as callback, hides the
 * MapsActivity list button and fetches orders, and the last order in the list fills the view. The
 * view's cancel tap comes back through cancelOrder, which asks for confirmation in a dialog before
 * removeOrder calls the server. An empty order list and a confirmed cancellation both end in
 * popController. It restores the list button, empties and saves the cart, and replaces the whole
 * back stack with HomeController.
 */
package hu.soltavio.predeem.order.pending.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.model.Order;
import hu.soltavio.predeem.order.pending.callback.OrderPendingCallback;
import hu.soltavio.predeem.order.pending.di.DaggerOrderPendingComponent;
import hu.soltavio.predeem.order.pending.view.OrderPendingView;
import hu.soltavio.predeem.retrofit.callback.LogoutResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.BaseResponse;

import java.util.List;

import javax.inject.Inject;

public class OrderPendingController extends Controller implements OrderPendingCallback {

    /**
     * Latest order from getOrder; it stays null until that fetch succeeds with a non-empty list.
     */
    private Order order;
    private OrderPendingView view;

    @Inject
    Cart cart;

    @Inject
    Preferences preferences;

    @Inject
    Network network;

    public OrderPendingController(Bundle args) {
        super(args);
    }

    public static OrderPendingController newInstance() {
        Bundle bundle = new Bundle();
        return new OrderPendingController(bundle);
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
        // Injection has to come first, because getOrder below and later popController use cart,
        // preferences and network.
        DaggerOrderPendingComponent
                .builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
                .cartBaseComponent(((PreDeemApplication) getActivity().getApplication()).getCartBaseComponent())
                .build()
                .inject(this);
        view = new OrderPendingView(inflater, this, container);
        // The list button stays hidden while this screen is shown, and popController makes it
        // visible again.
        if (getActivity() instanceof MapsActivity) {
            ((MapsActivity) getActivity()).listButton.setVisibility(View.GONE);
        }
        // The fetch is asynchronous: the view is returned before the order arrives, so view must
        // already be assigned for onSuccess to fill it.
        getOrder();
        return view.getView();
    }

    @Override
    public void cancelOrder() {
        // Reads the order field when Yes is tapped. If the fetch has not finished yet, or failed,
        // removeOrder gets null.
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.alert)
                .setMessage(R.string.are_you_sure_to_cancel_order)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        removeOrder(order);
                    }
                })
                .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                    // This listener is empty, so the dialog just closes and no request is sent.
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    private void getOrder() {
        network.getOrders(new RetrofitCallback<>(new LogoutResponseListener<List<Order>>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(List<Order> data) {
                // With nothing to show, the screen closes straight away and the cart is emptied.
                if (data == null || data.size() == 0) {
                    popController();
                    return;
                }
                // The list's final element becomes the current order; for a list of three orders
                // that is index 2.
                order = data.get(data.size() - 1);
                view.setOrder(order);
            }

            @Override
            public void onServerError(String message) {
                // After this error the order stays null and the screen stays open.
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    private void removeOrder(Order order) {
        // The screen closes only after the server confirms the cancellation. A server error is
        // shown and leaves the user here.
        RetrofitCallback<BaseResponse> callback = new RetrofitCallback<>(new LogoutResponseListener<BaseResponse>((MapsActivity) getActivity()) {
            @Override
            public void onSuccess(BaseResponse data) {
                popController();
            }

            @Override
            public void onServerError(String message) {
                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
            }
        });
        if (order != null) {
            network.cancelOrder(order.getId(), true, callback);
        } else {
            // A null order means none was loaded, so the server drops the user's last order, the
            // one this screen stands for.
            network.removeLastOrder(callback);
        }
    }

    private void popController() {
        if (getActivity() instanceof MapsActivity) {
            ((MapsActivity) getActivity()).listButton.setVisibility(View.VISIBLE);
        }
        // The cart is cleared in memory and then persisted, so the saved copy is empty as well.
        cart.emptyCart();
        preferences.saveCart(cart);
        // setRoot replaces the back stack, so Back cannot return to this screen; 500 is the change
        // handler's duration in milliseconds.
        getRouter().setRoot(RouterTransaction.with(new HomeController()).pushChangeHandler(new VerticalChangeHandler(500)));
    }
}
