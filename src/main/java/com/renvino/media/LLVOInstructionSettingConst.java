/*
 * Integer codes for instruction settings: video settings are in the 1000s, the picture transition
 * is 2002 and the audio volume is 5001.
 */
package com.renvino.media;

public class LLVOInstructionSettingConst {

	/**
	 * lut
	 */
	public static int LVTSettingVideoLookupType = 1002;
	/**
	 * text
	 */
	public static int LVTSettingVideoText = 1003;
	/**
	 * rate
	 */
	public static int LVTSettingVideoRate = 1004;
	/**
	 * pic
	 */
	public static int LVTSettingVideoPic = 1005;
	/**
	 * transition
	 */
	public static int LVTSettingPicTransitionType = 2002;
	/**
	 * volume
	 */
	public static int LVTSettingAudioVolumeType = 5001;
}
