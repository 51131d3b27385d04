package com.telbevo.rms.structs;

/**
 * Wrapper for a license handle. Request calls pass toPointer() so the native side writes the
 * handle there; every other call passes handle.get() by value.
 */
public final class Handle32 extends BaseStruct {

    /**
     * This is the only member, so toPointer() points straight at the handle value.
     */
    public final Signed32 handle = new Signed32();

    public Handle32() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
