package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the server information C structure on 64-bit Windows. It follows the 32-bit layout
 * except that the times are 64-bit, and it is packed. VLSgetServInfo copies it into the caller's
 * ServerInfo.
 */
public final class ServerInfo64W extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    /**
     * Top-level offsets match ServerInfo32, with tmtmpr_info at 552.
     */
    public final Signed32 structSz = new Signed32();
    public final Signed32 major_no = new Signed32();
    public final Signed32 minor_no = new Signed32();
    public final Signed32 revision_no = new Signed32();
    public final UTF8String locale = new UTF8String(64);
    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String platform = new UTF8String(64);
    public final Signed32 lock_mask = new Signed32();
    public final Signed32 unused1 = new Signed32();
    public final Signed32 unused2 = new Signed32();
    public final TmTmprInfo64W tmtmpr_info = inner(new TmTmprInfo64W());
    /**
     * This uses MachineId32 because a C long stays 4 bytes on 64-bit Windows.
     */
    public final MachineId32 machine_id = inner(new MachineId32(false));

    public ServerInfo64W() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
    public boolean isPacked() {
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The server's time tamper information, held inside ServerInfo64W.
     */
    public static final class TmTmprInfo64W extends BaseStruct {

        boolean iswindow = Platform.isWindows();

        public final Signed32 structSz = new Signed32();
        public final Signed64 lastTime = new Signed64();
        public final Signed64 currTime = new Signed64();
        public final Signed32 grace_period = new Signed32();
        public final Signed32 percentViolationAllowed = new Signed32();
        public final Signed32 numViolationForError = new Signed32();
        public final Signed32 numViolationFound = new Signed32();
        public final Signed32 percentViolationFound = new Signed32();
        public final Signed64 clkSetBackTime = new Signed64();

        @Override
        public boolean isPacked() {
            // Packing matters here: packed, lastTime sits at 4 and the struct is 48 bytes, but
            // with natural alignment lastTime moves to 8 and the size grows to 56.
            if (iswindow) {
                return true;
            } else {
                return false;
            }
        }
    }
}
