/*
 * Holds the package's C2D_MESSAGE permission name as a string constant.
 */
package com.velsatra.txt;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.velsatra.txt.permission.C2D_MESSAGE";
    }
}
