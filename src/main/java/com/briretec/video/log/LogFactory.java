/*
 * Creates a Logger2 for a tag; the delegating and SLF4J factories implement it.
 */
package com.briretec.video.log;

public interface LogFactory {

    Logger2 getLogger(String message);

}
