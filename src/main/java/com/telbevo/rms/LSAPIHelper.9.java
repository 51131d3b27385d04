package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.VLSLicenseInfo;
import com.telbevo.rms.structs.VLSLicenseInfo32;
import com.telbevo.rms.structs.VLSLicenseInfo64;
import com.telbevo.rms.structs.VLSLicenseInfo64W;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.ptr.NativeLongByReference;

public final class LSAPIHelper
{	
	private static InterfaceLSAPI lsapiInstance=null;
	private static boolean        iswindow = Platform.isWindows();
	/**
	 * True when the JVM reports a 64-bit data model, for example "64". This choice, not the OS
	 * word size, picks which native struct layout is used below.
	 */
	private static boolean        is64bit  = (System.getProperty("sun.arch.data.model").indexOf("64") >= 0)?true:false; 
	
	public static int VLSgetLicenseInfo(String feature_name, String version, int feature_index,
            NativeStringBuffer license_hash, int license_hash_len, int license_index,
            VLSLicenseInfo license_info) throws com.telbevo.rms.exception.LicenseEnforcementException
	{
		// The check comes before any native call, so nothing is sent to the library until
		// lsapiInstance has been set. The status reported in this case is 0.
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized"+":VLSgetLicenseInfo");
		// license_info is the only output of this call, so a null value is rejected with status -1
		// before the library is touched.
		if (license_info == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_info"+System.getProperty("line.separator")+":VLSgetLicenseInfo");		
			
		int status = 0;
		
		try
		{
			// Three native layouts exist: 64-bit Windows, 64-bit other platforms, and 32-bit. Each
			// one is filled natively and then copied into the caller's layout-neutral
			// VLSLicenseInfo.
			if(is64bit)
			{
				if(iswindow)
				{
					VLSLicenseInfo64W info = new VLSLicenseInfo64W();
					// structSz is set to the byte size of this Java-side struct before the call.
					// This tells the native side how large the buffer behind info.toPointer() is.
					info.structSz.set(info.size());
					// A null license_hash is passed through as a native null. Otherwise the buffer
					// text is sent in upper case, so a hash given in lower case is looked up the
					// same way.
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					// The copy runs whatever the status is, so license_info is overwritten even
					// when the call fails and an exception follows.
					CopyLicenseInfo(license_info, info);
				}
				else
				{
					VLSLicenseInfo64 info = new VLSLicenseInfo64();
					// This does the same sizing as the Windows branch, for the non-Windows 64-bit
					// layout.
					info.structSz.set(info.size());
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					CopyLicenseInfo(license_info, info);
				}
			}
			else
			{
				VLSLicenseInfo32 info = new VLSLicenseInfo32();
				// This does the same sizing for the 32-bit layout.
				info.structSz.set(info.size());
				if (license_hash == null)
					status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, null, license_hash_len, license_index, info.toPointer());
				else
					status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
				CopyLicenseInfo(license_info, info);
			}
			
			// Every nonzero native status becomes an exception. The return value below is
			// therefore 0 whenever the method returns normally.
			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		}
		catch (Exception e)
		{
			// This also catches the exception thrown just above. That exception is rethrown with
			// the same status and ":VLSgetLicenseInfo" added to its message. Runtime errors such
			// as a null license_hash.buffer are wrapped here too, using whatever status was set
			// before they occurred.
			throw new LicenseEnforcementException(status, e.getMessage()+":VLSgetLicenseInfo");
		}
		
		return status;
	}

