/*
 * Records how the processing steps changed the input, as a graph over per-character nodes. init
 * makes one root node per input char. update runs after a step with one of its terms: it either
 * marks the covered roots deleted or links their newest nodes to a new node holding the term's
 * text. toJSON walks back from each character's newest node and groups the nodes by step name.
 */
package com.alipay.code.utils.trace;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.code.utils.text.TextTerm;
import com.google.common.collect.Lists;

import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TraceUtils {
    public static ProcessTrace[] init(String origInput) {
        if (StringUtils.isBlank(origInput))
          return new ProcessTrace[0];
        ProcessTrace[] trace = new ProcessTrace[origInput.length()];
        for (int i = 0; i < origInput.length(); ++i) {
            trace[i] = new ProcessTrace();
            trace[i].value = String.valueOf(origInput.charAt(i));
        }
        return trace;
    }

    /**
     * The term's start and end index into trace, so they must be offsets into the original input.
     * A root's last points to its newest node, and deleted roots are skipped, so they never join
     * later nodes. A term over three live characters gets three priors, which toJSON reports as
     * its length.
     */
    public static void update(TextTerm term, ProcessTrace[] trace, String name) {
        int start = term.getStart();
        int end = term.getEnd();
        if (term.isRemoved()) {
            for (int i = start; i < end; ++i) {
                trace[i].name = name;
                trace[i].del = true;
            }
        } else {
            ProcessTrace n = new ProcessTrace();
            n.name = name;
            n.value = term.getName();
            for (int i = start; i < end; ++i) {
                if (!trace[i].del) {
                    if (n.priors == null)
                      n.priors = Lists.newArrayList();
                    if (trace[i].last == null) {
                        trace[i].next = n;
                        n.priors.add(trace[i]);
                    } else {
                        trace[i].last.next = n;
                        n.priors.add(trace[i].last);
                    }
                    trace[i].last = n;
                }
            }
        }
    }

    /**
     * starts holds each character's newest node, or its root if it was never updated. It then goes
     * breadth-first through priors and adds each named node under its step name. "start" is the
     * node's index in starts, not a character offset. Roots get a name only when deleted, so they
     * appear only as deletions, and the contains check drops repeated entries.
     */
    public static JSONObject toJSON(ProcessTrace[] trace) {
        JSONObject results = new JSONObject();
        List<ProcessTrace> starts = Lists.newArrayList();
        for (int i = 0; i < trace.length; ++i) {
            if (trace[i].last != null) {
                if (!starts.contains(trace[i].last))
                  starts.add(trace[i].last);
            } else
              starts.add(trace[i]);
        }
        for (int i = 0; i < starts.size(); ++i) {
            List<ProcessTrace> ps = Lists.newArrayList();
            ps.add(starts.get(i));
            while (ps.size() > 0) {
                List<ProcessTrace> ns = Lists.newArrayList();
                for (ProcessTrace p : ps) {
                    if (p.name != null) {
                        if (!results.containsKey(p.name))
                          results.put(p.name, Lists.newArrayList());
                        JSONArray ja = results.getJSONArray(p.name);
                        JSONObject jo = new JSONObject();
                        jo.put("name", p.value);
                        jo.put("start", i);
                        jo.put("del", p.del);
                        if (p.priors != null)
                          jo.put("length", p.priors.size());
                        else
                          jo.put("length", 1);
                        if (!ja.contains(jo)) {
                            ja.add(jo);
                            results.put(p.name, ja);
                        }
                    }
                    if (p.priors != null) {
                        ns.addAll(p.priors);
                    }
                }
                ps = ns;
            }
        }
        return results;
    }
}
