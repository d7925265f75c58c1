/*
 * Marker interface whose only member is the HideType enum; ControlView implements it.
 */
package com.briretec.live.view;

public interface ViewAction {
    enum HideType {
        Normal, End
    }
}
