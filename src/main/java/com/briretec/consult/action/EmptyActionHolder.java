/*
 * Package-private class with no members, state or behaviour.
 */
package com.briretec.consult.action;

class EmptyActionHolder {
}
