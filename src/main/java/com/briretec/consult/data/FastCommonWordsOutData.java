/*
 * Holds two quick-reply lists, system items and IM items, separately.
 */
package com.briretec.consult.data;

import com.briretec.consult.business.out.QuickReplyItem;

import java.util.List;

public class FastCommonWordsOutData {
    public List<QuickReplyItem> systemItemList;

    public List<QuickReplyItem> imItemList;
}
