/*
 * Connects a ShopListFragment to its layout through ButterKnife. The constructor finds the
 * recycler view and two clickable views inside the given source view and stores the recycler view
 * on the target. It routes debounced clicks on the sort and map views to onSortClicked and
 * onMapClicked. unbind is meant to run once after construction: it clears the target's view field
 * and removes both click listeners, so the views stop reaching the fragment.
 */
package hu.soltavio.predeem.maps.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class ShopListFragment_ViewBinding implements Unbinder {
  private ShopListFragment target;

  /**
   * Holds the sort view, as the next field holds the map view, only so unbind can take their click
   * listeners off again.
   */
  private View view7f0a03cc;

  private View view7f0a0400;

  public ShopListFragment_ViewBinding(final ShopListFragment target, View source) {
    this.target = target;

    View view;
    target.shopRecyclerView = Utils.findRequiredViewAsType(source, R.id.shopRecyclerView, "field 'shopRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sort, "method 'onSortClicked'");
    view7f0a03cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.mapButton, "method 'onMapClicked'");
    view7f0a0400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMapClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShopListFragment target = this.target;
    // target is nulled on the first call, so a second unbind ends here instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopRecyclerView = null;

    view7f0a03cc.setOnClickListener(null);
    view7f0a03cc = null;
    view7f0a0400.setOnClickListener(null);
    view7f0a0400 = null;
  }
}
