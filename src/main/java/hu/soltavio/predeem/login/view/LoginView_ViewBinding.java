/*
 * Connects LoginView's fields to views found in a source layout and routes the login button's
 * clicks to onLoginClick, and unbind undoes both. The constructor fails if any required view is
 * missing or has the wrong type, and the quoted field name appears in the message.
 */
package hu.soltavio.predeem.login.view;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.utils.DateSelector;

public class LoginView_ViewBinding implements Unbinder {
  private LoginView target;

  /**
   * Holds the login button so unbind can remove its click listener.
   */
  private View view2131296478;

  public LoginView_ViewBinding(final LoginView target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.mainLoginLayout = Utils.findRequiredView(source, R.id.main_login_layout, "field 'mainLoginLayout'");
    target.dateSelector = Utils.findRequiredViewAsType(source, R.id.dateSelector, "field 'dateSelector'", DateSelector.class);
    target.gtcMessage = Utils.findRequiredViewAsType(source, R.id.gtc_message, "field 'gtcMessage'", TextView.class);
    target.gtcCheckbox = Utils.findRequiredViewAsType(source, R.id.gtc_checkbox, "field 'gtcCheckbox'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.login_button, "method 'onLoginClick'");
    view2131296478 = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, which guards against double-submitting the login.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLoginClick();
      }
    });
  }

  @Override
  public void unbind() {
    LoginView target = this.target;
    // A second unbind throws, since the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;
    target.nickname = null;
    target.scrollView = null;
    target.progressBar = null;
    target.mainLoginLayout = null;
    target.dateSelector = null;
    target.gtcMessage = null;
    target.gtcCheckbox = null;

    // Removing the listener stops the button from keeping the LoginView reachable through it.
    view2131296478.setOnClickListener(null);
    view2131296478 = null;
  }
}
