/*
 * Empty package-private marker interface that declares no methods.
 */
package com.taobao.android.dinamic.expressionv2;

interface DinamicProcessor {
}
