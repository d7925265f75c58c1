/*
 * Holds named message templates, fetched from a remote feature config and parsed from JSON, and
 * classifies chat input as debug commands. loadTemplates starts the request, and
 * TemplateConfigCallback passes the config string to parseTemplates, which fills the map.
 * getCommandType uses that map to accept #sendType and #sendAll only when matching templates
 * exist. extractTarget and extractParts pull command arguments out of the text.
 */
package com.briretec.imuikit.utils.debug;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.briretec.imuikit.business.UikitConfigBusiness;
import com.taobao.diandian.util.LogFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DebugTemplateManager {

    private static class TemplateManagerHolder {
        private static final DebugTemplateManager INSTANCE = new DebugTemplateManager();
    }

    private DebugTemplateManager() {
    }

    public static DebugTemplateManager getInstance() {
        return TemplateManagerHolder.INSTANCE;
    }

    /**
     * Stays null until parseTemplates first runs, so a failed request lets a later loadTemplates
     * try again.
     */
    private Map<String, IMDebugMessageContent> templates;

    public void loadTemplates() {
        if (templates != null) {
            return;
        }
        UikitConfigBusiness business = new UikitConfigBusiness();
        business.setRemoteBusinessRequestListener(new TemplateConfigCallback(this));
        business.getUikitFeatureConfig("ahimTemplate");
    }

    /**
     * The map is created before parsing, so even unparsable config leaves an empty non-null map,
     * which stops any further loadTemplates request. Keys from a later config overwrite equal
     * keys, and entries stored before a parse error are kept.
     */
    final void parseTemplates(String config) {
        if (templates == null) {
            templates = new HashMap<>();
        }
        try {
            JSONObject obj = JSON.parseObject(config);
            if (obj != null) {
                for (String key : obj.keySet()) {
                    IMDebugMessageContent content = JSON.parseObject(obj.getString(key), IMDebugMessageContent.class);
                    templates.put(key, content);
                }
            }
        } catch (Exception e) {
            LogFacade.error("IMDebugTemplateManager", e.getMessage());
        }
    }

    public Map<String, IMDebugMessageContent> getTemplates() {
        return templates;
    }

    /**
     * Matches an integer, a space, a decimal with one to three fraction digits (the fraction is
     * required), a space, then a name made of CJK characters, ASCII letters, digits or
     * underscores.
     */
    private final String loopArgPattern  = "^[0-9]+\\s[0-9]+(\\.[0-9]{1,3})\\s[\\u4E00-\\u9FA5A-Za-z0-9_]+$";
    private final String leadingDigitsPattern = "^[0-9]+";
    private final String decimalPattern = "[0-9]+(\\.[0-9]{1,3})";
    private final String namePattern = "[\\u4E00-\\u9FA5A-Za-z0-9_]+$";

    // -1: no command, 0: #loopA, 1: #loop with arguments, 2: #sendType <template>, 3: #sendAll
    public int getCommandType(String text) {
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        if (TextUtils.equals(text, "#loopA")) {
            return 0;
        }
        // The arguments are matched from index 5, directly after "#loop". Example: "#loop10 0.5
        // test" gives type 1, while "#loop 10 0.5 test" does not match because its remainder
        // starts with a space.
        if (text.startsWith("#loop") && text.substring(5).matches(loopArgPattern)) {
            return 1;
        }
        if (text.startsWith("#sendType ") || text.startsWith("#sendtype ")) {
            // Both prefixes are 10 characters long, so "#sendtype greet" also yields "greet".
            String type = text.substring("#sendType ".length());
            if (!TextUtils.isEmpty(type) && templates != null && templates.containsKey(type)) {
                return 2;
            }
        }
        // Any letter case is accepted here, for example "#SENDALL".
        if (text.equalsIgnoreCase("#sendAll")) {
            if (templates != null && !templates.isEmpty()) {
                return 3;
            }
        }
        return -1;
    }

    public String extractTarget(String text) {
        if (text.startsWith("#sendType ") || text.startsWith("#sendtype ")) {
            String type = text.substring("#sendType ".length());
            return type;
        }
        // Only the exact spelling "#sendAll" maps to "all".
        if (TextUtils.equals(text, "#sendAll")) {
            return "all";
        }
        return null;
    }

    /**
     * Each pattern is searched on its own in the whole text, and a slot stays null when its
     * pattern finds nothing. Example: "10 0.5 test" gives ["10", "0.5", "test"], because the
     * decimal search skips "10 " (no dot follows it) and the name pattern must end the text.
     */
    public String[] extractParts(String text) {
        String regex[] = new String[] {leadingDigitsPattern, decimalPattern, namePattern};
        String[] parts = new String[3];
        for (int i = 0; i < parts.length; i++) {
            Matcher matcher = Pattern.compile(regex[i]).matcher(text);
            if (matcher.find()) {
                parts[i] = matcher.group();
            }
        }
        return parts;
    }
}
