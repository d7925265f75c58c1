/*
 * Declares no members, so implementing it adds only a type tag.
 */
package com.briretec.player.ui;

public interface EmptyMarker {
}
