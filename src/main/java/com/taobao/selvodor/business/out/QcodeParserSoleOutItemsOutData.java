/*
 * Holds an item id and title pair as an mtop data object, with each accessor forwarding to
 * ipc$dispatch instead of touching its field when the static $ipChange hook is set.
 */
package com.taobao.selvodor.business.out;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class QcodeParserSoleOutItemsOutData implements IMTOPDataObject {
    public static transient IpChange $ipChange;
    /**
     * Kept as a String, so no numeric check or conversion happens here.
     */
    private String itemId;
    private String title;

    public String getItemId() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getItemId.()Ljava/lang/String;", new Object[]{this});
        }
        return itemId;
    }

    public void setItemId(String itemId) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setItemId.(Ljava/lang/String;)V", new Object[]{this, itemId});
        } else {
            this.itemId = itemId;
        }
    }

    public String getTitle() {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getTitle.()Ljava/lang/String;", new Object[]{this});
        }
        return title;
    }

    public void setTitle(String title) {
        if (null != $ipChange) {
            $ipChange.ipc$dispatch("setTitle.(Ljava/lang/String;)V", new Object[]{this, title});
        } else {
            this.title = title;
        }
    }
}