	/**
	 * This copies every field from the 32-bit native layout into the caller's struct, one field at
	 * a time. structSz is copied too, so after the call it holds the native struct size and not
	 * the size of LICENSEINFO. A field added to the structs has to be added to all three
	 * overloads.
	 */
	private static void CopyLicenseInfo(VLSLicenseInfo LICENSEINFO, VLSLicenseInfo32 licenseInfo)
	{
		LICENSEINFO.structSz.set(licenseInfo.structSz.get());
		LICENSEINFO.feature_name.set(licenseInfo.feature_name.get());
		LICENSEINFO.version.set(licenseInfo.version.get());
		LICENSEINFO.lic_type.set(licenseInfo.lic_type.get());
		LICENSEINFO.trial_days_count.set(licenseInfo.trial_days_count.get());
		LICENSEINFO.birth_day.set(licenseInfo.birth_day.get());
		LICENSEINFO.death_day.set(licenseInfo.death_day.get());
		LICENSEINFO.num_licenses.set(licenseInfo.num_licenses.get());
		LICENSEINFO.is_node_locked.set(licenseInfo.is_node_locked.get());
		LICENSEINFO.concurrency.set(licenseInfo.concurrency.get());
		LICENSEINFO.sharing_crit.set(licenseInfo.sharing_crit.get());
		LICENSEINFO.locking_crit.set(licenseInfo.locking_crit.get());
		LICENSEINFO.holding_crit.set(licenseInfo.holding_crit.get());
		LICENSEINFO.num_subnets.set(licenseInfo.num_subnets.get());
		LICENSEINFO.site_license_info.set(licenseInfo.site_license_info.get());
		LICENSEINFO.hold_time.set(licenseInfo.hold_time.get());
		LICENSEINFO.meter_value.set(licenseInfo.meter_value.get());
		LICENSEINFO.vendor_info.set(licenseInfo.vendor_info.get());
		LICENSEINFO.cl_lock_info.set(licenseInfo.cl_lock_info.get());
		LICENSEINFO.key_life_time.set(licenseInfo.key_life_time.get());
		LICENSEINFO.sharing_limit.set(licenseInfo.sharing_limit.get());
		LICENSEINFO.soft_num_licenses.set(licenseInfo.soft_num_licenses.get());
		LICENSEINFO.is_standalone.set(licenseInfo.is_standalone.get());
		LICENSEINFO.check_time_tamper.set(licenseInfo.check_time_tamper.get());
		LICENSEINFO.is_additive.set(licenseInfo.is_additive.get());
		LICENSEINFO.num_servers.set(licenseInfo.num_servers.get());
		LICENSEINFO.isRedundant.set(licenseInfo.isRedundant.get());
		LICENSEINFO.majority_rule.set(licenseInfo.majority_rule.get());
		LICENSEINFO.log_encrypt_level.set(licenseInfo.log_encrypt_level.get());
		LICENSEINFO.elan_key_flag.set(licenseInfo.elan_key_flag.get());
		LICENSEINFO.conversion_time.set(licenseInfo.conversion_time.get());
		LICENSEINFO.server_locking_info.set(licenseInfo.server_locking_info.get());
		LICENSEINFO.capacity_flag.set(licenseInfo.capacity_flag.get());
		LICENSEINFO.capacity.set(licenseInfo.capacity.get());
		LICENSEINFO.isCommuter.set(licenseInfo.isCommuter.get());
		LICENSEINFO.commuter_max_checkout_days.set(licenseInfo.commuter_max_checkout_days.get());
		LICENSEINFO.grace_period_flag.set(licenseInfo.grace_period_flag.get());
		LICENSEINFO.grace_period_calendar_days.set(licenseInfo.grace_period_calendar_days.get());
		LICENSEINFO.grace_period_elapsed_hours.set(licenseInfo.grace_period_elapsed_hours.get());
		LICENSEINFO.overdraft_flag.set(licenseInfo.overdraft_flag.get());
		LICENSEINFO.overdraft_hours.set(licenseInfo.overdraft_hours.get());
		LICENSEINFO.overdraft_users.set(licenseInfo.overdraft_users.get());
		LICENSEINFO.local_request_lockcrit_flag.set(licenseInfo.local_request_lockcrit_flag.get());
		LICENSEINFO.local_request_lockcrit_required.set(licenseInfo.local_request_lockcrit_required.get());
		LICENSEINFO.local_request_lockcrit_float.set(licenseInfo.local_request_lockcrit_float.get());
		LICENSEINFO.local_request_lockcrit_min_num.set(licenseInfo.local_request_lockcrit_min_num.get());
		LICENSEINFO.license_version.set(licenseInfo.license_version.get());
		LICENSEINFO.plain_vendor_info.set(licenseInfo.plain_vendor_info.get());
		LICENSEINFO.trial_elapsed_hours.set(licenseInfo.trial_elapsed_hours.get());
		LICENSEINFO.trial_execution_count.set(licenseInfo.trial_execution_count.get());
		LICENSEINFO.trial_calendar_period_left.set(licenseInfo.trial_calendar_period_left.get());
		LICENSEINFO.trial_elapsed_period_left.set(licenseInfo.trial_elapsed_period_left.get());
		LICENSEINFO.trial_executions_left.set(licenseInfo.trial_executions_left.get());
		LICENSEINFO.trial_current_status.set(licenseInfo.trial_current_status.get());
		LICENSEINFO.license_hash.set(licenseInfo.license_hash.get());
		LICENSEINFO.license_storage.set(licenseInfo.license_storage.get());
		LICENSEINFO.license_state.set(licenseInfo.license_state.get());
		LICENSEINFO.license_precedence.set(licenseInfo.license_precedence.get());
	}

