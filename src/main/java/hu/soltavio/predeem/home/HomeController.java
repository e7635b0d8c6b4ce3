/*
 * Shows the home screen and sends VIP codes to the server. onCreateView injects network and
 * preferences, settles on a HomeControllerCallback, then builds a HomeView that calls sendVipCode
 * when the send button is tapped. A successful send asks the callback to reload places, shows a
 * success dialog, collapses the bottom sheet and clears the code field. Any failure shows an error
 * dialog instead. Injection must happen before the view exists, because sendVipCode reads both
 * injected fields.
 */
package hu.soltavio.predeem.home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.maps.HomeControllerCallback;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.BaseResponse;

import javax.inject.Inject;

public class HomeController extends Controller implements HomeCallback {

    @Inject
    Network network;

    @Inject
    Preferences preferences;

    private HomeView homeView;

    /**
     * This stays null unless it is given to the constructor or taken from a MapsActivity host, so
     * sendVipCode checks it before use.
     */
    private HomeControllerCallback callback;

    /**
     * Leaves callback null. onCreateView can still fill it from the host activity.
     */
    public HomeController() {
    }

    public HomeController(HomeControllerCallback callback) {
        this.callback = callback;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        DaggerHomeComponent.builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
                .cartBaseComponent(((PreDeemApplication) getActivity().getApplication()).getCartBaseComponent())
                .build().inject(this);
        // The activity is known only once the controller is attached, so a controller made
        // without a callback takes its host here.
        if (callback == null && getActivity() instanceof MapsActivity) {
            callback = (HomeControllerCallback) getActivity();
        }
        homeView = new HomeView(inflater, this, container);
        return homeView.getView();
    }

    private void showSuccess() {
        showAlert(R.string.vip_code_success);
    }

    private void showError() {
        showAlert(R.string.vip_code_error);
    }

    /**
     * Uses getActivity() as the dialog context. A network result that arrives after the activity
     * has gone shows nothing.
     */
    private void showAlert(int resourceId) {
        if (getActivity() == null) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage(resourceId)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    @Override
    public void sendVipCode(String vipCode) {
        // The device id from preferences is sent along with the code. The listener separates a
        // successful response, a transport failure and an error reported by the server.
        network.sendVipCode(vipCode, preferences.getDeviceId(), new RetrofitCallback<>(new ResponseListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (callback != null) {
                    callback.reloadPlaces();
                }
                // homeView is the view made in onCreateView. Clearing the field after collapsing
                // leaves it empty for the next code.
                showSuccess();
                homeView.collapseBottomSheet();
                homeView.vipCode.setText("");
            }

            @Override
            public void onFailure(Throwable t) {
                showError();
            }

            @Override
            public void onServerError(String error) {
                // A server error gets the same dialog as a transport failure, and the error text
                // itself is not shown.
                showError();
            }
        }));
    }
}
