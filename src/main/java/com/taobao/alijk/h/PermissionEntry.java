package com.taobao.alijk.h;

/**
 * One step of the nurse permission chain: the system permissions it asks for (none for the
 * notification setting) and its type name.
 */
public class PermissionEntry {
    public final String[] permissions;
    public final String permissionType;

    public PermissionEntry(String[] permissions, String permissionType) {
        this.permissions = permissions;
        this.permissionType = permissionType;
    }
}
