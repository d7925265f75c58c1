/*
 * Converts Chinese text to pinyin and finds romanized pinyin written inside text. Both work from
 * two tab-separated dictionaries loaded once in the constructor. Every conversion goes through
 * convertToPinyin and segLongest, which yield the stored readings for each longest word match and
 * none5 for each uncovered character; many callers index the result by character position. scan
 * splits letter runs into syllables that are homophone keys and returns spans as JSON. The detect
 * and process overloads apply it to strings, CharTerm lists and TextTerm lists, either rewriting
 * the spans or merging them into pinyin placeholder terms. The homophone map also backs the
 * similarity checks and the combination expanders.
 */
package com.alipay.code.preprocess.processors;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.hankcs.hanlp.collection.AhoCorasick.AhoCorasickDoubleArrayTrie;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharUtils;
import com.hankcs.hanlp.dictionary.py.Pinyin;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.TextTermUtils;
import com.alipay.code.utils.text.VarType;
import com.alipay.code.utils.trace.ProcessTrace;
import com.alipay.code.utils.trace.TraceUtils;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * 汉字转拼音，并识别文本中以拼音书写的片段
 */
public class PinyinProcessor {
  /**
   * A replacement equal to this value makes subProcess keep the combined term's own name instead
   * of renaming or removing it.
   */
  protected static final String MAGIC_PLACEHOLDER = "CODE";

  private static final Logger LOGGER = LoggerFactory.getLogger(PinyinProcessor.class);

  /**
   * Matches maximal runs of ASCII letters; scan runs it on lower-cased text, so only the
   * lower-case branch ever matters there.
   */
  private Pattern letterPatten = Pattern.compile("([a-zA-Z]+)");
  /**
   * Maps Chinese words, including single characters, to their readings; it is built by buildDAT
   * and stays unbuilt if that fails.
   */
  private AhoCorasickDoubleArrayTrie<Pinyin[]> trie;
  /**
   * Maps a toneless syllable to a space-separated list of candidate syllables; scan also uses its
   * keys as the set of valid syllables.
   */
  private Map<String, String> homophone;

  public PinyinProcessor() {
    trie = new AhoCorasickDoubleArrayTrie<>();

    // The start time is taken only for the success log line below.
    long current = System.currentTimeMillis();
    Map<String, String> dict = null;
    // Any exception here is only logged, so fields assigned before the failure keep their values
    // and later ones stay unset.
    try {
      BufferedReader dictReader = new BufferedReader(new InputStreamReader(
          PinyinProcessor.class.getClassLoader().getResourceAsStream("Pinyin.dict")));
      dict = loadDict(dictReader);
      dictReader.close();

      dictReader = new BufferedReader(new InputStreamReader(
          PinyinProcessor.class.getClassLoader().getResourceAsStream("Homophone.dict")));
      homophone = loadDict(dictReader);
      dictReader.close();
    } catch (Exception e) {
      LOGGER.warn("Failed to load in dictionary of pinyin: " + e.getMessage());
    }
    // The trie is built only when the pinyin dictionary was read, and the success message is
    // logged only when the build also succeeds.
    if (dict != null && buildDAT(dict)) {
      LOGGER.info("Load in dictionary for pinyin successfully, take " + (System.currentTimeMillis() - current) + "ms");
    }
  }

  /**
   * Reads one entry per line as key TAB value after trimming; lines without exactly two fields are
   * skipped, a later duplicate key overwrites an earlier one, and a null reader gives an empty
   * map.
   */
  private Map<String, String> loadDict(BufferedReader reader) throws IOException {
    Map<String, String> dict = new HashMap<>();
    if (reader == null) {
      return dict;
    }
    String line;
    while ((line = reader.readLine()) != null) {
      String[] row = StringUtils.split(line.trim(), "\t");
      if (row.length == 2) {
        dict.put(row[0], row[1]);
      }
    }
    return dict;
  }

