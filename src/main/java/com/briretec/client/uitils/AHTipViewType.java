/*
 * Lists twelve constants, each naming one side of a tip bubble followed by its alignment along
 * that side.
 */
package com.briretec.client.uitils;

/**
 * 气泡方向类型
 */
public enum AHTipViewType {

    UP_LEFT, // 上-左
    UP_RIGHT,
    UP_CENTER,
    LEFT_UP,
    LEFT_DOWN,
    LEFT_CENTER,
    DOWN_LEFT,
    DOWN_RIGHT,
    DOWN_CENTER,
    RIGHT_UP,
    RIGHT_DOWN,
    RIGHT_CENTER,
}
