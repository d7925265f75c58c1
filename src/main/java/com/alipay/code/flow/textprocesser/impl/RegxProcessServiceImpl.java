/*
 * Pipeline step that applies a caller-supplied regular expression, given in the "expression"
 * parameter, to find or replace matching text through HtmlProcessor's generic find and replace
 * routines. Each overload compiles the expression once and caches the Pattern in the inherited
 * userPatterns map, keyed by the expression string, so later calls with the same string reuse it.
 * Detect turns each match into a JSONObject with start, end and text. Execute replaces matches
 * with the placeholder and, when a result map is given, stores the matched fragments under this
 * step's name. Without an expression, detect returns an empty list and execute returns its input
 * untouched.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.processors.HtmlProcessor;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.EntityType;
import com.alipay.code.utils.text.TermType;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

@ParamsInfo(values = {"placeholder", "字符替换的占位符，默认为空字符", 
                     "expression", "正则表达式", 
                     "all_numbers", "目标字串是否全是数字，默认为false",
                     "isolate","是否独立匹配字符串，默认为true（CODE模式下有效）"})
@PreprocessInfo(name = "RegxProcess", flow = true, desc = "用正则清除或替换文本")
public class RegxProcessServiceImpl extends TextProcess {

	// Default replacement when the "placeholder" parameter is absent.
	private static final String DEFAULT_PLACEHOLDER = "";

	@Inject
	private HtmlProcessor processor;

	@Override
	public List<JSONObject> detect(String text, JSONObject param) {
		if (StringUtils.isBlank(text)) return Lists.newArrayList();
		String expr = super.getStringParam(param, "expression", null);
		if(expr == null) return Lists.newArrayList();
		// all_numbers defaults to false and is passed straight through to the processor.
		Boolean allNumbers = super.getBooleanParam(param, "all_numbers", false);
		
		// compiled patterns are cached by expression
		Pattern pattern = null;
		if(userPatterns.containsKey(expr)) {
			pattern = userPatterns.get(expr);
		} else {
			// Pattern.compile throws PatternSyntaxException for an invalid expression before the
			// cache is written, so a bad expression is never stored and fails again on every call.
			pattern = Pattern.compile(expr);
			userPatterns.put(expr, pattern);
		}
		List<IndexTuple> detected = processor.find(text, pattern, allNumbers, 0);
		List<JSONObject> result = Lists.newArrayList();
		// Each IndexTuple becomes one JSONObject in the processor's order; for example a tuple
		// with start 4, end 9 and text "12345" becomes {"start":4,"end":9,"text":"12345"}.
		for(IndexTuple temp : detected) {
			JSONObject rst = new JSONObject();
			rst.put("start", temp.getStart());
			rst.put("end", temp.getEnd());
			rst.put("text", temp.getText());
			result.add(rst);
		}
		return result;
	}

	@Override
	public List<JSONObject> detect(List<CharTerm> textTerms, JSONObject param) {
		if (textTerms == null || textTerms.size() == 0) return Lists.newArrayList();
		
		String expr = super.getStringParam(param, "expression", null);
		// As in the string overload, a missing expression yields an empty list rather than an
		// error.
		if(expr == null) return Lists.newArrayList();
		Boolean allNumbers = super.getBooleanParam(param, "all_numbers", false);
		
		Pattern pattern = null;
		if(userPatterns.containsKey(expr)) {
			pattern = userPatterns.get(expr);
		} else {
			pattern = Pattern.compile(expr);
			userPatterns.put(expr, pattern);
		}
		// The CharTerm overload of find takes no trailing offset argument, unlike the string
		// overload above.
		List<IndexTuple> detected = processor.find(textTerms, pattern, allNumbers);
		List<JSONObject> result = Lists.newArrayList();
		for(IndexTuple temp : detected) {
			JSONObject rst = new JSONObject();
			rst.put("start", temp.getStart());
			rst.put("end", temp.getEnd());
			rst.put("text", temp.getText());
			result.add(rst);
		}
		return result;
	}
	
	@Override
	public String execute(String text, JSONObject param, Map<String, Object> result) {
		if (d.b(text)) return DEFAULT_PLACEHOLDER;
		
		String expr = super.getStringParam(param, "expression", null);
		// With no expression the input string is returned unchanged, whereas the d.b(text) case
		// above yields the default constant instead.
		if(expr == null) return text;
		String placeholder = super.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
		Boolean allNumbers = super.getBooleanParam(param, "all_numbers", false);
		
		Pattern pattern = null;
		if(userPatterns.containsKey(expr)) {
			pattern = userPatterns.get(expr);
		} else {
			pattern = Pattern.compile(expr);
			userPatterns.put(expr, pattern);
		}
		
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			// The processor both returns the rewritten string and fills lst with the matched
			// fragments, which are then published under this step's name.
			String cleaned = processor.replace(text, pattern, placeholder, allNumbers, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.replace(text, pattern, placeholder, allNumbers, null);
		}
	}

	@Override
	public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> result) {
		if(textTerms == null) return Lists.newArrayList();
		if(textTerms.isEmpty()) return textTerms;
		
		String expr = super.getStringParam(param, "expression", null);
		// A missing expression returns the very list passed in, the same as the empty-input case.
		if(expr == null) return textTerms;
		String placeholder = super.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
		Boolean allNumbers = super.getBooleanParam(param, "all_numbers", false);
		
		Pattern pattern = null;
		if(userPatterns.containsKey(expr)) {
			pattern = userPatterns.get(expr);
		} else {
			pattern = Pattern.compile(expr);
			userPatterns.put(expr, pattern);
		}
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			List<CharTerm> cleaned = processor.replace(textTerms, pattern, placeholder, allNumbers, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.replace(textTerms, pattern, placeholder, allNumbers, null);
		}
	}

	@Override
	public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param, ProcessTrace[] traces) {
		if(textTerms == null) return Lists.newArrayList();
		if(textTerms.isEmpty()) return textTerms;
		
		String expr = super.getStringParam(param, "expression", null);
		if(expr == null) return textTerms;
		String placeholder = super.getStringParam(param, "placeholder", DEFAULT_PLACEHOLDER);
		Boolean allNumbers = super.getBooleanParam(param, "all_numbers", false);
		// isolate defaults to true and affects only this TextTerm overload.
		Boolean isolate = super.getBooleanParam(param,"isolate",true);
		Pattern pattern = null;
		if(userPatterns.containsKey(expr)) {
			pattern = userPatterns.get(expr);
		} else {
			pattern = Pattern.compile(expr);
			userPatterns.put(expr, pattern);
		}
		// isolated matches become placeholder terms, otherwise plain text terms
		if(isolate == true) {
			return processor.replace(this.getProprocessInfo().name(), textTerms, pattern, placeholder, allNumbers, TermType.PLACEHOLDER,EntityType.OTHER, traces);
		}
		else{
			// Both branches tag matches with EntityType.OTHER and pass identical other arguments,
			// so the isolate flag changes only the TermType given to replace.
			return processor.replace(this.getProprocessInfo().name(), textTerms, pattern, placeholder, allNumbers, TermType.TEXT,EntityType.OTHER, traces);
		}
	}

}
