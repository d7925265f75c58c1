/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.briretec.ahpermission;

class PermissionPlaceholder {}
