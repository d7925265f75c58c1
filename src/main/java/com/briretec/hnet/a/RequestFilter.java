/*
 * Predicate over a Request2, returning true when the request is accepted.
 */
package com.briretec.hnet.a;

public interface RequestFilter {
    boolean accept(Request2 request);
}
