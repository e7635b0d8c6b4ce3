/*
 * Connects each view field of a CartItemAdapter.ViewHolder to its view in a row layout, and later
 * disconnects them. The constructor looks up each id under the given root view and stores the
 * result on the holder; it throws if a required view is missing or has the wrong type. unbind()
 * nulls those fields and can run only once.
 */
package hu.soltavio.predeem.cart.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class CartItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CartItemAdapter.ViewHolder target;

  public CartItemAdapter$ViewHolder_ViewBinding(CartItemAdapter.ViewHolder target, View source) {
    this.target = target;

    target.amount = Utils.findRequiredViewAsType(source, R.id.amount, "field 'amount'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'name'", TextView.class);
    target.pricing = Utils.findRequiredViewAsType(source, R.id.product_pricing, "field 'pricing'", TextView.class);
    target.removeButton = Utils.findRequiredView(source, R.id.remove_item, "field 'removeButton'");
    target.subProducts = Utils.findRequiredViewAsType(source, R.id.sub_products, "field 'subProducts'", TextView.class);
  }

  @Override
  public void unbind() {
    CartItemAdapter.ViewHolder target = this.target;
    // The target field also serves as the bound flag: it is cleared before the view fields, so a
    // second unbind() throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amount = null;
    target.name = null;
    target.pricing = null;
    target.removeButton = null;
    target.subProducts = null;
  }
}
