/*
 * Declares the Java signatures through which JNA calls the native LS API functions, matched by
 * name and by argument position. Every method except VLSeventSleep returns an int status. Inputs
 * travel as ints or as Java Strings, which JNA converts to native strings. Outputs come back
 * through caller-allocated Pointer buffers, usually paired with a capacity argument, through
 * ByReference holders that the native side writes, and through Buffer arrays. A license handle
 * comes back through the lshandle Pointer of the request methods and is then passed as an int to
 * update, release and the FromHandle queries.
 */
package com.telbevo.rms;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.NativeLongByReference;
import com.sun.jna.ptr.PointerByReference;

import java.nio.Buffer;

/**
 * This is the JNA interface that is
 *  used to call LS APIs.
 */
public interface  InterfaceLSAPI {


    /**
     * filetype is a plain int and fileName a String; unused1 and unused2 are Pointers, so passing
     * null sends a native NULL in their place.
     */
    int VLSsetFileName(int filetype, java.lang.String fileName,
                       Pointer unused1, Pointer unused2);

    /**
     * On success the new license handle is written through lshandle; units_reqd is a
     * NativeLongByReference because the native side is a C long, whose width differs by platform.
     */
    public int LSRequest(java.lang.String license_system, java.lang.String publisher_name,
                         java.lang.String product_name, java.lang.String version, NativeLongByReference units_reqd,
                         java.lang.String log_comment, Pointer challenge, Pointer lshandle);

    /**
     * The handle goes as a Java int, a 32-bit native value, and units_consumed is a 32-bit int as
     * well, unlike the C long units_reqd of the request methods.
     */
    public int LSRelease(int handle, int units_consumed, java.lang.String log_comment);

    /**
     * challenge is passed by address, so any memory behind it is owned by the caller and must stay
     * alive for the call; null passes a native NULL.
     */
    public int LSUpdate(int handle, int unused1, Pointer unused2, Pointer unused3, Pointer challenge);

    /**
     * bufferSize gives the capacity of buffer, which the caller allocates and keeps alive for the
     * call.
     */
    public int LSGetMessage(int handle, int value, Pointer buffer, int bufferSize);

    /**
     * handles and handle_status are direct or array-backed buffers that JNA passes as native
     * arrays; both must hold at least numHandles entries.
     */
    int VLSbatchUpdate(int numHandles, Buffer handles, Pointer unused1, Pointer unused2,
                       Pointer unused3, Pointer unused4, Buffer handle_status);

    /**
     * units_reqd, duration and lock_mask are read and written by the native call.
     */
    int VLSgetAndInstallCommuterCode(java.lang.String feature_name, java.lang.String feature_version,
                                     NativeLongByReference units_reqd, IntByReference duration,
                                     IntByReference lock_mask, java.lang.String log_comment, Pointer challenge);

    int VLSuninstallAndReturnCommuterCode(java.lang.String feature_name, java.lang.String feature_version, java.lang.String log_comment);

    int VLScleanExpiredCommuterCode(java.lang.String feature_name, java.lang.String feature_version,
                                    java.lang.String log_comment, Pointer reserved);

    /**
     * index selects which entry is read into commuter_info, and no size is passed, so
     * commuter_info must point to memory large enough for the whole native record.
     */
    int VLSgetCommuterInfo(java.lang.String feature_name, java.lang.String version, int index, Pointer commuter_info);

    int VLSchangeUsageLogFileName(java.lang.String server, java.lang.String fileName);

    /**
     * No capacity goes with fileName, so the caller must allocate a buffer large enough for any
     * name the native side writes; the setter above takes both server and name as Strings.
     */
    int VLSgetUsageLogFileName(java.lang.String server, Pointer fileName);

    int VLSshutDown(java.lang.String server);

    /**
     * handle here is a Pointer, not an int as in the handle-based methods, so the native side
     * writes the handle into caller memory; VLSdisableLicense takes the same Pointer form.
     */
    int VLSlicense(java.lang.String feature, java.lang.String version, Pointer handle);

    int VLSdisableLicense(Pointer handle);

