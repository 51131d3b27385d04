package com.telbevo.rms.structs;

import com.sun.jna.FromNativeContext;
import com.sun.jna.NativeMapped;
import com.sun.jna.Pointer;

/**
 * A zero-terminated string buffer that native calls fill through toPointer(). The native library
 * also hands a char* to the trace and error handlers; JNA turns it into a NativeStringBuffer
 * through NativeMapped.
 */
public final class NativeStringBuffer extends BaseStruct implements NativeMapped {

    /**
     * 1024 bytes, the size GetErrorMsgString passes to LSGetMessage.
     */
    public final UTF8String buffer = new UTF8String(1024);

    public NativeStringBuffer() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    /**
     * Copies the native string into a new buffer, cut to the buffer's size.
     */
    public Object fromNative(Object nativeValue, FromNativeContext context) {
        NativeStringBuffer copy = new NativeStringBuffer();
        // A null char* gives an unset copy rather than null, so a handler can always read buffer.
        if (nativeValue != null) {
            // The text is copied, so the handler's buffer does not depend on the native char*
            // after this returns.
            copy.buffer.set(((Pointer) nativeValue).getString(0, "UTF-8"));
        }
        return copy;
    }

    public Object toNative() {
        // This passes the address of this struct's own memory, so native output lands in buffer.
        return toPointer();
    }

    public Class<?> nativeType() {
        // Pointer matches what toNative returns.
        return Pointer.class;
    }
}
