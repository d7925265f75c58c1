/*
 * Single-method contract that reports whether a feature is switched on.
 */
package com.briretec.debug_tools.api;

public interface FeatureToggle {
	/**
	 * 是否打开这个功能
	 */
	boolean isEnabled();
}
