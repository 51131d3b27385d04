/*
 * Lays out the client-information record with 32-bit numbers over a zeroed native block of size()
 * bytes, bound to the struct through a ByteBuffer view so that members read what a native call
 * writes at toPointer(). Times, ids, counts, flags and token figures are Signed32; host_id and the
 * six team capacity figures are Unsigned32. Packing follows the platform as in the other variants,
 * but here it changes no offset.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

import javolution.io.Struct;

/**
 * Wrapper for the ClientInfo C structure
 * 32 bit
 */
public class ClientInfo32 extends BaseStruct
{
    boolean iswindow=Platform.isWindows();

    public final Struct.UTF8String user_name = new Struct.UTF8String(64); //char [64]
    public final Struct.Unsigned32 host_id = new Struct.Unsigned32(); // unsigned int
    public final Struct.UTF8String group = new Struct.UTF8String(64);
    /**
     * Every member is a 4-byte number or a 64-byte string, so each offset is already a multiple of
     * 4: start_time sits at 132 (64 + 4 + 64) whether packed or not.
     */
    public final Struct.Signed32 start_time = new Struct.Signed32();
    public final Struct.Signed32 old_time = new Struct.Signed32();
    public final Struct.Signed32 end_time = new Struct.Signed32();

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
     * Allocates exactly size() zeroed bytes, so any member that a native call does not write reads
     * as 0.
     */
    public ClientInfo32()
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
