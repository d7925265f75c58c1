/*
 * Dispatches text, or a list of terms, to the filter for a scene code looked up with
 * Scene.getByCode; a scene with no case reaches default and gets its input back unchanged. Private
 * and group chat messages share MessageTemplateFilter, and both fortune scenes share
 * NickNameFilter. The term overload adds a guard and passes traces instead of filterSpans.
 */
package com.alipay.code.preprocess.filters;

import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;

import java.util.List;

public class SceneFilter {
    /**
     * filterSpans is handed on as given, so whatever the chosen filter records ends up in the
     * caller's list.
     */
    public String process(String text, String scene, List<String> filterSpans) {
        switch (Scene.getByCode(scene)) {
            case SCENE_FRIEND_ADD_REQUEST:
                return RequestNoteFilter.process(text, filterSpans);
            case SCENE_PRIVATE_MESSAGE:
                return MessageTemplateFilter.process(text, filterSpans);
            case SCENE_GROUP_CHAT_MESSAEGE:
                return MessageTemplateFilter.process(text, filterSpans);
            case SCENE_FORTUNE_VIEWPINT:
                return NickNameFilter.process(text, filterSpans);
            case SCENE_FORTUNE_COMMENT:
                return NickNameFilter.process(text, filterSpans);
            case SCENE_IFC_FRIEND:
                return AppLinkFilter.process(text, filterSpans);
            default:
                return text;
        }
    }

    public List<TextTerm> process(List<TextTerm> terms, String scene, ProcessTrace[] traces) {
        // only filter when every term is kept and at most one character long
        boolean flag = true;
        for (TextTerm term : terms) {
            if (term.isRemoved() || term.getName().length() > 1) {
                flag = false;
                break;
            }
        }
        // For example, with terms "a" and "bc" the loop stops at "bc" and flag becomes false, so
        // the list is returned as given without reaching any scene filter.
        if (!flag) return terms;
        switch (Scene.getByCode(scene)) {
            case SCENE_FRIEND_ADD_REQUEST:
                return RequestNoteFilter.process(terms, traces);
            case SCENE_PRIVATE_MESSAGE:
                return MessageTemplateFilter.process(terms, traces);
            case SCENE_GROUP_CHAT_MESSAEGE:
                return MessageTemplateFilter.process(terms, traces);
            case SCENE_FORTUNE_VIEWPINT:
                return NickNameFilter.process(terms, traces);
            case SCENE_FORTUNE_COMMENT:
                return NickNameFilter.process(terms, traces);
            case SCENE_IFC_FRIEND:
                return AppLinkFilter.process(terms, traces);
            default:
                return terms;
        }
    }
}
