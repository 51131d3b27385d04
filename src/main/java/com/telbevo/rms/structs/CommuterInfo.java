/*
 * Fixed-layout record of commuter-license details: version numbers, feature name and version,
 * start and end dates split into day, month and year, license count, lock, vendor and
 * issuing-server text, key lifetime, protocol and status.
 */
package com.telbevo.rms.structs;

public final class CommuterInfo extends BaseStruct {

    public final Signed32 commuter_code_version = new Signed32();
    public final Signed32 codegen_version = new Signed32();

    public final UTF8String feature_name = new UTF8String(64);
    public final UTF8String feature_version = new UTF8String(12);

    public final Signed32 birth_day = new Signed32();
    public final Signed32 birth_month = new Signed32();
    public final Signed32 birth_year = new Signed32();
    public final Signed32 death_day = new Signed32();
    public final Signed32 death_month = new Signed32();
    public final Signed32 death_year = new Signed32();

    public final Signed32 num_of_licenses = new Signed32();

    public final Signed32 locking_crit = new Signed32();
    public final UTF8String lock_info = new UTF8String(200);

    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String issuing_server = new UTF8String(128);

    public final Signed32 key_life_time = new Signed32();

    public final Signed32 protocol_type = new Signed32();

    public final Signed32 status = new Signed32();
    
    /**
     * Records the total byte size, then binds every member to a buffer of that many bytes,
     * starting at offset 0 of the memory behind toPointer().
     */
    public CommuterInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
    public boolean isPacked() {
        // Packed, so members sit back to back: 13 four-byte ints and 800 text bytes make 852
        // bytes, with feature_name at offset 8 and birth_day at 84.
        return true;
    }
}
