/*
 * Shows order items as RecyclerView rows, each with a quantity, a name, a formatted price and
 * optional sub-product text. Rows are inflated from cart_list_item and filled by position from the
 * items list. The adapter keeps the caller's list reference rather than a copy, so outside changes
 * show after a refresh. Each row's remove button passes its item to an ItemRemovedListener, which
 * is expected to change the list; the adapter then redraws everything. The take-out price methods
 * add or drop one item and refresh the list.
 */
package hu.soltavio.predeem.cart.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.OrderItem;
import hu.soltavio.predeem.utils.PriceUtils;

import java.util.List;

public class CartItemAdapter extends RecyclerView.Adapter<CartItemAdapter.ViewHolder> {

    private List<OrderItem> items;
    private Resources resources;
    private ItemRemovedListener itemRemovedListener;
    private boolean showDelete;
    private String currency;
    private final boolean showDecimals;

    public CartItemAdapter(List<OrderItem> items, Resources resources, boolean showDelete,
                           String currency, boolean showDecimals) {
        this.items = items;
        this.resources = resources;
        this.showDelete = showDelete;
        this.currency = currency;
        this.showDecimals = showDecimals;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_item, parent, false);
        return new ViewHolder(itemView, showDelete);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final OrderItem item = items.get(position);
        holder.amount.setText(String.valueOf(item.getNumber()));
        if (TextUtils.isEmpty(item.getUnit())) {
            // Items without a unit show only the price and the currency; showDecimals chooses
            // between the two format resources.
            holder.pricing.setText(resources.getString(showDecimals ? R.string.only_price : R.string.only_price_wo_decimals,
                    PriceUtils.floorToCents(item.getPrice()), currency));
        } else {
            // With a unit, the format receives a third argument, the unit itself.
            holder.pricing.setText(resources.getString(showDecimals ? R.string.product_pricing : R.string.product_pricing_wo_decimals,
                    PriceUtils.floorToCents(item.getPrice()), currency, item.getUnit()));
        }
        holder.name.setText(item.getName());
        // A new listener is attached on every bind so the click captures this row's item; the
        // refresh runs only when a listener is set, after it has had the chance to change the
        // list.
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemRemovedListener != null) {
                    itemRemovedListener.onItemRemoved(item);
                    notifyDataSetChanged();
                }
            }
        });
        // The remove button stays hidden for items with no id and for the two fee ids, even when
        // showDelete is on; this replaces the visibility set in the ViewHolder constructor.
        if (item.getId() != null && !item.getId().equals("extraFeeId") &&
                !item.getId().equals("assistedPickupFee") && showDelete) {
            holder.removeButton.setVisibility(View.VISIBLE);
        } else {
            holder.removeButton.setVisibility(View.GONE);
        }
        if (item.getSubproducts() != null) {
            holder.subProducts.setVisibility(View.VISIBLE);
            holder.subProducts.setText(item.subProductsListText());
        } else {
            holder.subProducts.setVisibility(View.GONE);
        }
    }

    public void addTakeOutPrice(OrderItem item) {
        // contains relies on OrderItem.equals, so an equal item already in the list is not added a
        // second time.
        if (!items.contains(item)) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void removeTakeOutPrice(OrderItem item) {
        // Refreshes even when the item was not in the list.
        items.remove(item);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemRemovedListener(ItemRemovedListener itemRemovedListener) {
        this.itemRemovedListener = itemRemovedListener;
    }

    public void setItems(List<OrderItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.amount)
        TextView amount;
        @BindView(R.id.product_pricing)
        TextView pricing;
        @BindView(R.id.item_name)
        TextView name;
        @BindView(R.id.remove_item)
        View removeButton;
        @BindView(R.id.sub_products)
        TextView subProducts;

        public ViewHolder(View itemView, boolean showDelete) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Sets only the initial visibility; onBindViewHolder sets the final state for each
            // item.
            removeButton.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }
    }

    public interface ItemRemovedListener {

        void onItemRemoved(OrderItem orderItem);
    }
}
