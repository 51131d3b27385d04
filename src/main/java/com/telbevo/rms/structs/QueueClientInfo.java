package com.telbevo.rms.structs;

/**
 * A client waiting in a feature's queue, filled by VLSgetQueuedClientInfo.
 */
public final class QueueClientInfo extends BaseStruct {

    public final UTF8String user_name = new UTF8String(64);
    public final UTF8String host_name = new UTF8String(64);
    /**
     * The integers follow 128 bytes of strings: num_units at offset 128, q_wait_time at 132.
     */
    public final Signed32 num_units = new Signed32();
    public final Signed32 q_wait_time = new Signed32();

    public QueueClientInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
