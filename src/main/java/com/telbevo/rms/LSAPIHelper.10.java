package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.CustomEx;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.TrialUsageInfo;
import com.telbevo.rms.unix.LSAPI32U;
import com.telbevo.rms.win32.LSAPI32W;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.NativeLongByReference;

/**
 * A helper class for the LSAPI. This class abstracts the whole LSAPI and provides a
 * programmer-friendly interface. The calls can throw a {@link LicenseEnforcementException}
 * if they encounter an error, that is thrown by the underlying LSAPI calls.
 */
public final class LSAPIHelper {
	/**
	 * Set once the native library is loaded. Every public method checks it first and throws with
	 * status 0 when it is still null.
	 */
	private static InterfaceLSAPI lsapiInstance;
	/**
	 * The callback objects are kept in static fields so they stay strongly reachable while the
	 * native library holds them. JNA callbacks that are garbage collected leave the library
	 * calling into freed code.
	 */
	private static MyErrorHandlerWin myErrorHandlerWin;
	/**
	 * The Unix counterpart of the Windows error handler. It is kept reachable for the same reason.
	 */
	private static MyErrorHandlerUnix myErrorHandlerUnix;
	/**
	 * Kept reachable for as long as the native library may call the trace handler.
	 */
	private static MyTraceHandlerWin myTraceHandlerWin;
	/**
	 * The Unix counterpart of the Windows trace handler. It is kept reachable for the same reason.
	 */
	private static MyTraceHandlerUnix myTraceHandlerUnix;

	/**
	 * Private native error callback that forwards to an ICallback_MyErrorHandler.
	 */
	private static class MyErrorHandlerWin implements LSAPI32W.myErrorHandler_CALLBACK {
		ICallback_MyErrorHandler cb;

		/*
		 * callback
		 * @param ls_status_code: status code
		 * @param val: structure NativeStringBuffer
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int ls_status_code, NativeStringBuffer val) {
			// With no Java callback attached, 1 is reported to the library.
			if (cb == null)
				return 1;

			// Any non-zero result from the Java callback becomes exactly 1. For example, 7 or -3
			// both yield 1, so the library sees only 0 or 1.
			if (cb.callback(ls_status_code, val) != 0)
				return 1;
			return 0;
		}
	}

	/**
	 * Private native error callback that forwards to an ICallback_MyErrorHandler.
	 */
	private static class MyErrorHandlerUnix implements LSAPI32U.myErrorHandler_CALLBACK {
		ICallback_MyErrorHandler cb;

		/*
		 * callback
		 * @param ls_status_code: status code
		 * @param val: structure NativeStringBuffer
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int ls_status_code, NativeStringBuffer val) {
			if (cb == null)
				return 1;

			if (cb.callback(ls_status_code, val) != 0)
				return 1;
			return 0;
		}
	}

	/**
	 * Private native trace callback that forwards to an ICallback_MyTraceHandler.
	 */
	private static class MyTraceHandlerWin implements LSAPI32W.myTraceHandler_CALLBACK {
		ICallback_MyTraceHandler cb;

		/*
		 * callback
		 * @param Val1: integer value
		 * @param str: structure NativeStringBuffer
		 * @param val2: integer value
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int Val1, NativeStringBuffer str, int val2) {
			if (cb == null)
				return 1;

			// The result is reduced to 0 or 1, as in the error handler.
			if (cb.callback(Val1, str, val2) != 0)
				return 1;
			return 0;
		}
	}

	/**
	 * Private native trace callback that forwards to an ICallback_MyTraceHandler.
	 */
	private static class MyTraceHandlerUnix implements LSAPI32U.myTraceHandler_CALLBACK {
		ICallback_MyTraceHandler cb;

