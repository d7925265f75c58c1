package com.alipay.code.search.keyword;

import com.alibaba.common.logging.Logger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.search.KeywordSearchResult;
import com.hankcs.hanlp.collection.AhoCorasick.AhoCorasickDoubleArrayTrie;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;

/**
 * keyword dictionary abstract class
 *
 */
public abstract class KeywordDict {

    //dictionary type
    protected List<Integer> dictType = Lists.newArrayList();

    /**
     * With no codes given, the dictionary defaults to EXACT. Codes are stored as given and not
     * checked against DictType.
     */
    protected KeywordDict(int... dict) {
        if (dict == null || dict.length == 0) {
            dictType.add(DictType.EXACT.getCode());
            return;
        }
        for (int n : dict) {
            dictType.add(n);
        }
    }

    /**
     * add keyword to dictionary
     *
     * @param dict          dictionary
     * @param word          keywords
     * @param containedWord keyword which matched
     */
    protected void addToDict(Map<String, List<String>> dict, String word, String containedWord) {
        // Several source entries can share one key. They keep insertion order, and a duplicate
        // input keyword adds a duplicate entry.
        if (dict.containsKey(word)) {
            dict.get(word).add(containedWord);
        } else {
            List<String> list = Lists.newArrayList();
            list.add(containedWord);
            dict.put(word, list);
        }
    }

    /**
     * build DAT tree
     *
     * @param trie double array tree
     * @param dict dictionary
     * @return if build success return true, else return false
     */
    protected boolean buildDAT(AhoCorasickDoubleArrayTrie<String> trie, Map<String, List<String>> dict, Logger logger) {
        // Keys are handed to the trie in sorted order. Each key maps to a single string: its
        // entries joined with ",".
        TreeMap<String, String> map = new TreeMap<String, String>();
        try {
            for (Map.Entry<String, List<String>> entry : dict.entrySet()) {
                // Search splits this value on ",", so an entry survives the round trip only if it
                // holds no comma.
                map.put(entry.getKey(), StringUtils.join(entry.getValue(), ","));
            }
            trie.build(map);
            return true;
        } catch (Exception e) {
            logger.info("Failed to build up double tire array tree for splitting words:" + e.getMessage());
            return false;
        }
    }

    /**
     * collect the dictionary hits found in the query
     *
     * @param query keywords that try to match input
     * @param trie  double array tree
     * @return matched result
     */
    protected List<JSONObject> longestSeg(char[] query, AhoCorasickDoubleArrayTrie<String> trie) {
        // Every hit reported by parseText is kept, including overlapping ones; no longest-match
        // selection happens here. "end" is exclusive, as remapping reads the char at "end" as the
        // one after the match.
        final ArrayList<JSONObject> results = Lists.newArrayList();
        trie.parseText(query, new AhoCorasickDoubleArrayTrie.IHit<String>() {
            @Override
            public void hit(int begin, int end, String value) {
                JSONObject object = new JSONObject();
                object.put("start", begin);
                object.put("end", end);
                object.put("target", value);
                results.add(object);
            }
        });
        return results;
    }

    /**
     * build dictionary from input
     *
     * @param inputKeywords need to build keywords
     */
    public abstract void build(List<String> inputKeywords);

    /**
     * match text against the dictionary
     *
     * @param text text that need to match
     * @return matched result
     */
    public abstract List<KeywordSearchResult> search(String text);
}
