/*
 * Produces a perturbed copy of a text by replacing some letters, digits and Chinese characters
 * with look-alike, sound-alike or split forms chosen at random. init must run first: it loads four
 * classpath dictionaries into lookup maps, gets shape, pinyin and simplification processors from
 * the shared Guice injector, and fills fixed digit tables. generate then splits the text into
 * terms, picks each one with a given probability, and routes it by character type to varLetter,
 * varNumber or varChinese, which roll a random rule and fall back to another when a lookup finds
 * nothing. Output differs between calls because every choice uses Math.random.
 */
package com.alipay.code.applications;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alipay.code.CodeNLPModule;
import com.alipay.code.preprocess.processors.PinyinProcessor;
import com.alipay.code.preprocess.processors.SimShapeProcessor;
import com.alipay.code.preprocess.processors.SimpleCharProcessor;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang.StringUtils;

/**
 * The tool to generate variants using a dictionary and some rules.
 */
public class TextVariants {

    /**
     * Maps a single character to the variant strings listed for it in SpecialChar.dict; used by
     * all three variant generators.
     */
    private Map<String, List<String>> specialChar;

    /**
     * Maps a single character to the split forms listed for it in SplitWords.dict; used only by
     * varChinese.
     */
    private Map<String, List<String>> splitChar;

    /**
     * Maps a toneless pinyin syllable to the common-vocabulary characters read that way, built by
     * loadPinyin.
     */
    private Map<String, List<String>> homophoneChar;

    private SimShapeProcessor simShapeProcessor;

    private PinyinProcessor pinyinProcessor;

    private SimpleCharProcessor simpleCharProcessor;

    /**
     * Spoken readings of each digit, used by varNumber to find homophone characters through
     * homophoneChar.
     */
    private Map<String, List<String>> pinyinNum;

    /**
     * Chinese numeral forms of each digit, the fallback for varNumber when no homophone is found.
     */
    private Map<String, List<String>> chineseNum;

    /**
     * Count of rule branches in varLetter; Math.random() * 3 cast to int yields 0, 1 or 2.
     */
    private static final int VAR_LETTER_NUM = 3;

    /**
     * Count of rule branches in varNumber, giving rolls 0 to 3.
     */
    private static final int VAR_NUMBER_NUM = 4;

    /**
     * Count of rule branches in varChinese, giving rolls 0 to 4.
     */
    private static final int VAR_CHINESE_NUM = 5;

    private static final Logger LOGGER = LoggerFactory.getLogger(TextVariants.class);

    /**
     * Initialize the generator with files
     */
    public void init() {
        // One try covers all four loads, so the first failure, such as a missing resource making
        // the reader constructor throw, skips the remaining dictionaries; the processors and digit
        // tables below are still set up.
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(
                    TextVariants.class.getClassLoader().getResourceAsStream("SpecialChar.dict")));
            specialChar = loadDict(in);
            in.close();

            in = new BufferedReader(new InputStreamReader(
                TextVariants.class.getClassLoader().getResourceAsStream("SplitWords.dict")));
            splitChar = loadDict(in);
            in.close();

            in = new BufferedReader(new InputStreamReader(
                TextVariants.class.getClassLoader().getResourceAsStream("ComChinese.vocab")));
            // The vocabulary is needed only to filter loadPinyin, so it is loaded before
            // Pinyin.dict and not kept as a field.
            Set<String> vocab = loadVocab(in);
            in.close();

