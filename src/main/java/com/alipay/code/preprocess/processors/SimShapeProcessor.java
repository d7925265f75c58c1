/*
 * Loads a table from the classpath resource SimChinese.dict that maps a character to a
 * space-separated list of similar characters. It answers lookups for one character, or through
 * getVar, every string made by swapping any characters for their listed variants.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 形近字相关的代码
 *
 */
public class SimShapeProcessor {
    private final static Logger LOGGER = LoggerFactory.getLogger(SimShapeProcessor.class);

    /**
     * Filled once in the constructor and only read afterwards.
     */
    private Map<String, String> simChinese;

    public SimShapeProcessor() {
        try {
            BufferedReader fin = new BufferedReader(new InputStreamReader(
                    SimShapeProcessor.class.getClassLoader().getResourceAsStream("SimChinese.dict")));

            simChinese = this.loadDict(fin);

            fin.close();
        } catch (Exception e) {
            LOGGER.warn("Failed to load in dictionary of pinyin: " + e.getMessage());
        }
    }

    /**
     * StringUtils.split merges adjacent tabs; lines not giving exactly two fields are skipped, and
     * a repeated key keeps the later line's value.
     */
    private Map<String, String> loadDict(BufferedReader fin) throws IOException {
        Map<String, String> tempSimChinese = new HashMap<String, String>();
        if (fin == null)
            return tempSimChinese;

        String strLine;
        while ((strLine = fin.readLine()) != null) {
            String[] fields = StringUtils.split(strLine.trim(), "\t");
            if (fields.length != 2)
                continue;

            tempSimChinese.put(fields[0], fields[1]);
        }
        return tempSimChinese;
    }

    /**
     * Returns the listed variants only, without word itself; an unlisted character gives an empty
     * list.
     */
    public List<String> get(char word) {
        List<String> res = Lists.newArrayList();
        if (simChinese.containsKey(String.valueOf(word))) {
            res.addAll(Lists.newArrayList(simChinese.get(String.valueOf(word)).split(" ")));
        }
        return res;
    }

    /**
     * Each character becomes an option string of itself plus its variants, and the loop forms
     * their Cartesian product left to right, so the result size is the product of the option
     * counts. For "ab" with a listed as "x y" and b unlisted, the options "a x y" and "b" give
     * "ab", "xb", "yb".
     */
    public List<String> getVar(String word) {
        List<String> res = Lists.newArrayList();
        boolean hasVar = false;
        for (char cWord : word.toCharArray()) {
            if (simChinese.containsKey(String.valueOf(cWord))) {
                res.add(String.format("%s %s", String.valueOf(cWord), simChinese.get(String.valueOf(cWord))));
                hasVar = true;
            } else
                res.add(String.valueOf(cWord));
        }
        List<String> allWords = Lists.newArrayList();
        // No character has variants: an empty list, not the word itself.
        if (!hasVar)
            return allWords;

        List<String> wordsLikeThis = Lists.newArrayList(res.get(0).split(" "));
        for (int i = 1; i < word.length(); i++) {
            allWords = Lists.newArrayList();
            for (String preStr : wordsLikeThis) {
                for (String nowStr : res.get(i).split(" ")) {
                    allWords.add(preStr + nowStr);
                }
            }
            wordsLikeThis = allWords;
        }

        return allWords;
    }
}
