/*
 * Inflates the login layout, binds its widgets and turns a login button click into a LoginCallback
 * call when the terms checkbox is ticked. showLoading and hideLoading swap the form for a progress
 * bar and back. This class only turns loading on, and the callback's owner must turn it off.
 */
package hu.soltavio.predeem.login.view;

import android.os.Handler;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;
import hu.soltavio.predeem.login.callback.LoginCallback;
import hu.soltavio.predeem.utils.DateSelector;

public class LoginView {
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.scrollview)
    ScrollView scrollView;
    @BindView(R.id.progress_bar)
    ProgressBar progressBar;
    @BindView(R.id.main_login_layout)
    View mainLoginLayout;
    @BindView(R.id.dateSelector)
    DateSelector dateSelector;
    @BindView(R.id.gtc_message)
    TextView gtcMessage;
    @BindView(R.id.gtc_checkbox)
    CheckBox gtcCheckbox;
    private View view;
    private LoginCallback callback;

    public LoginView(LayoutInflater inflater, LoginCallback callback, ViewGroup container) {
        // attachToRoot is false so the caller can attach the returned view, and binding must
        // follow inflation or every bound field stays null.
        view = inflater.inflate(R.layout.controller_login, container, false);
        this.callback = callback;
        ButterKnife.bind(this, view);

        email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    focusOnView(email);
            }
        });
        // Lets links inside the terms message respond to taps.
        gtcMessage.setMovementMethod(LinkMovementMethod.getInstance());

    }

    public void showLoading() {
        mainLoginLayout.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        mainLoginLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    @OnClick(R.id.login_button)
    public void onLoginClick() {
        // Unticked terms only mark the checkbox with an error and send nothing; the text fields
        // are passed exactly as typed, without trimming or checks.
        if (gtcCheckbox.isChecked()) {
            showLoading();
            callback.onLoginClick(email.getText().toString(),
                    nickname.getText().toString(),
                    dateSelector.getDate());
        } else {
            gtcCheckbox.setError(getView().getContext().getString(R.string.field_is_empty));
        }
    }

    public View getView() {
        return view;
    }

    private void focusOnView(final View view) {
        // The scroll runs 300 ms later on the current thread's looper and targets the field's y
        // position in the window; for example, a field at window y 900 scrolls the ScrollView to
        // 900.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] coordinates = new int[2];
                view.getLocationInWindow(coordinates);
                scrollView.smoothScrollTo(0, coordinates[1]);
            }
        }, 300);
    }

}
