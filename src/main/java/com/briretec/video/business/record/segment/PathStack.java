/*
 * Stack of recorded segment paths: startRecording pushes each new file, undo pops the latest to
 * delete it, and getPaths returns the stack itself for combining.
 */
package com.briretec.video.business.record.segment;

import com.briretec.video.framework.markers.StateMarker;

import java.util.Stack;

public class PathStack implements StateMarker {
    
    private Stack<String> paths = new Stack<>();
    
    public void push(String path) {
        paths.push(path);
    }
    
    public String pop() {
        return paths.pop();
    }

    public Stack<String> getPaths() {
        return paths;
    }
}
