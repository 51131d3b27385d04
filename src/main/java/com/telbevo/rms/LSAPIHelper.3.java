package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.ClientInfo;
import com.telbevo.rms.structs.ClientInfo32;
import com.telbevo.rms.structs.ClientInfo64;
import com.telbevo.rms.structs.ClientInfo64W;
import com.telbevo.rms.structs.FeatureInfo;
import com.telbevo.rms.structs.FeatureInfo32;
import com.telbevo.rms.structs.FeatureInfo64;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.QueueClientInfo;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;

/*
 * Wrappers that call the native license API for discovery, adding and deleting features,
 * and reading client and feature information, along with the helpers that copy results
 * into the caller's objects.
 */
public final class LSAPIHelper  {
	
	/**
	 * Every public wrapper checks this first and throws with status 0 when it is null, before any
	 * native call is made.
	 */
	private static InterfaceLSAPI lsapiInstance = null;
	/**
	 * Evaluated once at class load. Together with is64bit, this selects the struct variant for
	 * client and feature info calls.
	 */
	private static boolean iswindow = Platform.isWindows();
	/**
	 * True when the JVM reports a 64-bit data model, for example "64". This picks the native
	 * struct layout, which must agree with the loaded native library's word size.
	 */
	private static boolean is64bit = System.getProperty("sun.arch.data.model").indexOf("64") >= 0;
	
