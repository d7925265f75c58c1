/*
 * Static helpers that edit and read URL strings. They add or remove a ttid channel parameter by
 * plain string slicing, add and delete query parameters through Android's Uri.Builder, split a
 * query into name-value pairs and unescape a few HTML entities. getQueryParameterList is the
 * shared parser behind getParametersFromUrl and deleteQueryParameterFromUrl, and getTtidIndex
 * guards both ttid methods. No state is kept beyond constants, and when $ipChange is set, each
 * method hands the call to it instead.
 */
package com.taobao.selvodor.utils;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.selvodor.GlobalConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JKUriUtil {

    public static final String KEY_API = "api";

    public static final String TTID_STRING_WITH_AND = "&ttid=";
    public static final String TTID_STRING_WITH_QUERY = "?ttid=";

    public static final String TTID_STRING = "ttid=";
    public static final String TTID_PATTERN = "ttid=%s";

    public static final String QURAY = "?";
    private static final String PARAMETER_SEPARATOR = "&";
    private static final String NAME_VALUE_SEPARATOR = "=";
    public static transient IpChange $ipChange;

    /**
     * 若URI拼接逻辑和ttid相关，请先调用该方法获取index，之后传入各个拼接逻辑中
     * -1为不存在或字符串为空或null，大于0为ttid存在的index
     *
     * @param uriStr 传入的uri字符串
     * @return
     */
    private static int getTtidIndex(String uriStr) {
        if (null != $ipChange) {
            return ((Number) $ipChange.ipc$dispatch("getTtidIndex.(Ljava/lang/String;)I", new Object[]{uriStr})).intValue();
        }
        // Stays -1 unless ttid= follows '&' or '?'. Otherwise the result is the index of the 't'
        // in ttid=, so "a?ttid=1" gives 2 and any match gives at least 1.
        int result = -1;
        if (!TextUtils.isEmpty(uriStr)) {
            // The '&' form is checked first, so when both forms are present the index after '&' is
            // returned.
            if (uriStr.contains(TTID_STRING_WITH_AND)) {
                result = uriStr.indexOf(TTID_STRING_WITH_AND) + 1;
            } else if (uriStr.contains(TTID_STRING_WITH_QUERY)) {
                result = uriStr.indexOf(TTID_STRING_WITH_QUERY) + 1;
            }
        }
        return result;
    }

    /**
     * 给url增加ttid参数
     *
     * @param uriStr 传入的uri字符串
     * @return 处理后的string
     */
    public static String addTtid2URI(String uriStr) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("addTtid2URI.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{uriStr});
        }
        try {
            if (!TextUtils.isEmpty(uriStr)) {
                int ttidIndex = getTtidIndex(uriStr);
                // Adds a ttid only when none is found, so repeated calls do not duplicate it.
                if (ttidIndex <= 0) {
                    String appendTtid = String.format(TTID_PATTERN, GlobalConfig.getChannelId());
                    int pos = uriStr.indexOf(QURAY);
                    if (pos > 0) {
                        String begin = (String) uriStr.subSequence(0, pos + 1);
                        String end = (String) uriStr.subSequence(pos + 1, uriStr.length());
                        end = appendTtid + PARAMETER_SEPARATOR + end;
                        uriStr = begin + end;
                    } else {
                        //如果有#识别为是有锚点的，添加在锚点之前
                        int posForFrag = uriStr.indexOf("#");
                        if(posForFrag > 0){
                            String begin = (String) uriStr.subSequence(0, posForFrag);
                            String end = (String) uriStr.subSequence(posForFrag, uriStr.length());
                            end = QURAY + appendTtid + end;
                            uriStr = begin + end;
                        } else {
                            uriStr = uriStr + QURAY + appendTtid;
                        }
                    }
                }
            }
        } catch (Exception e) {}
        return uriStr;
    }

    public static String removeTtidFromUri(String uriStr) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("removeTtidFromUri.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{uriStr});
        }
        if (!TextUtils.isEmpty(uriStr)) {
            int ttidIndex = getTtidIndex(uriStr);
            // True only when getTtidIndex found a ttid, since -1 is its no-match value.
            if (ttidIndex >= 0) {
                int pos = uriStr.indexOf(QURAY);
                // With no '&', everything from '?' on is dropped, so "h?ttid=C" becomes "h". When
                // the first '&' lies after the '?', the text between them is cut, so
                // "h?ttid=C&x=1" becomes "h?x=1". A first '&' before the '?' leaves the string
                // unchanged.
                if (pos > 0) {
                    int dividePos = uriStr.indexOf("&");
                    if (dividePos == -1) {
                        return uriStr.substring(0, pos);
                    }
                    if (dividePos > pos) {
                        String begin = uriStr.substring(0, pos + 1);
                        String end = uriStr.substring(dividePos + 1);
                        return begin + end;
                    }
                }
            }
        }
        return uriStr;
    }

    /**
     * 解析URI，将string的参数格式，转换成多个参数，调用Uri的buildUpon方法，增加参数传入成功后，转换为string。
     *
     * @param url
     * @param kvs key-value形式传入，应为偶数个，多出的最后一个不会增加。
     * @return kvs增加到url中new之后的结果。
     */
    public static String addQueryParametersToUrl(String url, String... kvs) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("addQueryParametersToUrl.(Ljava/lang/String;[Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, kvs});
        }
        // Fewer than two kvs leaves no pair to add, so the url is returned untouched.
        if (TextUtils.isEmpty(url) || kvs == null || kvs.length <= 1) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        // Pairs are taken as kvs[0]=kvs[1], kvs[2]=kvs[3] and so on, so for {"a","1","b"} only a=1
        // is appended. Uri.Builder encodes each name and value and keeps the existing parameters
        // and any fragment.
        for (int i = 0, len = kvs.length; i < len; i += 2) {
            if (i + 1 < len) {
                builder.appendQueryParameter(kvs[i], kvs[i + 1]);
            }
        }
        return builder.build().toString();
    }

    /**
     * 增加参数
     *
     * @param url
     * @param key
     * @param value
     * @return
     */
    public static String addQueryParameterToUrl(String url, String key, String value) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("addQueryParameterToUrl.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key, value});
        }
        // An empty key or value adds nothing, and the url is returned as given.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        Uri uri = Uri.parse(url).buildUpon().appendQueryParameter(key, value).build();
        return uri.toString();
    }

    public static String deleteQueryParameterFromUrl(String url, String key) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("deleteQueryParameterFromUrl.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key});
        }
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        // If no pair's name equals key, the original string is returned as is rather than rebuilt
        // and re-encoded.
        List<Pair<String, String>> params = getQueryParameterList(url);
        List<Pair<String, String>> targets = new ArrayList<>();
        for (Pair<String, String> pair : params) {
            if (TextUtils.equals(key, pair.first)) {
                targets.add(pair);
            }
        }
        if (!targets.isEmpty()) {
            params.removeAll(targets);
            // clearQuery drops the whole query; the remaining pairs are then appended in their
            // original order and re-encoded by the builder.
            Uri.Builder builder = Uri.parse(url).buildUpon().clearQuery();
            for (Pair<String, String> pair : params) {
                builder.appendQueryParameter(pair.first, pair.second);
            }
            return builder.build().toString();
        }
        return url;
    }

    /**
     * 反转义HTML字符实体
     *
     * @param inputString
     * @return
     */
    public static String unescapeHtml(String inputString) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("unescapeHtml.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{inputString});
        }
        String resultStr = null;
        if (inputString == null) {
            return null;
        }
        // None of these patterns holds a regex metacharacter, so each replaceAll works as a
        // literal replacement.
        resultStr = inputString.replaceAll("&amp;", "&");
        resultStr = resultStr.replaceAll("&lt;", "<");
        resultStr = resultStr.replaceAll("&gt;", ">");
        // The double &nbsp; must be replaced before the single one, or the pair would become two
        // spaces instead of a tab.
        resultStr = resultStr.replaceAll("&nbsp;&nbsp;", "\t");
        resultStr = resultStr.replaceAll("&nbsp;", " ");
        resultStr = resultStr.replaceAll("&quot;", "\"");
        resultStr = resultStr.replaceAll("&deg;", "°");
        resultStr = resultStr.replaceAll("&mdash;", "—");
        return resultStr;
    }

    /**
     * 解析出来的所有参数放入一个hashmap里返回
     *
     * @param url
     * @return
     */
    public static HashMap<String, String> getParametersFromUrl(String url) {
        if (null != $ipChange) {
            return (HashMap<String, String>) $ipChange.ipc$dispatch("getParametersFromUrl.(Ljava/lang/String;)Ljava/util/HashMap;", new Object[]{url});
        }
        // With duplicate names the later pair wins, so "?a=1&a=2" maps a to "2".
        HashMap<String, String> result = new HashMap<>();
        List<Pair<String, String>> params = getQueryParameterList(url);
        for (Pair<String, String> pair : params) {
            result.put(pair.first, pair.second);
        }
        return result;
    }

    /**
     * 返回的参数unicodeDecode过，在使用的地方不能中译码一下。
     *
     * @param url
     * @return
     */
    public static List<Pair<String, String>> getQueryParameterList(String url) {
        if (null != $ipChange) {
            return (List<Pair<String, String>>) $ipChange.ipc$dispatch("getQueryParameterList.(Ljava/lang/String;)Ljava/util/List;", new Object[]{url});
        }
        List<Pair<String, String>> result = new ArrayList<>();
        if (!TextUtils.isEmpty(url)) {
            Uri u = Uri.parse(url);
            // Uri.getQuery returns the decoded query, so names and values in the pairs are already
            // decoded.
            String paramStr = u.getQuery();
            if (!TextUtils.isEmpty(paramStr)) {
                String[] paramArray = TextUtils.split(paramStr, PARAMETER_SEPARATOR);

                for (String param : paramArray) {
                    if (!TextUtils.isEmpty(param)) {
                        String[] nameValue = TextUtils.split(param, NAME_VALUE_SEPARATOR);
                        // A parameter with no '=', such as "flag", splits into one piece and is
                        // skipped, while "a=" gives the pair (a, "") because TextUtils.split keeps
                        // trailing empty pieces.
                        if (nameValue.length >= 2) {
                            Pair<String, String> pair = new Pair<>(nameValue[0], nameValue[1]);
                            result.add(pair);
                        }
                    }
                }
            }
        }
        return result;
    }

    public static String getQueryParameter(String url, String key) {
        if (null != $ipChange) {
            return (String) $ipChange.ipc$dispatch("getQueryParameter.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{url, key});
        }
        String result = null;
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(key)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                try {
                    // Returns the first matching value, decoded. Uri.getQueryParameter throws for
                    // a non-hierarchical URI such as "mailto:x", and that case, like a missing
                    // key, yields null.
                    result = uri.getQueryParameter(key);
                } catch (Exception e) {
                    //Url非法
                    result = null;
                }
            }
        }
        return result;
    }
}
