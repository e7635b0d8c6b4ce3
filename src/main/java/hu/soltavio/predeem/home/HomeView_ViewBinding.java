/*
 * Connects HomeView's fields and click handlers to views in a layout, and undoes this on unbind.
 * The constructor looks up each view by id, failing if a view is missing or has the wrong type. It
 * hooks the toggle and send buttons to HomeView methods through debouncing listeners, and keeps
 * both clicked views so unbind can remove their listeners.
 */
package hu.soltavio.predeem.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class HomeView_ViewBinding implements Unbinder {
  private HomeView target;

  private View view2131230868;

  private View view2131231248;

  public HomeView_ViewBinding(HomeView target, View source) {
    this.target = target;

    View view;
    target.bottomSheet = Utils.findRequiredView(source, R.id.bottomSheetLayout, "field 'bottomSheet'");
    // One lookup serves as both the collapseExpand field and the click target, so the error
    // message names both.
    view = Utils.findRequiredView(source, R.id.collapse_expand_bottom_sheet, "field 'collapseExpand' and method 'onCollapseExpandClicked'");
    target.collapseExpand = Utils.castView(view, R.id.collapse_expand_bottom_sheet, "field 'collapseExpand'", ImageButton.class);
    view2131230868 = view;
    // The debouncing listener ignores a click that arrives too soon after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onCollapseExpandClicked();
      }
    });
    target.dimLayout = Utils.findRequiredView(source, R.id.dim_layout, "field 'dimLayout'");
    target.vipCode = Utils.findRequiredViewAsType(source, R.id.vip_code, "field 'vipCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_vip_code, "method 'onSendVipCodeClicked'");
    view2131231248 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onSendVipCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeView target = this.target;
    // unbind works only once. A second call throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomSheet = null;
    target.collapseExpand = null;
    target.dimLayout = null;
    target.vipCode = null;

    // Removing the listeners stops the views from calling into a HomeView whose fields are now
    // null.
    view2131230868.setOnClickListener(null);
    view2131230868 = null;
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
  }
}
