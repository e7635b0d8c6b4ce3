/*
 * Connects PlaceView to its layout. The constructor looks up each bound id in the inflated view,
 * stores it in PlaceView's package-visible fields, and gives five clickable views debouncing
 * listeners that call PlaceView's handlers. unbind clears those fields and listeners, and it can
 * run only once. The clickable views are also kept here, because unbind has to reach them even
 * where PlaceView holds no field for them.
 */
package hu.soltavio.predeem.place;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class PlaceView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PlaceView target;

  /**
   * This field and the four below hold the clicked views only so that unbind can detach their
   * listeners.
   */
  private View view7f080219;

  private View view7f080077;

  private View view7f080091;

  private View view7f0800a9;

  private View promotionButtonView;

  public PlaceView_ViewBinding(PlaceView target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the quoted text names the
    // field or method in that error.
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottomSheetLayout, "field 'bottomSheet'");
    target.content = Utils.findRequiredView(source, R.id.bottom_sheet_content, "field 'content'");
    target.appbar = Utils.findRequiredView(source, R.id.appbar, "field 'appbar'");
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar, "field 'ratingBar'", RatingBar.class);
    target.ratingCount = Utils.findRequiredViewAsType(source, R.id.rating_count, "field 'ratingCount'", TextView.class);
    target.takeoutTime = Utils.findRequiredViewAsType(source, R.id.take_out_time, "field 'takeoutTime'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.placeName = Utils.findRequiredViewAsType(source, R.id.place_name, "field 'placeName'", TextView.class);
    target.placeType = Utils.findRequiredViewAsType(source, R.id.place_type, "field 'placeType'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image_grid, "field 'image'", ImageView.class);
    target.collapsingView = Utils.findRequiredView(source, R.id.collapsing_layout, "field 'collapsingView'");
    target.priceText = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceText'", TextView.class);
    target.tagsRecyclerView = Utils.findRequiredViewAsType(source, R.id.tags_recycler_view, "field 'tagsRecyclerView'", RecyclerView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category_recycler_view, "field 'categoryRecyclerView'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // Used both as a field and for a click handler, so the raw view is found first and then cast
    // to Button.
    view = Utils.findRequiredView(source, R.id.show_menu_button, "field 'showMenuButton' and method 'onShowMenuClick'");
    target.showMenuButton = Utils.castView(view, R.id.show_menu_button, "field 'showMenuButton'", Button.class);
    view7f080219 = view;
    // The debouncing listener filters rapid repeat taps before calling the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onShowMenuClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_button_bar, "field 'cartButtonBar' and method 'onCartClick'");
    // Stored as a plain View, because PlaceView declares cartButtonBar as View.
    target.cartButtonBar = view;
    view7f080077 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCartClick();
      }
    });
    // The close, custom order and promotion buttons get only click handlers, with no field in
    // PlaceView.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view7f080091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom_order_button, "method 'onCustomOrderClicked'");
    view7f0800a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCustomOrderClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.promotion_button, "method 'onPromotionClicked'");
    promotionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onPromotionClicked();
      }
    });
  }

  /**
   * Clears target before anything else, so a repeated call throws instead of running on null
   * references.
   */
  @Override
  public void unbind() {
    PlaceView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so that PlaceView no longer holds the widgets.
    target.bottomSheet = null;
    target.content = null;
    target.appbar = null;
    target.dot = null;
    target.ratingBar = null;
    target.ratingCount = null;
    target.takeoutTime = null;
    target.orderTime = null;
    target.placeName = null;
    target.placeType = null;
    target.distance = null;
    target.image = null;
    target.collapsingView = null;
    target.priceText = null;
    target.tagsRecyclerView = null;
    target.categoryRecyclerView = null;
    target.progressBar = null;
    target.showMenuButton = null;
    target.cartButtonBar = null;

    // Detaching the listeners drops the views' references back to PlaceView, then the stored views
    // are released.
    view7f080219.setOnClickListener(null);
    view7f080219 = null;
    view7f080077.setOnClickListener(null);
    view7f080077 = null;
    view7f080091.setOnClickListener(null);
    view7f080091 = null;
    view7f0800a9.setOnClickListener(null);
    view7f0800a9 = null;
    promotionButtonView.setOnClickListener(null);
    promotionButtonView = null;
  }
}
