package hu.soltavio.predeem.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hu.soltavio.predeem.R;

/**
 * Shows the card payment page given in the "URL" extra. When the page returns to the shop, the
 * payment screen shows, and dismissing it ends with RESULT_OK; leaving any other way is cancelled.
 */
public class WebViewActivity extends AppCompatActivity {

    public static final String URL = "URL";

    /**
     * The path of the shop's page to which the payment page returns.
     */
    static final String SHOP_RETURN_PATH = "/payment/return";

    @BindView(R.id.webview)
    WebView webView;

    @BindView(R.id.barion_screen)
    View barionScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        ButterKnife.bind(this);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (SHOP_RETURN_PATH.equals(Uri.parse(url).getPath())) {
                    barionScreen.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(getIntent().getStringExtra(URL));
    }

    @OnClick(R.id.dismiss_barion_screen)
    void dismissBarionScreen() {
        setResult(Activity.RESULT_OK);
        finish();
    }
}
