package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.CustomEx;
import com.telbevo.rms.structs.FeatureInfo;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.unix.LSAPI32U;
import com.telbevo.rms.win32.LSAPI32W;
import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.NativeLongByReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Properties;

/**
 * Loads the native license library and wraps its API calls, including the
 * callback bridges, library configuration and the request, release, update
 * and message functions.
 */
public final class LSAPIHelper {

    public interface ICallbackEx {
        int callback(CustomEx custom, Int32Buffer count);
    }

    public interface ICallback_MyTraceHandler {
        int callback(int val1, NativeStringBuffer str, int val2);
    }

    public interface ICallback_MyErrorHandler {
        int callback(int ls_status_code, NativeStringBuffer val);
    }

    public interface ICallback {
        int callback();
    }

    private static InterfaceLSAPI lsapiInstance;
    /**
     * The bridge objects are kept in static fields so they stay reachable after registration. A
     * JNA callback object that is garbage collected can no longer be invoked from native code.
     * Each registration replaces the previous object.
     */
    private static CustomLockWin customLockWin;
    private static CustomLockUnix customLockUnix;
    private static CustomLockExWin customLockExWin;
    private static CustomLockExUnix customLockExUnix;
    private static MyErrorHandlerWin myErrorHandlerWin;
    private static MyErrorHandlerUnix myErrorHandlerUnix;
    private static MyTraceHandlerWin myTraceHandlerWin;
    private static MyTraceHandlerUnix myTraceHandlerUnix;
    private static final String PropertyName = "rms.client.library.name";
    private LSAPIHelper() {
    }

    /**
     * Maps a native handle value, as returned by Handle32.handle.get(), to the UpdateLicense
     * thread that refreshes that handle. Entries are added by AddToUpdateList and removed by
     * RemoveFromAutoUpdateList.
     */
    private static HashMap autoUpdateList = new HashMap(0xFFFF);
    private static boolean iswindow = Platform.isWindows();
    private static boolean ismac = Platform.isMac();
    private static boolean is64bit = System.getProperty("sun.arch.data.model").indexOf("64") >= 0;
    private static String WorkingDirectory = ".";
    private final static String WinExt = ".dll";
    private final static String NixExt = ".so";
    private final static String MacExt = ".dylib";

    private static class CustomLockWin implements LSAPI32W.CUSTOM_LOCK_CALLBACK {

        public ICallback cb;

        /**
         * With no user callback set, the bridge reports failure (1) to the native side instead of
         * throwing across the native boundary.
         */
        public int callback() {
            if (cb == null) {
                return 1;
            }
            return cb.callback();
        }
    }

    private static class CustomLockUnix implements LSAPI32U.CUSTOM_LOCK_CALLBACK {

        public ICallback cb;

        public int callback() {
            if (cb == null) {
                return 1;
            }
            return cb.callback();
        }
    }

    private static class CustomLockExWin implements LSAPI32W.CUSTOMEX_LOCK_CALLBACK {

        public ICallbackEx cb;

        public int callback(Pointer custom, IntByReference count) {
            if (cb == null) {
                return 1;
            }
            // A null native pointer is answered by setting the count to 1 and returning success,
            // without calling the user callback.
            if (custom == Pointer.NULL) {
                count.setValue(1);
                return 0;
            }
            // Copies the native structure into a Java CustomEx of the same size, so the user
            // callback works on a Java-side copy rather than the native memory.
            CustomEx c = new CustomEx(false);
            c.setByteBuffer(custom.getByteBuffer(0, c.size()), 0);

            Int32Buffer cnt = new Int32Buffer();
            cnt.set(count.getValue());

            // A nonzero result from the user callback gives 1 to the native side, and the count is
            // not written back.
            if (cb.callback(c, cnt) != 0) {
                return 1;
            }
            // The count is returned only on success. It is whatever value the user callback left
            // in the Int32Buffer, starting from the native input value.
            count.setValue(cnt.get());
            return 0;
        }
    }

    private static class MyErrorHandlerWin implements LSAPI32W.myErrorHandler_CALLBACK {

        ICallback_MyErrorHandler cb;

        /**
         * Any nonzero user result becomes exactly 1, so the native side only ever sees 0 or 1 from
         * this bridge.
         */
        public int callback(int ls_status_code, NativeStringBuffer val) {
            if (cb == null) {
                return 1;
            }
            if (cb.callback(ls_status_code, val) != 0) {
                return 1;
            }
            return 0;
        }
    }

