/*
 * Runs the wish screen: it injects the network layer, builds a WishView and reacts to the view's
 * events through WishCallback. Map readiness and the locate button both centre the map on the last
 * network-provided location, asking for location permission first when neither fine nor coarse is
 * granted. When the camera settles, the position is reverse-geocoded off the UI thread and written
 * into the address field. Submitting sends a WishRequest through Network and then pops this
 * controller whatever the outcome.
 */
package hu.soltavio.predeem.wish.controller;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.bluelinelabs.conductor.Controller;
import com.google.android.gms.maps.model.LatLng;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.application.PreDeemApplication;
import hu.soltavio.predeem.retrofit.callback.ResponseListener;
import hu.soltavio.predeem.retrofit.callback.RetrofitCallback;
import hu.soltavio.predeem.retrofit.di.singleton.Network;
import hu.soltavio.predeem.retrofit.request.WishRequest;
import hu.soltavio.predeem.retrofit.response.BaseResponse;
import hu.soltavio.predeem.wish.callback.WishCallback;
import hu.soltavio.predeem.wish.di.DaggerWishComponent;
import hu.soltavio.predeem.wish.view.WishView;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class WishController extends Controller implements WishCallback {
  private WishView view;
  /**
   * Request code for the location permission prompt; onRequestPermissionsResult acts only on this
   * value.
   */
  private static final int LOCATION_REQUEST_CODE = 0;

  @Inject
  Network network;

  public WishController(Bundle args) {
    super(args);
  }

  public static WishController newInstance() {
    Bundle bundle = new Bundle();
    return new WishController(bundle);
  }

  @NonNull
  @Override
  protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container) {
    // Injection runs before the view is created, so network is already set before any view
    // callback such as recommendClicked can reach it.
    DaggerWishComponent.builder()
        .appComponent(((PreDeemApplication) getActivity().getApplication()).getAppComponent())
        .build()
        .inject(this);
    view = new WishView(inflater, this, container);
    // The new view is not attached yet, so the keyboard is hidden through the container's window.
    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(container.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    return view.getView();
  }

  @Override
  protected void onDestroyView(@NonNull View view) {
    super.onDestroyView(view);
    // The map fragment was looked up in the activity's fragment manager rather than created by
    // this view, so it is removed there when this view goes away.
    this.view.removeMap();
  }

  @Override
  public void onMapReady() {
    showMyLocation();
  }

  @Override
  public void fabClicked() {
    showMyLocation();
  }

  @Override
  public void onCloseClick() {
    try {
      // Any exception thrown while popping is caught and dropped, so the close click never
      // propagates it.
      getRouter().popCurrentController();
    } catch (Exception e){

    }
  }

  @Override
  public void cameraMoved(LatLng location) {
    // getFromLocation blocks the calling thread, so it runs on a thread of its own and the address
    // is set on the UI thread. Only the first of up to 5 results is used. An IOException leaves
    // the address field unchanged.
    Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
    // Captured here so the worker thread posts to the activity that was current when the camera
    // stopped, instead of calling getActivity later.
    Activity activity = getActivity();
    new Thread(() -> {
      try {
        List<Address> addresses = geocoder.getFromLocation(
            location.latitude,
            location.longitude,
            5); // maximum number of results to return
        if (addresses != null && addresses.size() > 0) {
          String readableAddress = createReadableAddress(addresses.get(0));
          activity.runOnUiThread(() -> view.setAddress(readableAddress));
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }).start();
  }

  @Override
  public void recommendClicked(WishRequest request) {
    // Every outcome pops this controller, and only this one: another screen may be on top by then.
    // Only the failure paths show the network error toast first. Nothing is shown once the
    // activity has gone.
    network.wish(request, new RetrofitCallback<>(new ResponseListener<BaseResponse>() {
      @Override
      public void onSuccess(BaseResponse response) {
        if (getActivity() == null) {
          return;
        }
        if (response.isSuccess()) {
          getRouter().popController(WishController.this);
        } else {
          Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
          getRouter().popController(WishController.this);
        }
      }

      @Override
      public void onFailure(Throwable t) {
        if (getActivity() == null) {
          return;
        }
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        getRouter().popController(WishController.this);
      }

      @Override
      public void onServerError(String message) {
        if (getActivity() == null) {
          return;
        }
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
        getRouter().popController(WishController.this);
      }
    }));
  }

  /**
   * Joins postal code, locality, street and house number; e.g. 1234, Town, High street and 7 give
   * "1234 Town, High street 7.". A part the geocoder leaves null appears as the text null.
   */
  private String createReadableAddress(Address address) {
    return address.getPostalCode() +
        " " + address.getLocality() +
        ", " + address.getThoroughfare() +
        " " + address.getSubThoroughfare() + ".";
  }

  private void showMyLocation() {
    LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
    // Proceeds when either fine or coarse location is granted; only when both are missing are both
    // requested, and this call stops, to be retried from onRequestPermissionsResult.
    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        && ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
      ActivityCompat.requestPermissions(getActivity(),
          new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
              Manifest.permission.ACCESS_FINE_LOCATION},
          LOCATION_REQUEST_CODE);
      return;
    }
    // Only the network provider's cached fix is read, with no fresh request; a null fix leaves the
    // camera where it is, and moveCamera also does nothing before the map is ready.
    Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    if (location != null) {
      LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
      view.moveCamera(latLng);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    switch (requestCode) {
      case LOCATION_REQUEST_CODE: {
        // Only the first result is read, which is the coarse permission because it is listed first
        // in the request; a cancelled prompt gives an empty array and is ignored.
        if (grantResults.length > 0
            && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          showMyLocation();
        }
        break;
      }
    }
  }

}
