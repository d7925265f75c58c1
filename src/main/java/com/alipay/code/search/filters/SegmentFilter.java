/*
 * Keeps only hits whose Chinese edges fall on word boundaries after segmentation. It picks hits
 * that have a Chinese character at an inner edge and widens each by five characters per side.
 * Windows that start within five characters of the previous one are joined. Each window is
 * tokenized with the injected Ansj tokenizer, keeping runs of the URL/path pattern as single
 * tokens. Text between windows becomes one untokenized segment, so segment lengths still add up to
 * text offsets. A hit survives when each inner Chinese edge equals a running sum of segment
 * lengths.
 */
package com.alipay.code.search.filters;

import com.alipay.code.CodeNLPModule;
import com.alipay.code.search.KeywordSearchResult;
import com.alipay.code.segment.tokenizers.AnsjTokenizer;
import com.alipay.code.utils.CharUtils;
import com.alipay.code.utils.IndexTuple;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;
import com.google.inject.Injector;
import com.google.inject.Key;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检查匹配字词在分词后, 其左边界和右边界是否为一个词.
 * 
 */
public class SegmentFilter extends KeywordFilter {

	private static final int  WINDOW_SIZE_PER_SIDE = 5;

	/**
	 * The injector from CodeNLPModule is read when the filter is constructed, and it supplies the
	 * tokenizer below.
	 */
	private Injector          injector             = CodeNLPModule.getInjector();

	// URL、路径等字符序列整体识别，不要分开
	private Pattern           pattern              = Pattern.compile("([\\w\\d\\-_\\.~!*'\\(\\)%;:@&=+\\$,/\\?#\\[\\]]+)");

	// Tokenizer
	private AnsjTokenizer     tokenizer            = injector.getInstance(Key.get(AnsjTokenizer.class));

	/**
	 * Sums word lengths from the start of the text and returns true only when some prefix sum
	 * equals pos exactly. For example, ["我是","一个","码农"] has boundaries 2, 4 and 6, so pos 3 gives
	 * false.
	 */
	private boolean checkBoundaries(int pos, List<String> words) {
		int len = 0;

		for (String word : words) {
			len += word.length();
			if (len == pos) {
				return true;
			}else if (len > pos) {
				break;
			}
		}

		return false;
	}

	private List<IndexTuple> ranges(String text, List<KeywordSearchResult> results) {
		List<IndexTuple> res = Lists.newArrayList();
		List<IndexTuple> tmp = Lists.newArrayList();

		// 只收集边界字符为汉字的命中区间作为候选
		for (KeywordSearchResult result : results) {
			int start = result.getPosStart();
			int end = result.getPosEnd();

			// A hit is a candidate when it starts inside the text with a Chinese first character,
			// or ends inside the text with a Chinese last character. Other hits need no
			// segmentation.
			if ((start > 0 && CharUtils.isChinese(text.charAt(start))) || (end < text.length() && CharUtils
					.isChinese(text.charAt(end - 1)))) {
				tmp.add(new IndexTuple(start, end, ""));
			}
		}

		if (tmp.size() == 0) return res;

		Collections.sort(tmp);

		// 开始位置相同的区间合并
		res.add(tmp.get(0));
		for (int i = 1; i < tmp.size(); ++i) {
			IndexTuple last = res.get(res.size() - 1);
			IndexTuple cur = tmp.get(i);

			// Ranges with the same start merge into the longest end; for example, (3,5) and (3,8)
			// give (3,8).
			if (last.getStart() == cur.getStart()) {
				if (cur.getEnd() > last.getEnd()){
					last.setEnd(cur.getEnd());
				}
			}else {
				res.add(cur);
			}
		}

		return res;
	}


	private List<String> tokenize(String text) {
		List<String> tokens = Lists.newArrayList();

		// Each pattern match becomes one token, and the slices between matches go to the
		// tokenizer, so the tokens cover the text in order.
		Matcher m = pattern.matcher(text);
		int prevEnd = 0;
		while (m.find()) {
			if (prevEnd < m.start()) {
				String slice = text.substring(prevEnd, m.start());
				tokens.addAll(tokenizer.tokenize(slice, null, null));
			}
			tokens.add(text.substring(m.start(), m.end()));
			prevEnd = m.end();
		}
		if (prevEnd < text.length()) {
			String slice = text.substring(prevEnd, text.length());
			tokens.addAll(tokenizer.tokenize(slice, null, null));
		}

		return tokens;
	}

