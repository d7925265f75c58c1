/*
 * Removes stop words from a string or a token list, using either a default word set loaded from
 * the classpath or a comma-separated list passed by the caller. Word sets live in a concurrent map
 * shared by all calls on one instance: the default under the key "default", caller lists under the
 * MD5 hex of their text, so repeating the same list reuses its set. Both process methods can also
 * report matched words into a caller-supplied list.
 */
package com.alipay.code.segment.filters;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alipay.code.preprocess.BaseProcessor;
import com.alipay.code.preprocess.processors.EmailProcessor;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;

/**
 * 停用词过滤器
 *
 */
public class StopWordProcessor extends BaseProcessor {
    private static final Logger LOGGER = LoggerFactory.getLogger(StopWordProcessor.class);

    /**
     * Entries are never removed, so each distinct caller list stays cached for the life of the
     * instance.
     */
    private ConcurrentMap<String, Set<String>> vocabMap = new ConcurrentHashMap<>();

    public StopWordProcessor() {
        // 加载默认的停用词词典
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(EmailProcessor.class.getClassLoader()
                            .getResourceAsStream("StopWords.vocab")));
            Set<String> vocabSet = loadVocab(bufferedReader);
            bufferedReader.close();
            vocabMap.put("default", vocabSet);
        } catch (Exception e) {
            LOGGER.warn("Failed to load in vocabulary of stop words: " + e.getMessage());
        }
    }

    private Set<String> getVocab(String md5, String vocabStr) {
        if (!vocabMap.containsKey(md5)) {
            Set<String> vocab = new HashSet<>();
            // StringUtils.split drops empty pieces, so "a,,b" yields the set {a, b}.
            String[] words = StringUtils.split(vocabStr, ",");
            for (String word : words) {
                vocab.add(word);
            }
            vocabMap.put(md5, vocab);
        }
        return vocabMap.get(md5);
    }

    /**
     * Deletes every occurrence of each stop word as a substring. Set order is unspecified, so when
     * words overlap, such as "ab" and "b", the result can depend on which one is removed first.
     * Each matched word is added to stopWords once per call.
     */
    public String process(String docStr, String vocabStr, List<String> stopWords) {
        Set<String> vocabSet = null;
        if (StringUtils.isBlank(vocabStr)) {
            vocabSet = vocabMap.get("default");
        } else {
            vocabSet = getVocab(DigestUtils.md5Hex(vocabStr), vocabStr);
        }

        for (String stopWord : vocabSet) {
            if (docStr.contains(stopWord)) {
                docStr = StringUtils.replace(docStr, stopWord, "");
                if (stopWords != null) {
                    stopWords.add(stopWord);
                }
            }
        }

        return docStr;
    }

    /**
     * Unlike the string form, this drops only tokens that equal a stop word exactly. Kept tokens
     * stay in order, and every dropped token is reported, duplicates included.
     */
    public List<String> process(List<String> tokens, String vocabStr, List<String> stopWords) {
        List<String> results = Lists.newArrayList();
        Set<String> vocabSet = null;
        if (StringUtils.isBlank(vocabStr)) {
            vocabSet = vocabMap.get("default");
        } else {
            vocabSet = getVocab(DigestUtils.md5Hex(vocabStr), vocabStr);
        }
        for (String token : tokens) {
            if (vocabSet.contains(token)) {
                if (stopWords != null) {
                    stopWords.add(token);
                }
            } else {
                results.add(token);
            }
        }
        return results;
    }

}
