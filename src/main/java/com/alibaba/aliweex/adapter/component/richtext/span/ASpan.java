/*
 * A clickable text span that passes the tapped view, its instance id and its URL to
 * ATagUtil.onClick, and leaves the text's paint unchanged.
 */
package com.alibaba.aliweex.adapter.component.richtext.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.utils.ATagUtil;

public class ASpan extends ClickableSpan {
    /**
     * When set, each method forwards its call to this object, named by a signature string, and
     * skips its own body.
     */
    public static transient IpChange $ipChange;
    private String mInstanceId;
    private String mURL;
    /**
     * Both values are stored as given, without null checks, and are only read on click.
     */
    public ASpan(String instanceId, String url) {
        this.mInstanceId = instanceId;
        this.mURL = url;
    }

    @Override
    public void onClick(View widget) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, widget});
        } else {
            ATagUtil.onClick(widget, mInstanceId, mURL);
        }
    }

    // Left empty so the default link colour and underline are not applied.
    @Override
    public void updateDrawState(TextPaint ds) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateDrawState.(Landroid/text/TextPaint;)V", new Object[]{this, ds});
        }
    }
}
