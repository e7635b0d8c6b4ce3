/*
 * Connects MapsActivity to its layout. The constructor finds each required view, stores it in the
 * matching activity field and attaches click listeners that forward to activity handlers. The
 * views with listeners are also held here. unbind reverses this once: it nulls the activity's
 * fields and clears the five listeners.
 */
package hu.soltavio.predeem.maps;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

/**
 * Binds MapsActivity's fields and click handlers to its layout. The add-shop button is bound by
 * its numeric id, which the layout keeps at that value.
 */
public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  private View viewSort;

  private View viewListButton;

  private View viewFavoriteCart;

  private View viewFindShopByLocationButton;

  /**
   * Holds the add-shop view, which has no activity field; it is kept only so that unbind can clear
   * its listener.
   */
  private View view2131230795;

  /**
   * Uses the window's decor view as source. Call it only after setContentView, or the required
   * lookups fail.
   */
  public MapsActivity_ViewBinding(MapsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws IllegalStateException naming the field, so layout
    // changes surface at bind time.
    target.container = Utils.findRequiredViewAsType(source, R.id.controller_container, "field 'container'", ViewGroup.class);
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", ViewGroup.class);
    target.listFragmentContainer = Utils.findRequiredViewAsType(source, R.id.listFragmentContainer, "field 'listFragmentContainer'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.sort, "field 'sortButton' and method 'onSortClick'");
    target.sortButton = Utils.castView(view, R.id.sort, "field 'sortButton'", ImageButton.class);
    viewSort = view;
    // Debounced: further clicks are dropped until the pending one has been handled, so a double
    // tap runs onSortClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.nameHeader = Utils.findRequiredView(source, R.id.name_header, "field 'nameHeader'");
    view = Utils.findRequiredView(source, R.id.listButton, "field 'listButton' and method 'onListButtonClicked'");
    // listButton and favoriteCart are plain Views, stored without a cast.
    target.listButton = view;
    viewListButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onListButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite_cart, "field 'favoriteCart' and method 'onFavoriteCartClick'");
    target.favoriteCart = view;
    viewFavoriteCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFavoriteCartClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.findShopByLocationButton, "field 'closestShopByLocationButton' and method 'onClosestShopClicked'");
    // The field name differs from the id findShopByLocationButton, but both refer to one button,
    // whose clicks go to onClosestShopClicked.
    target.closestShopByLocationButton = Utils.castView(view, R.id.findShopByLocationButton, "field 'closestShopByLocationButton'", Button.class);
    viewFindShopByLocationButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClosestShopClicked();
      }
    });
    target.fragmentContainer = Utils.findRequiredViewAsType(source, R.id.fragmentContainer, "field 'fragmentContainer'", ConstraintLayout.class);
    // If no view under source has this id, binding fails with an IllegalStateException naming
    // addShopClicked.
    view = Utils.findRequiredView(source, 2131230795, "method 'addShopClicked'");
    view2131230795 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addShopClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MapsActivity target = this.target;
    // A second unbind throws rather than clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // MapsActivity code that reads these fields after unbind gets null.
    target.container = null;
    target.drawer = null;
    target.listFragmentContainer = null;
    target.sortButton = null;
    target.drawerLayout = null;
    target.name = null;
    target.nameHeader = null;
    target.listButton = null;
    target.favoriteCart = null;
    target.closestShopByLocationButton = null;
    target.fragmentContainer = null;

    // Removing the listeners drops their references to target, the activity.
    viewSort.setOnClickListener(null);
    viewSort = null;
    viewListButton.setOnClickListener(null);
    viewListButton = null;
    viewFavoriteCart.setOnClickListener(null);
    viewFavoriteCart = null;
    viewFindShopByLocationButton.setOnClickListener(null);
    viewFindShopByLocationButton = null;
    view2131230795.setOnClickListener(null);
    view2131230795 = null;
  }
}
