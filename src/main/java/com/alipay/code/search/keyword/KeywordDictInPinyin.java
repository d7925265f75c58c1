/*
 * Finds keywords in text through their pinyin. build stores each keyword in one Aho-Corasick trie
 * under its abbreviated pinyin, and under either its homophone variants or its plain pinyin, with
 * syllables joined by the \1 separator. search turns the text into items, one per character or per
 * span reported by detect, each holding text positions, text, pinyin and abbreviation. Two passes
 * match the trie against the joined pinyin and the joined abbreviations. remapping turns character
 * hits into item ranges, and postProcess checks each keyword character against its item, labels it
 * and skips results already found. build must run before search.
 */
package com.alipay.code.search.keyword;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.CodeNLPModule;
import com.alipay.code.preprocess.processors.PinyinProcessor;
import com.alipay.code.search.KeywordMatchType;
import com.alipay.code.search.KeywordSearchResult;
import com.hankcs.hanlp.collection.AhoCorasick.AhoCorasickDoubleArrayTrie;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.IndexTuple;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class KeywordDictInPinyin extends KeywordDict {

    private static final String SEPARATOR_INDEX = "\t";
    /**
     * Separates syllables both in dictionary keys and in the searched text. remapping rejects any
     * hit that does not start and end next to this separator or at the ends of the text.
     */
    private static final String SEPARATOR_PINYIN = "\1";
    private static final Logger LOGGER = LoggerFactory.getLogger(KeywordDictInPinyin.class);
    private AhoCorasickDoubleArrayTrie<String> trie;
    private PinyinProcessor pinyinProcessor;

    public KeywordDictInPinyin(int... dict) {
        super(dict);
        this.trie = new AhoCorasickDoubleArrayTrie<String>();
        this.pinyinProcessor = CodeNLPModule.getInjector().getInstance(PinyinProcessor.class);
    }

    @Override
    public void build(List<String> inputKeywords) {
        // Only the three pinyin kinds are served here. With none of them enabled the trie is
        // dropped and search returns nothing.
        if (!this.dictType.contains(DictType.PINYIN.getCode()) && !this.dictType.contains(DictType.APPROX_PY.getCode()) && !this.dictType.contains(DictType.ABBR_PY.getCode())) {
            this.trie = null;
            return;
        }
        Map<String, List<String>> dict = new HashMap<String, List<String>>();
        for (String word : inputKeywords) {
            if (StringUtils.isBlank(word)) {
                continue;
            }
            // One pinyin per keyword character is expected, because entries are read by character
            // index. A none entry is replaced by the character itself, so that character keeps its
            // own form in the key.
            List<String> pinyins = this.pinyinProcessor.toPinyin(word, 2);
            for (int i = 0; i < word.length(); i++) {
                if ("none".equals(pinyins.get(i))) {
                    pinyins.set(i, String.valueOf(word.charAt(i)));
                }
            }
            // Abbreviation entries get one ABBR label per abbreviated syllable. postProcess later
            // decides per character whether a letter, a homophone or an approximant actually
            // matched.
            if (this.dictType.contains(DictType.ABBR_PY.getCode())) {
                List<String> abbrPinyins = pinyinProcessor.abbrPinyin(pinyins);
                List<String> labels = Collections.nCopies(abbrPinyins.size(), String.valueOf(KeywordMatchType.ABBR.getCode()));
                addToDict(dict, StringUtils.join(abbrPinyins, SEPARATOR_PINYIN), String.format("%s%s%s", word, SEPARATOR_INDEX, StringUtils.join(labels, "")));
            }
            // APPROX_PY takes precedence over PINYIN: homophone variants are stored instead of the
            // plain pinyin. Each syllable is labelled HOMOPHONE where it equals the keyword's own
            // pinyin and APPROXIMANT where it differs, which needs every variant to have at least
            // as many syllables as the keyword.
            if (this.dictType.contains(DictType.APPROX_PY.getCode())) {
                List<String> homophones = pinyinProcessor.homophone(pinyins, SEPARATOR_PINYIN);
                for (String homophone : homophones) {
                    String[] homophoneList = homophone.split(SEPARATOR_PINYIN);
                    List<String> labels = Lists.newArrayList();
                    for (int i = 0; i < pinyins.size(); i++) {
                        if (homophoneList[i].equals(pinyins.get(i))) {
                            labels.add(String.valueOf(KeywordMatchType.HOMOPHONE.getCode()));
                        } else {
                            labels.add(String.valueOf(KeywordMatchType.APPROXIMANT.getCode()));
                        }
                    }
                    addToDict(dict, homophone, String.format("%s%s%s", word, SEPARATOR_INDEX, StringUtils.join(labels, "")));
                }
            } else if (this.dictType.contains(DictType.PINYIN.getCode())) {
                List<String> labels = Lists.newArrayList();
                for (int i = 0; i < pinyins.size(); i++) {
                    labels.add(String.valueOf(KeywordMatchType.HOMOPHONE.getCode()));
                }
                addToDict(dict, StringUtils.join(pinyins, SEPARATOR_PINYIN), String.format("%s%s%s", word, SEPARATOR_INDEX, StringUtils.join(labels, "")));
            }
        }
        // All key kinds share one trie, so either search pass can hit any entry. A failed build
        // nulls the trie.
        if (!buildDAT(trie, dict, LOGGER)) {
            trie = null;
        }
    }

    /**
     * Converts a run of text into one item per character, shifting start and end by initPos so
     * positions refer to the whole text. For a run starting at 3, the items get ranges 3 to 4, 4
     * to 5, and so on. A character without pinyin uses itself as both pinyin and abbr; any other
     * character uses the first letter of its pinyin as abbr.
     */
    private List<JSONObject> toPinyin(String originText, int initPos) {
        List<JSONObject> pinyinList = Lists.newArrayList();
        List<String> pinyins = this.pinyinProcessor.toPinyin(originText, 2);
        int i = 0;
        while (i < originText.length()) {
            String pinyin = pinyins.get(i);
            JSONObject item = new JSONObject();
            item.put("start", i + initPos);
            item.put("end", i + 1 + initPos);
            if ("none".equals(pinyin)) {
                item.put("pinyin", String.valueOf(originText.charAt(i)));
                item.put("abbr", String.valueOf(originText.charAt(i)));
            } else {
                item.put("pinyin", pinyin);
                item.put("abbr", pinyin.substring(0, 1));
            }
            item.put("text", String.valueOf(originText.charAt(i)));
            pinyinList.add(item);
            i++;
        }
        return pinyinList;
    }

    /**
     * Walks the spans from detect in order and fills each gap before a span with per-character
     * items. A detected span becomes a single item whose text and pinyin are the raw span and
     * whose abbr is its first character. The tuples returned by detect are modified and reused as
     * the items.
     */
    private List<JSONObject> toPinyin(String originText) {
        List<JSONObject> pinyinList = Lists.newArrayList();
        int lastPos = 0;
        List<JSONObject> tuples = this.pinyinProcessor.detect(originText);
        for (JSONObject tuple : tuples) {
            int posStart = tuple.getIntValue("start");
            if (lastPos < posStart) {
                pinyinList.addAll(toPinyin(originText.substring(lastPos, posStart), lastPos));
            }
            lastPos = tuple.getIntValue("end");
            tuple.put("text", originText.substring(posStart, lastPos));
            tuple.put("pinyin", originText.substring(posStart, lastPos));
            tuple.put("abbr", originText.substring(posStart, posStart + 1));
            pinyinList.add(tuple);
        }
        // Converts whatever follows the last detected span, or the whole text when detect returned
        // no spans.
        if (lastPos < originText.length()) {
            pinyinList.addAll(toPinyin(originText.substring(lastPos, originText.length()), lastPos));
        }
        return pinyinList;
    }

    /**
     * Two results count as the same when start, end and matched word all agree. This keeps a
     * keyword found by both search passes from being reported twice.
     */
    private boolean isContained(List<KeywordSearchResult> searchResultList, KeywordSearchResult searchResult) {
        int posStart = searchResult.getPosStart();
        int posEnd = searchResult.getPosEnd();
        String matchedWord = searchResult.getMatchedWord();
        for (KeywordSearchResult item : searchResultList) {
            if (item.getPosStart() == posStart && item.getPosEnd() == posEnd && item.getMatchedWord().equals(matchedWord)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns item-indexed hits into results. start and end are text positions taken from the first
     * and last items of the hit, so a multi-character detected item widens the reported span.
     */
    private void postProcess(List<KeywordSearchResult> result, List<JSONObject> hits, List<JSONObject> pinyins, String text) {
        for (JSONObject tuple : hits) {
            int posStart = tuple.getIntValue("start");
            int posEnd = tuple.getIntValue("end");
            int start = pinyins.get(posStart).getIntValue("start");
            int end = pinyins.get(posEnd - 1).getIntValue("end");
            for (String target : tuple.getString("target").split(",")) {
                KeywordSearchResult inner = new KeywordSearchResult();
                String[] contents = target.split(SEPARATOR_INDEX);
                String word = contents[0];
                String labels = contents[1];

                // A span whose text already equals the keyword is not reported by this dictionary.
                if (word.equals(text.substring(start, end))) {
                    continue;
                }
                inner.setPosStart(start);
                inner.setPosEnd(end);
                inner.setMatchedWord(word);

                // index of the first matched pinyin item
                int denominator = posStart;

                List<KeywordMatchType> echList = Lists.newArrayList();
                List<IndexTuple> indexList = Lists.newArrayList();
                boolean fail = false;
                // Keyword character i is compared with item posStart plus i, so each keyword
                // character maps to one item. When both are single characters, an identical
                // character is EXACT. An ABBR label is resolved by whether the text holds a
                // letter, a homophone or an approximant, and any other label is kept as stored.
                for (int i = 0; i < word.length(); i++) {
                    String p = String.valueOf(word.charAt(i));
                    int offset = denominator + i;
                    String checkItem = pinyins.get(offset).getString("text");
                    int label = Integer.valueOf(String.valueOf(labels.charAt(i)));
                    if (p.length() == checkItem.length()) {
                        if (p.equals(checkItem)) {
                            echList.add(KeywordMatchType.EXACT);
                            indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                    pinyins.get(offset).getIntValue("end"), checkItem));
                        } else if (label == KeywordMatchType.ABBR.getCode()) {
                            if (CharUtils.isLetter(checkItem)) {
                                echList.add(KeywordMatchType.ABBR);
                                indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                        pinyins.get(offset).getIntValue("end"), checkItem));
                            } else if (pinyinProcessor.isHome(p, checkItem)) {
                                echList.add(KeywordMatchType.HOMOPHONE);
                                indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                        pinyins.get(offset).getIntValue("end"), checkItem));
                            } else if (pinyinProcessor.isApproxi(p, checkItem)) {
                                echList.add(KeywordMatchType.APPROXIMANT);
                                indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                        pinyins.get(offset).getIntValue("end"), checkItem));
                            } else {
                                // This mismatch marks the whole candidate as failed. The loop
                                // continues, but the result is discarded after it.
                                fail = true;
                            }
                        } else {
                            echList.add(KeywordMatchType.getByCode(Integer.valueOf(String.valueOf(labels.charAt(i)))));
                            indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                    pinyins.get(offset).getIntValue("end"), checkItem));
                        }
                    } else {
                        if (label == KeywordMatchType.HOMOPHONE.getCode()) {
                            echList.add(KeywordMatchType.HOMOPHONE_PY);
                            indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                    pinyins.get(offset).getIntValue("end"), checkItem));
                        } else if (label == KeywordMatchType.APPROXIMANT.getCode()) {
                            echList.add(KeywordMatchType.APPROXIMANT_PY);
                            indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                    pinyins.get(offset).getIntValue("end"), checkItem));
                        } else if (pinyinProcessor.isHomePinyin(p, checkItem)) {
                            echList.add(KeywordMatchType.HOMOPHONE_PY);
                            indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                    pinyins.get(offset).getIntValue("end"), checkItem));
                        } else if (pinyinProcessor.isApproxiPinyin(p, checkItem)) {
                            echList.add(KeywordMatchType.APPROXIMANT_PY);
                            indexList.add(new IndexTuple(pinyins.get(offset).getIntValue("start"),
                                    pinyins.get(offset).getIntValue("end"), checkItem));
                        } else {
                            fail = true;
                            break;
                        }
                    }
                }

                inner.setIndexTuples(indexList);
                inner.setMatchType(echList);
                // Failed candidates are dropped here, and so are results already added from an
                // earlier hit or from the full-pinyin pass.
                if (!fail && !isContained(result, inner)) {
                    result.add(inner);
                }
            }
        }
    }

    /**
     * Joins the item pinyins into the text that the trie is matched against. Items with pinyin ni
     * and hao give ni, the separator, then hao.
     */
    private String textToPinyin(List<JSONObject> pinyins) {
        List<String> items = Lists.newArrayList();
        for (JSONObject item : pinyins) {
            items.add(item.getString("pinyin"));
        }
        return StringUtils.join(items, SEPARATOR_PINYIN);
    }

    private String textToAbbr(List<JSONObject> pinyins) {
        List<String> items = Lists.newArrayList();
        for (JSONObject item : pinyins) {
            items.add(item.getString("abbr"));
        }
        return StringUtils.join(items, SEPARATOR_PINYIN);
    }

    /**
     * Keeps only hits that start at the text start or just after a separator, and that end at the
     * text end or just before one. It then rewrites their character offsets as item indices by
     * counting the non-empty tokens before them. In ni\1hao\1ma, a hit on hao spans characters 3
     * to 6; start becomes 1, from the single token in ni, and end becomes 2, from the tokens in
     * ni\1hao.
     */
    private List<JSONObject> remapping(String pinyinText, List<JSONObject> hits) {
        List<JSONObject> result = Lists.newArrayList();
        for (JSONObject hit : hits) {
            int posStart = hit.getIntValue("start");
            int posEnd = hit.getIntValue("end");
            if ((posStart > 0 && !SEPARATOR_PINYIN.equals(String.valueOf(pinyinText.charAt(posStart - 1)))) ||
                    (posEnd <= pinyinText.length() - 1 && !SEPARATOR_PINYIN.equals(String.valueOf(pinyinText.charAt(posEnd))))) {
                continue;
            }
            if (posStart > 0) {
                hit.put("start", StringUtils.split(pinyinText.substring(0, posStart - 1), SEPARATOR_PINYIN).length);
            }
            hit.put("end", StringUtils.split(pinyinText.substring(0, posEnd), SEPARATOR_PINYIN).length);
            result.add(hit);
        }
        return result;
    }

    /**
     * Keeps an abbreviation hit only when at least one item in its range is a single character for
     * which CharUtils.isLetter holds. A span with no such letter is not reported even when its
     * abbreviations match a key.
     */
    private List<JSONObject> abbrFilter(List<JSONObject> pinyins, List<JSONObject> hits) {
        List<JSONObject> res = Lists.newArrayList();
        for (JSONObject hit : hits) {
            int posStart = hit.getIntValue("start");
            int posEnd = hit.getIntValue("end");
            boolean flag = false;
            while (posStart < posEnd) {
                String pinyin = pinyins.get(posStart).getString("text");
                if (pinyin.length() != 1 || !CharUtils.isLetter(pinyin)) { ++posStart; continue; }
                flag = true;
                break;
            }
            if (flag) {
                res.add(hit);
            }
        }
        return res;
    }

    @Override
    public List<KeywordSearchResult> search(String text) {
        List<KeywordSearchResult> result = Lists.newArrayList();
        if (trie == null) {
            return result;
        }
        // The full-pinyin pass runs first. The abbreviation pass reuses the same items and result
        // list, so isContained skips its repeats.
        List<JSONObject> pinyins = toPinyin(text);
        String pinyinText = textToPinyin(pinyins);
        List<JSONObject> hits = longestSeg(pinyinText.toCharArray(), trie);
        if (hits.size() > 0) {
            hits = remapping(pinyinText, hits);
            postProcess(result, hits, pinyins, text);
        }
        String abbrText = textToAbbr(pinyins);
        hits = longestSeg(abbrText.toCharArray(), trie);
        if (hits.size() > 0) {
            hits = abbrFilter(pinyins, remapping(abbrText, hits));
            postProcess(result, hits, pinyins, text);
        }
        return result;
    }
}
