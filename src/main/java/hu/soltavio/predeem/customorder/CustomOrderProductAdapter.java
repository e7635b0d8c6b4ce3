/*
 * Lists the products of one step and keeps a count per product in quantities. Each row's add and
 * remove buttons change that count for the row's product and then refresh the row. The observer
 * receives the product's new total, or a removal when the count drops to zero.
 */
package hu.soltavio.predeem.customorder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.model.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The products of one custom order step with a count each. The counts together stay within
 * maxSelected, and every change is reported to the observer.
 */
public class CustomOrderProductAdapter extends RecyclerView.Adapter<CustomOrderProductAdapter.ViewHolder>
        implements ICustomOrderAdapter {

    private final CustomOrderObserver observer;
    private final int maxSelected;
    private List<Product> items = new ArrayList<>();
    /**
     * Keyed through HashMap, so products that are equal by Product's equals and hashCode share one
     * count. A product with no entry counts as 0.
     */
    private final Map<Product, Integer> quantities = new HashMap<>();

    public CustomOrderProductAdapter(CustomOrderObserver observer, int maxSelected) {
        this.observer = observer;
        this.maxSelected = maxSelected;
    }

    @Override
    public void setItems(List<Product> items) {
        // Counts in quantities are kept when items are replaced.
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getSelectedCount() {
        // Sums the counts, not the distinct products: two of one product and one of another give
        // 3. An empty map gives 0.
        int count = 0;
        for (int quantity : quantities.values()) {
            count += quantity;
        }
        return count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_order_product_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Product product = items.get(position);
        holder.name.setText(product.getName());
        holder.quantity.setText(String.valueOf(quantity(product)));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private int quantity(Product product) {
        Integer quantity = quantities.get(product);
        return quantity == null ? 0 : quantity;
    }

    private void add(int position) {
        // Refused once the total reaches maxSelected. Example: with maxSelected 2 and counts A=1,
        // B=1, another add on A changes nothing and the observer hears nothing.
        if (getSelectedCount() < maxSelected) {
            Product product = items.get(position);
            quantities.put(product, quantity(product) + 1);
            // The observer gets the product's new total, not the increment: going from 1 to 2
            // reports 2.
            observer.addProduct(product, quantity(product));
            notifyItemChanged(position);
        }
    }

    private void remove(int position) {
        Product product = items.get(position);
        int quantity = quantity(product) - 1;
        // From 3 down to 2, the product is reported again with 2. From 1 down to 0, its entry is
        // removed and removeProduct is called. From 0 the result is -1, which matches neither
        // branch, so nothing changes.
        if (quantity > 0) {
            quantities.put(product, quantity);
            observer.addProduct(product, quantity);
        } else if (quantity == 0) {
            quantities.remove(product);
            observer.removeProduct(product);
        }
        // The row is refreshed even when nothing changed.
        notifyItemChanged(position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView quantity;

        ViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.product_name);
            quantity = view.findViewById(R.id.quantity);
            // getAdapterPosition is read at click time, so each press acts on the row's current
            // position rather than the position it had when the holder was made.
            view.findViewById(R.id.add_button).setOnClickListener(v -> add(getAdapterPosition()));
            view.findViewById(R.id.remove_button).setOnClickListener(v -> remove(getAdapterPosition()));
        }
    }
}
