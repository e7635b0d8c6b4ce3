/*
 * Owns the wish screen's layout: a form of address, name and contact fields, six time-of-day
 * checkboxes and a map hosted in a fragment looked up from the activity. Clicks, map readiness and
 * camera stops are forwarded to a WishCallback, while the controller pushes camera moves and
 * addresses back in. Submitting validates the address and name, builds a WishRequest from the
 * fields and the checked times and passes it to the callback.
 */
package hu.soltavio.predeem.wish.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.TimeOfDay;
import hu.soltavio.predeem.retrofit.request.WishRequest;
import hu.soltavio.predeem.wish.callback.WishCallback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WishView implements OnMapReadyCallback,
    GoogleMap.OnCameraIdleListener,
    GoogleMap.OnCameraMoveStartedListener {
  private static final String TAG = WishView.class.getName();

  @BindView(R.id.address)
  EditText address;
  @BindView(R.id.name)
  EditText name;
  @BindView(R.id.email_address)
  EditText email;
  @BindView(R.id.phone_number)
  EditText phone;
  @BindView(R.id.web_url)
  EditText url;
  @BindView(R.id.scrollView)
  ScrollView scrollView;

  private GoogleMap map;
  private final Context context;
  private final WishCallback callback;
  private View view;
  private SupportMapFragment mapFragment;
  /**
   * Holds the string values of the checked TimeOfDay entries; as a set, checking the same box
   * twice keeps one entry.
   */
  private Set<String> selectedTimes;

  public WishView(LayoutInflater inflater, WishCallback callback, ViewGroup container) {
    this.context = container.getContext();
    this.callback = callback;
    view = inflater.inflate(R.layout.controller_wish, container, false);
    ButterKnife.bind(this, view);

    // The container's context must be a FragmentActivity whose fragment manager already holds the
    // wish_map fragment, or the next line fails on null.
    mapFragment = (SupportMapFragment) ((FragmentActivity) context).getSupportFragmentManager()
        .findFragmentById(R.id.wish_map);
    // The map arrives later in onMapReady; until then map is null.
    mapFragment.getMapAsync(this);

    selectedTimes = new HashSet<>();

  }

  public View getView() {
    return view;
  }

  @Override
  public void onMapReady(GoogleMap googleMap) {
    map = googleMap;
    map.setOnCameraIdleListener(this);
    map.setOnCameraMoveStartedListener(this);
    // Listeners are set before the callback, so camera moves made by the controller already report
    // back here.
    callback.onMapReady();
  }

  public void removeMap() {
    if (mapFragment != null) {
      ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().remove(mapFragment).commit();
    }
  }

  @OnClick(R.id.floatingActionButton)
  public void onFabClick() {
    callback.fabClicked();
  }

  @OnClick(R.id.close)
  public void onCloseClick() {
    callback.onCloseClick();
  }

  public void moveCamera(LatLng latLng) {
    if (map != null) {
      // Jumps without animation, at zoom 15.
      map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
    }
  }

  public void setAddress(String readableAddress) {
    address.setText(readableAddress);
  }

  @Override
  public void onCameraIdle() {
    // Reports the settled centre for reverse geocoding, then lets the scroll view intercept
    // touches again.
    callback.cameraMoved(map.getCameraPosition().target);
    scrollView.requestDisallowInterceptTouchEvent(false);
  }

  @Override
  public void onCameraMoveStarted(int reason) {
    // While the map moves, the surrounding scroll view is told not to take over the drag.
    scrollView.requestDisallowInterceptTouchEvent(true);
  }

  @OnClick(R.id.i_wish_button)
  public void onRecommendClick() {
    // A null request means validation failed and a field already shows its error.
    if (getRequest() != null) {
      callback.recommendClicked(getRequest());
    }
  }

  private WishRequest getRequest() {
    WishRequest request = new WishRequest();
    if(fieldsValid()) {
      request.setAddress(address.getText().toString());
      request.setName(name.getText().toString());
      request.setEmail(email.getText().toString());
      request.setPhone(phone.getText().toString());
      request.setUrl(url.getText().toString());
      request.setPartsOfTheDay(getSelectedTimesAsList());
    } else {
      return null;
    }
    return request;
  }

  private List<String> getSelectedTimesAsList() {
    // A copy, so later checkbox changes do not alter a sent request; the order follows the
    // HashSet, not the checkboxes.
    return new ArrayList<>(selectedTimes);
  }

  /**
   * Checks address before name and flags only the first empty one; with both empty, only address
   * gets the error. Email, phone and URL may stay empty.
   */
  private boolean fieldsValid() {
    if(TextUtils.isEmpty(address.getText().toString())) {
      address.setError(context.getString(R.string.field_is_empty));
      return false;
    } else if(TextUtils.isEmpty(name.getText().toString())){
      name.setError(context.getString(R.string.field_is_empty));
      return false;
    }
    return true;
  }

  @OnCheckedChanged({R.id.checkbox_morning, R.id.checkbox_forenoon, R.id.checkbox_noon,
      R.id.checkbox_afternoon, R.id.checkbox_evening, R.id.checkbox_night})
  public void onCheckboxChecked(CheckBox checkBox) {
    TimeOfDay timeOfDay = null;
    switch (checkBox.getId()) {
      case R.id.checkbox_morning:
        timeOfDay = TimeOfDay.MORNING;
        break;
      case R.id.checkbox_forenoon:
        timeOfDay = TimeOfDay.FORENOON;
        break;
      case R.id.checkbox_noon:
        timeOfDay = TimeOfDay.LUNCHTIME;
        break;
      case R.id.checkbox_afternoon:
        timeOfDay = TimeOfDay.AFTERNOON;
        break;
      case R.id.checkbox_evening:
        timeOfDay = TimeOfDay.EVENING;
        break;
      case R.id.checkbox_night:
        timeOfDay = TimeOfDay.NIGHT;
        break;
    }
    // An id outside the six cases leaves timeOfDay null and the set unchanged; the checkbox's
    // current state, not the event, decides add or remove.
    if (timeOfDay != null) {
      if (checkBox.isChecked()) {
        selectedTimes.add(timeOfDay.getTimeOfDay());
      } else {
        selectedTimes.remove(timeOfDay.getTimeOfDay());
      }
    }
  }
}