  /**
   * Turns each comma-separated value into Pinyin constants via valueOf; an unknown name throws, so
   * one bad entry makes the whole build fail and return false.
   */
  private boolean buildDAT(Map<String, String> dict) {
    // The TreeMap hands the entries to the trie build in sorted key order.
    TreeMap<String, Pinyin[]> treeMap = new TreeMap<>();
    try {
      for(Map.Entry<String, String> entry : dict.entrySet()) {
        String[] pinyinArray = entry.getValue().split(",");
        Pinyin[] pinyins = new Pinyin[pinyinArray.length];
        for (int i = 0; i < pinyins.length; i++) {
          pinyins[i] = Pinyin.valueOf(pinyinArray[i]);
        }
        treeMap.put(entry.getKey(), pinyins);
      }
      trie.build(treeMap);
      return true;
    } catch (Exception e) {
      LOGGER.info("Failed to build up double tire array tree for pinyin:" + e.getMessage());
      return false;
    }
  }

  /**
   * Exact lookup of a whole key in the trie, with no segmentation.
   */
  public Pinyin[] get(String key) {
    return trie.get(key);
  }

  private ArrayList<Pinyin> segLongest(char[] charArray, AhoCorasickDoubleArrayTrie<Pinyin[]> trie) {
    return segLongest(charArray, trie, true);
  }

  /**
   * For each start offset, keeps the longest dictionary hit beginning there, then walks left to
   * right emitting that hit's readings and jumping past it.
   */
  private ArrayList<Pinyin> segLongest(char[] charArray, AhoCorasickDoubleArrayTrie<Pinyin[]> trie, boolean needLogging) {
    Pinyin[][] wordNet = new Pinyin[charArray.length][];
    trie.parseText(
        charArray,
        new AhoCorasickDoubleArrayTrie.IHit<Pinyin[]>() {
          @Override
          public void hit(int begin, int end, Pinyin[] value) {
            int length = end - begin;
            // On equal length the first hit is kept; a one-character hit keeps only its first
            // reading, so a character with several readings contributes exactly one.
            if (wordNet[begin] == null || length > wordNet[begin].length) {
              wordNet[begin] = length == 1 ? new Pinyin[]{value[0]} : value;
            }
          }
        }
    );
    ArrayList<Pinyin> pinyinList = new ArrayList<Pinyin>(charArray.length);
    for (int offset = 0; offset < wordNet.length; ) {
      if (wordNet[offset] == null) {
        // Uncovered characters become none5 only when the flag is set; otherwise they are dropped
        // and positions no longer line up with the input.
        if (needLogging) {
          pinyinList.add(Pinyin.none5);
        }
        ++offset;
        continue;
      }
      for (Pinyin pinyin : wordNet[offset]) {
        pinyinList.add(pinyin);
      }
      // The jump uses the number of stored readings as the span length, so a word entry must hold
      // one reading per character. Example: three characters where a two-character entry starts at
      // 0 and nothing covers index 2 give the entry's two readings, then none5.
      offset += wordNet[offset].length;
    }
    return pinyinList;
  }

  /**
   * 汉字转拼音，例如：xi3，包括 n(空拼)
   */
  public List<Pinyin> convertToPinyin(String sen) {
    return segLongest(sen.toCharArray(), this.trie);
  }

  public List<String> toPinyin(String text) {
    List<String> pinyin = Lists.newArrayList();
    for (Pinyin item : convertToPinyin(text)) {
      pinyin.add(item.getPinyinWithToneMark());
    }
    return pinyin;
  }

  /**
   * Compares only the first element of each format-2 list, that is the toneless reading of each
   * string's first character.
   */
  public boolean isHome(String a, String b) {
    if (StringUtils.isBlank(a) || StringUtils.isBlank(b)) {
      return false;
    }
    List<String> aPinyin = toPinyin(a, 2);
    List<String> bPinyin = toPinyin(b, 2);
    return aPinyin.get(0).equals(bPinyin.get(0));
  }

  public boolean isHomePinyin(String text, String pinyin) {
    if (StringUtils.isBlank(text) || StringUtils.isBlank(pinyin)) {
      return false;
    }
    return pinyin.equals(toPinyin(text, 2).get(0));
  }

