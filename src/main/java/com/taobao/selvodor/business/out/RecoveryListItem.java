package com.taobao.selvodor.business.out;

import java.io.Serializable;

/**
 * RecoveryList as the server returns it.
 */
public class RecoveryListItem implements Serializable {
    public String itemTitle;
    public String majorPicUrl;
    public boolean revisitPrescribeNoStock;
    /** -1 when the stock is unknown. */
    public int stock;
    public String total;
    public String uniqueKey;

    public boolean isRevisitPrescribeNoStock() {
        return revisitPrescribeNoStock;
    }
}
