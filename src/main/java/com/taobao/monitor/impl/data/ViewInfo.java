/*
 * Keeps a shared pool of records holding a view's on-screen bounds. obtain reuses a pooled
 * instance or creates one, then fills it with the view's window position from ViewUtils, measured
 * against videoView and clipped to the screen. recycle returns an instance to the pool, so callers
 * should not keep using it afterwards, because a later obtain may overwrite it.
 */
package com.taobao.monitor.impl.data;

import android.view.View;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.LinkedList;
import java.util.Queue;

public class ViewInfo {

  public static transient IpChange $ipChange;

  /**
   * Static pool that every caller shares; poll returns null when it is empty, so obtain then
   * allocates a new instance.
   */
  private static Queue<ViewInfo> queue = new LinkedList();

  public int top;

  public int bottom;

  public int left;

  public int right;

  public boolean isText;

  /**
   * Returns this instance to the pool, which holds at most 100 entries.
   */
  public void recycle() {
    IpChange ipChange = $ipChange;
    // When a hook is installed, the call is forwarded to it and the body below is skipped.
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("recycle.()V", new Object[]{this});
      return;
    }
    if (queue.size() < 100) {
      queue.add(this);
    }
  }

  public static ViewInfo obtain(View view, View videoView) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      return (ViewInfo) ipChange.ipc$dispatch("obtain.(Landroid/view/View;Landroid/view/View;)Lcom/taobao/monitor/impl/data/ViewInfo;",
          new Object[]{view, videoView});
    }
    ViewInfo info;
    if ((info = queue.poll()) == null) {
      info = new ViewInfo();
    }
    // Clip the view's location within the root view to the screen bounds
    int[] rect = ViewUtils.getAbsLocationInWindow(view, videoView);
    // True for TextView and any subclass of it.
    boolean isText = view instanceof TextView;
    // Example: rect[0] = -20, width 100, screenWidth 1080 gives left 0 and right 80, so only the
    // visible part is kept.
    int left = Math.max(0, rect[0]);
    int right = Math.min(ViewUtils.screenWidth, rect[0] + view.getWidth());
    int top = Math.max(0, rect[1]);
    int bottom = Math.min(ViewUtils.screenHeight, rect[1] + view.getHeight());
    info.isText = isText;
    info.left = left;
    info.right = right;
    info.top = top;
    info.bottom = bottom;
    return info;
  }

  public String toString() {
    IpChange ipChange = $ipChange;
    return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this})
        : "ViewInfo{" +
        "top=" + top +
        ", bottom=" + bottom +
        ", left=" + left +
        ", right=" + right +
        '}';
  }
}