    int VLSdisableAutoTimer(int handle, int state);



    int VLSsetTraceLevel(int traceLevel);

    int VLSsetContactServer(java.lang.String contact);

    /**
     * result must be allocated with at least result_size bytes; the same buffer-then-size order
     * holds for VLSgetContactServer, VLSgetServerNameFromHandle and VLSgetLeaderServerName.
     */
    int VLSgetServerList(Pointer result, int result_size);

    int VLSinitServerList(java.lang.String servers, int option_flag);

    int VLSgetContactServer(Pointer name, int name_size);

    int VLSgetServerNameFromHandle(int licHandle, Pointer name, int name_size);

    int VLSerrorHandle(int errorHandle);

    /**
     * msgFile is passed as an int and filePath as a String; VLSsetUserTraceFile takes the same
     * pair.
     */
    int VLSsetUserErrorFile(int msgFile, java.lang.String filePath);

    int VLSsetUserTraceFile(int msgFile, java.lang.String filePath);

    /**
     * renewal_time is a plain int, so it is limited to the 32-bit signed range.
     */
    int VLSsetRemoteRenewalTime(java.lang.String feature_name, java.lang.String version, int renewal_time);

    /**
     * num_servers is passed by reference, so the native side can both read it and report the
     * number it found.
     */
    public int VLSdiscoverExt(String feature_name, String version, Pointer result,
                              IntByReference num_servers, Pointer discoverInfo,
                              int optionFlag, int sharing_crit, Pointer vendor_list);

    /**
     * Argument order differs from VLSdiscoverExt: bufferSize sits between unused1 and
     * server_names, and vendor_list is a String here but a Pointer there. JNA passes arguments by
     * position, so reordering these parameters would misalign every argument after the change.
     */
    public int VLSdiscover(java.lang.String feature_name, java.lang.String version,
                           Pointer unused1, int bufferSize, Pointer server_names,
                           int broadcastFlag, java.lang.String vendor_list);

    /**
     * VLSaddFeature and VLSaddFeatureToFile take the license string as input only; their trailing
     * unused Pointers accept null.
     */
    int VLSaddFeature(java.lang.String license_string, Pointer unused1, Pointer unused2);


    int VLSaddFeatureToFile(java.lang.String license_string, Pointer unused1,
                            Pointer unused2, Pointer unused3);


    int VLSdeleteFeature(java.lang.String feature_name, java.lang.String version,
                         Pointer unused1, Pointer unused2);

    /**
     * Adds a capacity reference, a log comment and a challenge between version and the unused
     * slots of VLSdeleteFeature.
     */
    public int VLSdeleteFeatureExt(java.lang.String feature_name, java.lang.String version,
                                   NativeLongByReference capacity, java.lang.String log_comment, Pointer challenge,
                                   Pointer unused1, Pointer unused2);

    /**
     * The size comes before the buffer here, the reverse of VLSgetServerList; versionList must
     * hold at least bufferSize bytes.
     */
    public int VLSgetVersions(java.lang.String feature_name, int bufferSize, Pointer versionList, Pointer unused1);


    /**
     * index and bufferSize are read and written by the native call.
     */
    public int VLSgetCapacityList(String feature_name, String feature_version, IntByReference index,
                                  NativeLongByReference bufferSize, Pointer capacityList, String log_comment, Pointer unused2);


    /**
     * info points to caller memory for the native handle-info record; no size is passed, so the
     * allocation must match that layout.
     */
    int VLSgetHandleInfo(int lsHandle, Pointer info);

    int VLSgetClientInfo(java.lang.String feature_name, java.lang.String version, int index, Pointer unused1, Pointer client_info);

    /**
     * capacity is inserted before index, so index is the fourth argument here but the third in
     * VLSgetClientInfo; log_comment also sits between index and the unused slot.
     */
    int VLSgetClientInfoExt(java.lang.String feature_name, java.lang.String version, NativeLongByReference capacity,
                            int index, String log_comment, Pointer unused1, Pointer client_info);

    int VLSgetQueuedClientInfo(java.lang.String feature_name, java.lang.String version, int index, Pointer unused1, Pointer client_info);

