/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.briretec.live.streamer.scene;

class EnumSwitchMap {

}
