/*
 * Empty package-private class with no fields or methods.
 */
package com.briretec.splash.advertise;

class SplashPlaceholder {
}