  /**
   * True when a's first toneless syllable appears in the homophone candidates stored for b's first
   * toneless syllable.
   */
  public boolean isApproxi(String a, String b) {
    if (StringUtils.isBlank(a) || StringUtils.isBlank(b)) {
      return false;
    }
    List<String> aPinyin = toPinyin(a, 2);
    List<String> bPinyin = toPinyin(b, 2);
    String[] candidates = StringUtils.split(homophone.get(bPinyin.get(0)), " ");
    for (String c : candidates) {
      if (c.equals(aPinyin.get(0))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Same test, checking the given syllable against the candidates stored for the text's first
   * toneless syllable.
   */
  public boolean isApproxiPinyin(String text, String pinyin) {
    if (StringUtils.isBlank(text) || StringUtils.isBlank(pinyin)) {
      return false;
    }
    List<String> textPinyin = toPinyin(text, 2);
    String[] candidates = StringUtils.split(homophone.get(textPinyin.get(0)), " ");
    for (String c : candidates) {
      if (c.equals(pinyin)) {
        return true;
      }
    }
    return false;
  }

  /**
   * 汉字转拼音
   *
   * @param text 带汉字的字串
   * @param type 0 - 带音调; 1 - 阿拉伯数字; 2 - 无音调; 3 - 首字母; 其它 - 数字
   * @return List，包含拼音和非汉字部分
   */
  public List<String> toPinyin(String text, int type) {
    List<String> pinyinArray = Lists.newArrayList();
    List<Pinyin> pinyins = convertToPinyin(text);
    // Types 1 and any unknown value both use toString.
    switch (type) {
      case 0:
        for (Pinyin item : pinyins) {
          pinyinArray.add(item.getPinyinWithToneMark());
        }
        break;
      case 1:
        for (Pinyin item : pinyins) {
          pinyinArray.add(item.toString());
        }
        break;
      case 2:
        for (Pinyin item : pinyins) {
          pinyinArray.add(item.getPinyinWithoutTone());
        }
        break;
      case 3:
        for (Pinyin item : pinyins) {
          pinyinArray.add(item.getHeadString());
        }
        break;
      default:
        for (Pinyin item : pinyins) {
          pinyinArray.add(item.toString());
        }
        break;
    }
    return pinyinArray;
  }

  /**
   * Uses the toneless reading per character and keeps a character as itself where the reading is
   * none. Example: "a" followed by a character read zhang, joined with "_", gives "a_zhang".
   */
  public String toPinyinVar(String text, String join) {
    List<String> name = Lists.newArrayList();
    List<String> pinyin = toPinyin(text, 2);
    // Looping over text.length() assumes one pinyin entry per character.
    for (int i = 0; i < text.length(); i++) {
      String p = pinyin.get(i);
      if ("none".equals(p)) {
        name.add(String.valueOf(text.charAt(i)));
      } else {
        name.add(p);
      }
    }
    return StringUtils.join(name, join);
  }

  /**
   * Takes the first letter of each syllable; a single none anywhere empties the whole result.
   */
  public List<String> abbrPinyin(List<String> pinyin) {
    List<String> abbr = Lists.newArrayList();
    for (String item: pinyin) {
      if ("none".equals(item)) {
        abbr.clear();
        break;
      }
      abbr.add(String.valueOf(item.charAt(0)));
    }
    return abbr;
  }

  /**
   * Returns the space-separated candidates stored for the syllable, or a one-element list of the
   * syllable itself when it has no entry.
   */
  public List<String> getHomophone(String name) {
    List<String> candidates = Lists.newArrayList();
    if (this.homophone.containsKey(name)) {
      candidates = Lists.newArrayList(StringUtils.split(this.homophone.get(name), " "));
    } else {
      candidates.add(name);
    }
    return candidates;
  }

  /**
   * Builds every combination of the words' candidates, each word defaulting to itself. Example:
   * [a, b] with a mapped to "x y" and b unmapped gives ["x b", "y b"]. words must be non-empty,
   * and a single word yields an empty list because the loop starts at 1.
   */
  public List<String> homophone(List<String> words) {
    List<String> candidates = Lists.newArrayList();
    for(int i = 0; i < words.size(); i++) {
      String word = words.get(i);
      candidates.add(this.homophone.getOrDefault(word, word));
    }
    List<String> homophone = Lists.newArrayList();
    List<String> tmp = Lists.newArrayList(candidates.get(0).split(" "));
    for (int i = 1; i < words.size(); i++) {
      homophone = Lists.newArrayList();
      String[] nums = candidates.get(i).split(" ");
      for (String x: tmp) {
        for (String y: nums) {
          homophone.add(String.format("%s %s", x, y));
        }
      }
      // Each round pairs the combinations built so far with the next word's candidates, so the
      // size is the product of the candidate counts.
      tmp = homophone;
    }
    return homophone;
  }

  /**
   * Same expansion as the one-argument form, joining the parts with the given joiner instead of a
   * space.
   */
  public List<String> homophone(List<String> words, String joiner) {
    List<String> candidates = Lists.newArrayList();
    for(int i = 0; i < words.size(); i++) {
      String word = words.get(i);
      candidates.add(this.homophone.getOrDefault(word, word));
    }
    List<String> homophone = Lists.newArrayList();
    List<String> tmp = Lists.newArrayList(candidates.get(0).split(" "));
    for (int i = 1; i < words.size(); i++) {
      homophone = Lists.newArrayList();
      String[] nums = candidates.get(i).split(" ");
      for (String x: tmp) {
        for (String y: nums) {
          homophone.add(String.format("%s%s%s", x, joiner, y));
        }
      }
      tmp = homophone;
    }
    return homophone;
  }

  /**
   * Joins the names of terms that have a real index, or a negative pseudo index, into one string.
   * A positive pseudo index adds a space after the term, and other terms add a space only when
   * their pseudo index is positive or they are last.
   */
  public List<String> toPinyin(List<CharTerm> terms, int format) {
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < terms.size(); i++) {
      CharTerm term = terms.get(i);
      if (term.getIndex() >= 0 || term.getPseudoIndex() < 0) {
        text.append(term.getName());
        if (term.getPseudoIndex() > 0) {
          text.append(" ");
        }
      } else if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
        text.append(" ");
      }
    }
    return toPinyin(text.toString(), format);
  }

  /**
   * Swaps each none entry for the character at the same position, which relies on one entry per
   * character.
   */
  public List<String> toPinyin(String text, int format, boolean nonChineseAsTxt) {
    List<String> pinyin = toPinyin(text, format);
    if (nonChineseAsTxt) {
      for (int i = 0; i < pinyin.size(); i++) {
        if ("none".equals(pinyin.get(i))) {
          pinyin.set(i, String.valueOf(text.charAt(i)));
        }
      }
    }
    return pinyin;
  }

  /**
   * Converts each run of real terms as one string. The names of other terms are gathered until a
   * term with a positive pseudo index or the last term, then emitted as one entry, or as none when
   * text is not wanted.
   */
  public List<String> toPinyin(List<CharTerm> terms, int format, boolean nonChineseAsTxt) {
    List<String> pinyin = new ArrayList<>();
    StringBuilder sb = new StringBuilder();
    StringBuilder text = new StringBuilder();
    for (int i = 0; i < terms.size(); i++) {
      CharTerm term = terms.get(i);
      if (term.getIndex() >= 0 || term.getPseudoIndex() < 0) {
        text.append(term.getName());
      } else {
        // Flushing the pending Chinese run first keeps the output in term order.
        if (text.length() > 0) {
          pinyin.addAll(toPinyin(text.toString(), format, nonChineseAsTxt));
          text.setLength(0);
        }
        sb.append(term.getName());
        if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
          if (nonChineseAsTxt) {
            pinyin.add(sb.toString());
            sb.setLength(0);
          } else {
            pinyin.add("none");
          }
        }
      }
    }
    if (text.length() > 0) {
      pinyin.addAll(toPinyin(text.toString(), format, nonChineseAsTxt));
    }
    return pinyin;
  }

