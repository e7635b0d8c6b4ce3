/*
 * Registers the device's Firebase push token with the backend. onCreate builds a
 * DaggerPushComponent on top of the application's AppComponent and injects Network and
 * Preferences. onNewToken uses both fields, so it relies on that injection having run first. The
 * token is stored locally and then sent with a device id, which is generated and saved the first
 * time it is needed.
 */
package hu.soltavio.predeem.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.push.di.DaggerPushComponent;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.FirebaseRegistrationResponse;
import hu.soltavio.predeem.utils.DeviceId;

import javax.inject.Inject;

public class FirebaseInstanceService extends FirebaseMessagingService {
    private static final String TAG = FirebaseInstanceService.class.getName();

    @Inject Network network;
    @Inject Preferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        DaggerPushComponent.builder()
                .appComponent(((PreDeemApplication) getApplication()).getAppComponent())
                .build().inject(this);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        preferences.putPushToken(token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        // On success only the server's saved flag is logged; onFailure and onServerError have
        // empty bodies.
        network.registerPush(getDeviceIdentifier(), token, new RetrofitCallback<>(new ResponseListener<FirebaseRegistrationResponse>() {
            @Override
            public void onSuccess(FirebaseRegistrationResponse response) {
                Log.d(TAG, "onSuccess: " + response.isSaved());
            }

            @Override
            public void onFailure(Throwable e) {
            }

            @Override
            public void onServerError(String error) {
            }
        }));
    }

    private String getDeviceIdentifier() {
        // The id is created and persisted once. Later calls read back the same stored value, so
        // every registration reports a stable identifier.
        if (preferences.getDeviceId() == null)
            preferences.saveDeviceId(DeviceId.generate(getApplicationContext()));
        return preferences.getDeviceId();
    }
}
