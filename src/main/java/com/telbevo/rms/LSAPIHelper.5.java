package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.LibVersionInfo;
import com.telbevo.rms.structs.LibVersionInfo32;
import com.telbevo.rms.structs.QueuePreference;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;
import java.nio.IntBuffer;

/**
 * Wrappers that call the native license API for capacity, time, renewal, library info,
 * port, timeout and queued-request operations, plus the helpers that copy library info
 * between structures.
 */
public final class LSAPIHelper {

	/**
	 * Holds the bound native library. Every public method checks it first and throws with error
	 * code 0 while it is null, before any argument is checked.
	 */
	private static InterfaceLSAPI lsapiInstance = null;
	/**
	 * Together with is64bit, this picks the layout of the library-info structure in VLSgetLibInfo.
	 */
	private static boolean iswindow = Platform.isWindows();
	/**
	 * Starts true and is cleared only when the JVM reports a data model without "64" in it.
	 */
	private static boolean is64bit = true;
	static {
		// A value such as "32" lacks "64", so the 32-bit structure layout is used.
		if( System.getProperty("sun.arch.data.model").indexOf("64") < 0 )
			is64bit = false;
	}

	
	/******************************************************************************	
	Description:		Return the capacity left associated with a floating
	                    license on the server used by a lshandle.
	*******************************************************************************/

