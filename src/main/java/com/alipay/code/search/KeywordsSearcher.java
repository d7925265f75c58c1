/*
 * Builds keyword dictionaries from a word list and searches either a plain string or a list of
 * TextTerm segments against them. buildIndex always creates a character dictionary, and adds a
 * pinyin dictionary only when some requested type code is above 1. search(String) concatenates the
 * hits of both dictionaries. The TextTerm search joins the non-removed term names into one string
 * and searches it. It then maps each hit and its IndexTuples back to the terms' original offsets,
 * dropping hits whose edges cannot be aligned. The filtered overloads then apply the non-Chinese
 * and segmentation filters selected by code. buildIndex with a non-empty list must run before any
 * search.
 */
package com.alipay.code.search;

import com.alipay.code.search.filters.FilterName;
import com.alipay.code.search.filters.NoneChineseFilter;
import com.alipay.code.search.filters.SegmentFilter;
import com.alipay.code.search.keyword.DictType;
import com.alipay.code.search.keyword.KeywordDictInChar;
import com.alipay.code.search.keyword.KeywordDictInPinyin;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.apache.commons.lang.StringUtils;

/**
 * 关键词检索.
 * 
 * @see com.alipay.code.search.keyword.KeywordDictInChar
 * @see com.alipay.code.search.keyword.KeywordDictInPinyin
 */
public class KeywordsSearcher {

    /**
     * Stays null until buildIndex receives a non-empty list. search dereferences it without a
     * check.
     */
    private KeywordDictInChar      dictInChar      = null;
    /**
     * Stays null when no requested type code exceeds 1, and search then skips it.
     */
    private KeywordDictInPinyin    dictInPinyin    = null;

    private NoneChineseFilter      noneChineseFilter   = new NoneChineseFilter();
    private SegmentFilter          segementFilter      = new SegmentFilter();


    /**
     * 指定使用的词典(汉字以及拼音).
     * 
     * @param dictTypes DictType的Code.
     */
    public void buildIndex(List<String> wordsList, int... dictTypes) {
        // A null or empty list leaves both dictionary fields exactly as they were.
        if (wordsList != null && wordsList.size() > 0 ) {
            dictInChar = new KeywordDictInChar(dictTypes);
            dictInChar.build(wordsList);
            //*若只创建了普通词典, 则不加载拼音词典
            if (anyPinyinDict(dictTypes)) {
                dictInPinyin = new KeywordDictInPinyin(dictTypes);
                dictInPinyin.build(wordsList);
            }
        }
    }


    /**
     * dictTypes串,逗号分割
     *
     * @param wordsList
     * @param dictTypes DictType的Code.
     */
    public void buildIndex(List<String> wordsList, String dictTypes) {
        // Parses codes such as "0,2" into {0, 2}. StringUtils.split drops empty pieces, but spaces
        // are not trimmed, so "0, 2" throws NumberFormatException before anything is built.
        String[] split = StringUtils.split(dictTypes, ",");
        int[] dict = new int[split.length];
        for(int i=0; i<split.length; i++){
            dict[i] = Integer.valueOf(split[i]);
        }
        if (wordsList != null && wordsList.size() > 0 ) {
            dictInChar = new KeywordDictInChar(dict);
            dictInChar.build(wordsList);
            //*若只创建了普通词典, 则不加载拼音词典
            if (anyPinyinDict(dict)) {
                dictInPinyin = new KeywordDictInPinyin(dict);
                dictInPinyin.build(wordsList);
            }
        }
    }


    /**
     * 默认使用全部词典(汉字以及拼音).
     */
    public void buildIndex(List<String> wordsList) {
        // Collects the code of every DictType, so the pinyin dictionary is built whenever any
        // DictType code is above 1.
        int[] dictTypes = new int[DictType.values().length];
        int index = 0;
        for (DictType t : DictType.values()) {
            dictTypes[index] = t.getCode();
            ++index;
        }
        if (wordsList != null && wordsList.size()>0 ) {
            dictInChar = new KeywordDictInChar(dictTypes);
            dictInChar.build(wordsList);
            //*若只创建了普通词典, 则不加载拼音词典
            if (anyPinyinDict(dictTypes)) {
                dictInPinyin = new KeywordDictInPinyin(dictTypes);
                dictInPinyin.build(wordsList);
            }
        }
    }

