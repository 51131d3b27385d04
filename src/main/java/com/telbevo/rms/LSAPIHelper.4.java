package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.FeatureInfo;
import com.telbevo.rms.structs.FeatureInfo32;
import com.telbevo.rms.structs.FeatureInfo64;
import com.telbevo.rms.structs.FeatureInfo80x;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.NativeLongByReference;

/**
 * LSAPIHelper
 * <p>
 * LSAPIHelper class has helper methods that call into the license core library,
 * among them
 * VLSdestroyHandleInClient
 * VLSgetFeatureInfoExt
 * VLSgetVersionFromHandle
 * VLSgetFeatureInfo
 * VLSgetFeatureFromHandle
 */
public final class LSAPIHelper {

	/** Handle to native library */
	private static InterfaceLSAPI lsapiInstance;
	/**
	 * Read once at class load; together with is64bit it picks the struct layout in
	 * VLSgetFeatureInfoExt.
	 */
	private static boolean iswindow = Platform.isWindows();
	/**
	 * The JVM's data model, not the OS, decides the layout. A 32-bit JVM on a 64-bit OS reports
	 * "32" here and uses FeatureInfo32.
	 */
	private static boolean is64bit = System.getProperty("sun.arch.data.model").indexOf("64") >= 0;

	/**
	 * Copies the 32-bit native layout into the caller's FeatureInfo field by field. A field added
	 * to the structs must be added here and in the FeatureInfo64 overload, or it silently stays
	 * unset in the caller's object.
	 */
	private static void CopyFeatureInfo(FeatureInfo FEATUREINFO, FeatureInfo32 featureInfo) {
		FEATUREINFO.structSz.set(featureInfo.structSz.get());
		FEATUREINFO.feature_name.set(featureInfo.feature_name.get());
		FEATUREINFO.version.set(featureInfo.version.get());
		FEATUREINFO.lic_type.set(featureInfo.lic_type.get());
		FEATUREINFO.trial_days_count.set(featureInfo.trial_days_count.get());
		FEATUREINFO.birth_day.set(featureInfo.birth_day.get());
		FEATUREINFO.death_day.set(featureInfo.death_day.get());
		FEATUREINFO.num_licenses.set(featureInfo.num_licenses.get());
		FEATUREINFO.total_resv.set(featureInfo.total_resv.get());
		FEATUREINFO.lic_from_resv.set(featureInfo.lic_from_resv.get());
		FEATUREINFO.qlic_from_resv.set(featureInfo.qlic_from_resv.get());
		FEATUREINFO.lic_from_free_pool.set(featureInfo.lic_from_free_pool.get());
		FEATUREINFO.qlic_from_free_pool.set(featureInfo.qlic_from_free_pool.get());
		FEATUREINFO.is_node_locked.set(featureInfo.is_node_locked.get());
		FEATUREINFO.concurrency.set(featureInfo.concurrency.get());
		FEATUREINFO.sharing_crit.set(featureInfo.sharing_crit.get());
		FEATUREINFO.locking_crit.set(featureInfo.locking_crit.get());
		FEATUREINFO.holding_crit.set(featureInfo.holding_crit.get());
		FEATUREINFO.num_subnets.set(featureInfo.num_subnets.get());
		FEATUREINFO.site_license_info.set(featureInfo.site_license_info.get());
		FEATUREINFO.hold_time.set(featureInfo.hold_time.get());
		FEATUREINFO.meter_value.set(featureInfo.meter_value.get());
		FEATUREINFO.vendor_info.set(featureInfo.vendor_info.get());
		FEATUREINFO.cl_lock_info.set(featureInfo.cl_lock_info.get());
		FEATUREINFO.key_life_time.set(featureInfo.key_life_time.get());
		FEATUREINFO.sharing_limit.set(featureInfo.sharing_limit.get());
		FEATUREINFO.soft_num_licenses.set(featureInfo.soft_num_licenses.get());
		FEATUREINFO.is_standalone.set(featureInfo.is_standalone.get());
		FEATUREINFO.check_time_tamper.set(featureInfo.check_time_tamper.get());
		FEATUREINFO.is_additive.set(featureInfo.is_additive.get());
		FEATUREINFO.isRedundant.set(featureInfo.isRedundant.get());
		FEATUREINFO.majority_rule.set(featureInfo.majority_rule.get());
		FEATUREINFO.num_servers.set(featureInfo.num_servers.get());
		FEATUREINFO.isCommuter.set(featureInfo.isCommuter.get());
		FEATUREINFO.log_encrypt_level.set(featureInfo.log_encrypt_level.get());
		FEATUREINFO.elan_key_flag.set(featureInfo.elan_key_flag.get());
		FEATUREINFO.conversion_time.set(featureInfo.conversion_time.get());
		FEATUREINFO.avg_queue_time.set(featureInfo.avg_queue_time.get());
		FEATUREINFO.queue_length.set(featureInfo.queue_length.get());
		FEATUREINFO.tot_lic_reqd.set(featureInfo.tot_lic_reqd.get());
		FEATUREINFO.isELMEnabled.set(featureInfo.isELMEnabled.get());
		FEATUREINFO.commuted_keys.set(featureInfo.commuted_keys.get());
		FEATUREINFO.commuter_keys_left.set(featureInfo.commuter_keys_left.get());
		FEATUREINFO.server_locking_info.set(featureInfo.server_locking_info.get());
		FEATUREINFO.capacity_flag.set(featureInfo.capacity_flag.get());
		FEATUREINFO.capacity.set(featureInfo.capacity.get());
		FEATUREINFO.total_resv_capacity.set(featureInfo.total_resv_capacity.get());
		FEATUREINFO.in_use_capacity_from_reserved.set(featureInfo.in_use_capacity_from_reserved.get());
		FEATUREINFO.in_use_capacity_from_unreserved.set(featureInfo.in_use_capacity_from_unreserved.get());
		FEATUREINFO.commuter_max_checkout_days.set(featureInfo.commuter_max_checkout_days.get());
		FEATUREINFO.grace_period_flag.set(featureInfo.grace_period_flag.get());
		FEATUREINFO.grace_period_calendar_days.set(featureInfo.grace_period_calendar_days.get());
		FEATUREINFO.grace_period_elapsed_hours.set(featureInfo.grace_period_elapsed_hours.get());
		FEATUREINFO.overdraft_flag.set(featureInfo.overdraft_flag.get());
		FEATUREINFO.overdraft_hours.set(featureInfo.overdraft_hours.get());
		FEATUREINFO.overdraft_users.set(featureInfo.overdraft_users.get());
		FEATUREINFO.overdraft_users_in_use.set(featureInfo.overdraft_users_in_use.get());
		FEATUREINFO.local_request_lockcrit_flag.set(featureInfo.local_request_lockcrit_flag.get());
		FEATUREINFO.local_request_lockcrit_required.set(featureInfo.local_request_lockcrit_required.get());
		FEATUREINFO.local_request_lockcrit_float.set(featureInfo.local_request_lockcrit_float.get());
		FEATUREINFO.local_request_lockcrit_min_num.set(featureInfo.local_request_lockcrit_min_num.get());
		FEATUREINFO.isGraceLicense.set(featureInfo.isGraceLicense.get());
		FEATUREINFO.license_version.set(featureInfo.license_version.get());
		FEATUREINFO.plain_vendor_info.set(featureInfo.plain_vendor_info.get());
		FEATUREINFO.trial_elapsed_hours.set(featureInfo.trial_elapsed_hours.get());
		FEATUREINFO.trial_execution_count.set(featureInfo.trial_execution_count.get());
		FEATUREINFO.trial_calendar_period_left.set(featureInfo.trial_calendar_period_left.get());
		FEATUREINFO.trial_elapsed_period_left.set(featureInfo.trial_elapsed_period_left.get());
		FEATUREINFO.trial_executions_left.set(featureInfo.trial_executions_left.get());
		FEATUREINFO.trial_current_status.set(featureInfo.trial_current_status.get());
	}

