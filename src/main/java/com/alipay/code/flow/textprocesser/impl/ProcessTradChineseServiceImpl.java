/*
 * Pipeline step that hands conversion of traditional Chinese characters to the injected
 * TradCharProcessor for strings, CharTerm lists and TextTerm lists. Unlike the placeholder-based
 * steps it reads no parameters. The processor gets only the text and, when the caller passes a
 * result map, a fresh list whose fragments are then stored under this step's name. Blank, null or
 * empty inputs return before the processor is touched.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.TradCharProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

@PreprocessInfo(name="ProcessTradChar", flow = true, desc="繁体中文转简体中文")
public class ProcessTradChineseServiceImpl extends TextProcess {
	
	@Inject
	private TradCharProcessor processor;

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
		// Whenever d.b(text) holds, a new empty string is returned rather than the input.
		if (d.b(text)) return "";
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			String cleaned = processor.process(text, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.process(text, null);
		}
	}

	@Override
	public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> result) {
		if(textTerms == null) return Lists.newArrayList();
		// Empty input is returned as the same list; null becomes a new empty list.
		if(textTerms.isEmpty()) return textTerms;
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			List<CharTerm> cleaned = processor.process(textTerms, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.process(textTerms, null);
		}
	}

	@Override
	public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param,
			ProcessTrace[] traces) {
		if(textTerms == null) return Lists.newArrayList();
		if(textTerms.isEmpty()) return textTerms;
		// The step name and the trace array go to the processor together; no result map is
		// involved on this path.
		return processor.process(this.getProprocessInfo().name(), textTerms, traces);
	}

}
