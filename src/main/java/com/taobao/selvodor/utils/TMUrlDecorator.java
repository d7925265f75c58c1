/*
 * Adds display parameters to page URLs before they are loaded. decorateUrl asks the TMClassifier
 * singleton for a category number, and only category 1 (the shop page) is changed; every other
 * category is returned as given. A shop URL gets a '?' if it has none, then hideBottomMenu=true
 * and hideHead=1, each joined by '&' unless it directly follows the '?'.
 */
package com.taobao.selvodor.utils;

import com.taobao.diandian.util.TaoLog;

public class TMUrlDecorator {

    public static final String TAG = "TMUrlDecorator";

    private static final class SingletonHolder {
        public final static TMUrlDecorator INSTANCE = new TMUrlDecorator();
    }

    public static TMUrlDecorator getInstance() {
        return TMUrlDecorator.SingletonHolder.INSTANCE;
    }


    private TMUrlDecorator() {

    }

    /**
     * The result depends on TMClassifier.classify, so a URL the classifier does not put in
     * category 1 is passed through unchanged and only logged.
     */
    public String decorateUrl(String originUrl) {
        TMClassifier classifier = TMClassifier.getInstance();
        int index = classifier.classify(originUrl);
        return decorateUrl(index, originUrl);
    }

    private String decorateUrl(int index, String originUrl) {
        String url = originUrl;
        switch (index) {
            // shop page
            case 1:
                url = decorateShop(originUrl);
                break;
            default:
                break;
        }
        TaoLog.Logd(TAG, "decoratedUrl:" + url);
        return url;
    }

    /**
     * The order of steps matters: the '?' must be in place before appendParameter runs, since
     * appendConnectChar looks at the last character to pick a separator. Example: "shop" becomes
     * "shop?", then "shop?hideBottomMenu=true", then "shop?hideBottomMenu=true&hideHead=1".
     */
    private String decorateShop(String originUrl) {
        StringBuilder shopUrlbuilder = new StringBuilder(originUrl);
        appendQuestionMark(shopUrlbuilder);
        appendParameter(shopUrlbuilder, "hideBottomMenu=true");
        appendParameter(shopUrlbuilder, "hideHead=1");
        String finalShopUrl = shopUrlbuilder.toString();
        return finalShopUrl;
    }

    private void appendParameter(StringBuilder builder, String paraAttached) {
        // indexOf matches the text anywhere in the URL, so a parameter already present, as in a
        // URL decorated twice, is not added again.
        Integer index = builder.indexOf(paraAttached);
        // check if contains
        if (index < 0) {
            appendConnectChar(builder);
            builder.append(paraAttached);
        }
    }

    private void appendQuestionMark(StringBuilder builder) {
        int queueIndex = builder.indexOf("?");
        if (queueIndex < 0) {
            builder.append("?");
        }
    }

    /**
     * No '&' is added right after a '?', so the first parameter reads "?a" and not "?&a".
     */
    private void appendConnectChar(StringBuilder builder) {
        int len = builder.length();
        if (builder.charAt(len - 1) != '?') {
            builder.append("&");
        }
    }

}
