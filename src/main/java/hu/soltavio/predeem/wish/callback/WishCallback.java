/*
 * Events the wish view passes to its controller: map readiness, the locate, close and recommend
 * clicks, and the camera settling on a position.
 */
package hu.soltavio.predeem.wish.callback;

import com.google.android.gms.maps.model.LatLng;

import hu.soltavio.predeem.retrofit.request.WishRequest;

public interface WishCallback {
  void onMapReady();

  void fabClicked();

  void onCloseClick();

  void cameraMoved(LatLng targetPosition);

  void recommendClicked(WishRequest request);
}