  /**
   * Skips removed terms. Entity-typed and placeholder terms become one entry (their name or none),
   * while the rest are converted and any none becomes the term's first character.
   */
  public List<String> termsToPinyin(List<TextTerm> terms, int format, boolean nonChineseAsTxt) {
    List<String> pinyin = Lists.newArrayList();
    for (int i = 0; i < terms.size(); i++) {
      if (terms.get(i).isRemoved()) {
        continue;
      }
      if (terms.get(i).getEntityType() != EntityType.OTHER || terms.get(i).getTermType().equals(TermType.PLACEHOLDER)) {
        if (nonChineseAsTxt) {
          pinyin.add(terms.get(i).getName());
        } else {
          pinyin.add("none");
        }
      } else {
        for (String tmp: toPinyin(terms.get(i).getName(), format)) {
          if ("none".equals(tmp)) {
            pinyin.add(String.valueOf(terms.get(i).getName().charAt(0)));
          } else {
            pinyin.add(tmp);
          }
        }
      }
    }
    return pinyin;
  }

  /**
   * 汉字转阿拉伯数字的拼音
   */
  public List<String> toPinyinAsNum(String sen) {
    List<String> pinyin = Lists.newArrayList();
    for (Pinyin item : convertToPinyin(sen)) {
      pinyin.add(item.toString());
    }
    return pinyin;
  }