	//VLSdiscover 
	public static int VLSdiscover(String feature_name, String version,
			Object unused1, int bufferSize,NativeStringBuffer server_names,
			int broadcastFlag, String vendor_list) throws LicenseEnforcementException{
		if(lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdiscover");
		
		// Unlike the not-initialized case, a missing output buffer is reported with status -1 and
		// the parameter name, before any native call.
		if(server_names == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter server_names" + System.getProperty("line.separator") + ":VLSdiscover");
		
		int Status = 0;
		try{
			{
				// The unused argument is ignored and NULL is always passed in its place. The
				// caller's buffer must be large enough for bufferSize characters, because the
				// native side writes server names directly into it.
				Status = lsapiInstance.VLSdiscover(feature_name, version, Pointer.NULL, bufferSize,server_names.toPointer(),broadcastFlag, vendor_list);
				// A nonzero status is thrown here and then caught by the catch below. That catch
				// rethrows with the same status and the message suffixed with ":VLSdiscover", so
				// callers only ever see the wrapped form. The same pattern holds in every wrapper.
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
				
				
				return Status;
			}
		}catch (Exception e) {
			throw new LicenseEnforcementException(Status, e.getMessage() + ":VLSdiscover");
		}
		
	}	
	
	public static int VLSaddFeature(String license_string, Object unused1, Challenge unused2) throws LicenseEnforcementException{
		if(lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSaddFeature");
		
		int Status = 0;
		try{
				// Both unused arguments are replaced with NULL. Only the license string reaches
				// the native side.
				Status = lsapiInstance.VLSaddFeature(license_string, Pointer.NULL, Pointer.NULL);
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
				
				
				return Status;
			
		}
		catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSaddFeature");
		}
	}
	
	public static int VLSaddFeatureToFile(String license_string, Object unused1, Object unused2, Challenge unused3) throws LicenseEnforcementException{
		if(lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSaddFeatureToFile");
		
		int Status = 0;
		try{				
				// All three trailing arguments are NULL regardless of what the caller passes,
				// including the Challenge.
				Status = lsapiInstance.VLSaddFeatureToFile(license_string, Pointer.NULL, Pointer.NULL, Pointer.NULL);
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
				
				
				return Status;
			
		}
		catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSaddFeatureToFile");
		}
	}
	
	public static int VLSdeleteFeature(String feature_name, String version, Object unused1, Challenge unused2) throws LicenseEnforcementException{
		if(lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdeleteFeature");
		
		int Status = 0;
		try{
		{
				// The unused arguments are always sent as NULL, so the Challenge passed here is
				// never used. VLSdeleteFeatureExt is the variant that forwards a challenge.
				Status = lsapiInstance.VLSdeleteFeature(feature_name, version, Pointer.NULL, Pointer.NULL);
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
				
				
				return Status;
		}
		}
		catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSdeleteFeature");
		}
	}
	
	public static int VLSdeleteFeatureExt(String feature_name, String version,
			Int32Buffer capacity, String log_comment,Challenge challenge,
			Object unused1, Object unused2) throws LicenseEnforcementException{
		if(lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdeleteFeatureExt");
		
		int Status = 0;
		// The capacity reference is passed as null when the caller gives no capacity, so the
		// native side receives a NULL pointer rather than a zero value.
		NativeLongByReference NativeLongcapacity=new NativeLongByReference();
		try{
				if(capacity != null)
					NativeLongcapacity.setValue(new NativeLong(capacity.get()));
				else
					NativeLongcapacity = null;
				
				// A supplied challenge is passed by its native pointer so the native side can fill
				// in the response. Without one, NULL is passed.
				if(challenge != null)
					Status = lsapiInstance.VLSdeleteFeatureExt(feature_name, version, NativeLongcapacity, log_comment,challenge.toPointer(), Pointer.NULL, Pointer.NULL);		
				else
					Status = lsapiInstance.VLSdeleteFeatureExt(feature_name, version, NativeLongcapacity, log_comment,Pointer.NULL, Pointer.NULL, Pointer.NULL);		
				// Capacity is written back only on success and only when a buffer was supplied.
				// The value is narrowed from NativeLong to int, so on 64-bit platforms where long
				// is 64 bits, values beyond the int range are truncated.
				if(Status == 0){
					if(NativeLongcapacity != null)
						capacity.set(NativeLongcapacity.getValue().intValue());
				}
				
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
			
		
				return Status;
		}catch (Exception e) {
			throw new LicenseEnforcementException(Status, e.getMessage() + ":VLSdeleteFeatureExt");
		}
	}
	
	public static int VLSgetVersions(String feature_name, int bufferSize,
			NativeStringBuffer versionList, Object unused1) throws LicenseEnforcementException{
		
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetVersions");
		
		// A missing output buffer is rejected with -1 in the same way as in VLSdiscover.
		if (versionList == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter versionList" + System.getProperty("line.separator") + ":VLSgetVersions");
		
		int Status = 0;
		try {
			{
				// The native side writes up to bufferSize characters of the version list into
				// versionList. The last argument is always NULL.
				Status = lsapiInstance.VLSgetVersions(feature_name, bufferSize, versionList.toPointer(), Pointer.NULL);
				
				if (Status != 0)
					throw new LicenseEnforcementException(Status,GetErrorMsgString(Status));
				
				
				return Status;
			}
		} catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetVersions");
		}
	}

	public static int VLSgetCapacityList(String feature_name, String feature_version,Int32Buffer index, Int32Buffer bufferSize,
			NativeStringBuffer capacityList, String log_comment,Object unused2) throws LicenseEnforcementException{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetCapacityList");
		
		// All three reference parameters are mandatory. Each is checked separately so the message
		// names the first missing one.
		if(index == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter index" + System.getProperty("line.separator") + ":VLSgetCapacityList");
		
		if(bufferSize == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter bufferSize" + System.getProperty("line.separator") + ":VLSgetCapacityList");
		
		if(capacityList == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter capacityList" + System.getProperty("line.separator") + ":VLSgetCapacityList");
			
		int Status = 0;
		try {
			{
				// Index and buffer size travel by reference because the native call may update
				// them. Here index is 32-bit and buffer size is a native long.
				IntByReference indexNative = new IntByReference();
				indexNative.setValue(index.get());
				
				NativeLongByReference buffer_sizeNative = new NativeLongByReference();
				buffer_sizeNative.setValue(new NativeLong(bufferSize.get()));
				
				if(capacityList == null){
					Status = lsapiInstance.VLSgetCapacityList(feature_name, feature_version, indexNative, buffer_sizeNative, Pointer.NULL, log_comment, Pointer.NULL);
				}
				else{
					Status = lsapiInstance.VLSgetCapacityList(feature_name, feature_version, indexNative, buffer_sizeNative, capacityList.toPointer(), log_comment, Pointer.NULL);
				}
				
				// Index and bufferSize are copied back only inside the capacityList == null
				// branch. Because capacityList was already rejected when null, the caller's index
				// and bufferSize keep their input values after this call.
				if(Status == 0){
					if(capacityList == null){
						index.set(indexNative.getValue());// set return data to return parm
						bufferSize.set(buffer_sizeNative.getValue().intValue());
					}
				}
				
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
				
				return Status;

			}
		} catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetCapacityList");
		}
	}

	public static int VLSgetHandleInfo(Handle32 lshandle, ClientInfo client_info) throws LicenseEnforcementException{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetHandleInfo");
			
		// Both the handle and the output struct are required. A null handle would otherwise fail
		// inside the try and be reported with status 0.
		if(lshandle == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetHandleInfo");
		
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetHandleInfo");
		
		int Status = 0;
		try {
			{	
				// Only the 32-bit handle value is passed, and client_info is filled in place
				// through its own pointer with no layout selection, unlike VLSgetClientInfo.
				Status = lsapiInstance.VLSgetHandleInfo(lshandle.handle.get(), client_info.toPointer());
				if (Status != 0)
					throw new LicenseEnforcementException(Status, GetErrorMsgString(Status));
				
				
				return Status;
				
			} 
		} catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetHandleInfo");
		}
	}
	
	public static int VLSgetClientInfo(String feature_name, String version,int index, Object unused1,ClientInfo client_info) throws LicenseEnforcementException{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetClientInfo");
		
		// The caller's ClientInfo is only a copy target. The native call writes into a temporary
		// platform-specific struct instead.
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetClientInfo");
		
 		int Status = 0;
 		try {
			// The native client record layout depends on both the JVM data model and the OS.
			// 64-bit Windows, 64-bit other platforms and 32-bit each use their own struct, so the
			// buffer passed in must match the native library's view or fields land at the wrong
			// offsets.
			if (is64bit) {
				if (iswindow) {
					ClientInfo64W clientData_W = new ClientInfo64W();
					Status = lsapiInstance.VLSgetClientInfo(feature_name, version, index, Pointer.NULL,clientData_W.toPointer());
					// Copying runs whether or not the call succeeded, so on a nonzero status the
					// caller's object still receives whatever the native side left in the
					// temporary struct.
					CopyClientInfo(client_info, clientData_W);
				} else {
					ClientInfo64 clientData_64 = new ClientInfo64();
					Status = lsapiInstance.VLSgetClientInfo(feature_name, version, index, Pointer.NULL,clientData_64.toPointer());
					CopyClientInfo(client_info, clientData_64);
				}
			} else {
				ClientInfo32 clientData_32 = new ClientInfo32();
				Status = lsapiInstance.VLSgetClientInfo(feature_name, version, index, Pointer.NULL,clientData_32.toPointer());
				CopyClientInfo(client_info, clientData_32);
			}
			if (Status != 0)
 				throw new LicenseEnforcementException(Status,GetErrorMsgString(Status));
 			
			
			return Status;
 			
		} catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetClientInfo");
		}
	}
	
	/**
	 * Copies each field from the 32-bit native layout into the caller's platform-independent
	 * ClientInfo. Any field added to ClientInfo must be added to all three overloads, or it stays
	 * unset for that platform.
	 */
	private static void CopyClientInfo(ClientInfo CLIENTINFO, ClientInfo32 clientInfo) {
		
		CLIENTINFO.user_name.set(clientInfo.user_name.get());
		CLIENTINFO.host_id.set(clientInfo.host_id.get());
		CLIENTINFO.group.set(clientInfo.group.get());
		CLIENTINFO.start_time.set(clientInfo.start_time.get());
		CLIENTINFO.old_time.set(clientInfo.old_time.get());
		CLIENTINFO.end_time.set(clientInfo.end_time.get());
		CLIENTINFO.key_id.set(clientInfo.key_id.get());
		CLIENTINFO.host_name.set(clientInfo.host_name.get());
		CLIENTINFO.x_display_name.set(clientInfo.x_display_name.get());
		CLIENTINFO.shared_id_name.set(clientInfo.shared_id_name.get());
		CLIENTINFO.num_units.set(clientInfo.num_units.get());
		CLIENTINFO.q_wait_time.set(clientInfo.q_wait_time.get());
		CLIENTINFO.is_holding.set(clientInfo.is_holding.get());
		CLIENTINFO.is_sharing.set(clientInfo.is_sharing.get());
		CLIENTINFO.is_commuted.set(clientInfo.is_commuted.get());
		CLIENTINFO.structSz.set(clientInfo.structSz.get());
		CLIENTINFO.team_capacity.set(clientInfo.team_capacity.get());
		CLIENTINFO.total_resv_team_capacity.set(clientInfo.total_resv_team_capacity.get());
		CLIENTINFO.reserved_team_capacity_in_use.set(clientInfo.reserved_team_capacity_in_use.get());
		CLIENTINFO.unreserved_team_capacity_in_use.set(clientInfo.unreserved_team_capacity_in_use.get());
		CLIENTINFO.ser_capacity_from_reserved.set(clientInfo.ser_capacity_from_reserved.get());
		CLIENTINFO.ser_capacity_from_unreserved.set(clientInfo.ser_capacity_from_unreserved.get());
		CLIENTINFO.total_team_tokens_resv.set(clientInfo.total_team_tokens_resv.get());
		CLIENTINFO.reserved_team_tokens_in_use.set(clientInfo.reserved_team_tokens_in_use.get());
		CLIENTINFO.unreserved_team_tokens_in_use.set(clientInfo.unreserved_team_tokens_in_use.get());
	}
	
	/**
	 * Same field list as the 32-bit overload, taken from the 64-bit non-Windows layout.
	 */
	private static void CopyClientInfo(ClientInfo CLIENTINFO, ClientInfo64 clientInfo) {
		
		CLIENTINFO.user_name.set(clientInfo.user_name.get());
		CLIENTINFO.host_id.set(clientInfo.host_id.get());
		CLIENTINFO.group.set(clientInfo.group.get());
		CLIENTINFO.start_time.set(clientInfo.start_time.get());
		CLIENTINFO.old_time.set(clientInfo.old_time.get());
		CLIENTINFO.end_time.set(clientInfo.end_time.get());
		CLIENTINFO.key_id.set(clientInfo.key_id.get());
		CLIENTINFO.host_name.set(clientInfo.host_name.get());
		CLIENTINFO.x_display_name.set(clientInfo.x_display_name.get());
		CLIENTINFO.shared_id_name.set(clientInfo.shared_id_name.get());
		CLIENTINFO.num_units.set(clientInfo.num_units.get());
		CLIENTINFO.q_wait_time.set(clientInfo.q_wait_time.get());
		CLIENTINFO.is_holding.set(clientInfo.is_holding.get());
		CLIENTINFO.is_sharing.set(clientInfo.is_sharing.get());
		CLIENTINFO.is_commuted.set(clientInfo.is_commuted.get());
		CLIENTINFO.structSz.set(clientInfo.structSz.get());
		CLIENTINFO.team_capacity.set(clientInfo.team_capacity.get());
		CLIENTINFO.total_resv_team_capacity.set(clientInfo.total_resv_team_capacity.get());
		CLIENTINFO.reserved_team_capacity_in_use.set(clientInfo.reserved_team_capacity_in_use.get());
		CLIENTINFO.unreserved_team_capacity_in_use.set(clientInfo.unreserved_team_capacity_in_use.get());
		CLIENTINFO.ser_capacity_from_reserved.set(clientInfo.ser_capacity_from_reserved.get());
		CLIENTINFO.ser_capacity_from_unreserved.set(clientInfo.ser_capacity_from_unreserved.get());
		CLIENTINFO.total_team_tokens_resv.set(clientInfo.total_team_tokens_resv.get());
		CLIENTINFO.reserved_team_tokens_in_use.set(clientInfo.reserved_team_tokens_in_use.get());
		CLIENTINFO.unreserved_team_tokens_in_use.set(clientInfo.unreserved_team_tokens_in_use.get());
	}
	
	/**
	 * Same field list again, taken from the 64-bit Windows layout.
	 */
	private static void CopyClientInfo(ClientInfo CLIENTINFO, ClientInfo64W clientInfo) {
		
		CLIENTINFO.user_name.set(clientInfo.user_name.get());
		CLIENTINFO.host_id.set(clientInfo.host_id.get());
		CLIENTINFO.group.set(clientInfo.group.get());
		CLIENTINFO.start_time.set(clientInfo.start_time.get());
		CLIENTINFO.old_time.set(clientInfo.old_time.get());
		CLIENTINFO.end_time.set(clientInfo.end_time.get());
		CLIENTINFO.key_id.set(clientInfo.key_id.get());
		CLIENTINFO.host_name.set(clientInfo.host_name.get());
		CLIENTINFO.x_display_name.set(clientInfo.x_display_name.get());
		CLIENTINFO.shared_id_name.set(clientInfo.shared_id_name.get());
		CLIENTINFO.num_units.set(clientInfo.num_units.get());
		CLIENTINFO.q_wait_time.set(clientInfo.q_wait_time.get());
		CLIENTINFO.is_holding.set(clientInfo.is_holding.get());
		CLIENTINFO.is_sharing.set(clientInfo.is_sharing.get());
		CLIENTINFO.is_commuted.set(clientInfo.is_commuted.get());
		CLIENTINFO.structSz.set(clientInfo.structSz.get());
		CLIENTINFO.team_capacity.set(clientInfo.team_capacity.get());
		CLIENTINFO.total_resv_team_capacity.set(clientInfo.total_resv_team_capacity.get());
		CLIENTINFO.reserved_team_capacity_in_use.set(clientInfo.reserved_team_capacity_in_use.get());
		CLIENTINFO.unreserved_team_capacity_in_use.set(clientInfo.unreserved_team_capacity_in_use.get());
		CLIENTINFO.ser_capacity_from_reserved.set(clientInfo.ser_capacity_from_reserved.get());
		CLIENTINFO.ser_capacity_from_unreserved.set(clientInfo.ser_capacity_from_unreserved.get());
		CLIENTINFO.total_team_tokens_resv.set(clientInfo.total_team_tokens_resv.get());
		CLIENTINFO.reserved_team_tokens_in_use.set(clientInfo.reserved_team_tokens_in_use.get());
		CLIENTINFO.unreserved_team_tokens_in_use.set(clientInfo.unreserved_team_tokens_in_use.get());
	}

	public static int VLSgetClientInfoExt(String feature_name, String version,Int32Buffer capacity,
			int index, String log_comment,Object unused1,ClientInfo client_info) throws LicenseEnforcementException{
       	if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetClientInfoExt");
		
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetClientInfoExt");
		
		int Status = 0;
		try {
				// When capacity is null, this reference is replaced by null before the call. The
				// write-back below is guarded by capacity != null for the same reason.
				NativeLongByReference NativeLongcapacity = new NativeLongByReference();
				
				if(capacity != null)
						NativeLongcapacity.setValue(new NativeLong(capacity.get()));
				else
					NativeLongcapacity = null;
				
				if (is64bit) {
					if (iswindow) {
						ClientInfo64W clientData_W = new ClientInfo64W();
						Status = lsapiInstance.VLSgetClientInfoExt(feature_name, version, NativeLongcapacity, index, log_comment,Pointer.NULL, clientData_W.toPointer());
						CopyClientInfo(client_info, clientData_W);
					} else {
						ClientInfo64 clientData_64 = new ClientInfo64();
						Status = lsapiInstance.VLSgetClientInfoExt(feature_name, version, NativeLongcapacity, index, log_comment,Pointer.NULL, clientData_64.toPointer());
						CopyClientInfo(client_info, clientData_64);
					}
				} else {
					ClientInfo32 clientData_32 = new ClientInfo32();
					Status = lsapiInstance.VLSgetClientInfoExt(feature_name, version, NativeLongcapacity, index, log_comment,Pointer.NULL, clientData_32.toPointer());
					CopyClientInfo(client_info, clientData_32);
				}
				// Capacity is updated only on success. The native long is narrowed to int, in the
				// same way as in VLSdeleteFeatureExt.
				if(Status == 0){
					if(capacity != null)
						capacity.set(NativeLongcapacity.getValue().intValue());
				}
				
				if (Status != 0)
 	 				throw new LicenseEnforcementException(Status,GetErrorMsgString(Status));
				
				
				return Status;
		}catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetClientInfoExt");
		}

	}
	
	
	public static int VLSgetQueuedClientInfo(String feature_name, String version,int index, Object unused1,QueueClientInfo client_info) throws LicenseEnforcementException{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetQueuedClientInfo");
		
		// Rejected with -1 because the native call writes directly into this object's memory.
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetQueuedClientInfo");
		
		int Status =0;
		
		try{
					// The queued client struct is passed directly, with no per-platform variant or
					// copy, so its own layout must already match the native library.
					Status = lsapiInstance.VLSgetQueuedClientInfo(feature_name, version,index,Pointer.NULL, client_info.toPointer());
					if (Status != 0)
		 	 				throw new LicenseEnforcementException(Status,GetErrorMsgString(Status));
		 	 			
					
					return Status;
		}catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetQueuedClientInfo");
		}
	}
	
	public static int VLSgetFeatureInfo(String feature_name, String version,int index,Object unused1,FeatureInfo feature_info) throws LicenseEnforcementException{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetFeatureInfo");
		
		// The caller's FeatureInfo receives a copy. The native call fills a temporary struct
		// chosen by platform.
		if(feature_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter feature_info" + System.getProperty("line.separator") + ":VLSgetFeatureInfo");
		
		int Status = 0; 
		try {
			// Feature info uses the 64-bit layout only on 64-bit non-Windows JVMs. 64-bit Windows
			// shares the 32-bit layout here, unlike the client info calls, which have a separate
			// Windows struct.
			if (!iswindow && is64bit) {
				FeatureInfo64 FEATUREINFO = new FeatureInfo64();
				
				// The native side reads structSz to learn which layout it was given, so it is set
				// to this struct's own byte size before the call.
				FEATUREINFO.structSz.set(FEATUREINFO.size());
				Status = lsapiInstance.VLSgetFeatureInfo(feature_name, version, index, Pointer.NULL, FEATUREINFO.toPointer());
				// As with client info, the copy happens before the status check, so the caller's
				// object is overwritten even when the call fails.
				CopyFeatureInfo(feature_info,FEATUREINFO);
			}
			else {
				FeatureInfo32 FEATUREINFO = new FeatureInfo32();
				
				// The size is set for the 32-bit layout, which is also used on 64-bit Windows.
				FEATUREINFO.structSz.set(FEATUREINFO.size());
				Status = lsapiInstance.VLSgetFeatureInfo(feature_name, version, index, Pointer.NULL, FEATUREINFO.toPointer());
				CopyFeatureInfo(feature_info,FEATUREINFO);
			}

			if (Status != 0)
 				throw new LicenseEnforcementException(Status,GetErrorMsgString(Status));
 			
			
			return Status;
		} catch (Exception ex) {
			throw new LicenseEnforcementException(Status, ex.getMessage() + ":VLSgetFeatureInfo");
		}

	}
	
	}
