package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the library version C structure, 32-bit layout: ulInfoCode is a C unsigned long of
 * 4 bytes. VLSgetLibInfo uses it on Windows and on 32-bit VMs.
 */
public final class LibVersionInfo32 extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    /**
     * Unsigned32 holds the 4-byte C unsigned long, so its whole range reads as non-negative.
     */
    public final Unsigned32 ulInfoCode = new Unsigned32();
    public final UTF8String szVersion = new UTF8String(32);
    public final UTF8String szProtocol = new UTF8String(32);
    public final UTF8String szPlatform = new UTF8String(32);
    public final UTF8String szLocale = new UTF8String(32);
    public final UTF8String szUnused2 = new UTF8String(32);

    public LibVersionInfo32() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
    public boolean isPacked() {
        // Packing changes nothing here, since 4 + 5 x 32 = 164 bytes with every field on a 4-byte
        // boundary.
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }
}
