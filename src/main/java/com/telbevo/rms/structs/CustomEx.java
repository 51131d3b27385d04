/*
 * A 64-byte text slot followed by a four-byte len at offset 64, 68 bytes in all.
 */
package com.telbevo.rms.structs;

public final class CustomEx extends BaseStruct{

    public final UTF8String customEx = new UTF8String(64);
    public final Signed32 len = new Signed32();
    
    public CustomEx(boolean flag) {
        // Only when flag is true is the size recorded and the members bound to the memory behind
        // toPointer().
        if (flag) {
            setSize(size());
            setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
        }
    }
}
