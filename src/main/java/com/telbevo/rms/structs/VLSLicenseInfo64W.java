/*
 * Maps the native license record onto a byte buffer using the 32-bit field widths, except that
 * birth_day and death_day are 64-bit. The leading size field stays 32-bit, unlike the fully 64-bit
 * layout. As in the other forms, the order and widths of the fields set every offset, and the
 * constructor binds the struct to a buffer of its own computed size. isPacked decides from the
 * operating system whether fields sit back to back or are aligned.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

public final class VLSLicenseInfo64W extends BaseStruct {
    /**
     * Read once when the object is created, and used only by isPacked, so the packing choice
     * depends on the running platform.
     */
    boolean iswindow = Platform.isWindows();
    /**
     * 4 bytes, unlike the 8-byte first field of the 64-bit layout.
     */
    public final Signed32 structSz = new Signed32();
    public final UTF8String feature_name = new UTF8String(65);
    public final UTF8String version = new UTF8String(65);
    public final Signed32 lic_type = new Signed32();
    public final Signed32 trial_days_count = new Signed32();
    /**
     * Packed on Windows, birth_day starts at byte 142 (4 + 65 + 65 + 4 + 4); aligned to 8 bytes it
     * would move to 144.
     */
    public final Signed64 birth_day = new Signed64();
    public final Signed64 death_day = new Signed64();
    public final Signed32 num_licenses = new Signed32();
    public final Signed32 is_node_locked = new Signed32();
    public final Signed32 concurrency = new Signed32();
    public final Signed32 sharing_crit = new Signed32();
    public final Signed32 locking_crit = new Signed32();
    public final Signed32 holding_crit = new Signed32();
    public final Signed32 num_subnets = new Signed32();
    public final UTF8String site_license_info = new UTF8String(151);
    /**
     * From here to the end the widths match the 32-bit layout, so only the two day fields above
     * differ from it.
     */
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
     * size() is fixed before the buffer is created because the buffer's length comes from it, and
     * it is taken from offset 0 of the struct's own pointer.
     */
    public VLSLicenseInfo64W() {
        this.setSize(this.size());
        this.setByteBuffer(toPointer().getByteBuffer(0, size()), 0);
    }

    /**
     * Packing is on only on Windows; elsewhere alignment adds padding, including around the two
     * 64-bit day fields.
     */
    public boolean isPacked() {
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }

}
