/*
 * Marker contract for red packet views that are exposed through their content view.
 */
package com.briretec.client.livebase.custom.redpacket;

import com.briretec.media.ui.HasContentView;

public interface RedPacketComponent extends HasContentView {
}
