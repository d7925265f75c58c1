/*
 * Loads a preprocessing chain from a JSON object, a YAML string or a YAML file, then runs text
 * through it and packs the result into a JSON object. init sets the node list, the mode and the
 * type of the last node. execute creates a fresh CodeXPreprocessFlow per call with detail logging,
 * so calls share only this configuration. The output shape depends on whether the last node is a
 * text preprocess or a tokenizer or token filter. A trailing PaddingFilter detail can override the
 * reported original token length.
 */
package com.alipay.code.flow;

import com.alibaba.common.logging.Logger;
import com.alibaba.common.logging.LoggerFactory;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.enums.PreprocessMode;
import com.alipay.code.flow.enums.PreprocessNodeType;
import com.alipay.code.utils.text.TextTermUtils;
import com.esotericsoftware.yamlbeans.YamlException;
import com.esotericsoftware.yamlbeans.YamlReader;
import com.google.common.base.Stopwatch;
import com.google.common.collect.Lists;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.StringUtils;

/**
 * 正则化运行函数:
 * 通过 init 函数设置使用的正则化流程对象，通过 execute 函数执行正则化
 */
public class FlowInterface {
    private static final Logger LOGGER = LoggerFactory.getLogger(FlowInterface.class);

    /**
     * Holds preprocesses first, then tokenizers, then token filters, whatever the key order in the
     * config.
     */
    private List<PreprocessNode> processNodes;
    private PreprocessMode mode;
    private int maxLen = -1;
    /**
     * Decides in execute whether the result is text or tokens.
     */
    private PreprocessNodeType lastNodeType;

    //可以通过JSONObject和String、file三种格式初始化
    public void init(JSONObject parameters) {
        if (parameters == null) {
            this.mode = PreprocessMode.NORMAL;
            this.processNodes = Lists.newArrayList();
            return;
        }
        //初始化MODE
        if (parameters.containsKey("mode")) {
            this.mode = PreprocessMode.getByName(parameters.getString("mode"));
        } else {
            this.mode = PreprocessMode.NORMAL;
        }
        //初始化最大长度
        if (parameters.containsKey("maxLen")) {
            this.maxLen = parameters.getIntValue("maxLen");
        } else {
            this.maxLen = -1;
        }
        //初始化处理节点列表
        this.processNodes = Lists.newArrayList();
        //初始化PROCESS
        if (parameters.containsKey("preprocesses")) {
            JSONArray array = parameters.getJSONArray("preprocesses");
            for (int i = 0; i < array.size(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                PreprocessNode node = PreprocessFactory.createPreprocess(obj.getString("name"),
                    obj.getJSONObject("params"));
                this.processNodes.add(node);
            }
        }
        //初始化TOKENIZER
        if (parameters.containsKey("tokenizer")) {
            JSONArray array = parameters.getJSONArray("tokenizer");
            for (int i = 0; i < array.size(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                PreprocessNode node = PreprocessFactory.createTokenizer(obj.getString("name"),
                    obj.getJSONObject("params"));
                this.processNodes.add(node);
            }
        }
        //初始化Filters
        if (parameters.containsKey("tokenFilters")) {
            JSONArray array = parameters.getJSONArray("tokenFilters");
            for (int i = 0; i < array.size(); ++i) {
                JSONObject obj = array.getJSONObject(i);
                PreprocessNode node = PreprocessFactory.createTokenFilter(obj.getString("name"),
                    obj.getJSONObject("params"));
                this.processNodes.add(node);
            }
        }
        //更新最后一个正则算子类型
        if (this.processNodes.size() > 0) {
            int sz = this.processNodes.size();
            this.lastNodeType = this.processNodes.get(sz - 1).getNodeType();
        }
    }

    /**
     * Parses the YAML text, round-trips it through a JSON string to get a JSONObject, then
     * delegates. A YAML error is only logged, and the fields stay as they were.
     */
    public void init(String processStr) {
        try {
            JSONObject obj = JSONObject.parseObject(JSON.toJSONString((new YamlReader(processStr)).read()));
            this.init(obj);
        } catch (YamlException e) {
            LOGGER.warn("failed to initialize interface using given config file: " + e.getMessage());
        }
    }

    /**
     * Reads the file one char at a time with the platform default charset, then treats the whole
     * text as YAML. Any exception is logged, and the fields stay unchanged.
     */
    public void init(File configFile) {
        try {
            StringBuilder sb = new StringBuilder();
            InputStreamReader reader = new InputStreamReader(new FileInputStream(configFile));
            int ch;
            while ((ch = reader.read()) != -1) {
                sb.append((char) ch);
            }
            reader.close();
            this.init(sb.toString());
        } catch (Exception e) {
            LOGGER.warn("failed to initialize interface using given config file: " + e.getMessage());
        }
    }

    /**
     * Both token lengths default to 1 and stay so for text results.
     */
    public JSONObject execute(String content, String otherSplit) {
        JSONObject output = new JSONObject();
        output.put("oriTokenLen", 1);
        output.put("padTokenLen", 1);
        //计时器
        Stopwatch stopwatch = Stopwatch.createStarted();
        //执行
        if (this.processNodes.size() > 0) {
            CodeXPreprocessFlow process = new CodeXPreprocessFlow().setContent(content).setMode(this.mode)
                .withDetails().execute(this.processNodes);
            //获取结果
            if (this.lastNodeType.equals(PreprocessNodeType.PREPROCESS)) {
                if (PreprocessMode.NORMAL.equals(this.mode)) {
                    output.put("content", process.getPreprocessedContent());
                } else {
                    output.put("content", TextTermUtils.termsToString(process.getPreprocessedTextTerms()));
                }
            } else {
                // Token results join tokens with otherSplit and report their count as both
                // lengths; for example, five tokens give oriTokenLen 5 and padTokenLen 5.
                List<String> tokens = process.getPreprocessedTokens();
                output.put("content", StringUtils.join(tokens, otherSplit));
                output.put("oriTokenLen", tokens.size());
                output.put("padTokenLen", tokens.size());
            }
            List<Map<String, Object>> details = process.getCtx().getDetails();
            output.put("details", details);
            // If the last detail came from PaddingFilter, its own oriTokenLen replaces the count.
            // For example, 8 tokens with a PaddingFilter detail holding oriTokenLen 5 give
            // oriTokenLen 5 and padTokenLen 8.
            if (details != null && details.size() > 0) {
                Map<String, Object> detailMap = details.get(details.size() - 1);
                String detailType = (String) detailMap.get("processName");
                if (detailType.equals("PaddingFilter")) {
                    @SuppressWarnings("unchecked")
                    Map<String, Object> subDetail = (Map<String, Object>) detailMap.get("PaddingFilter");
                    Object oriTokenLen = subDetail.get("oriTokenLen");
                    output.put("oriTokenLen", oriTokenLen);
                }
            }
        } else {
            // With no nodes, the input is returned unchanged with empty details.
            output.put("content", content);
            output.put("details", Lists.newArrayList());
        }
        //设置正则化耗时
        output.put("costTime", Long.valueOf(stopwatch.elapsed(TimeUnit.MILLISECONDS)));
        return output;
    }

    /**
     * Tokens are joined with a single space.
     */
    public JSONObject execute(String content) {
        return this.execute(content, " ");
    }
}