    private boolean anyPinyinDict(int... dictTypes) {
        for (int i : dictTypes) {
            // Codes 0 and 1 select only the character dictionary, and any code of 2 or more counts
            // as pinyin. For example, {0,1} gives false and {0,3} gives true.
            if (i > 1) {
                return true;
            }
        }

        return false;
    }

    public List<KeywordSearchResult> search(String logicText) {
        List<KeywordSearchResult> result = Lists.newArrayList();
        // Null, empty or whitespace-only text returns an empty list without touching the
        // dictionaries.
        if (StringUtils.isBlank(logicText)) {
            return result;
        }
        //可能存在汉字及拼音词典,故进行累加统计结果
        List<KeywordSearchResult> found = dictInChar.search(logicText);
        if (dictInPinyin != null) {
            found.addAll(dictInPinyin.search(logicText));
        }

        return found;
    }

    /**
     * 搜索关键词并做后过滤.
     * @param logicText 被搜索文本
     * @param filterCodes 过滤器Code组合,例如:"0, 1"
     * @see FilterName
     */
    public List<KeywordSearchResult> search(String logicText, String filterCodes) {
        List<KeywordSearchResult> result = this.search(logicText);
        // A filter is chosen when its code's digit occurs anywhere in filterCodes, so "0, 1"
        // enables both. The non-Chinese filter runs first, and the segmentation filter sees only
        // its survivors.
        if (filterCodes.contains(String.valueOf(FilterName.NONE_CHINESE_FILTER.getCode()))) {
            result = noneChineseFilter.process(logicText, result);
        }
        if (filterCodes.contains(String.valueOf(FilterName.SEGEMNTATION_FILTER.getCode()))) {
            result = segementFilter.process(logicText, result);
        }
        return result;
    }

    private int findStart(List<TextTerm> terms, KeywordSearchResult match, int startIndex, int endIndex){
        int start = startIndex;

        if (match.getPosStart() == 0) {
            return start;
        }

        int len = 0;
        for (int i=startIndex; len<match.getPosStart()&&i<endIndex; ++i) {
            if (terms.get(i).isRemoved()) continue;

            len += terms.get(i).getName().length();
            if (len == match.getPosStart()) {
                start = i + 1;
                break;
            }
        }

        return start;
    }

    // 将匹配结果的位置映射到原始的TextTerm
    private boolean reMapIndex(List<TextTerm> terms, KeywordSearchResult match, int startIndex, int endIndex) {
        // Finds the term index where the hit starts. A hit that does not start at 0 but maps back
        // to startIndex counts as unlocated and is rejected.
        int mappingStartIndex = TextTermUtils.reMapStartIndex(terms, startIndex, endIndex, match.getPosStart());
        if (match.getPosStart() > 0 && mappingStartIndex == startIndex){
            // 找不到该匹配字词所在的开始位置，返回false
            return false;
        }

        // gapLen is the hit's length in the joined string. The loop walks non-removed terms from
        // the start term, summing name lengths until it reaches gapLen.
        int gapLen = match.getPosEnd() - match.getPosStart();
        int len = 0;
        int allMatchedLen = 0;
        int posEnd = 0;
        // The hit start becomes the original offset of the term where it begins.
        match.setPosStart(terms.get(mappingStartIndex).getStart());
        List<IndexTuple> tuples = match.getIndexTuple();
        int j = 0;
        for (int i= mappingStartIndex; allMatchedLen<gapLen&&i<=endIndex; ++i) {
            if (terms.get(i).isRemoved()) continue;

            allMatchedLen += terms.get(i).getName().length();

            // 若到匹配片段最后, 将结束位置重新映射
            if (allMatchedLen == gapLen) {
                posEnd = terms.get(i).getEnd();
            }
            // 考虑到匹配结果中可能有和原始文本并不对齐的地方
            if (terms.get(i).getName().length() + len > tuples.get(j).getText().length()) {
                for (int k=0; k<terms.get(i).getName().length(); ++k) {

                    // 若是匹配命中的开始
                    if (len == 0) {
                        // 若写入的是附近的字
                        if (terms.get(i).getStart() + k < terms.get(i).getEnd()) {
                            tuples.get(j).setStart(terms.get(i).getStart() + k);
                        }else {
                            tuples.get(j).setStart(terms.get(i).getEnd() - 1);
                        }
                    }
                    ++len;

                    // 若命中完成
                    if (len == tuples.get(j).getText().length()) {
                        // The last tuple always ends at the term's end. Earlier tuples end just
                        // after character k, but never beyond the term end.
                        if (j == tuples.size() - 1) {
                            tuples.get(j).setEnd(terms.get(i).getEnd());
                        }else {
                            if (terms.get(i).getStart() + k + 1 < terms.get(i).getEnd()) {
                                tuples.get(j).setEnd(terms.get(i).getStart() + k + 1);
                            } else{
                                tuples.get(j).setEnd(terms.get(i).getEnd());
                            }
                        }
                        j++;
                        // Stops the per-character walk once every tuple has been placed.
                        if (j >= tuples.size()) break;
                        len = 0;
                    }
                }
            } else {
                // 若是匹配命中的开始
                if (len == 0) {
                    // The whole term fits inside the current tuple. The tuple starts at this term
                    // when it is its first, and ends at this term's end once the accumulated
                    // length equals the tuple's text length.
                    tuples.get(j).setStart(terms.get(i).getStart());
                }
                len += terms.get(i).getName().length();

                // 若命中完成
                if (len == tuples.get(j).getText().length()) {
                    tuples.get(j).setEnd(terms.get(i).getEnd());
                    j++;
                    if (j >= tuples.size()) break;
                    len = 0;
                }
            }
        }
        // 若到匹配片段最后, 并没有找到结束点
        if (match.getPosEnd() > 0 && posEnd == 0) {
            return false;
        }
        match.setPosEnd(posEnd);
        return true;
    }

