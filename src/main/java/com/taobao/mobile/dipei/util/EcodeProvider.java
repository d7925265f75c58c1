package com.taobao.mobile.dipei.util;

import android.content.Context;

import com.taobao.diandian.apirequest.IEcodeProvider;
import com.taobao.mobile.dipei.login.LoginHelper;

public class EcodeProvider implements IEcodeProvider {

    private LoginHelper mLoginUtil;

    private Context context;

    /**
     * Each instance keeps the given context and creates its own LoginHelper.
     */
    public EcodeProvider(Context c) {
        this.context = c;
        mLoginUtil = new LoginHelper();
    }

}
