/*
 * Drives the login screen: it injects preferences and network access, then builds a LoginView that
 * calls back into onLoginClick. A click sends the form data, a stored device id and the device
 * model to the network layer. On success the response's activation flag and access token are
 * saved, and the router is rooted at the activation screen or the home screen depending on that
 * saved flag. On failure or server error the form is shown again. Preferences is shared state,
 * read both when building the request and when choosing the next screen.
 */
package hu.soltavio.predeem.login.controller;

import android.app.Activity;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.VerticalChangeHandler;

import hu.soltavio.predeem.activation.controller.ActivationController;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.home.HomeController;
import hu.soltavio.predeem.login.callback.LoginCallback;
import hu.soltavio.predeem.login.di.component.DaggerLoginComponent;
import hu.soltavio.predeem.login.view.LoginView;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.LoginResponse;
import hu.soltavio.predeem.utils.DeviceId;

import java.util.Date;

import javax.inject.Inject;

public class LoginController extends Controller implements LoginCallback {
    private static final String TAG = LoginController.class.getName();
    /**
     * Both injected fields are package-visible because the members injector in this package
     * assigns them directly, and they stay null until onCreateView runs the injection.
     */
    @Inject
    Preferences preferences;
    @Inject
    Network network;
    private LoginView loginView;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Injection must run before any click can reach onLoginClick, which uses both fields, and
        // it needs a non-null activity whose application is a PreDeemApplication.
        DaggerLoginComponent.builder()
                .appComponent(((PreDeemApplication) getActivity().getApplication())
                        .getAppComponent())
                .build().inject(this);
        loginView = new LoginView(inflater, this, container);
        return loginView.getView();
    }

    /**
     * Reads the activation flag, so it picks the right screen only after onSuccess has stored the
     * flag from the response: not activated goes to activation with a fade, activated goes home
     * with a vertical slide.
     */
    private RouterTransaction getRouterTransaction() {
        if (!preferences.isActivated()) {
            return RouterTransaction.with(ActivationController.newInstance())
                    .pushChangeHandler(new FadeChangeHandler());
        }
        return RouterTransaction.with(new HomeController())
                .pushChangeHandler(new VerticalChangeHandler());
    }

    @Override
    public void onLoginClick(final String email, String nickname, Date birthDate) {
        network.login(email, nickname, birthDate, getDeviceId(), getDeviceName(),
                new RetrofitCallback<>(new ResponseListener<LoginResponse>() {
                    @Override
                    public void onSuccess(LoginResponse item) {
                        hideKeyboard(getActivity());
                        preferences.putUserInfo(nickname, email);
                        preferences.setActivated(item.isIsActivated());
                        preferences.putAccessToken(item.getAccessToken());
                        getRouter().popCurrentController();
                        getRouter().setRoot(getRouterTransaction());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Log.d(TAG, "onFailure: " + t.getMessage());
                        // Both error paths only bring the form back, because LoginView switched to
                        // the loading state before calling in here.
                        loginView.hideLoading();
                    }

                    @Override
                    public void onServerError(String message) {
                        loginView.hideLoading();
                    }
                }));
    }

    private String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Generates the id on first use and saves it, so every later call returns the same stored
     * value.
     */
    private String getDeviceId() {
        if (preferences.getDeviceId() == null) {
            preferences.saveDeviceId(DeviceId.generate(getApplicationContext()));
        }
        return preferences.getDeviceId();
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)
                activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View stands in so there is still a view to take a window
        // token from.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
