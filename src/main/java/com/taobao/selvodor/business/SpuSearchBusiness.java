/*
 * Sends a marker-id barcode query through startPostRequest, the only request in these files sent
 * that way. The caller supplies the query object rather than the method creating one.
 */
package com.taobao.selvodor.business;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.in.SpuSearchInData;
import com.taobao.selvodor.business.out.SpuSearchOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class SpuSearchBusiness extends BaseRemoteBusiness{
    public static transient IpChange $ipChange;
    public static final String API_QUERY_BARCODE_BY_MARKER_ID = "mtop.briretec.ar.search.queryBarcodeByMarkerId";
    public static final int REQUEST_TYPE_XXX = 1;

    public RemoteRequest requestBarcode(SpuSearchInData spuSearchInData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null)
        {
            return (RemoteRequest)ipChange.ipc$dispatch("requestBarcode.(Lcom/taobao/selvodor/business/in/SpuSearchInData;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this, spuSearchInData });
        }
        // The caller's object is changed in place: its API name, version and both flags are
        // overwritten. A null argument throws NullPointerException here.
        spuSearchInData.setAPI_NAME("mtop.briretec.ar.search.queryBarcodeByMarkerId");
        spuSearchInData.setVERSION("1.0");
        spuSearchInData.setNEED_ECODE(false);
        spuSearchInData.setNEED_SESSION(false);
        return startPostRequest(spuSearchInData, SpuSearchOutData.class, REQUEST_TYPE_XXX);
    }
}