		/*
		 * callback
		 * @param Val1: integer value
		 * @param str: structure NativeStringBuffer
		 * @param val2: integer value
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int Val1, NativeStringBuffer str, int val2) {
			if (cb == null)
				return 1;

			if (cb.callback(Val1, str, val2) != 0)
				return 1;
			return 0;
		}
	}

	/**
	 * This API gets the trial usage info.
	 * 
	 * @param feature_name is the name of the feature.
	 * @param version is the client version of the feature.
	 * @param feature_index is feature index.
	 * @param trial_usage_info Structure (passed by reference) for trial period information.
	 * @return status code indicating success/failure of VLSgetTrialUsageInfo.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSgetTrialUsageInfo(String feature_name, String version, int feature_index, TrialUsageInfo trial_usage_info) throws LicenseEnforcementException {
		// Stays 0 until the native call returns. An exception raised before that call is therefore
		// rewrapped with status 0.
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetTrialUsageInfo");

		// The native call writes into the structure's memory, so a missing structure is rejected
		// before any native work.
		if (trial_usage_info == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter trial_usage_info" + System.getProperty("line.separator") + ":VLSgetTrialUsageInfo");

		// Every exception in this block is rewrapped, including the one thrown for a non-zero
		// status. The status is kept, and the method name is appended to the message.
		try {
			// The library fills the structure's native memory directly through its pointer.
			status = lsapiInstance.VLSgetTrialUsageInfo(feature_name, version, feature_index, trial_usage_info.toPointer());

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetTrialUsageInfo");
		}
		return status;
	}

	/**
	 * This API sets the precedence of a particular license. 
	 * 
	 * @param feature_name is the name of the feature.
	 * @param version is the client version of the feature.
	 * @param license_hash hash associated with particular feature.
	 * @param license_hash_len length of hash associated with particular feature.
	 * @param precedence_level is the precedence level.
	 * @param unused1 is ignored; NULL is passed to the library.
	 * @param unused2 is passed to the library as is.
	 * @return status code indicating success/failure of VLSsetLicensePrecedence.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSsetLicensePrecedence(String feature_name, String version, String license_hash, int license_hash_len, int precedence_level, Object unused1, int unused2) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetLicensePrecedence");

		try {
			// The library always receives NULL in this argument, whatever unused1 holds.
			status = lsapiInstance.VLSsetLicensePrecedence(feature_name, version, license_hash, license_hash_len, precedence_level, Pointer.NULL, unused2);

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetLicensePrecedence");
		}
		return status;
	}

	/**
	 * This API deletes a license from the license file.
	 * 
	 * @param feature_name is the name of the feature.
	 * @param version is the client version of the feature.
	 * @param license_hash hash associated with particular feature.
	 * @param license_hash_len length of hash associated with particular feature.
	 * @param license_string is the string buffer that will be filled.
	 * @param license_string_bufsize is the size of the license_string buffer.
	 * @return status code indicating success/failure of VLSdeleteLicenseFromFile.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSdeleteLicenseFromFile(String feature_name, String version, String license_hash, int license_hash_len, NativeStringBuffer license_string, Int32Buffer license_string_bufsize, Object unused1, Object unused2) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdeleteLicenseFromFile");

		if (license_string == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_string" + System.getProperty("line.separator") + ":VLSdeleteLicenseFromFile");

		if (license_string_bufsize == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_string_bufsize" + System.getProperty("line.separator") + ":VLSdeleteLicenseFromFile");

		try {
			// The size travels in a temporary reference because the library reads the buffer size
			// and writes back the used length.
			IntByReference size = new IntByReference();
			size.setValue(license_string_bufsize.get());
			status = lsapiInstance.VLSdeleteLicenseFromFile(feature_name, version, license_hash, license_hash_len, license_string.toPointer(), size, Pointer.NULL, Pointer.NULL);

			// The caller's size is updated only on success. On failure it keeps the value passed
			// in.
			if (status == 0)
				license_string_bufsize.set(size.getValue());

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdeleteLicenseFromFile");
		}
		return status;
	}

	/**
	 * This API deletes a license from the license file and optionally reports the capacity.
	 * 
	 * @param feature_name is the name of the feature.
	 * @param version is the client version of the feature.
	 * @param puiCapacity is the capacity value, may be null.
	 * @param license_hash hash associated with particular feature.
	 * @param license_hash_len length of hash associated with particular feature.
	 * @param license_string is the string buffer that will be filled.
	 * @param license_string_bufsize is the size of the license_string buffer.
	 * @return status code indicating success/failure of VLSdeleteLicenseFromFileExt.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSdeleteLicenseFromFileExt(String feature_name, String version, Int32Buffer puiCapacity, String license_hash, int license_hash_len, NativeStringBuffer license_string, Int32Buffer license_string_bufsize, Object unused1, Object unused2) throws LicenseEnforcementException {
		// Shares the error handling of VLSdeleteLicenseFromFile. In addition, it carries an
		// optional capacity in and out.
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdeleteLicenseFromFileExt");

		if (license_string == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_string" + System.getProperty("line.separator") + ":VLSdeleteLicenseFromFileExt");

		if (license_string_bufsize == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_string_bufsize" + System.getProperty("line.separator") + ":VLSdeleteLicenseFromFileExt");

		try {
			NativeLongByReference capacity = new NativeLongByReference();
			IntByReference size = new IntByReference();

			// A null puiCapacity turns into a NULL pointer for the library. Otherwise its value is
			// widened to a NativeLong.
			if (puiCapacity != null)
				capacity.setValue(new NativeLong(puiCapacity.get()));
			else
				capacity = null;
			size.setValue(license_string_bufsize.get());

			status = lsapiInstance.VLSdeleteLicenseFromFileExt(feature_name, version, capacity, license_hash, license_hash_len, license_string.toPointer(), size, Pointer.NULL, Pointer.NULL);

			// The puiCapacity check also guards the read, since capacity is null exactly when
			// puiCapacity is.
			if (status == 0 && puiCapacity != null)
				puiCapacity.set(capacity.getValue().intValue());

			if (status == 0)
				license_string_bufsize.set(size.getValue());

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdeleteLicenseFromFileExt");
		}
		return status;
	}

	/**
	 * This API returns the status code of the last error on a handle.
	 *
	 * @param lshandle is LicenseServer Handle of feature handle type.
	 * @param status_code is the status code for the last error performed on lshandle.
	 * @return status code indicating success/failure of VLSgetLastErrorStatusFromHandle.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSgetLastErrorStatusFromHandle(Handle32 lshandle, Int32Buffer status_code) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetLastErrorStatusFromHandle");

		if (lshandle == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetLastErrorStatusFromHandle");

		if (status_code == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter status_code" + System.getProperty("line.separator") + ":VLSgetLastErrorStatusFromHandle");

		try {
			IntByReference err = new IntByReference();

			// The raw native handle value is passed, not the wrapper object.
			status = lsapiInstance.VLSgetLastErrorStatusFromHandle(lshandle.handle.get(), err);
			// The last-error code is copied out only when the query itself succeeds.
			if (status == 0)
				status_code.set(err.getValue());

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetLastErrorStatusFromHandle");
		}
		return status;
	}

	/**
	 * This API gets the remaining trial period left.
	 *
	 * @param feature_name is the name of the feature.
	 * @param version is the client version of the feature.
	 * @param trialperiod is the remaining trial period.
	 * @param unused1 is ignored; NULL is passed to the library.
	 * @return status code indicating success/failure of VLSgetTrialPeriodLeft.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSgetTrialPeriodLeft(String feature_name, String version, Int32Buffer trialperiod, Object unused1) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetTrialPeriodLeft");

		if (trialperiod == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter trialperiod" + System.getProperty("line.separator") + ":VLSgetTrialPeriodLeft");

		try {
			// The library writes a native long, which is narrowed to int on success.
			NativeLongByReference rettrialperiod = new NativeLongByReference();

			// The library always receives NULL in the last argument.
			status = lsapiInstance.VLSgetTrialPeriodLeft(feature_name, version, rettrialperiod, Pointer.NULL);
			if (status == 0)
				trialperiod.set(rettrialperiod.getValue().intValue());

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetTrialPeriodLeft");
		}
		return status;
	}

	/**
	 * This API revokes a license by permission ticket.
	 *
	 * @param pucServerName is the server name; NULL is passed to the library.
	 * @param pucPassword is the password; NULL is passed to the library.
	 * @param pucPermissionTicket is the permission ticket.
	 * @param ui16PermissionTicketLength is the length of the permission ticket.
	 * @param pucRevocationTicket is the buffer that receives the revocation ticket.
	 * @param pui16RevocationTicketLength is the length of the pucRevocationTicket.
	 * @return status code indicating success/failure of VLSrevokeByPermissionTicket.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSrevokeByPermissionTicket(String pucServerName, String pucPassword, String pucPermissionTicket, int ui16PermissionTicketLength, NativeStringBuffer pucRevocationTicket, Int32Buffer pui16RevocationTicketLength) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSrevokeByPermissionTicket");

		if (pucRevocationTicket == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter pucRevocationTicket" + System.getProperty("line.separator") + ":VLSrevokeByPermissionTicket");

		if (pui16RevocationTicketLength == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter pui16RevocationTicketLength" + System.getProperty("line.separator") + ":VLSrevokeByPermissionTicket");

		try {
			// The length is copied into a temporary reference because the library reads the buffer
			// capacity and writes back the ticket length.
			IntByReference pui16RevocationTicketLength_temp = new IntByReference(pui16RevocationTicketLength.get());

			// The server name and password are never forwarded. The library always receives NULL
			// for both.
			status = lsapiInstance.VLSrevokeByPermissionTicket(Pointer.NULL, Pointer.NULL, pucPermissionTicket, ui16PermissionTicketLength, pucRevocationTicket.toPointer(), pui16RevocationTicketLength_temp);

			// The caller's length is updated only on success.
			if (status == 0)
				pui16RevocationTicketLength.set(pui16RevocationTicketLength_temp.getValue());
			else {
				// These assignments change only the local parameters. The caller's objects are
				// left untouched.
				pucRevocationTicket = null;
				pui16RevocationTicketLength = null;
			}

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSrevokeByPermissionTicket");
		}
		return status;
	}

	/**
	 * This API sets the error handler.
	 *
	 * @param cb Callback interface for errors.
	 * @param LSErrorType error type.
	 * @return status code indicating success/failure of VLSsetErrorHandler.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSsetErrorHandler(final ICallback_MyErrorHandler cb, int LSErrorType) throws LicenseEnforcementException {
		// Remains 0 if the callback is null or the platform cast fails. The wrapped exception then
		// carries status 0.
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetErrorHandler");

		try {
			// This is thrown inside the try, so it is rewrapped by the catch below with the
			// current status.
			if (cb == null)
				throw new LicenseEnforcementException(-1, "ICallback_MyErrorHandler parameter is null from VLSsetErrorHandler");

			// lsapiInstance must be an LSAPI32W on Windows and an LSAPI32U elsewhere. A mismatch
			// raises ClassCastException, which the catch wraps.
			if (Platform.isWindows()) {
				// A new adapter replaces any previous one. After a successful call only the latest
				// handler stays referenced here.
				myErrorHandlerWin = new MyErrorHandlerWin();
				myErrorHandlerWin.cb = cb;
				status = ((LSAPI32W) lsapiInstance).VLSsetErrorHandler(myErrorHandlerWin, LSErrorType);
			} else {
				myErrorHandlerUnix = new MyErrorHandlerUnix();
				myErrorHandlerUnix.cb = cb;
				status = ((LSAPI32U) lsapiInstance).VLSsetErrorHandler(myErrorHandlerUnix, LSErrorType);
			}

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetErrorHandler");
		}
		return status;
	}

	/**
	 * This API sets the trace handler.
	 *
	 * @param cb Callback interface for trace messages.
	 * @return status code indicating success/failure of VLSsetTraceHandler.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSsetTraceHandler(final ICallback_MyTraceHandler cb) throws LicenseEnforcementException {
		// Remains 0 if the callback is null or the platform cast fails. The wrapped exception then
		// carries status 0.
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetTraceHandler");

		try {
			if (cb == null)
				throw new LicenseEnforcementException(-1, "ICallback_MyTraceHandler parameter is null from VLSsetTraceHandler");

			// This needs the same platform-matched library instance as VLSsetErrorHandler.
			if (Platform.isWindows()) {
				// A new adapter replaces any previous one. Only the latest handler stays
				// referenced here.
				myTraceHandlerWin = new MyTraceHandlerWin();
				myTraceHandlerWin.cb = cb;
				status = ((LSAPI32W) lsapiInstance).VLSsetTraceHandler(myTraceHandlerWin);
			} else {
				myTraceHandlerUnix = new MyTraceHandlerUnix();
				myTraceHandlerUnix.cb = cb;
				status = ((LSAPI32U) lsapiInstance).VLSsetTraceHandler(myTraceHandlerUnix);
			}

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetTraceHandler");
		}
		return status;
	}

	/**
	 * This API gets the consume limit of a handle. 
	 *
	 * @param lshandle is LicenseServer Handle of feature handle type.
	 * @param consume_type is the consume type.
	 * @param consume_value receives the consume value.
	 * @param challenge is ignored; NULL is passed to the library.
	 * @return status code indicating success/failure of VLSgetConsumeLimit.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSgetConsumeLimit(Handle32 lshandle, int consume_type, LongByReference consume_value, Challenge challenge) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetConsumeLimit");

		if (lshandle == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetConsumeLimit");

		// The library writes the limit straight into consume_value, so it must not be null.
		if (consume_value == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter consume_value" + System.getProperty("line.separator") + ":VLSgetConsumeLimit");

		try {
			// The challenge argument is never forwarded. The library always receives NULL.
			status = lsapiInstance.VLSgetConsumeLimit(lshandle.handle.get(), consume_type, consume_value, Pointer.NULL /* challenge */);

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetConsumeLimit");
		}
		return status;
	}

