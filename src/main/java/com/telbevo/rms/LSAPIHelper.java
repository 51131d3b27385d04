/*
 * Loads a native licensing library through JNA, its path read from the rms.client.library.name
 * entry of a properties source, and exposes the library's C API as static methods. Each method
 * checks its arguments, moves values through JNA references and per-platform structure layouts,
 * and turns non-zero status codes into LicenseEnforcementException. One init overload has to
 * succeed first: it stores the binding in lsapiInstance, which the wrappers test before any native
 * call. Error text is fetched through GetErrorMsgString and LSGetMessage. On Windows, granted
 * handles are tracked in autoUpdateList with an UpdateLicense object that the release and disable
 * calls stop and remove.
 */
package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.ClientInfo;
import com.telbevo.rms.structs.ClientInfo32;
import com.telbevo.rms.structs.ClientInfo64;
import com.telbevo.rms.structs.ClientInfo64W;
import com.telbevo.rms.structs.CommuterInfo;
import com.telbevo.rms.structs.CustomEx;
import com.telbevo.rms.structs.DiscoverInfo;
import com.telbevo.rms.structs.FeatureInfo;
import com.telbevo.rms.structs.FeatureInfo32;
import com.telbevo.rms.structs.FeatureInfo64;
import com.telbevo.rms.structs.FeatureInfo80x;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.LibVersionInfo;
import com.telbevo.rms.structs.LibVersionInfo32;
import com.telbevo.rms.structs.MachineId;
import com.telbevo.rms.structs.MachineId32;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.QueueClientInfo;
import com.telbevo.rms.structs.QueuePreference;
import com.telbevo.rms.structs.ServerHookInfo;
import com.telbevo.rms.structs.ServerInfo;
import com.telbevo.rms.structs.ServerInfo32;
import com.telbevo.rms.structs.ServerInfo64W;
import com.telbevo.rms.structs.TrialUsageInfo;
import com.telbevo.rms.structs.VLSLicenseInfo;
import com.telbevo.rms.structs.VLSLicenseInfo32;
import com.telbevo.rms.structs.VLSLicenseInfo64;
import com.telbevo.rms.structs.VLSLicenseInfo64W;
import com.telbevo.rms.unix.LSAPI32U;
import com.telbevo.rms.win32.LSAPI32W;

import com.sun.jna.NativeLong;
import com.sun.jna.Platform;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.LongByReference;
import com.sun.jna.ptr.NativeLongByReference;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * Loads the native license library and wraps its API calls, including the
 * callback bridges, library configuration and the request, release, update
 * and message functions.
 */
public final class LSAPIHelper {

    /**
     * Binding to the loaded native library. init(Properties) assigns it once, to LSAPI32W.INSTANCE
     * on Windows or to LSAPI32U.INSTANCE elsewhere. Every init overload refuses to run while it is
     * non-null, and the wrappers throw code 0 with a "not initialized" message while it is null.
     * The callback setters cast it to LSAPI32W or LSAPI32U using the same Platform.isWindows()
     * test, so the cast matches the type init stored.
     */
    private static InterfaceLSAPI lsapiInstance;
    /**
     * Host-id bridges handed to the native library are kept in static fields so they stay
     * reachable after the setter returns, because JNA cannot invoke a callback object that has
     * been garbage collected. Each new registration replaces the bridge held for that platform,
     * and only the field for the running platform is ever set.
     */
    private static CustomLockWin customLockWin;
    private static CustomLockUnix customLockUnix;
    private static CustomLockExWin customLockExWin;
    private static CustomLockExUnix customLockExUnix;
    /**
     * Key read from the configuration. The same name is then used as a system property, set to the
     * resolved absolute library path before either interface's INSTANCE field is read.
     */
    private static final String PropertyName = "rms.client.library.name";
    /**
     * Only static members are used, so the private constructor keeps the class from being
     * instantiated.
     */
    private LSAPIHelper() {
    }

    /**
     * Maps a handle's int value, autoboxed to Integer, to the UpdateLicense object that
     * AddToUpdateList started for it. Entries are added only on Windows, after a successful
     * request. They are removed by RemoveFromAutoUpdateList or by VLSdisableAutoTimer, both of
     * which call stopRun before dropping the entry. Because the map is a raw type, readers cast
     * values back to UpdateLicense and keys to Integer.
     */
    private static HashMap autoUpdateList = new HashMap(0xFFFF);
    /**
     * Platform flags are read once, at class load. Together they pick the library extension, the
     * rule for absolute paths, the structure layouts and whether auto-update tracking happens.
     */
    private static boolean iswindow = Platform.isWindows();
    private static boolean ismac = Platform.isMac();
    /**
     * Starts as true and is cleared in the static block below when the JVM reports a data model
     * without "64", for example "32". Together with iswindow it chooses between the 32-bit, 64-bit
     * and 64-bit Windows structure layouts in the info wrappers.
     */
    private static boolean is64bit = true;
    static {
        // sun.arch.data.model is supplied by the JVM. indexOf is used rather than equals, so any
        // value containing "64" keeps the flag true.
        if( System.getProperty("sun.arch.data.model").indexOf("64") < 0 )
            is64bit = false;
    }
    /**
     * Base for relative library paths. getCanonicalPath resolves "." against the process's current
     * directory. For example, a configured name "core" on Linux becomes the canonical current
     * directory followed by "/core.so".
     */
    private static String WorkingDirectory = ".";
    /**
     * Extensions appended by the library-name helper when the configured name lacks the one for
     * the running platform. The comparison upper-cases both sides, so "core.DLL" on Windows is
     * accepted unchanged.
     */
    private final static String WinExt = ".dll";
    private final static String NixExt = ".so";
    private final static String MacExt = ".dylib";

    /**
     * Adapter registered by VLSsetHostId on Windows. The native library calls callback(), which
     * forwards to the stored ICallback and returns its int result unchanged.
     */
    private static class CustomLockWin implements LSAPI32W.CUSTOM_LOCK_CALLBACK {

        public ICallback cb;

        public int callback() {
            // With no user callback stored the bridge answers 1, the same value the extended
            // bridge uses to report failure.
            if (cb == null) {
                return 1;
            }
            return cb.callback();
        }
    }

    /**
     * Same adapter for the non-Windows interface, registered by VLSsetHostId when
     * Platform.isWindows() is false. Its behaviour matches CustomLockWin exactly: 1 without a
     * callback, otherwise the callback's own result.
     */
    private static class CustomLockUnix implements LSAPI32U.CUSTOM_LOCK_CALLBACK {

        public ICallback cb;

        public int callback() {
            if (cb == null) {
                return 1;
            }
            return cb.callback();
        }
    }

    /**
     * Adapter for the extended host-id callback. It wraps the native CustomEx memory and count in
     * Java objects, lets the stored ICallbackEx fill them, and copies the count back. It
     * normalises the result to 0 for success and 1 for failure, whatever non-zero value the user
     * returned.
     */
    private static class CustomLockExWin implements LSAPI32W.CUSTOMEX_LOCK_CALLBACK {

        public ICallbackEx cb;

        /**
         * count is both input and output. Its incoming value seeds the Int32Buffer handed to the
         * user, and the user's final value is written back only when the user returns 0. Example:
         * native count 8, the user sets 5 and returns 0, so the library sees 5 and status 0. Had
         * the user returned 2, the library would see status 1 and count would stay 8.
         */
        public int callback(Pointer custom, IntByReference count) {
            if (cb == null) {
                return 1;
            }
            // A null structure pointer short-circuits: the user callback is not called, the count
            // is set to 1 and success is reported.
            if (custom == Pointer.NULL) {
                count.setValue(1);
                return 0;
            }
            // Wraps the native structure in a Java CustomEx of the same size, so what the user
            // callback writes into it lands in the native memory.
            CustomEx c = new CustomEx(false);
            c.setByteBuffer(custom.getByteBuffer(0, c.size()), 0);

            // The user works on a copy of the count, not on the native IntByReference, so the
            // native value changes only at the write-back below.
            Int32Buffer cnt = new Int32Buffer();
            cnt.set(count.getValue());

            if (cb.callback(c, cnt) != 0) {
                return 1;
            }
            count.setValue(cnt.get());
            return 0;
        }
    }

    private static class CustomLockExUnix implements LSAPI32U.CUSTOMEX_LOCK_CALLBACK {

        public ICallbackEx cb;

        /**
         * Hands the call on to the user callback in the same way as CustomLockExWin.
         */
        public int callback(Pointer custom, IntByReference count) {
            // A new CustomLockExWin is built on every native call and given the cb current at that
            // moment. A null cb therefore still yields 1, and the null-pointer rule applies the
            // same way on both platforms.
            CustomLockExWin bridge = new CustomLockExWin();
            bridge.cb = cb;
            return bridge.callback(custom, count);
        }

    }

