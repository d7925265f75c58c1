/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.briretec.im.dc;

class DCIMEmptyHolder
{
}
