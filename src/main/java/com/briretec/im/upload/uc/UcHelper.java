/*
 * Declares an empty package-private class with no members.
 */
package com.briretec.im.upload.uc;

class UcHelper {}
