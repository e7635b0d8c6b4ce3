/*
 * Lists the products of one category, showing name, formatted price, a cart-count badge, an
 * optional info icon, add and remove buttons, and an image loaded with Glide. Each bind reads the
 * shared Cart: its place decides the price format, the currency and whether the order buttons
 * show, and its items map supplies the badge count. Clicks resolve to the product at the holder's
 * current position and go to the ProductClickListener. After an add or remove the whole list is
 * redrawn so the badges are re-read from the cart.
 */
package hu.soltavio.predeem.place.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.Product;
import hu.soltavio.predeem.utils.PriceUtils;
import hu.soltavio.predeem.utils.ProductClickListener;

import java.util.List;

public class ProductRecyclerViewAdapter extends RecyclerView.Adapter<ProductRecyclerViewAdapter.ViewHolder> {

    private List<Product> items;
    private final Resources resources;
    private ProductClickListener clickListener;

    private final Cart cart;

    public ProductRecyclerViewAdapter(List<Product> items, Resources resources, ProductClickListener clickListener, Cart cart) {
        this.items = items;
        this.resources = resources;
        this.clickListener = clickListener;
        this.cart = cart;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.product_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Product product = items.get(position);

        holder.productName.setText(product.getName());

        // Picks the format with or without decimals per place, filling it with the floored price,
        // the place's currency and the product's unit.
        holder.pricing.setText(resources.getString(cart.getPlace().shouldHaveDecimalPlaces() ? R.string.product_pricing : R.string.product_pricing_wo_decimals,
                PriceUtils.floorToCents(product.getPrice()), cart.getPlace().getCurrency(), product.getUnit()));

        // The badge count comes from the cart entry keyed by product id; INVISIBLE, unlike GONE,
        // keeps the badge's space in the layout.
        if (cart.getItems().containsKey(product.getId())) {
            holder.badge.setVisibility(View.VISIBLE);
            holder.badge.setText(String.valueOf(cart.getItems().get(product.getId()).getNumber()));
        } else {
            holder.badge.setVisibility(View.INVISIBLE);
        }

        // TextUtils.isEmpty treats null and "" alike, so the icon shows only for a product with a
        // non-empty comment.
        if (TextUtils.isEmpty(product.getComment())) {
            holder.productInfo.setVisibility(View.GONE);
        } else {
            holder.productInfo.setVisibility(View.VISIBLE);
        }

        // When the place cannot take orders, both buttons are hidden with GONE.
        holder.plusButton.setVisibility(cart.getPlace().canOrder() ? View.VISIBLE : View.GONE);
        holder.minusButton.setVisibility(cart.getPlace().canOrder() ? View.VISIBLE : View.GONE);

        // Glide ties the load to itemView and center-crops the image into the holder's ImageView.
        Glide.with(holder.itemView).load(product.getImage()).centerCrop().into(holder.image);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_pricing)
        TextView pricing;
        @BindView(R.id.product_info)
        ImageView productInfo;
        @BindView(R.id.add_item)
        View plusButton;
        @BindView(R.id.remove_item)
        View minusButton;
        @BindView(R.id.image)
        ImageView image;
        @BindView(R.id.badge)
        TextView badge;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.product_info)
        public void onInfoClicked() {
            // getAdapterPosition gives the row's current position, so the click maps to the
            // product shown now.
            Product item = items.get(getAdapterPosition());
            clickListener.onProductInfoClicked(item);
        }

        @OnClick(R.id.add_item)
        public void onAddItemClick() {
            Product item = items.get(getAdapterPosition());
            clickListener.onAddProductClick(item);
            // Rebinds all rows so every badge shows the cart count after the listener's change.
            notifyDataSetChanged();
        }

        @OnClick(R.id.remove_item)
        public void onRemoveItemClick() {
            Product item = items.get(getAdapterPosition());
            clickListener.onRemoveProductClick(item);
            notifyDataSetChanged();
        }
    }
}
