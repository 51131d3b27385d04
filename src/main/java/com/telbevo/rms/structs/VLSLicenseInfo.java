/*
 * Holds every license field as a Signed64 or a fixed-size string, whatever the source layout's
 * field width. VLSgetLicenseInfo and VLSgetLicenseInfoExt copy the values in by member name, so
 * adding, renaming or resizing a member here has to be matched in the three source layouts. The
 * constructor backs the struct with its own memory, and isPacked chooses between packed and
 * aligned layout by platform.
 */
package com.telbevo.rms.structs;

import com.sun.jna.Platform;

/**
 * The caller's layout-neutral copy of a license record, with every integer widened to Signed64.
 * VLSgetLicenseInfo and VLSgetLicenseInfoExt fill it field by field from VLSLicenseInfo32,
 * VLSLicenseInfo64 or VLSLicenseInfo64W, so its member names must match theirs.
 */
public final class VLSLicenseInfo extends BaseStruct {

    /**
     * Declared ahead of the members, unlike its neighbours, so its value is set by the time
     * isPacked is consulted during layout; moving it below them would make isPacked read false.
     */
    boolean iswindow = Platform.isWindows();
    public final Signed64 structSz = new Signed64();
    /**
     * The string lengths here, 65, 151, 201, 251, 396, 18 and 257, must stay equal to the lengths
     * of the same-named strings in the source layouts.
     */
    public final UTF8String feature_name = new UTF8String(65);
    public final UTF8String version = new UTF8String(65);
    public final Signed64 lic_type = new Signed64();
    public final Signed64 trial_days_count = new Signed64();
    public final Signed64 birth_day = new Signed64();
    public final Signed64 death_day = new Signed64();
    public final Signed64 num_licenses = new Signed64();
    public final Signed64 is_node_locked = new Signed64();
    public final Signed64 concurrency = new Signed64();
    public final Signed64 sharing_crit = new Signed64();
    public final Signed64 locking_crit = new Signed64();
    public final Signed64 holding_crit = new Signed64();
    public final Signed64 num_subnets = new Signed64();
    public final UTF8String site_license_info = new UTF8String(151);
    public final Signed64 hold_time = new Signed64();
    public final Signed64 meter_value = new Signed64();
    public final UTF8String vendor_info = new UTF8String(396);
    public final UTF8String cl_lock_info = new UTF8String(201);
    public final Signed64 key_life_time = new Signed64();
    public final Signed64 sharing_limit = new Signed64();
    public final Signed64 soft_num_licenses = new Signed64();
    public final Signed64 is_standalone = new Signed64();
    public final Signed64 check_time_tamper = new Signed64();
    public final Signed64 is_additive = new Signed64();
    public final Signed64 num_servers = new Signed64();
    public final Signed64 isRedundant = new Signed64();
    public final Signed64 majority_rule = new Signed64();
    public final Signed64 log_encrypt_level = new Signed64();
    public final Signed64 elan_key_flag = new Signed64();
    public final Signed64 conversion_time = new Signed64();
    public final UTF8String server_locking_info = new UTF8String(251);
    public final Signed64 capacity_flag = new Signed64();
    public final Signed64 capacity = new Signed64();
    public final Signed64 isCommuter = new Signed64();
    public final Signed64 commuter_max_checkout_days = new Signed64();
    public final Signed64 grace_period_flag = new Signed64();
    public final Signed64 grace_period_calendar_days = new Signed64();
    public final Signed64 grace_period_elapsed_hours = new Signed64();
    public final Signed64 overdraft_flag = new Signed64();
    public final Signed64 overdraft_hours = new Signed64();
    public final Signed64 overdraft_users = new Signed64();
    public final Signed64 local_request_lockcrit_flag = new Signed64();
    public final Signed64 local_request_lockcrit_required = new Signed64();
    public final Signed64 local_request_lockcrit_float = new Signed64();
    public final Signed64 local_request_lockcrit_min_num = new Signed64();
    public final Signed64 license_version = new Signed64();
    /**
     * Has the same length as vendor_info.
     */
    public final UTF8String plain_vendor_info = new UTF8String(396);
    public final Signed64 trial_elapsed_hours = new Signed64();
    public final Signed64 trial_execution_count = new Signed64();
    public final Signed64 trial_calendar_period_left = new Signed64();
    public final Signed64 trial_elapsed_period_left = new Signed64();
    public final Signed64 trial_executions_left = new Signed64();
    public final Signed64 trial_current_status = new Signed64();
    public final UTF8String license_hash = new UTF8String(18);
    public final UTF8String license_storage = new UTF8String(257);
    public final Signed64 license_state = new Signed64();
    public final Signed64 license_precedence = new Signed64();

    /**
     * size() covers all members, including any alignment padding on platforms other than Windows,
     * and the struct then gets a buffer of exactly that size.
     */
    public VLSLicenseInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }

    /**
     * When this returns true, members sit back to back; otherwise each one is aligned to its
     * width. For example, lic_type follows 8 + 65 + 65 bytes, so it starts at offset 138 when
     * packed and at 144 when aligned.
     */
    @Override
    public boolean isPacked() {
        if (iswindow) {
            return true;
        } else {
            return false;
        }
    }
}
