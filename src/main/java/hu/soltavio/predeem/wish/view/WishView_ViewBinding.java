/*
 * Connects a WishView to its inflated layout. The constructor fills the five text fields and the
 * scroll view, routes all six time-of-day checkboxes to onCheckboxChecked and the locate, close
 * and wish buttons to their click handlers. Each view given a listener is kept in a field so
 * unbind can detach it. Lookups throw if an id is missing from source, so a layout lacking any of
 * these views fails at bind time.
 */
package hu.soltavio.predeem.wish.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class WishView_ViewBinding implements Unbinder {
  private WishView target;

  /**
   * One reference per view with a listener, kept only for unbind.
   */
  private View view7f080086;
  private View view7f080085;
  private View view7f080088;
  private View view7f080083;
  private View view7f080084;
  private View view7f080087;
  private View view7f0800fd;
  private View view7f080091;
  private View view7f080113;

  public WishView_ViewBinding(final WishView target, View source) {
    this.target = target;

    View view;
    // Typed lookups also fail when the view found has a different type than the field.
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email_address, "field 'email'", EditText.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phone'", EditText.class);
    target.url = Utils.findRequiredViewAsType(source, R.id.web_url, "field 'url'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // The checkbox is cast to CompoundButton for the listener, and castParam casts it back to
    // CheckBox for the handler, throwing if it is not one. The boolean p1 is not passed on;
    // onCheckboxChecked reads isChecked itself.
    view = Utils.findRequiredView(source, R.id.checkbox_morning, "method 'onCheckboxChecked'");
    view7f080086 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckboxChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckboxChecked", 0, CheckBox.class));
      }
    });
    // The remaining five checkboxes repeat the same pattern with their own ids and fields.
    view = Utils.findRequiredView(source, R.id.checkbox_forenoon, "method 'onCheckboxChecked'");
    view7f080085 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckboxChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckboxChecked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_noon, "method 'onCheckboxChecked'");
    view7f080088 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckboxChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckboxChecked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_afternoon, "method 'onCheckboxChecked'");
    view7f080083 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckboxChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckboxChecked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_evening, "method 'onCheckboxChecked'");
    view7f080084 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckboxChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckboxChecked", 0, CheckBox.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox_night, "method 'onCheckboxChecked'");
    view7f080087 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckboxChecked(Utils.castParam(p0, "onCheckedChanged", 0, "onCheckboxChecked", 0, CheckBox.class));
      }
    });
    // The floating button triggers onFabClick, which asks the callback to show the user's
    // location.
    view = Utils.findRequiredView(source, R.id.floatingActionButton, "method 'onFabClick'");
    view7f0800fd = view;
    // Debouncing click listeners drop a further click that follows too soon after one already
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFabClick();
      }
    });
    // Close forwards through WishView.onCloseClick to the callback.
    view = Utils.findRequiredView(source, R.id.close, "method 'onCloseClick'");
    view7f080091 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
    // The wish button uses the same debouncing before onRecommendClick validates and submits.
    view = Utils.findRequiredView(source, R.id.i_wish_button, "method 'onRecommendClick'");
    view7f080113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRecommendClick();
      }
    });
  }

  @Override
  public void unbind() {
    WishView target = this.target;
    // A second unbind throws, since target is cleared before anything else.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the view's references to the form; the listeners are detached
    // afterwards so the views stop calling into target.
    target.address = null;
    target.name = null;
    target.email = null;
    target.phone = null;
    target.url = null;
    target.scrollView = null;

    ((CompoundButton) view7f080086).setOnCheckedChangeListener(null);
    view7f080086 = null;
    ((CompoundButton) view7f080085).setOnCheckedChangeListener(null);
    view7f080085 = null;
    ((CompoundButton) view7f080088).setOnCheckedChangeListener(null);
    view7f080088 = null;
    ((CompoundButton) view7f080083).setOnCheckedChangeListener(null);
    view7f080083 = null;
    ((CompoundButton) view7f080084).setOnCheckedChangeListener(null);
    view7f080084 = null;
    ((CompoundButton) view7f080087).setOnCheckedChangeListener(null);
    view7f080087 = null;
    // Click listeners are removed the same way as the checkbox ones, then each stored reference is
    // dropped.
    view7f0800fd.setOnClickListener(null);
    view7f0800fd = null;
    view7f080091.setOnClickListener(null);
    view7f080091 = null;
    view7f080113.setOnClickListener(null);
    view7f080113 = null;
  }
}
