/*
 * Connects a WebViewActivity to its views. The constructor fills the activity's webView and
 * barionScreen fields from the given root and makes the dismiss button call dismissBarionScreen.
 * That button is also kept in view7f0800cb so unbind can later detach its listener and clear every
 * reference.
 */
package hu.soltavio.predeem.webview;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hu.soltavio.predeem.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  private View view7f0800cb;

  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Without an explicit root, the lookup runs over the activity window's decor view, which holds
    // the whole content.
    this(target, target.getWindow().getDecorView());
  }

  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws when the id is not under source, so a layout lacking one of these
    // views fails at bind time.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.barionScreen = Utils.findRequiredView(source, R.id.barion_screen, "field 'barionScreen'");
    view = Utils.findRequiredView(source, R.id.dismiss_barion_screen, "method 'dismissBarionScreen'");
    view7f0800cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.dismissBarionScreen();
      }
    });
  }

  @Override
  public void unbind() {
    WebViewActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.barionScreen = null;

    view7f0800cb.setOnClickListener(null);
    view7f0800cb = null;
  }
}
