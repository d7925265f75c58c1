/*
 * Segments Chinese text with the Ansj analyzer and can add two kinds of extra dictionaries:
 * built-in ones, named in a comma-separated key list and read from classpath resources, and custom
 * dictionary text passed in by the caller. Forests built from either source are cached in a map on
 * the instance and reused across calls. Each public tokenize method first resolves its
 * dictionaries. It then feeds plain text, character terms or text terms through wordTokenize or
 * wordTokenizeWithTags, which append Ansj's terms to an output list. The tagged variants return
 * each token as "name:tag".
 */
package com.alipay.code.segment.tokenizers;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharType;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import org.ansj.domain.Result;
import org.ansj.domain.Term;
import org.ansj.library.DicLibrary;
import org.ansj.splitWord.analysis.ToAnalysis;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang.StringUtils;
import org.nlpcn.commons.lang.tire.domain.Forest;
import org.nlpcn.commons.lang.tire.library.Library;

/**
 * Ansj分词器，支持自定义字典、词性标注
 *
 */
public class AnsjTokenizer {
    private static final Logger LOGGER = LoggerFactory.getLogger(AnsjTokenizer.class);

    /**
     * Cache of built dictionary forests, keyed either by a built-in dictionary name or by the MD5
     * hex of caller-supplied dictionary text; it is shared by every call on this instance and
     * never cleared.
     */
    private ConcurrentMap<String, Forest> forestsMap = new ConcurrentHashMap<>();

    // 建立自定义字典映射关系
    private Map<String, String> innerDictMap = new HashMap<>();

    /**
     * Only these two names are recognised by the key-list getForest; each maps to a classpath
     * resource that is read on first use.
     */
    public AnsjTokenizer() {
        innerDictMap.put("DICT_TENCENT", "Tencent.vocab");
        innerDictMap.put("DICT_INTRADOMAIN", "IntraDomain.vocab");
    }

    // 将一段内容转成森林
    private Forest getForest(String key, String vocabStr) {
        // Builds the forest from the dictionary text itself. If building throws, nothing is
        // cached, a warning is logged and null is returned, so a later call with the same key
        // tries again.
        if (!forestsMap.containsKey(key)) {
            try {
                // 生成字典
                Forest forests =
                        Library.makeForest(new BufferedReader(new StringReader(vocabStr)));
                forestsMap.put(key, forests);
            } catch (Exception e) {
                LOGGER.warn("Failed to build up given dict " + key + ":" + e.getMessage());
            }
        }

        return forestsMap.get(key);
    }

    // 将预置的自定义字典映射为森林
    private synchronized List<Forest> getForest(String... keys) {
        // 确定字典中的forest在map中均存在
        List<String> needBuild = Lists.newArrayList();
        // Names not in innerDictMap are dropped without notice, so "DICT_TENCENT,FOO" yields one
        // forest, and a name given twice yields the same forest twice. The method is synchronized,
        // so two callers of it cannot both build the same resource.
        for (String key : keys) {
            if (innerDictMap.containsKey(key)) {
                needBuild.add(key);
            }
        }

        List<Forest> forests = Lists.newArrayList();
        for (String key : needBuild) {
            if (!forestsMap.containsKey(key)) {
                // 生成字典
                forestsMap.put(key, buildForest(innerDictMap.get(key)));
            }
            forests.add(forestsMap.get(key));
        }
        return forests;
    }

    /**
     * Reads a classpath resource through Library.makeForest; on any exception it logs a warning
     * and returns null.
     */
    private Forest buildForest(String resource) {
        Forest forest = null;
        try {
            forest = Library.makeForest(AnsjTokenizer.class.getClassLoader()
                    .getResourceAsStream(resource));
        } catch (Exception e) {
            LOGGER.warn("Failed to load in inner dictionary:" + e.getMessage());
        }
        return forest;
    }

    // 根据输入的字符列表，扩展到默认字典
    public void extendDict(String[] dictItems) {
        // Inserts each word into the Ansj dictionary library keyed "dic" through the static
        // DicLibrary, so the words are shared process-wide rather than held by this instance. Null
        // or empty input does nothing.
        if (dictItems != null && dictItems.length > 0) {
            for (String dictItem : dictItems) {
                DicLibrary.insert("dic", dictItem);
            }
        }
    }