    /**
     * Turns a status code into the library's message text by calling LSGetMessage with no handle,
     * sent as handle 0, and reading the filled buffer. Almost every wrapper calls it to build the
     * message of the exception it throws. If the lookup itself fails, LSGetMessage's exception
     * escapes instead. The caller's throw statement then raises that exception, and the caller's
     * catch rewraps it with its own status.
     */
    private static String GetErrorMsgString(int Status)
            throws LicenseEnforcementException {
        NativeStringBuffer buffer = new NativeStringBuffer();
        // The size argument tells the library how many bytes it may write into the buffer.
        int bufferSize = 1024;
        try {
            LSGetMessage(null, Status, buffer, bufferSize);
        } catch (LicenseEnforcementException e) {
            throw e;
        }
        // Reads the text the library wrote into the NativeStringBuffer's backing memory.
        return buffer.buffer.get();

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
        // The already-loaded check is repeated in each overload, so a call entering the chain at
        // any level fails at once with code 0.
        try {
            if (lsapiInstance != null) {
                throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
            }
            // A missing file is rejected here, before any stream is opened, and the message names
            // the path exactly as the caller gave it.
            File configuration = new File(configurationFileFullPath);
            if (false == configuration.exists()) {
                throw new LicenseEnforcementException(0, "Configuration file " + configurationFileFullPath + " not found.");
            }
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
            // The stream goes to init(FileInputStream), the most specific overload, which closes
            // it in its finally block. This method therefore does not close it itself.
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

        // Loads the stream as properties and delegates to init(Properties). A call with a
        // FileInputStream resolves here rather than to init(InputStream).
        if (lsapiInstance != null) {
            throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
        }
        try {
            Properties configProperties = null;
            try {
                // Properties.load parses the key=value text format. CheckPropertyAndGetLibraryName
                // looks up the key later.
                configProperties = new Properties();
                configProperties.load(configurationFileStream);
                init(configProperties);

            } catch (IOException ioE) {
                throw new LicenseEnforcementException(0, "Error in opening Configuration file ");
            } catch (Exception e) {
                throw new LicenseEnforcementException(0, e.getMessage());
            }
        } finally {
            // The stream is closed on both success and failure. An exception thrown here replaces
            // any exception still propagating from the try block, so a close failure hides the
            // original cause.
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

        // Same sequence as init(FileInputStream), for stream types other than FileInputStream.
        // Loading, delegation and closing all behave identically.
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
                // The caller's stream is closed here as well, so the caller cannot read from it
                // after init returns.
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

        // The library is bound only after the name has been validated, given its extension and
        // found on disk. On any failure lsapiInstance stays null, so init can be called again.
        if (lsapiInstance != null) {
            throw new LicenseEnforcementException(0, "License Core Library is already loaded.");
        }
        try {
            // A missing or empty property throws code 0. A value made only of spaces passes this
            // check and is trimmed to an empty name below.
            String LibraryName = CheckPropertyAndGetLibraryName(configuration);
            LibraryName = CheckAndFixLibraryName(LibraryName);
            String LibraryFullPath = "";
            // On Windows a name counts as absolute if it contains a drive colon or starts with two
            // backslashes. For example C:\lib\core.dll is kept as is, while lib\core.dll is
            // prefixed with the canonical working directory and a backslash.
            if (iswindow) {
                if ((LibraryName.indexOf(':') == -1) && (!LibraryName.startsWith("\\\\"))) {
                    // Relative Path Specified
                    LibraryFullPath = new java.io.File(WorkingDirectory).getCanonicalPath() + "\\";
                }
            } else {
                // On other platforms only a leading "/" marks an absolute path, so "lib/core.so"
                // is resolved against the working directory.
                if (!LibraryName.startsWith("/")) {
                    // Relative Path Specified
                    LibraryFullPath = new java.io.File(WorkingDirectory).getCanonicalPath() + "/";
                }
            }
            LibraryFullPath += LibraryName;
            // CheckLibraryExists either returns 0 or throws. Reaching the next line therefore
            // means the file exists, and the property receives the full path.
            int Status = CheckLibraryExists(LibraryFullPath);
            if (Status == 0) {
                System.setProperty(PropertyName, LibraryFullPath);
            }
            if (null == System.getProperty(PropertyName)) {
                throw new LicenseEnforcementException(0, "rms." + "client.library." + "name is null.");
            }

            // A file that is not a loadable library fails here with a LinkageError, which is
            // reported like any other init failure.
            if (Platform.isWindows()) {
                // Reading INSTANCE here is the first use of the interface class in this method,
                // and the system property set above is already in place by then.
                lsapiInstance = LSAPI32W.INSTANCE;
            } else {
                lsapiInstance = LSAPI32U.INSTANCE;
            }
        } catch (LicenseEnforcementException LicEnEx) {
            throw LicEnEx;
        } catch (Exception | LinkageError e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }

    }

    /**
     * Returns the raw configured value. The outer catch also catches this method's own
     * LicenseEnforcementExceptions and rewraps them with the same code 0 and message, so callers
     * see no difference. A null configuration raises a NullPointerException, which is reported as
     * code 0.
     */
    private static String CheckPropertyAndGetLibraryName(Properties configuration) throws LicenseEnforcementException {
        try {
            String LibraryName = configuration.getProperty(PropertyName);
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

    /**
     * Trims the name and appends the platform extension when it is missing, comparing in upper
     * case. For example "core" on Linux becomes "core.so" and "core.SO" is kept. Since Platform
     * reports at most one of mac and Windows, exactly one of the three branches applies.
     */
    private static String CheckAndFixLibraryName(String LibraryName) throws LicenseEnforcementException {
        try {
            String LibraryNameWithExt = LibraryName.trim();

            if (ismac) {
                if (!LibraryNameWithExt.toUpperCase().endsWith(MacExt.toUpperCase())) {
                    //User not specified the extension also
                    LibraryNameWithExt += MacExt;
                }
            }
            if (!iswindow && !ismac) {
                //Library is of linux
                if (!LibraryNameWithExt.toUpperCase().endsWith(NixExt.toUpperCase())) {
                    //User not specified the extension also
                    LibraryNameWithExt += NixExt;
                }
            }
            if (iswindow) {
                if (!LibraryNameWithExt.toUpperCase().endsWith(WinExt.toUpperCase())) {
                    //User not specified the extension also
                    LibraryNameWithExt += WinExt;
                }
            }
            return LibraryNameWithExt;
        } catch (Exception e) {
            throw new LicenseEnforcementException(0, e.getMessage());
        }
    }

    /**
     * Returns 0 when the path exists and throws code 0 otherwise, and the catch rewraps its own
     * exception with the same code and message. Only existence is tested, so any existing path, a
     * directory included, passes this check.
     */
    private static int CheckLibraryExists(String LibraryName) throws LicenseEnforcementException {

        try {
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
        // Registers a Java host-id callback with the library. status starts at 0, so an exception
        // raised before the native call returns is reported with code 0.
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetHostId");
        }
        int status = 0;
        // Checked outside the try, so the -1 code and its message reach the caller without the
        // ":VLSsetHostId" suffix.
        if (cb == null) {
            throw new LicenseEnforcementException(-1, "ICallback parameter is null from VLSsetHostId");
        }
        try {

            if (Platform.isWindows()) {
                // The bridge is stored in the static field before registration, so it is
                // referenced for as long as the library may call it. A second call replaces the
                // stored bridge.
                customLockWin = new CustomLockWin();
                customLockWin.cb = cb;
                status = ((LSAPI32W) lsapiInstance).VLSsetHostIdFunc(customLockWin);
            } else {
                customLockUnix = new CustomLockUnix();
                customLockUnix.cb = cb;
                status = ((LSAPI32U) lsapiInstance).VLSsetHostIdFunc(customLockUnix);
            }
            // A non-zero status becomes an exception here and is caught by the catch below. That
            // catch keeps the status and appends ":VLSsetHostId" to the library's message.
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
        // status starts at -1 here, unlike the other wrappers, so an exception raised before the
        // native call returns is reported with code -1 rather than 0.
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetCustomExFunc");
        }
        int status = -1;
        if (cb == null) {
            throw new LicenseEnforcementException(-1, "ICallbackEx parameter is null from VLSsetCustomExFunc");
        }
        try {
            // Each branch stores its bridge statically before registration, replacing any bridge
            // from an earlier call on the same platform.
            if (Platform.isWindows()) {
                customLockExWin = new CustomLockExWin();
                customLockExWin.cb = cb;
                status = ((LSAPI32W) lsapiInstance).VLSsetCustomExFunc(customLockExWin);
            } else {
                customLockExUnix = new CustomLockExUnix();
                // On non-Windows platforms the registered bridge is CustomLockExUnix, which hands
                // the call on to cb as CustomLockExWin does.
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
        // unused1 and unused2 are ignored, and NULL pointers are always sent in their place. A
        // non-zero status reaches the caller as an exception whose message is the library text
        // followed by ":VLSsetFileName".
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetFileName");
        }
        int status = 0;
        try {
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
     * Starts auto-update tracking for a freshly granted handle. It reads the feature's
     * key_life_time through VLSgetFeatureInfo, starts an UpdateLicense with 80% of that as the
     * interval, and stores it under the handle's int value. The request wrappers call it only on
     * Windows after a zero status, and its return value replaces theirs, so returning 0 lets the
     * request succeed.
     */
    private static int AddToUpdateList(String product_name, String version, IntByReference units_reqd, String log_comment, Handle32 lshandle)
            throws LicenseEnforcementException {
        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:AddToUpdateList");
        }
        int status = 0;
        try {
            FeatureInfo feature_info = new FeatureInfo();
            // Feature index 0 and a null pointer are fixed, while product name and version come
            // from the request. VLSgetFeatureInfo throws on any non-zero status, so the check
            // below only guards the normal path.
            status = VLSgetFeatureInfo(product_name, version, 0, Pointer.NULL, feature_info);
            if (status == 0) {
                // The lifetime is narrowed to int and then scaled. A key_life_time of 300 gives an
                // interval of (int)(0.80 * 300) = 240. A lifetime of 7 gives 5, because the cast
                // truncates 5.6. A lifetime of 0 gives 0.
                int LifeTime = (int) feature_info.key_life_time.get();
                // refresh the license before its key life time runs out
                int interval = (int) (0.80 * LifeTime);
                UpdateLicense ul = new UpdateLicense(lshandle, interval);
                // The entry is keyed by the int handle value, autoboxed to Integer.
                // RemoveFromAutoUpdateList and VLSdisableAutoTimer look entries up with the same
                // value.
                autoUpdateList.put(lshandle.handle.get(), ul);
                ul.start();
            }

            return status;
        } catch (LicenseEnforcementException lee) {
            // When the feature lookup fails with code 18, the units just granted are released with
            // LSRelease before the error is rethrown. Other codes are rethrown without a release.
            // This path reads units_reqd, which every caller in this class passes as non-null.
            if (lee.getErrorCode() == 18) {
                try {
                    LSRelease(lshandle, units_reqd.getValue(), log_comment);
                } catch (LicenseEnforcementException lee1) {
                    throw new LicenseEnforcementException(lee1.getErrorCode(), lee1.getErrorMessage() + ":AddToUpdateList");
                }
            }
            // The message gains ":AddToUpdateList". A failing lookup therefore reaches a caller of
            // LSRequest as "<library text>:VLSgetFeatureInfo:AddToUpdateList:LSRequest".
            throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":AddToUpdateList");
        } catch (Exception e) {
            // Other exceptions carry the local status. It is still 0 at this point, because status
            // is assigned only from VLSgetFeatureInfo's return, which is 0 whenever it returns at
            // all.
            throw new LicenseEnforcementException(status, e.getMessage() + ":AddToUpdateList");
        }

    }

    /**
     * Stops and forgets the UpdateLicense for one handle value, and an unknown handle is ignored.
     * The release and disable wrappers call it on Windows before their native call, so tracking
     * stops even when that call then fails.
     */
    private static void RemoveFromAutoUpdateList(int ihandle)
            throws LicenseEnforcementException {

        if (lsapiInstance == null) {
            throw new LicenseEnforcementException(0, "License Core Library is not initialized:RemoveFromAutoUpdateList");
        }
        try {
            // get and remove receive the int autoboxed to Integer, matching how AddToUpdateList
            // stored the key.
            UpdateLicense ul = (UpdateLicense) autoUpdateList.get(ihandle);
            if (ul != null) {
                // stopRun runs before removal. If it throws, the entry stays in the map and the
                // failure is reported as code 0 with ":RemoveFromAutoUpdateList" appended.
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
        // lshandle's memory is passed to the native request. The handle value read from it
        // afterwards is what AddToUpdateList, LSRelease and the other handle-based wrappers use,
        // so a null handle is rejected before anything is sent.
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":LSRequest");
        }
        int status = 0;
        try {
            // units_reqd is copied into a NativeLong, which has the width of a C long on the
            // running platform, and a null units_reqd means 1 unit. Example: units_reqd 3 is sent
            // as 3, and if the library changes it to 2 on success, units_reqd becomes 2.
            NativeLongByReference units_reqd_tmp = null;
            if (units_reqd != null) {
                units_reqd_tmp = new NativeLongByReference(new NativeLong(units_reqd.getValue()));
            } else {
                units_reqd_tmp = new NativeLongByReference(new NativeLong(1));
            }
            // A null challenge is sent as a NULL pointer. Otherwise the challenge's own memory is
            // handed to the library.
            if (challenge == null) {
                status = lsapiInstance.LSRequest(license_system, publisher_name, product_name, version, units_reqd_tmp, log_comment, Pointer.NULL, lshandle.toPointer());
            } else {
                status = lsapiInstance.LSRequest(license_system, publisher_name, product_name, version, units_reqd_tmp, log_comment, challenge.toPointer(), lshandle.toPointer());
            }
            if (status == 0) {
                // The granted count is written back before auto-update registration, so it has
                // already been updated even if AddToUpdateList then throws.
                if (units_reqd != null) {
                    units_reqd.setValue(units_reqd_tmp.getValue().intValue());
                }
            }
            if (status == 0) {
                // Auto-update tracking is Windows-only. On other platforms status stays 0 and the
                // handle is not recorded.
                if (iswindow) {
                    // Passes the granted count, as the other request calls do, so a null
                    // units_reqd still lets AddToUpdateList release the units on error 18.
                    status = AddToUpdateList(product_name, version, new IntByReference(units_reqd_tmp.getValue().intValue()), log_comment, lshandle);
                }
            }
            // Only a failed native request can reach here with a non-zero status, because
            // AddToUpdateList either returns 0 or throws.
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (LicenseEnforcementException lee) {
            // Both catch blocks append ":LSRequest". This one keeps the code from the thrown
            // exception, which may come from LSRelease or VLSgetFeatureInfo inside AddToUpdateList
            // rather than from the request itself.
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
            // On Windows the handle's UpdateLicense is stopped before the native release. Both the
            // tracking removal and the release use the same int value read from lshandle.
            if (iswindow) {
                RemoveFromAutoUpdateList(lshandle.handle.get());
            }
            // The handle is passed by value through handle.get(), unlike LSRequest, which passes
            // the handle's memory. units_consumed and log_comment go through unchanged.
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
            // unused1 is passed through as is, while unused2 and unused3 are always replaced by
            // NULL. Only the challenge is optional.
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
            // A null lshandle is sent as handle 0, which is how GetErrorMsgString asks for a
            // message without a handle.
            if (lshandle == null) {
                status = lsapiInstance.LSGetMessage(0, value, buffer.toPointer(), bufferSize);
            } else {
                status = lsapiInstance.LSGetMessage(lshandle.handle.get(), value, buffer.toPointer(), bufferSize);
            }
            if (buffer != null) {
                // For status 0xC8001009 the buffer is not read and a fixed text becomes the
                // message. For any other status the buffer's current text is used, even when the
                // call failed.
                if (status != 0xC8001009) {
                    szErrorMsg = buffer.buffer.get();
                } else {
                    szErrorMsg = "bufferSize is 0. Cannot print the error message.";
                }
            }
            // The thrown exception is caught by the catch below, which appends ":LSGetMessage". A
            // failed lookup therefore raises the lookup's own status, not the status that was
            // being looked up.
            if (status != 0) {
                throw new LicenseEnforcementException(status, szErrorMsg);
            }
            return status;
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":LSGetMessage");
        }

    }


    /*
     * Static wrappers around the native license API, each checking its inputs, calling the
     * library and turning non-zero status codes into LicenseEnforcementException.
     */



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
            // An empty batch is rejected with code -939519989 before any native call. Its text
            // still comes from the library through GetErrorMsgString.
            if (numHandles == 0) {
                status = -939519989;
                throw new LicenseEnforcementException(-939519989, GetErrorMsgString(-939519989));
            }
            // Each Handle32 is reduced to its int value. A numHandles larger than lshandle.length,
            // a null element or a negative count raises a runtime exception, which is rewrapped
            // with status 0 and ":VLSbatchUpdate".
            lshandle_tmp = new int[numHandles];
            for (int i = 0; i < numHandles; i++) {
                lshandle_tmp[i] = lshandle[i].handle.get();
            }
            int[] buffer = new int[numHandles];
            // The heap arrays are wrapped in IntBuffers for the native call, and retbuf receives
            // one status per handle at the same index. Example: handles {5, 9} go out as [5, 9],
            // and a returned [0, 7] sets handle_status[0] to 0 and handle_status[1] to 7.
            IntBuffer handles = IntBuffer.wrap(lshandle_tmp);
            IntBuffer retbuf = IntBuffer.wrap(buffer);
            status = lsapiInstance.VLSbatchUpdate(numHandles, handles, Pointer.NULL, Pointer.NULL, Pointer.NULL, Pointer.NULL, retbuf);
            // Per-handle statuses are copied only when the batch call succeeded and handle_status
            // has room for numHandles entries. A shorter array leaves every element untouched, yet
            // the method still returns success.
            if ((status == 0) && (numHandles <= handle_status.length) && (handle_status != null)) {
                for (int i = 0; i < numHandles; i++) {
                    handle_status[i].set(retbuf.get(i));
                }
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
            return status;
        } catch (Exception e) {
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
            // The three values travel in native references: units_reqd as a NativeLong (1 when
            // null), duration and lock_mask as ints. duration and lock_mask are required because
            // they are always read before the call and written back after it.
            NativeLongByReference reqd = new NativeLongByReference();
            IntByReference days = new IntByReference();
            IntByReference mask = new IntByReference();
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

            // duration and lock_mask are written back on both paths, so they hold whatever the
            // library left in them even when the call failed. units_reqd is written back only on
            // success, and only when it was supplied.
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
            // The three strings go to the library unchanged, and a non-zero status becomes an
            // exception ending in ":VLSuninstallAndReturnCommuterCode".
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
            // mypointer is ignored, and NULL is always passed in its place. The feature name,
            // version and comment go through unchanged.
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
            // Status 83 is returned to the caller instead of raising. A caller must therefore
            // compare the return value with 0 rather than rely on the absence of an exception.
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
            // hostName and newFileName pass through unchanged. A non-zero status raises, carrying
            // the library's message for that status.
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
            // The library writes the file name into fileName's memory. No size is passed, so the
            // buffer's own capacity is all that bounds the write.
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
            // hostName is passed as given and may be null. Any non-zero result raises.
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
            // A count of 1 is prepared only for AddToUpdateList, which uses it to release the
            // grant if the feature lookup fails with code 18. The native VLSlicense call takes no
            // unit count.
            IntByReference unit_reqd = new IntByReference();

            unit_reqd.setValue(1);
            status = lsapiInstance.VLSlicense(feature_name, version, handle.toPointer());
            // On Windows the grant is registered for auto-update with a null log comment.
            // Elsewhere status stays as the native result.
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
            // The auto-update entry is removed before the native call. The handle's memory, not
            // its int value, is then passed to the library.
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
            // A null handle applies the state to all handles: 0 is sent as the handle, and on
            // success every tracked UpdateLicense is stopped and the map is cleared. Unlike the
            // request and release wrappers this runs on every platform, although the map is filled
            // only on Windows.
            if (lshandle == null) {
                status = lsapiInstance.VLSdisableAutoTimer(0, state);
                if (status == 0) {
                    // Iterating over the keys while reading values works because the map is not
                    // modified until clear() runs after the loop.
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
                UpdateLicense ul = new UpdateLicense(lshandle);
                // On success only this handle's entry is stopped and removed, and other tracked
                // handles keep running. A handle that was never tracked is simply not found.
                status = lsapiInstance.VLSdisableAutoTimer(lshandle.handle.get(), state);
                if (status == 0) {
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
            // trace_level passes through unchanged, with no range check here. A non-zero status
            // raises with ":VLSsetTraceLevel" appended.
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
            // server_name goes to the library unchanged, and a null name is not rejected here.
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

            // The library writes the server list into outBuf's memory, limited by outBufSz.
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
            // serverList and option_flag go to the library as given. Any non-zero status raises.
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
            // outBuf is filled through its pointer, bounded by outBufSz. The caller reads the text
            // from the buffer afterwards.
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
        // Both outBuf and lshandle are checked before the try, so a missing one is reported with
        // code -1 and is not rewrapped by the catch below.
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetServerNameFromHandle");
        }
        int status = 0;
        try {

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
            // errorHandle passes through unchanged. A non-zero status raises with the library's
            // text.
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
            // msgFile and filePath are passed as given, and the path is not checked for existence
            // here.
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
            // Same shape as VLSsetUserErrorFile: msgFile and filePath pass through without checks,
            // and a non-zero status raises.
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
            // renewal_time passes through unchanged together with the feature name and version.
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
            // num_servers is in/out: its value seeds the native int, and the library's value is
            // copied back only on success. result is ignored and NULL is sent in its place.
            IntByReference servers = new IntByReference();
            servers.setValue(num_servers.get());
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

    /*
     * Wrappers that call the native license API for discovery, adding and deleting features,
     * and reading client and feature information, along with the helpers that copy results
     * into the caller's objects.
     */
	
	
	//VLSdiscover 
	public static int VLSdiscover(String feature_name, String version,
			Object unused1, int bufferSize,NativeStringBuffer server_names,
			int broadcastFlag, String vendor_list) throws LicenseEnforcementException{
		if(lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSdiscover");
		
		if(server_names == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter server_names" + System.getProperty("line.separator") + ":VLSdiscover");
		
		int Status = 0;
		try{
			{
				// unused1 is ignored. bufferSize bounds what the library writes into server_names,
				// and vendor_list is a plain input string here, whereas VLSdiscoverExt takes it as
				// a buffer.
				Status = lsapiInstance.VLSdiscover(feature_name, version, Pointer.NULL, bufferSize,server_names.toPointer(),broadcastFlag, vendor_list);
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
				// unused1 and the Challenge-typed unused2 are both ignored, and NULL is sent for
				// each. Only license_string reaches the library.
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
				// All three extra parameters, the Challenge included, are ignored and replaced by
				// NULL.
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
				// unused1 and unused2 are ignored, and NULL pointers are sent for both.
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
		NativeLongByReference NativeLongcapacity=new NativeLongByReference();
		try{
				// A null capacity is sent as a null reference, which JNA passes as a NULL pointer.
				// Otherwise the value is widened to a NativeLong and, on success, narrowed back to
				// int into the caller's buffer.
				if(capacity != null)
					NativeLongcapacity.setValue(new NativeLong(capacity.get()));
				else
					NativeLongcapacity = null;
				
				// The challenge is optional, and the last two pointer arguments are always NULL.
				if(challenge != null)
					Status = lsapiInstance.VLSdeleteFeatureExt(feature_name, version, NativeLongcapacity, log_comment,challenge.toPointer(), Pointer.NULL, Pointer.NULL);		
				else
					Status = lsapiInstance.VLSdeleteFeatureExt(feature_name, version, NativeLongcapacity, log_comment,Pointer.NULL, Pointer.NULL, Pointer.NULL);		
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
		
		if (versionList == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter versionList" + System.getProperty("line.separator") + ":VLSgetVersions");
		
		int Status = 0;
		try {
			{
				// bufferSize bounds the library's write into versionList. unused1 is ignored.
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
		
		if(index == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter index" + System.getProperty("line.separator") + ":VLSgetCapacityList");
		
		if(bufferSize == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter bufferSize" + System.getProperty("line.separator") + ":VLSgetCapacityList");
		
		if(capacityList == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter capacityList" + System.getProperty("line.separator") + ":VLSgetCapacityList");
			
		int Status = 0;
		try {
			{
				// index travels in an int reference and bufferSize in a NativeLong reference,
				// matching the widths the native call takes, and both are seeded from the caller's
				// buffers. unused2 is ignored.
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
				
				// Index and bufferSize are copied back on success, so the caller receives the
				// values the native call updated.
				if(Status == 0){
					index.set(indexNative.getValue());// set return data to return parm
					bufferSize.set(buffer_sizeNative.getValue().intValue());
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
			
		if(lshandle == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter lshandle" + System.getProperty("line.separator") + ":VLSgetHandleInfo");
		
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetHandleInfo");
		
		int Status = 0;
		try {
			{	
				// client_info's memory is passed directly, with no per-platform layout choice,
				// unlike VLSgetClientInfo. The handle goes by its int value.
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
		
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetClientInfo");
		
 		int Status = 0;
 		try {
			// The native layout is chosen by bitness and platform: 64-bit Windows uses
			// ClientInfo64W, other 64-bit platforms use ClientInfo64, and any 32-bit JVM uses
			// ClientInfo32. The library fills a fresh temporary of that layout, which is then
			// copied into the caller's ClientInfo. unused1 is ignored.
			if (is64bit) {
				if (iswindow) {
					ClientInfo64W clientData_W = new ClientInfo64W();
					Status = lsapiInstance.VLSgetClientInfo(feature_name, version, index, Pointer.NULL,clientData_W.toPointer());
					// The copy runs before the status check, so client_info receives the
					// temporary's contents even when the call failed and an exception follows.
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
	 * Copies each listed field from the 32-bit layout into the caller's ClientInfo through get and
	 * set. The three overloads differ only in source type, and the compiler picks one from the
	 * temporary's declared type.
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
	 * Same field list, read from the 64-bit non-Windows layout.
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
	 * Same field list, read from the 64-bit Windows layout. A field copied in one overload has to
	 * be listed in all three for callers to see it on every platform.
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
				// capacity is optional. A null Int32Buffer sends a null reference; otherwise the
				// value travels as a NativeLong and is copied back, narrowed with intValue(), only
				// on success.
				NativeLongByReference NativeLongcapacity = new NativeLongByReference();
				
				if(capacity != null)
						NativeLongcapacity.setValue(new NativeLong(capacity.get()));
				else
					NativeLongcapacity = null;
				
				// Same three-way layout choice and copy-before-check as VLSgetClientInfo. unused1
				// is ignored.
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
		
		if(client_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter client_info" + System.getProperty("line.separator") + ":VLSgetQueuedClientInfo");
		
		int Status =0;
		
		try{
					// QueueClientInfo's memory is handed over directly, without a per-platform
					// temporary, so the library writes straight into the caller's structure.
					// unused1 is ignored.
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
		
		if(feature_info == null)
			throw new LicenseEnforcementException(-1,"Error[-1]: API called with null value for parameter feature_info" + System.getProperty("line.separator") + ":VLSgetFeatureInfo");
		
		int Status = 0; 
		try {
			// Only 64-bit non-Windows JVMs use FeatureInfo64. Windows of either bitness and all
			// 32-bit JVMs use FeatureInfo32, unlike the three-way choice in VLSgetClientInfo.
			// AddToUpdateList relies on this method for key_life_time.
			if (!iswindow && is64bit) {
				FeatureInfo64 FEATUREINFO = new FeatureInfo64();
				
				// structSz is filled with the temporary's byte size before the call. It is copied
				// into feature_info afterwards along with the other fields.
				FEATUREINFO.structSz.set(FEATUREINFO.size());
				Status = lsapiInstance.VLSgetFeatureInfo(feature_name, version, index, Pointer.NULL, FEATUREINFO.toPointer());
				// The copy happens before the status test, so feature_info is overwritten even on
				// failure.
				CopyFeatureInfo(feature_info,FEATUREINFO);
			}
			else {
				FeatureInfo32 FEATUREINFO = new FeatureInfo32();
				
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
	

    /*
     * LSAPIHelper
     * <p>
     * LSAPIHelper class has helper methods that call into the license core library,
     * among them
     * VLSdestroyHandleInClient
     * VLSgetFeatureInfoExt
     * VLSgetVersionFromHandle
     * VLSgetFeatureInfo
     * VLSgetFeatureFromHandle
     */


	private static void CopyFeatureInfo(FeatureInfo FEATUREINFO, FeatureInfo32 featureInfo) {
		// Copies every listed field from the FeatureInfo32 temporary into the caller's
		// FeatureInfo, starting with structSz, so the caller sees the size value the temporary
		// held.
		FEATUREINFO.structSz.set(featureInfo.structSz.get());
		FEATUREINFO.feature_name.set(featureInfo.feature_name.get());
		FEATUREINFO.version.set(featureInfo.version.get());
		FEATUREINFO.lic_type.set(featureInfo.lic_type.get());
		FEATUREINFO.trial_days_count.set(featureInfo.trial_days_count.get());
		FEATUREINFO.birth_day.set(featureInfo.birth_day.get());
		FEATUREINFO.death_day.set(featureInfo.death_day.get());
		FEATUREINFO.num_licenses.set(featureInfo.num_licenses.get());
		FEATUREINFO.total_resv.set(featureInfo.total_resv.get());
		FEATUREINFO.lic_from_resv.set(featureInfo.lic_from_resv.get());
		FEATUREINFO.qlic_from_resv.set(featureInfo.qlic_from_resv.get());
		FEATUREINFO.lic_from_free_pool.set(featureInfo.lic_from_free_pool.get());
		FEATUREINFO.qlic_from_free_pool.set(featureInfo.qlic_from_free_pool.get());
		FEATUREINFO.is_node_locked.set(featureInfo.is_node_locked.get());
		FEATUREINFO.concurrency.set(featureInfo.concurrency.get());
		FEATUREINFO.sharing_crit.set(featureInfo.sharing_crit.get());
		FEATUREINFO.locking_crit.set(featureInfo.locking_crit.get());
		FEATUREINFO.holding_crit.set(featureInfo.holding_crit.get());
		FEATUREINFO.num_subnets.set(featureInfo.num_subnets.get());
		FEATUREINFO.site_license_info.set(featureInfo.site_license_info.get());
		FEATUREINFO.hold_time.set(featureInfo.hold_time.get());
		FEATUREINFO.meter_value.set(featureInfo.meter_value.get());
		FEATUREINFO.vendor_info.set(featureInfo.vendor_info.get());
		FEATUREINFO.cl_lock_info.set(featureInfo.cl_lock_info.get());
		FEATUREINFO.key_life_time.set(featureInfo.key_life_time.get());
		FEATUREINFO.sharing_limit.set(featureInfo.sharing_limit.get());
		FEATUREINFO.soft_num_licenses.set(featureInfo.soft_num_licenses.get());
		FEATUREINFO.is_standalone.set(featureInfo.is_standalone.get());
		FEATUREINFO.check_time_tamper.set(featureInfo.check_time_tamper.get());
		FEATUREINFO.is_additive.set(featureInfo.is_additive.get());
		FEATUREINFO.isRedundant.set(featureInfo.isRedundant.get());
		FEATUREINFO.majority_rule.set(featureInfo.majority_rule.get());
		FEATUREINFO.num_servers.set(featureInfo.num_servers.get());
		FEATUREINFO.isCommuter.set(featureInfo.isCommuter.get());
		FEATUREINFO.log_encrypt_level.set(featureInfo.log_encrypt_level.get());
		FEATUREINFO.elan_key_flag.set(featureInfo.elan_key_flag.get());
		FEATUREINFO.conversion_time.set(featureInfo.conversion_time.get());
		FEATUREINFO.avg_queue_time.set(featureInfo.avg_queue_time.get());
		FEATUREINFO.queue_length.set(featureInfo.queue_length.get());
		FEATUREINFO.tot_lic_reqd.set(featureInfo.tot_lic_reqd.get());
		FEATUREINFO.isELMEnabled.set(featureInfo.isELMEnabled.get());
		FEATUREINFO.commuted_keys.set(featureInfo.commuted_keys.get());
		FEATUREINFO.commuter_keys_left.set(featureInfo.commuter_keys_left.get());
		FEATUREINFO.server_locking_info.set(featureInfo.server_locking_info.get());
		FEATUREINFO.capacity_flag.set(featureInfo.capacity_flag.get());
		FEATUREINFO.capacity.set(featureInfo.capacity.get());
		FEATUREINFO.total_resv_capacity.set(featureInfo.total_resv_capacity.get());
		FEATUREINFO.in_use_capacity_from_reserved.set(featureInfo.in_use_capacity_from_reserved.get());
		FEATUREINFO.in_use_capacity_from_unreserved.set(featureInfo.in_use_capacity_from_unreserved.get());
		FEATUREINFO.commuter_max_checkout_days.set(featureInfo.commuter_max_checkout_days.get());
		FEATUREINFO.grace_period_flag.set(featureInfo.grace_period_flag.get());
		FEATUREINFO.grace_period_calendar_days.set(featureInfo.grace_period_calendar_days.get());
		FEATUREINFO.grace_period_elapsed_hours.set(featureInfo.grace_period_elapsed_hours.get());
		FEATUREINFO.overdraft_flag.set(featureInfo.overdraft_flag.get());
		FEATUREINFO.overdraft_hours.set(featureInfo.overdraft_hours.get());
		FEATUREINFO.overdraft_users.set(featureInfo.overdraft_users.get());
		FEATUREINFO.overdraft_users_in_use.set(featureInfo.overdraft_users_in_use.get());
		FEATUREINFO.local_request_lockcrit_flag.set(featureInfo.local_request_lockcrit_flag.get());
		FEATUREINFO.local_request_lockcrit_required.set(featureInfo.local_request_lockcrit_required.get());
		FEATUREINFO.local_request_lockcrit_float.set(featureInfo.local_request_lockcrit_float.get());
		FEATUREINFO.local_request_lockcrit_min_num.set(featureInfo.local_request_lockcrit_min_num.get());
		FEATUREINFO.isGraceLicense.set(featureInfo.isGraceLicense.get());
		FEATUREINFO.license_version.set(featureInfo.license_version.get());
		FEATUREINFO.plain_vendor_info.set(featureInfo.plain_vendor_info.get());
		FEATUREINFO.trial_elapsed_hours.set(featureInfo.trial_elapsed_hours.get());
		FEATUREINFO.trial_execution_count.set(featureInfo.trial_execution_count.get());
		FEATUREINFO.trial_calendar_period_left.set(featureInfo.trial_calendar_period_left.get());
		FEATUREINFO.trial_elapsed_period_left.set(featureInfo.trial_elapsed_period_left.get());
		FEATUREINFO.trial_executions_left.set(featureInfo.trial_executions_left.get());
		FEATUREINFO.trial_current_status.set(featureInfo.trial_current_status.get());
	}

	/**
	 * Same field-by-field copy from the 64-bit non-Windows layout. Both overloads must list the
	 * same fields for callers to see identical results on every platform.
	 */
	private static void CopyFeatureInfo(FeatureInfo FEATUREINFO, FeatureInfo64 featureInfo) {
		FEATUREINFO.structSz.set(featureInfo.structSz.get());
		FEATUREINFO.feature_name.set(featureInfo.feature_name.get());
		FEATUREINFO.version.set(featureInfo.version.get());
		FEATUREINFO.lic_type.set(featureInfo.lic_type.get());
		FEATUREINFO.trial_days_count.set(featureInfo.trial_days_count.get());
		FEATUREINFO.birth_day.set(featureInfo.birth_day.get());
		FEATUREINFO.death_day.set(featureInfo.death_day.get());
		FEATUREINFO.num_licenses.set(featureInfo.num_licenses.get());
		FEATUREINFO.total_resv.set(featureInfo.total_resv.get());
		FEATUREINFO.lic_from_resv.set(featureInfo.lic_from_resv.get());
		FEATUREINFO.qlic_from_resv.set(featureInfo.qlic_from_resv.get());
		FEATUREINFO.lic_from_free_pool.set(featureInfo.lic_from_free_pool.get());
		FEATUREINFO.qlic_from_free_pool.set(featureInfo.qlic_from_free_pool.get());
		FEATUREINFO.is_node_locked.set(featureInfo.is_node_locked.get());
		FEATUREINFO.concurrency.set(featureInfo.concurrency.get());
		FEATUREINFO.sharing_crit.set(featureInfo.sharing_crit.get());
		FEATUREINFO.locking_crit.set(featureInfo.locking_crit.get());
		FEATUREINFO.holding_crit.set(featureInfo.holding_crit.get());
		FEATUREINFO.num_subnets.set(featureInfo.num_subnets.get());
		FEATUREINFO.site_license_info.set(featureInfo.site_license_info.get());
		FEATUREINFO.hold_time.set(featureInfo.hold_time.get());
		FEATUREINFO.meter_value.set(featureInfo.meter_value.get());
		FEATUREINFO.vendor_info.set(featureInfo.vendor_info.get());
		FEATUREINFO.cl_lock_info.set(featureInfo.cl_lock_info.get());
		FEATUREINFO.key_life_time.set(featureInfo.key_life_time.get());
		FEATUREINFO.sharing_limit.set(featureInfo.sharing_limit.get());
		FEATUREINFO.soft_num_licenses.set(featureInfo.soft_num_licenses.get());
		FEATUREINFO.is_standalone.set(featureInfo.is_standalone.get());
		FEATUREINFO.check_time_tamper.set(featureInfo.check_time_tamper.get());
		FEATUREINFO.is_additive.set(featureInfo.is_additive.get());
		FEATUREINFO.isRedundant.set(featureInfo.isRedundant.get());
		FEATUREINFO.majority_rule.set(featureInfo.majority_rule.get());
		FEATUREINFO.num_servers.set(featureInfo.num_servers.get());
		FEATUREINFO.isCommuter.set(featureInfo.isCommuter.get());
		FEATUREINFO.log_encrypt_level.set(featureInfo.log_encrypt_level.get());
		FEATUREINFO.elan_key_flag.set(featureInfo.elan_key_flag.get());
		FEATUREINFO.conversion_time.set(featureInfo.conversion_time.get());
		FEATUREINFO.avg_queue_time.set(featureInfo.avg_queue_time.get());
		FEATUREINFO.queue_length.set(featureInfo.queue_length.get());
		FEATUREINFO.tot_lic_reqd.set(featureInfo.tot_lic_reqd.get());
		FEATUREINFO.isELMEnabled.set(featureInfo.isELMEnabled.get());
		FEATUREINFO.commuted_keys.set(featureInfo.commuted_keys.get());
		FEATUREINFO.commuter_keys_left.set(featureInfo.commuter_keys_left.get());
		FEATUREINFO.server_locking_info.set(featureInfo.server_locking_info.get());
		FEATUREINFO.capacity_flag.set(featureInfo.capacity_flag.get());
		FEATUREINFO.capacity.set(featureInfo.capacity.get());
		FEATUREINFO.total_resv_capacity.set(featureInfo.total_resv_capacity.get());
		FEATUREINFO.in_use_capacity_from_reserved.set(featureInfo.in_use_capacity_from_reserved.get());
		FEATUREINFO.in_use_capacity_from_unreserved.set(featureInfo.in_use_capacity_from_unreserved.get());
		FEATUREINFO.commuter_max_checkout_days.set(featureInfo.commuter_max_checkout_days.get());
		FEATUREINFO.grace_period_flag.set(featureInfo.grace_period_flag.get());
		FEATUREINFO.grace_period_calendar_days.set(featureInfo.grace_period_calendar_days.get());
		FEATUREINFO.grace_period_elapsed_hours.set(featureInfo.grace_period_elapsed_hours.get());
		FEATUREINFO.overdraft_flag.set(featureInfo.overdraft_flag.get());
		FEATUREINFO.overdraft_hours.set(featureInfo.overdraft_hours.get());
		FEATUREINFO.overdraft_users.set(featureInfo.overdraft_users.get());
		FEATUREINFO.overdraft_users_in_use.set(featureInfo.overdraft_users_in_use.get());
		FEATUREINFO.local_request_lockcrit_flag.set(featureInfo.local_request_lockcrit_flag.get());
		FEATUREINFO.local_request_lockcrit_required.set(featureInfo.local_request_lockcrit_required.get());
		FEATUREINFO.local_request_lockcrit_float.set(featureInfo.local_request_lockcrit_float.get());
		FEATUREINFO.local_request_lockcrit_min_num.set(featureInfo.local_request_lockcrit_min_num.get());
		FEATUREINFO.isGraceLicense.set(featureInfo.isGraceLicense.get());
		FEATUREINFO.license_version.set(featureInfo.license_version.get());
		FEATUREINFO.plain_vendor_info.set(featureInfo.plain_vendor_info.get());
		FEATUREINFO.trial_elapsed_hours.set(featureInfo.trial_elapsed_hours.get());
		FEATUREINFO.trial_execution_count.set(featureInfo.trial_execution_count.get());
		FEATUREINFO.trial_calendar_period_left.set(featureInfo.trial_calendar_period_left.get());
		FEATUREINFO.trial_elapsed_period_left.set(featureInfo.trial_elapsed_period_left.get());
		FEATUREINFO.trial_executions_left.set(featureInfo.trial_executions_left.get());
		FEATUREINFO.trial_current_status.set(featureInfo.trial_current_status.get());
	}

	public static int VLSgetFeatureInfoExt(String feature_name, String version, Int32Buffer capacity,
			int index, Object unused1, Object unused2, FeatureInfo feature_info)
			throws LicenseEnforcementException {

		// unused1 and unused2 are ignored; the native call always gets null pointers for them
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0
					, "License Core Library is not initialized:VLSgetFeatureInfoExt");
		}
		if (feature_info == null)
		{
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with null value for parameter feature_info"
							+ System.getProperty("line.separator") + ":VLSgetFeatureInfoExt");
		}

		int status = 0;
		try {
			// capacity is handled as in the other Ext calls. null sends a null reference;
			// otherwise the value goes out as a NativeLong and comes back, narrowed to int, on
			// success only.
			NativeLongByReference cap = new NativeLongByReference();
			if (capacity != null) {
				cap.setValue(new NativeLong(capacity.get()));
			} else {
				cap = null;
			}

			// the native struct layout differs on 64-bit non-Windows platforms
			if (iswindow == false && is64bit == true)
			{
				FeatureInfo64 finfo = new FeatureInfo64();
				// structSz is preset to the temporary's size, and the layout choice matches
				// VLSgetFeatureInfo: FeatureInfo64 only on 64-bit non-Windows JVMs.
				finfo.structSz.set(finfo.size());

				status = lsapiInstance.VLSgetFeatureInfoExt(feature_name, version,
						cap, index, Pointer.NULL, Pointer.NULL,
						finfo.toPointer());

				CopyFeatureInfo(feature_info, finfo);
			}
			else
			{
				FeatureInfo32 finfo = new FeatureInfo32();
				finfo.structSz.set(finfo.size());

				status = lsapiInstance.VLSgetFeatureInfoExt(feature_name, version,
						cap, index, Pointer.NULL, Pointer.NULL,
						finfo.toPointer());

				CopyFeatureInfo(feature_info, finfo);
			}
			// Copy to user
			if (status == 0 && capacity != null) {
				capacity.set(cap.getValue().intValue());
			}

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureInfoExt");
		}
		return status;
	}

	public static int VLSgetFeatureInfo80x(String feature_name, String version, int index,
			Object unused1, FeatureInfo80x feature_info)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSgetFeatureInfo80x");
		}
		if (feature_info == null) {
			throw new LicenseEnforcementException(-1,
					"Error[-1]: API called with null value for parameter feature_info"
							+ System.getProperty("line.separator") + ":VLSgetFeatureInfo80x");
		}
		int status = 0;
		try {
			// Calls the same native VLSgetFeatureInfo as VLSgetFeatureInfo, but passes the
			// caller's FeatureInfo80x directly. There is no temporary, no layout choice and no
			// structSz preset, so the library sees whatever the caller placed in the structure.
			status = lsapiInstance.VLSgetFeatureInfo(feature_name, version, index, Pointer.NULL,
					feature_info.toPointer());

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureInfo80x");
		}
		return status;
	}

	public static int VLSgetFeatureInfoExt80x(String feature_name, String version,
			Int32Buffer capacity, int index, Object unused1, Object unused2,
			FeatureInfo80x feature_info) throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSgetFeatureInfoExt80x");
		}
		if (feature_info == null) {
			throw new LicenseEnforcementException(
					 -1
					, "Error[-1]: API called with null value for parameter feature_info"
							+ System.getProperty("line.separator") + ":VLSgetFeatureInfoExt80x");
		}
		int status = 0;
		try {
			NativeLongByReference cap = new NativeLongByReference();
			if (capacity != null) {
				cap.setValue(new NativeLong(capacity.get()));
			} else {
				cap = null;
			}

			// Same direct-pointer approach for the Ext call. The optional capacity is in/out,
			// handled as in VLSgetFeatureInfoExt.
			status = lsapiInstance.VLSgetFeatureInfoExt(feature_name, version,
					cap, index, Pointer.NULL, Pointer.NULL,
					feature_info.toPointer());

			// Copy to user
			if (status == 0 && capacity != null) {
				capacity.set(cap.getValue().intValue());
			}
			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureInfoExt80x");
		}
		return status;
	}
	public static int VLSdestroyHandleInClient(Handle32 lshandle) throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSdestroyHandleInClient");
		}
		if (lshandle == null) {
			throw new LicenseEnforcementException(-1
					, "Error[-1]: API called with null value for parameter lshandle" + 
					  System.getProperty("line.separator") + ":VLSdestroyHandleInClient");
		}
		int status = 0;
		try {
			// The handle's int value is passed, and lshandle itself is not modified by this
			// wrapper.
			status = lsapiInstance.VLSdestroyHandleInClient(lshandle.handle.get());
			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSdestroyHandleInClient");
		}
		return status;
	}

	public static int VLSgetFeatureFromHandle(Handle32 lshandle, NativeStringBuffer Buffer, int BufferSize)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0
					, "License Core Library is not initialized:VLSgetFeatureFromHandle");
		}
		if (lshandle == null) {
			throw new LicenseEnforcementException(-1
				, "Error[-1]: API called with null value for parameter lshandle"
					+ System.getProperty("line.separator") + ":VLSgetFeatureFromHandle");
		}
		if (Buffer == null) {
			throw new LicenseEnforcementException(-1
				, "Error[-1]: API called with null value for parameter Buffer"
					+ System.getProperty("line.separator") + ":VLSgetFeatureFromHandle");
		}

		int status = 0;
		try {
			// BufferSize bounds the library's write into Buffer. The caller reads the text from
			// Buffer after a successful return.
			status = lsapiInstance.VLSgetFeatureFromHandle(lshandle.handle.get(), Buffer.toPointer(),
					BufferSize);

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetFeatureFromHandle");
		}
		return status;
	}

	public static int VLSgetVersionFromHandle(Handle32 lshandle, NativeStringBuffer Buffer, int BufferSize)
			throws LicenseEnforcementException {
		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(
					 0
					, "License Core Library is not initialized:VLSgetVersionFromHandle");
		}
		if (lshandle == null) {
			throw new LicenseEnforcementException(
					 -1
					, "Error[-1]: API called with null value for parameter lshandle"
							+ System.getProperty("line.separator") + ":VLSgetVersionFromHandle");
		}
		if (Buffer == null) {
			throw new LicenseEnforcementException(-1
				, "Error[-1]: API called with null value for parameter Buffer"
					+ System.getProperty("line.separator") + ":VLSgetVersionFromHandle");
		}

		int status = 0;
		try {
			// Same buffer handling as VLSgetFeatureFromHandle, for the native
			// VLSgetVersionFromHandle call.
			status = lsapiInstance.VLSgetVersionFromHandle(lshandle.handle.get(), Buffer.toPointer(),
					BufferSize);
			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			}
		} catch (Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSgetVersionFromHandle");
		}
		return status;
	}

    /*
     * Wrappers that call the native license API for capacity, time, renewal, library info,
     * port, timeout and queued-request operations, plus the helpers that copy library info
     * between structures.
     */


	
	/******************************************************************************	
	Description:		Return the capacity left associated with a floating
	                    license on the server used by a lshandle.
	*******************************************************************************/

    public static int VLSgetCapacityFromHandle(Handle32 lshandle, Int32Buffer user_capacity, Int32Buffer team_capacity, Int32Buffer license_capacity ) throws LicenseEnforcementException{
    	
    	if (lsapiInstance == null) {
    		throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetCapacityFromHandle");
    	}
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
    	try{
        	// The three NativeLong outputs start at the references' default values. They are
        	// narrowed to int into the caller's buffers only when the call succeeds. On 64-bit
        	// non-Windows JVMs a NativeLong is 8 bytes, so intValue keeps only the low 32 bits of
        	// a larger value.
        	NativeLongByReference user = new NativeLongByReference();
        	NativeLongByReference team = new NativeLongByReference();
        	NativeLongByReference license = new NativeLongByReference();
    		status = lsapiInstance.VLSgetCapacityFromHandle(lshandle.handle.get(),user,team,license);
    		if( status == 0){
    			if(user_capacity != null && user != null){
    				user_capacity.set(user.getValue().intValue());
    			}
    			if(team_capacity != null && team != null){
    				team_capacity.set(team.getValue().intValue());
    			}
    			if(license_capacity != null && license != null){
    				license_capacity.set(license.getValue().intValue());
    			}
    		}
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
        	// The drift arrives as a NativeLong and is narrowed to int on success. A negative
        	// value keeps its sign as long as it fits in an int.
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
        	// Output only: the caller's value is not sent and is overwritten only on success.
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
        	// Same output-only pattern as VLSgetFeatureTimeLeftFromHandle, for the native key-time
        	// call.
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
 
        	// The count comes back in a plain int reference, so no narrowing is involved, unlike
        	// the NativeLong outputs of the neighbouring handle queries.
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
    
    	if (lsapiInstance == null) {
    			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetActiveHandleList");
    	}
    	if( numHandle == null ){
           	throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter numHandle" + System.getProperty("line.separator") + ":VLSgetActiveHandleList");
        }
    	int status = 0;
		try{
        	// outHandleBuf is optional. null sends a null IntBuffer, and then only numHandle is
        	// written back. numHandle carries its value into the call and the library's count out
        	// of it.
        	IntBuffer handles = null;
           	if( outHandleBuf != null ){
        		// Handle values are copied into an int array, and a null slot contributes 0.
        		// Example: three slots holding handles 4, null and 6 go out as [4, 0, 6].
        		int tmp_outHandleBuf[] = new int[outHandleBuf.length];
            	for( int i =0 ; i < outHandleBuf.length ; i++ ){ 
            		if( outHandleBuf[i] != null){
                        tmp_outHandleBuf[i] = outHandleBuf[i].handle.get();
            		}
            	}
                handles = IntBuffer.wrap(tmp_outHandleBuf);
            }
           	NativeLongByReference count = new NativeLongByReference();
        	if(numHandle != null ){
        		count.setValue(new NativeLong(numHandle.get()));
        	}
    		status = lsapiInstance.VLSgetActiveHandleList(handles,count);
    	    if( status == 0 && outHandleBuf == null){
    	    	numHandle.set(count.getValue().intValue());
    	    }	
    		// After success each non-null slot takes the value at its own index in the buffer, so
    		// null slots stay null. numHandle receives the library's count.
    		if( status == 0 && outHandleBuf != null){
    	    	numHandle.set(count.getValue().intValue());
            	 for(int i =0 ; i < outHandleBuf.length ; i++ ){ 
            		 if( outHandleBuf[i] != null){
            			 outHandleBuf[i].handle.set(handles.get(i));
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
    	    // Statuses 0, 21, 22 and 38 are returned to the caller, and only other values raise.
    	    // Callers therefore have to branch on the return value.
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
    	    // Takes no arguments, and any non-zero result raises with ":VLSdisableLocalRenewal"
    	    // appended.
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
    	    // Counterpart of VLSdisableLocalRenewal, with the same error handling.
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
    	    // Both 0 and 1 are ordinary results here, and every other value raises with the
    	    // library's text.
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
    		// 64-bit non-Windows JVMs have the library fill a LibVersionInfo, and all others use
    		// LibVersionInfo32. Either way a temporary is filled and then copied into pInfo before
    		// the status is checked.
    		if(!iswindow && is64bit){
    			LibVersionInfo libinfo = new LibVersionInfo();
    			status = lsapiInstance.VLSgetLibInfo(libinfo.toPointer());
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
	 * Copies the six fields from the 32-bit layout into the caller's LibVersionInfo.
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
	 * Overload for a source already of the caller's type. It still copies field by field, so pInfo
	 * and the temporary stay separate objects.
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

			// The native return value is stored but not tested, so a non-zero result does not
			// raise. Only a Java exception during the call does, with status 0. The method returns
			// nothing.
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
			
			// The native result is returned as is, without a non-zero test. If the call throws,
			// the exception carries status 0.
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

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSinitialize");
		}		
		int status = 0;
		try{
			// Wrapped by VLS_INITIALIZE. It needs init to have bound the library first, since
			// lsapiInstance is the only state checked.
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
			// Wrapped by VLS_CLEANUP. It leaves autoUpdateList and lsapiInstance as they were.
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
			// interval passes through unchanged, and a non-zero status raises.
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
			// The method is declared long but holds the int native result, which is widened on
			// return. No status test is applied.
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
			// interval passes through unchanged, and a non-zero status raises with
			// ":VLSsetBroadcastInterval" appended.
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
			// Like VLSgetTimeoutInterval, the int result is widened to long and returned without a
			// status test.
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

            // units_reqd goes out as a NativeLong (1 when null) and requestFlag as an int. Both
            // are read back only after the whole sequence has succeeded.
            NativeLongByReference reqd = new NativeLongByReference();
            IntByReference flag = new IntByReference();
            if (units_reqd == null)
            	reqd.setValue(new NativeLong(1));
            else{
            	reqd.setValue(new NativeLong(units_reqd.get())); 
            }
            flag.setValue(requestFlag.get());
            if(challenge == null){
                status = lsapiInstance.VLSqueuedRequest(license_system, publisher_name, product_name, version, reqd, log_comment, Pointer.NULL, lshandle.toPointer(),qPreference.toPointer(),flag);
                 }else{
            	status = lsapiInstance.VLSqueuedRequest(license_system, publisher_name, product_name, version, reqd, log_comment, challenge.toPointer(), lshandle.toPointer(),qPreference.toPointer(),flag);
             }//end of if else
     
    	    // On Windows the queued grant is registered for auto-update before any outputs are
    	    // written. A failure there leaves units_reqd and requestFlag holding their input
    	    // values.
    	    if(status == 0 && iswindow ){
    	    	
    	    	status = AddToUpdateList(product_name, version, new IntByReference(reqd.getValue().intValue()), log_comment, lshandle);
    	    }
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
    		// An exception from AddToUpdateList keeps its code and gains ":VLSqueuedRequest", as
    		// does a native failure thrown just above.
    		throw new LicenseEnforcementException(lee.getErrorCode(), lee.getErrorMessage() + ":VLSqueuedRequest");
		}catch(Exception e) {
			throw new LicenseEnforcementException(status, e.getMessage() + ":VLSqueuedRequest"); 
		}
    }//end of VLSqueuedRequest


    

    // Wraps native license API calls (queued clients, machine IDs, lock codes and
    // distribution criteria) and turns failing status codes into exceptions.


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
            // absExpiryTime is in/out: its value is sent through an int reference and replaced by
            // the library's value on success. reserved1 and reserved2 are ignored.
            IntByReference time = new IntByReference();
            time.setValue(absExpiryTime.get());

            status = lsapiInstance.VLSupdateQueuedClient(lshandle.handle.get(), time, Pointer.NULL, Pointer.NULL);
            if (status == 0) {
                absExpiryTime.set(time.getValue());
            }
            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, e.getMessage() + ":VLSupdateQueuedClient");
        }
        return status;
    }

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
            // The challenge is optional. No auto-update registration is done here, on any
            // platform.
            if (challenge == null) {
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

        // Only the handle is needed. The library's answer for it comes back as this method's
        // return value.
        if (lshandle == null) {
            throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter lshandle"
                    + System.getProperty("line.separator") + ":VLSgetHandleStatus");
        }

        int status = 0;
        try {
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
            // qPreference's memory is handed to the library. The same type is a required argument
            // of VLSqueuedRequest and VLSqueuedRequestExt.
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
            // qkey_id and log_comment pass through unchanged, together with the feature name and
            // version.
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
            // The three strings pass through unchanged, and a non-zero status raises.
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
     * Copies the fields of the 32-bit machine-id layout into the caller's MachineId, including the
     * nested customEx value and its len. Used after the machine-id queries on Windows or 32-bit
     * JVMs.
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
     * Same copy between two MachineId objects. It is used on 64-bit non-Windows JVMs, where the
     * library fills a fresh MachineId.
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
     * Copies in the other direction, from the caller's MachineId into a 32-bit layout, before the
     * lock-code calls. On Windows or 32-bit JVMs the library then receives the caller's values in
     * the layout chosen for those platforms.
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
            // The caller's MachineId is passed directly, with no 32-bit temporary, unlike the
            // other machine-id calls.
            status = lsapiInstance.VLSinitMachineID(machineId.toPointer());

            if (status != 0) {
                throw new LicenseEnforcementException(status, GetErrorMsgString(status));
            }
        } catch (Exception e) {
            // This catch differs from the others: the rethrown code is always 0, not the native
            // status, and the method name comes before the message. A failing status therefore
            // reaches the caller as code 0 with the text "VLSinitMachineID:<library text>".
            throw new LicenseEnforcementException(0, "VLSinitMachineID:" + e.getMessage());
        }
        return status;
    }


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
            // selector starts at the reference's default value and receives the library's lock
            // selector. The caller's lock_selector_out is not sent.
            NativeLongByReference selector = new NativeLongByReference();
            // only 64-bit non-Windows uses the native MachineId layout directly
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                status = lsapiInstance.VLSgetMachineID(lock_selector_in, machineinfo.toPointer(), selector);
                // The machine id is copied to the caller before the status check, so it is
                // overwritten even on failure, while lock_selector_out changes only on success.
                CopyMachineIDInfo(machineId, machineinfo);
            } else {
                MachineId machineinfo = new MachineId(true);
                status = lsapiInstance.VLSgetMachineID(lock_selector_in, machineinfo.toPointer(), selector);
                CopyMachineIDInfo(machineId, machineinfo);
            }
            if (status == 0) {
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
            // Same layout rule and copy order as VLSgetMachineID, against the native
            // VLSgetMachineIDOld.
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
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

            // Unlike VLSgetMachineID, the selector is seeded from lock_selector_out before the
            // call, so the caller's value also serves as input.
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

            // Status 211 is returned instead of raising, but lock_selector_out is updated only for
            // 0. After 211 it still holds the value the caller sent.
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
            // On Windows or 32-bit JVMs the caller's MachineId is first copied into a 32-bit
            // layout, while on 64-bit non-Windows JVMs its own memory is passed. The lock code
            // comes back as a NativeLong and is narrowed to int on success.
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                CopyMachineIDInfoReverse(machineinfo, machineId);
                status = lsapiInstance.VLSmachineIDtoLockCode(machineinfo.toPointer(), lock_selector, code);
            } else {
                status = lsapiInstance.VLSmachineIDtoLockCode(machineId.toPointer(), lock_selector, code);
            }

            if (status == 0) {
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
            // Same layout rule as VLSmachineIDtoLockCode. The code is written as text into
            // lockCode, bounded by lockCodeLen, and reserved passes through.
            if (iswindow || !is64bit) {
                MachineId32 machineinfo = new MachineId32(true);
                CopyMachineIDInfoReverse(machineinfo, machineId);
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

            // distcrit_buflen bounds the library's write into dist_crit.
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
            // file_name is handed to the library as given, without a check here.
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

            // dist_crit is a plain string handed over unchanged.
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
            // The name is written into leader_name's memory, limited by leader_name_len.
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

    /*
     * Wrapper methods that call the native licensing API, map its status codes to
     * exceptions, and copy server information between native structure layouts.
     */

	
	public static int VLSaddServerToPool(String server_name, String server_addr)
			throws LicenseEnforcementException {

		if (lsapiInstance == null) {
			throw new LicenseEnforcementException(0, "License Core Library is"
					+ " not initialized" + ":VLSaddServerToPool");
		} else {
			int status = 0;
			try {
				// The wrappers from here use an if/else around the body instead of early throws,
				// with the same outcome: an uninitialised library gives code 0, and a non-zero
				// status raises with ":VLSaddServerToPool" appended.
				status = lsapiInstance.VLSaddServerToPool(server_name,
						server_addr);
				if (status != 0)
					throw new LicenseEnforcementException(status,
							GetErrorMsgString(status));
				else
					return status;
			} catch (Exception e) {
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
				// Mirror of VLSaddServerToPool for removal. Both name and address pass through
				// unchanged.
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
				// Unlike VLSaddFeature, the challenge is used here: null becomes a NULL pointer,
				// otherwise its memory is passed.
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
				if (challenge == null) {
					// Adds a license_file_name argument to the VLSaddFeatureExt pattern, and the
					// challenge is optional in the same way.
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
				// num_servers is in/out through an int reference and is copied back only on
				// success. server_list_len bounds the library's write into server_list.
				IntByReference servers = new IntByReference();
				servers.setValue(num_servers.get());
				status = lsapiInstance.VLSgetLicSharingServerList(feature_name,
						feature_version, server_list_len,
						server_list.toPointer(), servers);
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
			IntByReference reqd = new IntByReference();
			int status = 0;
			try {
				// Requests one unit of the feature through LSRequest with fixed licensing-system,
				// publisher and log-comment strings and no challenge, so it inherits LSRequest's
				// Windows auto-update registration.
				String licensing_system = "Sentinel RMS";
				String publisher = "Safenet Inc.";
				String comments = "VLS_REQUEST comment";

				reqd.setValue(1);
				status = LSRequest(licensing_system, publisher, feature_name,
						version, reqd, comments, null, handle);
				// LSRequest throws for any non-zero result, so this test only ever sees 0. A
				// failure lands in the catch instead and gains a further suffix, for example
				// "<library text>:LSRequest:VLS_REQUEST".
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
				// Releases through LSRelease with units_consumed -1 and a fixed log comment, so
				// the Windows auto-update entry is stopped as well.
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
				// Delegates to LSUpdate with -1 for unused1 and no challenge. The null reserved
				// arguments are replaced by NULL there.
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
				// Delegates to VLSinitialize. Any exception gains ":VLS_INITIALIZE" after that
				// method's own suffix.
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
				// Delegates to VLScleanup, with the same suffix chaining as VLS_INITIALIZE.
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
				// hold_time passes through unchanged, and a non-zero status raises.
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
                // shared_id and sharedIdValue go to the library as given.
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
					if ( iswindow) {
						// ServerInfo64W is used on 64-bit Windows, ServerInfo on other 64-bit
						// platforms and ServerInfo32 on 32-bit JVMs. ServInfo_ext1 and
						// ServInfo_ext2 are ignored, and NULL is passed for both.
						ServerInfo64W srvinfo = new ServerInfo64W();
						status = lsapiInstance.VLSgetServInfo(server_name,
								srvinfo.toPointer(), Pointer.NULL,
								Pointer.NULL);
					// The copy happens before the status test, so srv_info is overwritten even
					// when the call fails.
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
	 * Copies the top-level fields and the nested tmtmpr_info and machine_id fields from the 64-bit
	 * Windows layout into the caller's ServerInfo.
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
	 * Same nested copy, from the 32-bit layout.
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
	 * Same-type copy used on 64-bit non-Windows JVMs. The temporary and srv_info remain separate
	 * objects.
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


    /*
     * Wrapper methods that call the native license API, check arguments, convert values
     * to and from native types, and turn error codes into exceptions.
     */



    public static int VLSinitServerInfo(ServerHookInfo serverHookInfo)
            throws LicenseEnforcementException {
        // The wrappers from here reach the shared state through the class name,
        // LSAPIHelper.lsapiInstance, which refers to the same static field as the unqualified
        // form.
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
        try {
            // serverHookInfo's memory is given to the library. The same type is the optional
            // serverInfo argument of the Ext request and release wrappers.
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
            // Same sequence as LSRequest with an extra optional serverInfo: units default to 1,
            // the challenge and server info become NULL when absent, and the handle's memory is
            // passed for the library to fill.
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

            if ((0 == status) && iswindow) {
                // add lshandle to the auto update list
                status = LSAPIHelper.AddToUpdateList(product_name, version,
                        new IntByReference(reqd.getValue().intValue()),
                        log_comment, lshandle);
            }

            // Unlike LSRequest, units_reqd is written back after auto-update registration, so if
            // AddToUpdateList throws it keeps its input value.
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

            // Team and user capacity are optional: a null buffer sends a null reference, otherwise
            // the value travels as a NativeLong. special_flag defaults to 0, and unused1 is
            // ignored.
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

            // The capacities and the flag are copied back whenever they were supplied, even when
            // the native call returned non-zero. If AddToUpdateList throws, control leaves before
            // this point and none of them is written.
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
            // Combines VLSqueuedRequest with VLSrequestExt's optional serverInfo. qPreference and
            // requestFlag are required, and units default to 1.
            NativeLongByReference reqd = new NativeLongByReference();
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

            if ((0 == status) && iswindow) {
                // add lshandle to the auto update list
                status = LSAPIHelper.AddToUpdateList(product_name, version,
                        new IntByReference(reqd.getValue().intValue()),
                        log_comment, lshandle);
            }

            // units_reqd and requestFlag are written back only after auto-update registration has
            // succeeded.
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
            // As in LSRelease, the Windows auto-update entry is stopped before the native release.
            // serverInfo is optional.
            if (iswindow) {
                LSAPIHelper.RemoveFromAutoUpdateList(lshandle.handle.get());
            }

            Pointer ptrServerInfo;
            if (serverInfo == null) {
                ptrServerInfo = Pointer.NULL;
            } else {
                ptrServerInfo = serverInfo.toPointer();
            }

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
            // outBufSz bounds the write into outBuf.
            status = LSAPIHelper.lsapiInstance.VLSgetPoolServerList(outBuf.toPointer(), outBufSz);

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSgetPoolServerList"));
        }

        return status;
    }

    public static int VLSsetServerLogState(int event, int state)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSsetServerLogState");
        }
        int status = 0;
        try {
            // event and state pass through unchanged, and a non-zero status raises.
            status = LSAPIHelper.lsapiInstance.VLSsetServerLogState(event, state);

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSsetServerLogState"));
        }
        return status;
    }

    public static int VLSsetOutputCP(int cp)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSsetOutputCP");
        }
        int status = 0;
        try {
            // cp passes through unchanged.
            status = LSAPIHelper.lsapiInstance.VLSsetOutputCP(cp);

            if (status != 0) {
                throw new LicenseEnforcementException(status, LSAPIHelper.GetErrorMsgString(status));
            }
        } catch (Exception e) {
            throw new LicenseEnforcementException(status, (e.getMessage() + ":VLSsetOutputCP"));
        }
        return status;
    }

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
            // Output only: cp's current value is not sent, and it is overwritten with the
            // library's value on success.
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
            // lock_selector and bufSz are both in/out through NativeLong references and are copied
            // back, narrowed to int, only on success. machineIDString receives the text.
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
            // units_reqd, lock_mask and duration all travel as NativeLongs and are copied back
            // together, on success only. machineIDString is a plain input string.
            NativeLongByReference reqd = new NativeLongByReference();
            reqd.setValue(new NativeLong(units_reqd.get()));
            NativeLongByReference mask = new NativeLongByReference();
            mask.setValue(new NativeLong(lock_mask.get()));
            NativeLongByReference time = new NativeLongByReference();
            time.setValue(new NativeLong(duration.get()));

            // Only the challenge is optional. requestInfo, commuterInfo and reserved1 are ignored,
            // and NULL is sent for each.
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

    public static int VLSinstallCommuterCode(String commuter_code,
            Pointer reserved1, int reserved2)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLSinstallCommuterCode");
        }
        int status = 0;
        try {
            // reserved1 is ignored in favour of NULL, while reserved2 is passed as given.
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

    public static int VLScontrolRemoteSession(int toCheckRemoteSession)
            throws LicenseEnforcementException {
        if (LSAPIHelper.lsapiInstance == null) {
            throw new LicenseEnforcementException(0,
                    "License Core Library is not initialized:VLScontrolRemoteSession");
        }
        int status = 0;
        try {
            // toCheckRemoteSession passes through unchanged, and a non-zero status raises.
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
            // capacity_to_revoke is optional, sent as a null reference when absent, and copied
            // back on success. units_to_revoke is sent but never written back.
            // length_of_rvk_ticket is in/out. reserved1 and reserved2 are ignored.
            NativeLongByReference cunit = new NativeLongByReference();
            if (capacity_to_revoke != null) {
                cunit.setValue(new NativeLong(capacity_to_revoke.get()));
            } else {
                cunit = null;
            }

            IntByReference units = new IntByReference();
            units.setValue(units_to_revoke.get());

            IntByReference length = new IntByReference();
            length.setValue(length_of_rvk_ticket.get());

            status = LSAPIHelper.lsapiInstance.VLSrevokeLicense(server_name,
                    feature_name, feature_version,
                    capacity, password, units,
                    cunit, rvk_ticket.toPointer(),
                    length, log_comment, Pointer.NULL, Pointer.NULL);

            if (status == 0) {

                if (capacity_to_revoke != null) {
                    capacity_to_revoke.set(cunit.getValue().intValue());
                }

                // length is copied back only for status 0. The ticket text itself is already in
                // rvk_ticket's memory.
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

	
	public static int VLSgetLicenseInfo(String feature_name, String version, int feature_index,
            NativeStringBuffer license_hash, int license_hash_len, int license_index,
            VLSLicenseInfo license_info) throws com.telbevo.rms.exception.LicenseEnforcementException
	{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized"+":VLSgetLicenseInfo");
		if (license_info == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_info"+System.getProperty("line.separator")+":VLSgetLicenseInfo");		
			
		int status = 0;
		
		try
		{
			// The layout choice matches VLSgetServInfo: VLSLicenseInfo64W on 64-bit Windows,
			// VLSLicenseInfo64 on other 64-bit platforms, VLSLicenseInfo32 on 32-bit JVMs.
			// structSz is preset to the temporary's size.
			if(is64bit)
			{
				if(iswindow)
				{
					VLSLicenseInfo64W info = new VLSLicenseInfo64W();
					info.structSz.set(info.size());
					// license_hash is optional. When given, the buffer's text is upper-cased
					// before it is sent, so "ab12" goes out as "AB12". toUpperCase() uses the
					// default locale.
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					// The copy into license_info happens before the status test, as in the other
					// layout-selecting wrappers.
					CopyLicenseInfo(license_info, info);
				}
				else
				{
					VLSLicenseInfo64 info = new VLSLicenseInfo64();
					info.structSz.set(info.size());
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					CopyLicenseInfo(license_info, info);
				}
			}
			else
			{
				VLSLicenseInfo32 info = new VLSLicenseInfo32();
				info.structSz.set(info.size());
				if (license_hash == null)
					status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, null, license_hash_len, license_index, info.toPointer());
				else
					status = lsapiInstance.VLSgetLicenseInfo(feature_name, version, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
				CopyLicenseInfo(license_info, info);
			}
			
			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		}
		catch (Exception e)
		{
			throw new LicenseEnforcementException(status, e.getMessage()+":VLSgetLicenseInfo");
		}
		
		return status;
	}

	/**
	 * Field-by-field copy from the 32-bit layout into the caller's VLSLicenseInfo, ending with
	 * license_hash, license_storage, license_state and license_precedence.
	 */
	private static void CopyLicenseInfo(VLSLicenseInfo LICENSEINFO, VLSLicenseInfo32 licenseInfo)
	{
		LICENSEINFO.structSz.set(licenseInfo.structSz.get());
		LICENSEINFO.feature_name.set(licenseInfo.feature_name.get());
		LICENSEINFO.version.set(licenseInfo.version.get());
		LICENSEINFO.lic_type.set(licenseInfo.lic_type.get());
		LICENSEINFO.trial_days_count.set(licenseInfo.trial_days_count.get());
		LICENSEINFO.birth_day.set(licenseInfo.birth_day.get());
		LICENSEINFO.death_day.set(licenseInfo.death_day.get());
		LICENSEINFO.num_licenses.set(licenseInfo.num_licenses.get());
		LICENSEINFO.is_node_locked.set(licenseInfo.is_node_locked.get());
		LICENSEINFO.concurrency.set(licenseInfo.concurrency.get());
		LICENSEINFO.sharing_crit.set(licenseInfo.sharing_crit.get());
		LICENSEINFO.locking_crit.set(licenseInfo.locking_crit.get());
		LICENSEINFO.holding_crit.set(licenseInfo.holding_crit.get());
		LICENSEINFO.num_subnets.set(licenseInfo.num_subnets.get());
		LICENSEINFO.site_license_info.set(licenseInfo.site_license_info.get());
		LICENSEINFO.hold_time.set(licenseInfo.hold_time.get());
		LICENSEINFO.meter_value.set(licenseInfo.meter_value.get());
		LICENSEINFO.vendor_info.set(licenseInfo.vendor_info.get());
		LICENSEINFO.cl_lock_info.set(licenseInfo.cl_lock_info.get());
		LICENSEINFO.key_life_time.set(licenseInfo.key_life_time.get());
		LICENSEINFO.sharing_limit.set(licenseInfo.sharing_limit.get());
		LICENSEINFO.soft_num_licenses.set(licenseInfo.soft_num_licenses.get());
		LICENSEINFO.is_standalone.set(licenseInfo.is_standalone.get());
		LICENSEINFO.check_time_tamper.set(licenseInfo.check_time_tamper.get());
		LICENSEINFO.is_additive.set(licenseInfo.is_additive.get());
		LICENSEINFO.num_servers.set(licenseInfo.num_servers.get());
		LICENSEINFO.isRedundant.set(licenseInfo.isRedundant.get());
		LICENSEINFO.majority_rule.set(licenseInfo.majority_rule.get());
		LICENSEINFO.log_encrypt_level.set(licenseInfo.log_encrypt_level.get());
		LICENSEINFO.elan_key_flag.set(licenseInfo.elan_key_flag.get());
		LICENSEINFO.conversion_time.set(licenseInfo.conversion_time.get());
		LICENSEINFO.server_locking_info.set(licenseInfo.server_locking_info.get());
		LICENSEINFO.capacity_flag.set(licenseInfo.capacity_flag.get());
		LICENSEINFO.capacity.set(licenseInfo.capacity.get());
		LICENSEINFO.isCommuter.set(licenseInfo.isCommuter.get());
		LICENSEINFO.commuter_max_checkout_days.set(licenseInfo.commuter_max_checkout_days.get());
		LICENSEINFO.grace_period_flag.set(licenseInfo.grace_period_flag.get());
		LICENSEINFO.grace_period_calendar_days.set(licenseInfo.grace_period_calendar_days.get());
		LICENSEINFO.grace_period_elapsed_hours.set(licenseInfo.grace_period_elapsed_hours.get());
		LICENSEINFO.overdraft_flag.set(licenseInfo.overdraft_flag.get());
		LICENSEINFO.overdraft_hours.set(licenseInfo.overdraft_hours.get());
		LICENSEINFO.overdraft_users.set(licenseInfo.overdraft_users.get());
		LICENSEINFO.local_request_lockcrit_flag.set(licenseInfo.local_request_lockcrit_flag.get());
		LICENSEINFO.local_request_lockcrit_required.set(licenseInfo.local_request_lockcrit_required.get());
		LICENSEINFO.local_request_lockcrit_float.set(licenseInfo.local_request_lockcrit_float.get());
		LICENSEINFO.local_request_lockcrit_min_num.set(licenseInfo.local_request_lockcrit_min_num.get());
		LICENSEINFO.license_version.set(licenseInfo.license_version.get());
		LICENSEINFO.plain_vendor_info.set(licenseInfo.plain_vendor_info.get());
		LICENSEINFO.trial_elapsed_hours.set(licenseInfo.trial_elapsed_hours.get());
		LICENSEINFO.trial_execution_count.set(licenseInfo.trial_execution_count.get());
		LICENSEINFO.trial_calendar_period_left.set(licenseInfo.trial_calendar_period_left.get());
		LICENSEINFO.trial_elapsed_period_left.set(licenseInfo.trial_elapsed_period_left.get());
		LICENSEINFO.trial_executions_left.set(licenseInfo.trial_executions_left.get());
		LICENSEINFO.trial_current_status.set(licenseInfo.trial_current_status.get());
		LICENSEINFO.license_hash.set(licenseInfo.license_hash.get());
		LICENSEINFO.license_storage.set(licenseInfo.license_storage.get());
		LICENSEINFO.license_state.set(licenseInfo.license_state.get());
		LICENSEINFO.license_precedence.set(licenseInfo.license_precedence.get());
	}

	/**
	 * Same field list, read from the 64-bit Windows layout.
	 */
	private static void CopyLicenseInfo(VLSLicenseInfo LICENSEINFO, VLSLicenseInfo64W licenseInfo)
	{		
		LICENSEINFO.structSz.set(licenseInfo.structSz.get());
		LICENSEINFO.feature_name.set(licenseInfo.feature_name.get());
		LICENSEINFO.version.set(licenseInfo.version.get());
		LICENSEINFO.lic_type.set(licenseInfo.lic_type.get());
		LICENSEINFO.trial_days_count.set(licenseInfo.trial_days_count.get());
		LICENSEINFO.birth_day.set(licenseInfo.birth_day.get());
		LICENSEINFO.death_day.set(licenseInfo.death_day.get());
		LICENSEINFO.num_licenses.set(licenseInfo.num_licenses.get());
		LICENSEINFO.is_node_locked.set(licenseInfo.is_node_locked.get());
		LICENSEINFO.concurrency.set(licenseInfo.concurrency.get());
		LICENSEINFO.sharing_crit.set(licenseInfo.sharing_crit.get());
		LICENSEINFO.locking_crit.set(licenseInfo.locking_crit.get());
		LICENSEINFO.holding_crit.set(licenseInfo.holding_crit.get());
		LICENSEINFO.num_subnets.set(licenseInfo.num_subnets.get());
		LICENSEINFO.site_license_info.set(licenseInfo.site_license_info.get());
		LICENSEINFO.hold_time.set(licenseInfo.hold_time.get());
		LICENSEINFO.meter_value.set(licenseInfo.meter_value.get());
		LICENSEINFO.vendor_info.set(licenseInfo.vendor_info.get());
		LICENSEINFO.cl_lock_info.set(licenseInfo.cl_lock_info.get());
		LICENSEINFO.key_life_time.set(licenseInfo.key_life_time.get());
		LICENSEINFO.sharing_limit.set(licenseInfo.sharing_limit.get());
		LICENSEINFO.soft_num_licenses.set(licenseInfo.soft_num_licenses.get());
		LICENSEINFO.is_standalone.set(licenseInfo.is_standalone.get());
		LICENSEINFO.check_time_tamper.set(licenseInfo.check_time_tamper.get());
		LICENSEINFO.is_additive.set(licenseInfo.is_additive.get());
		LICENSEINFO.num_servers.set(licenseInfo.num_servers.get());
		LICENSEINFO.isRedundant.set(licenseInfo.isRedundant.get());
		LICENSEINFO.majority_rule.set(licenseInfo.majority_rule.get());
		LICENSEINFO.log_encrypt_level.set(licenseInfo.log_encrypt_level.get());
		LICENSEINFO.elan_key_flag.set(licenseInfo.elan_key_flag.get());
		LICENSEINFO.conversion_time.set(licenseInfo.conversion_time.get());
		LICENSEINFO.server_locking_info.set(licenseInfo.server_locking_info.get());
		LICENSEINFO.capacity_flag.set(licenseInfo.capacity_flag.get());
		LICENSEINFO.capacity.set(licenseInfo.capacity.get());
		LICENSEINFO.isCommuter.set(licenseInfo.isCommuter.get());
		LICENSEINFO.commuter_max_checkout_days.set(licenseInfo.commuter_max_checkout_days.get());
		LICENSEINFO.grace_period_flag.set(licenseInfo.grace_period_flag.get());
		LICENSEINFO.grace_period_calendar_days.set(licenseInfo.grace_period_calendar_days.get());
		LICENSEINFO.grace_period_elapsed_hours.set(licenseInfo.grace_period_elapsed_hours.get());
		LICENSEINFO.overdraft_flag.set(licenseInfo.overdraft_flag.get());
		LICENSEINFO.overdraft_hours.set(licenseInfo.overdraft_hours.get());
		LICENSEINFO.overdraft_users.set(licenseInfo.overdraft_users.get());
		LICENSEINFO.local_request_lockcrit_flag.set(licenseInfo.local_request_lockcrit_flag.get());
		LICENSEINFO.local_request_lockcrit_required.set(licenseInfo.local_request_lockcrit_required.get());
		LICENSEINFO.local_request_lockcrit_float.set(licenseInfo.local_request_lockcrit_float.get());
		LICENSEINFO.local_request_lockcrit_min_num.set(licenseInfo.local_request_lockcrit_min_num.get());
		LICENSEINFO.license_version.set(licenseInfo.license_version.get());
		LICENSEINFO.plain_vendor_info.set(licenseInfo.plain_vendor_info.get());
		LICENSEINFO.trial_elapsed_hours.set(licenseInfo.trial_elapsed_hours.get());
		LICENSEINFO.trial_execution_count.set(licenseInfo.trial_execution_count.get());
		LICENSEINFO.trial_calendar_period_left.set(licenseInfo.trial_calendar_period_left.get());
		LICENSEINFO.trial_elapsed_period_left.set(licenseInfo.trial_elapsed_period_left.get());
		LICENSEINFO.trial_executions_left.set(licenseInfo.trial_executions_left.get());
		LICENSEINFO.trial_current_status.set(licenseInfo.trial_current_status.get());
		LICENSEINFO.license_hash.set(licenseInfo.license_hash.get());
		LICENSEINFO.license_storage.set(licenseInfo.license_storage.get());
		LICENSEINFO.license_state.set(licenseInfo.license_state.get());
		LICENSEINFO.license_precedence.set(licenseInfo.license_precedence.get());
	}

	/**
	 * Same field list, read from the 64-bit non-Windows layout.
	 */
	private static void CopyLicenseInfo(VLSLicenseInfo LICENSEINFO, VLSLicenseInfo64 licenseInfo)
	{		
		LICENSEINFO.structSz.set(licenseInfo.structSz.get());
		LICENSEINFO.feature_name.set(licenseInfo.feature_name.get());
		LICENSEINFO.version.set(licenseInfo.version.get());
		LICENSEINFO.lic_type.set(licenseInfo.lic_type.get());
		LICENSEINFO.trial_days_count.set(licenseInfo.trial_days_count.get());
		LICENSEINFO.birth_day.set(licenseInfo.birth_day.get());
		LICENSEINFO.death_day.set(licenseInfo.death_day.get());
		LICENSEINFO.num_licenses.set(licenseInfo.num_licenses.get());
		LICENSEINFO.is_node_locked.set(licenseInfo.is_node_locked.get());
		LICENSEINFO.concurrency.set(licenseInfo.concurrency.get());
		LICENSEINFO.sharing_crit.set(licenseInfo.sharing_crit.get());
		LICENSEINFO.locking_crit.set(licenseInfo.locking_crit.get());
		LICENSEINFO.holding_crit.set(licenseInfo.holding_crit.get());
		LICENSEINFO.num_subnets.set(licenseInfo.num_subnets.get());
		LICENSEINFO.site_license_info.set(licenseInfo.site_license_info.get());
		LICENSEINFO.hold_time.set(licenseInfo.hold_time.get());
		LICENSEINFO.meter_value.set(licenseInfo.meter_value.get());
		LICENSEINFO.vendor_info.set(licenseInfo.vendor_info.get());
		LICENSEINFO.cl_lock_info.set(licenseInfo.cl_lock_info.get());
		LICENSEINFO.key_life_time.set(licenseInfo.key_life_time.get());
		LICENSEINFO.sharing_limit.set(licenseInfo.sharing_limit.get());
		LICENSEINFO.soft_num_licenses.set(licenseInfo.soft_num_licenses.get());
		LICENSEINFO.is_standalone.set(licenseInfo.is_standalone.get());
		LICENSEINFO.check_time_tamper.set(licenseInfo.check_time_tamper.get());
		LICENSEINFO.is_additive.set(licenseInfo.is_additive.get());
		LICENSEINFO.num_servers.set(licenseInfo.num_servers.get());
		LICENSEINFO.isRedundant.set(licenseInfo.isRedundant.get());
		LICENSEINFO.majority_rule.set(licenseInfo.majority_rule.get());
		LICENSEINFO.log_encrypt_level.set(licenseInfo.log_encrypt_level.get());
		LICENSEINFO.elan_key_flag.set(licenseInfo.elan_key_flag.get());
		LICENSEINFO.conversion_time.set(licenseInfo.conversion_time.get());
		LICENSEINFO.server_locking_info.set(licenseInfo.server_locking_info.get());
		LICENSEINFO.capacity_flag.set(licenseInfo.capacity_flag.get());
		LICENSEINFO.capacity.set(licenseInfo.capacity.get());
		LICENSEINFO.isCommuter.set(licenseInfo.isCommuter.get());
		LICENSEINFO.commuter_max_checkout_days.set(licenseInfo.commuter_max_checkout_days.get());
		LICENSEINFO.grace_period_flag.set(licenseInfo.grace_period_flag.get());
		LICENSEINFO.grace_period_calendar_days.set(licenseInfo.grace_period_calendar_days.get());
		LICENSEINFO.grace_period_elapsed_hours.set(licenseInfo.grace_period_elapsed_hours.get());
		LICENSEINFO.overdraft_flag.set(licenseInfo.overdraft_flag.get());
		LICENSEINFO.overdraft_hours.set(licenseInfo.overdraft_hours.get());
		LICENSEINFO.overdraft_users.set(licenseInfo.overdraft_users.get());
		LICENSEINFO.local_request_lockcrit_flag.set(licenseInfo.local_request_lockcrit_flag.get());
		LICENSEINFO.local_request_lockcrit_required.set(licenseInfo.local_request_lockcrit_required.get());
		LICENSEINFO.local_request_lockcrit_float.set(licenseInfo.local_request_lockcrit_float.get());
		LICENSEINFO.local_request_lockcrit_min_num.set(licenseInfo.local_request_lockcrit_min_num.get());
		LICENSEINFO.license_version.set(licenseInfo.license_version.get());
		LICENSEINFO.plain_vendor_info.set(licenseInfo.plain_vendor_info.get());
		LICENSEINFO.trial_elapsed_hours.set(licenseInfo.trial_elapsed_hours.get());
		LICENSEINFO.trial_execution_count.set(licenseInfo.trial_execution_count.get());
		LICENSEINFO.trial_calendar_period_left.set(licenseInfo.trial_calendar_period_left.get());
		LICENSEINFO.trial_elapsed_period_left.set(licenseInfo.trial_elapsed_period_left.get());
		LICENSEINFO.trial_executions_left.set(licenseInfo.trial_executions_left.get());
		LICENSEINFO.trial_current_status.set(licenseInfo.trial_current_status.get());
		LICENSEINFO.license_hash.set(licenseInfo.license_hash.get());
		LICENSEINFO.license_storage.set(licenseInfo.license_storage.get());
		LICENSEINFO.license_state.set(licenseInfo.license_state.get());
		LICENSEINFO.license_precedence.set(licenseInfo.license_precedence.get());
	}
	
	public static int VLSgetLicenseInfoExt(String feature_name, String version, Int32Buffer puiCapacity,
            int feature_index, NativeStringBuffer license_hash, int license_hash_len, int license_index,
            VLSLicenseInfo license_info) throws com.telbevo.rms.exception.LicenseEnforcementException
	{
		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized"+":VLSgetLicenseInfoExt");
		if (license_info == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter license_info"+System.getProperty("line.separator")+":VLSgetLicenseInfoExt");

		int status = 0;
		
		try
		{
			// Adds the optional puiCapacity, in/out, to VLSgetLicenseInfo. Layout choice, hash
			// upper-casing and copy order are unchanged.
			NativeLongByReference capacity = new NativeLongByReference();
			
			if(puiCapacity != null)
				capacity.setValue(new NativeLong(puiCapacity.get()));
			else
				capacity = null;
			
			if(is64bit)
			{
				if(iswindow)
				{
					VLSLicenseInfo64W info = new VLSLicenseInfo64W();
					info.structSz.set(info.size());
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					CopyLicenseInfo(license_info, info);
				}
				else
				{
					VLSLicenseInfo64 info = new VLSLicenseInfo64();
					info.structSz.set(info.size());
					if (license_hash == null)
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, null, license_hash_len, license_index, info.toPointer());
					else
						status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
					CopyLicenseInfo(license_info, info);
				}
			}
			else
			{
				VLSLicenseInfo32 info = new VLSLicenseInfo32();
				info.structSz.set(info.size());				
				if (license_hash == null)
					status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, null, license_hash_len, license_index, info.toPointer());
				else
					status = lsapiInstance.VLSgetLicenseInfoExt(feature_name, version, capacity, feature_index, license_hash.buffer.get().toUpperCase(), license_hash_len, license_index, info.toPointer());
				CopyLicenseInfo(license_info, info);
			}

			// The capacity is narrowed to int and written back only on success, and only when a
			// buffer was supplied.
			if(status == 0 && puiCapacity != null)
				puiCapacity.set(capacity.getValue().intValue());
			
			if (status != 0)
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
		}
		catch (Exception e)
		{
			throw new LicenseEnforcementException(status, e.getMessage()+":VLSgetLicenseInfoExt");
		}
		
		return status;
	}

    /*
     * A helper class for the LSAPI. This class abstracts the whole LSAPI and provides a
     * programmer-friendly interface. The calls can throw a {@link LicenseEnforcementException}
     * if they encounter an error, that is thrown by the underlying LSAPI calls.
     */
	private static MyErrorHandlerWin myErrorHandlerWin;
	/**
	 * Like the custom-lock bridges, the handler bridges live in static fields so the library can
	 * keep calling them after the setter returns. A new registration replaces the old one.
	 */
	private static MyErrorHandlerUnix myErrorHandlerUnix;
	private static MyTraceHandlerWin myTraceHandlerWin;
	private static MyTraceHandlerUnix myTraceHandlerUnix;

	/**
	 * Private native error callback that forwards to an ICallback_MyErrorHandler.
	 */
	private static class MyErrorHandlerWin implements LSAPI32W.myErrorHandler_CALLBACK {
		/**
		 * User handler set by VLSsetErrorHandler, read on every callback.
		 */
		ICallback_MyErrorHandler cb;

		/*
		 * callback
		 * @param ls_status_code: status code
		 * @param message: structure NativeStringBuffer
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int ls_status_code, NativeStringBuffer message) {
			if (cb == null)
				return 1;

			if (cb.callback(ls_status_code, message) != 0)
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
		 * @param message: structure NativeStringBuffer
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int ls_status_code, NativeStringBuffer message) {
			if (cb == null)
				return 1;

			if (cb.callback(ls_status_code, message) != 0)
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
		 * @param id: integer value
		 * @param message: structure NativeStringBuffer
		 * @param length: integer value
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int id, NativeStringBuffer message, int length) {
			if (cb == null)
				return 1;

			if (cb.callback(id, message, length) != 0)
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
		 * @param id: integer value
		 * @param message: structure NativeStringBuffer
		 * @param length: integer value
		 * returns 1 if no callback is set or it returns non-zero, else 0
		 */
		public int callback(int id, NativeStringBuffer message, int length) {
			if (cb == null)
				return 1;

			if (cb.callback(id, message, length) != 0)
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
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSgetTrialUsageInfo");

		if (trial_usage_info == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter trial_usage_info" + System.getProperty("line.separator") + ":VLSgetTrialUsageInfo");

		try {
			// trial_usage_info's memory is passed directly, so no layout choice or structSz preset
			// happens here.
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
			// license_hash is passed as given. Unlike VLSgetLicenseInfo, it is a String and is not
			// upper-cased.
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
			// license_string_bufsize is in/out through an int reference: its value is sent with
			// the buffer, and the library's value is copied back on success. unused1 and unused2
			// are ignored.
			IntByReference size = new IntByReference();
			size.setValue(license_string_bufsize.get());
			status = lsapiInstance.VLSdeleteLicenseFromFile(feature_name, version, license_hash, license_hash_len, license_string.toPointer(), size, Pointer.NULL, Pointer.NULL);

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

			// The optional capacity is sent as a null reference when absent. Capacity and buffer
			// size are each copied back only on success.
			if (puiCapacity != null)
				capacity.setValue(new NativeLong(puiCapacity.get()));
			else
				capacity = null;
			size.setValue(license_string_bufsize.get());

			status = lsapiInstance.VLSdeleteLicenseFromFileExt(feature_name, version, capacity, license_hash, license_hash_len, license_string.toPointer(), size, Pointer.NULL, Pointer.NULL);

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
			// Two statuses are involved: the call's own status, which raises when non-zero, and
			// the handle's last error, which is copied into status_code only when the call
			// succeeded.
			IntByReference err = new IntByReference();

			status = lsapiInstance.VLSgetLastErrorStatusFromHandle(lshandle.handle.get(), err);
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
			// The period arrives as a NativeLong and is narrowed to int on success. unused1 is
			// ignored.
			NativeLongByReference rettrialperiod = new NativeLongByReference();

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
			// The revocation-ticket length is in/out, seeded from the caller's buffer and copied
			// back only for status 0. pucServerName and pucPassword are not sent, and NULL goes in
			// their place.
			IntByReference pui16RevocationTicketLength_temp = new IntByReference(pui16RevocationTicketLength.get());

			status = lsapiInstance.VLSrevokeByPermissionTicket(Pointer.NULL, Pointer.NULL, pucPermissionTicket, ui16PermissionTicketLength, pucRevocationTicket.toPointer(), pui16RevocationTicketLength_temp);

			if (status == 0)
				pui16RevocationTicketLength.set(pui16RevocationTicketLength_temp.getValue());
			else {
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
		// Remains 0 if the platform cast fails. The wrapped exception then carries status 0.
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetErrorHandler");

		// Checked before the try, so the catch below does not rewrap it with status 0.
		if (cb == null)
			throw new LicenseEnforcementException(-1, "ICallback_MyErrorHandler parameter is null from VLSsetErrorHandler");

		try {
			if (Platform.isWindows()) {
				// The bridge is stored before registration, so it is already referenced when the
				// library first calls back. The cast matches the interface type init chose for
				// this platform.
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
		// Remains 0 if the platform cast fails. The wrapped exception then carries status 0.
		int status = 0;

		if (lsapiInstance == null)
			throw new LicenseEnforcementException(0, "License Core Library is not initialized:VLSsetTraceHandler");

		// A null handler is rejected before the try, so its -1 code is not rewrapped.
		if (cb == null)
			throw new LicenseEnforcementException(-1, "ICallback_MyTraceHandler parameter is null from VLSsetTraceHandler");

		try {
			if (Platform.isWindows()) {
				// Stored statically before registration, replacing any earlier trace bridge for
				// this platform.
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

		if (consume_value == null)
			throw new LicenseEnforcementException(-1, "Error[-1]: API called with null value for parameter consume_value" + System.getProperty("line.separator") + ":VLSgetConsumeLimit");

		try {
			// consume_value is the caller's own LongByReference, passed straight through, so the
			// library's value reaches the caller without a copy-back step.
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
			// consume_value is passed by reference here as well, so any value the library writes
			// into it reaches the caller directly.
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
			// buff_len is a long passed unchanged, and the data is written into context_buff's
			// memory.
			status = lsapiInstance.VLSgetContextData(lshandle.handle.get(), context_buff.toPointer(), buff_len, Pointer.NULL);

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			} else {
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
			// The library reads the data from context_buff's memory, with buff_len passed
			// unchanged.
			status = lsapiInstance.VLSsetContextData(lshandle.handle.get(), context_buff.toPointer(), buff_len, Pointer.NULL);

			if (status != 0) {
				throw new LicenseEnforcementException(status, GetErrorMsgString(status));
			} else {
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
		/**
		 * Implemented by callers of VLSsetErrorHandler. The bridge turns any non-zero return into
		 * 1.
		 */
		int callback(int ls_status_code, NativeStringBuffer message);
	}

	/**
	 * Callback interface taking a CustomEx and an Int32Buffer
	 */
	public static interface ICallbackEx {
		/**
		 * infoLen arrives holding the library's count, and changes to it reach the library only
		 * when the method returns 0. customInfo is backed by the library's structure memory.
		 */
		int callback(CustomEx customInfo, Int32Buffer infoLen);
	}

	/**
	 * Callback interface without parameters
	 */
	public static interface ICallback {
		/**
		 * Used by VLSsetHostId. The int returned goes back to the library unchanged.
		 */
		int callback();
	}

	/**
	 * Callback interface for MyTrace Handler
	 */
	public static interface ICallback_MyTraceHandler {
		/**
		 * Implemented by callers of VLSsetTraceHandler. The bridge turns any non-zero return into
		 * 1.
		 */
		int callback(int id, NativeStringBuffer message, int length);
	}
}
