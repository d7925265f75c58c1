/*
 * Parses an image URL into its base address and a size and quality suffix, kept as public fields
 * of a result object. The base is found with a replaceable static pattern and the remainder with a
 * fixed suffix pattern. Anything not found keeps its default, and a failed match returns early.
 */
package com.taobao.selvodor.utils;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AdvertiseImageQulity {
    public static transient IpChange $ipChange = null;
    /**
     * Group 1 captures everything up to and including the image extension. The rest must begin
     * with an underscore and a letter or digit.
     */
    public static String CUT_QULITY_PATTERN = "(.*\\.(jpg|png|gif|pXX|jpeg))_[a-zA-Z0-9]+.*";
    /**
     * Groups used by parse: 1 is the sum, m or b prefix, 4 the height after x, 5 the co0 marker, 7
     * the q digits and 9 the s digits.
     */
    public static final String QULITY_PATTERN = "(sum|m|b)?((\\d+)x(\\d+))?(co0)?(q(\\d{2,}))?(s(\\d{2,}))?[a-zA-Z0-9]*\\.(jpg|png)?";
    private static Pattern oriUrlPattern = Pattern.compile(CUT_QULITY_PATTERN);
    private static Pattern qulityPattern = Pattern.compile(QULITY_PATTERN);
    public int borderValue = 1000;
    public String ext = ".jpg";
    public String finalUrl;
    public boolean isCricle = false;
    public boolean isWebp = false;
    public String oriUrl;
    public int qValue = 100;
    public float screenRate = 1.0f;
    public int sValue = 160;

    public static void changeOriPattern(String cutQulityPattern) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("changeOriPattern.(Ljava/lang/String;)V", new Object[]{cutQulityPattern});
            return;
        }
        // Both the string and the compiled pattern change, which affects every later parse call.
        CUT_QULITY_PATTERN = cutQulityPattern;
        oriUrlPattern = Pattern.compile(cutQulityPattern);
    }

    public static AdvertiseImageQulity parse(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AdvertiseImageQulity) ipChange.ipc$dispatch("parse.(Ljava/lang/String;)Lcom/taobao/selvodor/utils/AdvertiseImageQulity;", new Object[]{url});
        }
        return parse(url, false);
    }

    // Splits the image URL into its original part and the suffix after it, and reads border, circle, q and s values from that suffix.
    public static AdvertiseImageQulity parse(String url, boolean isOri) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AdvertiseImageQulity) ipChange.ipc$dispatch("parse.(Ljava/lang/String;Z)Lcom/taobao/selvodor/utils/AdvertiseImageQulity;", new Object[]{url, new Boolean(isOri)});
        }
        AdvertiseImageQulity ret = new AdvertiseImageQulity();
        ret.finalUrl = url;
        ret.oriUrl = url;
        if (TextUtils.isEmpty(url)) {
            return ret;
        }
        // finalUrl keeps this suffix; only oriUrl and the text parsed below lose it.
        if (url.endsWith("_.webp")) {
            ret.isWebp = true;
            url = url.substring(0, url.length() - "_.webp".length());
            ret.oriUrl = url;
        }
        try {
            Matcher mat = oriUrlPattern.matcher(url);
            if (mat == null || !mat.matches()) {
                return ret;
            }
            ret.oriUrl = mat.group(1);
        } catch (Exception e) {
        }
        // With isOri true the suffix is not read, so only oriUrl is set.
        if (!isOri) {
            // The +1 skips the underscore. Example: "a.jpg_120x90q75.jpg" gives oriUrl "a.jpg" and
            // qulityStr "120x90q75.jpg", so borderValue becomes 90 and qValue 75.
            String qulityStr = url.substring(ret.oriUrl.length() + 1, url.length());
            try {
                Matcher mat2 = qulityPattern.matcher(qulityStr);
                if (mat2 == null || !mat2.matches()) {
                    ret.oriUrl = url;
                    return ret;
                }
                String g1 = mat2.group(1);
                String g2 = mat2.group(4);
                String g3 = mat2.group(5);
                String g4 = mat2.group(7);
                String g5 = mat2.group(9);
                // Without a size, q or s part, the suffix is not treated as quality data and
                // oriUrl falls back to the whole URL.
                if (TextUtils.isEmpty(g2) && TextUtils.isEmpty(g4) && TextUtils.isEmpty(g5)) {
                    ret.oriUrl = url;
                    return ret;
                }
                if (!TextUtils.isEmpty(g1)) {
                    // A prefix takes precedence over an explicit size and fixes the border at 120.
                    ret.borderValue = 120;
                } else if (!TextUtils.isEmpty(g2)) {
                    ret.borderValue = Integer.parseInt(g2);
                }
                if (!TextUtils.isEmpty(g3)) {
                    ret.isCricle = true;
                }
                if (!TextUtils.isEmpty(g4)) {
                    ret.qValue = Integer.parseInt(g4);
                }
                if (!TextUtils.isEmpty(g5)) {
                    ret.sValue = Integer.parseInt(g5);
                }
            } catch (Exception e2) {
            }
        }
        return ret;
    }
}
