/*
 * Binds PromotionActivity's recycler view and its back and next buttons from the view hierarchy;
 * unbind undoes those bindings. Each required lookup throws if its id is absent from source.
 */
package hu.soltavio.predeem.promotion;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class PromotionActivity_ViewBinding implements Unbinder {
  private PromotionActivity target;

  private View view7f080061;

  private View view7f0801a4;

  /**
   * Searches the window's decor view, the root of the activity's whole layout.
   */
  public PromotionActivity_ViewBinding(PromotionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PromotionActivity_ViewBinding(final PromotionActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.back_button, "method 'onBackClicked'");
    view7f080061 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one is
    // handled, so a quick double tap runs onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.next_button, "method 'onNextClicked'");
    view7f0801a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onNextClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PromotionActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    // Removing the listeners stops the views from holding on to the activity.
    view7f080061.setOnClickListener(null);
    view7f080061 = null;
    view7f0801a4.setOnClickListener(null);
    view7f0801a4 = null;
  }
}
