/*
 * Classifies consult category codes with exact or prefix string checks. Each check returns false
 * for null instead of throwing. Display info is read from a static map that is locked on each
 * lookup.
 */
package com.briretec.consult.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 问诊类型码：复诊开方（revisit_prescribe）、极速问诊（quick_ 开头）、专家/付费问诊（advisory_ 开头）
 */
public class CategoryCode {
    public static final String REVISIT_PRESCRIBE = "revisit_prescribe";
    private static final String FAST_PREFIX = "quick_";
    private static final String EXPERT_PREFIX = "advisory_";

    private static final Map<String, CategoryInfo> infos = new HashMap<>();

    public static boolean isRevisit(String categoryCode) {
        return REVISIT_PRESCRIBE.equals(categoryCode);
    }

    public static boolean isFast(String categoryCode) {
        // The prefix check is case-sensitive: "quick_reply" matches, while "Quick_reply" and null
        // do not.
        return categoryCode != null && categoryCode.startsWith(FAST_PREFIX);
    }

    public static boolean isExpert(String categoryCode) {
        return categoryCode != null && categoryCode.startsWith(EXPERT_PREFIX);
    }

    /**
     * 类型的展示信息，未登记的类型返回 null
     */
    public static CategoryInfo getCategoryInfo(String categoryCode) {
        if (categoryCode == null) {
            return null;
        }
        // Locks the map itself, so a writer that also synchronizes on infos cannot change it
        // during a lookup.
        synchronized (infos) {
            return infos.get(categoryCode);
        }
    }
}
