/*
 * Node of the per-character trace that TraceUtils links through next, last and priors.
 */
package com.alipay.code.utils.trace;

import java.util.List;

public class ProcessTrace {
    public ProcessTrace next;
    public ProcessTrace last;
    public List<ProcessTrace> priors;

    public boolean del;
    public String name;
    public String value;

    public ProcessTrace() {
        del = false;
    }
}
