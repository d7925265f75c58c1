/*
 * Empty package-private class with no members or behavior.
 */
package com.briretec.debug_tools.b;

class DebugToolsMarker {
}
