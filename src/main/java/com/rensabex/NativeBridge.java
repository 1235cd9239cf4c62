/*
 * Non-instantiable holder for one native method that returns a String.
 */
package com.rensabex;

public final class NativeBridge {

    private NativeBridge() {
    }

    public static native String ftDLzUuGQrMKriZ();
}
