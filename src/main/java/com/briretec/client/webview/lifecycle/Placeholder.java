/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.briretec.client.webview.lifecycle;

class Placeholder {}
