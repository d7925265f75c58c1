/*
 * Turns an adapter exception record into a business-error report for the BizErrorReporter
 * singleton, but only when AdapterConfig allows sending for the record's business type. adapter()
 * filters the input by type and logs any exception rather than throwing. sendBizError() resolves
 * the type, gates on the config and then copies every field across.
 */
package com.alibaba.motu.crashreportadapter;

import android.content.Context;
import android.util.Log;

import com.alibaba.ha.bizerrorreporter.BizErrorReporter;
import com.alibaba.ha.bizerrorreporter.module.AggregationType;
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule;
import com.alibaba.motu.crashreportadapter.module.AdapterBase;
import com.alibaba.motu.crashreportadapter.utils.CommonUtils;

public class MotuReportAdapteHandler {
    public void adapter(Context context,AdapterBase adapterBase){
        try{
            // Only AdapterExceptionModule instances are reported; instanceof is already false for
            // null, and any other subtype is ignored without a log line.
            if(adapterBase != null && adapterBase instanceof AdapterExceptionModule){
                AdapterExceptionModule exceptionModule = (AdapterExceptionModule)adapterBase;
                sendBizError(context,exceptionModule);
            }
        }catch (Exception ex){
            Log.e("MotuCrashAdapter","adapter err",ex);
        }
    }

    public void sendBizError(Context context,AdapterExceptionModule exceptionModule){
        // The gate key prefers the enum's string form and falls back to the custom string, while
        // the reported type comes from CommonUtils, which prefers the custom string. When both are
        // set, the checked key and the sent type can differ.
        String businessType = exceptionModule.businessType !=null? exceptionModule.businessType.toString() : null;
        if(businessType ==null){
            businessType = exceptionModule.customizeBusinessType;
        }
        if(businessType == null){
            Log.i("MotuCrashAdapter","customize business type cannot null");
            return;
        }
        // A record with a valid type that is not enabled in AdapterConfig is dropped without
        // logging.
        Boolean canSend = AdapterConfig.getInstance().canSendData(context,businessType);
        if(canSend){
            BizErrorModule bizErrorModule = new BizErrorModule();
            // The adapter enum is mapped to the reporter's enum by constant name. A name with no
            // match throws IllegalArgumentException, and a null aggregationType throws
            // NullPointerException; adapter() catches and logs both.
            bizErrorModule.aggregationType = AggregationType.valueOf(exceptionModule.aggregationType.name());
            bizErrorModule.businessType = CommonUtils.getBusinessType(exceptionModule);
            bizErrorModule.exceptionCode = exceptionModule.exceptionCode;
            bizErrorModule.exceptionId = exceptionModule.exceptionId;
            bizErrorModule.exceptionDetail = exceptionModule.exceptionDetail;
            bizErrorModule.exceptionVersion = exceptionModule.exceptionVersion;
            bizErrorModule.thread = exceptionModule.thread;
            bizErrorModule.throwable = exceptionModule.throwable;
            bizErrorModule.exceptionArg1 = exceptionModule.exceptionArg1;
            bizErrorModule.exceptionArg2 = exceptionModule.exceptionArg2;
            bizErrorModule.exceptionArg3 = exceptionModule.exceptionArg3;
            bizErrorModule.exceptionArgs = exceptionModule.exceptionArgs;
            BizErrorReporter.getInstance().send(context,bizErrorModule);
        }
    }
}
