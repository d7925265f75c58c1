/*
 * Privacy-policy dialog shown at launch. onCreate loads a bundled HTML asset into a WebView, and
 * tapping a link in that page opens PrivacyWebviewActivity instead of navigating inside the
 * dialog. The agree and disagree buttons report to the listeners the caller supplied, with
 * BUTTON_POSITIVE or BUTTON_NEGATIVE, and then dismiss. Dismissing tears down and destroys the
 * WebView, so the field is non-null only between onCreate and the first dismiss.
 */
package com.taobao.selvodor.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.briretec.manager.R;
import com.taobao.selvodor.GlobalConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class PrivacyDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "PrivacyPolicy";

    private WebView mWebView;
    /**
     * Either listener may be null; onClick then only dismisses the dialog.
     */
    private DialogInterface.OnClickListener onConfirm,onCancel;
    public PrivacyDialog(@NonNull Context context,DialogInterface.OnClickListener onConfirm,DialogInterface.OnClickListener onCancel) {
        super(context);
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.selvodor_launch_privacy_dialog);

        setCanceledOnTouchOutside(false);
        // With both flags off, back press and outside taps cannot close the dialog, so only the
        // two buttons can end it.
        setCancelable(false);

        mWebView = ((WebView) findViewById(R.id.selvodor_privacy_webview));
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops the WebView from loading the link itself. The url goes
                // under the privacy_policy_url extra only when it is non-empty, so a blank url
                // starts the activity with no extra.
                Intent i = new Intent(getContext(),PrivacyWebviewActivity.class);
                if (!TextUtils.isEmpty(url)){
                    i.putExtra("privacy_policy_url",url);
                }
                getContext().startActivity(i);
                return true;
            }
        });
        // loadData needs mWebView, so it must run after the WebView is found and its client is set
        // above.
        loadData();
        findViewById(R.id.selvodor_privacy_agree).setOnClickListener(this);
        findViewById(R.id.selvodor_privacy_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.selvodor_privacy_agree) {
            if (onConfirm != null){
                onConfirm.onClick(this,DialogInterface.BUTTON_POSITIVE);
            }

        } else if (id == R.id.selvodor_privacy_disagree) {
            if (onCancel!=null){
                onCancel.onClick(this,DialogInterface.BUTTON_NEGATIVE);
            }
        }
        dismiss();
    }


    private boolean loadData(){
        boolean result = false;
        try {
            String url = "selvodor_launch_privacy.html";
            String data = readFile(url);
            // readFile returns an empty string on any read error. That leaves the WebView blank
            // and the result false.
            if (mWebView!=null && !TextUtils.isEmpty(data)) {
                mWebView.loadDataWithBaseURL(null,data, "text/html", "UTF-8",null);
                result = true;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private String readFile(String fileName){
        try {
            InputStream inputStream = GlobalConfig.getApplication().getAssets().open(fileName);
            BufferedReader in= new BufferedReader(new InputStreamReader(inputStream));
            String line;
            StringBuilder buffer = new StringBuilder();
            // Lines are appended without their line breaks, so the HTML arrives as one continuous
            // string.
            while ((line = in.readLine()) != null){
                buffer.append(line);
            }
            return buffer.toString();
        }catch (Exception e){
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void dismiss() {
        try {
            // Nulling the field after destroy makes a second dismiss skip the teardown and go
            // straight to super.dismiss(). Any exception during teardown is swallowed, so the
            // dialog still closes.
            if (mWebView != null) {
                mWebView.setVisibility(View.GONE);
                mWebView.removeAllViews();
                // Detaching from the parent before destroy() takes the WebView out of the dialog's
                // view tree.
                if (mWebView.getParent() != null) {
                    ((ViewGroup) mWebView.getParent()).removeView(mWebView);
                }
                mWebView.destroy();
                mWebView = null;
            }
        }catch (Exception e){

        }
        super.dismiss();
    }
}
