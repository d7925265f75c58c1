/*
 * Single-method callback signalling that an operation has finished, carrying no result.
 */
package com.briretec.imkit.listener;

public interface DoneCallback {
    void onDone();
}
