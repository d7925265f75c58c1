/*
 * Declares an empty package-private class.
 */
package com.briretec.video.framework.component.media.audio;

class AudioStub {}
