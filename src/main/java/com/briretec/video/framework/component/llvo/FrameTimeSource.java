/*
 * Supplies the current frame's presentation time: filters write presentationTime in onRender and b
 * returns it, while a and c do nothing.
 */
package com.briretec.video.framework.component.llvo;

import com.vmate.falcon2.core.g;

public class FrameTimeSource implements g {

    public long presentationTime;

    @Override
    public long b() {
        // 基于当前帧计时
        return presentationTime;
    }

    @Override
    public void a() {
    }

    @Override
    public void c() {
    }
}