  public List<String> toPinyinWithoutTone(String sen) {
    List<String> pinyin = Lists.newArrayList();
    for (Pinyin item : convertToPinyin(sen)) {
      pinyin.add(item.getPinyinWithoutTone());
    }
    return pinyin;
  }

  public List<String> toPinyinAsHead(String sen) {
    List<String> pinyin = Lists.newArrayList();
    for (Pinyin item : convertToPinyin(sen)) {
      pinyin.add(item.getHeadString());
    }
    return pinyin;
  }

  /**
   * 根据拼音替换特定词汇。
   * @param text 要替换的文本，包含汉字。
   * @param replacement 用于替换的内容，可以是包含汉字的文本。
   * @param pattern 要匹配的模式（不带声调的拼音）。
   * @return 替换后的文本。
   */
  public String replaceByPinyin(String text, String replacement, String[] pattern) {
    // Finds the first place where the comma-joined toneless syllables contain the comma-joined
    // pattern, then maps that character offset back to a syllable count, which is taken as the
    // character position.
    StringBuilder sb = new StringBuilder();
    String pinyin = StringUtils.join(toPinyinWithoutTone(text), ",");
    String target = StringUtils.join(pattern, ",");
    int offset = pinyin.indexOf(target);
    if (offset < 0) {
      return text;
    }
    // Stepping back one character drops the comma before the match. Example: syllables "ni,hao,ma"
    // with pattern ["hao"] give indexOf 3, offset 2, one syllable before, so start 1 and end 2
    // replace the second character. A match at 0 leaves an empty prefix and start 0.
    offset--;
    int start = StringUtils.split(pinyin.substring(0, Math.max(offset, 0)), ",").length;
    int end = start + pattern.length;
    sb.append(text, 0, start);
    sb.append(replacement);
    if (end < text.length()) {
      sb.append(text, end, text.length());
    }
    return sb.toString();
  }

  /**
   * 返回字串中的拼音部分。
   *
   * @param text 带汉字的字串
   * @param offset 在整个 text-list 中的偏移
   * @return 提取到的拼音的位置信息
   */
  public List<JSONObject> scan(String text, int offset) {
    // Result spans are half-open, with start and end shifted by offset, and text and target both
    // come from the lower-cased copy.
    List<JSONObject> result = Lists.newArrayList();
    String cursor = text.toLowerCase();
    Matcher m = letterPatten.matcher(cursor);
    while (m.find()) {
      // A letter run directly after English punctuation is not treated as pinyin.
      if (m.start() > 0 && CharUtils.isEnglishPunc(cursor.charAt(m.start() - 1))) {
        continue;
      }
      if (m.end() < cursor.length() - 1 && CharUtils.isEnglishPunc(cursor.charAt(m.end() - 1))) {
        continue;
      }
      int totalLen = m.end() - m.start();
      List<String> words = Lists.newArrayList();
      int i = m.start();
      // Splits the run greedily into the longest homophone keys of at most six letters. A position
      // no key covers is stepped over by one, so the run is accepted only if the collected words
      // add up to its full length. Example: "nihao" with keys ni and hao yields spans [0,2) and
      // [2,5).
      while (i < m.end()) {
        // greedy longest match against the homophone dictionary, at most 6 letters
        for (int nextLen = Math.min(m.end() - i, 6); nextLen > 0; nextLen--) {
          String word = cursor.substring(i, i + nextLen);
          if (homophone.containsKey(word)) {
            words.add(word);
            i += nextLen - 1;
            break;
          }
        }
        // Stops early only when no key matched at the run's start.
        if (words.size() == 0) {
          break;
        }
        i++;
      }
      if (words.size() == 0 || StringUtils.join(words, "").length() != totalLen) {
        continue;
      }
      int index = m.start();
      for (String word: words) {
        JSONObject item = new JSONObject();
        item.put("start", index + offset);
        item.put("end", index + word.length() + offset);
        item.put("text", word);
        item.put("target", word.toLowerCase());
        result.add(item);

        index += word.length();
      }
    }
    return result;
  }

