/*
 * Maps the native license record onto a byte buffer for a 64-bit layout built on BaseStruct64.
 * Time, duration and count fields, along with the leading size field, are 64 bits wide here, so
 * offsets differ from the 32-bit form after the first field. The constructor takes its size from
 * the fields and binds the struct to a buffer of that many bytes at its own pointer. Because
 * isPacked is always false, fields follow natural alignment, which can leave gaps before 64-bit
 * members.
 */
package com.telbevo.rms.structs;

public final class VLSLicenseInfo64 extends BaseStruct64 {
    /**
     * The leading size slot is 8 bytes here against 4 in the 32-bit form, so feature_name starts
     * at byte 8.
     */
    public final Signed64 structSz = new Signed64();
    public final UTF8String feature_name = new UTF8String(65);
    public final UTF8String version = new UTF8String(65);
    public final Signed32 lic_type = new Signed32();
    public final Signed32 trial_days_count = new Signed32();
    /**
     * birth_day and death_day are 64-bit, so values outside the 32-bit range fit.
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
    public final Signed64 hold_time = new Signed64();
    public final Signed32 meter_value = new Signed32();
    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String cl_lock_info = new UTF8String(201);
    public final Signed64 key_life_time = new Signed64();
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
    public final Signed64 conversion_time = new Signed64();
    public final UTF8String server_locking_info = new UTF8String(251);
    public final Signed32 capacity_flag = new Signed32();
    /**
     * Signed 64-bit here, where the 32-bit form uses unsigned 32, so it holds the full unsigned
     * 32-bit range without wrapping.
     */
    public final Signed64 capacity = new Signed64();
    public final Signed32 isCommuter = new Signed32();
    /**
     * The commuter, grace period and overdraft fields are all 64-bit in this layout, so this run
     * takes 56 bytes, against 28 in the 32-bit form.
     */
    public final Signed64 commuter_max_checkout_days = new Signed64();
    public final Signed64 grace_period_flag = new Signed64();
    public final Signed64 grace_period_calendar_days = new Signed64();
    public final Signed64 grace_period_elapsed_hours = new Signed64();
    public final Signed64 overdraft_flag = new Signed64();
    public final Signed64 overdraft_hours = new Signed64();
    public final Signed64 overdraft_users = new Signed64();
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
     * setSize runs before the buffer is taken because getByteBuffer is given size() as its length,
     * so the struct's byte size has to be settled first.
     */
    public VLSLicenseInfo64() {
        this.setSize(this.size());
        this.setByteBuffer(toPointer().getByteBuffer(0, size()), 0);
    }

    /**
     * Alignment applies on every platform, so a 64-bit field that follows an odd-length string is
     * placed on its aligned boundary instead of straight after the string.
     */
    public boolean isPacked() {
        return false;
    }

}
