/*
 * Common base for services, giving each a single destroy method.
 */
package com.briretec.imkit.inter;

public interface IServiceSupport {
    void destroy();
}
