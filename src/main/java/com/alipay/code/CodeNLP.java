package com.alipay.code;

import com.alibaba.common.lang.d;
import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.applications.VarPhone;
import com.alipay.code.flow.CodeXPreprocessFlow;
import com.alipay.code.flow.PreprocessFactory;
import com.alipay.code.flow.PreprocessNode;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.flow.tokenfilter.TokenFilter;
import com.alipay.code.flow.tokenizer.Tokenizer;
import com.alipay.code.flow.utils.UtilsProcess;
import com.alipay.code.preprocess.processors.HtmlProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.CharType;
import com.alipay.code.utils.Similarity;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.text.VarType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.inject.Injector;
import com.google.inject.Key;
import com.google.inject.name.Names;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class CodeNLP {
    private static Injector injector = CodeNLPModule.getInjector();
    private static final Logger LOGGER = LoggerFactory.getLogger(CodeNLP.class);

    /**
     * 替换
     * <p>
     * 使用StringUtils.replace，字符串搜索替换
     *
     * @param text         需要处理的文本
     * @param searchString 搜索串
     * @param replacement  替换串
     * @return 处理后的文本
     */
    public static String replace(String text, String searchString, String replacement) {
        return StringUtils.replace(text, searchString, replacement);
    }

    /**
     * 正则替换
     * <p>
     * 用正则表达式匹配文本中的指定内容，替换为指定串，或可选择替换为替换前文本中的数字
     *
     * @param text            需要处理的文本
     * @param expression      正则表达式
     * @param placeholder     替换串
     * @param allNumberedType 是否使用数字替换
     * @return 处理后的文本
     */
    public static String regxReplace(String text, String expression, String placeholder, boolean allNumberedType) {
        if (StringUtils.isBlank(expression)) {
            return text;
        }
        JSONObject args = new JSONObject();
        TextProcess proc = CodeNLPModule.getInjector().getInstance(Key.get(TextProcess.class, Names.named("RegxProcess")));
        args.put("expression", expression);
        args.put("placeholder", placeholder);
        args.put("all_numbers", allNumberedType);
        return proc.execute(text, args, null);
    }
    /**
     * HTML替换
     * <p>
     * 将HTML片段替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceHTML(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessHTML")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * URL替换
     * <p>
     * 将URL替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceURL(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessURL")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * Emoji替换
     * <p>
     * 将Emoji替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceEmoji(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessEmoji")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * Emoji转文本
     * <p>
     * 将Emoji表情转换为文本
     *
     * @param text 需要处理的文本
     * @return 处理后的文本
     */
    public static String emojiToText(String text) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessEmoji")));
        args.put("to_text", true);
        return proc.execute(text, args, null);
    }

    /**
     * 昵称替换
     * <p>
     * 匹配昵称，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceNickname(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessNickname")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 邮箱替换
     * <p>
     * 匹配邮箱，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceEmail(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessEmail")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 电话号码替换
     * <p>
     * 匹配电话号码，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replacePhone(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessPhone")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 身份证号替换
     * <p>
     * 匹配身份证号，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceId(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessId")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 数值替换
     * <p>
     * 匹配数值，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceNum(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessNum")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 空白文本替换
     * <p>
     * 匹配空白文本，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceWhitespace(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessWhitespace")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 重复文本删除
     * <p>
     * 匹配重复文本并删除
     *
     * @param text 需要处理的文本
     * @return 处理后的文本
     */
    public static String removeRepeat(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessRepeat")));
        return proc.execute(text, null, null);
    }

    /**
     * 股票代码替换
     * <p>
     * 匹配股票代码，替换为指定串
     *
     * @param text        需要处理的文本
     * @param placeholder 替换串
     * @return 处理后的文本
     */
    public static String replaceStockCode(String text, String placeholder) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessStock")));
        args.put("placeholder", placeholder);
        return proc.execute(text, args, null);
    }

    /**
     * 截断
     * <p>
     * 截取指定长度的文本
     *
     * @param text   需要处理的文本
     * @param length 长度
     * @return 处理后的文本
     */
    public static String truncate(String text, int length) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("Truncate")));
        args.put("length", length);
        return proc.execute(text, args, null);
    }

    /**
     * 正则检测
     * <p>
     * 用正则表达式匹配指定文本
     *
     * @param text            需要检测的文本
     * @param expression      正则表达式
     * @param allNumberedType 是否使用数字替换
     * @return 匹配出的文本列表
     */
    public static List<String> regxDetect(String text, String expression, boolean allNumberedType) {
        if (StringUtils.isBlank(expression)) {
            return Lists.newArrayList();
        }
        JSONObject args = new JSONObject();
        Map<String, Object> detectResult = new HashMap<>();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("RegxProcess")));
        args.put("expression", expression);
        args.put("all_numbers", allNumberedType);
        proc.execute(text, args, detectResult);
        if (!detectResult.containsKey("RegxProcess")) {
            return Lists.newArrayList();
        }
        @SuppressWarnings("unchecked")
        List<String> detectItem = (List<String>) detectResult.get("RegxProcess");
        List<String> terms = Lists.newArrayList();
        for (String term : detectItem) {
            terms.add(JSONObject.parseObject(term).getString("text"));
        }
        return terms;
    }

    /**
     * URL检测
     * <p>
     * 匹配URL
     *
     * @param text 需要检测的文本
     * @return 匹配出的URL列表
     */
    public static List<String> detectURL(String text) {
        List<String> terms = Lists.newArrayList();
        if (StringUtils.isBlank(text)) {
            return terms;
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessURL")));
        List<JSONObject> detectItem = proc.detect(text, null);
        for (JSONObject term : detectItem) {
            terms.add(term.getString("text"));
        }
        return terms;
    }

    /**
     * 昵称检测
     * <p>
     * 匹配昵称
     *
     * @param text 需要检测的文本
     * @return 匹配出的昵称列表
     */
    public static List<String> detectNickname(String text) {
        List<String> terms = Lists.newArrayList();
        if (StringUtils.isBlank(text)) {
            return terms;
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessNickname")));
        List<JSONObject> detectItem = proc.detect(text, null);
        for (JSONObject term : detectItem) {
            terms.add(term.getString("text"));
        }
        return terms;
    }

    /**
     * 邮箱检测
     * <p>
     * 匹配邮箱
     *
     * @param text 需要检测的文本
     * @return 匹配出的邮箱列表
     */
    public static List<String> detectEmail(String text) {
        List<String> terms = Lists.newArrayList();
        if (StringUtils.isBlank(text)) {
            return terms;
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessEmail")));
        List<JSONObject> detectItem = proc.detect(text, null);
        for (JSONObject term : detectItem) {
            terms.add(term.getString("text"));
        }
        return terms;
    }

    /**
     * 电话号码检测
     * <p>
     * 匹配电话号码
     *
     * @param text 需要检测的文本
     * @return 匹配出的电话号码列表
     */
    public static List<String> detectPhone(String text) {
        List<String> terms = Lists.newArrayList();
        if (StringUtils.isBlank(text)) {
            return terms;
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessPhone")));
        List<JSONObject> detectItem = proc.detect(text, null);
        for (JSONObject term : detectItem) {
            terms.add(term.getString("text"));
        }
        return terms;
    }

    /**
     * 身份证号检测
     * <p>
     * 匹配身份证号
     *
     * @param text 需要检测的文本
     * @return 匹配出的身份证号列表
     */
    public static List<String> detectId(String text) {
        List<String> terms = Lists.newArrayList();
        if (StringUtils.isBlank(text)) {
            return terms;
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessId")));
        List<JSONObject> detectItem = proc.detect(text, null);
        for (JSONObject term : detectItem) {
            terms.add(term.getString("text"));
        }
        return terms;
    }

    /**
     * 重复文本检测
     * <p>
     * 匹配重复文本
     *
     * @param text 需要检测的文本
     * @return 匹配出的重复文本的详细信息列表
     */
    public static List<JSONObject> detectRepeat(String text) {
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessRepeat")));
        return proc.detect(text, null);
    }

    /**
     * 拼音中数字检测
     * <p>
     * 匹配拼音中数字
     *
     * @param text 需要检测的文本
     * @return 匹配出的拼音中数字的详细信息列表
     */
    public static List<JSONObject> detectNumInPinyin(String text) {
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessNumVar")));
        return proc.detect(text, null);
    }

    /**
     * 股票代码检测
     * <p>
     * 匹配股票代码
     *
     * @param text 需要检测的文本
     * @return 匹配出的股票代码列表
     */
    public static List<String> detectStockCode(String text) {
        List<String> terms = Lists.newArrayList();
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessStock")));
        List<JSONObject> detectItem = proc.detect(text, null);
        for (JSONObject term : detectItem) {
            terms.add(term.getString("text"));
        }
        return terms;
    }

    /**
     * 时间检测
     * <p>
     * 匹配时间
     *
     * @param text 需要检测的文本
     * @return 匹配出的时间的详细信息列表
     */
    public static List<JSONObject> detectTime(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessTime")));
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return proc.detect(text, null);
    }

    /**
     * 拆分字符检测
     * <p>
     * 匹配拆分字符
     *
     * @param text 需要检测的文本
     * @return 拆分字符的详细信息列表
     */
    public static List<JSONObject> detectSplitChar(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessSplitChar")));
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return proc.detect(text, null);
    }

    /**
     * 拼音检测
     * <p>
     * 匹配拼音
     *
     * @param text 需要检测的文本
     * @return 拼音的详细信息列表
     */
    public static List<JSONObject> detectPinyin(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessPinyin")));
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }
        return proc.detect(text, null);
    }

    /**
     * 解析URL
     *
     * @param text 需要解析的文本
     * @return 解析后的URL详细信息
     */
    public static JSONObject parseURL(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessURL")));
        return proc.parse(text);
    }

    /**
     * 解析邮箱
     *
     * @param text 需要解析的文本
     * @return 解析后的邮箱详细信息
     */
    public static JSONObject parseEmail(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessEmail")));
        return proc.parse(text);
    }

    /**
     * 解析电话号码
     *
     * @param text 需要解析的文本
     * @return 解析后的电话详细信息
     */
    public static JSONObject parsePhone(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessPhone")));
        return proc.parse(text);
    }

    /**
     * 解析身份证
     *
     * @param text 需要解析的文本
     * @return 解析后的身份证详细信息
     */
    public static JSONObject parseId(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessId")));
        return proc.parse(text);
    }

    /**
     * 特殊字符转换
     *
     * @param text 需要转换的文本
     * @return 转换后的文本
     */
    public static String convertSpecialChar(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessSpecialChar")));
        return proc.execute(text, null, null);
    }

    /**
     * 拼音中数字转换
     *
     * @param text 需要转换的文本
     * @return 转换后的文本
     */
    public static String convertNumInPinyin(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessNumVar")));
        return proc.execute(text, null, null);
    }

    /**
     * 中文数字转换
     *
     * @param text 需要转换的文本
     * @return 转换后的文本
     */
    public static String convertChineseNum(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessChineseNum")));
        return proc.execute(text, null, null);
    }

    /**
     * 全角转半角
     *
     * @param text 需要转换的文本
     * @return 转换后的文本
     */
    public static String fullToHalf(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessFullAngle")));
        return proc.execute(text, null, null);
    }

    /**
     * 转小写
     *
     * @param text 文本
     * @return 转换结果
     */
    public static String toLowercase(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessUppercase")));
        return proc.execute(text, null, null);
    }

    /**
     * 转大写
     *
     * @param text 文本
     * @return 转换结果
     */
    public static String toUppercase(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessLowercase")));
        return proc.execute(text, null, null);
    }

    /**
     * 转简体字
     *
     * @param text 文本
     * @return 转换结果
     */
    public static String tradToSimple(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessTradChar")));
        return proc.execute(text, null, null);
    }

    /**
     * 拆分字符转换
     *
     * @param text 需要转换的文本
     * @return 转换后的文本
     */
    public static String convertSplitChar(String text) {
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessSplitChar")));
        return proc.execute(text, null, null);
    }

    /**
     * 只保留中文
     * <p>
     * 删除所有不是中文的文本，可以选择是否保留标点
     *
     * @param text      需要转换的文本
     * @param keepPunc  是否保留标点
     * @return 转换后的文本
     */
    public static String onlyChinese(String text, boolean keepPunc) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("OnlyChinese")));
        args.put("keep_punc", keepPunc);
        return proc.execute(text, args, null);
    }

    /**
     * 删除/替换指定类型的字符
     * <p>
     * 类型代码请用逗号隔开
     *
     * @param text      需要转换的文本
     * @param typeCode  类型代码
     * @return 转换后的文本
     */
    public static String removeByType(String text, String typeCode) {
        JSONObject args = new JSONObject();
        TextProcess proc = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessCharType")));
        args.put("type_code", typeCode);
        return proc.execute(text, args, null);
    }

    /**
     * 预处理
     * <p>
     * 只输出处理后的文本，不做任何分词
     *
     * @param text                  需要预处理的文本
     * @return 预处理后的文本
     */
    public static String preprocess(String text) {
        PreprocessNode trunc1 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"3000\"}"));
        PreprocessNode html = PreprocessFactory.createPreprocess("ProcessHTML", JSON.parseObject("{}"));
        PreprocessNode url = PreprocessFactory.createPreprocess("ProcessURL", JSON.parseObject("{}"));
        PreprocessNode nickname = PreprocessFactory.createPreprocess("ProcessNickname", JSON.parseObject("{}"));
        PreprocessNode emoji = PreprocessFactory.createPreprocess("ProcessEmoji", JSON.parseObject("{}"));
        PreprocessNode specialChar = PreprocessFactory.createPreprocess("ProcessSpecialChar", JSON.parseObject("{}"));
        PreprocessNode fullAngle = PreprocessFactory.createPreprocess("ProcessFullAngle", JSON.parseObject("{}"));
        PreprocessNode upperCase = PreprocessFactory.createPreprocess("ProcessUppercase", JSON.parseObject("{}"));
        PreprocessNode tradChar = PreprocessFactory.createPreprocess("ProcessTradChar", JSON.parseObject("{}"));
        PreprocessNode whitespace = PreprocessFactory.createPreprocess("ProcessWhitespace", JSON.parseObject("{}"));

        PreprocessNode trunc2 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"2500\"}"));

        List<PreprocessNode> preprocessList = Lists.newArrayList();
        preprocessList.add(trunc1);
        preprocessList.add(html);
        preprocessList.add(url);
        preprocessList.add(nickname);
        preprocessList.add(emoji);
        preprocessList.add(specialChar);
        preprocessList.add(fullAngle);
        preprocessList.add(upperCase);
        preprocessList.add(tradChar);
        preprocessList.add(whitespace);
        preprocessList.add(trunc2);

        CodeXPreprocessFlow preflow = new CodeXPreprocessFlow()
                .setContent(text)
                .setMode(PreprocessMode.PLACEHOLDER)
                .execute(preprocessList);
        List<CharTerm> charTerms = preflow.getPreprocessedTerms();
        StringBuilder output = new StringBuilder();
        for (CharTerm term : charTerms) {
            output.append(term.getName());
        }
        return output.toString();
    }

    /**
     * 分句
     * <p>
     * 将文本分割为句子列表输出
     *
     * @param text                  需要分句的文本
     * @return 分句结果
     */
    public static List<String> sentenceTokenize(String text) {
        UtilsProcess proc = injector.getInstance(Key.get(UtilsProcess.class, Names.named("SentenceTokenizer")));
        String splitRet = proc.execute(text, null);
        return Lists.newArrayList(StringUtils.split(splitRet, "\u0001"));
    }

    /**
     * 分词
     * <p>
     * 用ANSJ进行分词输出
     *
     * @param text                  需要分词的文本
     * @param returnPOS             是否返回词性标注
     * @return 分词结果
     */
    public static List<String> wordTokenize(String text, boolean returnPOS) {
        JSONObject args = new JSONObject();
        Tokenizer tk = injector.getInstance(Key.get(Tokenizer.class, Names.named("AnsjTokenizer")));
        args.put("with_tags", returnPOS);
        return tk.execute(text, args, null);
    }

    /**
     * 分词
     * <p>
     * 用ANSJ进行分词输出
     *
     * @param text                  需要分词的文本
     * @param returnPOS             是否返回词性标注
     * @param dictName              词典名称
     * @param tokenList             词列表串
     * @return 分词结果
     */
    public static List<String> wordTokenize(String text, boolean returnPOS, String dictName, String tokenList) {
        JSONObject args = new JSONObject();
        Tokenizer tk = injector.getInstance(Key.get(Tokenizer.class, Names.named("AnsjTokenizer")));
        args.put("with_tags", returnPOS);
        args.put("dict_name", dictName);
        args.put("token_list", tokenList);
        return tk.execute(text, args, null);
    }

    /**
     * 字分词
     * <p>
     * 按字分词
     *
     * @param text                  需要分词的文本
     * @return 字分词结果
     */
    public static List<String> charTokenize(String text) {
        Tokenizer tk = injector.getInstance(Key.get(Tokenizer.class, Names.named("CharTokenizer")));
        return tk.execute(text, null, null);
    }

    /**
     * N-Gram分词
     *
     * @param text                  需要分词的文本
     * @param separator             分隔符
     * @param length                N-Gram长度
     * @return N-Gram分词结果
     */
    public static List<String> ngramTokenize(String text, String separator, int length) {
        JSONObject args = new JSONObject();
        Tokenizer tk = injector.getInstance(Key.get(Tokenizer.class, Names.named("NgramTokenizer")));
        args.put("separator", separator);
        args.put("length", length);
        return tk.execute(text, args, null);
    }

    /**
     * 词性序列分词
     * <p>
     * 分词后只输出词性
     *
     * @param text                  需要分词的文本
     * @param separator             分隔符
     * @return 词性分词结果
     */
    public static List<String> natureTokenize(String text, String separator) {
        JSONObject args = new JSONObject();
        Tokenizer tk = injector.getInstance(Key.get(Tokenizer.class, Names.named("NatureTokenizer")));
        args.put("separator", separator);
        return tk.execute(text, args, null);
    }

    /**
     * BERT分词
     * <p>
     * 适用于BERT模型的分词，非空文本首尾加入[CLS]和[SEP]
     *
     * @param text                  需要分词的文本
     * @param seqLength             最大序列长度
     * @return BERT分词结果
     */
    public static List<String> googleBertTokenize(String text, int seqLength) {
        Tokenizer tk = injector.getInstance(Key.get(Tokenizer.class, Names.named("BertFullTokenizer")));
        List<String> tokenList = tk.execute(text, null, null);
        String textContent = d.c(text);
        if (textContent == null || textContent.length() == 0) {
            return tokenList;
        }
        Preconditions.checkArgument(seqLength > 2);
        if (tokenList.size() > seqLength - 2) {
            tokenList = tokenList.subList(0, seqLength - 2);
        }
        // Wrap the tokens with [CLS] and [SEP].
        tokenList.add(0, "[CLS]");
        tokenList.add("[SEP]");
        return tokenList;
    }

    /**
     * 文本分词管道
     * <p>
     * 将预处理和分词流程合一
     *
     * @param text                  需要分词的文本
     * @param returnPOS             是否返回词性标注
     * @return 分词结果
     */
    public static List<String> segment(String text, boolean returnPOS) {
        PreprocessNode trunc1 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"3000\"}"));
        PreprocessNode html = PreprocessFactory.createPreprocess("ProcessHTML", JSON.parseObject("{}"));
        PreprocessNode url = PreprocessFactory.createPreprocess("ProcessURL", JSON.parseObject("{}"));
        PreprocessNode nickname = PreprocessFactory.createPreprocess("ProcessNickname", JSON.parseObject("{}"));
        PreprocessNode emoji = PreprocessFactory.createPreprocess("ProcessEmoji", JSON.parseObject("{}"));
        PreprocessNode specialChar = PreprocessFactory.createPreprocess("ProcessSpecialChar", JSON.parseObject("{}"));
        PreprocessNode fullAngle = PreprocessFactory.createPreprocess("ProcessFullAngle", JSON.parseObject("{}"));
        PreprocessNode upperCase = PreprocessFactory.createPreprocess("ProcessUppercase", JSON.parseObject("{}"));
        PreprocessNode tradChar = PreprocessFactory.createPreprocess("ProcessTradChar", JSON.parseObject("{}"));
        PreprocessNode whitespace = PreprocessFactory.createPreprocess("ProcessWhitespace", JSON.parseObject("{}"));

        PreprocessNode trunc2 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"2500\"}"));

        JSONObject args = new JSONObject();
        args.put("with_tags", returnPOS);

        PreprocessNode token = PreprocessFactory.createTokenizer("AnsjTokenizer", args);
        List<PreprocessNode> preprocessList = Lists.newArrayList();
        preprocessList.add(trunc1);
        preprocessList.add(html);
        preprocessList.add(url);
        preprocessList.add(nickname);
        preprocessList.add(emoji);
        preprocessList.add(specialChar);
        preprocessList.add(fullAngle);
        preprocessList.add(upperCase);
        preprocessList.add(tradChar);
        preprocessList.add(whitespace);
        preprocessList.add(trunc2);
        preprocessList.add(token);

        CodeXPreprocessFlow preflow = new CodeXPreprocessFlow()
                .setContent(text)
                .setMode(PreprocessMode.CODE)
                .execute(preprocessList);
        return preflow.getPreprocessedTokens();
    }

    /**
     * 文本分词管道
     * <p>
     * 将预处理和分词流程合一
     *
     * @param text                  需要分词的文本
     * @param returnPOS             是否返回词性标注
     * @param dictName              词典名称
     * @param tokenList             词列表串
     * @return 分词结果
     */
    public static List<String> segment(String text, boolean returnPOS, String dictName, String tokenList) {
        PreprocessNode trunc1 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"3000\"}"));
        PreprocessNode html = PreprocessFactory.createPreprocess("ProcessHTML", JSON.parseObject("{}"));
        PreprocessNode url = PreprocessFactory.createPreprocess("ProcessURL", JSON.parseObject("{}"));
        PreprocessNode nickname = PreprocessFactory.createPreprocess("ProcessNickname", JSON.parseObject("{}"));
        PreprocessNode emoji = PreprocessFactory.createPreprocess("ProcessEmoji", JSON.parseObject("{}"));
        PreprocessNode specialChar = PreprocessFactory.createPreprocess("ProcessSpecialChar", JSON.parseObject("{}"));
        PreprocessNode fullAngle = PreprocessFactory.createPreprocess("ProcessFullAngle", JSON.parseObject("{}"));
        PreprocessNode upperCase = PreprocessFactory.createPreprocess("ProcessUppercase", JSON.parseObject("{}"));
        PreprocessNode tradChar = PreprocessFactory.createPreprocess("ProcessTradChar", JSON.parseObject("{}"));
        PreprocessNode whitespace = PreprocessFactory.createPreprocess("ProcessWhitespace", JSON.parseObject("{}"));

        PreprocessNode trunc2 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"2500\"}"));

        JSONObject args = new JSONObject();
        args.put("with_tags", returnPOS);
        args.put("dict_name", dictName);
        args.put("token_list", tokenList);

        PreprocessNode token = PreprocessFactory.createTokenizer("AnsjTokenizer", args);
        List<PreprocessNode> preprocessList = Lists.newArrayList();
        preprocessList.add(trunc1);
        preprocessList.add(html);
        preprocessList.add(url);
        preprocessList.add(nickname);
        preprocessList.add(emoji);
        preprocessList.add(specialChar);
        preprocessList.add(fullAngle);
        preprocessList.add(upperCase);
        preprocessList.add(tradChar);
        preprocessList.add(whitespace);
        preprocessList.add(trunc2);
        preprocessList.add(token);

        CodeXPreprocessFlow preflow = new CodeXPreprocessFlow()
                .setContent(text)
                .setMode(PreprocessMode.CODE)
                .execute(preprocessList);
        return preflow.getPreprocessedTokens();
    }

    /**
     * 转拼音
     * <p>
     * 将文本转换为拼音列表
     *
     * @param text                  需要转换的文本
     * @param styleCode             风格代码
     * @return 拼音分词结果
     */
    public static List<String> toPinyin(String text, int styleCode) {
        JSONObject args = new JSONObject();
        Tokenizer proc = injector.getInstance(Key.get(Tokenizer.class, Names.named("ToPinyin")));
        args.put("style_code", styleCode);
        return proc.execute(text, args, null);
    }

    /**
     * 字符串相似度计算
     * <p>
     * 计算两个字符串的相似度
     *
     * @param strA                  待计算的第一个字符串
     * @param strB                  待计算的第二个字符串
     * @return 两个字符串的相似度
     */
    public static double stringSimilarity(String strA, String strB) {
        return Similarity.similarity(strA, strB);
    }

    /**
     * 字符串集合一致性计算
     * <p>
     * 计算字符串集合的一致性
     *
     * @param stringSet              字符串集合
     * @param discountStartThreshold 折损开始阈值
     * @return 字符串集合的一致性
     */
    public static double stringConsistency(String[] stringSet, double discountStartThreshold) {
        return Similarity.consistency(stringSet, discountStartThreshold);
    }

    /**
     * 删除停用词
     * <p>
     * 可以指定停用词词表名
     *
     * @param textList                  待删除停用词的文本列表
     * @param stopWords                 指定的停用词词表名
     * @return 删除停用词后的文本列表
     */
    public static List<String> removeStopWords(List<String> textList, String stopWords) {
        JSONObject args = new JSONObject();
        args.put("stopwords", stopWords);
        TokenFilter sw = injector.getInstance(Key.get(TokenFilter.class, Names.named("StopWordsFilter")));
        return sw.execute(textList, args, null);
    }

    /**
     * 删除停用词
     *
     * @param textList                  待删除停用词的文本列表
     * @return 删除停用词后的文本列表
     */
    public static List<String> removeStopWords(List<String> textList) {
        JSONObject args = new JSONObject();
        TokenFilter sw = injector.getInstance(Key.get(TokenFilter.class, Names.named("StopWordsFilter")));
        return sw.execute(textList, args, null);
    }

    /**
     * 变形电话号码检测
     * <p>
     * 匹配变形电话号码
     *
     * @param text 需要检测的文本
     * @return 变形电话号码的详细信息列表
     */
    public static List<JSONObject> detectVarPhone(String text) {
        return VarPhone.detect(text);
    }

    /**
     * 变形URL检测
     * <p>
     * 匹配变形URL
     *
     * @param text 需要检测的文本
     * @return 变形URL的详细信息列表
     */
    public static List<JSONObject> detectVarURL(String text) {
        PreprocessNode trunc1 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"3000\"}"));
        PreprocessNode html = PreprocessFactory.createPreprocess("ProcessHTML", JSON.parseObject("{}"));
        PreprocessNode nickname = PreprocessFactory.createPreprocess("ProcessNickname", JSON.parseObject("{}"));
        PreprocessNode emoji = PreprocessFactory.createPreprocess("ProcessEmoji", JSON.parseObject("{\"to_text\":\"true\"}"));
        PreprocessNode specialChar = PreprocessFactory.createPreprocess("ProcessSpecialChar", JSON.parseObject("{}"));
        PreprocessNode fullAngle = PreprocessFactory.createPreprocess("ProcessFullAngle", JSON.parseObject("{}"));
        PreprocessNode upperCase = PreprocessFactory.createPreprocess("ProcessUppercase", JSON.parseObject("{}"));
        PreprocessNode whitespace = PreprocessFactory.createPreprocess("ProcessWhitespace", JSON.parseObject("{}"));
        PreprocessNode spacingText = PreprocessFactory.createPreprocess(
                "ProcessSpacingText", JSON.parseObject("{\"type_code\":\"0,1,2\"}"));
        PreprocessNode trunc2 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"2500\"}"));

        List<PreprocessNode> preprocessList = Lists.newArrayList();
        preprocessList.add(trunc1);
        preprocessList.add(html);
        preprocessList.add(nickname);
        preprocessList.add(emoji);
        preprocessList.add(specialChar);
        preprocessList.add(fullAngle);
        preprocessList.add(upperCase);
        preprocessList.add(whitespace);
        preprocessList.add(spacingText);
        preprocessList.add(trunc2);

        CodeXPreprocessFlow preflow = new CodeXPreprocessFlow()
                .setContent(text)
                .setMode(PreprocessMode.PLACEHOLDER)
                .execute(preprocessList);
        HtmlProcessor processor = new HtmlProcessor();
        List<CharTerm> ctl = preflow.getPreprocessedTerms();
        TextProcess process = injector.getInstance(Key.get(TextProcess.class, Names.named("ProcessURL")));
        List<JSONObject> urlSet = process.detect(processor.listToString(ctl), null);
        List<JSONObject> urlRet = Lists.newArrayList();
        for (JSONObject url : urlSet) {
            int st = ctl.get(url.getIntValue("start")).getIndex();
            int ed = ctl.get(url.getIntValue("end") - 1).getIndex();
            JSONObject detail = new JSONObject();
            detail.put("start", st);
            detail.put("end", ed);
            detail.put("text", text.substring(st, ed));
            detail.put("target", url.getString("text"));
            urlRet.add(detail);
        }

        // Insert a pseudo '.' after letters marked with pseudo index 1, then detect again
        List<CharTerm> fct = Lists.newArrayList();
        for (CharTerm ct : ctl) {
            fct.add(ct);
            if (ct.getPseudoIndex() == 1 && ct.getType() == CharType.LETTER.getCode()) {
                fct.add(new CharTerm('.', -1));
            }
        }
        List<JSONObject> fctUrlSet = process.detect(processor.listToString(fct), null);
        if (fctUrlSet.size() == 0) {
            return urlRet;
        }
        for (JSONObject u : fctUrlSet) {
            int st = fct.get(u.getIntValue("start")).getIndex();
            int ed = fct.get(u.getIntValue("end") - 1).getIndex();
            JSONObject detail = new JSONObject();
            detail.put("start", st);
            detail.put("end", ed);
            detail.put("text", text.substring(st, ed));
            detail.put("target", u.getString("text"));
            urlRet.add(detail);
        }
        return urlRet;
    }

    /**
     * 提取文本特征
     * <p>
     * 提取文本中的特征，输出特征字符表
     *
     * @param text 需要提取特征的文本
     * @return 输出特征字符表
     */
    public static JSONObject extractFeatures(String text) {
        JSONObject ret = new JSONObject();
        if (StringUtils.isBlank(text)) {
            return ret;
        }
        PreprocessNode trunc1 = PreprocessFactory.createPreprocess(
                "Truncate", JSON.parseObject("{\"length\":\"3000\"}"));
        PreprocessNode fullAngle = PreprocessFactory.createPreprocess("ProcessFullAngle", JSON.parseObject("{}"));
        PreprocessNode specialChar = PreprocessFactory.createPreprocess("ProcessSpecialChar", JSON.parseObject("{}"));
        PreprocessNode upperCase = PreprocessFactory.createPreprocess("ProcessUppercase", JSON.parseObject("{}"));
        PreprocessNode tradChar = PreprocessFactory.createPreprocess("ProcessTradChar", JSON.parseObject("{}"));
        PreprocessNode splitChar = PreprocessFactory.createPreprocess("ProcessSplitChar", JSON.parseObject("{}"));
        PreprocessNode numVar = PreprocessFactory.createPreprocess("ProcessNumVar", JSON.parseObject("{}"));
        PreprocessNode html = PreprocessFactory.createPreprocess("ProcessHTML",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode url = PreprocessFactory.createPreprocess("ProcessURL",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode nickname = PreprocessFactory.createPreprocess("ProcessNickname",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode emoji = PreprocessFactory.createPreprocess("ProcessEmoji",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode phone = PreprocessFactory.createPreprocess("ProcessPhone",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode email = PreprocessFactory.createPreprocess("ProcessEmail",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode pinyin = PreprocessFactory.createPreprocess("ProcessPinyin",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode id = PreprocessFactory.createPreprocess("ProcessId",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode stock = PreprocessFactory.createPreprocess("ProcessStock",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));
        PreprocessNode time = PreprocessFactory.createPreprocess("ProcessTime",
                JSON.parseObject("{\"placeholder\":\"CODE\"}"));

        List<PreprocessNode> preprocessList = Lists.newArrayList();
        preprocessList.add(trunc1);
        preprocessList.add(fullAngle);
        preprocessList.add(specialChar);
        preprocessList.add(upperCase);
        preprocessList.add(tradChar);
        preprocessList.add(splitChar);
        preprocessList.add(numVar);
        preprocessList.add(html);
        preprocessList.add(url);
        preprocessList.add(nickname);
        preprocessList.add(emoji);
        preprocessList.add(phone);
        preprocessList.add(email);
        preprocessList.add(pinyin);
        preprocessList.add(id);
        preprocessList.add(stock);
        preprocessList.add(time);

        CodeXPreprocessFlow preflow = new CodeXPreprocessFlow()
                .setContent(text)
                .setMode(PreprocessMode.CODE)
                .execute(preprocessList);
        List<TextTerm> textTerms = preflow.getPreprocessedTextTerms();
        for (TextTerm tt : textTerms) {
            if (tt.getEntityType() != EntityType.OTHER) {
                String entityName = tt.getEntityType().getName();
                if (ret.containsKey(entityName)) {
                    ret.put(entityName, ret.getIntValue(entityName) + 1);
                } else {
                    ret.put(entityName, 1);
                }
            }
            int len = tt.getEnd() - tt.getStart();
            for (int i = 0; i < len; i++) {
                String type = tt.getCharTypes().get(i).getLabel();
                if (ret.containsKey(type)) {
                    ret.put(type, ret.getIntValue(type) + 1);
                } else {
                    ret.put(type, 1);
                }
                if (tt.getVarTypes().get(i) != VarType.NORMAL && tt.getVarTypes().get(i) != VarType.PINYIN) {
                    String varName = tt.getVarTypes().get(i).getName();
                    if (ret.containsKey(varName)) {
                        ret.put(varName, ret.getIntValue(varName) + 1);
                    } else {
                        ret.put(varName, 1);
                    }
                }
            }
        }
        return ret;
    }
}
