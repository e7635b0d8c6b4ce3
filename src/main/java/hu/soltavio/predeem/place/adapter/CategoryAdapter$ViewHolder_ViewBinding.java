/*
 * Wires a CategoryAdapter.ViewHolder to its row view. The constructor looks up the nested list,
 * the title and the arrow by id and stores them in the holder's fields. It then routes debounced
 * clicks on the arrow to onCollapseClick. unbind reverses this by nulling the holder fields and
 * detaching the click listener, and it works only once: a second call finds target null and throws
 * IllegalStateException.
 */
package hu.soltavio.predeem.place.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class CategoryAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CategoryAdapter.ViewHolder target;
    /**
     * Kept apart from target.collapseArrow so unbind can still detach the listener after the
     * holder's fields are cleared.
     */
    private View collapseArrowView;

    public CategoryAdapter$ViewHolder_ViewBinding(final CategoryAdapter.ViewHolder target , View source) {
        this.target = target;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.categoryName = Utils.findRequiredViewAsType(source, R.id.category_name, "field 'categoryName'", TextView.class);
        // Looked up once as a plain View so the same reference serves both the typed field and the
        // click listener; the description string names both uses in the error for a missing view.
        View view = Utils.findRequiredView(source, R.id.collapse_arrow,  "field 'collapseArrow' and method 'onCollapseClick'");
        target.collapseArrow = Utils.castView(view, R.id.collapse_arrow,   "field 'collapseArrow'", ImageButton.class);
        this.collapseArrowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCollapseClick();
            }
        });
    }

    @Override
    public void unbind() {
        CategoryAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields so a repeated unbind fails at the null check above.
        this.target = null;
        target.recyclerView = null;
        target.categoryName = null;
        target.collapseArrow = null;

        this.collapseArrowView.setOnClickListener(null);
        this.collapseArrowView = null;
    }
}
