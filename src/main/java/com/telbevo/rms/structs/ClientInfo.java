/*
 * Maps the native client-information record onto native memory with javolution: members take
 * consecutive offsets in declaration order, and size() totals them. The constructor allocates a
 * zeroed block of size() bytes and binds the struct to a ByteBuffer view of it, so after a native
 * call fills the block at toPointer(), each member reads those bytes in native byte order.
 * isPacked drops alignment padding on Windows only. Every numeric member except host_id is a
 * 64-bit signed value.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

import javolution.io.Struct;

/**
 * Wrapper for the ClientInfo C structure
 */
public final class ClientInfo extends BaseStruct
{
    /**
     * Declared before every member, so it is already set when javolution lays out each member as
     * it is constructed.
     */
    boolean iswindow=Platform.isWindows();

    public final Struct.UTF8String user_name = new Struct.UTF8String(64); //char [64]
    public final Struct.Unsigned32 host_id = new Struct.Unsigned32(); // unsigned int
    /**
     * group ends at byte 132 (64 + 4 + 64); packed, start_time begins there, while unpacked the
     * 8-byte member is aligned up to 136, leaving 4 bytes of padding.
     */
    public final Struct.UTF8String group = new Struct.UTF8String(64);
    //Signed64 --> C long long
    public final Struct.Signed64 start_time = new Struct.Signed64();
    public final Struct.Signed64 old_time = new Struct.Signed64();
    public final Struct.Signed64 end_time = new Struct.Signed64();

    public final Struct.Signed64 key_id = new Struct.Signed64();
    public final Struct.UTF8String host_name = new Struct.UTF8String(64);
    public final Struct.UTF8String x_display_name = new Struct.UTF8String(64);
    public final Struct.UTF8String shared_id_name = new Struct.UTF8String(64);
    public final Struct.Signed64 num_units = new Struct.Signed64();

    public final Struct.Signed64 q_wait_time = new Struct.Signed64();
    public final Struct.Signed64  is_holding = new Struct.Signed64();
    public final Struct.Signed64 is_sharing = new Struct.Signed64();
    public final Struct.Signed64 is_commuted = new Struct.Signed64();
    public final Struct.Signed64 structSz= new Struct.Signed64();

    public final Struct.Signed64 team_capacity = new Struct.Signed64();
    public final Struct.Signed64 total_resv_team_capacity = new Struct.Signed64();
    public final Struct.Signed64 reserved_team_capacity_in_use = new Struct.Signed64();
    public final Struct.Signed64 unreserved_team_capacity_in_use = new Struct.Signed64();
    public final Struct.Signed64 ser_capacity_from_reserved = new Struct.Signed64();
    public final Struct.Signed64 ser_capacity_from_unreserved = new Struct.Signed64();
    public final Struct.Signed64 total_team_tokens_resv = new Struct.Signed64();
    public final Struct.Signed64 reserved_team_tokens_in_use = new Struct.Signed64();
    public final Struct.Signed64 unreserved_team_tokens_in_use = new Struct.Signed64();


    /**
     * size() is complete here because member initializers run before the constructor body; setSize
     * must come before getByteBuffer, since toPointer() is Pointer.NULL until then.
     */
    public ClientInfo()
    {
          setSize(size());
          setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
   public boolean isPacked()
    {
        if(iswindow) return true;
        else return false;
    }
}