    public Forest[] loadUserDict(String... paths) {
        Forest[] forests = null;
        // Works all or nothing: it returns one forest per path, in order, or null if the array is
        // null or empty or if any path fails to load, in which case forests already built are
        // discarded.
        if (paths != null && paths.length != 0) {
            try {
                Forest[] loaded = new Forest[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    // 加载自定义字典
                    loaded[i] = Library.makeForest(paths[i]);
                }
                forests = loaded;
            } catch (Exception e) {
                LOGGER.warn("Failed to load in user-defined dictionary:" + e.getMessage());
            }
        }

        return forests;
    }

    public Forest[] loadUserDict(InputStream... paths) {
        Forest[] forests = null;
        // Same rules as the path overload, but each dictionary is read from a stream; closing the
        // streams is left to the caller.
        if (paths != null && paths.length != 0) {
            try {
                Forest[] loaded = new Forest[paths.length];
                for (int i = 0; i < paths.length; i++) {
                    // 加载自定义字典
                    loaded[i] = Library.makeForest(paths[i]);
                }
                forests = loaded;
            } catch (Exception e) {
                LOGGER.warn("Failed to load in user-defined dictionary:" + e.getMessage());
            }
        }

        return forests;
    }

    public void wordTokenize(String text, List<String> words, List<Forest> forests) {
        Result terms = null;
        // When forests are given, they are passed to ToAnalysis.parse; a null or empty list runs
        // the default analysis. Term names are appended to words in order, so callers can collect
        // several segments into one list.
        if (forests != null && forests.size() != 0) {
            Forest[] amalgamation = new Forest[forests.size()];
            forests.toArray(amalgamation);
            // 精准识别文本内容
            terms = ToAnalysis.parse(text, amalgamation);
        } else {
            terms = ToAnalysis.parse(text);
        }

        for (Term term : terms.getTerms()) {
            words.add(term.getName());
        }
    }

    // 词性标注
    public void wordTokenizeWithTags(String text, List<JSONObject> values, List<Forest> forests) {
        // 将文本内容转成list之后进行分词，用于返回
        Result terms = null;
        // Chooses dictionaries the same way as wordTokenize. Each term becomes a JSON object
        // holding its name and, under "tag", Ansj's part-of-speech string.
        if (forests != null && forests.size() != 0) {
            Forest[] amalgamation = new Forest[forests.size()];
            forests.toArray(amalgamation);
            // 精准识别文本内容
            terms = ToAnalysis.parse(text, amalgamation);
        } else {
            terms = ToAnalysis.parse(text);
        }
        for (Term term : terms.getTerms()) {
            JSONObject object = new JSONObject();
            object.put("name", term.getName());
            object.put("tag", term.getNatureStr());
            values.add(object);
        }
    }

    /**
     * dictKeys is a comma-separated list of built-in dictionary names and dictValue is raw
     * dictionary text. Both, either or neither may be given; built-in forests come first in the
     * list passed to Ansj.
     */
    public List<String> tokenize(String text, String dictKeys, String dictValue) {
        ArrayList<String> tokenValue = Lists.newArrayList();

        // 加载自定义字典文件
        List<Forest> amalgamation = null;

        if (!StringUtils.isBlank(dictKeys)) {
            String[] keys = StringUtils.split(dictKeys, ",");
            amalgamation = getForest(keys);
        }

        if (!StringUtils.isBlank(dictValue)) {
            // k/v模式提供字典
            String userKey = DigestUtils.md5Hex(dictValue);
            // The list is created here only when no keys were given; otherwise the custom forest
            // is appended after the built-in ones.
            if (amalgamation == null) {
                amalgamation = Lists.newArrayList();
            }
            // The forest is cached under the MD5 hex of the text, so the same dictionary text sent
            // in later calls builds its forest only once.
            amalgamation.add(getForest(userKey, dictValue));
        }

        wordTokenize(text, tokenValue, amalgamation);

        return tokenValue;
    }

