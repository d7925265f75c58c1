package com.renvino.media.codec.configure;

/**
 * Settings of a live push, handed to the engine with the stream's description and config.
 */
public class LLVOLiveConfig {
}