    private static class MyErrorHandlerUnix implements LSAPI32U.myErrorHandler_CALLBACK {

        ICallback_MyErrorHandler cb;

        public int callback(int ls_status_code, NativeStringBuffer val) {
            if (cb == null) {
                return 1;
            }
            if (cb.callback(ls_status_code, val) != 0) {
                return 1;
            }
            return 0;
        }
    }

    private static class MyTraceHandlerWin implements LSAPI32W.myTraceHandler_CALLBACK {

        ICallback_MyTraceHandler cb;

        public int callback(int Val1, NativeStringBuffer str, int val2) {
            if (cb == null) {
                return 1;
            }
            if (cb.callback(Val1, str, val2) != 0) {
                return 1;
            }
            return 0;
        }
    }

    private static class MyTraceHandlerUnix implements LSAPI32U.myTraceHandler_CALLBACK {

        ICallback_MyTraceHandler cb;

        public int callback(int Val1, NativeStringBuffer str, int val2) {
            if (cb == null) {
                return 1;
            }
            if (cb.callback(Val1, str, val2) != 0) {
                return 1;
            }
            return 0;
        }
    }

    private static class CustomLockExUnix implements LSAPI32U.CUSTOMEX_LOCK_CALLBACK {

        public ICallbackEx cb;

        public int callback(Pointer custom, IntByReference count) {
            return 0;
        }

    }

    /**
     * Asks the library for the text of a status code using handle 0. LSGetMessage throws when the
     * lookup itself returns nonzero, so this method throws rather than returning an empty string
     * in that case.
     */
    private static String GetErrorMsgString(int Status)
            throws LicenseEnforcementException {
        NativeStringBuffer buffer = new NativeStringBuffer();
        // The 1024 limit is passed to the native call as the buffer size.
        int bufferSize = 1024;
        try {
            LSGetMessage(null, Status, buffer, bufferSize);
        } catch (LicenseEnforcementException e) {
            throw e;
        }
        String msg = buffer.buffer.get();
        return msg;

    }

    /**
     * Initialises the license core library. This call will load the shared
     * library of license core for given configurationFile parameter.
     *
     * @param configurationFileFullPath the full path of the configuration file
     * having property rms.client.library.name whose value will be the full or
     * relative path of the license core shared library
     * @throws LicenseEnforcementException
     */
    public static void init(String configurationFileFullPath) throws LicenseEnforcementException {
        try {
            // Every init overload refuses to run once lsapiInstance is set, so the library can be
            // loaded only once per JVM.
            if (lsapiInstance != null) {
                throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
            }
            File configuration = new File(configurationFileFullPath);
            if (false == configuration.exists()) {
                throw new LicenseEnforcementException(0, "Configuration file " + configurationFileFullPath + " not found.");
            }
            // Nested init calls wrap any non-license exception with code 0 and keep only its
            // message.
            init(configuration);
        } catch (LicenseEnforcementException licEnEx) {
            throw licEnEx;
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }

    }

    /**
     * This initialises the license core library. This call will load the shared
     * library of license core for given configurationFile parameter.
     *
     * @param configurationFile Configuration file having property
     * rms.client.library.name whose value will be the full or relative path of
     * the license core shared library
     * @throws LicenseEnforcementException
     */
    public static void init(File configurationFile) throws LicenseEnforcementException {
        if (lsapiInstance != null) {
            throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
        }
        FileInputStream inputStream = null;
        try {
            // The stream is closed by the FileInputStream overload's finally block, not here.
            inputStream = new java.io.FileInputStream(configurationFile);
            init(inputStream);

        } catch (FileNotFoundException ex) {
            throw new LicenseEnforcementException(0, "Configuration file " + configurationFile + " not found.");
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }
    }

    /**
     * This initialises the license core library. This call will load the shared
     * library of license core for configurationFileStream parameter with
     * property rms.client.library.name whose value will be the full or relative
     * path of the license core shared library.
     *
     * @param configurationFileStream Configuration file stream
     * @throws LicenseEnforcementException
     */
    public static void init(FileInputStream configurationFileStream) throws LicenseEnforcementException {

        if (lsapiInstance != null) {
            throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
        }
        try {
            Properties configProperties = null;
            try {
                configProperties = new Properties();
                configProperties.load(configurationFileStream);
                init(configProperties);

            } catch (IOException ioE) {
                throw new LicenseEnforcementException(0, "Error in opening Configuration file ");
            } catch (Exception e) {
                throw new LicenseEnforcementException(0, e.getMessage());
            }
        } finally {
            try {
                configurationFileStream.close();
            } catch (IOException e) {
                throw new LicenseEnforcementException(0, "Error in closing Configuration file.");
            } catch (Exception e) {
                throw new LicenseEnforcementException(0, e.getMessage());
            }

        }

    }

