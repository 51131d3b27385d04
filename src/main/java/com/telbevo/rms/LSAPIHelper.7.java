package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.ServerInfo;
import com.telbevo.rms.structs.ServerInfo32;
import com.telbevo.rms.structs.ServerInfo64W;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

/*
 * Wrapper methods that call the native licensing API, map its status codes to
 * exceptions, and copy server information between native structure layouts.
 */
 public final class LSAPIHelper { 

	/**
	 * Shared native binding used by every wrapper. All methods are static, so one instance serves
	 * the whole JVM.
	 */
	private static InterfaceLSAPI lsapiInstance;
	/**
	 * Read once when the class is loaded. VLSgetServInfo uses it to choose the native structure
	 * layout.
	 */
	private static boolean iswindow = Platform.isWindows();
	/**
	 * True when the JVM's data model property contains "64", for example "64" on a 64-bit JVM and
	 * "32" on a 32-bit one. Only the JVM's bitness counts here, not the operating system's.
	 */
	private static boolean is64bit = System.getProperty("sun.arch.data.model").indexOf("64") >= 0;
	
	public static int VLSaddServerToPool(String server_name, String server_addr)
			throws LicenseEnforcementException {

		// Every public wrapper checks lsapiInstance first and fails with error code 0 when it is
		// null, so no native call is attempted before the library instance exists.
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized" + ":VLSaddServerToPool");
		} else {
			int status = 0;
			try {
				status = lsapiInstance.VLSaddServerToPool(server_name,
						server_addr);
				// The native API reports success as 0. Any other value is turned into an
				// exception, so a normal return from these wrappers always returns 0.
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
				// Anything thrown inside the try is rethrown with ":VLSaddServerToPool" appended
				// to the message, including the exception built from GetErrorMsgString just above.
				// status keeps the native return code, or 0 if the native call itself threw before
				// returning.
				throw new LicenseEnforcementException(status,
						e.getMessage() + ":VLSaddServerToPool");
			}
		}
	}

	public static int VLSdelServerFromPool(String server_name,
			String server_addr) throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized" + ":VLSdelServerFromPool");
		} else {
			int status = 0;
			try {
				status = lsapiInstance.VLSdelServerFromPool(server_name,
						server_addr);
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
				throw new LicenseEnforcementException(status,
						e.getMessage() + ":VLSdelServerFromPool");
			}
		}
	}

	public static int VLSaddFeatureExt(String licenseString,
			String DistCritString, String log_comment, Challenge challenge)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized" + ":VLSaddFeatureExt");
		} else {
			int status = 0;
			try {
				// A null challenge is passed to the native side as a NULL pointer. Otherwise the
				// structure's own native memory is passed, so the native side can read and write
				// the challenge in place.
				if (challenge == null) {
					status = lsapiInstance.VLSaddFeatureExt(licenseString,
							DistCritString, log_comment, Pointer.NULL);
				} else {
					status = lsapiInstance.VLSaddFeatureExt(licenseString,
							DistCritString, log_comment, challenge.toPointer());
				}
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
				throw new LicenseEnforcementException(status,
						e.getMessage() + ":VLSaddFeatureExt");
			}
		}
	}

	public static int VLSaddFeatureToFileExt(String licenseString,
			String DistCritString, String license_file_name,
			String log_comment, Challenge challenge)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized" + ":VLSaddFeatureToFileExt");
		} else {
			int status = 0;
			try {
				// Same challenge handling as VLSaddFeatureExt: null becomes a NULL pointer,
				// otherwise the structure's backing memory is passed.
				if (challenge == null) {
					status = lsapiInstance.VLSaddFeatureToFileExt(
							licenseString, DistCritString, license_file_name,
							log_comment, Pointer.NULL);
				} else {
					status = lsapiInstance.VLSaddFeatureToFileExt(
							licenseString, DistCritString, license_file_name,
							log_comment, challenge.toPointer());
				}
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
				throw new LicenseEnforcementException(status,
						e.getMessage() + ":VLSaddFeatureToFileExt");
			}
		}
	}

	
	public static int VLSgetLicSharingServerList(String feature_name,
			String feature_version, int server_list_len,
			NativeStringBuffer server_list, Int32Buffer num_servers)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLSgetLicSharingServerList");
		} else if (server_list == null) {
			// A null output buffer is rejected with code -1 before any native call, because the
			// call writes through these pointers.
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with "
							+ "null value for parameter server_list"
							+ System.getProperty("line.separator")
							+ ":VLSgetLicSharingServerList ");
		} else if (num_servers == null) {
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with "
							+ "null value for parameter num_servers"
							+ System.getProperty("line.separator")
							+ ":VLSgetLicSharingServerList ");
		} else {
			int status = 0;
			try {
				IntByReference servers = new IntByReference();
				// num_servers is both input and output. Its current value is passed in through an
				// IntByReference, and the count the native side returns is written back only when
				// the status is 0, so on failure the caller's buffer keeps the value it passed.
				servers.setValue(num_servers.get());
				status = lsapiInstance.VLSgetLicSharingServerList(feature_name,
						feature_version, server_list_len,
						server_list.toPointer(), servers);
				// Written back before the status test, and only on success.
				if (status == 0) {
					num_servers.set(servers.getValue());
				}
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
				throw new LicenseEnforcementException(status,
						e.getMessage() + ":VLSgetLicSharingServerList");
			}
		}
	}

	
	public static int VLS_REQUEST(String feature_name, String version,
			Handle32 handle) throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLS_REQUEST");
		} else if (handle == null) {
				throw new LicenseEnforcementException(-1,
						"Error[-1]: API called with "
								+ "null value for parameter handle"
								+ System.getProperty("line.separator")
								+ ":VLS_REQUEST");
		} else {
			// Requests one unit (reqd = 1) under fixed licensing-system, publisher and comment
			// strings. Callers cannot change these through this wrapper.
			IntByReference reqd = new IntByReference();
			int status = 0;
			try {
				String licensing_system = "Sentinel RMS";
				String publisher = "Safenet Inc.";
				String comments = "VLS_REQUEST comment";

				reqd.setValue(1);
				status = LSRequest(licensing_system, publisher, feature_name,
						version, reqd, comments, null, handle);
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (LicenseEnforcementException lee) {
				throw new LicenseEnforcementException(lee.getErrorCode(), lee
						.getErrorMessage()
						+ ":VLS_REQUEST");
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLS_REQUEST");
			}
		}
	}

	public static int VLS_RELEASE(Handle32 handle)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLS_RELEASE");
		} else if (handle == null) {
				throw new LicenseEnforcementException(-1,
						"Error[-1]: API called with "
								+ "null value for parameter handle"
								+ System.getProperty("line.separator")
								+ ":VLS_RELEASE");
		} else {
			int status = 0;
			try {
				// Releases through LSRelease with the fixed value -1 and a fixed log comment, so
				// callers supply only the handle.
				status = LSRelease(handle, -1, "RMS Log Comment");
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (LicenseEnforcementException lee) {
				throw new LicenseEnforcementException(lee.getErrorCode(), lee
						.getErrorMessage()
						+ ":VLS_RELEASE");
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLS_RELEASE");
			}
		}
	}

	
	public static int VLS_UPDATE(Handle32 handle)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLS_UPDATE");
		} else if (handle == null) {
				throw new LicenseEnforcementException(-1,
						"Error[-1]: API called with "
								+ "null value for parameter handle"
								+ System.getProperty("line.separator")
								+ ":VLS_UPDATE");
		} else {
			int status = 0;
			try {
				// Delegates to LSUpdate with -1 and null for every optional argument. Only the
				// handle comes from the caller.
				status = LSUpdate(handle, -1, null, null, null);
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (LicenseEnforcementException lee) {
				throw new LicenseEnforcementException(lee.getErrorCode(), lee
						.getErrorMessage()
						+ ":VLS_UPDATE");
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLS_UPDATE");
			}
		}
	}

	public static int VLS_INITIALIZE() throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLS_INITIALIZE");
		} else {
			int status = 0;
			try {
				// Delegates to VLSinitialize in this class. A non-zero result is rethrown with its
				// own error code and the ":VLS_INITIALIZE" suffix.
				status = VLSinitialize();
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (LicenseEnforcementException lee) {
				throw new LicenseEnforcementException(lee.getErrorCode(), lee
						.getErrorMessage()
						+ ":VLS_INITIALIZE");
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLS_INITIALIZE");
			}
		}
	}

	public static int VLS_CLEANUP() throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLS_CLEANUP");
		} else {
			int status = 0;
			try {
				// Delegates to VLScleanup in this class. Error codes pass through unchanged, and
				// only the message gains ":VLS_CLEANUP".
				status = VLScleanup();
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (LicenseEnforcementException lee) {
				throw new LicenseEnforcementException(lee.getErrorCode(), lee
						.getErrorMessage()
						+ ":VLS_CLEANUP");
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLS_CLEANUP");
			}
		}
	}

	
	public static int VLSsetHoldTime(String feature_name, String version,
			int hold_time)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized:VLSsetHoldTime");
		} else {
			int status = 0;
			try {
				// hold_time is passed to the native side unchanged. No range check is made here.
				status = lsapiInstance.VLSsetHoldTime(feature_name, version,
						hold_time);
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLSsetHoldTime");
			}
		}
	}
	
	public static int VLSsetSharedIdValue(int shared_id, String sharedIdValue)
                throws LicenseEnforcementException {
              if (lsapiInstance == null) {
	        throw new LicenseEnforcementException(0, "License Core Library is"
                              + " not initialized:VLSsetSharedIdValue");
	        } else {
           int status = 0;
            try {
                // Passes shared_id and the value straight through. A non-zero status becomes an
                // exception carrying that code.
                status = lsapiInstance.VLSsetSharedIdValue(shared_id,sharedIdValue);
                if (status != 0)
                     throw new LicenseEnforcementException(status,
                          GetErrorMsgString(status));
                else
                     return status;
           } catch (Exception e) {
                     throw new LicenseEnforcementException(status, e.getMessage()
                                        + ":VLSsetSharedIdValue");
            }
      }
 }

	public static int VLSgetServInfo(String server_name, ServerInfo srv_info,
			java.lang.Object ServInfo_ext1, java.lang.Object ServInfo_ext2)
			throws LicenseEnforcementException {

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized" + ":VLSgetServInfo");
		} else if (srv_info == null) {
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with " + "null value for parameter srv_info"
							+ System.getProperty("line.separator")
							+ ":VLSgetServInfo");
		} else {
			int status = 0;
			try {

				// The native structure layout depends on the JVM bitness and platform
				if (is64bit) {
					// On 64-bit JVMs, Windows uses ServerInfo64W and every other platform uses
					// ServerInfo. All 32-bit JVMs use ServerInfo32.
					if ( iswindow) {
						ServerInfo64W srvinfo = new ServerInfo64W();
						status = lsapiInstance.VLSgetServInfo(server_name,
								srvinfo.toPointer(), Pointer.NULL,
								Pointer.NULL);
					// The copy runs before the status is checked, so srv_info is overwritten with
					// whatever the native call left in the temporary structure even when the call
					// fails and an exception follows.
					CopyServerInfo(srv_info, srvinfo);
				    } else {
						ServerInfo srvinfo= new ServerInfo();
						status = lsapiInstance.VLSgetServInfo(server_name,
								srvinfo.toPointer(), Pointer.NULL,
								Pointer.NULL);
					CopyServerInfo(srv_info, srvinfo);
					}
                                    } else {
					ServerInfo32 srvinfo = new ServerInfo32();
					status = lsapiInstance.VLSgetServInfo(server_name,
						    srvinfo.toPointer(), Pointer.NULL,
								Pointer.NULL);
					CopyServerInfo(srv_info, srvinfo);
				}

				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else {
					return status;
                                       }
			} catch (Exception e) {
				throw new LicenseEnforcementException(status, e.getMessage()
						+ ":VLSgetServInfo");
			}
		}
	}

	/**
	 * Copies every field from the 64-bit Windows layout into the common ServerInfo, including the
	 * nested tmtmpr_info and machine_id structures. The overloads exist because the structure
	 * types differ, even though the field names match. A field added to the structures has to be
	 * added to all three overloads, or it is silently left unset in the result.
	 */
	private static void CopyServerInfo(ServerInfo SERVINFO,
			ServerInfo64W servInfo) {

		SERVINFO.structSz.set(servInfo.structSz.get());
		SERVINFO.major_no.set(servInfo.major_no.get());
		SERVINFO.minor_no.set(servInfo.minor_no.get());
		SERVINFO.revision_no.set(servInfo.revision_no.get());
		SERVINFO.locale.set(servInfo.locale.get());
		SERVINFO.vendor_info.set(servInfo.vendor_info.get());
		SERVINFO.platform.set(servInfo.platform.get());
		SERVINFO.lock_mask.set(servInfo.lock_mask.get());
		SERVINFO.unused1.set(servInfo.unused1.get());
		SERVINFO.unused2.set(servInfo.unused2.get());
		SERVINFO.tmtmpr_info.structSz.set(servInfo.tmtmpr_info.structSz.get());
		SERVINFO.tmtmpr_info.lastTime.set(servInfo.tmtmpr_info.lastTime.get());
		SERVINFO.tmtmpr_info.currTime.set(servInfo.tmtmpr_info.currTime.get());
		SERVINFO.tmtmpr_info.grace_period.set(servInfo.tmtmpr_info.grace_period.get());
		SERVINFO.tmtmpr_info.percentViolationAllowed.set(servInfo.tmtmpr_info.percentViolationAllowed.get());
		SERVINFO.tmtmpr_info.numViolationForError.set(servInfo.tmtmpr_info.numViolationForError.get());
		SERVINFO.tmtmpr_info.numViolationFound.set(servInfo.tmtmpr_info.numViolationFound.get());
		SERVINFO.tmtmpr_info.percentViolationFound.set(servInfo.tmtmpr_info.percentViolationFound.get());
		SERVINFO.tmtmpr_info.clkSetBackTime.set(servInfo.tmtmpr_info.clkSetBackTime.get());
		SERVINFO.machine_id.id_prom.set(servInfo.machine_id.id_prom.get());
		SERVINFO.machine_id.ip_addr.set(servInfo.machine_id.ip_addr.get());
		SERVINFO.machine_id.disk_id.set(servInfo.machine_id.disk_id.get());
		SERVINFO.machine_id.host_name.set(servInfo.machine_id.host_name.get());
		SERVINFO.machine_id.ethernet.set(servInfo.machine_id.ethernet.get());
		SERVINFO.machine_id.ethernet.set(servInfo.machine_id.ethernet.get());
		SERVINFO.machine_id.nw_ipx.set(servInfo.machine_id.nw_ipx.get());
		SERVINFO.machine_id.nw_serial.set(servInfo.machine_id.nw_serial.get());
		SERVINFO.machine_id.portserv_addr.set(servInfo.machine_id.portserv_addr.get());
		SERVINFO.machine_id.custom.set(servInfo.machine_id.custom.get());
		SERVINFO.machine_id.reserved.set(servInfo.machine_id.reserved.get());
		SERVINFO.machine_id.cpu_id.set(servInfo.machine_id.cpu_id.get());
		SERVINFO.machine_id.customEx.customEx.set(servInfo.machine_id.customEx.customEx.get());
		SERVINFO.machine_id.customEx.len.set(servInfo.machine_id.customEx.len.get());
		SERVINFO.machine_id.unused2.set(servInfo.machine_id.unused2.get());

	}

	/**
	 * Same field-by-field copy as the other overloads, here from the 32-bit layout. Each value
	 * passes through the field's get and set, so it is converted to the destination's field type
	 * rather than copied as raw bytes.
	 */
	private static void CopyServerInfo(ServerInfo SERVINFO,
			ServerInfo32 servInfo) {
		SERVINFO.structSz.set(servInfo.structSz.get());
		SERVINFO.major_no.set(servInfo.major_no.get());
		SERVINFO.minor_no.set(servInfo.minor_no.get());
		SERVINFO.revision_no.set(servInfo.revision_no.get());
		SERVINFO.locale.set(servInfo.locale.get());
		SERVINFO.vendor_info.set(servInfo.vendor_info.get());
		SERVINFO.platform.set(servInfo.platform.get());
		SERVINFO.lock_mask.set(servInfo.lock_mask.get());
		SERVINFO.unused1.set(servInfo.unused1.get());
		SERVINFO.unused2.set(servInfo.unused2.get());
		SERVINFO.tmtmpr_info.structSz.set(servInfo.tmtmpr_info.structSz.get());
		SERVINFO.tmtmpr_info.lastTime.set(servInfo.tmtmpr_info.lastTime.get());
		SERVINFO.tmtmpr_info.currTime.set(servInfo.tmtmpr_info.currTime.get());
		SERVINFO.tmtmpr_info.grace_period.set(servInfo.tmtmpr_info.grace_period.get());
		SERVINFO.tmtmpr_info.percentViolationAllowed.set(servInfo.tmtmpr_info.percentViolationAllowed.get());
		SERVINFO.tmtmpr_info.numViolationForError.set(servInfo.tmtmpr_info.numViolationForError.get());
		SERVINFO.tmtmpr_info.numViolationFound.set(servInfo.tmtmpr_info.numViolationFound.get());
		SERVINFO.tmtmpr_info.percentViolationFound.set(servInfo.tmtmpr_info.percentViolationFound.get());
		SERVINFO.tmtmpr_info.clkSetBackTime.set(servInfo.tmtmpr_info.clkSetBackTime.get());
		SERVINFO.machine_id.id_prom.set(servInfo.machine_id.id_prom.get());
		SERVINFO.machine_id.ip_addr.set(servInfo.machine_id.ip_addr.get());
		SERVINFO.machine_id.disk_id.set(servInfo.machine_id.disk_id.get());
		SERVINFO.machine_id.host_name.set(servInfo.machine_id.host_name.get());
		SERVINFO.machine_id.ethernet.set(servInfo.machine_id.ethernet.get());
		SERVINFO.machine_id.ethernet.set(servInfo.machine_id.ethernet.get());
		SERVINFO.machine_id.nw_ipx.set(servInfo.machine_id.nw_ipx.get());
		SERVINFO.machine_id.nw_serial.set(servInfo.machine_id.nw_serial.get());
		SERVINFO.machine_id.portserv_addr.set(servInfo.machine_id.portserv_addr.get());
		SERVINFO.machine_id.custom.set(servInfo.machine_id.custom.get());
		SERVINFO.machine_id.reserved.set(servInfo.machine_id.reserved.get());
		SERVINFO.machine_id.cpu_id.set(servInfo.machine_id.cpu_id.get());
		SERVINFO.machine_id.customEx.customEx.set(servInfo.machine_id.customEx.customEx.get());
		SERVINFO.machine_id.customEx.len.set(servInfo.machine_id.customEx.len.get());
		SERVINFO.machine_id.unused2.set(servInfo.machine_id.unused2.get());
	}

	
	/**
	 * Same-type copy used for 64-bit non-Windows JVMs, where the native call fills a temporary
	 * ServerInfo that is then copied into the caller's instance.
	 */
	private static void CopyServerInfo(ServerInfo SERVINFO, ServerInfo servInfo) {
		SERVINFO.structSz.set(servInfo.structSz.get());
		SERVINFO.major_no.set(servInfo.major_no.get());
		SERVINFO.minor_no.set(servInfo.minor_no.get());
		SERVINFO.revision_no.set(servInfo.revision_no.get());
		SERVINFO.locale.set(servInfo.locale.get());
		SERVINFO.vendor_info.set(servInfo.vendor_info.get());
		SERVINFO.platform.set(servInfo.platform.get());
		SERVINFO.lock_mask.set(servInfo.lock_mask.get());
		SERVINFO.unused1.set(servInfo.unused1.get());
		SERVINFO.unused2.set(servInfo.unused2.get());
		SERVINFO.tmtmpr_info.structSz.set(servInfo.tmtmpr_info.structSz.get());
		SERVINFO.tmtmpr_info.lastTime.set(servInfo.tmtmpr_info.lastTime.get());

		SERVINFO.tmtmpr_info.currTime.set(servInfo.tmtmpr_info.currTime.get());
		SERVINFO.tmtmpr_info.grace_period.set(servInfo.tmtmpr_info.grace_period.get());
		SERVINFO.tmtmpr_info.percentViolationAllowed.set(servInfo.tmtmpr_info.percentViolationAllowed.get());
		SERVINFO.tmtmpr_info.numViolationForError.set(servInfo.tmtmpr_info.numViolationForError.get());
		SERVINFO.tmtmpr_info.numViolationFound.set(servInfo.tmtmpr_info.numViolationFound.get());
		SERVINFO.tmtmpr_info.percentViolationFound.set(servInfo.tmtmpr_info.percentViolationFound.get());
		SERVINFO.tmtmpr_info.clkSetBackTime.set(servInfo.tmtmpr_info.clkSetBackTime.get());
		SERVINFO.machine_id.id_prom.set(servInfo.machine_id.id_prom.get());
		SERVINFO.machine_id.ip_addr.set(servInfo.machine_id.ip_addr.get());
		SERVINFO.machine_id.disk_id.set(servInfo.machine_id.disk_id.get());
		SERVINFO.machine_id.host_name.set(servInfo.machine_id.host_name.get());
		SERVINFO.machine_id.ethernet.set(servInfo.machine_id.ethernet.get());
		SERVINFO.machine_id.ethernet.set(servInfo.machine_id.ethernet.get());
		SERVINFO.machine_id.nw_ipx.set(servInfo.machine_id.nw_ipx.get());
		SERVINFO.machine_id.nw_serial.set(servInfo.machine_id.nw_serial.get());
		SERVINFO.machine_id.portserv_addr.set(servInfo.machine_id.portserv_addr.get());
		SERVINFO.machine_id.custom.set(servInfo.machine_id.custom.get());
		SERVINFO.machine_id.reserved.set(servInfo.machine_id.reserved.get());
		SERVINFO.machine_id.cpu_id.set(servInfo.machine_id.cpu_id.get());
		SERVINFO.machine_id.customEx.customEx.set(servInfo.machine_id.customEx.customEx.get());
		SERVINFO.machine_id.customEx.len.set(servInfo.machine_id.customEx.len.get());
		SERVINFO.machine_id.unused2.set(servInfo.machine_id.unused2.get());		
	}

 }
