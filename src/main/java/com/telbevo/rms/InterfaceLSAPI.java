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
     * JNA maps each method by name to the native function of the same name, so renaming a method
     * breaks the binding.
     */
    int VLSsetFileName(int handle, java.lang.String fileName,
                       Pointer erroutFile, Pointer traceoutFile);

    /**
     * On success the new license handle is written through handle; a NativeLongByReference is used
     * because the native side is a C long, whose width differs by platform.
     */
    public int LSRequest(java.lang.String product, java.lang.String version,
                         java.lang.String user_name, java.lang.String app_id, NativeLongByReference handle,
                         java.lang.String borrow_seconds, Pointer expire_date, Pointer vendor_data);

    public int LSRelease(int str_code, int shutdown_policy, java.lang.String ver);

    /**
     * buf_len is the size of the memory behind data; the native side must not be told more than
     * was allocated.
     */
    public int LSUpdate(int handle, int buf_len, Pointer data, Pointer psToClient, Pointer pErrorDetail);

    /**
     * buf_sz gives the capacity of buf, which the caller allocates and keeps alive for the call.
     */
    public int LSGetMessage(int handle, int buf_sz, Pointer buf, int msg_id);

    /**
     * handles and status are direct or array-backed buffers that JNA passes as native arrays; both
     * must hold at least count entries.
     */
    int VLSbatchUpdate(int count, Buffer handles, Pointer units, Pointer flags,
                       Pointer versions, Pointer ids, Buffer status);

    /**
     * units, days and reserved are out-parameters filled by the native call.
     */
    int VLSgetAndInstallCommuterCode(java.lang.String feature, java.lang.String version,
                                     NativeLongByReference units, IntByReference days,
                                     IntByReference reserved, java.lang.String server, Pointer errorDetail);

    int VLSuninstallAndReturnCommuterCode(java.lang.String feature, java.lang.String version, java.lang.String server);

    int VLScleanExpiredCommuterCode(java.lang.String feature, java.lang.String version,
                                    java.lang.String server, Pointer reserved);

    int VLSgetCommuterInfo(java.lang.String feature, java.lang.String version, int index, Pointer info);

    int VLSchangeUsageLogFileName(java.lang.String server, java.lang.String fileName);

    int VLSgetUsageLogFileName(java.lang.String server, Pointer fileName);

    int VLSshutDown(java.lang.String server);

    int VLSlicense(java.lang.String feature, java.lang.String version, Pointer handle);

    int VLSdisableLicense(Pointer handle);

    int VLSdisableAutoTimer(int handle, int state);



    int VLSsetTraceLevel(int traceLevel);

    int VLSsetContactServer(java.lang.String contact);

    /**
     * result_size is the capacity of result in bytes; the Pointer must refer to at least that much
     * memory.
     */
    int VLSgetServerList(Pointer result, int result_size);

    int VLSinitServerList(java.lang.String servers, int max);

    /**
     * name_size is the capacity of name, allocated by the caller.
     */
    int VLSgetContactServer(Pointer name, int name_size);

    /**
     * name receives the server name for licHandle and must hold name_size bytes.
     */
    int VLSgetServerNameFromHandle(int licHandle, Pointer name, int name_size);

    int VLSerrorHandle(int licenseHandle);

    int VLSsetUserErrorFile(int handle, java.lang.String filename);

    int VLSsetUserTraceFile(int handle, java.lang.String filename);

    int VLSsetRemoteRenewalTime(java.lang.String serverName, java.lang.String timeStr, int error_num);

    /**
     * serverListBytes is passed by reference, so the native side can both read the buffer size and
     * report the size it used.
     */
    public int VLSdiscoverExt(String product, String version, Pointer pServerList,
                              IntByReference serverListBytes, Pointer serverNameBuf,
                              int serverNameBufLen, int timeLimit, Pointer reserved);

    /**
     * Unlike VLSdiscoverExt, the server list size is passed by value here and cannot be reported
     * back.
     */
    public int VLSdiscover(java.lang.String product, java.lang.String version,
                           Pointer serverList, int serverListBytes, Pointer serverNameBuf,
                           int serverNameBufLen, java.lang.String flags);

    int VLSaddFeature(java.lang.String filename, Pointer feature, Pointer stringbuf);


    int VLSaddFeatureToFile(java.lang.String appname, Pointer licenseLabel,
                            Pointer featureString, Pointer filename);


    int VLSdeleteFeature(java.lang.String filename, java.lang.String producer,
                         Pointer feature, Pointer stdstring);

    public int VLSdeleteFeatureExt(java.lang.String filename, java.lang.String producer,
                                   NativeLongByReference phHandle, java.lang.String uId, Pointer feature,
                                   Pointer stdstring, Pointer pCapacity);

    public int VLSgetVersions(java.lang.String product, int failflag, Pointer aaversion, Pointer whobuff);


    /**
     * occurrence and handleList are out-parameters written by the native call.
     */
    public int VLSgetCapacityList(String product, String version, IntByReference occurrence,
                                  NativeLongByReference handleList, Pointer pbAccessInfo, String s_date, Pointer additional_file_info);


    int VLSgetHandleInfo(int lsHandle, Pointer info);

    int VLSgetClientInfo(java.lang.String product, java.lang.String version, int id, Pointer tUserStr, Pointer pErrorDetail);

    int VLSgetClientInfoExt(java.lang.String product, java.lang.String version, NativeLongByReference phHandle,
                            int id, String uname, Pointer info, Pointer pErrorDetail);

    int VLSgetQueuedClientInfo(java.lang.String product, java.lang.String version, int id, Pointer tUserStr, Pointer pErrorDetail);

    int VLSgetFeatureInfo(java.lang.String product, java.lang.String version, int index, Pointer feature, Pointer pErrorDetail);

    public int VLSgetFeatureInfoExt(java.lang.String product, java.lang.String version, NativeLongByReference phHandle, int id, Pointer tLicenseInfo, Pointer pErrorDetail, Pointer pReserved);

    int VLSdestroyHandleInClient(int handle);

    /**
     * bufLen is the capacity of featureStr; the same rule holds for the other FromHandle string
     * getters.
     */
    int VLSgetFeatureFromHandle(int handle, Pointer featureStr, int bufLen);

    int VLSgetVersionFromHandle(int handle, Pointer versionStr, int bufLen);

    /**
     * The three counts are written back through C long references.
     */
    public int VLSgetCapacityFromHandle(int handle, NativeLongByReference total,
                                        NativeLongByReference inuse, NativeLongByReference inqueue);

    int VLSgetTimeDriftFromHandle(int handle, NativeLongByReference timedrift);

    int VLSgetFeatureTimeLeftFromHandle(int handle, NativeLongByReference timeleft);

    int VLSgetKeyTimeLeftFromHandle(int handle, NativeLongByReference timeleft);

    int VLSgetLicInUseFromHandle(int handle, IntByReference inuse);

    /**
     * listSz is passed by reference, so it can carry the capacity of listBuf in and the count out.
     */
    public int VLSgetActiveHandleList(Buffer listBuf, NativeLongByReference listSz);

    int VLSgetRenewalStatus();

    int VLSdisableLocalRenewal();

    int VLSenableLocalRenewal();

    int VLSisLocalRenewalDisabled();

    public int VLSgetLibInfo(Pointer iLibInfo);

    int VLSgetServerPort();

    int VLSsetServerPort(int server_port);

    int VLSinitialize();

    int VLScleanup();

    int VLSsetTimeoutInterval(int seconds);

    int VLSgetTimeoutInterval();

    int VLSsetBroadcastInterval(int seconds);

    int VLSgetBroadcastInterval();

    /**
     * qPosition receives the queue position when the request is queued rather than granted.
     */
    int VLSqueuedRequest(java.lang.String product, java.lang.String version,
                         java.lang.String user_name, java.lang.String app_id, NativeLongByReference handle,
                         java.lang.String borrow_seconds, Pointer expire_date, Pointer vendor_data,
                         Pointer additional_file_info, IntByReference qPosition);

    /**
     * Refreshes a queued handle; qPosition is updated in place.
     */
    int VLSupdateQueuedClient(int handle, IntByReference qPosition, Pointer expireDt, Pointer error);

    int VLSgetQueuedLicense(int handle, java.lang.String enterpriseServerName, Pointer errmsg);

    /**
     * UpdateLicense treats a return of 41 from this call as meaning a license is held by the
     * handle.
     */
    int VLSgetHandleStatus(int handle);

    int VLSinitQueuePreference(Pointer qPref);

    public int VLSremoveQueuedClient(String product, String version, int handle, String uname);

    int VLSremoveQueue(java.lang.String product, java.lang.String version, java.lang.String uname);

    int VLSinitMachineID(Pointer keyError);

    /**
     * Get the machine id
     */
    int VLSgetMachineID(int key_id, Pointer mch_id, NativeLongByReference mch_id_len);

    public int VLSgetMachineIDOld(int behaviorOn, Pointer data,
                                  NativeLongByReference dataLen);

    int VLSgetNumberedMachineID(int namelen, Pointer name,
                                NativeLongByReference password, int keyid,
                                int policy, int activateMchInKey);

    /**
     * lockCode is a C long written by the native call.
     */
    int VLSmachineIDtoLockCode(Pointer machineID, int machineIDLen, NativeLongByReference lockCode);

    /**
     * code_len is the capacity of the caller-allocated lockCode buffer.
     */
    int VLSmachineIDToLockCodeEx(Pointer pMachineID, int mch_id_len, Pointer lockCode, int code_len, int key_id);

    /**
     * dist_sz is the capacity of dist_crit.
     */
    int VLSgetDistbCrit(java.lang.String server, java.lang.String product, Pointer dist_crit, int dist_sz);

    int VLSgetDistbCritToFile(java.lang.String server, java.lang.String product, java.lang.String filepath);

    int VLSchangeDistbCrit(java.lang.String filePath, java.lang.String token, java.lang.String theData);

    /**
     * name_buf_sz is the capacity of name.
     */
    int VLSgetLeaderServerName(Pointer name, int name_buf_sz);

    int VLSaddServerToPool(java.lang.String poolName, java.lang.String serverName);

    int VLSdelServerFromPool(java.lang.String poolName, java.lang.String serverName);

    int VLSaddFeatureExt(java.lang.String filename, java.lang.String keyId, java.lang.String about, Pointer feature);

    int VLSaddFeatureToFileExt(java.lang.String appname, java.lang.String keyid, java.lang.String about, java.lang.String filename, Pointer feature);

    /**
     * namesBuffCount is passed by reference so the native side can report how many names it wrote.
     */
    int VLSgetLicSharingServerList(java.lang.String serverName, java.lang.String machineID, int timeOutMilliSec, Pointer svNamesList, IntByReference namesBuffCount);

    int VLSsetHoldTime(java.lang.String product, java.lang.String version, int timeout);

    int VLSsetSharedIdValue(int licHandle, java.lang.String sharedIDValue);

    public int VLSgetServInfo(String serverName,
                              Pointer buffer, Pointer pErrorDetail, Pointer reserve);


    /**
     * Returns nothing, so there is no status code to check.
     */
    void VLSeventSleep(int seconds);

    public int VLSinitServerInfo(Pointer buffer);

    public int VLSrequestExt(java.lang.String product,
                             java.lang.String version, java.lang.String user_name,
                             java.lang.String app_id,
                             NativeLongByReference handle,
                             java.lang.String borrow_sec, Pointer expire,
                             Pointer licenseCount, Pointer additional_file_info);

    /**
     * Extends VLSrequestExt with team capacity and server name outputs; listSize is passed by
     * reference.
     */
    public int VLSrequestExt2(java.lang.String product,
                              java.lang.String version, java.lang.String user_name,
                              java.lang.String app_id,
                              NativeLongByReference handle,
                              java.lang.String borrow_sec, Pointer expire,
                              Pointer licenseCount, Pointer additional_file_info,
                              NativeLongByReference  teamTotalCapacity,
                              NativeLongByReference teamCapacityInUse,
                              Pointer pServerName,
                              NativeLongByReference  listSize);

    /**
     * qPosition and lsServerName are out-parameters filled when the request is queued.
     */
    public int VLSqueuedRequestExt(String product,
                                   String version, String user_name,
                                   String comp_id,
                                   NativeLongByReference handle,
                                   String license_duration, Pointer expire,
                                   Pointer teamLicUsage,
                                   Pointer additional_file_info,
                                   IntByReference qPosition,
                                   Pointer lsServerName);

    public int VLSreleaseExt(int handle, int mode, String app_id, Pointer policy);

    /**
     * bufSize is the capacity of buffer.
     */
    public int VLSgetPoolServerList (Pointer buffer, int bufSize);

    public int VLSsetServerLogState (int iLikeLogState, int logStateInMinutes);

    public int VLSsetOutputCP (int iCodePage);

    public int VLSgetOutputCP (IntByReference piCodePage);

    /**
     * namelen and password are both read and written through references.
     */
    public int VLSgetMachineIDString(NativeLongByReference namelen,
                                     Pointer name,NativeLongByReference password);

    public int VLSgetCommuterCode (java.lang.String uHostname,java.lang.String uVendorName,
                                   NativeLongByReference cnt,NativeLongByReference days,
                                   NativeLongByReference reserved_a,java.lang.String uNodeName,
                                   java.lang.String uUserName,Pointer pLicenseCodes,
                                   Pointer expire,Pointer feature,Pointer file_path,
                                   Pointer features);


    public int VLSinstallCommuterCode ( java.lang.String features,
                                        Pointer iUpgradelockCode, int cSize);


    /**
     * cblen is passed by reference, so it can carry the capacity of b in and the length used out.
     */
    public int VLSgenerateUpgradeLockCode(java.lang.String user, Pointer b, IntByReference cblen);

    public int VLScontrolRemoteSession(int behaviorOn);

    /**
     * pres receives a pointer set by the native side, not a buffer supplied by the caller.
     */
    public int VLSdecodeUpgradelockCode(java.lang.String alock, Pointer bstate, int blen, PointerByReference pres);

    /**
     * cnt_conflict and pRes are out-parameters; requestID and rParamPath follow them in the native
     * argument order.
     */
    public int VLSrevokeLicense (java.lang.String features, java.lang.String versions,
                                 String uuser, int num,String uDuration,
                                 IntByReference cnt_conflict, NativeLongByReference reserved,
                                 Pointer cl_info,IntByReference pRes

    ,String requestID,
                                 Pointer rParamPath,Pointer pReserved);

    public int VLSgetLicenseInfo (java.lang.String pProduct,java.lang.String pVersion,
                                  int iIndex,java.lang.String pPath,int iCheck,int iFlag,
                                  Pointer pLicenseInfo);

    /**
     * Like VLSgetLicenseInfo, but takes a handle reference.
     */
    public int VLSgetLicenseInfoExt (java.lang.String pProduct, java.lang.String pVersion,
                                     NativeLongByReference phHandle, int iIndex, java.lang.String pPath, int iCheck,
                                     int iFlag, Pointer pLicenseInfo);

    public int VLSgetTrialUsageInfo (java.lang.String product, java.lang.String version,
                                     final int index, final Pointer tLicenseInfo);

    public int VLSsetLicensePrecedence (java.lang.String product, java.lang.String version,
                                        java.lang.String license_path, final int precedence,
                                        final int iCheckSum, final Pointer b, final int lic_ver);

    public int VLSdeleteLicenseFromFile( java.lang.String fileName, java.lang.String producer,
                                         java.lang.String version,
                                         final int num, final Pointer feature, final IntByReference status,
                                         final Pointer buffer, final Pointer failedAttempts );

    /**
     * Like VLSdeleteLicenseFromFile, but takes a handle reference; status receives the per-call
     * result.
     */
    public int VLSdeleteLicenseFromFileExt( java.lang.String path, java.lang.String product,
                                            final NativeLongByReference phHandle, java.lang.String version,
                                            final int num, final Pointer feature, final IntByReference status,
                                            final Pointer buffer, final Pointer failedAttempts);

    /**
     * error_num receives the last error recorded for ls_handle.
     */
    public int VLSgetLastErrorStatusFromHandle (int ls_handle, IntByReference error_num);

    public int VLSgetTrialPeriodLeft (java.lang.String product, java.lang.String version,
                                      final NativeLongByReference duration, final Pointer b);

    public int VLSrevokeByPermissionTicket(Pointer permission, Pointer userInfo,
                                           java.lang.String requestId,int quantity,
                                           Pointer optionalVals,
                                           IntByReference status);


    /**
     * limit is a 64-bit out-value, unlike most counts here, which are C long.
     */
    public int VLSgetConsumeLimit (int ls_handle, int ls_number, LongByReference limit,
                                   Pointer errDetail);

    /**
     * used_consume is written back as a 64-bit value.
     */
    public int VLSsetConsumeLimit(int ls_handle, int ls_number, int limit,
                                  LongByReference used_consume, Pointer errDetail);


    /**
     * ContextBuffSz is a Java long and maps to a 64-bit native argument; ContextCBuffSz points to
     * memory the native side writes the needed size into.
     */
    public int VLSgetContextData(int handle,
                                 Pointer ContextBuff,
                                 long ContextBuffSz,
                                 Pointer ContextCBuffSz);


    /**
     * ContextBuffSz gives how many bytes of ContextBuff are passed.
     */
    public int VLSsetContextData(int handle,
                                 Pointer ContextBuff,
                                 long ContextBuffSz,
                                 Pointer err);

}
