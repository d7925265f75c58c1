/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.briretec.live.consult.bean;

public class PlaybackItemInfo {
}
