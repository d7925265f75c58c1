/*
 * Declares a public interface with no methods or constants of its own.
 */
package com.briretec.client.config.provider.callback;

public interface CallBack {
}