    int VLSgetFeatureInfo(java.lang.String feature_name, java.lang.String version, int index, Pointer unused1, Pointer feature_info);

    /**
     * Same insertion as VLSgetClientInfoExt: capacity precedes index, and two unused Pointers come
     * before feature_info.
     */
    public int VLSgetFeatureInfoExt(java.lang.String feature_name, java.lang.String version, NativeLongByReference capacity, int index, Pointer unused1, Pointer unused2, Pointer feature_info);

    int VLSdestroyHandleInClient(int handle);

    /**
     * bufLen is the capacity of featureStr; VLSgetVersionFromHandle follows the same pattern for
     * the version string.
     */
    int VLSgetFeatureFromHandle(int handle, Pointer featureStr, int bufLen);

    int VLSgetVersionFromHandle(int handle, Pointer versionStr, int bufLen);

    /**
     * Writes three C long values through the references, one per capacity kind; NativeLong matches
     * the platform width of C long.
     */
    public int VLSgetCapacityFromHandle(int handle, NativeLongByReference user_capacity,
                                        NativeLongByReference team_capacity, NativeLongByReference license_capacity);

    /**
     * timedrift, and timeleft in the two methods below, are C long out-values read back with
     * getValue after the call.
     */
    int VLSgetTimeDriftFromHandle(int handle, NativeLongByReference timedrift);

    int VLSgetFeatureTimeLeftFromHandle(int handle, NativeLongByReference timeleft);

    int VLSgetKeyTimeLeftFromHandle(int handle, NativeLongByReference timeleft);

    /**
     * inuse is a 32-bit int out-value, unlike the C long out-values just above.
     */
    int VLSgetLicInUseFromHandle(int handle, IntByReference inuse);

    /**
     * listBuf is handed to the native side as an array and listSz as a C long reference, so the
     * native side can both read the size and write back a new one.
     */
    public int VLSgetActiveHandleList(Buffer listBuf, NativeLongByReference listSz);

    /**
     * VLSgetRenewalStatus and the three local-renewal calls after it take no arguments; their
     * whole result is the int return value.
     */
    int VLSgetRenewalStatus();

    int VLSdisableLocalRenewal();

    int VLSenableLocalRenewal();

    int VLSisLocalRenewalDisabled();

    /**
     * iLibInfo points to caller memory for the native library-info record; no size goes with it.
     */
    public int VLSgetLibInfo(Pointer iLibInfo);

    /**
     * The port travels as a plain int both ways: the getter returns it as its int result rather
     * than through a reference.
     */
    int VLSgetServerPort();

    int VLSsetServerPort(int server_port);

    int VLSinitialize();

    int VLScleanup();

    /**
     * seconds is an int count; the getter returns the current value as its int result, and the
     * broadcast pair below works the same way.
     */
    int VLSsetTimeoutInterval(int seconds);

    int VLSgetTimeoutInterval();

    int VLSsetBroadcastInterval(int seconds);

    int VLSgetBroadcastInterval();

    /**
     * requestFlag is passed by reference, so the native side can both read it and write it back.
     */
    int VLSqueuedRequest(java.lang.String license_system, java.lang.String publisher_name,
                         java.lang.String product_name, java.lang.String version, NativeLongByReference units_reqd,
                         java.lang.String log_comment, Pointer challenge, Pointer lshandle,
                         Pointer qPreference, IntByReference requestFlag);

    /**
     * Refreshes a queued handle; absExpiryTime is updated in place.
     */
    int VLSupdateQueuedClient(int handle, IntByReference absExpiryTime, Pointer reserved1, Pointer reserved2);

    /**
     * Takes the int handle of a queued request; challenge may be null.
     */
    int VLSgetQueuedLicense(int handle, java.lang.String log_comment, Pointer challenge);

    /**
     * Returns the status as the int result itself, with no output argument.
     */
    int VLSgetHandleStatus(int handle);

    /**
     * qPref points to caller memory for a queue-preference record, the same kind of Pointer the
     * queued request methods take as qPreference.
     */
    int VLSinitQueuePreference(Pointer qPref);

