package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.CommuterInfo;
import com.telbevo.rms.structs.DiscoverInfo;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Static wrappers around the native license API, each checking its inputs, calling the
 * library and turning non-zero status codes into LicenseEnforcementException.
 */
public final class LSAPIHelper {

    /**
     * Every public method first checks this for null and throws with error code 0 until it is set.
     */
    private static InterfaceLSAPI lsapiInstance;

    /**
     * Holds the automatic update entries per handle, keyed by the handle's int value; only Windows
     * code paths add or remove single entries.
     */
    private static HashMap autoUpdateList = new HashMap(65535);
    /**
     * Evaluated once at class load; it decides whether license calls maintain the automatic update
     * list.
     */
    private static boolean iswindow = Platform.isWindows();

    public static int VLSbatchUpdate(int numHandles, Handle32[] lshandle, Object unused1, Object unused2,
                                     Object unused3, Object unused4, Int32Buffer[] handle_status)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSbatchUpdate");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSbatchUpdate");
        }
        if (handle_status == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter handle_status" + System.getProperty("line.separator") + ":VLSbatchUpdate");
        }
        int[] lshandle_tmp = null;
        int status = 0;
        try {
            // An empty batch is rejected before any native call; status is set first so the catch
            // below rethrows with the same code.
            if (numHandles == 0) {
                status = -939519989;
                throw new LicenseEnforcementException(-939519989, GetErrorMsgString(-939519989));
            }
            lshandle_tmp = new int[numHandles];
            // Only the first numHandles entries are read; a shorter lshandle array throws
            // ArrayIndexOutOfBoundsException, which the catch turns into a
            // LicenseEnforcementException with status 0.
            for (int i = 0; i < numHandles; i++) {
                lshandle_tmp[i] = lshandle[i].handle.get();
            }
            int[] buffer = new int[numHandles];
            IntBuffer handles = IntBuffer.wrap(lshandle_tmp);
            IntBuffer retbuf = IntBuffer.wrap(buffer);
            // The four middle arguments are always sent as null pointers, whatever the caller
            // passes for them.
            status = lsapiInstance.VLSbatchUpdate(numHandles, handles, Pointer.NULL, Pointer.NULL, Pointer.NULL, Pointer.NULL, retbuf);
            // The status check comes first, so output slots are copied only on success; the null
            // test on handle_status can never be false here, since null was rejected above. With
            // fewer slots than numHandles the native results are dropped silently rather than
            // partly copied.
            if ((status == 0) && (numHandles <= handle_status.length) && (handle_status != null)) {
                for (int i = 0; i < numHandles; i++) {
                    int temp = retbuf.get(i);
                    handle_status[i].set(temp);
                }
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            // Every exception is caught here, including the LicenseEnforcementException thrown
            // just above, so callers always get a message ending in ":VLSbatchUpdate", and status
            // keeps whatever code was set before the failure.
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSbatchUpdate");
        }
    }

    public static int VLSgetAndInstallCommuterCode(String feature_name, String feature_version,
                                                   Int32Buffer units_reqd, Int32Buffer duration, Int32Buffer lock_mask,
                                                   String log_comment, Challenge challenge)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetAndInstallCommuterCode");
        }
        if (duration == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter duration" + System.getProperty("line.separator") + ":VLSgetAndInstallCommuterCode");
        }
        if (lock_mask == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lock_mask" + System.getProperty("line.separator") + ":VLSgetAndInstallCommuterCode");
        }
        int status = 0;
        try {
            NativeLongByReference reqd = new NativeLongByReference();
            IntByReference days = new IntByReference();
            IntByReference mask = new IntByReference();
            // A null units_reqd means one unit is requested, and the granted count is then not
            // reported back.
            if (units_reqd != null) {
                reqd.setValue(new NativeLong(units_reqd.get()));
            } else {
                reqd.setValue(new NativeLong(1L));
            }
            days.setValue(duration.get());
            mask.setValue(lock_mask.get());

            if (challenge != null) {
                status = lsapiInstance.VLSgetAndInstallCommuterCode(feature_name, feature_version, reqd, days, mask, log_comment, challenge.toPointer());
            } else {
                status = lsapiInstance.VLSgetAndInstallCommuterCode(feature_name, feature_version, reqd, days, mask, log_comment, Pointer.NULL);
            }

            // On success with a units_reqd buffer, all three in/out values are copied back.
            // Otherwise duration and lock_mask are still overwritten from the native references,
            // even when the call failed, so callers must not rely on their input values surviving
            // an error.
            if ((status == 0) && (units_reqd != null)) {
                units_reqd.set(reqd.getValue().intValue());
                duration.set(days.getValue());
                lock_mask.set(mask.getValue());
            } else {
                duration.set(days.getValue());
                lock_mask.set(mask.getValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetAndInstallCommuterCode");
        }
    }

    public static int VLSuninstallAndReturnCommuterCode(String feature_name, String feature_version,
                                                        String log_comment)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSuninstallAndReturnCommuterCode");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSuninstallAndReturnCommuterCode(feature_name, feature_version, log_comment);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSuninstallAndReturnCommuterCode");
        }
    }

    public static int VLScleanExpiredCommuterCode(String feature_name, String feature_version,
                                                  String log_comment, Object mypointer)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLScleanExpiredCommuterCode");
        }
        int status = 0;
        try {
            // The mypointer argument is never passed on; the native call always receives a null
            // pointer.
            status = lsapiInstance.VLScleanExpiredCommuterCode(feature_name, feature_version, log_comment, Pointer.NULL);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLScleanExpiredCommuterCode");
        }
    }

    public static int VLSgetCommuterInfo(String feature_name, String version, int index,
                                         CommuterInfo commuter_info)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetCommuterInfo");
        }
        if (commuter_info == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter commuter_info" + System.getProperty("line.separator") + ":VLSgetCommuterInfo");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSgetCommuterInfo(feature_name, version, index, commuter_info.toPointer());
            // Status 83 is passed back to the caller as a return value instead of an exception, so
            // callers iterating over index must check the result for it.
            if ((status != 0) && (status != 83)) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetCommuterInfo");
        }
    }

    public static int VLSchangeUsageLogFileName(String hostName, String newFileName)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSchangeUsageLogFileName");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSchangeUsageLogFileName(hostName, newFileName);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSchangeUsageLogFileName");
        }
    }

    public static int VLSgetUsageLogFileName(String hostName, NativeStringBuffer fileName)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetUsageLogFileName");
        }
        if (fileName == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter fileName" + System.getProperty("line.separator") + ":VLSgetUsageLogFileName");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSgetUsageLogFileName(hostName, fileName.toPointer());
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetUsageLogFileName");
        }
    }

    public static int VLSshutDown(String hostName)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSshutDown");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSshutDown(hostName);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSshutDown");
        }
    }

    public static int VLSlicense(String feature_name, String version, Handle32 handle)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSlicense");
        }
        if (handle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter handle" + System.getProperty("line.separator") + ":VLSlicense");
        }
        int status = 0;
        try {
            IntByReference unit_reqd = new IntByReference();

            // The requested unit count is fixed at one here and only passed on to the update list;
            // the native license call itself takes no unit count.
            unit_reqd.setValue(1);
            status = lsapiInstance.VLSlicense(feature_name, version, handle.toPointer());
            // Only on Windows is a successful license also registered for automatic updates; if
            // that registration fails, its status replaces the success and is thrown, though the
            // license itself was already granted.
            if ((status == 0) && (iswindow)) {
                status = AddToUpdateList(feature_name, version, unit_reqd, null, handle);
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":VLSlicense");
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSlicense");
        }
    }

    public static int VLSdisableLicense(Handle32 lshandle)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdisableLicense");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSdisableLicense");
        }
        int status = 0;
        try {
            // On Windows the handle is dropped from the update list before the native release, so
            // the entry is removed even if the native call then fails.
            if (iswindow) {
                RemoveFromAutoUpdateList(lshandle.handle.get());
            }
            status = lsapiInstance.VLSdisableLicense(lshandle.toPointer());
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":VLSdisableLicense");
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdisableLicense");
        }
    }

    public static int VLSdisableAutoTimer(Handle32 lshandle, int state)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdisableAutoTimer");
        }
        int status = 0;
        try {
            // A null handle means the timer is changed for all handles, passed natively as 0; on
            // success every registered updater is stopped and the list is emptied.
            if (lshandle == null) {
                status = lsapiInstance.VLSdisableAutoTimer(0, state);
                if (status == 0) {
                    // Iterating keys while only reading is fine; the map is cleared after the loop
                    // instead of removing entries inside it, which would break the iterator.
                    Iterator it = autoUpdateList.keySet().iterator();
                    while (it.hasNext()) {
                        int key = ((Integer) it.next()).intValue();
                        UpdateLicense ul = (UpdateLicense) autoUpdateList.get(key);
                        if (ul != null) {
                            ul.stopRun();
                        }
                    }
                    autoUpdateList.clear();
                }
            } else {
                // This object is created before the native call and then replaced by the lookup
                // below, so only the registered updater for the handle is stopped.
                UpdateLicense ul = new UpdateLicense(lshandle);
                status = lsapiInstance.VLSdisableAutoTimer(lshandle.handle.get(), state);
                if (status == 0) {
                    // The map is keyed by the raw int handle value, boxed to Integer, for both
                    // lookup and removal.
                    ul = (UpdateLicense) autoUpdateList.get(lshandle.handle.get());
                    if (ul != null) {
                        ul.stopRun();
                        autoUpdateList.remove(Integer.valueOf(lshandle.handle.get()));
                    }
                }
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdisableAutoTimer");
        }
    }

    public static int VLSsetTraceLevel(int trace_level)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetTraceLevel");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSsetTraceLevel(trace_level);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetTraceLevel");
        }
    }

    public static int VLSsetContactServer(String server_name)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetContactServer");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSsetContactServer(server_name);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetContactServer");
        }
    }

    public static int VLSgetServerList(NativeStringBuffer outBuf, int outBufSz)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetServerList");
        }
        if (outBuf == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter outBuf" + System.getProperty("line.separator") + ":VLSgetServerList");
        }
        int status = 0;
        try {

            // outBufSz is passed as given and is not checked against the real size of outBuf.
            status = lsapiInstance.VLSgetServerList(outBuf.toPointer(), outBufSz);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetServerList");
        }
    }

    public static int VLSinitServerList(String serverList, int option_flag)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSinitServerList");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSinitServerList(serverList, option_flag);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSinitServerList");
        }
    }

    public static int VLSgetContactServer(NativeStringBuffer outBuf, int outBufSz)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetContactServer");
        }
        if (outBuf == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter outBuf" + System.getProperty("line.separator") + ":VLSgetContactServer");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSgetContactServer(outBuf.toPointer(), outBufSz);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetContactServer");
        }
    }

    public static int VLSgetServerNameFromHandle(Handle32 lshandle, NativeStringBuffer outBuf, int outBufSz)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetServerNameFromHandle");
        }
        if (outBuf == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter outBuf" + System.getProperty("line.separator") + ":VLSgetServerNameFromHandle");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetServerNameFromHandle");
        }
        int status = 0;
        try {

            // The handle is passed by value, as its current int, not as a pointer to the Handle32.
            status = lsapiInstance.VLSgetServerNameFromHandle(lshandle.handle.get(), outBuf.toPointer(), outBufSz);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetServerNameFromHandle");
        }
    }

    public static int VLSerrorHandle(int errorHandle)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSerrorHandle");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSerrorHandle(errorHandle);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSerrorHandle");
        }
    }

    public static int VLSsetUserErrorFile(int msgFile, String filePath)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetUserErrorFile");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSsetUserErrorFile(msgFile, filePath);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetUserErrorFile");
        }
    }

    public static int VLSsetUserTraceFile(int msgFile, String filePath)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetUserTraceFile");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSsetUserTraceFile(msgFile, filePath);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetUserTraceFile");
        }
    }

    public static int VLSsetRemoteRenewalTime(String feature_name, String version, int renewal_time)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetRemoteRenewalTime");
        }
        int status = 0;
        try {
            status = lsapiInstance.VLSsetRemoteRenewalTime(feature_name, version, renewal_time);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetRemoteRenewalTime");
        }
    }

    public static int VLSdiscoverExt(String feature_name, String version, Object result,
                                     Int32Buffer num_servers, DiscoverInfo discoverInfo,
                                     int optionFlag, int sharing_crit, NativeStringBuffer vendor_list)
        throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdiscoverExt");
        }
        if (num_servers == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter num_servers" + System.getProperty("line.separator") + ":VLSdiscoverExt");
        }
        if (discoverInfo == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter discoverInfo" + System.getProperty("line.separator") + ":VLSdiscoverExt");
        }
        if (vendor_list == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter vendor_list" + System.getProperty("line.separator") + ":VLSdiscoverExt");
        }
        int status = 0;
        try {
            IntByReference servers = new IntByReference();
            servers.setValue(num_servers.get());
            // The result argument is ignored and a null pointer is sent; num_servers goes in as
            // the current value and is updated only on success.
            status = lsapiInstance.VLSdiscoverExt(feature_name, version, Pointer.NULL, servers, discoverInfo.toPointer(), optionFlag, sharing_crit, vendor_list.toPointer());
            if (status == 0) {
                num_servers.set(servers.getValue());
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdiscoverExt");
        }
    }
}
