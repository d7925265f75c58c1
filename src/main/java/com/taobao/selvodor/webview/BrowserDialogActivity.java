/*
 * Shows the browser screen as a dialog-like panel. It forces the useDianFilter extra before the
 * parent browser sets up, swaps in a layout whose content is inset by margins, and shows an
 * optional title taken from the myBrowserTitle extra. Tapping the close button or the surrounding
 * block, or pressing Back, finishes the screen with no exit animation. Each method first checks
 * the static $ipChange hook and, when it is set, forwards the call there instead. ipc$super and
 * the super$ helpers let that hook reach the parent class's implementations.
 */
package com.taobao.selvodor.webview;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.mobile.dipei.util.Constants;

/**
 * 网页弹框页面
 */
public class BrowserDialogActivity extends com.taobao.selvodor.webview.BrowserActivity implements View.OnClickListener {

    public static transient IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange $ipChange = BrowserDialogActivity.$ipChange;
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            // The flag is put into the intent before super.onCreate, so it is already present
            // while the parent initializes.
            getIntent().putExtra("useDianFilter", true);
            super.onCreate(savedInstanceState);
            String tempTitle = getIntent().getStringExtra("myBrowserTitle");
            // A missing or empty title keeps the layout's default text. The null check covers a
            // layout that has no title view.
            if (!TextUtils.isEmpty(tempTitle)) {
                //设置标题
                final TextView title = (TextView) findViewById(R.id.title);
                if (title != null) {
                    title.setText(tempTitle);
                }
            }
        }
    }

    /**
     * Replaces the parent's layout with the dialog layout. The content view's layout params must
     * be RelativeLayout params, or the cast fails.
     */
    public void setContentView() {
        IpChange $ipChange = BrowserDialogActivity.$ipChange;
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("setContentView.()V", new Object[]{this});
        } else {
            setContentView(R.layout.ddt_browser_dialog_activity);

            View v = findViewById(R.id.content);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) v.getLayoutParams();
            // The top and bottom margins are each one sixth of the screen height. On a
            // 1920-pixel-high screen that is 320 pixels at each end, leaving two thirds of the
            // height for the page. The side margins come from a dimension resource.
            final int vMargin = Constants.screen_height / 6;
            final int hMargin = getResources().getDimensionPixelSize(R.dimen.ddt_mg_18);
            lp.setMargins(hMargin, vMargin, hMargin, vMargin);
            v.setLayoutParams(lp);

            // The content view gets the listener too, but onClick finishes only for the close
            // button and the surrounding block, so a tap on the content itself does nothing.
            findViewById(R.id.content_blcok).setOnClickListener(this);
            findViewById(R.id.content).setOnClickListener(this);
            findViewById(R.id.close).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        IpChange $ipChange = BrowserDialogActivity.$ipChange;
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else {
            final int id = v.getId();
            if (id == R.id.close) {
                this.finish();
            } else if (id == R.id.content_blcok) {
                this.finish();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        IpChange $ipChange = BrowserDialogActivity.$ipChange;
        if (($ipChange != null)) {
            return (boolean) $ipChange.ipc$dispatch("onKeyDown.(ILandroid/view/KeyEvent;)Z",
                    new Object[]{this, keyCode, event});
        }

        // Back always closes the dialog and reports the key as handled, so the parent's onKeyDown
        // never receives it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void finish() {
        IpChange $ipChange = BrowserDialogActivity.$ipChange;
        if (($ipChange != null)) {
            $ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        } else {
            super.finish();
            // Passing zero for both animations removes the exit transition, so the panel
            // disappears at once.
            overridePendingTransition(0, 0);
        }
    }

    // Dispatches super calls by the hash code of the method descriptor
    public static Object ipc$super(BrowserDialogActivity activity, String s, Object... os) {
        // An unknown descriptor raises InstantReloadException. Any throwable, including that one,
        // is rethrown unchanged through rethrow$.
        try {
            switch (s.hashCode()) {
                case -884160602:
                    return Boolean.valueOf(activity.super$onKeyDown(((Number) os[0]).intValue(), (KeyEvent) os[1]));
                case -641568046:
                    activity.super$onCreate((Bundle) os[0]);
                    return null;
                case 1150324634:
                    activity.super$finish();
                    return null;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/selvodor/webview/BrowserDialogActivity"));
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These helpers expose the parent's implementations so the static ipc$super can call them,
     * bypassing this class's overrides.
     */
    private boolean super$onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void super$finish() {
        super.finish();
    }
}
