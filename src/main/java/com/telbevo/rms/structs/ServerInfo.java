package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * Wrapper for the server information C structure, 64-bit layout: the C long fields are 8 bytes.
 * It is also the caller's copy that VLSgetServInfo fills from ServerInfo32 and ServerInfo64W.
 */
public final class ServerInfo extends BaseStruct {

    /**
     * Declared ahead of the members so isPacked sees the platform while they are laid out.
     */
    boolean iswindow = Platform.isWindows();

    /**
     * structSz is 8 bytes here, while ServerInfo32 and ServerInfo64W hold it in 4.
     */
    public final Signed64 structSz = new Signed64();
    public final Signed32 major_no = new Signed32();
    public final Signed32 minor_no = new Signed32();
    public final Signed32 revision_no = new Signed32();
    public final UTF8String locale = new UTF8String(64);
    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String platform = new UTF8String(64);
    public final Signed64 lock_mask = new Signed64();
    public final Signed64 unused1 = new Signed64();
    public final Signed64 unused2 = new Signed64();
    /**
     * The nested structs live in this struct's memory, and MachineId(false) skips allocating its
     * own.
     */
    public final TmTmprInfo tmtmpr_info = inner(new TmTmprInfo());
    public final MachineId machine_id = inner(new MachineId(false));

    public ServerInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
    public boolean isPacked() {
        // Packed or not, the top-level fields land at the same offsets: locale at 20, lock_mask at
        // 544, tmtmpr_info at 568, and machine_id at 624.
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The server's time tamper information, held inside ServerInfo.
     */
    public static final class TmTmprInfo extends BaseStruct {

        boolean iswindow = Platform.isWindows();

        /**
         * The four Signed32 counters keep 8-byte alignment, so clkSetBackTime sits at 48 and the
         * struct is 56 bytes in all.
         */
        public final Signed64 structSz = new Signed64();
        public final Signed64 lastTime = new Signed64();
        public final Signed64 currTime = new Signed64();
        public final Signed64 grace_period = new Signed64();
        public final Signed32 percentViolationAllowed = new Signed32();
        public final Signed32 numViolationForError = new Signed32();
        public final Signed32 numViolationFound = new Signed32();
        public final Signed32 percentViolationFound = new Signed32();
        public final Signed64 clkSetBackTime = new Signed64();

        @Override
        public boolean isPacked() {
            // The nested struct applies the same platform rule for packing as ServerInfo.
            if (iswindow) {
                return true;
            } else {
                return false;
            }
        }
    }
}
