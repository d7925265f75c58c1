/*
 * Builds a named rewrite rule from a list of JSON strings, turning each string that parses into a
 * TMRewriteRuleItem kept in list order in items; strings that fail to parse are skipped after
 * their stack trace is printed.
 */
package com.tmall.wireless.rewrite.domain;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块功能：改写规则
 */
public class TMRewriteRule {
    public transient static IpChange $ipChange;

    /**
     * 规则名
     */
    public String name;

    /**
     * 规则内容列表
     */
    public ArrayList<TMRewriteRuleItem> items = new ArrayList<>();

    /**
     * When $ipChange is set the call is handed to it and its result returned; otherwise a new rule
     * object is always returned, never null.
     */
    public static TMRewriteRule parseNewConfig(String name, ArrayList<String> valueList) {
        if ($ipChange != null) {
            return (TMRewriteRule) $ipChange.ipc$dispatch("parseNewConfig.(Ljava/lang/String;Ljava/util/ArrayList;)Lcom/tmall/wireless/rewrite/domain/TMRewriteRule;", new Object[]{name, valueList});
        }
        TMRewriteRule mod = new TMRewriteRule();
        // name is set only when the list has entries, so a null or empty valueList gives a rule
        // with a null name and no items.
        if (null != valueList && 0 < valueList.size()) {
            mod.name = name;
            int len = valueList.size();
            for (int i = 0; i < len; i++) {
                String item = valueList.get(i);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(item);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (null != jsonObject) {
                    TMRewriteRuleItem ruleItem = new TMRewriteRuleItem(jsonObject);
                    mod.items.add(ruleItem);
                }
            }
        }
        return mod;
    }
}
