package com.briretec.dinamicX.api;

import java.util.List;
import com.taobao.android.dinamicx.template.download.DXTemplateItem;

/**
 * 下载模板实现事件通知
 */
public interface TemplateDownloadListener {
    /**
     * 成功下载的模板
     * @param templates 新下载的模板
     */
    public void onTemplatesDownloaded(List<DXTemplateItem> templates);

    /**
     * 下载失败的模板
     * @param templates 下载失败的模板
     */
    public void onTemplatesFailed(List<DXTemplateItem> templates);
}