	/**
	 * Same copy as the FeatureInfo32 overload, but from the 64-bit non-Windows layout. The two
	 * field lists must stay in step.
	 */
	private static void CopyFeatureInfo(FeatureInfo FEATUREINFO, FeatureInfo64 featureInfo) {
		FEATUREINFO.structSz.set(featureInfo.structSz.get());
		FEATUREINFO.feature_name.set(featureInfo.feature_name.get());
		FEATUREINFO.version.set(featureInfo.version.get());
		FEATUREINFO.lic_type.set(featureInfo.lic_type.get());
		FEATUREINFO.trial_days_count.set(featureInfo.trial_days_count.get());
		FEATUREINFO.birth_day.set(featureInfo.birth_day.get());
		FEATUREINFO.death_day.set(featureInfo.death_day.get());
		FEATUREINFO.num_licenses.set(featureInfo.num_licenses.get());
		FEATUREINFO.total_resv.set(featureInfo.total_resv.get());
		FEATUREINFO.lic_from_resv.set(featureInfo.lic_from_resv.get());
		FEATUREINFO.qlic_from_resv.set(featureInfo.qlic_from_resv.get());
		FEATUREINFO.lic_from_free_pool.set(featureInfo.lic_from_free_pool.get());
		FEATUREINFO.qlic_from_free_pool.set(featureInfo.qlic_from_free_pool.get());
		FEATUREINFO.is_node_locked.set(featureInfo.is_node_locked.get());
		FEATUREINFO.concurrency.set(featureInfo.concurrency.get());
		FEATUREINFO.sharing_crit.set(featureInfo.sharing_crit.get());
		FEATUREINFO.locking_crit.set(featureInfo.locking_crit.get());
		FEATUREINFO.holding_crit.set(featureInfo.holding_crit.get());
		FEATUREINFO.num_subnets.set(featureInfo.num_subnets.get());
		FEATUREINFO.site_license_info.set(featureInfo.site_license_info.get());
		FEATUREINFO.hold_time.set(featureInfo.hold_time.get());
		FEATUREINFO.meter_value.set(featureInfo.meter_value.get());
		FEATUREINFO.vendor_info.set(featureInfo.vendor_info.get());
		FEATUREINFO.cl_lock_info.set(featureInfo.cl_lock_info.get());
		FEATUREINFO.key_life_time.set(featureInfo.key_life_time.get());
		FEATUREINFO.sharing_limit.set(featureInfo.sharing_limit.get());
		FEATUREINFO.soft_num_licenses.set(featureInfo.soft_num_licenses.get());
		FEATUREINFO.is_standalone.set(featureInfo.is_standalone.get());
		FEATUREINFO.check_time_tamper.set(featureInfo.check_time_tamper.get());
		FEATUREINFO.is_additive.set(featureInfo.is_additive.get());
		FEATUREINFO.isRedundant.set(featureInfo.isRedundant.get());
		FEATUREINFO.majority_rule.set(featureInfo.majority_rule.get());
		FEATUREINFO.num_servers.set(featureInfo.num_servers.get());
		FEATUREINFO.isCommuter.set(featureInfo.isCommuter.get());
		FEATUREINFO.log_encrypt_level.set(featureInfo.log_encrypt_level.get());
		FEATUREINFO.elan_key_flag.set(featureInfo.elan_key_flag.get());
		FEATUREINFO.conversion_time.set(featureInfo.conversion_time.get());
		FEATUREINFO.avg_queue_time.set(featureInfo.avg_queue_time.get());
		FEATUREINFO.queue_length.set(featureInfo.queue_length.get());
		FEATUREINFO.tot_lic_reqd.set(featureInfo.tot_lic_reqd.get());
		FEATUREINFO.isELMEnabled.set(featureInfo.isELMEnabled.get());
		FEATUREINFO.commuted_keys.set(featureInfo.commuted_keys.get());
		FEATUREINFO.commuter_keys_left.set(featureInfo.commuter_keys_left.get());
		FEATUREINFO.server_locking_info.set(featureInfo.server_locking_info.get());
		FEATUREINFO.capacity_flag.set(featureInfo.capacity_flag.get());
		FEATUREINFO.capacity.set(featureInfo.capacity.get());
		FEATUREINFO.total_resv_capacity.set(featureInfo.total_resv_capacity.get());
		FEATUREINFO.in_use_capacity_from_reserved.set(featureInfo.in_use_capacity_from_reserved.get());
		FEATUREINFO.in_use_capacity_from_unreserved.set(featureInfo.in_use_capacity_from_unreserved.get());
		FEATUREINFO.commuter_max_checkout_days.set(featureInfo.commuter_max_checkout_days.get());
		FEATUREINFO.grace_period_flag.set(featureInfo.grace_period_flag.get());
		FEATUREINFO.grace_period_calendar_days.set(featureInfo.grace_period_calendar_days.get());
		FEATUREINFO.grace_period_elapsed_hours.set(featureInfo.grace_period_elapsed_hours.get());
		FEATUREINFO.overdraft_flag.set(featureInfo.overdraft_flag.get());
		FEATUREINFO.overdraft_hours.set(featureInfo.overdraft_hours.get());
		FEATUREINFO.overdraft_users.set(featureInfo.overdraft_users.get());
		FEATUREINFO.overdraft_users_in_use.set(featureInfo.overdraft_users_in_use.get());
		FEATUREINFO.local_request_lockcrit_flag.set(featureInfo.local_request_lockcrit_flag.get());
		FEATUREINFO.local_request_lockcrit_required.set(featureInfo.local_request_lockcrit_required.get());
		FEATUREINFO.local_request_lockcrit_float.set(featureInfo.local_request_lockcrit_float.get());
		FEATUREINFO.local_request_lockcrit_min_num.set(featureInfo.local_request_lockcrit_min_num.get());
		FEATUREINFO.isGraceLicense.set(featureInfo.isGraceLicense.get());
		FEATUREINFO.license_version.set(featureInfo.license_version.get());
		FEATUREINFO.plain_vendor_info.set(featureInfo.plain_vendor_info.get());
		FEATUREINFO.trial_elapsed_hours.set(featureInfo.trial_elapsed_hours.get());
		FEATUREINFO.trial_execution_count.set(featureInfo.trial_execution_count.get());
		FEATUREINFO.trial_calendar_period_left.set(featureInfo.trial_calendar_period_left.get());
		FEATUREINFO.trial_elapsed_period_left.set(featureInfo.trial_elapsed_period_left.get());
		FEATUREINFO.trial_executions_left.set(featureInfo.trial_executions_left.get());
		FEATUREINFO.trial_current_status.set(featureInfo.trial_current_status.get());
	}

