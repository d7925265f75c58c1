/*
 * Deprecated subclass of RoundFeature that adds no members of its own.
 */
package com.tmall.wireless.ui.feature.customShape;

import com.taobao.uikit.feature.features.RoundFeature;

@Deprecated
public class TMFastCircleViewFeature extends RoundFeature {}
