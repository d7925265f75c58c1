/*
 * Removes characters by type class. Each method reads the comma-separated type_code parameter,
 * parses it into integer codes and passes that list, with the input, to the injected
 * CharTypeProcessor. The same parse loop appears in five methods, and a parse failure ends
 * differently by purpose: detect returns an empty result list, while execute returns the input
 * unchanged. String and CharTerm execute can record details in a map keyed by this step's
 * preprocess name. The TextTerm form forwards that name and a ProcessTrace array instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.CharTypeProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * 根据字符类型清除字符：{@link ProcessCharTypeServiceImpl}
 */
@PreprocessInfo(name = "ProcessCharType", desc = "根据字符类型清除字符", flow = true)
@ParamsInfo(values = { "type_code", "字符类型的代码，多个以英文逗号分隔，0-英文字符，1-数字，2-英文标点，3-中文，4-中文标点，5-日文，6-韩文，7-空白字符，8-其他" })
public class ProcessCharTypeServiceImpl extends TextProcess {

    // Injected by Guice and shared by all five methods.
    @Inject
    private CharTypeProcessor processor;

    // Without type_code, the "" fallback splits to an empty array, so the processor is still
    // called, with an empty code list, instead of returning early.
    @Override
    public List<JSONObject> detect(String text, JSONObject param) {
        if (StringUtils.isBlank(text)) {
            return Lists.newArrayList();
        }

        String types = this.getStringParam(param, "type_code", "");
        List<Integer> typeList = Lists.newArrayList();
        try {
            // StringUtils.split drops empty tokens, so "0,,3" gives [0, 3]. It does not trim, so
            // "0, 3" makes Integer.valueOf fail on " 3" and the catch returns an empty list. Codes
            // are not range-checked: "9" or "-1" parse and are passed on. A null type string also
            // lands in the catch, because split returns null and the loop then throws inside the
            // try.
            String[] typeStrs = StringUtils.split(types, ",");
            for (String typeStr : typeStrs) {
                typeList.add(Integer.valueOf(typeStr));
            }
        } catch (Exception e) {
            return Lists.newArrayList();
        }

        return processor.detect(text, typeList);
    }

    // Same parsing and failure rule as the string form; a null or empty term list returns a new
    // empty list before any parsing.
    @Override
    public List<JSONObject> detect(List<CharTerm> textTerms, JSONObject param) {
        if (textTerms == null || textTerms.size() == 0) {
            return Lists.newArrayList();
        }

        String types = this.getStringParam(param, "type_code", "");
        List<Integer> typeList = Lists.newArrayList();
        try {
            String[] typeStrs = StringUtils.split(types, ",");
            for (String typeStr : typeStrs) {
                typeList.add(Integer.valueOf(typeStr));
            }
        } catch (Exception e) {
            return Lists.newArrayList();
        }

        return processor.detect(textTerms, typeList);
    }

    @Override
    public String execute(String text, JSONObject param, Map<String, Object> processDetailMap) {
        if (d.b(text)) {
            return "";
        }
        // Unlike detect, execute returns the text as given when d.b holds for the type string, so
        // the processor is not called.
        String types = this.getStringParam(param, "type_code", "");
        if (d.b(types)) {
            return text;
        }

        List<Integer> typeList = Lists.newArrayList();
        // A malformed list such as "0,x" returns the original text rather than failing the flow.
        try {
            String[] typeStrs = StringUtils.split(types, ",");
            for (String typeStr : typeStrs) {
                typeList.add(Integer.valueOf(typeStr));
            }
        } catch (Exception e) {
            return text;
        }
        // With a map, the detail list is created here, given to the processor and stored after the
        // call under the step name; otherwise null is passed.
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            text = processor.process(text, typeList, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);

        } else {
            text = processor.process(text, typeList, null);
        }

        return text;
    }

    @Override
    public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> processDetailMap) {
        // A null list gives a new empty list, while an empty list comes back as the same instance.
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        String types = this.getStringParam(param, "type_code", "");
        if (d.b(types)) {
            return textTerms;
        }
        // Here a parse failure returns the caller's own list unchanged.
        List<Integer> typeList = Lists.newArrayList();
        try {
            String[] typeStrs = StringUtils.split(types, ",");
            for (String typeStr : typeStrs) {
                typeList.add(Integer.valueOf(typeStr));
            }
        } catch (Exception e) {
            return textTerms;
        }
        if (processDetailMap != null) {
            ArrayList<String> processDetailList = Lists.newArrayList();
            textTerms = processor.process(textTerms, typeList, processDetailList);
            processDetailMap.put(this.getProprocessInfo().name(), processDetailList);

        } else {
            textTerms = processor.process(textTerms, typeList, null);
        }
        return textTerms;
    }

    @Override
    public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param, ProcessTrace[] processTrace) {
        if (textTerms == null) {
            return Lists.newArrayList();
        }
        if (textTerms.isEmpty()) {
            return textTerms;
        }

        String types = this.getStringParam(param, "type_code", "");
        if (d.b(types)) {
            return textTerms;
        }

        List<Integer> typeList = Lists.newArrayList();
        try {
            String[] typeStrs = StringUtils.split(types, ",");
            for (String typeStr : typeStrs) {
                typeList.add(Integer.valueOf(typeStr));
            }
        } catch (Exception e) {
            return textTerms;
        }

        // The processor receives the step name, the parsed codes and the trace array, and its
        // returned list replaces the input reference.
        textTerms = processor.process(this.getProprocessInfo().name(), textTerms, typeList, processTrace);
        return textTerms;

    }

}
