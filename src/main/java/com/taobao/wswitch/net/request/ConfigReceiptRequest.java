/*
 * Sends receipts that report the outcome of handling a config back to the server. Both doReceipt
 * overloads skip entities whose status EntityHelper.isReceiptedNeeded rejects. Otherwise they wrap
 * the entity's fields, the current time and the error into a ReceiptInfo and pass it to
 * configReceiptRequest. That method adds the current config token from ConfigTokenManager and
 * sends an asynchronous POST answered by a ReceiptRequestListener.
 */
package com.taobao.wswitch.net.request;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wswitch.business.ConfigContainer;
import com.taobao.wswitch.model.ConfigFile;
import com.taobao.wswitch.model.ConfigReceiptInputDO;
import com.taobao.wswitch.model.ReceiptInfo;
import com.taobao.wswitch.model.XcmdGroupEntity;
import com.taobao.wswitch.util.EntityHelper;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.intf.Mtop;

public class ConfigReceiptRequest {
    
    /**
     * When this is set, calls are handed to it by method signature instead of running the bodies
     * below.
     */
    public static transient IpChange $ipChange;
    
    /**
     * Static and synchronized, so concurrent receipts build and queue their requests one at a time
     * on the class lock; the network call itself is asynchronous. The token passed in may be null
     * if none is held in memory or in the cache.
     */
    public static synchronized void configReceiptRequest(ReceiptInfo receiptInfo){
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("configReceiptRequest.(Lcom/taobao/wswitch/model/ReceiptInfo;)V", new Object[]{ receiptInfo });
        }else{
            // Numeric fields are turned into strings only when present; a null stays null.
            ConfigReceiptInputDO checkReceiptModel = new ConfigReceiptInputDO(receiptInfo.g,
                                                                              receiptInfo.v != null ? String.valueOf(receiptInfo.v): null,
                                                                              ConfigTokenManager.getInstance().getConfigTokenValue(),
                                                                              receiptInfo.i != null ? String.valueOf(receiptInfo.i) : null,
                                                                              receiptInfo.e);

            // The listener keeps the whole ReceiptInfo, so the response handler sees what was
            // sent.
            ReceiptRequestListener configListener = new ReceiptRequestListener(receiptInfo);
            Context context = ConfigContainer.getInstance().mGlobalContext;
            Mtop.instance(context).build(checkReceiptModel, null).addListener(configListener).reqMethod(MethodEnum.POST).setBizId(4097).asyncRequest();
        }
    }
    
    /**
     * 应答转换
     * @param xcmdEntity 需要应答的实体
     * @param error 错误信息
     */
    public static void doReceipt(XcmdGroupEntity xcmdEntity, String error) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("doReceipt.(Lcom/taobao/wswitch/model/XcmdGroupEntity;Ljava/lang/String;)V", new Object[]{ xcmdEntity,error });
        }else{
            // An entity whose status needs no receipt sends nothing.
            if (!EntityHelper.isReceiptedNeeded(xcmdEntity.s)) {
                return;
            }
            
            ReceiptInfo receiptInfo = new ReceiptInfo(xcmdEntity.g,
                                                      EntityHelper.toLong(xcmdEntity.v, null),
                                                      System.currentTimeMillis(),
                                                      Long.valueOf(xcmdEntity.i),
                                                      error);
            
            configReceiptRequest(receiptInfo);
        }
    }

    /**
     * 应答转换
     * @param cfile 需要应答的实体
     * @param error 错误信息
     */
    public static void doReceipt(ConfigFile cfile, String error) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("doReceipt.(Lcom/taobao/wswitch/model/ConfigFile;Ljava/lang/String;)V", new Object[]{ cfile,error });
        }else{
            if (!EntityHelper.isReceiptedNeeded(cfile.status)) {
                return;
            }

            // The timestamp is taken when the receipt is built, not when the request goes out.
            ReceiptInfo receiptInfo = new ReceiptInfo(cfile.name,
                                                      Long.valueOf(cfile.version),
                                                      System.currentTimeMillis(),
                                                      cfile.id,
                                                      error);

            configReceiptRequest(receiptInfo);
        }
    }
}
