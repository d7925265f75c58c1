/*
 * Lists ten component kinds as plain constants with no fields or behaviour; declaration order
 * fixes each ordinal.
 */
package com.briretec.imuikit.component;

public enum ComponentEnum {
    TOP_NAVIGATOR_COMPONENT,
    TOP_HEADER_COMPONENT,
    TOP_FLOAT_HEADER_COMPONENT,
    CHAT_LIST_COMPONENT,
    BOTTOM_COMPONENT,
    QUICK_ACTION_COMPONENT,
    INPUT_COMPONENT,
    BOTTOM_DRAWER_COMPONENT,
    FAST_REPLY_AREA,
    PAGE_BOTTOM_COMPONENT
}
