/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.uc.acamera.view;

class Placeholder {

}
