/*
 * Mutable holder that pairs a title, content and hint text with a DebugEventListener; the
 * constructor assigns all four public fields.
 */
package com.briretec.imuikit.utils.debug;

public class DebugEntry {
    public String title;
    public String content;
    public String hint;
    public DebugEventListener listener;

    public DebugEntry(String title, String content, String hint, DebugEventListener listener) {
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.listener = listener;
    }
}
