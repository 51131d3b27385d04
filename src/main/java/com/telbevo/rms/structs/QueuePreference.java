package com.telbevo.rms.structs;

/**
 * Queue preference that VLSinitQueuePreference fills with its defaults and the queued requests
 * pass on: how long to wait in the queue, and how long to hold a license taken from it.
 */
public final class QueuePreference extends BaseStruct {

    /**
     * The struct is eight bytes in all, with wait_time at offset 0 and hold_time at 4.
     */
    public final Signed32 wait_time = new Signed32();
    public final Signed32 hold_time = new Signed32();

    public QueuePreference() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
