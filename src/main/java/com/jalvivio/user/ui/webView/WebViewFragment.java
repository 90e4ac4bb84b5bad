/*
 * Shows a web page in a plain WebView with JavaScript turned on. The bundle's "title" fills the
 * title bar, and its "url" is loaded, or an empty string when the key is absent.
 */
package com.jalvivio.user.ui.webView;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.xycx.user.R;

/** Shows the page at the bundle's "url" under the bundle's "title" (agreements, ads, help). */
public class WebViewFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_web_view, container, false);
        // With no arguments an empty bundle is used, so the title is null and the URL is empty
        // rather than either lookup throwing.
        Bundle bundle = getArguments() != null ? getArguments() : new Bundle();
        ((TextView) root.findViewById(R.id.title_bar)).setText(bundle.getString("title"));
        WebView webView = root.findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // With a default WebViewClient set, links followed on the page load in this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(bundle.getString("url", ""));
        return root;
    }
}
