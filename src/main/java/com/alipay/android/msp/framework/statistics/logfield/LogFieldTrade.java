/*
 * Holds the trade values of one log record and can derive them from a raw payment string.
 * analysis() splits the "&"-separated key=value pairs and picks out the ids. It then settles the
 * business type through a fixed chain of overrides and fills a new instance through its setters;
 * processTime is not set there. format() hands the seven values to the base class in a fixed
 * order, and getDefault(7) uses the same count. While $ipChange is non-null, every method forwards
 * its call through ipc$dispatch and skips its own body.
 */
package com.alipay.android.msp.framework.statistics.logfield;

import android.text.TextUtils;

import com.alipay.android.msp.framework.dns.storage.DnsCache;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

import java.net.URLDecoder;

/**
 * trade日志字段：tradeNo、outTradeNo、userId、partnerId、processTime、bizType、outTradeType
 */
public class LogFieldTrade extends LogField {
    public static transient /* synthetic */ IpChange $ipChange;

    /** 交易号. */
    private String tradeNo;

    /** 外部交易号. */
    private String outTradeNo;

    private String userId;

    private String partnerId;

    /**
     * Kept as text and written only by setProcessTime, which takes a long.
     */
    private String processTime;

    /** 业务标识 */
    private String mBizType;

    private String outTradeType;


    /**
     * Instantiates a new log field trade.
     */
    public LogFieldTrade() {
        super("trade");
    }

    @Override
    public String format() {
        IpChange ipChange = $ipChange;
        // The argument order fixes where each value appears in the output; processTime stays null
        // unless setProcessTime was called.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("format.()Ljava/lang/String;", new Object[]{this}) : format(tradeNo, outTradeNo, userId, partnerId, processTime, mBizType, outTradeType);

    }