    /**
     * This initialises the license core library. This call will load the shared
     * library of license core for configurationInputStream parameter with
     * property rms.client.library.name whose value will be the full or relative
     * path of the license core shared library.
     *
     * @param configurationInputStream Configuration file input stream
     * @throws LicenseEnforcementException
     */
    public static void init(InputStream configurationInputStream) throws LicenseEnforcementException {

        if (lsapiInstance != null) {
            throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
        }

        try {
            Properties configProperties = null;
            try {
                configProperties = new Properties();
                configProperties.load(configurationInputStream);
                init(configProperties);

            } catch (IOException ioE) {
                throw new LicenseEnforcementException(0, "Error in opening Configuration file ");
            } catch (Exception e) {
                throw new LicenseEnforcementException(0, e.getMessage());
            }
        } finally {

            try {
                configurationInputStream.close();
            } catch (IOException e) {
                throw new LicenseEnforcementException(0, "Error in closing Configuration file.");
            } catch (Exception e) {
                throw new LicenseEnforcementException(0, e.getMessage());
            }

        }
    }

    /**
     * Initialises the license core library. This call will load the shared
     * library of license core for given configuration parameter. configuration
     * parameter contains property rms.client.library.name whose value will be
     * the full or relative path of the license core shared library.
     *
     * @param configuration Properties object
     * @throws LicenseEnforcementException
     */
    public static void init(Properties configuration) throws LicenseEnforcementException {

        if (lsapiInstance != null) {
            throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
        }
        try {
            // The library name is resolved in order: read the property, append the platform
            // extension, make it absolute, check that the file exists, publish it as a system
            // property, then pick the interface instance.
            String LibraryName = CheckPropertyAndGetLibraryName(configuration);
            LibraryName = CheckAndFixLibraryName(LibraryName);
            String LibraryFullPath = "";
            if (iswindow) {
                // On Windows a name is treated as absolute when it contains a drive colon or
                // starts with a UNC prefix. Otherwise it is resolved against WorkingDirectory. For
                // example, "lib\\core" becomes "<canonical cwd>\\lib\\core.dll".
                if ((LibraryName.indexOf(':') == -1) && (!LibraryName.startsWith("\\\\"))) {
                    // Relative Path Specified
                    LibraryFullPath = new java.io.File(WorkingDirectory).getCanonicalPath() + "\\";
                }
            } else {
                // On other platforms only a leading "/" counts as absolute. "lib/core" becomes
                // "<canonical cwd>/lib/core.so", or ".dylib" on macOS.
                if (!LibraryName.startsWith("/")) {
                    // Relative Path Specified
                    LibraryFullPath = new java.io.File(WorkingDirectory).getCanonicalPath() + "/";
                }
            }
            LibraryFullPath += LibraryName;
            // CheckLibraryExists throws when the file is missing, so whenever this point returns,
            // Status is 0 and the property gets set.
            int Status = CheckLibraryExists(LibraryFullPath);
            if (Status == 0) {
                // The system property is set before the platform INSTANCE is first read below.
                System.setProperty(PropertyName, LibraryFullPath);
            }
            // This also passes when the property was already set by some other means and this call
            // did not set it.
            if (null == System.getProperty(PropertyName)) {
                throw new LicenseEnforcementException(0, "rms." + "client.library." + "name is null.");
            }

            if (Platform.isWindows()) {
                lsapiInstance = LSAPI32W.INSTANCE;
            } else {
                lsapiInstance = LSAPI32U.INSTANCE;
            }
        } catch (LicenseEnforcementException LicEnEx) {
            throw LicEnEx;
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }

    }

    private static String CheckPropertyAndGetLibraryName(Properties configuration) throws LicenseEnforcementException {
        try {
            // A missing key and an empty value produce different messages. A whitespace-only value
            // passes here and is trimmed to an empty name later.
            String LibraryName = configuration.getProperty(PropertyName + "");
            if (LibraryName == null) {
                throw new LicenseEnforcementException(0, "Property key missing in configuration file.");
            }
            if (LibraryName.equals("")) {
                throw new LicenseEnforcementException(0, "Property value missing for" + " " + PropertyName + " in configuration file.");
            }
            return LibraryName;
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }

    }

