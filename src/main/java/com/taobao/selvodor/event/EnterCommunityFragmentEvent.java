/*
 * An empty marker type with no fields, whose class alone carries meaning.
 */
package com.taobao.selvodor.event;

public class EnterCommunityFragmentEvent {
    public EnterCommunityFragmentEvent() {
    }
}
