// Stand-in for the B4A core runtime's WebViewWrapper: a WebView.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.webkit.WebView;

public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    protected WebView build(Context context) {
        // JavaScript stays off here, as in a plain Android WebView, whereas B4A's WebView enables
        // it by default.
        return new WebView(context);
    }
}