            in = new BufferedReader(new InputStreamReader(
                TextVariants.class.getClassLoader().getResourceAsStream("Pinyin.dict")));
            homophoneChar = loadPinyin(in, vocab);
            in.close();
        } catch (Exception e) {
            LOGGER.warn("Failed to load in dictionaries: " + e.getMessage());
        }

        // All three processors come from the same lazily created injector that KeywordMatcher
        // uses.
        simShapeProcessor = CodeNLPModule.getInjector().getInstance(SimShapeProcessor.class);
        pinyinProcessor = CodeNLPModule.getInjector().getInstance(PinyinProcessor.class);
        simpleCharProcessor = CodeNLPModule.getInjector().getInstance(SimpleCharProcessor.class);
        
        chineseNum = new ConcurrentHashMap<String, List<String>>();
        chineseNum.put("0", Arrays.asList("零", "〇", "洞"));
        chineseNum.put("1", Arrays.asList("一", "壹", "幺"));
        chineseNum.put("2", Arrays.asList("二", "贰", "两"));
        chineseNum.put("3", Arrays.asList("三", "叁"));
        chineseNum.put("4", Arrays.asList("四", "肆"));
        chineseNum.put("5", Arrays.asList("五", "伍"));
        chineseNum.put("6", Arrays.asList("六", "陆"));
        chineseNum.put("7", Arrays.asList("七", "柒", "拐"));
        chineseNum.put("8", Arrays.asList("八", "捌"));
        chineseNum.put("9", Arrays.asList("九", "玖", "勾"));

        pinyinNum = new ConcurrentHashMap<String, List<String>>();
        pinyinNum.put("0", Arrays.asList("ling", "lin", "dong"));
        pinyinNum.put("1", Arrays.asList("yi", "yao"));
        pinyinNum.put("2", Arrays.asList("er", "liang"));
        pinyinNum.put("3", Arrays.asList("san", "shan"));
        pinyinNum.put("4", Arrays.asList("si", "shi"));
        pinyinNum.put("5", Arrays.asList("wu"));
        pinyinNum.put("6", Arrays.asList("liu"));
        pinyinNum.put("7", Arrays.asList("qi", "guai"));
        pinyinNum.put("8", Arrays.asList("ba"));
        pinyinNum.put("9", Arrays.asList("jiu", "gou"));
    }

    /**
     * Reads lines of the form word, tab, comma-separated syllables, one syllable per character,
     * and maps each toneless syllable to the characters that have it, keeping only characters
     * found in vocab.
     */
    private Map<String, List<String>> loadPinyin(BufferedReader in,
                                                 final Set<String> vocab) throws IOException {
        Map<String, List<String>> dict = new ConcurrentHashMap<String, List<String>>();
        if (in == null) {
            return dict;
        }
        String line;
        while ((line = in.readLine()) != null) {
            // StringUtils.split drops empty tokens, so a line with doubled tabs still yields two
            // items, while a line without a tab is skipped.
            String[] items = StringUtils.split(line.trim(), "\t");
            if (items.length != 2) {
                continue;
            }
            String[] pinyins = StringUtils.split(items[1], ",");
            // Lines whose character count differs from the syllable count are skipped, since
            // syllables are paired with characters by position.
            if (items[0].length() != pinyins.length) {
                continue;
            }
            for (int i=0; i<pinyins.length; i++) {
                if (!vocab.contains(String.valueOf(items[0].charAt(i)))) {
                    continue;
                }
                // Drops the last character of the syllable, the tone mark; for example a line
                // "ab\tx1,y2" with both characters in vocab adds a under x and b under y.
                String pinyinWithoutTone = pinyins[i].substring(0, pinyins[i].length()-1);
                if (!dict.containsKey(pinyinWithoutTone)) {
                    dict.put(pinyinWithoutTone, Lists.<String>newArrayList());
                }
                dict.get(pinyinWithoutTone).add(String.valueOf(items[0].charAt(i)));
            }
        }
        return dict;
    }

    /**
     * Builds a set with one entry per trimmed, non-empty line; an absent reader gives an empty
     * set.
     */
    protected Set<String> loadVocab(BufferedReader in) throws IOException {
        Set<String> vocab = new HashSet<String>();
        if (in == null) {
            return vocab;
        }
        String line;
        while ((line = in.readLine()) != null) {
            String concept = line.trim();
            if (!concept.isEmpty()) {
                vocab.add(concept);
            }
        }
        return vocab;
    }

    /**
     * Reads lines of the form variant, tab, key and groups variants under their key; for example
     * "xy\tz" adds xy to the list for z.
     */
    private Map<String, List<String>> loadDict(BufferedReader in) throws IOException {
        Map<String, List<String>> dict = new ConcurrentHashMap<String, List<String>>();
        if (in == null) {
            return dict;
        }
        String line;
        while ((line = in.readLine()) != null) {
            String[] items = StringUtils.split(line.trim(), "\t");
            if (items.length != 2) {
                continue;
            }
            // Since split omits empty tokens, this keeps only keys of exactly one character,
            // matching the single-character lookups in the variant methods.
            if (items[1].length() <= 1) {
                if (!dict.containsKey(items[1])) {
                    dict.put(items[1], Lists.<String>newArrayList());
                }
                dict.get(items[1]).add(items[0]);
            }
        }

        return dict;
    }

    /**
     * Generate variants for a letter randomly according to the rules:
     * 0. Half-angle to full-angle
     * 1. Special variants
     * 2. Lower-case to upper-case (also used when no special variant exists)
     *
     * @param c the letter
     * @return the variant letter
     */
    private String varLetter(String c) {
        String variant = c;
        // Each of the three rules is equally likely, and case 1 shares the default upper-casing
        // when the letter has no special variant.
        int randNum = (int)(Math.random() * VAR_LETTER_NUM);
        switch (randNum) {
            case 0 :
                variant = String.valueOf(CharUtils.halfToFull(c.charAt(0)));
                break;
            case 1 :
                if (specialChar.containsKey(c)) {
                    List<String> variants = specialChar.get(c);
                    variant = variants.get((int)(Math.random() * variants.size()));
                    break;
                }
            default:
                variant = String.valueOf(CharUtils.toUppercase(c.charAt(0)));
                break;
        }
        return variant;
    }

    /**
     * Generate variants for a digit randomly according to the rules:
     * 0. Half-angle to full-angle.
     * 1. Special variants
     * 2. Emoji keycap
     * 3. Homophone of the digit's pronunciation, falling back to the Chinese number
     *
     * @param c the digit
     * @return the variant digit
     */
    private String varNumber(String c) {
        String variant = c;
        int randNum = (int)(Math.random() * VAR_NUMBER_NUM);
        switch (randNum) {
            case 0 :
                variant = String.valueOf(CharUtils.halfToFull(c.charAt(0)));
                break;
            case 1 :
                // Unlike varLetter, a digit with no special variant is returned unchanged here
                // instead of falling through.
                if (specialChar.containsKey(c)) {
                    List<String> variants = specialChar.get(c);
                    variant = variants.get((int)(Math.random() * variants.size()));
                }
                break;
            case 2:
                // Appends the variation selector and the combining enclosing keycap, so "5"
                // becomes the keycap emoji for 5.
                variant = c + "\ufe0f\u20e3";
                break;
            case 3:
                // Picks one reading at random, for example "7" gives "qi" or "guai", then a random
                // character with that reading; if the reading has no entry the case falls through
                // to the Chinese numeral.
                if (pinyinNum.containsKey(c)) {
                    List<String> pinyins = pinyinNum.get(c);
                    int i = (int)(Math.random() * pinyins.size());
                    if (homophoneChar.containsKey(pinyins.get(i))) {
                        List<String> homophones = homophoneChar.get(pinyins.get(i));
                        variant = homophones.get((int)(Math.random() * homophones.size()));
                        break;
                    }
                }
            default:
                if (chineseNum.containsKey(c)) {
                    List<String> variants = chineseNum.get(c);
                    variant = variants.get((int)(Math.random() * variants.size()));
                }
                break;
        }
        return variant;
    }

    /**
     * Generate variants for a Chinese chracter randomly according to the rules,
     * falling through to the next rule when one finds no variant:
     * 0. Special variants
     * 1. Separate into pieces.
     * 2. Find similar shape characters
     * 3. Find pronunciation-similar characters.
     * 4. Pinyin of the character
     * Otherwise: Traditional to simplified.
     *
     * @param c the Chinese character
     * @return the variant Chineseo character
     */
    private String varChinese(String c) {
        int randNum = (int)(Math.random() * VAR_CHINESE_NUM);
        switch (randNum) {
            case 0 :
                if (specialChar.containsKey(c)) {
                    List<String> variants = specialChar.get(c);
                    return variants.get((int)(Math.random() * variants.size()));
                }
            case 1 :
                if (splitChar.containsKey(c)) {
                    List<String> variants = splitChar.get(c);
                    return variants.get((int)(Math.random() * variants.size()));
                }
            case 2 :
                // Takes the first character only, so a multi-character term is judged by its first
                // character.
                List<String> simShape = simShapeProcessor.get(c.charAt(0));
                if (simShape.size() > 0) {
                    return simShape.get((int) (Math.random() * simShape.size()));
                }
            case 3 :
                List<String> pinyin = pinyinProcessor.toPinyinWithoutTone(c);
                // The pinyin processor signals a character without a reading by returning "none"
                // as the first element.
                if (!"none".equals(pinyin.get(0))) {
                    // Chooses a random syllable the processor lists as a homophone of the
                    // character's reading, then a random character for it from homophoneChar; with
                    // no entry it falls through to plain pinyin.
                    List<String> homophones = pinyinProcessor.getHomophone(pinyin.get(0));
                    int i = (int)(Math.random() * homophones.size());
                    if (homophoneChar.containsKey(homophones.get(i))) {
                        List<String> homophoneChars = homophoneChar.get(homophones.get(i));
                        return homophoneChars.get((int)(Math.random() * homophoneChars.size()));
                    }
                }
            case 4 :
                List<String> tonelessPinyin = pinyinProcessor.toPinyinWithoutTone(c);
                if (!"none".equals(tonelessPinyin.get(0))) {
                    return tonelessPinyin.get(0);
                }
            default:
                // Reached when no earlier rule returned, and for any roll outside 0 to 4.
                return simpleCharProcessor.process(c, null);
        }
    }

    /**
     * Generate a variant for a text
     *
     * @param text the text
     * @param randomRatio the probability of replacing each term
     * @return the variant text
     */
    public String generate(final String text, double randomRatio) {
        // Each term's name and first character type decide its handling; the terms are changed in
        // place and joined back afterwards.
        List<TextTerm> terms = TextTermUtils.stringToTerms(text);
        for (TextTerm term : terms) {
            // Math.random() lies in [0, 1), so a ratio of 0.3 replaces about 30 percent of terms
            // and a ratio of 1 replaces every eligible term.
            if (Math.random() > randomRatio) {
                continue;
            }
            // Type codes 0, 1 and 3 are sent to the letter, digit and Chinese generators; terms of
            // any other type are kept as they are.
            int c = term.getCharTypes().get(0).getCode();
            switch (c) {
                case 0 :
                    term.setName(varLetter(term.getName()));
                    break;
                case 1 :
                    term.setName(varNumber(term.getName()));
                    break;
                case 3 :
                    term.setName(varChinese(term.getName()));
                    break;
            }
        }
        return TextTermUtils.termsToString(terms);
    }

}
