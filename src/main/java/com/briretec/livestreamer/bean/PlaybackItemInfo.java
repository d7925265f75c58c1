/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.briretec.livestreamer.bean;

public class PlaybackItemInfo {

}
