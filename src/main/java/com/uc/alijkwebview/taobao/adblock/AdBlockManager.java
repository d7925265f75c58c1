/*
 * Loads the ad filter rules at most once per process and hands the same parsed AdBlockRules, or
 * null, to every caller. The asset is read line by line as UTF-8 and passed to AdBlockRules.parse.
 * A missing context, a missing asset or any read or parse error leaves the rules null.
 */
package com.uc.alijkwebview.taobao.adblock;

import android.content.Context;

import com.taobao.selvodor.GlobalConfig;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad filter rules the web containers use: read once from the app's "adblock_rules.txt" asset;
 * null (no blocking) when the app ships none.
 */
public class AdBlockManager {
    private static final String RULES_ASSET = "adblock_rules.txt";
    private static AdBlockRules rules;
    private static boolean loaded;

    public static synchronized AdBlockRules getRules() {
        if (!loaded) {
            // Set before loading, so a null result is cached too and a failed load is never
            // retried.
            loaded = true;
            rules = load(GlobalConfig.getApplication());
        }
        return rules;
    }

    private static AdBlockRules load(Context context) {
        if (context == null) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(RULES_ASSET), "UTF-8"))) {
            List<String> lines = new ArrayList<>();
            String line;
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
            return AdBlockRules.parse(lines);
        } catch (Exception e) {
            return null;
        }
    }
}
