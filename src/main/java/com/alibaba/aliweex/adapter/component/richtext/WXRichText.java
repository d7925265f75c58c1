/*
 * Defines a Weex rich text component. Its Creator builds a WXRichText for a DOM node, and the
 * component uses a WXRichTextView as its host view, so taps on clickable spans and image span
 * redraws are handled there. Each method first defers to the static $ipChange hook when it is set.
 */
package com.alibaba.aliweex.adapter.component.richtext;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXText;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class WXRichText extends WXText {
    public static transient IpChange $ipChange;

    public WXRichText(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
    }

    @Override
    public WXRichTextView initComponentHostView(@NonNull Context context) {
        IpChange ipChange = $ipChange;
        // Without the hook, each call creates a new WXRichTextView for the given context.
        return ipChange != null ? (WXRichTextView) ipChange.ipc$dispatch("initComponentHostView.(Landroid/content/Context;)Lcom/alibaba/aliweex/adapter/component/richtext/WXRichTextView;", new Object[]{this, context}) : new WXRichTextView(context);
    }

    /**
     * ComponentCreator that builds a WXRichText from the instance, node and parent it receives;
     * the reflection exceptions in its signature come from the interface, and the direct
     * constructor call does not raise them.
     */
    public static class Creator implements ComponentCreator {
        public static transient IpChange $ipChange;

        @Override
        public WXComponent createInstance(WXSDKInstance instance, WXDomObject node, WXVContainer parent) throws IllegalAccessException, InvocationTargetException, InstantiationException {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (WXComponent) ipChange.ipc$dispatch("createInstance.(Lcom/taobao/weex/WXSDKInstance;Lcom/taobao/weex/dom/WXDomObject;Lcom/taobao/weex/ui/component/WXVContainer;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{this, instance, node, parent});
            }
            return new WXRichText(instance, node, parent);
        }
    }
}
