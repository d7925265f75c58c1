/*
 * Entry point that starts the privacy library by passing the application to PrivacyManager.init.
 */
package com.alibaba.wireless.aliprivacyext;

import android.app.Application;

import java.io.Serializable;
import java.util.HashMap;

public class AliPrivacyInitializer implements Serializable {

    public void init(Application context, HashMap<String, Object> params) {
        PrivacyManager.init(context);
    }

}