    // 词性标注
    public List<String> tokenizeWithTags(String text, String dictKeys, String dictValue) {
        // Resolves dictionaries exactly as tokenize does, then flattens each tagged term, so a
        // term named X with tag n becomes "X:n".
        List<JSONObject> values = Lists.newArrayList();

        // 加载自定义字典文件
        List<Forest> amalgamation = null;

        if (!StringUtils.isBlank(dictKeys)) {
            String[] keys = StringUtils.split(dictKeys, ",");
            amalgamation = getForest(keys);
        }

        if (!StringUtils.isBlank(dictValue)) {
            // k/v模式提供字典
            String userKey = DigestUtils.md5Hex(dictValue);
            if (amalgamation == null) {
                amalgamation = Lists.newArrayList();
            }
            amalgamation.add(getForest(userKey, dictValue));
        }

        wordTokenizeWithTags(text, values, amalgamation);

        List<String> results = Lists.newArrayList();
        for (JSONObject value : values) {
            results.add(String.format("%s:%s", value.getString("name"), value.getString("tag")));
        }
        return results;
    }

    // 中文分词
    public List<String> tokenizeCharTerm(List<CharTerm> characterTermList, String dictKeys,
                                         String dictValue) {
        // Walks the character terms, sending runs of ordinary characters to Ansj and emitting
        // letter runs and Chinese punctuation directly. A term with a negative index and a
        // non-negative pseudo-index counts as a letter. Letters collect in raw and are emitted as
        // one token when a letter with a positive pseudo-index arrives or the list ends. Other
        // text in raw is segmented at each Chinese punctuation mark and at a term with a positive
        // pseudo-index or the last term.
        List<String> tokenList = Lists.newArrayList();
        StringBuilder raw = new StringBuilder();

        // 加载自定义字典文件
        List<Forest> amalgamation = null;

        if (!StringUtils.isBlank(dictKeys)) {
            String[] keys = StringUtils.split(dictKeys, ",");
            amalgamation = getForest(keys);
        }

        if (!StringUtils.isBlank(dictValue)) {

            // k/v模式提供字典
            String userKey = DigestUtils.md5Hex(dictValue);
            if (amalgamation == null) {
                amalgamation = Lists.newArrayList();
            }
            amalgamation.add(getForest(userKey, dictValue));
        }

        // Set once a letter enters raw, so the next non-letter term first emits the pending raw
        // text as its own token instead of passing it to Ansj.
        boolean englishBoundary = false;
        for (int i = 0; i < characterTermList.size(); i++) {
            CharTerm term = characterTermList.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // 是中文单词内部的字母
                raw.append(term.getName());
                englishBoundary = true;
                // 判断是单词的最后一个字母，直接追加
                if (term.getPseudoIndex() > 0 || i == characterTermList.size() - 1) {
                    tokenList.add(raw.toString());
                    raw.setLength(0);
                }
            } else {
                // 判断此时raw中已经存在数据，则直接为英文类型，生成即可
                if (englishBoundary && raw.length() > 0) {
                    tokenList.add(raw.toString());
                    raw.setLength(0);
                    englishBoundary = false;
                }
                // 单独处理中文标点符号，不交给分词器处理
                if (term.getType() == CharType.CHINESE_PUNC.getCode()) {
                    if (raw.length() > 0) {
                        wordTokenize(raw.toString(), tokenList, amalgamation); // raw中内容进行分词
                        raw.setLength(0);
                    }
                    // 根据标点符号分词
                    tokenList.add(String.valueOf(term.getName()));
                } else if (term.getPseudoIndex() <= 0 && i != characterTermList.size() - 1) {
                    // 如果是普通中文，并非内部字母，则加入raw中
                    raw.append(String.valueOf(term.getName()));
                } else {
                    // Reached for the last term or for a term with a positive pseudo-index. The
                    // term is appended, then raw is segmented and cleared, so no text is left
                    // pending at the end.
                    raw.append(term.getName());
                    // 进行分词
                    wordTokenize(raw.toString(), tokenList, amalgamation);
                    raw.setLength(0);
                }
            }
        }