    @Override
    public String getDefault() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getDefault.()Ljava/lang/String;", new Object[]{this}) : getDefault(7);
    }

    @Override
    public String getPrefix() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPrefix.()Ljava/lang/String;", new Object[]{this}) : "";
    }

    /**
     * Gets the trade no.
     * 
     * @return the trade no
     */
    public String getTradeNo() {
        IpChange ipChange = $ipChange;
        // Goes through the base class's getValue, unlike getBizType and getOutTradeType, which
        // return the raw field.
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getTradeNo.()Ljava/lang/String;", new Object[]{this}) : getValue(tradeNo);
    }

    /**
     * Sets the m trade no.
     * 
     * @param tradeNo the new m trade no
     */
    public void setTradeNo(String tradeNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTradeNo.(Ljava/lang/String;)V", new Object[]{this, tradeNo});
        } else {
            this.tradeNo = tradeNo;
        }
    }

    /**
     * Gets the out trade no.
     * 
     * @return the out trade no
     */
    public String getOutTradeNo() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getOutTradeNo.()Ljava/lang/String;", new Object[]{this}) : getValue(outTradeNo);
    }

    /**
     * Sets the m out trade no.
     * 
     * @param outTradeNo the new m out trade no
     */
    public void setOutTradeNo(String outTradeNo) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOutTradeNo.(Ljava/lang/String;)V", new Object[]{this, outTradeNo});
        } else {
            this.outTradeNo = outTradeNo;
        }
    }

    /**
     * Gets the user id.
     * 
     * @return the user id
     */
    public String getUserId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUserId.()Ljava/lang/String;", new Object[]{this}) : getValue(userId);
    }

    /**
     * Sets the user id.
     * 
     * @param userId the new user id
     */
    public void setUserId(String userId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUserId.(Ljava/lang/String;)V", new Object[]{this, userId});
        } else {
            this.userId = userId;
        }
    }

    /**
     * Gets the partner id.
     * 
     * @return the partnerId
     */
    public String getPartnerId() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getPartnerId.()Ljava/lang/String;", new Object[]{this}) : getValue(partnerId);
    }

    /**
     * Sets the partner id.
     * 
     * @param partnerId the partnerId to set
     */
    public void setPartnerId(String partnerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setPartnerId.(Ljava/lang/String;)V", new Object[]{this, partnerId});
        } else {
            this.partnerId = partnerId;
        }
    }

    /**
     * Sets the process time.
     *
     * @param processTime
     */
    public void setProcessTime(long processTime) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProcessTime.(J)V", new Object[]{this, new Long(processTime)});
        } else {
            // The long is stored as its decimal text, so 1500 becomes "1500".
            this.processTime = processTime + "";
        }
    }

    public String getBizType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getBizType.()Ljava/lang/String;", new Object[]{this}) : mBizType;
    }

    public void setBizType(String aBizType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBizType.(Ljava/lang/String;)V", new Object[]{this, aBizType});
        } else {
            mBizType = aBizType;
        }
    }

    public String getOutTradeType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getOutTradeType.()Ljava/lang/String;", new Object[]{this}) : outTradeType;
    }

    public void setOutTradeType(String aOutTradeType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setOutTradeType.(Ljava/lang/String;)V", new Object[]{this, aOutTradeType});
        } else {
            outTradeType = aOutTradeType;
        }
    }

    /**
     * Returns null for a null or empty string; otherwise it returns a new instance, even when no
     * key is recognised.
     */
    public static LogFieldTrade analysis(String payData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (LogFieldTrade) ipChange.ipc$dispatch("analysis.(Ljava/lang/String;)Lcom/alipay/android/msp/framework/statistics/logfield/LogFieldTrade;", new Object[]{payData});
        }

        if (TextUtils.isEmpty(payData)) {
            return null;
        }

        String partner = null;
        String outTradeNo = null;
        String tradeNo = null;
        String bizType = null;
        String apiName = null;
        String bizScene = null;
        String userId = null;
        String outTradeType = null;

        // These markers give a first guess at the type from anywhere in the string. h5_route_token
        // gives type 3; otherwise and_lite gives 2 when h5tonative is present, else 1. Later steps
        // can replace bizType but not outTradeType.
        if (payData.contains("h5_route_token")) {
            bizType = "out_trade";
            outTradeType = "3";
        } else if (payData.contains("and_lite")) {
            bizType = "out_trade";
            if (payData.contains("h5tonative")) {
                outTradeType = "2";
            } else {
                outTradeType = "1";
            }
        }

        final String[] slices = payData.split("&");
        if (slices != null) {
            for (String stuff : slices) {
                final String[] values = stuff.split("=");
                // Only pairs that split into exactly two parts are read. "a=b=c" (three parts) is
                // ignored, and so is "key=" (one part, since split drops trailing empty strings).
                // When a key repeats, the later pair wins.
                if ((values != null) && (values.length == 2)) {
                    // The first three keys match case-insensitively and the rest only exactly.
                    // Double quotes are removed from values, so partner="p1" yields p1.
                    if (values[0].equalsIgnoreCase("partner")) {
                        partner = values[1].replace("\"", "");
                    } else if (values[0].equalsIgnoreCase("out_trade_no")) {
                        outTradeNo = values[1].replace("\"", "");
                    } else if (values[0].equalsIgnoreCase("trade_no")) {
                        tradeNo = values[1].replace("\"", "");
                    } else if (values[0].equals("biz_type")) {
                        bizType = values[1].replace("\"", "");
                    } else if (values[0].equals("apiname")) {
                        apiName = values[1].replace("\"", "");
                    } else if (values[0].equals("biz_scene")) {
                        bizScene = values[1].replace("\"", "");
                    } else if (values[0].equals("user_id")) {
                        userId = values[1].replace("\"", "");
                    } else if (values[0].equals("ord_id_ext")) {
                        // ord_id_ext also writes outTradeNo, so whichever of it and out_trade_no
                        // comes later in the string wins. It also sets the type to
                        // out_trade_12306.
                        outTradeNo = values[1].replace("\"", "");
                        bizType = "out_trade_12306";
                    } else if (values[0].equals("bizcontext")) {
                        try {
                            LogUtil.record(1, "LogFieldTrade:analysis", "keyValue[1]=", values[1]);
                            // A quoted value loses its first and last characters and is
                            // URL-decoded as UTF-8, while an unquoted one is used as is; the
                            // result is only logged. A one-character value that is just a quote
                            // makes substring throw, and the catch below prints that before
                            // parsing goes on.
                            final String desBizcontext = values[1].startsWith("\"") ? URLDecoder.decode(values[1].substring(1, values[1].length() - 1), "UTF-8") : values[1];
                            LogUtil.record(1, "LogFieldTrade：analysis", "bizContext=", desBizcontext);

                        } catch (final Exception e) {
                            LogUtil.printExceptionStackTrace(e);
                        }
                    }
                }
            }
        }

        // Checked after the loop, so h5tonative anywhere in the string replaces a type set by
        // biz_type, ord_id_ext or the markers above.
        if (payData.contains("h5tonative")) {
            bizType = "out_trade_h5tonative";
        }

        // The two known api names replace any earlier type; other names leave it unchanged.
        if (!TextUtils.isEmpty(apiName)) {
            if (apiName.equals("com.alipay.paypwd.validate")) {
                bizType = "openService_pwd";
            } else if (apiName.equals("com.alipay.account.auth")) {
                bizType = "openService_auth";
            }
        }
        // These fallbacks apply only when nothing set a type: an out trade number gives out_trade,
        // else a trade number gives trade.
        if (TextUtils.isEmpty(bizType) && !TextUtils.isEmpty(outTradeNo)) {
            bizType = "out_trade";
        }
        if (TextUtils.isEmpty(bizType) && !TextUtils.isEmpty(tradeNo)) {
            bizType = "trade";
        }

        // The scene is appended after a "#", so type out_trade with scene s1 gives out_trade#s1.
        // If bizType is still null, the concatenation yields "null#s1".
        if (!TextUtils.isEmpty(bizScene)) {
            bizType += ("#" + bizScene);
        }

        final String RENDER = "render:";
        // A render-prefixed string overrides every earlier rule: "render:abc" sets the type to
        // "abc", and exactly "render" sets it to "render".
        if (payData.startsWith(RENDER)) {
            bizType = payData.substring(RENDER.length());
        }
        if (payData.equals("render")) {
            bizType = "render";
        }

        LogFieldTrade fieldTrade = new LogFieldTrade();
        fieldTrade.setPartnerId(partner);
        fieldTrade.setOutTradeNo(outTradeNo);
        fieldTrade.setTradeNo(tradeNo);
        // The trade number, which may be null, is also passed to DnsCache.
        DnsCache.saveTradeNo(tradeNo);
        fieldTrade.setBizType(bizType);
        fieldTrade.setUserId(userId);
        fieldTrade.setOutTradeType(outTradeType);

        return fieldTrade;
    }

}
