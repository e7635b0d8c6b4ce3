/*
 * Binds a ProductRecyclerViewAdapter.ViewHolder to its product row. The constructor finds the
 * name, price, info icon, plus and minus views, the image and the badge by id and stores each in
 * the holder. It also wires debounced clicks on the info icon, plus and minus views to
 * onInfoClicked, onAddItemClick and onRemoveItemClick. Those three clickable views are also kept
 * in this object's own fields, so unbind can detach their listeners after nulling the holder
 * fields. unbind works only once; a second call throws IllegalStateException.
 */
package hu.soltavio.predeem.place.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class ProductRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ProductRecyclerViewAdapter.ViewHolder target;
    /**
     * view7f0801cf holds the info icon, view7f08004a the plus view and view7f0801dd the minus
     * view, each kept for unbind.
     */
    private View view7f0801cf;
    private View view7f08004a;
    private View view7f0801dd;

    public ProductRecyclerViewAdapter$ViewHolder_ViewBinding(final ProductRecyclerViewAdapter.ViewHolder target, View source) {
        this.target = target;

        target.productName = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'productName'", TextView.class);
        target.pricing = Utils.findRequiredViewAsType(source, R.id.product_pricing, "field 'pricing'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.product_info, "field 'productInfo' and method 'onInfoClicked'");
        target.productInfo = Utils.castView(view, R.id.product_info, "field 'productInfo'", ImageView.class);
        view7f0801cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInfoClicked();
            }
        });
        // The variable is reused; plus and minus are stored as plain View without a cast because
        // the holder declares them as View.
        view = Utils.findRequiredView(source, R.id.add_item, "field 'plusButton' and method 'onAddItemClick'");
        target.plusButton = view;
        view7f08004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddItemClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.remove_item, "field 'minusButton' and method 'onRemoveItemClick'");
        target.minusButton = view;
        view7f0801dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRemoveItemClick();
            }
        });
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.badge = Utils.findRequiredViewAsType(source, R.id.badge, "field 'badge'", TextView.class);
    }

    @Override
    public void unbind() {
        ProductRecyclerViewAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a repeated unbind fails at the null check.
        this.target = null;

        target.productName = null;
        target.pricing = null;
        target.productInfo = null;
        target.plusButton = null;
        target.minusButton = null;
        target.image = null;
        target.badge = null;

        // Removing the listeners stops these views from calling into the released holder.
        view7f0801cf.setOnClickListener(null);
        view7f0801cf = null;
        view7f08004a.setOnClickListener(null);
        view7f08004a = null;
        view7f0801dd.setOnClickListener(null);
        view7f0801dd = null;
    }
}
