/*
 * Binds a native library through JNA for the Unix build, loading it once when the interface
 * initializes. Four setters register Java callbacks for custom lock data, host id, error handling
 * and tracing.
 */
package com.telbevo.rms.unix;

import com.telbevo.rms.InterfaceLSAPI;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

public interface LSAPI32U extends Library, InterfaceLSAPI {
    /**
     * The system property rms.client.library.name overrides the default path. If neither path
     * resolves, Native.loadLibrary throws UnsatisfiedLinkError the first time INSTANCE is used.
     */
    LSAPI32U INSTANCE = Native.loadLibrary(System.getProperty("rms.client.library.name", "lib/liblssrv"), LSAPI32U.class);
    int VLSsetCustomExFunc(CUSTOMEX_LOCK_CALLBACK callback);
    int VLSsetHostIdFunc(CUSTOM_LOCK_CALLBACK callback);
    int VLSsetErrorHandler(myErrorHandler_CALLBACK handler, int mode);
    int VLSsetTraceHandler(myTraceHandler_CALLBACK handler);



    /**
     * Every callback on this interface uses JNA's default convention: there is no stdcall here,
     * and JNA refuses a stdcall callback on these platforms.
     */
    public interface myTraceHandler_CALLBACK extends Callback {
        int callback(int id, NativeStringBuffer message, int length);
    }

    public interface myErrorHandler_CALLBACK extends Callback {
        int callback(int error, NativeStringBuffer message);
    }
    public interface CUSTOMEX_LOCK_CALLBACK extends Callback {
        /**
         * infoLen is passed by reference, so a value the callback sets in it is visible to the
         * native caller.
         */
        int callback(Pointer customInfo, IntByReference infoLen);
    }
    public interface CUSTOM_LOCK_CALLBACK extends Callback {
        int callback();
    }
}
