package com.telbevo.rms.structs;

/**
 * License authorisation parameter: a challenge sent with a request and the response the native
 * side writes back into the same memory.
 */
public final class Challenge extends BaseStruct {

    public final UTF8String challenge = new UTF8String(64);
    public final UTF8String response = new UTF8String(64);

    public Challenge() {
        setSize(size());
        // The buffer views this struct's own memory, size() bytes from offset 0, so native writes
        // show in both fields.
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