    public static int VLSgetCapacityFromHandle(Handle32 lshandle, Int32Buffer user_capacity, Int32Buffer team_capacity, Int32Buffer license_capacity ) throws LicenseEnforcementException{
    	
    	// The order of checks is fixed: an uninitialized library (code 0) is reported before any
    	// null argument (code -1).
    	if (lsapiInstance == null) {
    		throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetCapacityFromHandle");
    	}
		// Every output buffer must be non-null, because each one is written only after a
		// successful call.
		if( lshandle == null ) {
	        throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetCapacityFromHandle" );
		}
		if( user_capacity == null ) {
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter user_capacity" + System.getProperty("line.separator") + ":VLSgetCapacityFromHandle");
		}
		if( team_capacity == null ) {
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter team_capacity" + System.getProperty("line.separator") + ":VLSgetCapacityFromHandle");
		}
		if( license_capacity == null ) {
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_capacity" + System.getProperty("line.separator") + ":VLSgetCapacityFromHandle");
		}   		 	
    	int status = 0;
    	// Any exception raised in this block is caught below and rethrown with this method's name
    	// appended. That includes the LicenseEnforcementException for a non-zero status, so the
    	// message ends in ":VLSgetCapacityFromHandle" and keeps the native status code.
    	try{
        	// The native side writes C longs, which are 64 bits on 64-bit non-Windows platforms.
        	// NativeLongByReference matches that width on every platform.
        	NativeLongByReference user = new NativeLongByReference();
        	NativeLongByReference team = new NativeLongByReference();
        	NativeLongByReference license = new NativeLongByReference();
    		status = lsapiInstance.VLSgetCapacityFromHandle(lshandle.handle.get(),user,team,license);
    		// The caller's buffers are left untouched unless the native call returns 0.
    		if( status == 0){
    			if(user_capacity != null && user != null){
    				// intValue() keeps only the low 32 bits. A native value above
    				// Integer.MAX_VALUE would reach the caller wrapped, for example 2147483648
    				// becomes -2147483648.
    				user_capacity.set(user.getValue().intValue());
    			}
    			if(team_capacity != null && team != null){
    				team_capacity.set(team.getValue().intValue());
    			}
    			if(license_capacity != null && license != null){
    				license_capacity.set(license.getValue().intValue());
    			}
    		}
    	    // A non-zero status never returns normally, so a returned status is always 0.
    	    if (status != 0)
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    return status;
    	}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetCapacityFromHandle"); 
		}
    	
    }//end of VLSgetCapacityFromHandle


	/******************************************************************************	
	Description:		Return the time drift (in seconds) of a lshandle's
						server as compared to the client (the running
						program).

	*******************************************************************************/

    public static int VLSgetTimeDriftFromHandle(Handle32 lshandle,Int32Buffer secondsServerAheadOfClient) throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
    		throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetTimeDriftFromHandle");
    	}
		if( lshandle == null ) {
	        throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetTimeDriftFromHandle" );
		}
        if( secondsServerAheadOfClient == null ){
        	throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter secondsServerAheadOfClient" + System.getProperty("line.separator") + ":VLSgetTimeDriftFromHandle");
        }
    	int status = 0;
    	try{
        	// The native long is narrowed to int below, so drifts beyond the int range wrap. A
        	// negative value means the server is behind the client.
        	NativeLongByReference seconds = new NativeLongByReference();
    		status = lsapiInstance.VLSgetTimeDriftFromHandle(lshandle.handle.get(),seconds);
    		if( status == 0 && secondsServerAheadOfClient != null){
    				secondsServerAheadOfClient.set(seconds.getValue().intValue());
    		}
    	    if (status != 0)
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    return status;
    	}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetTimeDriftFromHandle"); 
		}
    	
    }//end of VLSgetTimeDriftFromHandle


	/******************************************************************************	
	Description:		Return the time left (in seconds) until the current handle runs
						out of time.

	*******************************************************************************/
    public static int VLSgetFeatureTimeLeftFromHandle(Handle32 lshandle,Int32Buffer secondsUntilTheFeatureExpires) throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
    		throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetFeatureTimeLeftFromHandle");
    	}
		if( lshandle == null ) {
	        throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetFeatureTimeLeftFromHandle" );
		}
		if( secondsUntilTheFeatureExpires == null ){
        	throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter secondsUntilTheFeatureExpires" + System.getProperty("line.separator") + ":VLSgetFeatureTimeLeftFromHandle");
        }
    	int status = 0;
    	try{
        	// The expiry time is copied out only on status 0 and is narrowed from a native long to
        	// int.
        	NativeLongByReference seconds = new NativeLongByReference();
    		status = lsapiInstance.VLSgetFeatureTimeLeftFromHandle(lshandle.handle.get(),seconds);
    		if( status == 0 ){
    			secondsUntilTheFeatureExpires.set(seconds.getValue().intValue());
    		}
    	    if (status != 0)
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    return status;
    	}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureTimeLeftFromHandle"); 
		}
    	
    }//end of VLSgetFeatureTimeLeftFromHandle

	/******************************************************************************	
	Description:		Return the time left (in seconds) until the current key runs
						out of time.

	*******************************************************************************/

    public static int VLSgetKeyTimeLeftFromHandle(Handle32 lshandle,Int32Buffer secondsUntilTheKeyExpires) throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
    		throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetKeyTimeLeftFromHandle");
    	}
		if( lshandle == null ) {
	        throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetKeyTimeLeftFromHandle" );
		}
		if( secondsUntilTheKeyExpires == null ){
        	throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter secondsUntilTheKeyExpires" + System.getProperty("line.separator") + ":VLSgetKeyTimeLeftFromHandle");
        }
    	int status = 0;
    	try{
        	// The key time is copied out only on status 0 and is narrowed from a native long to
        	// int.
        	NativeLongByReference seconds = new NativeLongByReference();
    		status = lsapiInstance.VLSgetKeyTimeLeftFromHandle(lshandle.handle.get(),seconds);
    		if( status == 0 ){
    			secondsUntilTheKeyExpires.set(seconds.getValue().intValue());
    		}
    	    if (status != 0)
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    return status;
    	}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetKeyTimeLeftFromHandle"); 
		}
    	
    }//end of VLSgetKeyTimeLeftFromHandle
    

	 /******************************************************************************	
	 * 	Description:	Get the number of licensing units in use from this handle
	 *******************************************************************************/

    public static int VLSgetLicInUseFromHandle(Handle32 lshandle ,Int32Buffer totalKeysIssued) throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
    		throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetLicInUseFromHandle");
    	}
		if( lshandle == null ) {
	        throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetLicInUseFromHandle" );
		}
		if( totalKeysIssued == null ){
        	throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter totalKeysIssued" + System.getProperty("line.separator") + ":VLSgetLicInUseFromHandle");
        }
    	int status = 0;
    	try{
 
        	// This native call takes a plain 32-bit int, unlike the native-long outputs of the
        	// time and capacity calls.
        	IntByReference total = new IntByReference();
    		status = lsapiInstance.VLSgetLicInUseFromHandle(lshandle.handle.get(),total);
    		if( status == 0 ){
    			totalKeysIssued.set(total.getValue());
    		}
    	    if (status != 0)
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    return status;
    	}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetLicInUseFromHandle"); 
		}
    	
    }//end of VLSgetLicInUseFromHandle

    
   
	/******************************************************************************	
	Description	:	Return the list of handles that are currently active.
	*******************************************************************************/

    public static int VLSgetActiveHandleList(Handle32[] outHandleBuf,Int32Buffer numHandle) throws LicenseEnforcementException{
    
    	// outHandleBuf may be null. The call is then a count query that fills only numHandle.
    	if (lsapiInstance == null) {
    			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetActiveHandleList");
    	}
    	if( numHandle == null ){
           	throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter numHandle" + System.getProperty("line.separator") + ":VLSgetActiveHandleList");
        }
    	int status = 0;
		try{
        	IntBuffer handles = null;
           	// The handles are passed as a flat int array. A null slot is sent as 0, because a new
           	// int array starts zeroed.
           	if( outHandleBuf != null ){
        		int tmp_outHandleBuf[] = new int[outHandleBuf.length];
            	for( int i =0 ; i < outHandleBuf.length ; i++ ){ 
            		if( outHandleBuf[i] != null){
                        tmp_outHandleBuf[i] = (outHandleBuf[i]).handle.get();
            		}
            	}
                handles = IntBuffer.wrap(tmp_outHandleBuf);
            }
           	NativeLongByReference count = new NativeLongByReference();
        	if(numHandle != null ){
        		// numHandle is both input and output. On the way in it carries the caller's count,
        		// and it is overwritten with the native count on success.
        		count.setValue(new NativeLong(numHandle.get()));
        	}
    		// With handles null, only the count is exchanged.
    		status = lsapiInstance.VLSgetActiveHandleList(handles,count);
    	    if( status == 0 && outHandleBuf == null){
    	    	numHandle.set(count.getValue().intValue());
    	    }	
    		// Every slot of outHandleBuf is read back from the wrapped array, whatever count the
    		// native side reported. Null slots receive nothing, so a handle written there is lost.
    		if( status == 0 && outHandleBuf != null){
    	    	numHandle.set(count.getValue().intValue());
            	 for(int i =0 ; i < outHandleBuf.length ; i++ ){ 
            		 // The array was wrapped at index 0 and its position was never moved, so this
            		 // absolute get matches slot i.
            		 int temp = handles.get(i);
            		 if( outHandleBuf[i] != null){
            			 outHandleBuf[i].handle.set(temp);
            		 }
                }//end of for
 		    }     
    	    if (status != 0){
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    }
    	    return status;
    	}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetActiveHandleList"); 
		}
    	
    }//end of VLSgetActiveHandleList

    
	/******************************************************************************	
	Description:		Find out the state of renewals.
	*******************************************************************************/
    public static int VLSgetRenewalStatus() throws LicenseEnforcementException{
  	
    	if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetRenewalStatus");
    	}		
    	int status = 0;
    	try{
    	    status = lsapiInstance.VLSgetRenewalStatus();
    	    // Besides 0, the codes 22, 21 and 38 are returned to the caller as results rather than
    	    // thrown.
    	    if (status != 0 && 
    	    		status != 22 &&
    	    		status != 21 &&
    	    		status != 38){
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    }
    	   return status;
    	}catch(Exception e) {
    		throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetRenewalStatus"); 
		}
    	
    }// end of VLSgetRenewalStatus

	/******************************************************************************	
	Description:		Disable local renewals.
	*******************************************************************************/
    
    public static int VLSdisableLocalRenewal() throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdisableLocalRenewal");
    	}		
    	int status = 0;
    	try{
    	    status = lsapiInstance.VLSdisableLocalRenewal();
    	    if (status != 0){
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    }
    	   return status;
    	}catch(Exception e) {
    		throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdisableLocalRenewal"); 
		}
    	
    }// end of VLSdisableLocalRenewal
       
	/******************************************************************************	
	Description:		Enable local renewals.
	*******************************************************************************/

    public static int VLSenableLocalRenewal() throws LicenseEnforcementException{
   
    	if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSenableLocalRenewal");
    	}		
    	int status = 0;
    	try{
    	    status = lsapiInstance.VLSenableLocalRenewal();
    	    if (status != 0){
    	    		throw new LicenseEnforcementException(status,GetErrorMsgString(status)); 
    	    }
    	   return status;
    	}catch(Exception e) {
    		throw new LicenseEnforcementException(status, e.getMessage() + ":VLSenableLocalRenewal"); 
		}
    	
    }//end of VLSenableLocalRenewal
   
    
	/******************************************************************************	
	Description:		Find out if local renewals are disabled.
						Returns a 1 for disabled, 0 for enabled, otherwise an
						error result.
	*******************************************************************************/
    public static int VLSisLocalRenewalDisabled() throws LicenseEnforcementException{
    
    	if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSisLocalRenewalDisabled");
    	}		
    	int status = 0;
    	try{
    	    status = lsapiInstance.VLSisLocalRenewalDisabled();
    	    // In this call, 1 (disabled) and 0 (enabled) are results. Any other value is thrown as
    	    // an error.
    	    if (status != 0 && status != 1){
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    }
    	   return status;
    	}catch(Exception e) {
    		throw new LicenseEnforcementException(status, e.getMessage() + ":VLSisLocalRenewalDisabled"); 
		}
    	
        
    }//end of VLSisLocalRenewalDisabled

      
 	/**************************************************************************
	 *
	 * Description: Returns the LS Library version/info. 
	 * Output: pInfo - LibVersionInfo where the methods return information
	 *
	 **************************************************************************/
	public static int VLSgetLibInfo(LibVersionInfo pInfo) throws LicenseEnforcementException{

		if(lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetLibInfo");
		}
		if (pInfo == null){
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter pInfo" + System.getProperty("line.separator") + ":VLSgetLibInfo");
		}
		int status =0;
    	try{
    		// The structure layout follows the platform. 64-bit non-Windows uses LibVersionInfo,
    		// while Windows and 32-bit JVMs use LibVersionInfo32. A wrong layout would misplace
    		// every field after the first.
    		if(!iswindow && is64bit){
    			LibVersionInfo libinfo = new LibVersionInfo();
    			status = lsapiInstance.VLSgetLibInfo(libinfo.toPointer());
    			// The fields are copied into pInfo before the status is checked, so pInfo is also
    			// filled when the call fails.
    			CopyLibInfo(pInfo,libinfo);
    		}else{
    			LibVersionInfo32 libinfo = new LibVersionInfo32();
    			status = lsapiInstance.VLSgetLibInfo(libinfo.toPointer());
    			CopyLibInfo(pInfo,libinfo);
    		}
    	    if (status != 0){
    	    	throw new com.telbevo.rms.exception.LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    }
    	   return status;
    	}catch(Exception e) {
    		throw new com.telbevo.rms.exception.LicenseEnforcementException(status, e.getMessage() + ":VLSgetLibInfo"); 
		}
    }//end of VLSgetLibInfo

	/**
	 * This overload copies each field from the 32-bit layout into the caller's structure, field by
	 * field. The two overloads must list the same fields.
	 */
	private static void CopyLibInfo(LibVersionInfo LIBINFO,LibVersionInfo32 libInfo){
		
		LIBINFO.ulInfoCode.set(libInfo.ulInfoCode.get());
		LIBINFO.szVersion.set(libInfo.szVersion.get());
		LIBINFO.szProtocol.set(libInfo.szProtocol.get());
		LIBINFO.szPlatform.set(libInfo.szPlatform.get());
		LIBINFO.szLocale.set(libInfo.szLocale.get());
		LIBINFO.szUnused2.set(libInfo.szUnused2.get());
	}
	
	/**
	 * This overload copies between two structures of the same layout. Keep it in step with the
	 * LibVersionInfo32 overload.
	 */
	private static void CopyLibInfo(LibVersionInfo LIBINFO,LibVersionInfo libInfo){
		
		LIBINFO.ulInfoCode.set(libInfo.ulInfoCode.get());
		LIBINFO.szVersion.set(libInfo.szVersion.get());
		LIBINFO.szProtocol.set(libInfo.szProtocol.get());
		LIBINFO.szPlatform.set(libInfo.szPlatform.get());
		LIBINFO.szLocale.set(libInfo.szLocale.get());
		LIBINFO.szUnused2.set(libInfo.szUnused2.get());
	}
	
  
	/**************************************************************************
	 *
	 * Description: Sets the Server Port number. 	 
	 * Input:		int port -  TCP Port number
	 **************************************************************************/
		
	public static void VLSsetServerPort(int port_number) throws LicenseEnforcementException {
		  
		if(lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetServerPort");
		}
		int status = 0;
		try{

			// The native result is kept only for the exception code. No status check is made here,
			// and nothing is returned.
			status = lsapiInstance.VLSsetServerPort(port_number);
			
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetServerPort"); 
		}
		
	}//end of VLSsetServerPort
		
	
	/**************************************************************************
	 *
	 * Description: Gets the Server Port number. 	 
	 * Output:		int port -  TCP Port number
	 **************************************************************************/
		
	public static int VLSgetServerPort() throws LicenseEnforcementException{

		if(lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetServerPort");
		}
		int status = 0;
		try{
			
			// The native return value is passed back as the port number, not as a status, so it is
			// never checked against 0.
			status = lsapiInstance.VLSgetServerPort();
			
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetServerPort"); 
		}
			return status;
	}//end of VLSgetServerPort

  /**************************************************************************
  *
  * Description: Initialize the LS Library for use.
  **************************************************************************/
	public static int VLSinitialize() throws LicenseEnforcementException{

		// VLSinitialize also requires the library to be bound already. It fails with code 0 when
		// lsapiInstance is null.
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSinitialize");
		}		
		int status = 0;
		try{
			status = lsapiInstance.VLSinitialize();
			if (status != 0){
				throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
			}
			return status;
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSinitialize"); 
		}
		
	}//end of VLSinitialize

	/**************************************************************************
	 *
	 * Description: Cleans up the LS Library.
	 **************************************************************************/
	public static int VLScleanup() throws LicenseEnforcementException{

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLScleanup");
		}		
		int status = 0;
		try{
			status = lsapiInstance.VLScleanup();
			if (status != 0){
				throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
			}
			return status;
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLScleanup"); 
		}
	

	}//end of VLScleanup

	/**************************************************************************
	 *
	 * Description: Sets the number of seconds until a timeout will occur on
	 * network calls.
	 * Input:	 -	timeout interval in seconds
	 *
	 **************************************************************************/
	public static int VLSsetTimeoutInterval(int interval) throws LicenseEnforcementException{

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetTimeoutInterval");
		}		
		int status = 0;
		try{
			status = lsapiInstance.VLSsetTimeoutInterval(interval);
			if (status != 0){
				throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
			}
			return status;
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetTimeoutInterval"); 
		}


	}//end of VLSsetTimeoutInterval
	
	/**************************************************************************
	 *
	 * Description: Gets the number of seconds until a timeout will occur on
	 * network calls.
	 *
	 **************************************************************************/
	public static long VLSgetTimeoutInterval() throws LicenseEnforcementException{

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetTimeoutInterval");
		}		
		int status = 0;
		try{
			// The native value is returned as the interval in seconds, widened to long, and is not
			// checked as a status.
			status = lsapiInstance.VLSgetTimeoutInterval();
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetTimeoutInterval"); 
		}
		return status;
	}


	/**************************************************************************
	 *
	 * Description: Sets the interval in seconds before gateways send out 
	 * broadcast messages.
	 * Input:	 -	broadcast interval in seconds
	 **************************************************************************/
	public static int VLSsetBroadcastInterval(int interval) throws LicenseEnforcementException{

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetBroadcastInterval");
		}		
		int status = 0;
		try{
			status = lsapiInstance.VLSsetBroadcastInterval(interval);
			if (status != 0){
				throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
			}
			return status;
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetBroadcastInterval"); 
		}


	}//end of VLSsetBroadcastInterval

	/**************************************************************************
	 *
	 * Description: Gets the interval in seconds before gateways send out
	 * broadcast messages.
	 **************************************************************************/

	public static long VLSgetBroadcastInterval() throws LicenseEnforcementException{

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetBroadcastInterval");
		}		
		int status = 0;
		try{
			// The native value is returned as the interval in seconds, widened to long, and is not
			// checked as a status.
			status = lsapiInstance.VLSgetBroadcastInterval();
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetBroadcastInterval"); 
		}
		return status;
	}//end of VLSgetBroadcastInterval


	/******************************************************************************	
	Description:		Obtain a signature key from the server, queuing the request
	*******************************************************************************/
    public static int VLSqueuedRequest(String license_system, String publisher_name, String product_name, String version, Int32Buffer units_reqd, String log_comment, Challenge challenge, Handle32 lshandle, QueuePreference qPreference,Int32Buffer requestFlag) throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSqueuedRequest");
    	}		
		// license_system, publisher_name, product_name, version, log_comment and challenge may be
		// null. lshandle, qPreference and requestFlag may not.
		if( lshandle == null ) {
	        throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSqueuedRequest");
		}
		if (qPreference == null) {
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter qPreference" + System.getProperty("line.separator") + ":VLSqueuedRequest");
		}
		if (requestFlag == null){
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter requestFlag" + System.getProperty("line.separator") + ":VLSqueuedRequest");
		}
    	int status = 0;
    	try{

            NativeLongByReference reqd = new NativeLongByReference();
            IntByReference flag = new IntByReference();
            // A null units_reqd requests one unit.
            if (units_reqd == null)
            	reqd.setValue(new NativeLong(1));
            else{
            	reqd.setValue(new NativeLong(units_reqd.get())); 
            }
            // requestFlag is in/out. Its current value is sent, and the native result replaces it
            // only on success.
            flag.setValue(requestFlag.get());
            // A null challenge is passed as a native NULL pointer, not as an empty structure.
            if(challenge == null){
                // lshandle and qPreference are passed as structure pointers, so the native side
                // can fill them in place.
                status = lsapiInstance.VLSqueuedRequest(license_system, publisher_name, product_name, version, reqd, log_comment, Pointer.NULL, lshandle.toPointer(),qPreference.toPointer(),flag);
                 }else{
            	status = lsapiInstance.VLSqueuedRequest(license_system, publisher_name, product_name, version, reqd, log_comment, challenge.toPointer(), lshandle.toPointer(),qPreference.toPointer(),flag);
             }//end of if else
     
    	    // On Windows, a successful request is followed by AddToUpdateList. A failure there
    	    // replaces the status, so the request counts as failed and the outputs are not
    	    // updated.
    	    if(status == 0 && iswindow ){
    	    	
    	    	// The unit count passed on is the value after the native call, not the one
    	    	// requested.
    	    	status = AddToUpdateList(product_name, version, new IntByReference(reqd.getValue().intValue()), log_comment, lshandle);
    	    }
    	    // units_reqd and requestFlag are written back only when both the request and any
    	    // update-list step succeeded.
    	    if(status == 0){
    	    	if (units_reqd != null) {
    	    		units_reqd.set(reqd.getValue().intValue());
    	    	}
    	    	requestFlag.set(flag.getValue());
    	    }
    	    if (status != 0){
    	    	throw new LicenseEnforcementException(status, GetErrorMsgString(status)); 
    	    }
	    	return status;
	    	
    	}catch(LicenseEnforcementException lee){
    		throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":VLSqueuedRequest");
		}catch(Exception e) {
			// Other exceptions are reported with the last status seen, which is 0 when the failure
			// came before the native call.
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSqueuedRequest"); 
		}
    }//end of VLSqueuedRequest


    
}
