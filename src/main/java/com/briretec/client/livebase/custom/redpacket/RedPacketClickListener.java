/*
 * Click callback that also receives the red packet's remaining milliseconds at click time.
 */
package com.briretec.client.livebase.custom.redpacket;

import android.view.View;

public interface RedPacketClickListener {
    void onClick(View v, long remainTime);
}
