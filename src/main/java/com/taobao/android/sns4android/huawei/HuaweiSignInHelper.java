/*
 * Starts a Huawei login by getting a HuaweiService from ServiceFactory and giving it a
 * HuaweiAuthCallback bound to this helper and the activity. If no HuaweiService is available, the
 * listener gets error 702 with the network-error text.
 */
package com.taobao.android.sns4android.huawei;

import android.app.Activity;

import com.ali.user.mobile.service.HuaweiService;
import com.ali.user.mobile.service.ServiceFactory;
import com.taobao.android.sns4android.R;
import com.taobao.android.sns4android.SNSSignInAbstractHelper;

/**
* 华为登陆帮助类
 */
public class HuaweiSignInHelper extends SNSSignInAbstractHelper {

    /**
     * This value is the sns type for accounts and errors from both this helper and
     * HuaweiAuthCallback.
     */
    public String SNS_TYPE = "huawei";
    public static String TAG="login.Huawei";

    public static HuaweiSignInHelper create() {
        return new HuaweiSignInHelper();
    }


    /**
     * The constructor is private, so create is the only way to get an instance.
     */
    private HuaweiSignInHelper() {
        ServiceFactory.getService(HuaweiService.class);
    }


    @Override
    public void signIn(final Activity activity) {
        HuaweiService huaweiService = ServiceFactory.getService(HuaweiService.class);
        if (huaweiService != null) {
             huaweiService.launchAuth(activity, new HuaweiAuthCallback(this,activity));
        }else{
            if(snsSignInListener!=null){
                  snsSignInListener.onError(activity,SNS_TYPE,702,activity.getString(R.string.aliuser_network_error));
            }
        }

    }


}
