package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the server information C structure, 32-bit layout: every integer is 4 bytes.
 * VLSgetServInfo uses it on 32-bit VMs and copies it into the caller's ServerInfo.
 */
public final class ServerInfo32 extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    /**
     * Every integer is 4 bytes, so up to lock_mask each field starts 4 bytes earlier than in
     * ServerInfo: locale at 16, not 20.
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
    /**
     * tmtmpr_info starts at 552, and machine_id at 588 after its 36 bytes.
     */
    public final TmTmprInfo32 tmtmpr_info = inner(new TmTmprInfo32());
    /**
     * MachineId32(false) is laid out inside this struct's memory, with no buffer of its own.
     */
    public final MachineId32 machine_id = inner(new MachineId32(false));

    public ServerInfo32() {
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
     * The server's time tamper information, held inside ServerInfo32.
     */
    public static final class TmTmprInfo32 extends BaseStruct {

        boolean iswindow = Platform.isWindows();

        /**
         * These are nine 4-byte fields making 36 bytes, and the times are 32-bit, unlike
         * ServerInfo64W.
         */
        public final Signed32 structSz = new Signed32();
        public final Signed32 lastTime = new Signed32();
        public final Signed32 currTime = new Signed32();
        public final Signed32 grace_period = new Signed32();
        public final Signed32 percentViolationAllowed = new Signed32();
        public final Signed32 numViolationForError = new Signed32();
        public final Signed32 numViolationFound = new Signed32();
        public final Signed32 percentViolationFound = new Signed32();
        public final Signed32 clkSetBackTime = new Signed32();

        @Override
        public boolean isPacked() {
            if (iswindow) {
                return true;
            } else {
                return false;
            }
        }
    }
}
