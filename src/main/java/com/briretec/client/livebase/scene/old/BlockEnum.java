package com.briretec.client.livebase.scene.old;

/**
 * The areas of the older live scene layout (player/streamer scenes): each component is added to
 * one of these blocks, whose container the scene lays out.
 */
public enum BlockEnum {
    TOP_BLOCK,
    BOTTOM_BLOCK_1,
    BOTTOM_BLOCK_2,
    BOTTOM_BLOCK_3,
    LEFT_TOP_BLOCK,
    LEFT_BOTTOM_BLOCK,
    RIGHT_TOP_BLOCK,
    RIGHT_BOTTOM_BLOCK,
    FULL_BLOCK,
    CHAT_BOX_BLOCK,
    CHAT_INPUT_BLOCK
}
