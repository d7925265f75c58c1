package com.briretec.client.view.refresh;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.c.c_2;
import com.scwang.smartrefresh.layout.impl.b_2;

public class ContentAtTopChecker extends b_2 {

    @Override
    public boolean a(View content) {
        if (b != null) {
            return b.a(content);
        }
        return isAtTop(content, a);
    }

    public static boolean isAtTop(@NonNull View view, PointF pointF) {
        if (c_2.b(view, -1)) {
            if (view.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        if (view instanceof ViewGroup && pointF != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF mapPoint = new PointF();
            while (count > 0) {
                View child = viewGroup.getChildAt(count - 1);
                if (child instanceof ScrollIgnoreMarker) {
                    count--;
                    continue;
                }
                if (c_2.a(viewGroup, child, pointF.x, pointF.y, mapPoint)) {
                    if ("fixed".equals(child.getTag()) || "fixed-bottom".equals(child.getTag())) {
                        return false;
                    }
                    pointF.offset(mapPoint.x, mapPoint.y);
                    boolean ret = isAtTop(child, pointF);
                    pointF.offset(-mapPoint.x, -mapPoint.y);
                    return ret;
                }
                count--;
            }
        }
        return true;
    }
}
