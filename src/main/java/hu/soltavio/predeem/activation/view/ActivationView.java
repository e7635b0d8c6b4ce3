/*
 * Wraps the activation layout. The constructor inflates it and binds the code field and two
 * buttons through ButterKnife, and clicks on either button are forwarded to the given callback.
 * Errors appear as short toasts, not on the input layout.
 */
package hu.soltavio.predeem.activation.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.textfield.TextInputLayout;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.activation.callback.ActivationCallback;

public class ActivationView {

    @BindView(R.id.activation_code_layout)
    TextInputLayout activationInputLayout;

    @BindView(R.id.activation_code)
    EditText activationCode;

    private ActivationCallback callback;
    
    private View view;
    private final Context context;

    public ActivationView(LayoutInflater inflater, ActivationCallback callback, ViewGroup container) {
        // With attachToRoot false the caller decides when to add the view, while the container
        // still supplies layout parameters.
        view = inflater.inflate(R.layout.controller_activation, container, false);
        this.callback = callback;
        // The context is taken from the container, so a null container fails here.
        this.context = container.getContext();

        // Binding must follow inflation, because the annotated fields are looked up inside view.
        ButterKnife.bind(this, view);
    }

    public View getView() {
        return view;
    }

    @OnClick(R.id.activate_button)
    public void onActivateClick() {
        // Sends the raw text, untrimmed and possibly empty, leaving validation to the callback.
        callback.onActivateClick(activationCode.getText().toString());
    }

    @OnClick(R.id.activation_code_not_received)
    public void onActivationCodeNotReceivedClicked() {
        callback.onActivationCodeNotReceivedClicked();
    }

    public void setError(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
