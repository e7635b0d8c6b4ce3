/*
 * Alert-themed dialog that shows a title, an icon, a message, a positive button and an optional
 * retry button. ButterKnife.bind fills the annotated fields from the content view. The constructor
 * then fills in the texts and chooses whether retry is visible, and callers attach click listeners
 * afterwards.
 */
package hu.soltavio.predeem.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import hu.soltavio.predeem.R;

public class PaymentDialog extends Dialog {

    /**
     * The fields are package-private because the binding class in this package assigns them
     * directly.
     */
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.message)
    TextView message;
    @BindView(R.id.positive_button)
    Button positiveButton;
    @BindView(R.id.retry_button)
    Button retryButton;
    @BindView(R.id.retry_separator)
    View retrySeparator;

    /**
     * title and positiveButtonTitleResource are string resource ids and imageResource is a
     * drawable id, while message is literal text.
     */
    public PaymentDialog(Context context, int title, String message, int imageResource, int positiveButtonTitleResource, boolean showRetry) {
        super(context, R.style.Theme_AppCompat_Light_Dialog_Alert);
        setContentView(R.layout.payment_alert_dialog);
        // Must come after setContentView, because binding searches the dialog's window for these
        // ids.
        ButterKnife.bind(this);

        this.title.setText(title);
        this.message.setText(message);
        this.icon.setImageResource(imageResource);
        this.positiveButton.setText(positiveButtonTitleResource);
        // The separator follows the retry button's visibility. GONE removes both from the layout
        // instead of leaving empty space.
        if (showRetry) {
            this.retryButton.setVisibility(View.VISIBLE);
            this.retrySeparator.setVisibility(View.VISIBLE);
            this.retryButton.setText(R.string.retry);
        } else {
            this.retryButton.setVisibility(View.GONE);
            this.retrySeparator.setVisibility(View.GONE);
        }



    }

    public void setPositiveButtonListener(View.OnClickListener listener) {
        positiveButton.setOnClickListener(listener);
    }

    public void setRetryButtonListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }
}
