package com.telbevo.rms.structs;

/**
 * Server information that VLSinitServerInfo fills and the request, release and commuter calls
 * pass on: the size of the struct and the name of the server to use.
 */
public final class ServerHookInfo extends BaseStruct {

    /**
     * The constructor does not set structSz. server_name starts at offset 4, right after it.
     */
    public final Signed32 structSz = new Signed32();
    public final UTF8String server_name = new UTF8String(64);

    public ServerHookInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
