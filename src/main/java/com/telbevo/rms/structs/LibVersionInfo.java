package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the library version C structure, 64-bit layout: ulInfoCode is a C unsigned long of
 * 8 bytes. It is also the caller's copy that VLSgetLibInfo fills from LibVersionInfo32.
 */
public final class LibVersionInfo extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    /**
     * Signed64 holds the 8-byte C unsigned long, so values above Long.MAX_VALUE read back
     * negative.
     */
    public final Signed64 ulInfoCode = new Signed64();
    public final UTF8String szVersion = new UTF8String(32);
    public final UTF8String szProtocol = new UTF8String(32);
    public final UTF8String szPlatform = new UTF8String(32);
    public final UTF8String szLocale = new UTF8String(32);
    public final UTF8String szUnused2 = new UTF8String(32);

    public LibVersionInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
    public boolean isPacked() {
        // Packing changes nothing for this layout, which is 8 + 5 x 32 = 168 bytes either way,
        // since every string ends on an 8-byte boundary.
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }
}