        return tokenList;
    }

    // 词性标注
    public List<String> tokenizeCharTermWithTags(List<CharTerm> characterTermList, String dictKeys,
                                                 String dictValue) {
        // Follows the same walk as tokenizeCharTerm, but attaches tags. Letter runs get the
        // literal string "null" as their tag, Chinese punctuation gets "w", and Ansj segments keep
        // Ansj's tags. Everything is flattened to "name:tag" at the end.
        List<JSONObject> values = Lists.newArrayList();
        StringBuilder raw = new StringBuilder();

        // 加载自定义字典文件
        List<Forest> amalgamation = null;

        if (!StringUtils.isBlank(dictKeys)) {
            String[] keys = StringUtils.split(dictKeys, ",");
            amalgamation = getForest(keys);
        }

        if (!StringUtils.isBlank(dictValue)) {

            // k/v模式提供字典
            String userKey = DigestUtils.md5Hex(dictValue);
            if (amalgamation == null) {
                amalgamation = Lists.newArrayList();
            }
            amalgamation.add(getForest(userKey, dictValue));
        }

        boolean englishBoundary = false;
        for (int i = 0; i < characterTermList.size(); i++) {
            CharTerm term = characterTermList.get(i);
            if (term.getIndex() < 0 && term.getPseudoIndex() >= 0) {
                // 是中文单词内部的字母
                raw.append(term.getName());
                englishBoundary = true;
                // 判断是单词的最后一个字母，直接追加
                if (term.getPseudoIndex() > 0 || i == characterTermList.size() - 1) {

                    JSONObject value = new JSONObject();
                    value.put("name", raw.toString());
                    value.put("tag", "null");
                    values.add(value);

                    raw.setLength(0);
                }
            } else {
                // 判断此时raw中已经存在数据，则直接为英文类型，生成即可
                if (englishBoundary && raw.length() > 0) {
                    JSONObject value = new JSONObject();
                    value.put("name", raw.toString());
                    value.put("tag", "null");
                    values.add(value);

                    raw.setLength(0);
                    englishBoundary = false;
                }
                // 单独处理中文标点符号，不交给分词器处理
                if (term.getType() == CharType.CHINESE_PUNC.getCode()) {
                    if (raw.length() > 0) {
                        wordTokenizeWithTags(raw.toString(), values, amalgamation); // raw中内容进行分词
                        raw.setLength(0);
                    }
                    // 根据标点符号分词
                    JSONObject value = new JSONObject();
                    value.put("name", String.valueOf(term.getName()));
                    // Tagged "w" directly because punctuation never passes through Ansj here.
                    value.put("tag", "w");
                    values.add(value);
                } else if (term.getPseudoIndex() <= 0 && i != characterTermList.size() - 1) {
                    // 如果是普通中文，并非内部字母，则加入raw中
                    raw.append(String.valueOf(term.getName()));
                } else {
                    raw.append(term.getName());
                    // 进行分词
                    wordTokenizeWithTags(raw.toString(), values, amalgamation);
                    raw.setLength(0);
                }
            }
        }

        List<String> results = Lists.newArrayList();
        for (JSONObject value : values) {
            results.add(String.format("%s:%s", value.getString("name"), value.getString("tag")));
        }

        return results;
    }

    // 对于文本词组对象进行分词
    public List<String> tokenizeTextTerms(List<TextTerm> textTermList, String dictKeys,
                                          String dictValue) {
        // Merges consecutive text terms into one string for Ansj, cutting at placeholders and at
        // single-character Chinese punctuation, which are emitted whole. Example: terms [A, B,
        // placeholder, C] give the Ansj segments of "AB", then the placeholder name, then the
        // segments of "C".
        List<String> tokenList = Lists.newArrayList();
        StringBuilder rawTerm = new StringBuilder();

        // 加载自定义字典文件
        List<Forest> amalgamation = null;

        if (!StringUtils.isBlank(dictKeys)) {
            String[] keys = StringUtils.split(dictKeys, ",");
            amalgamation = getForest(keys);
        }

        if (!StringUtils.isBlank(dictValue)) {
            // k/v模式提供字典
            String userKey = DigestUtils.md5Hex(dictValue);
            if (amalgamation == null) {
                amalgamation = Lists.newArrayList();
            }
            amalgamation.add(getForest(userKey, dictValue));
        }

        for (int i = 0; i < textTermList.size(); i++) {
            TextTerm term = textTermList.get(i);

            // Removed terms are skipped unless they are placeholders or the last term. A removed
            // placeholder still cuts the text without being emitted, and a removed last term still
            // triggers the final flush without adding its own name.
            if (term.isRemoved() && !term.isPlaceholder() && i != textTermList.size() - 1) {
                continue;
            }

            if (term.isPlaceholder()
                    || (term.getName().length() == 1 && term.getCharTypes().get(0) == CharType.CHINESE_PUNC)) {
                // 此处判断和之前的字符的关系，如果属于中文分隔的话，则将生成的raw写入
                if (rawTerm.length() > 0) {
                    wordTokenize(rawTerm.toString(), tokenList, amalgamation); // raw中内容进行分词
                    rawTerm.setLength(0);
                }
                // 根据标点符号分词
                if (!term.isRemoved()) {
                    tokenList.add(term.getName());
                }
            } else {
                if (!term.isRemoved()) {
                    rawTerm.append(term.getName());
                }
                // Only the last term flushes trailing text; if the last term is a placeholder or
                // punctuation, the branch above has already flushed it.
                if (i == textTermList.size() - 1 && rawTerm.length() > 0) {
                    // 最后一个字段，直接分词即可
                    wordTokenize(rawTerm.toString(), tokenList, amalgamation);
                }
            }
        }

        return tokenList;
    }

    // 词性标注
    public List<String> tokenizeTextTermsWithTags(List<TextTerm> textTermList, String dictKeys,
                                                  String dictValue) {
        // Uses the same cutting rules as tokenizeTextTerms. Placeholders are tagged "null",
        // single-character Chinese punctuation "w", and Ansj segments keep Ansj's tags; each
        // result is returned as "name:tag".
        List<String> results = Lists.newArrayList();
        List<JSONObject> values = Lists.newArrayList();
        StringBuilder rawTerm = new StringBuilder();

        // 加载自定义字典文件
        List<Forest> amalgamation = null;

        if (!StringUtils.isBlank(dictKeys)) {
            String[] keys = StringUtils.split(dictKeys, ",");
            amalgamation = getForest(keys);
        }

        if (!StringUtils.isBlank(dictValue)) {
            // k/v模式提供字典
            String userKey = DigestUtils.md5Hex(dictValue);
            if (amalgamation == null) {
                amalgamation = Lists.newArrayList();
            }
            amalgamation.add(getForest(userKey, dictValue));
        }

        for (int i = 0; i < textTermList.size(); i++) {
            TextTerm term = textTermList.get(i);

            if (term.isRemoved() && !term.isPlaceholder() && i != textTermList.size() - 1) {
                continue;
            }

            if (term.isPlaceholder()
                    || (term.getName().length() == 1 && term.getCharTypes().get(0) == CharType.CHINESE_PUNC)) {
                // 此处判断和之前的字符的关系，如果属于中文分隔的话，则将生成的raw写入
                if (rawTerm.length() > 0) {
                    wordTokenizeWithTags(rawTerm.toString(), values, amalgamation); // raw中内容进行分词
                    rawTerm.setLength(0);
                }
                // 根据标点符号分词
                if (!term.isRemoved()) {
                    JSONObject value = new JSONObject();
                    value.put("name", term.getName());
                    if (term.getName().length() == 1
                            && term.getCharTypes().get(0) == CharType.CHINESE_PUNC) {
                        // 中文标点符号，按照词性进行标记即可
                        value.put("tag", "w");
                    } else {
                        value.put("tag", "null");
                    }
                    values.add(value);
                }
            } else {
                if (!term.isRemoved()) {
                    rawTerm.append(term.getName());
                }
                // Unlike the untagged form, the last term calls Ansj even when rawTerm is empty.
                if (i == textTermList.size() - 1) {
                    // 最后一个字段，直接分词即可
                    wordTokenizeWithTags(rawTerm.toString(), values, amalgamation);
                }
            }
        }

        for (JSONObject value : values) {
            results.add(String.format("%s:%s", value.getString("name"), value.getString("tag")));
        }

        return results;
    }
}
