/*
 * Turns the text a doctor is typing into assist quick-reply suggestions, using a remotely
 * configured list of regex-to-options rules. update stores the input and asks findMatchingOptions
 * for the option strings of the first rule whose pattern is found in the text. It then wraps each
 * non-empty string as an ASSIST QuickReplyItem in the shared list that getReplyItems returns. The
 * single instance keeps the last input, the matched strings and the last compiled pattern between
 * calls, and reset clears them.
 */
package com.briretec.consult.assistreply;

import android.text.TextUtils;
import android.util.Log;

import com.briretec.consult.business.out.QuickReplyItem;
import com.briretec.consult.config.ConfigManager2;
import com.briretec.consult.data.AssitReplyOptionsConfig;
import com.briretec.consult.data.QuickReplyOptionItem;
import com.briretec.consult.fastreply.FastReplyConstants;
import com.briretec.consult.util.ValueFilter;
import com.taobao.selvodor.session.DoctorPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class QuickReplyAssistManager {
    private static final String TAG = "DrReplyAssistManager";
    private static final QuickReplyAssistManager sInstance = new QuickReplyAssistManager();

    /**
     * The same list object is cleared and refilled by update and reset, so a caller holding the
     * list from getReplyItems sees its contents change.
     */
    private List<QuickReplyItem> replyItems;
    private List<String> matchedContents;
    private String lastInput;
    private Pattern pattern;

    private QuickReplyAssistManager() {
        replyItems = new ArrayList<>();
    }

    public static QuickReplyAssistManager getInstance() {
        return sInstance;
    }

    public void reset() {
        replyItems.clear();
        matchedContents = new ArrayList<>();
        lastInput = "";
    }

    public void update(String content) {
        // Cleared before the empty-input check, so empty input leaves no suggestions, while
        // matchedContents keeps its previous value.
        replyItems.clear();
        lastInput = content;
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // May be null when no rule matches, which the null check below covers.
        matchedContents = findMatchingOptions(content);
        if (null != matchedContents && matchedContents.size() > 0) {
            for (String string : matchedContents) {
                if (!TextUtils.isEmpty(string)) {
                    replyItems.add(new QuickReplyItem(string, FastReplyConstants.ASSIST));
                }
            }
        }
    }

    public List<QuickReplyItem> getReplyItems() {
        return replyItems;
    }

    public List<String> getMatchedContents() {
        return matchedContents;
    }

    public String getLastInput() {
        return lastInput;
    }


    /**
     * 获取与输入匹配的推荐回复列表
     *
     * @param inputContent 输入文字
     * @return List
     */
    public List<String> findMatchingOptions(String inputContent) {
        Log.d(TAG, "getMatchAssistContent start");
        AssitReplyOptionsConfig config = ConfigManager2.getInstance().getQuickReplyOptionsConfig();
        // Any of these conditions, including a doctor id rejected by the white/black list filter,
        // gives an empty list rather than null.
        if (null == config ||
                TextUtils.isEmpty(inputContent) ||
                null == config.options ||
                config.options.size() == 0 ||
                config.enabled != 1 ||
                !ValueFilter.isAllowed(DoctorPrefs.getInstance().getDoctorId(),
                        config.doctor_white_list,
                        config.doctor_black_list)) {
            return new ArrayList<>();
        }
        // Rules are tried in config order and the first match wins; with rules "hello" and "hel",
        // input "hello" returns only the first rule's options.
        for (QuickReplyOptionItem item : config.options) {
            if (null != item && !TextUtils.isEmpty(item.pattern)) {
                // Each rule is recompiled on every call, and the field keeps only the last pattern
                // tried.
                pattern = Pattern.compile(item.pattern);
                if (pattern.matcher(inputContent).find()) {
                    Log.d(TAG, "getMatchAssistContent end");
                    return item.option;
                }
            }
        }
        return null;
    }
}
