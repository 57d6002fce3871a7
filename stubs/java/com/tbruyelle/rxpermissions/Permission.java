/** Stand-in for RxPermissions 0.9.x for RxJava 1 (com.tbruyelle.rxpermissions): the answer for one permission. */
package com.tbruyelle.rxpermissions;

public class Permission {
    public final boolean granted;

    Permission(boolean granted) {
        this.granted = granted;
    }
}
