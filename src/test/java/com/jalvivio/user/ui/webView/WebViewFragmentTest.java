/*
 * Opens the login screen, whose consent text carries clickable agreement spans, and clicks the
 * second span directly. It then builds a ContainerActivity from the started intent and checks the
 * title bar and the address the WebView loaded.
 */
package com.jalvivio.user.ui.webView;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalvivio.user.ui.login.LoginActivity;
import com.xycx.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.goldze.mvvmhabit.base.ContainerActivity;

/** An agreement link of the consent dialog opens its page under its title. */
@RunWith(RobolectricTestRunner.class)
public class WebViewFragmentTest {

    @Test
    public void agreementLinkShowsThePageUnderItsTitle() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView content = login.findViewById(R.id.dialog_content);
        // getSpans returns the spans in text order here, so index 1 is the second link, the
        // privacy policy.
        ClickableSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        spans[1].onClick(content);
        // Lets the click's posted navigation run before the started intent is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());

        ContainerActivity page = Robolectric.buildActivity(ContainerActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) page.findViewById(R.id.title_bar)).getText().toString());
        WebView webView = page.findViewById(R.id.web_view);
        assertEquals("https://static.app-docs.example/operate/document/privacy-policy", shadowOf(webView).getLastLoadedUrl());
    }
}
