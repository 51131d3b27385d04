package com.telbevo.rms.structs;

/**
 * Receives a license server found by VLSdiscoverExt: its name and address.
 */
public final class DiscoverInfo extends BaseStruct {

    public final UTF8String server_name = new UTF8String(64);
    public final UTF8String server_addr = new UTF8String(64);

    public DiscoverInfo() {
        setSize(size());
        // The struct is backed by its own memory, so the name and address written there read back
        // through the fields.
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
