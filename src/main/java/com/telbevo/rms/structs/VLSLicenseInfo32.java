/*
 * Maps a fixed-layout native license record onto a byte buffer, with every integer field 32 bits
 * wide. Each field is a fixed-width slot, and their order and widths set every byte offset, so
 * reordering, adding or resizing a field moves every field after it. The constructor sizes the
 * struct from these fields and then binds it to a buffer taken from its own pointer. isPacked
 * chooses, by operating system, whether fields sit back to back or are aligned.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

public final class VLSLicenseInfo32 extends BaseStruct {
    /**
     * Read once, when the object is created, and used only by isPacked, so the layout choice
     * follows the platform the JVM is running on.
     */
    boolean iswindow = Platform.isWindows();
    /**
     * Leads the record as a 32-bit value, so the record's byte size can be stored here for the
     * native side.
     */
    public final Signed32 structSz = new Signed32();
    /**
     * Each UTF8String reserves exactly the number of bytes given, here 65, whatever the text
     * length, so longer text cannot fit in the slot.
     */
    public final UTF8String feature_name = new UTF8String(65);
    public final UTF8String version = new UTF8String(65);
    public final Signed32 lic_type = new Signed32();
    public final Signed32 trial_days_count = new Signed32();
    public final Signed32 birth_day = new Signed32();
    public final Signed32 death_day = new Signed32();
    public final Signed32 num_licenses = new Signed32();
    public final Signed32 is_node_locked = new Signed32();
    public final Signed32 concurrency = new Signed32();
    public final Signed32 sharing_crit = new Signed32();
    public final Signed32 locking_crit = new Signed32();
    public final Signed32 holding_crit = new Signed32();
    public final Signed32 num_subnets = new Signed32();
    public final UTF8String site_license_info = new UTF8String(151);
    public final Signed32 hold_time = new Signed32();
    public final Signed32 meter_value = new Signed32();
    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String cl_lock_info = new UTF8String(201);
    public final Signed32 key_life_time = new Signed32();
    public final Signed32 sharing_limit = new Signed32();
    public final Signed32 soft_num_licenses = new Signed32();
    public final Signed32 is_standalone = new Signed32();
    public final Signed32 check_time_tamper = new Signed32();
    public final Signed32 is_additive = new Signed32();
    public final Signed32 num_servers = new Signed32();
    public final Signed32 isRedundant = new Signed32();
    public final Signed32 majority_rule = new Signed32();
    public final Signed32 log_encrypt_level = new Signed32();
    public final Signed32 elan_key_flag = new Signed32();
    public final Signed32 conversion_time = new Signed32();
    public final UTF8String server_locking_info = new UTF8String(251);
    public final Signed32 capacity_flag = new Signed32();
    /**
     * The only unsigned integer in the record, so values above 2147483647 read back as positive
     * numbers.
     */
    public final Unsigned32 capacity = new Unsigned32();
    public final Signed32 isCommuter = new Signed32();
    public final Signed32 commuter_max_checkout_days = new Signed32();
    public final Signed32 grace_period_flag = new Signed32();
    public final Signed32 grace_period_calendar_days = new Signed32();
    public final Signed32 grace_period_elapsed_hours = new Signed32();
    public final Signed32 overdraft_flag = new Signed32();
    public final Signed32 overdraft_hours = new Signed32();
    public final Signed32 overdraft_users = new Signed32();
    public final Signed32 local_request_lockcrit_flag = new Signed32();
    public final Signed32 local_request_lockcrit_required = new Signed32();
    public final Signed32 local_request_lockcrit_float = new Signed32();
    public final Signed32 local_request_lockcrit_min_num = new Signed32();
    public final Signed32 license_version = new Signed32();
    public final UTF8String plain_vendor_info = new UTF8String(396);
    public final Signed32 trial_elapsed_hours = new Signed32();
    public final Signed32 trial_execution_count = new Signed32();
    public final Signed32 trial_calendar_period_left = new Signed32();
    public final Signed32 trial_elapsed_period_left = new Signed32();
    public final Signed32 trial_executions_left = new Signed32();
    public final Signed32 trial_current_status = new Signed32();
    public final UTF8String license_hash = new UTF8String(18);
    public final UTF8String license_storage = new UTF8String(257);
    public final Signed32 license_state = new Signed32();
    public final Signed32 license_precedence = new Signed32();

    /**
     * The size is fixed first because the buffer is cut to exactly size() bytes from offset 0 of
     * toPointer(), so field reads and writes go through that region.
     */
    public VLSLicenseInfo32() {
        this.setSize(this.size());
        this.setByteBuffer(toPointer().getByteBuffer(0, size()), 0);
    }

    /**
     * On Windows fields are packed: lic_type then starts at byte 134 (4 + 65 + 65), while an
     * aligned layout would pad it to 136, and every later offset shifts the same way.
     */
    public boolean isPacked() {
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }

}
