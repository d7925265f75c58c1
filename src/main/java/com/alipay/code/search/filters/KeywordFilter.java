/*
 * Base of the post-filters over keyword hits, with one overload for a plain string and one for
 * TextTerm lists. remapResult converts hit positions from original term offsets to offsets in the
 * concatenated term names. Each changed value is recorded in indexMapping so a subclass can turn
 * surviving hits back. Hits whose start or end matches no term end are dropped.
 */
package com.alipay.code.search.filters;

import com.alipay.code.search.KeywordSearchResult;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;

public abstract class KeywordFilter {

    /**
     * Returns the summed name length up to and including the first term whose original end equals
     * start. For example, if the first term is named "1" and spans 0-2, offset 2 maps to 1. Offset
     * 0 maps to 0, and an offset that is no term end gives -1.
     */
    protected int remapIndex(List<TextTerm> terms, int start) {
        if (start == 0) {
            return start;
        }
        int len = 0;
        for (TextTerm term : terms){
            len += term.getName().length();
            if (term.getEnd() == start) {
                return len;
            }
        }

        return -1;
    }

    protected List<KeywordSearchResult> remapResult(List<TextTerm> terms,
                                                    List<KeywordSearchResult> results,
                                                    Map<Integer, Integer> indexMapping) {
        List<KeywordSearchResult> res = Lists.newArrayList();
        for (KeywordSearchResult result : results) {
            int start = remapIndex(terms, result.getPosStart());
            if (start >= 0) {
                if (start != result.getPosStart()) {
                    // The key is the joined-name offset and the value is the original offset. Only
                    // positions that changed are recorded.
                    indexMapping.put(start, result.getPosStart());
                    result.setPosStart(start);
                }

                int end = remapIndex(terms, result.getPosEnd());
                if (end >= 0) {
                    if (end != result.getPosEnd()){
                        indexMapping.put(end, result.getPosEnd());
                        result.setPosEnd(end);
                    }
                    res.add(result);
                }
            }
        }

        return res;
    }
    abstract public List<KeywordSearchResult> process(String text, List<KeywordSearchResult> results) ;

    abstract public List<KeywordSearchResult> process(List<TextTerm> textTerms, List<KeywordSearchResult> results);
}
