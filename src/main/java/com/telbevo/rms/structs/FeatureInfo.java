/*
 * Describes one licensed feature as a fixed byte layout: every numeric member is a signed 64-bit
 * value, and text sits in fixed-width UTF-8 slots. The members cover license counts, reservations,
 * locking and sharing settings, capacity, grace, overdraft and trial figures. The constructor
 * sizes the struct and binds all members to a buffer over memory reached through toPointer(), so
 * values stored there are read straight through these fields. Packing depends on the platform, so
 * the same class yields different offsets on Windows and elsewhere.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * 63 eight-byte members plus 1520 text bytes make 2024 bytes when packed; any padding the
 * non-packed layout adds makes it larger.
 */
public final class FeatureInfo extends BaseStruct {

    /**
     * Declared ahead of every member, so Java's declaration-order field initialisation sets it
     * before any member below is created; until then isPacked() would see false.
     */
    boolean iswindow = Platform.isWindows();
    public final Signed64 structSz = new Signed64();

    public final UTF8String feature_name = new UTF8String(64);
    public final UTF8String version = new UTF8String(64);

    public final Signed64 lic_type = new Signed64();
    public final Signed64 trial_days_count = new Signed64();
    public final Signed64 birth_day = new Signed64();
    public final Signed64 death_day = new Signed64();
    public final Signed64 num_licenses = new Signed64();
    public final Signed64 total_resv = new Signed64();
    public final Signed64 lic_from_resv = new Signed64();
    public final Signed64 qlic_from_resv = new Signed64();
    public final Signed64 lic_from_free_pool = new Signed64();
    public final Signed64 qlic_from_free_pool = new Signed64();
    public final Signed64 is_node_locked = new Signed64();
    public final Signed64 concurrency = new Signed64();
    public final Signed64 sharing_crit = new Signed64();
    public final Signed64 locking_crit = new Signed64();
    public final Signed64 holding_crit = new Signed64();
    public final Signed64 num_subnets = new Signed64();

    /**
     * With packing, hold_time starts at byte 414 (8 + 64 + 64 + 16 × 8 + 150). Where eight-byte
     * members are aligned to multiples of eight, two pad bytes push it to 416, so every later
     * offset differs between platforms.
     */
    public final UTF8String site_license_info = new UTF8String(150);
    public final Signed64 hold_time = new Signed64();
    public final Signed64 meter_value = new Signed64();
    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String cl_lock_info = new UTF8String(200);
    public final Signed64 key_life_time = new Signed64();
    public final Signed64 sharing_limit = new Signed64();
    public final Signed64 soft_num_licenses = new Signed64();
    public final Signed64 is_standalone = new Signed64();
    public final Signed64 check_time_tamper = new Signed64();
    public final Signed64 is_additive = new Signed64();
    public final Signed64 isRedundant = new Signed64();
    public final Signed64 majority_rule = new Signed64();
    public final Signed64 num_servers = new Signed64();
    public final Signed64 isCommuter = new Signed64();
    public final Signed64 log_encrypt_level = new Signed64();
    public final Signed64 elan_key_flag = new Signed64();
    public final Signed64 conversion_time = new Signed64();
    public final Signed64 avg_queue_time = new Signed64();
    public final Signed64 queue_length = new Signed64();
    public final Signed64 tot_lic_reqd = new Signed64();
    public final Signed64 isELMEnabled = new Signed64();
    public final Signed64 commuted_keys = new Signed64();
    public final Signed64 commuter_keys_left = new Signed64();
    public final UTF8String server_locking_info = new UTF8String(250);
    public final Signed64 capacity_flag = new Signed64();
    public final Signed64 capacity = new Signed64();
    public final Signed64 total_resv_capacity = new Signed64();
    public final Signed64 in_use_capacity_from_reserved = new Signed64();
    public final Signed64 in_use_capacity_from_unreserved = new Signed64();
    public final Signed64 commuter_max_checkout_days = new Signed64();
    public final Signed64 grace_period_flag = new Signed64();
    public final Signed64 grace_period_calendar_days = new Signed64();
    public final Signed64 grace_period_elapsed_hours = new Signed64();
    public final Signed64 overdraft_flag = new Signed64();
    public final Signed64 overdraft_hours = new Signed64();
    public final Signed64 overdraft_users = new Signed64();
    public final Signed64 overdraft_users_in_use = new Signed64();
    public final Signed64 local_request_lockcrit_flag = new Signed64();
    public final Signed64 local_request_lockcrit_required = new Signed64();
    public final Signed64 local_request_lockcrit_float = new Signed64();
    public final Signed64 local_request_lockcrit_min_num = new Signed64();
    public final Signed64 isGraceLicense = new Signed64();
    public final Signed64 license_version = new Signed64();
    public final UTF8String plain_vendor_info = new UTF8String(396);
    public final Signed64 trial_elapsed_hours = new Signed64();
    public final Signed64 trial_execution_count = new Signed64();
    public final Signed64 trial_calendar_period_left = new Signed64();
    public final Signed64 trial_elapsed_period_left = new Signed64();
    public final Signed64 trial_executions_left = new Signed64();
    public final Signed64 trial_current_status = new Signed64();
    
    /**
     * Both calls use size(), so the buffer length always matches the layout that isPacked()
     * produced; reordering or resizing a member changes that size and every offset after it.
     */
    public FeatureInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    @Override
    public boolean isPacked() {
        // True only on Windows, taken from iswindow rather than queried again, so the choice is
        // fixed per instance when it is built.
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }
}