	/**
	 * This API sets the consume limit of a handle. 
	 *
	 * @param lshandle is LicenseServer Handle of feature handle type.
	 * @param consume_type is the consume type.
	 * @param consume_op_type is the consume operation type.
	 * @param consume_value is the consume value.
	 * @param challenge is ignored; NULL is passed to the library.
	 * @return status code indicating success/failure of VLSsetConsumeLimit.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSsetConsumeLimit(Handle32 lshandle, int consume_type, int consume_op_type, LongByReference consume_value, Challenge challenge) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetConsumeLimit");

		if (lshandle == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSsetConsumeLimit");

		if (consume_value == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter consume_value" + System.getProperty("line.separator") + ":VLSsetConsumeLimit");

		try {
			// consume_value is passed by reference, so the library reads and may update it in
			// place.
			status = lsapiInstance.VLSsetConsumeLimit(lshandle.handle.get(), consume_type, consume_op_type, consume_value, Pointer.NULL);

			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetConsumeLimit");
		}
		return status;
	}

	/**
	 * This API gets the context data of a handle.
	 *
	 * @param lshandle is LicenseServer Handle of feature handle type.
	 * @param context_buff is the string buffer that receives the context data.
	 * @param buff_len is length of the buffer.
	 * @param challenge is ignored; NULL is passed to the library.
	 * @return status code indicating success/failure of VLSgetContextData.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSgetContextData(Handle32 lshandle, NativeStringBuffer context_buff, long buff_len, Challenge challenge) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetContextData");

		if (lshandle == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetContextData");

		if (context_buff == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter context_buff" + System.getProperty("line.separator") + ":VLSgetContextData");

		try {
			// buff_len is passed as given and is not checked against the buffer's real size.
			status = lsapiInstance.VLSgetContextData(lshandle.handle.get(), context_buff.toPointer(), buff_len, Pointer.NULL);

			if (status != 0) {
				if (status != 0)
					throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			} else {
				// Clearing the local parameter does not affect the caller's buffer. The data stays
				// in its native memory.
				context_buff = null;
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetContextData");
		}
		return status;
	}

	/**
	 * This API sets the context data of a handle.
	 *
	 * @param lshandle is LicenseServer Handle of feature handle type.
	 * @param context_buff is the string buffer holding the context data.
	 * @param buff_len is length of the buffer.
	 * @param challenge is ignored; NULL is passed to the library.
	 * @return status code indicating success/failure of VLSsetContextData.
	 * @throws LicenseEnforcementException 
	 */
	public static int VLSsetContextData(Handle32 lshandle, NativeStringBuffer context_buff, long buff_len, Challenge challenge) throws LicenseEnforcementException {
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetContextData");

		if (lshandle == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSsetContextData");

		if (context_buff == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter context_buff" + System.getProperty("line.separator") + ":VLSsetContextData");

		try {
			// buff_len is passed as given and is not checked against the buffer's real size.
			status = lsapiInstance.VLSsetContextData(lshandle.handle.get(), context_buff.toPointer(), buff_len, Pointer.NULL);

			if (status != 0) {
				if (status != 0)
					throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			} else {
				// Clearing the local parameter does not affect the caller's buffer.
				context_buff = null;
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetContextData");
		}
		return status;
	}

	/**
	 * Callback interface for MyError Handler
	 */
	public static interface ICallback_MyErrorHandler {
		int callback(int ls_status_code, NativeStringBuffer val);
	}

	/**
	 * Callback interface taking a CustomEx and an Int32Buffer
	 */
	public static interface ICallbackEx {
		int callback(CustomEx pLSFunctionName, Int32Buffer FunctionID);
	}

	/**
	 * Callback interface without parameters
	 */
	public static interface ICallback {
		int callback();
	}

	/**
	 * Callback interface for MyTrace Handler
	 */
	public static interface ICallback_MyTraceHandler {
		int callback(int Val1, NativeStringBuffer str, int val2);
	}
}
