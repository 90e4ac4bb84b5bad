/*
 * Builds a dialog that shows a title, a web page loaded from a URL, and a single confirm button.
 * The Builder collects the URL, title, button text and listener. create inflates dialog_protocol,
 * starts loading the page, and wires the button to the listener with BUTTON_POSITIVE.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.xycx.user.R;

/** A page (an agreement or a notice) in a dialog: its title, the page at its url, and one button. */
public class ProtocolDialog extends Dialog {

    /**
     * Private, so only the Builder creates these dialogs.
     */
    private ProtocolDialog(Activity activity) {
        super(activity);
    }

    public static class Builder {
        private final Activity activity;
        private String url;
        private String title;
        private String okButtonText;
        private DialogInterface.OnClickListener okButtonClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOkButtonText(String okButtonText) {
            this.okButtonText = okButtonText;
            return this;
        }

        public Builder setOkButtonClickListener(DialogInterface.OnClickListener listener) {
            okButtonClickListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog and starts a new page load from the builder's current
         * values.
         */
        public Dialog create() {
            ProtocolDialog dialog = new ProtocolDialog(activity);
            dialog.setContentView(R.layout.dialog_protocol);
            ((TextView) dialog.findViewById(R.id.protocol_title)).setText(title);
            WebView webView = dialog.findViewById(R.id.protocol_web_view);
            // With a WebViewClient set, links in the page load inside this WebView instead of
            // leaving the app for a browser.
            webView.setWebViewClient(new WebViewClient());
            webView.loadUrl(url);
            TextView ok = dialog.findViewById(R.id.protocol_ok);
            ok.setText(okButtonText);
            // The dialog is not dismissed here; the listener must dismiss it if it should close.
            ok.setOnClickListener(v -> okButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE));
            return dialog;
        }
    }
}