	/**
	 * Fills feature_info through a temporary struct of the native layout and copies it back, so
	 * the caller's FeatureInfo never reaches native code directly. Returns 0 on success; any
	 * nonzero status is thrown as a LicenseEnforcementException instead of returned.
	 */
	public static int VLSgetFeatureInfoExt(String feature_name, String version, Int32Buffer capacity,
			int index, Object unused1, Object unused2, FeatureInfo feature_info)
			throws LicenseEnforcementException {

		// unused1 and unused2 are ignored; the native call always gets null pointers for them
		if (lsapiInstance == null) {
			// Status 0 here marks "library not loaded", since the native call never ran.
			throw new LicenseEnforcementException(0
					, "License Core Library is not initialized:VLSgetFeatureInfoExt");
		}
		if (feature_info == null)
		{
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with null value for parameter feature_info"
							+ System.getProperty("line.separator") + ":VLSgetFeatureInfoExt");
		}

		int status = 0;
		try {
			// capacity is in-out: its value is sent to the native call and the result is written
			// back only on success.
			NativeLongByReference cap = new NativeLongByReference();
			if (capacity != null) {
				cap.setValue(new NativeLong(capacity.get()));
			} else {
				// A null capacity becomes a null pointer to the native call instead of a pointer
				// to zero.
				cap = null;
			}

			// the native struct layout differs on 64-bit non-Windows platforms
			if (iswindow == false && is64bit == true)
			{
				FeatureInfo64 finfo = new FeatureInfo64();
				// The native side reads structSz to tell which struct layout it was handed, so it
				// must be set to this struct's own size before the call.
				finfo.structSz.set(finfo.size());

				status = lsapiInstance.VLSgetFeatureInfoExt(feature_name, version,
						cap, index, Pointer.NULL, Pointer.NULL,
						finfo.toPointer());

				// The copy runs even when status is nonzero, so the caller's struct may be
				// overwritten before the exception is thrown.
				CopyFeatureInfo(feature_info, finfo);
			}
			else
			{
				FeatureInfo32 finfo = new FeatureInfo32();
				finfo.structSz.set(finfo.size());

				status = lsapiInstance.VLSgetFeatureInfoExt(feature_name, version,
						cap, index, Pointer.NULL, Pointer.NULL,
						finfo.toPointer());

				CopyFeatureInfo(feature_info, finfo);
			}
			// Copy to user
			if (status == 0 && capacity != null) {
				// The NativeLong is narrowed to int. A native long wider than 32 bits keeps only
				// its low 32 bits.
				capacity.set(cap.getValue().intValue());
			}

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			// Every exception raised inside the try, including the LicenseEnforcementException
			// thrown just above for a nonzero status, is caught here and rethrown with the method
			// name appended. So the caller sees the native status with the error text plus the
			// suffix. If the failure happens before the native call returns, the status is still
			// 0.
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureInfoExt");
		}
		return status;
	}

	/**
	 * Unlike VLSgetFeatureInfoExt, the caller's FeatureInfo80x is handed to native code directly.
	 * Any size or version field the native side expects must already be set by the caller.
	 */
	public static int VLSgetFeatureInfo80x(String feature_name, String version, int index,
			Object unused1, FeatureInfo80x feature_info)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSgetFeatureInfo80x");
		}
		if (feature_info == null) {
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with null value for parameter feature_info"
							+ System.getProperty("line.separator") + ":VLSgetFeatureInfo80x");
		}
		int status = 0;
		try {
			// unused1 is ignored; a null pointer is always passed in its place.
			status = lsapiInstance.VLSgetFeatureInfo(feature_name, version, index, Pointer.NULL,
					feature_info.toPointer());

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureInfo80x");
		}
		return status;
	}

	/**
	 * Same in-out capacity handling as VLSgetFeatureInfoExt, but without the layout switch: the
	 * caller's FeatureInfo80x pointer is passed straight through on every platform.
	 */
	public static int VLSgetFeatureInfoExt80x(String feature_name, String version,
			Int32Buffer capacity, int index, Object unused1, Object unused2,
			FeatureInfo80x feature_info) throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSgetFeatureInfoExt80x");
		}
		if (feature_info == null) {
			throw new LicenseEnforcementException(
					 -1
					, "Error[-1]: API called with null value for parameter feature_info"
							+ System.getProperty("line.separator") + ":VLSgetFeatureInfoExt80x");
		}
		int status = 0;
		try {
			NativeLongByReference cap = new NativeLongByReference();
			if (capacity != null) {
				cap.setValue(new NativeLong(capacity.get()));
			} else {
				// Null capacity is sent as a null pointer, and nothing is written back.
				cap = null;
			}

			status = lsapiInstance.VLSgetFeatureInfoExt(feature_name, version,
					cap, index, Pointer.NULL, Pointer.NULL,
					feature_info.toPointer());

			// Copy to user
			if (status == 0 && capacity != null) {
				// Written back only on success; truncated to int as in VLSgetFeatureInfoExt.
				capacity.set(cap.getValue().intValue());
			}
			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureInfoExt80x");
		}
		return status;
	}
	/**
	 * Releases the client-side state for the handle. The handle value is read from lshandle and
	 * passed by value; lshandle itself is left unchanged here.
	 */
	public static int VLSdestroyHandleInClient(Handle32 lshandle) throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSdestroyHandleInClient");
		}
		if (lshandle == null) {
			throw new LicenseEnforcementException(-1
					, "Error[-1]: API called with null value for parameter lshandle" + 
					  System.getProperty("line.separator") + ":VLSdestroyHandleInClient");
		}
		int status = 0;
		try {
			status = lsapiInstance.VLSdestroyHandleInClient(lshandle.handle.get());
			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdestroyHandleInClient");
		}
		return status;
	}

	/**
	 * Writes the feature name for the handle into Buffer. BufferSize is passed through unchanged,
	 * so it must not exceed the memory behind Buffer, since native code writes up to that many
	 * bytes.
	 */
	public static int VLSgetFeatureFromHandle(Handle32 lshandle, NativeStringBuffer Buffer, int BufferSize)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0
					, "License Core Library is not initialized:VLSgetFeatureFromHandle");
		}
		if (lshandle == null) {
			throw new LicenseEnforcementException(-1
				, "Error[-1]: API called with null value for parameter lshandle"
					+ System.getProperty("line.separator") + ":VLSgetFeatureFromHandle");
		}
		if (Buffer == null) {
			throw new LicenseEnforcementException(-1
				, "Error[-1]: API called with null value for parameter Buffer"
					+ System.getProperty("line.separator") + ":VLSgetFeatureFromHandle");
		}

		int status = 0;
		try {
			// The handle is passed by value, and the buffer as a raw pointer to its native memory.
			status = lsapiInstance.VLSgetFeatureFromHandle(lshandle.handle.get(), Buffer.toPointer(),
					BufferSize);

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureFromHandle");
		}
		return status;
	}

	/**
	 * Writes the version string for the handle into Buffer. The same BufferSize rule as
	 * VLSgetFeatureFromHandle applies.
	 */
	public static int VLSgetVersionFromHandle(Handle32 lshandle, NativeStringBuffer Buffer, int BufferSize)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSgetVersionFromHandle");
		}
		if (lshandle == null) {
			throw new LicenseEnforcementException(
					 -1
					, "Error[-1]: API called with null value for parameter lshandle"
							+ System.getProperty("line.separator") + ":VLSgetVersionFromHandle");
		}
		if (Buffer == null) {
			throw new LicenseEnforcementException(-1
				, "Error[-1]: API called with null value for parameter Buffer"
					+ System.getProperty("line.separator") + ":VLSgetVersionFromHandle");
		}

		int status = 0;
		try {
			// The text is available to the caller only through Buffer; the return value is just
			// the status, which is always 0 when no exception is thrown.
			status = lsapiInstance.VLSgetVersionFromHandle(lshandle.handle.get(), Buffer.toPointer(),
					BufferSize);
			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetVersionFromHandle");
		}
		return status;
	}
}
