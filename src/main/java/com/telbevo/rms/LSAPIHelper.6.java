package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.MachineId;
import com.telbevo.rms.structs.MachineId32;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.QueuePreference;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;

// Wraps native license API calls (queued clients, machine IDs, lock codes and
// distribution criteria) and turns failing status codes into exceptions.
public final class LSAPIHelper {
    /**
     * Every public method checks this first and throws status 0 with a "not initialized" message
     * while it is null. Nothing in this class assigns it.
     */
    private static InterfaceLSAPI lsapiInstance = null;
    /**
     * Together with is64bit, this picks the struct layout used for MachineId exchanges. Windows
     * always uses the MachineId32 layout, whatever the data model.
     */
    private static boolean iswindow = Platform.isWindows();
    /**
     * The data model is read from the "sun.arch.data.model" system property; any value containing
     * "64" counts as 64-bit. If the property is missing, getProperty returns null and indexOf
     * throws. That happens while the class initializes, so every method of this helper becomes
     * unusable.
     */
    private static boolean is64bit = (System.getProperty("sun.arch.data.model")).indexOf("64") >= 0;


    /**
     * Refreshes a queued client's expiry. It returns 0 on success and throws
     * LicenseEnforcementException for any nonzero native status.
     */
    public static int VLSupdateQueuedClient(Handle32 lshandle, Int32Buffer absExpiryTime, Object reserved1, Object reserved2)
            throws LicenseEnforcementException {


        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSupdateQueuedClient");
        }

        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator") + ":VLSupdateQueuedClient");

        }
        if (absExpiryTime == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter absExpiryTime"
                    + System.getProperty("line.separator") + ":VLSupdateQueuedClient");

        }
        int status = 0;
        try {
            IntByReference time = new IntByReference();
            // The caller's current value is sent as input, because the native call may read it as
            // well as overwrite it.
            time.setValue(absExpiryTime.get());

            // Both reserved arguments are ignored, and Pointer.NULL is always passed for them. The
            // expiry time goes in and out through the same IntByReference.
            status = lsapiInstance.VLSupdateQueuedClient(lshandle.handle.get(), time, Pointer.NULL, Pointer.NULL);
            if (status == 0) {
                // The caller's buffer is written back only on success. On failure absExpiryTime
                // keeps the value it was given.
                absExpiryTime.set(time.getValue());
            }
            if (status != 0) {
                // This exception is raised inside the try, so the catch below catches it again. It
                // is rethrown with the same status and the method name appended to the message.
                // The same wrapping happens in every method of this class.
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            // Exceptions thrown before the native call returns carry status 0, because status has
            // not been assigned yet.
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSupdateQueuedClient");
        }
        return status;
    }

    /**
     * Requests a license from the queue for the handle. The challenge is optional.
     */
    public static int VLSgetQueuedLicense(Handle32 lshandle, String log_comment, Challenge challenge) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetQueuedLicense");
        }

        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator") + ":VLSgetQueuedLicense");
        }

        int status = 0;
        try {
            if (challenge == null) {
                // A null challenge is allowed and is sent as a null pointer. log_comment is passed
                // through unchecked, so null reaches native code.
                status = lsapiInstance.VLSgetQueuedLicense(lshandle.handle.get(), log_comment, Pointer.NULL);
            } else {
                status = lsapiInstance.VLSgetQueuedLicense(lshandle.handle.get(), log_comment, challenge.toPointer());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetQueuedLicense");
        }

        return status;
    }


    public static int VLSgetHandleStatus(Handle32 lshandle) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetHandleStatus");
        }

        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator") + ":VLSgetHandleStatus");
        }

        int status = 0;
        try {
            // A nonzero status is not always an error here. Callers must check the returned value,
            // not just catch the exception.
            status = lsapiInstance.VLSgetHandleStatus(lshandle.handle.get());
            // statuses 40 and 41 are returned to the caller instead of raising
            if ((status != 0) && (status != 40) && (status != 41)) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetHandleStatus");
        }

        return status;
    }


    public static int VLSinitQueuePreference(QueuePreference qPreference) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSinitQueuePreference");
        }

        if (qPreference == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter qPreference"
                    + System.getProperty("line.separator") + ":VLSinitQueuePreference");
        }

        int status = 0;
        try {
            // The structure is passed by pointer, so the native side can fill or modify
            // qPreference in place.
            status = lsapiInstance.VLSinitQueuePreference(qPreference.toPointer());
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSinitQueuePreference");
        }
        return status;
    }


    public static int VLSremoveQueuedClient(String feature_name, String version, int qkey_id, String log_comment)
            throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSremoveQueuedClient");
        }
        int status = 0;
        try {
            // None of the string arguments are null-checked. They go straight to native code.
            status = lsapiInstance.VLSremoveQueuedClient(feature_name, version, qkey_id, log_comment);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSremoveQueuedClient");
        }
        return status;
    }


    public static int VLSremoveQueue(String feature_name, String version, String log_comment) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSremoveQueue");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSremoveQueue(feature_name, version, log_comment);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSremoveQueue");
        }
        return status;
    }


    /**
     * Copies a 32-bit-layout MachineId32 into the caller's MachineId, field by field. Any field
     * added to either struct must also be added here and to the two copy helpers below, or it is
     * silently dropped.
     */
    private static void CopyMachineIDInfo(MachineId MACHINEID, MachineId32 machineId) {
        MACHINEID.id_prom.set(machineId.id_prom.get());
        MACHINEID.ip_addr.set(machineId.ip_addr.get());
        MACHINEID.disk_id.set(machineId.disk_id.get());
        MACHINEID.host_name.set(machineId.host_name.get());

        MACHINEID.ethernet.set(machineId.ethernet.get());

        MACHINEID.ethernet.set(machineId.ethernet.get());
        MACHINEID.nw_ipx.set(machineId.nw_ipx.get());
        MACHINEID.nw_serial.set(machineId.nw_serial.get());
        MACHINEID.portserv_addr.set(machineId.portserv_addr.get());
        MACHINEID.custom.set(machineId.custom.get());
        MACHINEID.reserved.set(machineId.reserved.get());
        MACHINEID.cpu_id.set(machineId.cpu_id.get());
        MACHINEID.customEx.customEx.set(machineId.customEx.customEx.get());
        MACHINEID.customEx.len.set(machineId.customEx.len.get());


        MACHINEID.unused2.set(machineId.unused2.get());

    }

    /**
     * Same-layout overload, used on 64-bit non-Windows. Because Java picks the overload from the
     * static argument type, the getters' two branches call different methods.
     */
    private static void CopyMachineIDInfo(MachineId MACHINEID, MachineId machineId) {
        MACHINEID.id_prom.set(machineId.id_prom.get());
        MACHINEID.ip_addr.set(machineId.ip_addr.get());
        MACHINEID.disk_id.set(machineId.disk_id.get());
        MACHINEID.host_name.set(machineId.host_name.get());

        MACHINEID.ethernet.set(machineId.ethernet.get());

        MACHINEID.ethernet.set(machineId.ethernet.get());
        MACHINEID.nw_ipx.set(machineId.nw_ipx.get());
        MACHINEID.nw_serial.set(machineId.nw_serial.get());
        MACHINEID.portserv_addr.set(machineId.portserv_addr.get());
        MACHINEID.custom.set(machineId.custom.get());
        MACHINEID.reserved.set(machineId.reserved.get());
        MACHINEID.cpu_id.set(machineId.cpu_id.get());
        MACHINEID.customEx.customEx.set(machineId.customEx.customEx.get());
        MACHINEID.customEx.len.set(machineId.customEx.len.get());


        MACHINEID.unused2.set(machineId.unused2.get());

    }


    /**
     * Reverse direction: fills a MachineId32 from the caller's MachineId before a lock-code
     * conversion on Windows or 32-bit VMs.
     */
    private static void CopyMachineIDInfoReverse(MachineId32 MACHINEID, MachineId machineId) {
        MACHINEID.id_prom.set(machineId.id_prom.get());
        MACHINEID.ip_addr.set(machineId.ip_addr.get());
        MACHINEID.disk_id.set(machineId.disk_id.get());
        MACHINEID.host_name.set(machineId.host_name.get());

        MACHINEID.ethernet.set(machineId.ethernet.get());

        MACHINEID.ethernet.set(machineId.ethernet.get());
        MACHINEID.nw_ipx.set(machineId.nw_ipx.get());
        MACHINEID.nw_serial.set(machineId.nw_serial.get());
        MACHINEID.portserv_addr.set(machineId.portserv_addr.get());
        MACHINEID.custom.set(machineId.custom.get());
        MACHINEID.reserved.set(machineId.reserved.get());
        MACHINEID.cpu_id.set(machineId.cpu_id.get());
        MACHINEID.customEx.customEx.set(machineId.customEx.customEx.get());
        MACHINEID.customEx.len.set(machineId.customEx.len.get());


        MACHINEID.unused2.set(machineId.unused2.get());

    }

    public static int VLSinitMachineID(MachineId machineId) throws NullPointerException, LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSinitMachineID");
        }

        if (machineId == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter machineId"
                    + System.getProperty("line.separator") + ":VLSinitMachineID");
        }
        int status = 0;
        try {
            // Unlike the getters, this passes the caller's struct directly, with no layout
            // conversion, on every platform.
            status = lsapiInstance.VLSinitMachineID(machineId.toPointer());

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            // Exceptions here are rewrapped with status 0 and the method name as a prefix, not
            // with the native status and a suffix.
            throw new LicenseEnforcementException(0, "VLSinitMachineID:" + e.getMessage());
        }
        return status;
    }


    /**
     * Reads the machine ID, choosing a struct layout by platform, and returns the selector
     * reported by native code.
     */
    public static int VLSgetMachineID(int lock_selector_in, MachineId machineId, Int32Buffer lock_selector_out) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetMachineID");
        }

        if (machineId == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter machineId"
                    + System.getProperty("line.separator") + ":VLSgetMachineID");
        }

        if (lock_selector_out == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lock_selector_out"
                    + System.getProperty("line.separator") + ":VLSgetMachineID");
        }
        int status = 0;
        try {
            // The selector starts unset, so the native call receives no input value through it;
            // only its output is read.
            NativeLongByReference selector = new NativeLongByReference();
            // only 64-bit non-Windows uses the native MachineId layout directly
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                status = lsapiInstance.VLSgetMachineID(lock_selector_in, machineinfo.toPointer(), selector);
                // The copy runs even when the native call fails, so on error machineId may be
                // overwritten with whatever the temporary struct holds.
                CopyMachineIDInfo(machineId, machineinfo);
            } else {
                MachineId machineinfo = new MachineId(true);
                status = lsapiInstance.VLSgetMachineID(lock_selector_in, machineinfo.toPointer(), selector);
                CopyMachineIDInfo(machineId, machineinfo);
            }
            if (status == 0) {
                // The native long is narrowed to int. On 64-bit non-Windows VMs, any bits above 32
                // are dropped.
                lock_selector_out.set(selector.getValue().intValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetMachineID");
        }
        return status;
    }

    public static int VLSgetMachineIDOld(int lock_selector_in, MachineId machineId, Int32Buffer lock_selector_out) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetMachineIDOld");
        }

        if (machineId == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter machineId"
                    + System.getProperty("line.separator") + ":VLSgetMachineIDOld");
        }

        if (lock_selector_out == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lock_selector_out"
                    + System.getProperty("line.separator") + ":VLSgetMachineIDOld");
        }
        int status = 0;
        try {
            NativeLongByReference selector = new NativeLongByReference();
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                // Same flow as VLSgetMachineID, but it calls the native VLSgetMachineIDOld entry
                // point.
                status = lsapiInstance.VLSgetMachineIDOld(lock_selector_in, machineinfo.toPointer(), selector);
                CopyMachineIDInfo(machineId, machineinfo);
            } else {
                MachineId machineinfo = new MachineId(true);
                status = lsapiInstance.VLSgetMachineIDOld(lock_selector_in, machineinfo.toPointer(), selector);
                CopyMachineIDInfo(machineId, machineinfo);
            }

            if (status == 0) {
                lock_selector_out.set(selector.getValue().intValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetMachineIDOld");
        }
        return status;
    }


    /**
     * Indexed variant of the machine ID read. Status 211 counts as a non-error result.
     */
    public static int VLSgetNumberedMachineID(int lock_selector_in, MachineId machineId,
                                              Int32Buffer lock_selector_out, int flag, int index, int reserved)
            throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetNumberedMachineID");
        }

        if (machineId == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter machineId"
                    + System.getProperty("line.separator") + ":VLSgetNumberedMachineID");

        }
        if (lock_selector_out == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lock_selector_out"
                    + System.getProperty("line.separator") + ":VLSgetNumberedMachineID");

        }
        int status = 0;
        try {
            NativeLongByReference selector = new NativeLongByReference();

            // Unlike the other getters, the current lock_selector_out value is sent as input to
            // the native call.
            selector.setValue(new NativeLong(lock_selector_out.get()));

            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                status = lsapiInstance.VLSgetNumberedMachineID(lock_selector_in, machineinfo.toPointer(), selector, flag, index, reserved);
                CopyMachineIDInfo(machineId, machineinfo);
            } else {
                MachineId machineinfo = new MachineId(true);
                status = lsapiInstance.VLSgetNumberedMachineID(lock_selector_in, machineinfo.toPointer(), selector, flag, index, reserved);
                CopyMachineIDInfo(machineId, machineinfo);
            }


            if (status == 0) {
                lock_selector_out.set(selector.getValue().intValue());
            }

            // Status 211 is returned to the caller instead of raising. In that case
            // lock_selector_out is left holding the input value, because write-back happens only
            // on status 0.
            if ((status != 0) && (status != 211)) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetNumberedMachineID");
        }
        return status;
    }


    public static int VLSmachineIDtoLockCode(MachineId machineId, int lock_selector, Int32Buffer lockCode) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSmachineIDtoLockCode");
        }

        if (machineId == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter machineId"
                    + System.getProperty("line.separator") + ":VLSmachineIDtoLockCode");
        }

        if (lockCode == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lockCode"
                    + System.getProperty("line.separator") + ":VLSmachineIDtoLockCode");


        }

        int status = 0;
        try {

            NativeLongByReference code = new NativeLongByReference();
            // Converting a MachineId to a lock code runs in the opposite direction from the
            // getters. On Windows or 32-bit VMs the caller's MachineId is copied into a
            // MachineId32 before the call. On 64-bit non-Windows the caller's struct pointer is
            // passed as it is.
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                CopyMachineIDInfoReverse(machineinfo, machineId);
                status = lsapiInstance.VLSmachineIDtoLockCode(machineinfo.toPointer(), lock_selector, code);
            } else {
                status = lsapiInstance.VLSmachineIDtoLockCode(machineId.toPointer(), lock_selector, code);
            }

            if (status == 0) {
                // The lock code is narrowed from a native long to int before it is stored.
                lockCode.set(code.getValue().intValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }

        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSmachineIDtoLockCode");
        }

        return status;
    }


    public static int VLSmachineIDToLockCodeEx(MachineId machineId, int lock_selector, NativeStringBuffer lockCode, int lockCodeLen, int reserved)
            throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSmachineIDToLockCodeEx");
        }

        if (machineId == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter machineId"
                    + System.getProperty("line.separator") + ":VLSmachineIDToLockCodeEx");
        }

        if (lockCode == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lockCode"
                    + System.getProperty("line.separator") + ":VLSmachineIDToLockCodeEx");


        }
        int status = 0;
        try {
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                CopyMachineIDInfoReverse(machineinfo, machineId);
                // lockCodeLen is passed as given. It is never compared with the buffer's real
                // size, so the caller must keep the two consistent.
                status = lsapiInstance.VLSmachineIDToLockCodeEx(machineinfo.toPointer(), lock_selector, lockCode.toPointer(), lockCodeLen, reserved);
            } else {
                status = lsapiInstance.VLSmachineIDToLockCodeEx(machineId.toPointer(), lock_selector, lockCode.toPointer(), lockCodeLen, reserved);

            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSmachineIDToLockCodeEx");
        }

        return status;
    }


    public static int VLSgetDistbCrit(String feature_name, String feature_version, NativeStringBuffer dist_crit, int distcrit_buflen)
            throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetDistbCrit");
        }
        if (dist_crit == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter dist_crit"
                    + System.getProperty("line.separator") + ":VLSgetDistbCrit");
        }
        int status = 0;
        try {

            // distcrit_buflen is forwarded unchecked. It must not exceed the capacity of
            // dist_crit.
            status = lsapiInstance.VLSgetDistbCrit(feature_name, feature_version, dist_crit.toPointer(), distcrit_buflen);

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetDistbCrit");
        }
        return status;
    }

    public static int VLSgetDistbCritToFile(String feature_name, String feature_version, String file_name) throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetDistbCritToFile");
        }

        int status = 0;
        try {
            // file_name and the feature strings are forwarded without null checks.
            status = lsapiInstance.VLSgetDistbCritToFile(feature_name, feature_version, file_name);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetDistbCritToFile");
        }
        return status;
    }


    public static int VLSchangeDistbCrit(String feature_name, String version, String dist_crit) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSchangeDistbCrit");
        }

        int status = 0;
        try {

            status = lsapiInstance.VLSchangeDistbCrit(feature_name, version, dist_crit);

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSchangeDistbCrit");
        }

        return status;

    }

    public static int VLSgetLeaderServerName(NativeStringBuffer leader_name, int leader_name_len) throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetLeaderServerName");

        }
        if (leader_name == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter leader_name"
                    + System.getProperty("line.separator") + ":VLSgetLeaderServerName");

        }
        int status = 0;
        try {
            // leader_name_len must describe the capacity of leader_name, because native code
            // writes into that buffer.
            status = lsapiInstance.VLSgetLeaderServerName(leader_name.toPointer(), leader_name_len);
            // statuses 1 and 2 are returned to the caller instead of raising
            if ((status != 0) && (status != 1) && (status != 2)) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetLeaderServerName");
        }

        return status;
    }
}
