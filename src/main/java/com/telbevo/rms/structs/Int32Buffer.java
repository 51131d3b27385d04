package com.telbevo.rms.structs;

/**
 * A 32-bit integer that the wrappers read as an input and write back as an output.
 */
public final class Int32Buffer extends BaseStruct {

    /**
     * This is the sole member, so the struct's address is this integer's address; get and set work
     * on it in place.
     */
    private final Signed32 value = new Signed32();

    public Int32Buffer() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    public int get() {
        return value.get();
    }

    public void set(int value) {
        this.value.set(value);
    }
}