	/**
	 * This is the same field-by-field copy for the 64-bit Windows layout. Its field list matches
	 * the other two overloads.
	 */
	private static void CopyLicenseInfo(VLSLicenseInfo LICENSEINFO, VLSLicenseInfo64W licenseInfo)
	{		
		LICENSEINFO.structSz.set(licenseInfo.structSz.get());
		LICENSEINFO.feature_name.set(licenseInfo.feature_name.get());
		LICENSEINFO.version.set(licenseInfo.version.get());
		LICENSEINFO.lic_type.set(licenseInfo.lic_type.get());
		LICENSEINFO.trial_days_count.set(licenseInfo.trial_days_count.get());
		LICENSEINFO.birth_day.set(licenseInfo.birth_day.get());
		LICENSEINFO.death_day.set(licenseInfo.death_day.get());
		LICENSEINFO.num_licenses.set(licenseInfo.num_licenses.get());
		LICENSEINFO.is_node_locked.set(licenseInfo.is_node_locked.get());
		LICENSEINFO.concurrency.set(licenseInfo.concurrency.get());
		LICENSEINFO.sharing_crit.set(licenseInfo.sharing_crit.get());
		LICENSEINFO.locking_crit.set(licenseInfo.locking_crit.get());
		LICENSEINFO.holding_crit.set(licenseInfo.holding_crit.get());
		LICENSEINFO.num_subnets.set(licenseInfo.num_subnets.get());
		LICENSEINFO.site_license_info.set(licenseInfo.site_license_info.get());
		LICENSEINFO.hold_time.set(licenseInfo.hold_time.get());
		LICENSEINFO.meter_value.set(licenseInfo.meter_value.get());
		LICENSEINFO.vendor_info.set(licenseInfo.vendor_info.get());
		LICENSEINFO.cl_lock_info.set(licenseInfo.cl_lock_info.get());
		LICENSEINFO.key_life_time.set(licenseInfo.key_life_time.get());
		LICENSEINFO.sharing_limit.set(licenseInfo.sharing_limit.get());
		LICENSEINFO.soft_num_licenses.set(licenseInfo.soft_num_licenses.get());
		LICENSEINFO.is_standalone.set(licenseInfo.is_standalone.get());
		LICENSEINFO.check_time_tamper.set(licenseInfo.check_time_tamper.get());
		LICENSEINFO.is_additive.set(licenseInfo.is_additive.get());
		LICENSEINFO.num_servers.set(licenseInfo.num_servers.get());
		LICENSEINFO.isRedundant.set(licenseInfo.isRedundant.get());
		LICENSEINFO.majority_rule.set(licenseInfo.majority_rule.get());
		LICENSEINFO.log_encrypt_level.set(licenseInfo.log_encrypt_level.get());
		LICENSEINFO.elan_key_flag.set(licenseInfo.elan_key_flag.get());
		LICENSEINFO.conversion_time.set(licenseInfo.conversion_time.get());
		LICENSEINFO.server_locking_info.set(licenseInfo.server_locking_info.get());
		LICENSEINFO.capacity_flag.set(licenseInfo.capacity_flag.get());
		LICENSEINFO.capacity.set(licenseInfo.capacity.get());
		LICENSEINFO.isCommuter.set(licenseInfo.isCommuter.get());
		LICENSEINFO.commuter_max_checkout_days.set(licenseInfo.commuter_max_checkout_days.get());
		LICENSEINFO.grace_period_flag.set(licenseInfo.grace_period_flag.get());
		LICENSEINFO.grace_period_calendar_days.set(licenseInfo.grace_period_calendar_days.get());
		LICENSEINFO.grace_period_elapsed_hours.set(licenseInfo.grace_period_elapsed_hours.get());
		LICENSEINFO.overdraft_flag.set(licenseInfo.overdraft_flag.get());
		LICENSEINFO.overdraft_hours.set(licenseInfo.overdraft_hours.get());
		LICENSEINFO.overdraft_users.set(licenseInfo.overdraft_users.get());
		LICENSEINFO.local_request_lockcrit_flag.set(licenseInfo.local_request_lockcrit_flag.get());
		LICENSEINFO.local_request_lockcrit_required.set(licenseInfo.local_request_lockcrit_required.get());
		LICENSEINFO.local_request_lockcrit_float.set(licenseInfo.local_request_lockcrit_float.get());
		LICENSEINFO.local_request_lockcrit_min_num.set(licenseInfo.local_request_lockcrit_min_num.get());
		LICENSEINFO.license_version.set(licenseInfo.license_version.get());
		LICENSEINFO.plain_vendor_info.set(licenseInfo.plain_vendor_info.get());
		LICENSEINFO.trial_elapsed_hours.set(licenseInfo.trial_elapsed_hours.get());
		LICENSEINFO.trial_execution_count.set(licenseInfo.trial_execution_count.get());
		LICENSEINFO.trial_calendar_period_left.set(licenseInfo.trial_calendar_period_left.get());
		LICENSEINFO.trial_elapsed_period_left.set(licenseInfo.trial_elapsed_period_left.get());
		LICENSEINFO.trial_executions_left.set(licenseInfo.trial_executions_left.get());
		LICENSEINFO.trial_current_status.set(licenseInfo.trial_current_status.get());
		LICENSEINFO.license_hash.set(licenseInfo.license_hash.get());
		LICENSEINFO.license_storage.set(licenseInfo.license_storage.get());
		LICENSEINFO.license_state.set(licenseInfo.license_state.get());
		LICENSEINFO.license_precedence.set(licenseInfo.license_precedence.get());
	}

