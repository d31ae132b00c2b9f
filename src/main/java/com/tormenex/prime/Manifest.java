/*
 * Declares this package's C2D_MESSAGE permission name as a constant.
 */
package com.tormenex.prime;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tormenex.prime.permission.C2D_MESSAGE";
    }
}
