/*
 * Shows a title-less dialog that back presses and outside touches cannot close, fills its hint
 * view with HTML read from an app asset, and offers two buttons. The quit button is handled by
 * QuitAppListener and the download button by Download32ApkListener, each given this dialog. The
 * asset is read through GlobalConfig.getApplication(), so that lookup must succeed for the
 * description to appear.
 */
package com.taobao.selvodor;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.taobao.alijk.launch.res.LaunchLayoutIds;
import com.taobao.selvodor.launch.LaunchResources.ViewIds;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class AbiUnsupportedDialog extends Dialog {
    public AbiUnsupportedDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(LaunchLayoutIds.abi_64_apk_32_device_layout);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        // A failure while loading or rendering the description is only printed, and the buttons
        // below are still wired.
        try {
            String desc = readAssetText("abi_64_apk_32_device_desc_text.html");
            TextView hint = (TextView)findViewById(ViewIds.hint);
            hint.setText(Html.fromHtml(desc));
            // LinkMovementMethod lets the user tap the links in the rendered HTML.
            hint.setMovementMethod(new LinkMovementMethod());
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViewById(ViewIds.quitAppBtn).setOnClickListener(new QuitAppListener(this));
        findViewById(ViewIds.download32ApkBtn).setOnClickListener(new Download32ApkListener(this));
    }

    /**
     * Lines are joined with nothing between them; on any failure the trace is printed and an empty
     * string is returned.
     */
    private String readAssetText(String relativePath) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(GlobalConfig.getApplication().getAssets().open(relativePath)));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
