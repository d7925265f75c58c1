/*
 * Supplies a fixed question title, answer text and source line for NatureResultAttentionProvider,
 * which it reports as its ViewProvider class. Every value is a constant.
 */
package com.taobao.alijk.business.adapter;

import android.content.Context;

import com.taobao.alijk.adapter.consult.NatureResultAttentionProvider;
import com.taobao.alijk.adapter.consult.ViewProvider;
import com.taobao.alijk.adapter.consult.ViewProviderSupplier;

public class NatureResultDataAdapter implements ViewProviderSupplier, NatureResultAttentionProvider.NatureResultData {

    @Override
    public String getNatureItemTitle() {
        return "常见的糖尿病并发症有哪些？";
    }

    @Override
    public String getNatureItemContent() {
        return "这类患者最主要的表现是溃疡，一旦出现溃疡之后再出现感染，几个月都不愈合并伴有血管病变。";
    }

    @Override
    public String getNatureItemSourceName() {
        return "好大夫 · 北京协和医院, 主任医师 张豆豆";
    }

    @Override
    public String getNatureItemUrl() {
        // Returns an empty string rather than null, so a check for null alone will not treat the
        // URL as absent.
        return "";
    }

    @Override
    public void onLayoutClicked(Context context) {

    }

    @Override
    public Class<? extends ViewProvider> getViewProviderClass() {
        return NatureResultAttentionProvider.class;
    }
}
