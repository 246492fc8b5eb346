/*
 * Declares the app's custom local push permission name as a string constant.
 */
package com.gi.talkingpinocchio;

public final class Manifest {
    public static final class permission {
        public static final String localpushpermission="com.gi.talkingpinocchio.localpushpermission";
    }
}
