/*
 * Orders field-map pairs by source-path length, longest first, for FieldMapFunction's sort.
 */
package com.briretec.dinamicX.function;

import android.util.Pair;

import java.util.Comparator;

class PairPathLengthComparator implements Comparator<Pair<String[], String>> {
    final FieldMapFunction owner;

    PairPathLengthComparator(FieldMapFunction owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Pair<String[], String> p1, Pair<String[], String> p2) {
        return compareByPathLength(p1, p2);
    }

    public int compareByPathLength(Pair<String[], String> p1, Pair<String[], String> p2) {
        // Example: lengths 3 and 1 give 1 - 3 = -2, so the pair with three segments sorts first;
        // equal lengths return 0 and keep their order.
        return p2.first.length - p1.first.length;
    }
}
