/*
 * Pipeline step that filters text by a scene code and delegates the filtering to an injected
 * SceneFilter. The scene comes from the "scene" parameter and defaults to "other". The string
 * overload collects the fragments the processor reports into the caller's result map under this
 * step's name when a map is given. The TextTerm overload passes the trace array through. CharTerm
 * input is not filtered at all, and no detect overload is overridden here, so the inherited ones
 * apply.
 */
package com.alipay.code.flow.textprocesser.impl;

import com.alibaba.common.lang.d;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.flow.ParamsInfo;
import com.alipay.code.flow.PreprocessInfo;
import com.alipay.code.flow.textprocesser.TextProcess;
import com.alipay.code.preprocess.filters.SceneFilter;
import com.alipay.code.utils.CharTerm;
import com.alipay.code.utils.text.TextTerm;
import com.alipay.code.utils.trace.ProcessTrace;
import com.google.common.collect.Lists;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@ParamsInfo(values = {"scene", "场景码"})
@PreprocessInfo(name = "ScenceFilter", flow = true, desc = "特定场景的文本过滤")
public class SceneFilterServiceImpl extends TextProcess {
	
	// Scene code used when the "scene" parameter is absent.
	private static final String DEFAULT_SCENE = "other";

	@Inject
	private SceneFilter processor;

	@Override
	public String execute(String text, JSONObject param, Map<String, Object> result) {
		// Returns a new empty string whenever d.b(text) holds, before any parameter is read.
		if (d.b(text)) return "";
		
		String scene = getStringParam(param, "scene", DEFAULT_SCENE);
		if(result != null) {
			ArrayList<String> lst = Lists.newArrayList();
			String cleaned = processor.process(text, scene, lst);
			result.put(this.getProprocessInfo().name(), lst);
			return cleaned;
		} else {
			return processor.process(text, scene, null);
		}
	}

	@Override
	public List<CharTerm> execute(List<CharTerm> textTerms, JSONObject param, Map<String, Object> result) {
		// Returns its argument unchanged, including null, unlike the other overloads that turn
		// null into a new list.
		return textTerms;
	}
	
	@Override
	public List<TextTerm> execute(List<TextTerm> textTerms, JSONObject param, ProcessTrace[] traces) {
		if(textTerms == null) return Lists.newArrayList();
		if(textTerms.isEmpty()) return textTerms;
		
		String scene = getStringParam(param, "scene", DEFAULT_SCENE);
		// Unlike the other steps, this call does not pass the step name to the processor, only the
		// scene and traces.
		return processor.process(textTerms, scene, traces);
	}
}
