/*
 * Maps another form of the client-information record onto zeroed native memory of size() bytes,
 * bound through a ByteBuffer view so that members read what a native call writes at toPointer().
 * The three times are 64-bit, while key_id and every count, flag, structSz and token figure is
 * Signed32, and the six team capacity figures are Unsigned32. Packing is on for Windows only,
 * which decides whether the 8-byte time members get alignment padding.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

import javolution.io.Struct;

/**
 * Wrapper for the ClientInfo C structure
 */
public class ClientInfo64W extends BaseStruct
{
    boolean iswindow=Platform.isWindows();

    public final Struct.UTF8String user_name = new Struct.UTF8String(64); //char [64]
    public final Struct.Unsigned32 host_id = new Struct.Unsigned32(); // unsigned int
    /**
     * group ends at byte 132; packed, start_time follows directly, while unpacked it is aligned up
     * to 136.
     */
    public final Struct.UTF8String group = new Struct.UTF8String(64);
    //Signed64 --> C long long
    public final Struct.Signed64 start_time = new Struct.Signed64();
    public final Struct.Signed64 old_time = new Struct.Signed64();
    public final Struct.Signed64 end_time = new Struct.Signed64(64);

    /**
     * key_id is 32-bit here but 64-bit in ClientInfo64, so every offset after it differs between
     * the two layouts.
     */
    public final Struct.Signed32 key_id = new Struct.Signed32();
    public final Struct.UTF8String host_name = new Struct.UTF8String(64);
    public final Struct.UTF8String x_display_name = new Struct.UTF8String(64);
    public final Struct.UTF8String shared_id_name = new Struct.UTF8String(64);
    public final Struct.Signed32 num_units = new Struct.Signed32();

    public final Struct.Signed32 q_wait_time = new Struct.Signed32();
    public final Struct.Signed32 is_holding = new Struct.Signed32();
    public final Struct.Signed32 is_sharing = new Struct.Signed32();
    public final Struct.Signed32 is_commuted = new Struct.Signed32();
    public final Struct.Signed32 structSz= new Struct.Signed32();

    public final Struct.Unsigned32 team_capacity = new Struct.Unsigned32();
    public final Struct.Unsigned32 total_resv_team_capacity = new Struct.Unsigned32();
    public final Struct.Unsigned32 reserved_team_capacity_in_use = new Struct.Unsigned32();
    public final Struct.Unsigned32 unreserved_team_capacity_in_use = new Struct.Unsigned32();
    public final Struct.Unsigned32 ser_capacity_from_reserved = new Struct.Unsigned32();
    public final Struct.Unsigned32 ser_capacity_from_unreserved = new Struct.Unsigned32();
    public final Struct.Signed32 total_team_tokens_resv = new Struct.Signed32();
    public final Struct.Signed32 reserved_team_tokens_in_use = new Struct.Signed32();
    public final Struct.Signed32 unreserved_team_tokens_in_use = new Struct.Signed32();


    /**
     * setSize replaces the NULL pointer set by the base constructor, and only then can
     * getByteBuffer take a view of the block.
     */
    public ClientInfo64W()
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
