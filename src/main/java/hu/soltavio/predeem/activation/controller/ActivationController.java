/*
 * Runs the account activation screen: it builds the view, gets the network and preference objects
 * injected, and reacts to the view's two actions. Submitting a code sends it over the network. An
 * accepted answer marks the account activated and makes home the new root, while a rejected answer
 * or a failure shows an error on the view. Reporting that no code arrived clears the stored user
 * info, the activation flag and the access token, then makes login the root. Injection happens in
 * onCreateView, so the network and preference fields are null until the view has been created.
 */
package hu.soltavio.predeem.activation.controller;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.activation.callback.ActivationCallback;
import hu.soltavio.predeem.activation.di.DaggerActivationComponent;
import hu.soltavio.predeem.activation.view.ActivationView;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.login.controller.LoginController;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.BaseResponse;

import javax.inject.Inject;

public class ActivationController extends Controller implements ActivationCallback {
    private final static String TAG = ActivationController.class.getName();
    @Inject
    Network network;

    @Inject
    Preferences preferences;

    private ActivationView view;

    public ActivationController(Bundle args) {
        super(args);
    }

    /**
     * Passes an empty bundle, so the controller reads no arguments.
     */
    public static ActivationController newInstance() {
        Bundle bundle = new Bundle();
        return new ActivationController(bundle);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        view = new ActivationView(inflater, this, container);

        // Injection runs after the view is built and before any click can reach the network or
        // preferences fields.
        DaggerActivationComponent.builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
                .build()
                .inject(this);

        return view.getView();
    }

    @Override
    public void onActivateClick(String activationCode) {
        network.activate(activationCode, new RetrofitCallback<>(new ResponseListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                // An answer that comes after the screen has gone with its activity is dropped.
                if (getActivity() == null) {
                    return;
                }
                LoginController.hideKeyboard(getActivity());
                // isSuccess separates a server-side rejection, which shows the activation error,
                // from transport failures, which arrive in onFailure instead.
                if (response.isSuccess()) {
                    preferences.setActivated(true);
                    // setRoot replaces the back stack, so Back from home cannot return to this
                    // screen.
                    getRouter().setRoot(RouterTransaction.with(new HomeController())
                            .pushChangeHandler(new VerticalChangeHandler()));
                } else {
                    view.setError(getActivity().getString(R.string.activation_error));
                }
            }

            @Override
            public void onFailure(Throwable t) {
                // Transport failures show the network error. The screen stays as it is.
                Log.d(TAG, "onFailure: " + t.getMessage());
                if (getActivity() != null) {
                    view.setError(getActivity().getString(R.string.network_error));
                }
            }

            @Override
            public void onServerError(String message) {
                if (getActivity() != null) {
                    view.setError(getActivity().getString(R.string.activation_error));
                }
            }
        }));
    }

    @Override
    public void onActivationCodeNotReceivedClicked() {
        // User info, activation flag and token are all cleared before login becomes the root.
        preferences.putUserInfo(null, null);
        preferences.setActivated(false);
        preferences.putAccessToken(null);
        // After the pop, setRoot leaves login as the only controller on the stack.
        getRouter().popCurrentController();
        getRouter().setRoot(RouterTransaction.with(new LoginController())
                .pushChangeHandler(new FadeChangeHandler()));
    }
}
