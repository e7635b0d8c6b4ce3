/*
 * Startup screen that injects its dependencies and asks the server whether the installed version
 * must be updated, then routes the user. A required update shows a blocking dialog that either
 * opens the store page or closes the app. Otherwise a logged-in user gets a token refresh before
 * the maps screen opens, and anyone else goes straight to maps. A failed version check shows a
 * retry dialog that loops back into checkVersion. Every other outcome ends by finishing this
 * activity.
 */
package hu.soltavio.predeem.splash;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.application.di.singleton.Preferences;
import hu.soltavio.predeem.maps.MapsActivity;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.response.LoginResponse;
import hu.soltavio.predeem.retrofit.response.VersionResponse;
import hu.soltavio.predeem.splash.di.component.DaggerSplashComponent;
import hu.soltavio.predeem.utils.DeviceId;

import javax.inject.Inject;

public class SplashActivity extends AppCompatActivity {

    @Inject
    Network network;
    @Inject
    Preferences preferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection needs the application's AppComponent and has to finish before checkVersion,
        // which uses network.
        DaggerSplashComponent.builder()
                .appComponent(((PreDeemApplication)getApplication()).getAppComponent())
                .build()
                .inject(this);

        checkVersion();
    }

    /**
     * Failures and server errors are logged and show the network error, whose retry checks again.
     */
    private void checkVersion() {
        network.checkVersion(new RetrofitCallback<>(new ResponseListener<VersionResponse>() {
            @Override
            public void onSuccess(VersionResponse response) {
                // The update requirement is checked before login state, so even a logged-in user
                // is stopped here.
                if (response.isUpdateRequired()) {
                    showUpdateWarning();
                } else {
                    if (preferences.isLoggedIn()) {
                        refreshAccessToken();
                    } else {
                        openMaps();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                Log.d("SplashActivity", "onFailure: " + t.getMessage());
                showNetworkError();
            }

            @Override
            public void onServerError(String errorMessage) {
                Log.d("SplashActivity", "onServerError : " + errorMessage);
                showNetworkError();
            }
        }));
    }

    private void showNetworkError() {
        // The dialog cannot be cancelled, so retry is the only way out. Each retry that fails
        // again shows a new dialog.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(R.string.network_error)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        checkVersion();
                    }
                })
                .show();
    }

    private void showUpdateWarning() {
        // The dialog cannot be cancelled, and both of its buttons finish the activity.
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(R.string.splash_version_error_title)
                .setMessage(R.string.splash_version_error_message)
                .setNegativeButton(R.string.splash_version_error_close, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                })
                .setPositiveButton(R.string.splash_version_error_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                        try {
                            // Tries the store app's market URI first. If no app handles it,
                            // startActivity throws ActivityNotFoundException and the catch opens
                            // the web listing instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=hu.soltavio.predeem")));
                        } catch (ActivityNotFoundException anfe) {
                            anfe.printStackTrace();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=hu.soltavio.predeem")));
                        }
                        finish();
                    }
                })
                .show();
    }

    private void openMaps() {
        Intent intent = new Intent(SplashActivity.this, MapsActivity.class);
        // CLEAR_TOP removes any activities above an existing MapsActivity in the task, and
        // NO_ANIMATION skips the transition. The finish call takes the splash off the back stack,
        // so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        finish();
    }

    /**
     * Logs in again with the stored email and user name, passing null as the third argument. On
     * success it stores the new token. The activated flag is only ever set to false here, never to
     * true. A failed refresh opens the maps screen all the same, with the stored token.
     */
    private void refreshAccessToken() {
        network.login(preferences.getEmail(), preferences.getUserName(), null, getDeviceIdentifier(), getDeviceName(), new RetrofitCallback<>(new ResponseListener<LoginResponse>() {
            @Override
            public void onSuccess(LoginResponse response) {
                // The token is stored before the activation check, so it is saved whether or not
                // the account is activated.
                preferences.putAccessToken(response.getAccessToken());

                if (!response.isIsActivated()) {
                    preferences.setActivated(false);
                }

                openMaps();
            }

            @Override
            public void onFailure(Throwable t) {
                openMaps();
            }

            @Override
            public void onServerError(String errorMessage) {
                openMaps();
            }
        }));
    }

    private String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * The identifier is generated once on first use and kept in preferences. It is then read back,
     * so this call and later ones return the stored value.
     */
    private String getDeviceIdentifier() {
        if (preferences.getDeviceId() == null) {
            preferences.saveDeviceId(DeviceId.generate(getApplicationContext()));
        }

        return preferences.getDeviceId();
    }
}