    private static String CheckAndFixLibraryName(String LibraryName) throws LicenseEnforcementException {
        try {
            // The name is trimmed first, so surrounding spaces in the property value never reach
            // the file path.
            String LibraryNameWithExt = LibraryName.trim();

            if (ismac) {
                // The extension check ignores case. "core.DYLIB" is kept as it is, while "core"
                // becomes "core.dylib".
                if (!LibraryNameWithExt.toString().toUpperCase().endsWith(MacExt.toUpperCase())) {
                    //User not specified the extension also
                    LibraryNameWithExt += MacExt;
                }
            }
            // Any platform that is neither Windows nor macOS gets the ".so" extension.
            if (!iswindow && !ismac) {
                //Library is of linux
                if (!LibraryNameWithExt.toString().toUpperCase().endsWith(NixExt.toUpperCase())) {
                    //User not specified the extension also
                    LibraryNameWithExt += NixExt;
                }
            }
            if (iswindow) {
                if (!LibraryNameWithExt.toString().toUpperCase().endsWith(WinExt.toUpperCase())) {
                    //User not specified the extension also
                    LibraryNameWithExt += WinExt;
                }
            }
            return LibraryNameWithExt;
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }
    }

    private static int CheckLibraryExists(String LibraryName) throws LicenseEnforcementException {

        try {
            // This only checks that the path exists. A directory at that path also passes.
            java.io.File Libfile = new java.io.File(LibraryName);
            if (!Libfile.exists()) {
                throw new LicenseEnforcementException(0, "License Libary is not present at the path set in configuration file.");
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }
        return 0;

    }

    // Functions

    /**
     * Used for setting hostid to the license system.
     * @param cb user defined function to be implemented by implementing
     * ICallback interface. This callback can used to return user defined hostId.
     * @exception LicenseEnforcementException
     * @see ICallback
     */
    public static int VLSsetHostId(ICallback cb)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetHostId");
        }
        int status = 0;
        // The initialisation check runs before the argument check, so a null cb on an unloaded
        // library reports "not initialized".
        if (cb == null) {
            throw new LicenseEnforcementException(-1, "ICallback parameter is null from VLSsetHostId");
        }
        try {

            if (Platform.isWindows()) {
                customLockWin = new CustomLockWin();
                customLockWin.cb = cb;
                // The platform decides which interface type lsapiInstance is cast to. This matches
                // the type init chose on the same platform test.
                status = ((LSAPI32W) lsapiInstance).VLSsetHostIdFunc(customLockWin);
            } else {
                customLockUnix = new CustomLockUnix();
                customLockUnix.cb = cb;
                status = ((LSAPI32U) lsapiInstance).VLSsetHostIdFunc(customLockUnix);
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }

        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetHostId");
        }
        return status;

    }

    /**
     * Used for setting the callback function created by implementing
     * ICallbackEx functional interface.
     * @param cb ICallbackEx
     * @exception LicenseEnforcementException
     * @see ICallbackEx
     */
    public static int VLSsetCustomExFunc(ICallbackEx cb)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetCustomExFunc");
        }
        // Starts at -1, so an exception raised before the native call returns is reported with
        // code -1.
        int status = -1;
        if (cb == null) {
            throw new LicenseEnforcementException(-1, "ICallbackEx parameter is null from VLSsetCustomExFunc");
        }
        try {
            if (Platform.isWindows()) {
                customLockExWin = new CustomLockExWin();
                customLockExWin.cb = cb;
                status = ((LSAPI32W) lsapiInstance).VLSsetCustomExFunc(customLockExWin);
            } else {
                customLockExUnix = new CustomLockExUnix();
                // On non-Windows platforms the registered bridge is CustomLockExUnix, whose
                // callback returns 0 without calling cb.
                customLockExUnix.cb = cb;
                status = ((LSAPI32U) lsapiInstance).VLSsetCustomExFunc(customLockExUnix);
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }

        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetCustomExFunc");
        }
        return status;

    }

    /**
     * Used for setting file type and file name to the license system.
     * @param filetype Type of file
     * @param fileName file name
     * @param unused1 reserved
     * @param unused2 reserved
     * @exception <code>LicenseEnforcementException</code> thrown if an error
     * is encountered.
     */
    public static int VLSsetFileName(int filetype, String fileName, Object unused1, Object unused2)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetFileName");
        }
        int status = 0;
        try {
            // The two reserved arguments are ignored, and NULL is always passed in their place.
            status = lsapiInstance.VLSsetFileName(filetype, fileName, Pointer.NULL, Pointer.NULL);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSsetFileName");
        }
        return status;

    }

    /**
     * Sets up periodic refreshing for a handle just granted by LSRequest. It is called only on
     * Windows and only after a successful request.
     */
    private static int AddToUpdateList(String product_name, String version, IntByReference units_reqd, String log_comment, Handle32 lshandle)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:AddToUpdateList");
        }
        int status = 0;
        try {
            FeatureInfo feature_info = new FeatureInfo();
            // Feature info is looked up by product and version, with 0 and NULL passed for the
            // remaining arguments.
            status = VLSgetFeatureInfo(product_name, version, 0, Pointer.NULL, feature_info);
            if (status == 0) {
                // key_life_time is narrowed to int before scaling.
                int LifeTime = (int) feature_info.key_life_time.get();
                // refresh the license before its key life time runs out
                int interval = (int) (0.80 * LifeTime);
                UpdateLicense ul = new UpdateLicense(lshandle, interval);
                // Keyed by the native handle value. This is the key LSRelease uses, through
                // RemoveFromAutoUpdateList, to stop the thread.
                autoUpdateList.put(lshandle.handle.get(), ul);
                ul.start();
            }

            // A nonzero status without an exception is returned to LSRequest, which turns it into
            // an exception.
            return status;
        } catch (LicenseEnforcementException lee) {
            // For error code 18 the units just granted are released before rethrowing, so the
            // request does not leave a held license behind. The release uses
            // units_reqd.getValue(), so units_reqd must be non-null for that path to succeed.
            if (lee.getErrorCode() == 18) {
                try {
                    LSRelease(lshandle, units_reqd.getValue(), log_comment);
                } catch (LicenseEnforcementException lee1) {
                    throw new LicenseEnforcementException(lee1.getErrorCode(), lee1.getErrorMessage() + ":AddToUpdateList");
                }
            }
            // The original error is rethrown after a successful release. If the release itself
            // fails, that failure is thrown instead.
            throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":AddToUpdateList");
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":AddToUpdateList");
        }

    }

    private static void RemoveFromAutoUpdateList(int ihandle)
            throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:RemoveFromAutoUpdateList");
        }
        try {
            // A handle with no entry is a no-op. This covers handles that never got auto-update,
            // or ones already removed.
            UpdateLicense ul = (UpdateLicense) autoUpdateList.get(ihandle);
            if (ul != null) {
                // The refresh thread is told to stop before its entry is dropped from the map.
                ul.stopRun();
                autoUpdateList.remove(ihandle);
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage() + ":RemoveFromAutoUpdateList");
        }
    }

    // Enforcements

    /**
     * Granting usage units from a license out of the total floating units
     * available.It gets units_reqd amount of units of product_name for
     * requesting user. Note that LS_AUTO_PROTECT is not supported for
     * Linux/Unix platform
     * @param license_system license system to grant from
     * @param publisher_name publisher name
     * @param product_name product name
     * @param version Version number to serve
     * @param units_reqd units required
     * @param log_comment logging comment
     * @param challenge license authorisation parameter
     * @param lshandle contains reference to handle32
     * @exception LicenseEnforcementException
     * @see Handle32
     * @see Challenge
     */
    public static int LSRequest(String license_system, String publisher_name, String product_name, String version, IntByReference units_reqd, String log_comment,
            Challenge challenge, Handle32 lshandle)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:LSRequest");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":LSRequest");
        }
        int status = 0;
        try {
            NativeLongByReference units_reqd_tmp = null;
            if (units_reqd != null) {
                // The caller's unit count is widened into a native long for the in/out call. A
                // null units_reqd requests exactly 1 unit.
                units_reqd_tmp = new NativeLongByReference(new NativeLong((long) (units_reqd.getValue())));
            } else {
                units_reqd_tmp = new NativeLongByReference(new NativeLong((long) (1)));
            }
            if (challenge == null) {
                // A null challenge is passed to the native call as a NULL pointer.
                status = lsapiInstance.LSRequest(license_system, publisher_name, product_name, version, units_reqd_tmp, log_comment, Pointer.NULL, lshandle.toPointer());
            } else {
                status = lsapiInstance.LSRequest(license_system, publisher_name, product_name, version, units_reqd_tmp, log_comment, challenge.toPointer(), lshandle.toPointer());
            }
            if (status == 0) {
                if (units_reqd != null) {
                    // On success the native side may have changed the unit count. The value is
                    // copied back and narrowed to int, and only when the caller supplied
                    // units_reqd.
                    units_reqd.setValue(units_reqd_tmp.getValue().intValue());
                }
            }
            if (status == 0) {
                // Auto-update is set up only on Windows. Its status replaces the request status,
                // so a feature-info failure makes LSRequest throw even though units were granted.
                if (iswindow) {
                    status = AddToUpdateList(product_name, version, units_reqd, log_comment, lshandle);
                }
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":LSRequest");
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":LSRequest");
        }

    }

    /**
     * Releasing of previously granted units obtained via request.
     * @param lshandle contains reference to handle32
     * @param units_consumed units consumed
     * @param log_comment logging comment
     * @exception LicenseEnforcementException
     * @see Handle32
     */
    public static int LSRelease(Handle32 lshandle, int units_consumed, String log_comment)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:LSRelease");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":LSRelease");
        }
        int status = 0;
        try {
            // The refresh thread is stopped before the native release, so it cannot keep updating
            // a handle that is being released. The thread is stopped even if the release then
            // fails.
            if (iswindow) {
                RemoveFromAutoUpdateList(lshandle.handle.get());
            }
            // The native call takes the raw handle value, not the Handle32 structure.
            status = lsapiInstance.LSRelease(lshandle.handle.get(), units_consumed, log_comment);
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (LicenseEnforcementException lee) {
            throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":LSRelease");
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":LSRelease");
        }

    }

    /**
     * Used for updating run time parameters of a previously granted request
     * @param lshandle contains reference to handle32
     * @param unused1 reserved
     * @param unused2 reserved
     * @param unused3 reserved
     * @param challenge license authorisation parameter
     * @exception LicenseEnforcementException
     * @see Handle32
     * @see Challenge
     */
    public static int LSUpdate(Handle32 lshandle, int unused1, Object unused2, Object unused3, Challenge challenge)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:LSUpdate");
        }
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter :lshandle" + System.getProperty("line.separator") + ":LSUpdate");
        }

        int status = 0;
        try {
            // unused1 is passed through to the native call, while unused2 and unused3 are always
            // replaced by NULL.
            if (challenge == null) {
                status = lsapiInstance.LSUpdate(lshandle.handle.get(), unused1, Pointer.NULL, Pointer.NULL, Pointer.NULL);
            } else {
                status = lsapiInstance.LSUpdate(lshandle.handle.get(), unused1, Pointer.NULL, Pointer.NULL, challenge.toPointer());
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":LSUpdate");
        }

    }

    /**
     * Send an error message to output buffer.
     * @param lshandle contains reference to handle32
     * @param value errorcode
     * @param buffer Message to be filled
     * @param bufferSize size of the buffer
     * @exception LicenseEnforcementException
     * @see Handle32
     */
    public static int LSGetMessage(Handle32 lshandle, int value, NativeStringBuffer buffer, int bufferSize)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:LSGetMessage");
        }
        if (buffer == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter buffer" + System.getProperty("line.separator") + ":LSGetMessage");
        }
        int status = 0;
        try {
            String szErrorMsg = null;
            // A null handle is sent as handle 0. GetErrorMsgString relies on this to look up
            // messages without a handle.
            if (lshandle == null) {
                status = lsapiInstance.LSGetMessage(0, value, buffer.toPointer(), bufferSize);
            } else {
                status = lsapiInstance.LSGetMessage(lshandle.handle.get(), value, buffer.toPointer(), bufferSize);
            }
            if (buffer != null) {
                // For this one status code the buffer is not read, and a fixed text is used
                // instead. Every other status, including 0, reads the buffer contents.
                if (status != 0xC8001009) {
                    szErrorMsg = new String(buffer.buffer.get());
                } else {
                    szErrorMsg = new String("bufferSize is 0" + ". Cannot print the error message.");
                }
            }
            // Any nonzero status throws, carrying the message text. Callers therefore never
            // receive a nonzero return value from this method.
            if (status != 0) {
                throw new LicenseEnforcementException(status, szErrorMsg);
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":LSGetMessage");
        }

    }

}
