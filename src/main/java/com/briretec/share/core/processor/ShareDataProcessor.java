/*
 * Contract for one step that receives the share settings and data and may change either one in
 * place.
 */
package com.briretec.share.core.processor;

import com.briretec.share.core.model.ShareData;
import com.briretec.share.core.model.ShareSettings;

/**
 * 分享内容处理
 */
public interface ShareDataProcessor {

    void process(ShareSettings shareSettings, ShareData shareData);
}
