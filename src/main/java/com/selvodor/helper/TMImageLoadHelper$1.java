/*
 * Implements TMMuiConfigManager.GetDynaConfigHelper with an empty class body.
 */
package com.selvodor.helper;

import com.tmall.wireless.mui.utils.TMMuiConfigManager;

final class TMImageLoadHelper$1 implements TMMuiConfigManager.GetDynaConfigHelper {
}
