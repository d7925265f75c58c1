/*
 * Abstract listener with one method receiving a list of AHIMNotice objects.
 */
package com.briretec.im.callback;

import com.briretec.im.model.AHIMNotice;

import java.util.List;

public abstract class NoticeListener {
    public abstract void onNotice(List<AHIMNotice> noticeList);
}
