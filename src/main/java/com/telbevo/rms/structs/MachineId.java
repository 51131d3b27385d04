package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the machine ID C structure, 64-bit layout: the C long fields are 8 bytes. The
 * wrappers use it on 64-bit non-Windows platforms and copy it to and from MachineId32 elsewhere.
 */
public final class MachineId extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    public final Signed64 id_prom = new Signed64();
    public final UTF8String ip_addr = new UTF8String(64);
    public final Signed64 disk_id = new Signed64();
    public final UTF8String host_name = new UTF8String(64);
    public final UTF8String ethernet = new UTF8String(64);
    public final Signed64 nw_ipx = new Signed64();
    public final Signed64 nw_serial = new Signed64();
    public final Signed64 portserv_addr = new Signed64();
    public final Signed64 custom = new Signed64();
    public final Signed64 reserved = new Signed64();
    public final UTF8String cpu_id = new UTF8String(64);
    /**
     * Nested with flag false, customEx is laid out in this struct's memory at its offset instead
     * of taking a buffer of its own.
     */
    public final CustomEx customEx = inner(new CustomEx(false));
    public final Signed64 unused2 = new Signed64();

    /**
     * When flag is false, neither the size nor a backing buffer is set here: the struct then lives
     * inside another one.
     */
    public MachineId(boolean flag) {
        // Only a top-level MachineId takes its own memory; the one inside ServerInfo lives in the
        // parent's buffer.
        if (flag) {
            setSize(size());
            setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
        }
    }

    @Override
    public boolean isPacked() {
        // Fields before customEx fall on 8-byte boundaries either way: id_prom at 0, ip_addr at 8,
        // disk_id at 72, host_name at 80, custom at 232, and customEx at 312.
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }
}
