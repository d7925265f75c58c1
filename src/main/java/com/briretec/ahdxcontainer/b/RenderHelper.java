/*
 * Package-private class with no members or behaviour.
 */
package com.briretec.ahdxcontainer.b;

class RenderHelper {
}