    /**
     * qkey_id picks one queued client by its int key; VLSremoveQueue below takes no key.
     */
    public int VLSremoveQueuedClient(String feature_name, String version, int qkey_id, String log_comment);

    int VLSremoveQueue(java.lang.String feature_name, java.lang.String version, java.lang.String log_comment);

    int VLSinitMachineID(Pointer machineId);

    /**
     * Get the machine id
     */
    int VLSgetMachineID(int lock_selector_in, Pointer machineId, NativeLongByReference lock_selector_out);

    /**
     * Same argument list as VLSgetMachineID; lock_selector_out is a C long written back by the
     * native side.
     */
    public int VLSgetMachineIDOld(int lock_selector_in, Pointer machineId,
                                  NativeLongByReference lock_selector_out);

    /**
     * Extends the VLSgetMachineID arguments with flag, index and reserved, all plain ints.
     */
    int VLSgetNumberedMachineID(int lock_selector_in, Pointer machineId,
                                NativeLongByReference lock_selector_out, int flag,
                                int index, int reserved);

    /**
     * Returns the lock code as a C long through lockCode, where VLSmachineIDToLockCodeEx writes it
     * into a caller buffer instead.
     */
    int VLSmachineIDtoLockCode(Pointer machineId, int lock_selector, NativeLongByReference lockCode);

    /**
     * lockCodeLen is the capacity of the caller-allocated lockCode buffer.
     */
    int VLSmachineIDToLockCodeEx(Pointer machineId, int lock_selector, Pointer lockCode, int lockCodeLen, int reserved);

    /**
     * distcrit_buflen is the capacity of dist_crit.
     */
    int VLSgetDistbCrit(java.lang.String feature_name, java.lang.String feature_version, Pointer dist_crit, int distcrit_buflen);

    /**
     * Same inputs as VLSgetDistbCrit, but the result goes to the named file, so no buffer or
     * capacity is passed.
     */
    int VLSgetDistbCritToFile(java.lang.String feature_name, java.lang.String feature_version, java.lang.String file_name);

    /**
     * dist_crit is an input String here, not an output buffer as in VLSgetDistbCrit.
     */
    int VLSchangeDistbCrit(java.lang.String feature_name, java.lang.String version, java.lang.String dist_crit);

    int VLSgetLeaderServerName(Pointer name, int name_buf_sz);

    /**
     * Both pool calls take the pool name and the server name as Strings only.
     */
    int VLSaddServerToPool(java.lang.String poolName, java.lang.String serverName);

    int VLSdelServerFromPool(java.lang.String poolName, java.lang.String serverName);

    int VLSaddFeatureExt(java.lang.String licenseString, java.lang.String DistCritString, java.lang.String log_comment, Pointer challenge);

    /**
     * Adds license_file_name between the distribution string and the log comment; otherwise its
     * inputs match VLSaddFeatureExt.
     */
    int VLSaddFeatureToFileExt(java.lang.String licenseString, java.lang.String DistCritString, java.lang.String license_file_name, java.lang.String log_comment, Pointer challenge);

    /**
     * num_servers is passed by reference so the native side can report how many servers it wrote.
     */
    int VLSgetLicSharingServerList(java.lang.String feature_name, java.lang.String feature_version, int server_list_len, Pointer server_list, IntByReference num_servers);

    int VLSsetHoldTime(java.lang.String feature_name, java.lang.String version, int hold_time);

    int VLSsetSharedIdValue(int shared_id, java.lang.String sharedIdValue);

    /**
     * srv_info and the two extension Pointers point to caller memory; none carries a size, so each
     * must match its native layout.
     */
    public int VLSgetServInfo(String server_name,
                              Pointer srv_info, Pointer ServInfo_ext1, Pointer ServInfo_ext2);


    /**
     * The only method in this interface with no return value, so it reports no status.
     */
    void VLSeventSleep(int seconds);

    public int VLSinitServerInfo(Pointer serverHookInfo);

