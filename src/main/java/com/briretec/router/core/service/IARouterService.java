/*
 * Marker for ARouter providers; it adds no methods to IProvider.
 */
package com.briretec.router.core.service;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IARouterService extends IProvider {
}
