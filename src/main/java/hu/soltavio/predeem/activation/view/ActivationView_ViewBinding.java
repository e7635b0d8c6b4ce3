/*
 * Performs the ButterKnife binding for ActivationView. It looks up the code field and input layout
 * in the inflated view, and attaches debounced click listeners to the two buttons, which call the
 * view's handlers. unbind reverses all of this by clearing the target's fields and the listeners,
 * and it may run only once.
 */
package hu.soltavio.predeem.activation.view;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;

import hu.soltavio.predeem.R;

public class ActivationView_ViewBinding implements Unbinder {
  private ActivationView target;

  private View activateButton;

  private View activationCodeNotReceived;

  public ActivationView_ViewBinding(final ActivationView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch surfaces at bind time.
    target.activationCode = Utils.findRequiredViewAsType(source, R.id.activation_code, "field 'activationCode'", EditText.class);
    target.activationInputLayout = Utils.findRequiredViewAsType(source, R.id.activation_code_layout, "field 'activationInputLayout'", TextInputLayout.class);

    View view;
    view = Utils.findRequiredView(source, R.id.activate_button, "method 'onActivateClick'");
    // Button references are kept only so unbind can remove their listeners.
    activateButton = view;
    // The debouncing listener ignores repeat clicks in quick succession, so a double tap does not
    // call onActivateClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivateClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.activation_code_not_received, "method 'onActivationCodeNotReceivedClicked'");
    activationCodeNotReceived = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onActivationCodeNotReceivedClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivationView target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activationCode = null;
    target.activationInputLayout = null;

    // Removing the listeners drops the anonymous classes' references to target, so the buttons no
    // longer hold the view object.
    activateButton.setOnClickListener(null);
    activateButton = null;
    activationCodeNotReceived.setOnClickListener(null);
    activationCodeNotReceived = null;
  }
}
