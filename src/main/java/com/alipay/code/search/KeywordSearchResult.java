/*
 * Holds one keyword hit: the matched word, the match types that produced it, a half-open position
 * range, per-piece IndexTuple positions and a score. Results compare by start position only, so
 * sorting a list puts hits in text order.
 */
package com.alipay.code.search;

import com.alipay.code.utils.IndexTuple;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 单个关键词检索结果, 注意TextTerm切分后进行关键词检索时会将提供映射. 即需返回真正的TextTerm中的位置.
 *
 */
@SuppressWarnings({ "cast", "unused" })
public class KeywordSearchResult implements Comparable<KeywordSearchResult> {

    private String                  matchedWord;
    // One hit can carry several match types, and toString joins their names.
    private List<KeywordMatchType>  matchType;

    // Range [posStart, posEnd)
    private int                     posStart;
    // The end is exclusive, so posEnd - posStart is the matched length; for example, start 2 and
    // end 5 cover three characters.
    private int                     posEnd;

    // 命中的位置
    private List<IndexTuple>        indexTuples;

    private double                  score; // 命中得分

    public String getMatchedWord() {
        return matchedWord;
    }

    public void setMatchedWord(String matchedWord) {
        this.matchedWord = matchedWord;
    }

    public List<IndexTuple> getIndexTuple() {
        return indexTuples;
    }

    public void setIndexTuples(List<IndexTuple> indexTuples) {
        this.indexTuples = indexTuples;
    }

    public int getPosStart() {
        return posStart;
    }

    public void setPosStart(int posStart) {
        this.posStart = posStart;
    }

    public int getPosEnd() {
        return posEnd;
    }

    public void setPosEnd(int posEnd) {
        this.posEnd = posEnd;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public List<KeywordMatchType> getMatchType() {
        return matchType;
    }

    public void setMatchType(List<KeywordMatchType> matchType) {
        this.matchType = matchType;
    }

    @Override
    public String toString() {
        // Requires a non-null matchType. For example, the word 码农 at 2-4 with EXACT prints
        // "码农(2-4):ExactMatch".
        List<String> types = Lists.newArrayList();
        for (KeywordMatchType t : matchType) {
            types.add(t.getName());
        }

        return String.format("%s(%d-%d):%s", matchedWord, posStart, posEnd, StringUtils.join(types, ","));
    }

    @Override
    public int compareTo(KeywordSearchResult r) {
        if (this.getPosStart() < r.getPosStart()) {
            return -1;
        } else if (this.getPosStart() == r.getPosStart()) {
            return 0;
        } else {
            return 1;
        }
    }
}
