/*
 * Shows a list of categories, each row holding a title, a collapse arrow and a nested list of that
 * category's products. onBindViewHolder builds a fresh ProductRecyclerViewAdapter for each row and
 * passes down the shared resources, click listener and cart. It then applies the row's collapsed
 * state. That state is kept by adapter position in collapsedItems: the holder's arrow click
 * toggles it and onBindViewHolder reads it, so it survives view recycling. setItems swaps the list
 * and redraws every row.
 */
package hu.soltavio.predeem.place.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.cart.singleton.Cart;
import hu.soltavio.predeem.model.Category;
import hu.soltavio.predeem.utils.ProductClickListener;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private List<Category> items;
    private final Resources resources;
    private final ProductClickListener productClickListener;
    private final Cart cart;
    /**
     * Adapter positions whose product list is hidden; a position not in the set is expanded, so
     * every row starts expanded.
     */
    private Set<Integer> collapsedItems;

    public CategoryAdapter(List<Category> items, Resources resources, ProductClickListener productClickListener, Cart cart) {
        this.items = items;
        this.resources = resources;
        this.productClickListener = productClickListener;
        this.cart = cart;
        this.collapsedItems = new HashSet<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.category_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        Category category = items.get(position);

        holder.categoryName.setText(category.getCategory());

        // A new nested adapter is built on each bind, so a recycled holder never shows the
        // previous category's products.
        ProductRecyclerViewAdapter productRecyclerViewAdapter =
                new ProductRecyclerViewAdapter(category.getProducts(), resources, productClickListener, cart);
        holder.recyclerView.setAdapter(productRecyclerViewAdapter);
        // Visibility and the arrow are set in both branches because a recycled holder keeps the
        // state of the row it showed before.
        if (collapsedItems.contains(position)) {
            holder.recyclerView.setVisibility(View.GONE);
            // Rotation 0 marks a collapsed row and 180 an expanded one, matching onCollapseClick.
            holder.collapseArrow.setRotation(0f);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.collapseArrow.setRotation(180);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.category_name)
        TextView categoryName;
        @BindView(R.id.collapse_arrow)
        ImageButton collapseArrow;
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields and hooks onCollapseClick to the arrow through the
            // matching ViewBinding class.
            ButterKnife.bind(this, view);
        }

        @OnClick(R.id.collapse_arrow)
        public void onCollapseClick() {
            // Updates the views at once and records the new state so a later rebind of this
            // position shows the same; e.g. clicking row 2 while expanded hides its list, sets
            // rotation 0 and adds 2 to the set.
            if (collapsedItems.contains(getAdapterPosition())) {
                recyclerView.setVisibility(View.VISIBLE);
                collapseArrow.setRotation(180);
                collapsedItems.remove(getAdapterPosition());
            } else {
                recyclerView.setVisibility(View.GONE);
                collapsedItems.add(getAdapterPosition());
                collapseArrow.setRotation(0f);
            }
        }
    }

    public void setItems(List<Category> items){
        this.items = items;
        // Rebinds every row, so each nested adapter is rebuilt from the new categories.
        notifyDataSetChanged();
    }
}
