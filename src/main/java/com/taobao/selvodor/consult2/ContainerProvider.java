/*
 * Single-method contract for anything that supplies a ViewGroup container.
 */
package com.taobao.selvodor.consult2;

import android.view.ViewGroup;

public interface ContainerProvider {
    ViewGroup getContainer();
}
