/*
 * Receives the non-empty class-name list that SlimLady's check collects.
 */
package com.youku.arch.slimlady.upload;

import java.util.List;

public interface Uploader {

    void upload(List<String> uselessClasses);
}
