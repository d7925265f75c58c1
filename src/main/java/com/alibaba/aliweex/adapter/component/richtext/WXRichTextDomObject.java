/*
 * Produces a rich text node's content by parsing the parsed style string through RichTextNode into
 * a Spannable and then running updateSpannable on it. Without a UI context or instance id, the
 * content is an empty SpannedString.
 */
package com.alibaba.aliweex.adapter.component.richtext;

import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;

import com.alibaba.aliweex.adapter.component.richtext.node.RichTextNode;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.dom.WXTextDomObject;

public class WXRichTextDomObject extends WXTextDomObject {
    public static transient IpChange $ipChange;

    @NonNull
    @Override
    public Spanned createSpanned(String parsedStyle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Spanned) ipChange.ipc$dispatch("createSpanned.(Ljava/lang/String;)Landroid/text/Spanned;", new Object[]{this, parsedStyle});
        }
        Spanned spanned;

        // Parsing needs both the context and the instance id, so if either is missing the result
        // is empty text rather than an exception.
        if (getDomContext().getUIContext() == null || TextUtils.isEmpty(getDomContext().getInstanceId())) {
            spanned = new SpannedString("");
        } else {
            Spannable spannable = RichTextNode.parse(getDomContext().getUIContext(), getDomContext().getInstanceId(), getRef(), parsedStyle);
            // updateSpannable is applied to the parsed spannable before it is returned, using span
            // flags from RichTextNode.createSpanFlag(0).
            updateSpannable(spannable, RichTextNode.createSpanFlag(0));
            spanned = spannable;
        }
        return spanned;
    }
}
