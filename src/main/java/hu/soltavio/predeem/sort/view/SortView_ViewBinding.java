/*
 * Connects a SortView to its inflated layout. It fills recyclerView, attaches click listeners to
 * the sort, clear and logout views, and adds a text watcher that forwards the final text to
 * onSortTextChanged. Each lookup is required and fails if its id is missing from the layout. The
 * views and the watcher are kept in fields so that unbind can detach every listener and drop the
 * target. unbind works once only.
 */
package hu.soltavio.predeem.sort.view;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class SortView_ViewBinding implements Unbinder {
  private SortView target;

  private View sortView;

  private View clearSortView;

  private View logoutView;

  private View sortTextView;

  private TextWatcher sortTextWatcher;

  public SortView_ViewBinding(final SortView target, View source) {
    this.target = target;

    // The description string is used only in the error raised when the view is absent or of the
    // wrong type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.sort, "method 'onSortClick'");
    sortView = view;
    // ButterKnife's debouncing listener ignores a further click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_sort, "method 'onClearSortClick'");
    clearSortView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearSortClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.logout, "method 'onLogoutClick'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sort_text, "method 'onSortTextChanged'");
    sortTextView = view;
    // Only afterTextChanged forwards anything, so the handler runs once per edit with the finished
    // text.
    sortTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Casts the Editable to the CharSequence parameter the handler declares.
        target.onSortTextChanged(Utils.castParam(p0, "afterTextChanged", 0, "onSortTextChanged", 0, CharSequence.class));
      }
    };
    ((TextView) view).addTextChangedListener(sortTextWatcher);
  }

  @Override
  public void unbind() {
    SortView target = this.target;
    // A null target marks the bindings as already cleared, so a second call fails instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    sortView.setOnClickListener(null);
    sortView = null;
    clearSortView.setOnClickListener(null);
    clearSortView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    ((TextView) sortTextView).removeTextChangedListener(sortTextWatcher);
    sortTextWatcher = null;
    sortTextView = null;
  }
}