    /**
     * Same arguments as LSRequest, in the same order, with serverInfo appended last.
     */
    public int VLSrequestExt(java.lang.String license_system,
                             java.lang.String publisher_name, java.lang.String product_name,
                             java.lang.String version,
                             NativeLongByReference units_reqd,
                             java.lang.String log_comment, Pointer challenge,
                             Pointer lshandle, Pointer serverInfo);

    /**
     * Extends VLSrequestExt with team and user capacities; special_flag is passed by
     * reference.
     */
    public int VLSrequestExt2(java.lang.String license_system,
                              java.lang.String publisher_name, java.lang.String product_name,
                              java.lang.String version,
                              NativeLongByReference units_reqd,
                              java.lang.String log_comment, Pointer challenge,
                              Pointer lshandle, Pointer serverInfo,
                              NativeLongByReference  team_capacity_reqd,
                              NativeLongByReference user_capacity_reqd,
                              Pointer unused1,
                              NativeLongByReference  special_flag);

    /**
     * requestFlag is passed by reference, as in VLSqueuedRequest; serverInfo follows it.
     */
    public int VLSqueuedRequestExt(String license_system,
                                   String publisher_name, String product_name,
                                   String version,
                                   NativeLongByReference units_reqd,
                                   String log_comment, Pointer challenge,
                                   Pointer lshandle,
                                   Pointer qPreference,
                                   IntByReference requestFlag,
                                   Pointer serverInfo);

    /**
     * LSRelease with serverInfo appended as a fourth argument.
     */
    public int VLSreleaseExt(int handle, int units_consumed, String log_comment, Pointer serverInfo);

    /**
     * Buffer first, then its size, as with VLSgetServerList.
     */
    public int VLSgetPoolServerList (Pointer buffer, int bufSize);

    public int VLSsetServerLogState (int event, int state);

    public int VLSsetOutputCP (int iCodePage);

    /**
     * The code page is an int input to VLSsetOutputCP but comes back here through an
     * IntByReference rather than as the int result.
     */
    public int VLSgetOutputCP (IntByReference piCodePage);

    /**
     * lock_selector and bufSz are both read and written through references.
     */
    public int VLSgetMachineIDString(NativeLongByReference lock_selector,
                                     Pointer machineIDString,NativeLongByReference bufSz);

    /**
     * Unlike VLSgetAndInstallCommuterCode, duration and lock_mask are C long references here, and
     * the code itself is written to commuter_code, a caller buffer with no size argument.
     */
    public int VLSgetCommuterCode (java.lang.String feature_name,java.lang.String feature_version,
                                   NativeLongByReference units_reqd,NativeLongByReference duration,
                                   NativeLongByReference lock_mask,java.lang.String log_comment,
                                   java.lang.String machineIDString,Pointer commuter_code,
                                   Pointer challenge,Pointer requestInfo,Pointer commuterInfo,
                                   Pointer reserved1);


    /**
     * commuter_code arrives as a String here, while VLSgetCommuterCode writes it into a Pointer
     * buffer.
     */
    public int VLSinstallCommuterCode ( java.lang.String commuter_code,
                                        Pointer reserved1, int reserved2);


    /**
     * cblen is passed by reference alongside the buffer b, so the native side can read it and
     * update it.
     */
    public int VLSgenerateUpgradeLockCode(java.lang.String user, Pointer b, IntByReference cblen);

    public int VLScontrolRemoteSession(int behaviorOn);

    /**
     * bstate is paired with blen as its length; pres receives a native pointer, read with getValue
     * after the call.
     */
    public int VLSdecodeUpgradelockCode(java.lang.String alock, Pointer bstate, int blen, PointerByReference pres);

    /**
     * units_to_revoke, capacity_to_revoke and length_of_rvk_ticket are passed by reference;
     * log_comment follows them in the native argument order.
     */
    public int VLSrevokeLicense (java.lang.String server_name, java.lang.String feature_name,
                                 String feature_version, int capacity,String password,
                                 IntByReference units_to_revoke, NativeLongByReference capacity_to_revoke,
                                 Pointer rvk_ticket,IntByReference length_of_rvk_ticket

    ,String log_comment,
                                 Pointer reserved1,Pointer reserved2);

