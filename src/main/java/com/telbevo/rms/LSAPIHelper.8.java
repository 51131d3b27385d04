package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.QueuePreference;
import com.telbevo.rms.structs.ServerHookInfo;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;

/**
 * Wrapper methods that call the native license API, check arguments, convert values
 * to and from native types, and turn error codes into exceptions.
 */
public final class LSAPIHelper {

    /**
     * Shared native binding used by every wrapper. While it is null, each method throws with error
     * code 0 before it checks any argument.
     */
    private static InterfaceLSAPI lsapiInstance;

    /**
     * Read once when the class loads. The auto-update list is kept only when this is true: handles
     * are added after a successful request and removed before a release.
     */
    private static boolean iswindow = Platform.isWindows();

    /**
     * Passes the hook structure to the native library by pointer. A null argument is rejected with
     * code -1 and never reaches native code.
     */
    public static int VLSinitServerInfo(ServerHookInfo serverHookInfo)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSinitServerInfo");
        }

        if (serverHookInfo == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter serverHookInfo"
                    + System.getProperty("line.separator")
                    + ":VLSinitServerInfo");
        }

        int status = 0;
        // The catch below also catches the exception thrown for a non-zero status. The code stays
        // the same and the text ends with ":VLSinitServerInfo".
        try {
            status = LSAPIHelper.lsapiInstance.VLSinitServerInfo(serverHookInfo.toPointer());
            if (status != 0) {
                throw new LicenseEnforcementException(status,
                        LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status,
                    (e.getMessage() + ":VLSinitServerInfo"));
        }
        return status;
    }

    /**
     * Requests a license and fills lshandle. units_reqd is in-out: null means one unit is asked
     * for. On success it receives the count the native call wrote back. challenge and serverInfo
     * may be null and are passed as NULL pointers.
     */
    public static int VLSrequestExt(String license_system, String publisher_name,
            String product_name, String version, Int32Buffer units_reqd,
            String log_comment, Challenge challenge,
            Handle32 lshandle, ServerHookInfo serverInfo)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSrequestExt");
        }

        if (lshandle == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator")
                    + ":VLSrequestExt");
        }

        int status = 0;
        try {
            // Units travel as a native long, whose width depends on the platform. Values go
            // through int on the way in and out, so counts outside int range cannot be
            // represented.
            NativeLongByReference reqd = new NativeLongByReference();

            if (units_reqd != null) {
                reqd.setValue(new NativeLong(units_reqd.get()));
            } else {
                reqd.setValue(new NativeLong(1));
            }

            Pointer ptrChallenge, ptrServerInfo;

            if (challenge == null) {
                ptrChallenge = Pointer.NULL;
            } else {
                ptrChallenge = challenge.toPointer();
            }

            if (serverInfo == null) {
                ptrServerInfo = Pointer.NULL;
            } else {
                ptrServerInfo = serverInfo.toPointer();
            }

            status = LSAPIHelper.lsapiInstance.VLSrequestExt(license_system,
                    publisher_name, product_name, version, reqd,
                    log_comment, ptrChallenge,
                    lshandle.toPointer(), ptrServerInfo);

            // Runs only after the native request succeeds. Its status replaces the request status,
            // so a failure here raises an exception even though the native call already succeeded.
            if ((0 == status) && iswindow) {
                // add lshandle to the auto update list
                status = LSAPIHelper.AddToUpdateList(product_name, version,
                        new IntByReference(reqd.getValue().intValue()),
                        log_comment, lshandle);
            }

            // The caller's units buffer is written back only on overall success. After a failure
            // it keeps the value it was called with.
            if (0 == status) {
                if (units_reqd != null) {
                    units_reqd.set(reqd.getValue().intValue());
                }
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), (lee.getErrorMessage() + ":VLSrequestExt"));
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSrequestExt"));
        }

        return status;
    }

    /**
     * Same as VLSrequestExt, with optional team and user capacity and a special flag. unused1 is
     * ignored and NULL is always passed in its place.
     */
    public static int VLSrequestExt2(String license_system, String publisher_name,
            String product_name, String version, Int32Buffer units_reqd,
            String log_comment, Challenge challenge, Handle32 lshandle,
            ServerHookInfo serverInfo, Int32Buffer team_capacity_reqd,
            Int32Buffer user_capacity_reqd, Object unused1,
            Int32Buffer special_flag)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSrequestExt2");
        }

        if (lshandle == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator")
                    + ":VLSrequestExt2");
        }

        int status = 0;
        try {
            NativeLongByReference reqd = new NativeLongByReference();
            if (units_reqd != null) {
                reqd.setValue(new NativeLong(units_reqd.get()));
            } else {
                reqd.setValue(new NativeLong(1));
            }

            // Left null when the caller passes no buffer, so the native call receives a NULL
            // pointer instead of a value.
            NativeLongByReference team_capacity = null;
            if (team_capacity_reqd != null) {
                team_capacity = new NativeLongByReference();
                team_capacity.setValue(new NativeLong(team_capacity_reqd.get()));
            }

            NativeLongByReference user_capacity = null;
            if (user_capacity_reqd != null) {
                user_capacity = new NativeLongByReference();
                user_capacity.setValue(new NativeLong(user_capacity_reqd.get()));
            }
            // The flag is always passed by reference. It defaults to 0 when the caller supplies
            // none.
            NativeLongByReference flag = new NativeLongByReference();
            if (special_flag != null) {
                flag.setValue(new NativeLong(special_flag.get()));
            } else {
                flag.setValue(new NativeLong(0));
            }
            Pointer ptrChallenge;
            if (challenge == null) {
                ptrChallenge = Pointer.NULL;
            } else {
                ptrChallenge = challenge.toPointer();
            }

            Pointer ptrServerInfo;
            if (serverInfo == null) {
                ptrServerInfo = Pointer.NULL;
            } else {
                ptrServerInfo = serverInfo.toPointer();
            }
            status = LSAPIHelper.lsapiInstance.VLSrequestExt2(license_system,
                    publisher_name, product_name, version, reqd,
                    log_comment, ptrChallenge,
                    lshandle.toPointer(), ptrServerInfo,
                    team_capacity, user_capacity, Pointer.NULL, flag);

            // As in VLSrequestExt, a failure while adding to the update list becomes the method's
            // status.
            if ((0 == status) && iswindow) {
                // add lshandle to the auto update list
                status = LSAPIHelper.AddToUpdateList(product_name, version,
                        new IntByReference(reqd.getValue().intValue()),
                        log_comment, lshandle);
            }

            if (0 == status) {
                if (units_reqd != null) {
                    units_reqd.set(reqd.getValue().intValue());
                }
            }

            // Unlike units_reqd, the capacity buffers and the flag are copied back whatever the
            // status. The null checks on the caller's buffers also guarantee the matching
            // references were created.
            if (team_capacity_reqd != null) {
                team_capacity_reqd.set(team_capacity.getValue().intValue());
            }
            if (user_capacity_reqd != null) {
                user_capacity_reqd.set(user_capacity.getValue().intValue());
            }

            if (special_flag != null) {
                special_flag.set(flag.getValue().intValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), (lee.getErrorMessage() + ":VLSrequestExt2"));
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSrequestExt2"));
        }

        return status;
    }

    /**
     * Queued variant of the request. lshandle, qPreference and requestFlag are required.
     * requestFlag is in-out: its value is sent, and the native result is copied back only on
     * success.
     */
    public static int VLSqueuedRequestExt(String license_system, String publisher_name,
            String product_name, String version, Int32Buffer units_reqd,
            String log_comment, Challenge challenge, Handle32 lshandle,
            QueuePreference qPreference, Int32Buffer requestFlag,
            ServerHookInfo serverInfo)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSqueuedRequestExt");
        }

        if (lshandle == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator")
                    + ":VLSqueuedRequestExt");
        }
        if (qPreference == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter qPreference"
                    + System.getProperty("line.separator")
                    + ":VLSqueuedRequestExt");
        }
        if (requestFlag == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter requestFlag"
                    + System.getProperty("line.separator")
                    + ":VLSqueuedRequestExt");
        }
        int status = 0;
        try {
            NativeLongByReference reqd = new NativeLongByReference();
            // The request flag is a plain int by reference, not a native long like the unit count.
            IntByReference flag = new IntByReference();

            if (units_reqd != null) {
                reqd.setValue(new NativeLong(units_reqd.get()));
            } else {
                reqd.setValue(new NativeLong(1));
            }

            flag.setValue(requestFlag.get());

            Pointer ptrChallenge;
            if (challenge == null) {
                ptrChallenge = Pointer.NULL;
            } else {
                ptrChallenge = challenge.toPointer();
            }

            Pointer ptrServerInfo;
            if (serverInfo == null) {
                ptrServerInfo = Pointer.NULL;
            } else {
                ptrServerInfo = serverInfo.toPointer();
            }

            Pointer ptrPreference;

            if (qPreference == null) {
                ptrPreference = Pointer.NULL;
            } else {
                ptrPreference = qPreference.toPointer();
            }

            status = LSAPIHelper.lsapiInstance.VLSqueuedRequestExt(license_system,
                    publisher_name, product_name, version,
                    reqd, log_comment,
                    ptrChallenge, lshandle.toPointer(),
                    ptrPreference,
                    flag, ptrServerInfo);

            // Runs only after a successful queued request. A failure here becomes the method's
            // status, and then neither units_reqd nor requestFlag is updated.
            if ((0 == status) && iswindow) {
                // add lshandle to the auto update list
                status = LSAPIHelper.AddToUpdateList(product_name, version,
                        new IntByReference(reqd.getValue().intValue()),
                        log_comment, lshandle);
            }

            if (0 == status) {
                if (units_reqd != null) {
                    units_reqd.set(reqd.getValue().intValue());
                }

                requestFlag.set(flag.getValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), (lee.getErrorMessage() + ":VLSqueuedRequestExt"));
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSqueuedRequestExt"));
        }

        return status;
    }

    /**
     * Releases the license held by lshandle. units_consumed and log_comment are passed through
     * unchanged, and serverInfo may be null.
     */
    public static int VLSreleaseExt(Handle32 lshandle, int units_consumed,
            String log_comment, ServerHookInfo serverInfo)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSreleaseExt");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator")
                    + ":VLSreleaseExt");
        }
        int status = 0;
        try {
            // The handle leaves the auto-update list before the native release. It stays removed
            // even if the release then fails.
            if (iswindow) {
                LSAPIHelper.RemoveFromAutoUpdateList(lshandle.handle.get());
            }

            Pointer ptrServerInfo;
            if (serverInfo == null) {
                ptrServerInfo = Pointer.NULL;
            } else {
                ptrServerInfo = serverInfo.toPointer();
            }

            // The native call takes the raw handle value, not a pointer to the Handle32 structure
            // that the request calls fill.
            status = LSAPIHelper.lsapiInstance.VLSreleaseExt(lshandle.handle.get(), units_consumed,
                    log_comment, ptrServerInfo);
            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), (lee.getErrorMessage() + ":VLSreleaseExt"));
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSreleaseExt"));
        }

        return status;
    }

    /**
     * Fills outBuf with the pool server list. outBufSz is passed unchanged; it is not checked
     * against the buffer here.
     */
    public static int VLSgetPoolServerList(NativeStringBuffer outBuf, int outBufSz)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSgetPoolServerList");
        }

        if (outBuf == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter outBuf"
                    + System.getProperty("line.separator")
                    + ":VLSgetPoolServerList");
        }

        int status = 0;
        try {
            status = LSAPIHelper.lsapiInstance.VLSgetPoolServerList(outBuf.toPointer(), outBufSz);

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSgetPoolServerList"));
        }

        return status;
    }

    /**
     * Thin wrapper. Any non-zero status becomes an exception tagged ":VLSsetServerLogState".
     */
    public static int VLSsetServerLogState(int event, int state)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSsetServerLogState");
        }
        int status = 0;
        try {
            status = LSAPIHelper.lsapiInstance.VLSsetServerLogState(event, state);

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSsetServerLogState"));
        }
        return status;
    }

    /**
     * Sets the output code page. Any non-zero status becomes an exception tagged
     * ":VLSsetOutputCP".
     */
    public static int VLSsetOutputCP(int cp)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSsetOutputCP");
        }
        int status = 0;
        try {
            status = LSAPIHelper.lsapiInstance.VLSsetOutputCP(cp);

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSsetOutputCP"));
        }
        return status;
    }

    /**
     * cp is an out parameter. It is written only on success and left unchanged otherwise.
     */
    public static int VLSgetOutputCP(Int32Buffer cp)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSgetOutputCP");
        }

        if (cp == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter cp"
                    + System.getProperty("line.separator")
                    + ":VLSgetOutputCP");
        }

        int status = 0;
        try {
            IntByReference outCP = new IntByReference();

            status = LSAPIHelper.lsapiInstance.VLSgetOutputCP(outCP);

            if (status == 0) {
                cp.set(outCP.getValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSgetOutputCP"));
        }
        return status;
    }

    /**
     * All three arguments are required. lock_selector and bufSz are in-out and go through native
     * longs. Both are written back only on success, and machineIDString receives the text.
     */
    public static int VLSgetMachineIDString(Int32Buffer lock_selector,
            NativeStringBuffer machineIDString, Int32Buffer bufSz)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSgetMachineIDString");
        }
        if (lock_selector == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter lock_selector"
                    + System.getProperty("line.separator")
                    + ":VLSgetMachineIDString");
        }
        if (machineIDString == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter machineIDString"
                    + System.getProperty("line.separator")
                    + ":VLSgetMachineIDString");
        }
        if (bufSz == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter bufSz"
                    + System.getProperty("line.separator")
                    + ":VLSgetMachineIDString");
        }

        int status = 0;
        try {
            // Separate native-long holders are used so the caller's int buffers are not touched
            // when the call fails.
            NativeLongByReference selector = new NativeLongByReference();
            NativeLongByReference size = new NativeLongByReference();
            selector.setValue(new NativeLong(lock_selector.get()));
            size.setValue(new NativeLong(bufSz.get()));
            status = LSAPIHelper.lsapiInstance.VLSgetMachineIDString(selector,
                    machineIDString.toPointer(), size);
            if (status == 0) {
                lock_selector.set(selector.getValue().intValue());
                bufSz.set(size.getValue().intValue());
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSgetMachineIDString"));
        }
        return status;
    }

    /**
     * units_reqd, duration and lock_mask are in-out and are written back only on success.
     * requestInfo, commuterInfo and reserved1 are ignored, and NULL is always passed for them.
     */
    public static int VLSgetCommuterCode(String feature_name, String feature_version,
            Int32Buffer units_reqd, Int32Buffer duration, Int32Buffer lock_mask,
            String log_comment, String machineIDString,
            NativeStringBuffer commuter_code, Challenge challenge,
            ServerHookInfo requestInfo, ServerHookInfo commuterInfo, Object reserved1)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSgetCommuterCode");
        }

        if (commuter_code == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter commuter_code"
                    + System.getProperty("line.separator")
                    + ":VLSgetCommuterCode");
        }

        if (units_reqd == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter units_reqd"
                    + System.getProperty("line.separator")
                    + ":VLSgetCommuterCode");
        }

        if (duration == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter duration"
                    + System.getProperty("line.separator")
                    + ":VLSgetCommuterCode");
        }


        if (lock_mask == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter lock_mask"
                    + System.getProperty("line.separator")
                    + ":VLSgetCommuterCode");
        }

        int status = 0;
        try {
            NativeLongByReference reqd = new NativeLongByReference();
            reqd.setValue(new NativeLong(units_reqd.get()));
            NativeLongByReference mask = new NativeLongByReference();
            mask.setValue(new NativeLong(lock_mask.get()));
            NativeLongByReference time = new NativeLongByReference();
            time.setValue(new NativeLong(duration.get()));

            // The two calls differ only in the challenge pointer. With no challenge, all four
            // trailing pointers are NULL.
            if (challenge != null) {
                status = LSAPIHelper.lsapiInstance.VLSgetCommuterCode(feature_name,
                        feature_version, reqd, time, mask, log_comment,
                        machineIDString, commuter_code.toPointer(),
                        challenge.toPointer(), Pointer.NULL,
                        Pointer.NULL, Pointer.NULL);
            } else {
                status = LSAPIHelper.lsapiInstance.VLSgetCommuterCode(feature_name,
                        feature_version, reqd, time, mask, log_comment,
                        machineIDString, commuter_code.toPointer(),
                        Pointer.NULL, Pointer.NULL,
                        Pointer.NULL, Pointer.NULL);

            }

            if (status == 0) {
                units_reqd.set(reqd.getValue().intValue());
                duration.set(time.getValue().intValue());
                lock_mask.set(mask.getValue().intValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSgetCommuterCode"));
        }
        return status;
    }

    /**
     * reserved1 is ignored and NULL is always passed. reserved2 is passed through.
     */
    public static int VLSinstallCommuterCode(String commuter_code,
            Pointer reserved1, int reserved2)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSinstallCommuterCode");
        }
        int status = 0;
        try {
            status = LSAPIHelper.lsapiInstance.VLSinstallCommuterCode(commuter_code,
                    Pointer.NULL, reserved2);
            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status,
                    (e.getMessage() + ":VLSinstallCommuterCode"));
        }
        return status;
    }

    /**
     * Passes the remote-session setting through. Any non-zero status becomes an exception tagged
     * ":VLScontrolRemoteSession".
     */
    public static int VLScontrolRemoteSession(int toCheckRemoteSession)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLScontrolRemoteSession");
        }
        int status = 0;
        try {
            status = LSAPIHelper.lsapiInstance.VLScontrolRemoteSession(toCheckRemoteSession);
            if (status != 0) {
                throw new LicenseEnforcementException(status,
                        LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status,
                    (e.getMessage() + ":VLScontrolRemoteSession"));
        }
        return status;
    }

    /**
     * units_to_revoke, rvk_ticket and length_of_rvk_ticket are required. capacity_to_revoke is
     * optional. The reserved arguments are ignored, and NULL is always passed for them.
     */
    public static int VLSrevokeLicense(String server_name,
            String feature_name, String feature_version, int capacity,
            String password,
            Int32Buffer units_to_revoke, Int32Buffer capacity_to_revoke,
            NativeStringBuffer rvk_ticket, Int32Buffer length_of_rvk_ticket,
            String log_comment, Object reserved1, Object reserved2)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSrevokeLicense");
        }

        if (units_to_revoke == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter units_to_revoke"
                    + System.getProperty("line.separator")
                    + ":VLSrevokeLicense");
        }

        if (rvk_ticket == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter rvk_ticket"
                    + System.getProperty("line.separator")
                    + ":VLSrevokeLicense");
        }

        if (length_of_rvk_ticket == null) {
            throw new LicenseEnforcementException(-1,
                    "Error[-1]: API called with null value for parameter length_of_rvk_ticket"
                    + System.getProperty("line.separator")
                    + ":VLSrevokeLicense");
        }

        int status = 0;
        try {
            NativeLongByReference cunit = new NativeLongByReference();
            if (capacity_to_revoke != null) {
                cunit.setValue(new NativeLong(capacity_to_revoke.get()));
            } else {
                // With no capacity buffer the reference is set to null, so the native call
                // receives a NULL pointer. The write-back below is guarded by the same condition.
                cunit = null;
            }

            // Units and ticket length are plain ints here, while capacity uses a native long.
            IntByReference units = new IntByReference();
            units.setValue(units_to_revoke.get());

            IntByReference length = new IntByReference();
            length.setValue(length_of_rvk_ticket.get());

            status = LSAPIHelper.lsapiInstance.VLSrevokeLicense(server_name,
                    feature_name, feature_version,
                    capacity, password, units,
                    cunit, rvk_ticket.toPointer(),
                    length, log_comment, Pointer.NULL, Pointer.NULL);

            // Only the capacity and ticket length are copied back, and only on success.
            // units_to_revoke is sent but never updated.
            if (status == 0) {

                if (capacity_to_revoke != null) {
                    capacity_to_revoke.set(cunit.getValue().intValue());
                }

                length_of_rvk_ticket.set(length.getValue());
            }

            if (status != 0) {
                throw new LicenseEnforcementException(status,
                        LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status,
                    (e.getMessage() + ":VLSrevokeLicense"));
        }

        return status;
    }
}
