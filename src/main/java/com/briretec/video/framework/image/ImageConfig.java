/*
 * Empty package-private class that declares no fields or methods.
 */
package com.briretec.video.framework.image;

class ImageConfig {
}
