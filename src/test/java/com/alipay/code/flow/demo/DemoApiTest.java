/*
 * Checks the code-flow demo. After init it lists its text processors and tokenizers. Running a
 * step described in JSON replaces phone numbers or time expressions with the placeholder given in
 * its params. It also checks the matches CodeNLP.regxDetect returns.
 */
package com.alipay.code.flow.demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alipay.code.CodeNLP;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DemoApiTest {

    @Test
    public void demoListsFlowStepsAndRunsOne() {
        DemoApi api = new DemoApi();
        // init fills the lists read below. The time test calls execute on a fresh DemoApi without
        // it.
        api.init();
        assertFalse(api.getTextProcessList().isEmpty());
        assertFalse(api.getTokenizerList().isEmpty());

        // The step JSON gives the processor's name, its type, the action and the params. The phone
        // number is swapped for "<P>", giving "call <P> now".
        Map<String, Object> ret = api.execute("call 13812345678 now",
                "{\"name\":\"ProcessPhone\",\"type\":\"TextProcess\",\"action\":\"execute\","
                        + "\"params\":{\"placeholder\":\"<P>\"}}", true);
        assertEquals("call <P> now", ret.get("content"));
    }

    @Test
    public void regexDetectReadsBackTheDropList() {
        // "\\d+" finds "12" and then "345" in text order, so the second entry is "345". A pattern
        // absent from the text gives an empty list.
        List<String> found = CodeNLP.regxDetect("a12b345", "\\d+", false);
        assertEquals(2, found.size());
        assertEquals("345", found.get(1));
        assertTrue(CodeNLP.regxDetect("abc", " ", false).isEmpty());
    }

    @Test
    public void timeExpressionsAreReplaced() {
        Map<String, Object> ret = new DemoApi().execute("明天下午3点半到2020年1月2日",
                "{\"name\":\"ProcessTime\",\"type\":\"TextProcess\",\"action\":\"execute\","
                        + "\"params\":{\"placeholder\":\"T\"}}", false);
        // Both time expressions become T, while the first two characters stay as they were.
        assertEquals("明天T到T", ret.get("content"));
    }
}