    /**
     * license_hash is a String whose length goes separately as license_hash_len; license_info
     * points to caller memory for the result record.
     */
    public int VLSgetLicenseInfo (java.lang.String feature_name,java.lang.String version,
                                  int feature_index,java.lang.String license_hash,int license_hash_len,int license_index,
                                  Pointer license_info);

    /**
     * Like VLSgetLicenseInfo, but takes a capacity reference.
     */
    public int VLSgetLicenseInfoExt (java.lang.String feature_name, java.lang.String version,
                                     NativeLongByReference capacity, int feature_index, java.lang.String license_hash, int license_hash_len,
                                     int license_index, Pointer license_info);

    /**
     * final on these parameters affects only the Java side; JNA passes the same values either way.
     */
    public int VLSgetTrialUsageInfo (java.lang.String feature_name, java.lang.String version,
                                     final int feature_index, final Pointer trial_usage_info);

    /**
     * precedence_level is a plain int, and the hash is again a String with an explicit length.
     */
    public int VLSsetLicensePrecedence (java.lang.String feature_name, java.lang.String version,
                                        java.lang.String license_hash, final int license_hash_len,
                                        final int precedence_level, final Pointer unused1, final int unused2);

    /**
     * license_string_bufsize is an int reference beside the license_string buffer, so the native
     * side can read the capacity and update it.
     */
    public int VLSdeleteLicenseFromFile( java.lang.String feature_name, java.lang.String version,
                                         java.lang.String license_hash,
                                         final int license_hash_len, final Pointer license_string, final IntByReference license_string_bufsize,
                                         final Pointer unused1, final Pointer unused2 );

    /**
     * Like VLSdeleteLicenseFromFile, but takes a capacity reference; license_string_bufsize is
     * passed by reference.
     */
    public int VLSdeleteLicenseFromFileExt( java.lang.String feature_name, java.lang.String version,
                                            final NativeLongByReference capacity, java.lang.String license_hash,
                                            final int license_hash_len, final Pointer license_string, final IntByReference license_string_bufsize,
                                            final Pointer unused1, final Pointer unused2);

    /**
     * error_num is a 32-bit int out-value for the given handle.
     */
    public int VLSgetLastErrorStatusFromHandle (int ls_handle, IntByReference error_num);

    /**
     * trialperiod is a C long out-value.
     */
    public int VLSgetTrialPeriodLeft (java.lang.String feature_name, java.lang.String version,
                                      final NativeLongByReference trialperiod, final Pointer unused1);

    /**
     * pucServerName and pucPassword are raw Pointers rather than Strings, so JNA does no string
     * conversion and the caller must place the bytes in native memory itself; the revocation
     * ticket length comes back by reference.
     */
    public int VLSrevokeByPermissionTicket(Pointer pucServerName, Pointer pucPassword,
                                           java.lang.String pucPermissionTicket,int ui16PermissionTicketLength,
                                           Pointer pucRevocationTicket,
                                           IntByReference pui16RevocationTicketLength);


    /**
     * consume_value is a 64-bit out-value, unlike most counts here, which are C long.
     */
    public int VLSgetConsumeLimit (int ls_handle, int consume_type, LongByReference consume_value,
                                   Pointer challenge);

    /**
     * consume_value is written back as a 64-bit value.
     */
    public int VLSsetConsumeLimit(int ls_handle, int consume_type, int consume_op_type,
                                  LongByReference consume_value, Pointer challenge);


    /**
     * ContextBuffSz is a Java long and maps to a 64-bit native argument.
     */
    public int VLSgetContextData(int handle,
                                 Pointer ContextBuff,
                                 long ContextBuffSz,
                                 Pointer challenge);


    /**
     * Takes the same argument list as VLSgetContextData, with ContextBuffSz again mapped to a
     * 64-bit native value.
     */
    public int VLSsetContextData(int handle,
                                 Pointer ContextBuff,
                                 long ContextBuffSz,
                                 Pointer challenge);

}