	/**
	 * This is the same field-by-field copy for the 64-bit non-Windows layout. Its field list
	 * matches the other two overloads.
	 */
	private static void CopyLicenseInfo(VLSLicenseInfo LICENSEINFO, VLSLicenseInfo64 licenseInfo)
	{		
		LICENSEINFO.structSz.set(licenseInfo.structSz.get());
		LICENSEINFO.feature_name.set(licenseInfo.feature_name.get());
		LICENSEINFO.version.set(licenseInfo.version.get());
		LICENSEINFO.lic_type.set(licenseInfo.lic_type.get());
		LICENSEINFO.trial_days_count.set(licenseInfo.trial_days_count.get());
		LICENSEINFO.birth_day.set(licenseInfo.birth_day.get());
		LICENSEINFO.death_day.set(licenseInfo.death_day.get());
		LICENSEINFO.num_licenses.set(licenseInfo.num_licenses.get());
		LICENSEINFO.is_node_locked.set(licenseInfo.is_node_locked.get());
		LICENSEINFO.concurrency.set(licenseInfo.concurrency.get());
		LICENSEINFO.sharing_crit.set(licenseInfo.sharing_crit.get());
		LICENSEINFO.locking_crit.set(licenseInfo.locking_crit.get());
		LICENSEINFO.holding_crit.set(licenseInfo.holding_crit.get());
		LICENSEINFO.num_subnets.set(licenseInfo.num_subnets.get());
		LICENSEINFO.site_license_info.set(licenseInfo.site_license_info.get());
		LICENSEINFO.hold_time.set(licenseInfo.hold_time.get());
		LICENSEINFO.meter_value.set(licenseInfo.meter_value.get());
		LICENSEINFO.vendor_info.set(licenseInfo.vendor_info.get());
		LICENSEINFO.cl_lock_info.set(licenseInfo.cl_lock_info.get());
		LICENSEINFO.key_life_time.set(licenseInfo.key_life_time.get());
		LICENSEINFO.sharing_limit.set(licenseInfo.sharing_limit.get());
		LICENSEINFO.soft_num_licenses.set(licenseInfo.soft_num_licenses.get());
		LICENSEINFO.is_standalone.set(licenseInfo.is_standalone.get());
		LICENSEINFO.check_time_tamper.set(licenseInfo.check_time_tamper.get());
		LICENSEINFO.is_additive.set(licenseInfo.is_additive.get());
		LICENSEINFO.num_servers.set(licenseInfo.num_servers.get());
		LICENSEINFO.isRedundant.set(licenseInfo.isRedundant.get());
		LICENSEINFO.majority_rule.set(licenseInfo.majority_rule.get());
		LICENSEINFO.log_encrypt_level.set(licenseInfo.log_encrypt_level.get());
		LICENSEINFO.elan_key_flag.set(licenseInfo.elan_key_flag.get());
		LICENSEINFO.conversion_time.set(licenseInfo.conversion_time.get());
		LICENSEINFO.server_locking_info.set(licenseInfo.server_locking_info.get());
		LICENSEINFO.capacity_flag.set(licenseInfo.capacity_flag.get());
		LICENSEINFO.capacity.set(licenseInfo.capacity.get());
		LICENSEINFO.isCommuter.set(licenseInfo.isCommuter.get());
		LICENSEINFO.commuter_max_checkout_days.set(licenseInfo.commuter_max_checkout_days.get());
		LICENSEINFO.grace_period_flag.set(licenseInfo.grace_period_flag.get());
		LICENSEINFO.grace_period_calendar_days.set(licenseInfo.grace_period_calendar_days.get());
		LICENSEINFO.grace_period_elapsed_hours.set(licenseInfo.grace_period_elapsed_hours.get());
		LICENSEINFO.overdraft_flag.set(licenseInfo.overdraft_flag.get());
		LICENSEINFO.overdraft_hours.set(licenseInfo.overdraft_hours.get());
		LICENSEINFO.overdraft_users.set(licenseInfo.overdraft_users.get());
		LICENSEINFO.local_request_lockcrit_flag.set(licenseInfo.local_request_lockcrit_flag.get());
		LICENSEINFO.local_request_lockcrit_required.set(licenseInfo.local_request_lockcrit_required.get());
		LICENSEINFO.local_request_lockcrit_float.set(licenseInfo.local_request_lockcrit_float.get());
		LICENSEINFO.local_request_lockcrit_min_num.set(licenseInfo.local_request_lockcrit_min_num.get());
		LICENSEINFO.license_version.set(licenseInfo.license_version.get());
		LICENSEINFO.plain_vendor_info.set(licenseInfo.plain_vendor_info.get());
		LICENSEINFO.trial_elapsed_hours.set(licenseInfo.trial_elapsed_hours.get());
		LICENSEINFO.trial_execution_count.set(licenseInfo.trial_execution_count.get());
		LICENSEINFO.trial_calendar_period_left.set(licenseInfo.trial_calendar_period_left.get());
		LICENSEINFO.trial_elapsed_period_left.set(licenseInfo.trial_elapsed_period_left.get());
		LICENSEINFO.trial_executions_left.set(licenseInfo.trial_executions_left.get());
		LICENSEINFO.trial_current_status.set(licenseInfo.trial_current_status.get());
		LICENSEINFO.license_hash.set(licenseInfo.license_hash.get());
		LICENSEINFO.license_storage.set(licenseInfo.license_storage.get());
		LICENSEINFO.license_state.set(licenseInfo.license_state.get());
		LICENSEINFO.license_precedence.set(licenseInfo.license_precedence.get());
	}
	