  public List<JSONObject> detect(String text) {
    return scan(text, 0);
  }

  /**
   * Scans each run of real terms as one string, with offsets based on the first term's index. A
   * run ends at a term with a positive pseudo index or at the last term; other terms are ignored.
   */
  public List<JSONObject> detect(List<CharTerm> terms) {
    StringBuilder sb = new StringBuilder();
    List<JSONObject> result = Lists.newArrayList();
    int offset = 0;
    for (int i = 0; i < terms.size(); i++) {
      CharTerm term = terms.get(i);
      if (term.getIndex() >= 0 || term.getPseudoIndex() < 0) {
        if (sb.length() == 0) {
          offset = term.getIndex();
        }
        sb.append(term.getName());
        if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
          result.addAll(scan(sb.toString(), offset));
          sb.setLength(0);
        }
      }
    }
    return result;
  }

  /**
   * 替换表达式中的拼音部分
   * @param text 被测试的文本
   * @param replacement 替换的文本，若为null，则修改成标准小写拼音写法
   * @return 替换的文本
   */
  public String process(String text, String replacement, List<String> logs) {
    StringBuilder sb = new StringBuilder();
    int offset = 0;
    // Copies the text between spans and puts either the replacement or the lower-case target in
    // each span; each token's JSON is appended to logs when logs is given.
    for (JSONObject token: detect(text)) {
      if (offset < token.getIntValue("start")) {
        sb.append(text, offset, token.getIntValue("start"));
      }
      if (replacement == null) {
        sb.append(token.getString("target"));
      } else {
        sb.append(replacement);
      }
      offset = token.getIntValue("end");
      if (logs != null) {
        logs.add(token.toJSONString());
      }
    }
    if (offset < text.length()) {
      sb.append(text, offset, text.length());
    }
    return sb.toString();
  }

  /**
   * 替换表达式中的拼音部分
   * @param terms 被测试的文本
   * @param replacement 替换的文本，若为null，则修改成标准小写拼音写法
   * @return 替换后的文本列表
   */
  public List<CharTerm> process(List<CharTerm> terms, String replacement, List<String> logs) {
    // Terms without a real index but with a non-negative pseudo index pass straight through; the
    // others form runs that are scanned like detect(List).
    List<CharTerm> result = Lists.newArrayList();
    StringBuilder sb = new StringBuilder();
    int offset = 0;
    int index =0;
    for (int i = 0; i < terms.size(); i++) {
      CharTerm term = terms.get(i);
      if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
        result.add(term);
        continue;
      }
      if (sb.length() == 0) {
        offset = term.getIndex();
        index = i;
      }
      sb.append(term.getName());
      if (term.getPseudoIndex() > 0 || i == terms.size() - 1) {
        List<JSONObject> tokens = scan(sb.toString(), offset);
        int start = index;
        for (JSONObject token: tokens) {
          // Maps a span from text offsets back to list positions, which assumes one term per
          // character with consecutive indices from the run's first term.
          int tokenStart = token.getIntValue("start") - offset + index;
          if (tokenStart > start) {
            result.addAll(terms.subList(start, tokenStart));
          }
          // Marks the term just before the span as a boundary by setting its pseudo index to 1.
          if (result.size() > 0) {
            // reset pseudo index
            result.get(result.size() - 1).setPseudoIndex(1);
          }
          start = token.getIntValue("end") - offset + index;
          CharTerm current;
          // A null replacement lower-cases the original terms in place and clears their index, an
          // empty one drops the span, and otherwise each replacement character becomes a new term
          // with index -1.
          if (replacement == null) {
            for (CharTerm term1: terms.subList(tokenStart, start)) {
              current = term1;
              current.setName(CharUtils.toLowercase(current.getName()));
              current.setIndex(-1);
              result.add(current);
            }
          } else if (!replacement.isEmpty()) {
            for (char c: replacement.toCharArray()) {
              result.add(new CharTerm(c, -1));
            }
          }
          if (logs != null) {
            logs.add(token.toJSONString());
          }
        }
        // Copies what is left of the run after its last span.
        if (start < i + 1) {
          result.addAll(terms.subList(start, i + 1));
        }
        sb.setLength(0);
      }
    }
    return result;
  }

  /**
   * Scans the concatenated names of terms[start, end). Each span that reMapIndexInJSON accepts is
   * read as term positions and merged into one PINYIN placeholder term, and the terms between
   * spans are copied unchanged.
   */
  private void subProcess(
      String text,
      List<TextTerm> terms,
      List<TextTerm> result,
      String cursor,
      String replacement,
      int start, int end,
      ProcessTrace[] traces) {
    List<JSONObject> tokens = scan(cursor, 0);
    int index = start;
    for (JSONObject token: tokens) {
      if (!TextTermUtils.reMapIndexInJSON(terms, token, start, end)) {
        continue;
      }
      int index2 = token.getIntValue("start");
      if (index2 > index) {
        result.addAll(terms.subList(index, index2));
      }
      TextTerm term = TextTermUtils.combine(
          terms, TermType.PLACEHOLDER, EntityType.PINYIN, index2, token.getIntValue("end")
      );
      // One PINYIN var type is recorded for each term merged into the placeholder.
      term.setVarTypes(Collections.nCopies(token.getIntValue("end") - index2, VarType.PINYIN));
      // A blank replacement marks the merged term removed; any other value except
      // MAGIC_PLACEHOLDER becomes its name.
      if (StringUtils.isBlank(replacement)) {
        term.setRemovedFlag(true);
      } else if (!MAGIC_PLACEHOLDER.equals(replacement)) {
        term.setName(replacement);
      }
      result.add(term);
      if (traces != null) {
        TraceUtils.update(term, traces, text);
      }
      index = token.getIntValue("end");
    }
    if (index < end) {
      result.addAll(terms.subList(index, end));
    }
  }

  /**
   * Collects runs of terms up to the next placeholder or the end and hands each run to subProcess.
   * Placeholders are copied through as they are, and result keeps the original term order.
   */
  public List<TextTerm> process(
      String text,
      List<TextTerm> terms,
      String replacement,
      ProcessTrace[] traces) {
    List<TextTerm> result = Lists.newArrayList();
    StringBuilder cursor = new StringBuilder();
    int index =0;
    for (int i = 0; i < terms.size(); i++) {
      TextTerm term = terms.get(i);
      // A removed non-placeholder term is copied only when no run is open; inside a run it stays
      // in the range subProcess copies, and its name is left out of the scanned text.
      if ((term.isRemoved() && !term.isPlaceholder()) && i != terms.size() - 1) {
        if (cursor.length() == 0) {
          result.add(term);
        }
        continue;
      }
      if (cursor.length() == 0) {
        index = i;
      }
      if (term.isPlaceholder()) {
        if (cursor.length() > 0) {
          subProcess(text, terms, result, cursor.toString(), replacement, index, i, traces);
          cursor.setLength(0);
        }
        result.add(term);
      } else {
        if (!term.isRemoved()) {
          cursor.append(term.getName());
        }
        // The last term closes the final run with end i + 1 so that it is included.
        if (i == terms.size() - 1 && cursor.length() > 0) {
          subProcess(text, terms, result, cursor.toString(), replacement, index, i + 1, traces);
        }
      }
    }
    return result;
  }
}
