/*
 * Turns scanned codes into lookup requests. Each method fills a fresh input object with an API
 * name, a version and NEED_ECODE false, adds the caller's values, and starts the request with an
 * output class and a request code. The request codes 3, 4 and 5 are written as literals that match
 * the T_ constants, and the API names as literals that match the private name constants, so
 * changing a value means changing both places. When the static $ipChange is set, each method
 * forwards its signature and arguments to it and returns that result.
 */
package com.taobao.selvodor.business;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.business.in.QcodeGetMedicineInData;
import com.taobao.selvodor.business.in.QcodeScanInData;
import com.taobao.selvodor.business.out.QcodeParserApiSelvodorOutData;
import com.taobao.selvodor.business.out.QcodeSearchApiSelvodorOutData;
import com.taobao.ecoupon.network.callback.RemoteRequest;

public class QcodeParserBusiness
        extends BaseRemoteBusiness {
    public static transient IpChange $ipChange;
    private static final String PARSER_CODE_SCAN = "mtop.health.search.getSpuInfoByBarCode";
    private static final String PARSER_DRUG_CODE_SCAN = "mtop.selvodor.code.search.getshowurl";
    private static final String PARSER_GET_MEDICINE_BY_SHOPIDANDKEY = "mtop.health.search.getMedicineByShopIdAndKey";
    public static final int T_PARSER_CODE_SCAN = 3;
    public static final int T_PARSER_DRUG_CODE_SCAN = 5;
    public static final int T_PARSER_GET_MEDICINE_BY_SHOPIDANDKEY = 4;

    /**
     * The Application is only passed on to the BaseRemoteBusiness constructor.
     */
    public QcodeParserBusiness(Application application) {
        super(application);
    }

    public RemoteRequest drugQcodeScanParser(String code)
    {
        IpChange localIpChange = $ipChange;
        if (localIpChange != null) {
            return (RemoteRequest)localIpChange.ipc$dispatch("drugQcodeScanParser.(Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this, code });
        }
        QcodeScanInData localQcodeScanInData = new QcodeScanInData();
        localQcodeScanInData.setAPI_NAME("mtop.selvodor.code.search.getshowurl");
        localQcodeScanInData.setVERSION("1.0");
        localQcodeScanInData.setNEED_ECODE(false);
        localQcodeScanInData.setCode(code);
        return startRequest(localQcodeScanInData, QcodeParserApiSelvodorOutData.class, 5);
    }

    public RemoteRequest qcodeScanParser(String codeUrl, int type)
    {
        IpChange localIpChange = $ipChange;
        if (localIpChange != null) {
            // The int type is boxed with Integer.valueOf because the dispatch takes an Object
            // array.
            return (RemoteRequest)localIpChange.ipc$dispatch("qcodeScanParser.(Ljava/lang/String;I)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this, codeUrl, Integer.valueOf(type) });
        }
        QcodeScanInData localQcodeScanInData = new QcodeScanInData();
        localQcodeScanInData.setAPI_NAME("mtop.health.search.getSpuInfoByBarCode");
        localQcodeScanInData.setVERSION("2.0");
        localQcodeScanInData.setNEED_ECODE(false);
        // type 3 carries a URL, anything else a bar code
        if (type == 3) {
            localQcodeScanInData.setUrl(codeUrl);
        }else{
            localQcodeScanInData.setBarCode(codeUrl);
        }
        // The type is sent as the bar code type in both branches. For example, type 3 gives
        // url=codeUrl and barCodeType 3, while type 1 gives barCode=codeUrl and barCodeType 1.
        localQcodeScanInData.setBarCodeType(type);
        // Request code 3 is used for every type, so the code alone does not show whether a URL or
        // a bar code was sent.
        return startRequest(localQcodeScanInData, QcodeParserApiSelvodorOutData.class, 3);
    }

    public RemoteRequest getMedicineByShopIdAndKey(String shopId, String spuId)
    {
        IpChange localIpChange = $ipChange;
        if (localIpChange != null) {
            return (RemoteRequest)localIpChange.ipc$dispatch("getMedicineByShopIdAndKey.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/ecoupon/network/business/RemoteBusiness;", new Object[] { this, shopId, spuId });
        }
        QcodeGetMedicineInData localQcodeGetMedicineInData = new QcodeGetMedicineInData();
        localQcodeGetMedicineInData.setAPI_NAME("mtop.health.search.getMedicineByShopIdAndKey");
        localQcodeGetMedicineInData.setVERSION("2.0");
        localQcodeGetMedicineInData.setNEED_ECODE(false);
        localQcodeGetMedicineInData.setShopId(shopId);
        localQcodeGetMedicineInData.setSpuId(spuId);
        // Unlike the two scan requests, this one expects QcodeSearchApiSelvodorOutData as its
        // result.
        return startRequest(localQcodeGetMedicineInData, QcodeSearchApiSelvodorOutData.class, 4);
    }
}
