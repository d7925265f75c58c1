package com.taobao.mobile.dipei.util;

import android.content.Context;

import com.taobao.diandian.apirequest.IEcodeProvider;
import com.taobao.mobile.dipei.login.LoginUtil;

public class EcodeProvider implements IEcodeProvider {

    private LoginUtil mLoginUtil;

    private Context context;

    /**
     * Each instance keeps the given context and creates its own LoginUtil.
     */
    public EcodeProvider(Context c) {
        this.context = c;
        mLoginUtil = new LoginUtil();
    }

}