	/**
	 * This works like VLSgetLicenseInfo but also exchanges a capacity value. puiCapacity may be
	 * null. When it is not null, its value goes to the native side and the result is written back
	 * only when the call succeeds.
	 */
	public static int VLSgetLicenseInfoExt(String feature_name, String version, Int32Buffer puiCapacity,
            int feature_index, NativeStringBuffer license_hash, int license_hash_len, int license_index,
            VLSLicenseInfo license_info) throws com.telbevo.rms.exception.LicenseEnforcementException
	{
		// The check comes before any native call, with status 0, the same as in VLSgetLicenseInfo.
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized"+":VLSgetLicenseInfoExt");
		// A null license_info is rejected with status -1 before any native work.
		if (license_info == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_info"+System.getProperty("line.separator")+":VLSgetLicenseInfoExt");

		int status = 0;
		
		try
		{
			// The capacity is carried as a native long, so its width follows the platform's long
			// type. It starts as the caller's int value.
			NativeLongByReference capacity = new NativeLongByReference();
			
			// When puiCapacity is null, a native null pointer is passed instead of a reference.
			// The write-back below is skipped in that case.
			if(puiCapacity != null)
				capacity.setValue(new NativeLong(puiCapacity.get()));
			else
				capacity = null;
			
			// The layout is picked the same way as in VLSgetLicenseInfo, by data model and then by
			// Windows or not.
			if(is64bit)
			{
				if(iswindow)
				{
					VLSLicenseInfo64W info = new VLSLicenseInfo64W();
					// structSz is set to this struct's own byte size before it is handed to the
					// native call.
					info.structSz.set(info.size());
					// A null license_hash becomes a native null. Otherwise the upper-cased buffer
					// text is sent.
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					// The copy happens before the status is checked, so license_info changes even
					// on failure.
					CopyLicenseInfo(license_info, info);
				}
				else
				{
					VLSLicenseInfo64 info = new VLSLicenseInfo64();
					// This does the same sizing for the non-Windows 64-bit layout.
					info.structSz.set(info.size());
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					CopyLicenseInfo(license_info, info);
				}
			}
			else
			{
				VLSLicenseInfo32 info = new VLSLicenseInfo32();
				// This does the same sizing for the 32-bit layout.
				info.structSz.set(info.size());				
				if (license_hash == null)
					status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, null, license_hash_len, license_index, info.toPointer());
				else
					status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
				CopyLicenseInfo(license_info, info);
			}

			// Capacity is written back only on success with a caller buffer. The native long is
			// narrowed to int, so a value beyond the int range wraps. For example, 2^31 becomes
			// -2147483648.
			if(status == 0 && puiCapacity != null)
				puiCapacity.set(capacity.getValue().intValue());
			
			// A nonzero status is turned into an exception here, after any capacity write-back was
			// skipped.
			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		}
		catch (Exception e)
		{
			// This catches the status exception above as well as runtime errors. It rethrows them
			// with the status and ":VLSgetLicenseInfoExt" added to the message.
			throw new LicenseEnforcementException(status, e.getMessage()+":VLSgetLicenseInfoExt");
		}
		
		// Reaching this line means the status is 0.
		return status;
	}
}
