/*
 * Agreement dialog that shows an optional title and HTML content in a WebView with JavaScript off,
 * plus Agree and Disagree buttons that close it and report true or false. setTitle and
 * setHtmlContent must be called before show, because createView reads them when the dialog is
 * shown. Links in the content open outside the app through PolicyWebClient and openUrl.
 */
package com.briretec.client.privacy.config;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.briretec.client.res.R2;
import com.taobao.selvodor.GlobalConfig;

public class PrivacyPolicyDialog extends BaseDialog {

    private ResultListener resultListener;
    private String htmlContent;
    private String title;

    public interface ResultListener {
        void onResult(boolean result);
    }

    public PrivacyPolicyDialog(Context context, ResultListener listener) {
        super(context);
        resultListener = listener;
    }

    /**
     * Wraps the fragment in a UTF-8 page with a 14px grey text style. Because of String.format, a
     * null argument becomes the text "null", so the result is never empty.
     */
    public PrivacyPolicyDialog setHtmlContent(String content) {
        htmlContent = String.format(
                "<html lang=\"zh-CN\" class=\"ks-webkit537 ks-webkit ks-chrome73 ks-chrome\"><head>" +
                        "    <meta http-equiv=\"content-type\" content=\"text/html;charset=utf-8\">" +
                        "</head><body><div style=\"font-size:14px;line-height:21px;color:#444444\">%s</div></body></html>",
                content);
        return this;
    }

    public PrivacyPolicyDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View v = inflater.inflate(R2.Layout2.privacy_license_grant_new,  null);
        bindButtons(v);
        // Without a title, the layout's own title text stays.
        if (!TextUtils.isEmpty(title)) {
            TextView titleView = v.findViewById(R2.Id.privacy_dialog_title);
            titleView.setText(title);
        }
        WebView content = v.findViewById(R2.Id.privacy_dialog_content);
        setupWebView(content);
        return v;
    }

    private void setupWebView(WebView wv) {
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        wv.getSettings().setJavaScriptEnabled(false);
        wv.getSettings().setSupportZoom(false);
        wv.setWebViewClient(new PolicyWebClient(this));
        try {
            // False only when setHtmlContent was never called, since the wrapped HTML is otherwise
            // never empty.
            if (!TextUtils.isEmpty(htmlContent)) {
                wv.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }

    private void bindButtons(View v) {
        v.findViewById(R2.Id.not_agree).setOnClickListener(v1 -> onDisagreeClick(v1));
        v.findViewById(R2.Id.agree).setOnClickListener(v1 -> onAgreeClick(v1));
    }

    /**
     * Closes the dialog first, then reports true; PrivacyManager reacts by saving agreement and
     * running the pending callback.
     */
    private void onAgreeClick(View v) {
        dismiss();
        if (resultListener != null) {
            resultListener.onResult(true);
        }
    }

    /**
     * Closes the dialog first, then reports false, which sends PrivacyManager into its refusal
     * handling.
     */
    private void onDisagreeClick(View v) {
        dismiss();
        if (resultListener != null) {
            resultListener.onResult(false);
        }
    }

    /**
     * Opens the link with an ACTION_VIEW intent from the application context, which needs
     * FLAG_ACTIVITY_NEW_TASK because that context is not an activity.
     */
    void openUrl(String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        GlobalConfig.getApplication().getApplicationContext().startActivity(intent);
    }
}
