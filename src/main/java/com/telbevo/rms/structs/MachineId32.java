package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the machine ID C structure, 32-bit layout: the C long fields are 4 bytes. The
 * wrappers use it on Windows and on 32-bit VMs, copying it to and from the caller's MachineId.
 */
public final class MachineId32 extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    public final Unsigned32 id_prom = new Unsigned32();
    public final UTF8String ip_addr = new UTF8String(64);
    public final Unsigned32 disk_id = new Unsigned32();
    public final UTF8String host_name = new UTF8String(64);
    public final UTF8String ethernet = new UTF8String(64);
    public final Unsigned32 nw_ipx = new Unsigned32();
    public final Unsigned32 nw_serial = new Unsigned32();
    public final Unsigned32 portserv_addr = new Unsigned32();
    public final Unsigned32 custom = new Unsigned32();
    public final Unsigned32 reserved = new Unsigned32();
    public final UTF8String cpu_id = new UTF8String(64);
    /**
     * Nested with flag false, customEx uses this struct's memory at its offset and takes no buffer
     * of its own.
     */
    public final CustomEx customEx = inner(new CustomEx(false));
    public final Unsigned32 unused2 = new Unsigned32();

    /**
     * When flag is false, neither the size nor a backing buffer is set here: the struct then lives
     * inside another one.
     */
    public MachineId32(boolean flag) {
        // Only a top-level MachineId32 takes its own memory; the ones inside ServerInfo32 and
        // ServerInfo64W live in the parent's buffer.
        if (flag) {
            setSize(size());
            setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
        }
    }

    @Override
    public boolean isPacked() {
        // All fields before customEx sit on 4-byte boundaries: id_prom at 0, ip_addr at 4, disk_id
        // at 68, host_name at 72, custom at 212, and customEx at 284.
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }
}
