/*
 * Empty package-private class with no fields or methods.
 */
package com.briretec.live.streamer.chat;

class ChatMarker {
}
