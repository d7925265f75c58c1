/*
 * Integer codes 0, 1 and 2 for the IM session states normal, input disabled and typing.
 */
package com.briretec.consult.data;

public interface SessionType {
    int IM_SESSION_STATE_NORMAL = 0;
    int IM_SESSION_STATE_INPUT_DISABLED = 1;
    int IM_SESSION_STATE_TYPING = 2;
}
