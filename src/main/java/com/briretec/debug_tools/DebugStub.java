/*
 * Empty package-private class with no members.
 */
package com.briretec.debug_tools;

class DebugStub {


}
