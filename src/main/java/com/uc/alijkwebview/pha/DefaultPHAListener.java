/*
 * Concrete subclass of f_2.a_2 that adds no behavior of its own.
 */
package com.uc.alijkwebview.pha;

import com.taobao.pha.core.f_2;

final class DefaultPHAListener extends f_2.a_2 {}
