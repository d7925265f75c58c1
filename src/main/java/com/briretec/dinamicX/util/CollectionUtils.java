/*
 * Treats a null set and a set of size zero alike as empty.
 */
package com.briretec.dinamicX.util;

import java.util.Set;

public class CollectionUtils {
    public static boolean isEmpty(Set set) {
        return set == null || set.size() <= 0;
    }
}