	@Override
	public List<KeywordSearchResult> process(String text, List<KeywordSearchResult> results) {
		if (results.isEmpty()) return results;

		List<String> segments = Lists.newArrayList();

		int prev = 0;
		StringBuilder tmp = new StringBuilder(256);

		for (IndexTuple tuples : ranges(text, results)) {
			int startIndex = tuples.getStart();
			int endIndex = tuples.getEnd();

			// 不足WINDOW_SIZE_PER_SIDE个字，则要与上个区间合并后再分析.
			// Note：
			// 如果第一个就满足，那么tmp就是空字符串，那么size就一直为0
			if (startIndex <= prev + WINDOW_SIZE_PER_SIDE && tmp.length() > 0) {
				int newEnd = endIndex + WINDOW_SIZE_PER_SIDE;
				newEnd = Math.min(newEnd, text.length());
				if (prev < newEnd) {
					tmp.append(text,  prev, newEnd);
					prev = newEnd;
				}
				continue;
			}

			// 将tmp字段加入列表
			if (tmp.length() > 0) { // 防止前面的为空了
				// Flushes the pending window as tokens before a new window starts.
				segments.addAll(tokenize(tmp.toString()));
				tmp.setLength(0);
			}

			// 处理字词左边的界
			startIndex -= WINDOW_SIZE_PER_SIDE;
			startIndex = Math.max(startIndex, 0);
			// The gap between the previous window and this one is kept as one segment, so later
			// prefix sums stay aligned with text offsets.
			if (prev < startIndex) {
				// 若刚好命中了，且前面还有一个部分
				segments.add(text.substring(prev, startIndex));
			}

			// 处理字词右边的界
			endIndex += WINDOW_SIZE_PER_SIDE;
			// The window is [start-5, end+5) clamped to the text; for example, hit 10-12 in a
			// 30-character text gives the window 5-17.
			prev = Math.min(endIndex, text.length());

			tmp.append(text, startIndex, prev);
		}

		if (tmp.length() > 0) {
			segments.addAll(tokenize(tmp.toString()));
		}

		List<KeywordSearchResult> res = Lists.newArrayList();
		// 再次遍历结果，将不符合规则的结果过滤掉
		for (KeywordSearchResult result : results) {
			// 若开始字词所在位置不为文字最开头, 且没有符合规则的起始标记, 则不符合规则
			// 当此关键词命中得开头是汉字 而且前面有字符，这个开头是要检瞄一下的
			if (result.getPosStart() > 0 && CharUtils.isChinese(text.charAt(result.getPosStart()))) {
				// These edge tests match the candidate rule in ranges, so every edge checked here
				// lies inside a tokenized window.
				if (!checkBoundaries(result.getPosStart(), segments)) {
					continue;
				}
			}

			if (result.getPosEnd() < text.length() && CharUtils.isChinese(text.charAt(result.getPosEnd() - 1))) {
				if (!checkBoundaries(result.getPosEnd(), segments)) {
					continue;
				}
			}
			res.add(result);
		}

		return res;
	}

	// terms 和text的区别只是交了个Segment:
	// ["我是一个码农"] -> ("我","是","一个","码农")
	@Override
	public List<KeywordSearchResult> process(List<TextTerm> textTerms, List<KeywordSearchResult> results) {
		if (results.isEmpty()) return results;

		StringBuilder builder = new StringBuilder();

		Map<Integer, Integer> mapping = new HashMap<Integer, Integer>();
		// As in NoneChineseFilter, positions move to joined-name offsets before the string check,
		// and mapping restores the originals afterwards.
		List<KeywordSearchResult> words = remapResult(textTerms, results, mapping);

		for (TextTerm term : textTerms) {
			builder.append(term.getName());
		}
		// 注意下面调用的是通用的 process
		List<KeywordSearchResult> res = process(builder.toString(), words);
		// 将位置映射回原始位置
		for (KeywordSearchResult result : res) {
			// Positions absent from mapping did not change during remapping, so they need no
			// restoring.
			int start = result.getPosStart();
			if (mapping.containsKey(start)) {
				result.setPosStart(mapping.get(start));
			}
			int end = result.getPosEnd();
			if (mapping.containsKey(end)) {
				result.setPosEnd(mapping.get(end));
			}
		}

		return res;
	}
}
