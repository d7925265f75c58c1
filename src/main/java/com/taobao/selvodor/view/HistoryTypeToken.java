/*
 * Gson type token that carries the full generic type, a List of HistoryEntry, so the element type
 * is known when a list is read back.
 */
package com.taobao.selvodor.view;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class HistoryTypeToken extends TypeToken<List<RecommendMedicineHistoryFragment.HistoryEntry>> {
    final RecommendMedicineHistoryFragment fragment;

    HistoryTypeToken(RecommendMedicineHistoryFragment fragment) {
        this.fragment = fragment;
    }
}
