/*
 * Declares an empty interface that requires no methods from implementors.
 */
package com.taobao.updatecenter.hotpatch;

public interface PatchStateListener {
}