    // 查询文本, 返回映射到原始字符位置.
    public List<KeywordSearchResult> search(List<TextTerm> terms) {
        List<KeywordSearchResult> result = Lists.newArrayList();
        if (terms == null || terms.size() == 0) return result;

        // builder gathers the text to search, and start records the index of the term where that
        // text begins.
        StringBuilder builder = new StringBuilder();
        int index = 0;
        int start = 0;
        for (TextTerm term : terms) {
            // 跳过被移除且非占位的词(最后一个词除外)
            if (term.isRemoved() && !term.isPlaceholder() && index != terms.size()-1) {
                index++;
                continue;
            }

            // start is fixed by the first term that gets here, so a removed placeholder can open
            // the range even though it adds no text.
            if (builder.length() == 0) {
                start = index;
            }
            // 被移除的词不参加搜索
            if (!term.isRemoved()) {
                builder.append(term.getName());
            }

            if (index == terms.size() -1) {
                // The search runs only once, after the last term, over the whole joined text,
                // covering terms start to index inclusive.
                List<KeywordSearchResult> subSearchResults = search(builder.toString());
                for(KeywordSearchResult res : subSearchResults) {
                    // reMapIndex changes res in place. Hits whose edges cannot be aligned are left
                    // out.
                    if (reMapIndex(terms, res, start, index+1)) {
                        result.add(res);
                    }
                }
            }
            ++index;
        }
        // 使用结果集合按照位置排序
        Collections.sort(result);

        return result;
    }


    /**
     * 支持对带有TextTerm信息的字符序列进行关键词查找及后过滤,最终映射到原编码文本的offset.
     * @see com.alipay.code.search.filters.NoneChineseFilter
     * @see com.alipay.code.search.filters.SegmentFilter
     *
     *
     */
    public List<KeywordSearchResult> search(List<TextTerm> textTerms, String filterCodes) {
        // These results hold original offsets. Each filter's TextTerm overload converts them to
        // joined-name offsets and back.
        List<KeywordSearchResult> kids = this.search(textTerms);

        if (filterCodes.contains(String.valueOf(FilterName.NONE_CHINESE_FILTER.getCode()))) {
            kids = noneChineseFilter.process(textTerms, kids);
        }
        if (filterCodes.contains(String.valueOf(FilterName.SEGEMNTATION_FILTER.getCode()))) {
            kids = segementFilter.process(textTerms, kids);
        }
        return kids;
    }

}
