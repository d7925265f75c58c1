/*
 * Finds keywords, and variants with similar character shapes, in text character by character using
 * an Aho-Corasick double-array trie. build stores each keyword under its own text and under each
 * shape variant. Each entry's value is the original word, a tab, and one match-type digit per
 * character, and buildDAT comma-joins the values of entries that share a key. search runs
 * longestSeg over the text and splits those values back into one KeywordSearchResult per stored
 * word. build must run before search, because the trie starts empty and becomes null when neither
 * kind is enabled or when building fails.
 */
package com.alipay.code.search.keyword;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.CodeNLPModule;
import com.alipay.code.preprocess.processors.SimShapeProcessor;
import com.alipay.code.search.KeywordMatchType;
import com.alipay.code.search.KeywordSearchResult;
import com.hankcs.hanlp.collection.AhoCorasick.AhoCorasickDoubleArrayTrie;
import com.alipay.code.utils.IndexTuple;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class KeywordDictInChar extends KeywordDict {

    private static final String SEPARATOR_INDEX = "\t";
    private static final Logger LOGGER = LoggerFactory.getLogger(KeywordDictInChar.class);
    private AhoCorasickDoubleArrayTrie<String> trie;
    private SimShapeProcessor simShapeProcessor;

    public KeywordDictInChar(int... dict) {
        super(dict);
        this.trie = new AhoCorasickDoubleArrayTrie<String>();
        this.simShapeProcessor = CodeNLPModule.getInjector().getInstance(SimShapeProcessor.class);
    }

    @Override
    public void build(List<String> inputKeywords) {
        // This class serves only EXACT and SIM_SHAPE. With neither enabled the trie is dropped, so
        // search returns an empty list.
        if (!this.dictType.contains(DictType.SIM_SHAPE.getCode()) && !this.dictType.contains(DictType.EXACT.getCode())) {
            trie = null;
            return;
        }
        Map<String, List<String>> dict = new HashMap<String, List<String>>();
        for (String word : inputKeywords) {
            if (StringUtils.isBlank(word)) {
                continue;
            }
            if (this.dictType.contains(DictType.SIM_SHAPE.getCode())) {
                List<String> sims = simShapeProcessor.getVar(word);
                for (String sim : sims) {
                    // A variant equal to the keyword is skipped so that the EXACT branch alone
                    // records it. The label loop reads sim at the keyword's positions, so each
                    // variant must be at least as long as the keyword. For keyword ab and variant
                    // ac, the labels are the EXACT code followed by the SHAPE code.
                    if (!word.equals(sim)) {
                        List<String> labels = Lists.newArrayList();
                        for (int i = 0; i < word.length(); i++) {
                            if (sim.charAt(i) == word.charAt(i)) {
                                labels.add(String.valueOf(KeywordMatchType.EXACT.getCode()));
                            } else {
                                labels.add(String.valueOf(KeywordMatchType.SHAPE.getCode()));
                            }
                        }
                        addToDict(dict, sim, String.format("%s%s%s", word, SEPARATOR_INDEX, StringUtils.join(labels, "")));
                    }
                }

            }
            if (this.dictType.contains(DictType.EXACT.getCode())) {
                // For keyword abc the entry key is abc, and the value is abc, a tab, then three
                // copies of the EXACT code.
                addToDict(dict, word, String.format("%s%s%s", word, SEPARATOR_INDEX, StringUtils.join(Collections.nCopies(word.length(),
                        String.valueOf(KeywordMatchType.EXACT.getCode())), "")));
            }
        }
        // A failed build nulls the trie, so search returns nothing rather than using a partly
        // built trie.
        if (!buildDAT(trie, dict, LOGGER)) {
            trie = null;
        }
    }

    @Override
    public List<KeywordSearchResult> search(String text) {
        List<KeywordSearchResult> result = Lists.newArrayList();
        if (trie == null) {
            return result;
        }
        List<JSONObject> hits = longestSeg(text.toCharArray(), trie);
        for (JSONObject hit : hits) {
            int posStart = hit.getIntValue("start");
            int posEnd = hit.getIntValue("end");
            // Values were comma-joined in buildDAT, so one hit yields one result per keyword
            // stored under the matched key.
            String[] targets = hit.getString("target").split(",");
            for (String target : targets) {

                KeywordSearchResult search = new KeywordSearchResult();
                search.setPosStart(posStart);
                search.setPosEnd(posEnd);

                String[] contents = target.split(SEPARATOR_INDEX);
                search.setMatchedWord(contents[0]);

                String word = contents[0];
                String labels = contents[1];
                List<IndexTuple> indexList = Lists.newArrayList();
                List<KeywordMatchType> echList = Lists.newArrayList();
                // Each label character is parsed as a single digit, so match-type codes must be
                // one digit long. Index tuples take the text characters under the hit, one per
                // keyword character, starting at posStart.
                for (int i = 0; i < word.length(); i++) {
                    echList.add(KeywordMatchType.getByCode(Integer.valueOf(String.valueOf(labels.charAt(i)))));
                    indexList.add(new IndexTuple(posStart + i, posStart + i + 1, String.valueOf(text.charAt(posStart + i))));
                }
                search.setIndexTuples(indexList);
                search.setMatchType(echList);
                result.add(search);
            }
        }
        return result;
    }
}
