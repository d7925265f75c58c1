package com.briretec.live.streamer.segment;

/**
 * RenderState
 */
 public enum SegmentRenderState {
STATE_CREATED,
STATE_INITED,//Segmentation model is loaded
STATE_IMAGE_LOADED,//Segment Image is loaded
STATE_COMPLETE,
STATE_ERROR,//occurred some errors
}
