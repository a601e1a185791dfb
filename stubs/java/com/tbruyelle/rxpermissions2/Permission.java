package com.tbruyelle.rxpermissions2;

/**
 * Stand-in (stubs/) for the permission library's result, which is not served: one permission and
 * whether it is granted.
 */
public class Permission {
    public final String name;
    /**
     * The library's Permission also has a shouldShowRequestPermissionRationale field.
     */
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
