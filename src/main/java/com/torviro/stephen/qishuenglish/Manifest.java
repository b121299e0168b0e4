/*
 * Holds the app's JPUSH_MESSAGE permission name as a string constant.
 */
package com.torviro.stephen.qishuenglish;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.torviro.stephen.qishuenglish.permission.JPUSH_MESSAGE";
    }
}
