/*
 * Inspects each URL a web view is about to load and, for a few recognized patterns, either starts
 * a login or posts a Message with a result code to the parent Handler. It returns true when it
 * intercepts the URL. The checks run in a fixed order and stop at the first match, so a URL that
 * fits several patterns is handled only by the earliest branch.
 */
package com.taobao.selvodor.webview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.briretec.manager.R;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.diandian.util.TaoLog;
import com.taobao.alijk.webview.routing.UrlFilter;
import com.taobao.mobile.dipei.login.LoginHelper;
import com.taobao.mobile.dipei.util.Constants;
import com.taobao.mobile.dipei.util.TaoUrlConfig;

public class AlipayUrlFilter extends UrlFilter {

    /**
     * When set, filtrate forwards its call to this hook and skips its own checks.
     */
    public static transient IpChange $ipChange;
    private LoginHelper mLoginUtil;
    private Context context;
    public static final int MYTAOBAO_URL_HITTED = 1103;
    public static final int ALIPAY_RETURN_DETAIL = 1104;
    public static final int ALIPAY_RETURN_BOUGHTLIST = 1105;
    public static final int ALIPAY_RETURN_ORDER_DETAIL = 1106;

    public AlipayUrlFilter(Handler parent) {
        super(parent);
    }
    
    /**
     * Only this constructor creates the login helper that the login branch of filtrate calls.
     */
    public AlipayUrlFilter(Handler handler, Context context) {
        super(handler);
        this.context = context;
        mLoginUtil = new LoginHelper();
    }

    @Override
    public boolean filtrate(String url) {
        IpChange $ipChange = AlipayUrlFilter.$ipChange;
        if (($ipChange != null)) {
            return (boolean) $ipChange.ipc$dispatch("filtrate.(Ljava/lang/String;)Z", new Object[]{this, url});
        }
        boolean filted = false;
        TaoLog.Logd("Taobao", "alipayUrl filter:" + url);
        // The login branch passes the parent handler to the helper and starts login. It also
        // records the URL in the inherited filtedUrl and sets loginFilted.
        if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_loginurl))) {
            mLoginUtil.setLogoutHandler(handler);
            mLoginUtil.login(true);
            filted = true;
            filtedUrl = url;
            loginFilted = true;
		}else if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_mytaobao_url_keyword))) {
            Message msg = Message.obtain();
            msg.what = MYTAOBAO_URL_HITTED;
            notifyParent(msg);
            filted = true;
        }else if(url.contains("/trade/order/order_detail.htm")){
        	Message msg = Message.obtain();
            msg.what = ALIPAY_RETURN_DETAIL;
            msg.obj = url;
            notifyParent(msg);
            filted = true;
        }else if (Constants.isIndex(url, TaoUrlConfig.getFilterUrl(R.string.ddt_alipay_to_order_detail))) {
            Message msg = Message.obtain();
            msg.what = ALIPAY_RETURN_ORDER_DETAIL;
            msg.obj =url;
            notifyParent(msg);
            filted = true;
        }
        return filted;

    }
}
