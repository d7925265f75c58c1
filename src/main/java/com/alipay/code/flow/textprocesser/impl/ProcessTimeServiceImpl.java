/*
 * Pipeline step that hands detection and removal or replacement of time expressions to an injected
 * TimeProcessor. It accepts the three input shapes TextProcess handles: raw strings, CharTerm
 * lists and TextTerm lists. Each detect overload screens out blank or empty input and forwards the
 * rest unchanged. The execute overloads read the optional "placeholder" parameter and fall back to
 * the default constant. When the caller gives a result map, matched fragments go into a fresh list
 * stored in that map; otherwise the processor gets null. The TextTerm overload records its work in
 * the supplied trace array instead.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.TimeProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符"})
@PreprocessInfo(name = "ProcessTime", flow = true, desc = "替换或者清除时间表达式")
public class ProcessTimeServiceImpl extends TextProcess {
	
	// Default used both when the "placeholder" parameter is missing and as the string returned
	// when d.b(text) holds.
	private static final String DEFAULT_PLACEHOLDER = "";
	
	@Inject
	private TimeProcessor processor;
	
	@Override
	public List<JSONObject> detect(String text, JSONObject param) {
		if (StringUtils.isBlank(text)) return Lists.newArrayList();
		return processor.detect(text);
	}

	@Override
	public List<JSONObject> detect(List<CharTerm> textTerms, JSONObject param) {
		if (textTerms == null || textTerms.size() == 0) return Lists.newArrayList();
		return processor.detect(textTerms);
	}

	@Override
	public String execute(String text, JSONObject param, Map<String, Object> result) {
		if (d.b(text)) return DEFAULT_PLACEHOLDER;
		String placeholder = super.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
		// With a map, the fragments the processor collects are published under this step's name,
		// replacing any earlier entry under that key; without a map, null tells the processor not
		// to collect.
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			String cleaned = processor.process(text, placeholder, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.process(text, placeholder, null);
		}
	}

	@Override
	public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> result) {
		if(textTerms == null) return Lists.newArrayList();
		// An empty list comes back as the same instance, while null becomes a new empty list, so
		// this overload never returns null.
		if(textTerms.isEmpty()) return textTerms;
		String placeholder = super.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			List<CharTerm> cleaned = processor.process(textTerms, placeholder, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.process(textTerms, placeholder, null);
		}
	}
	
	@Override
	public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param, ProcessTrace[] traces) {
		if(textTerms == null) return Lists.newArrayList();
		if(textTerms.isEmpty()) return textTerms;
		String placeholder = super.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
		return processor.process(this.getProprocessInfo().name(), textTerms, placeholder, traces);
	}
}
