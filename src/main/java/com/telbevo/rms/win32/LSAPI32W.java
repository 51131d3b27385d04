/*
 * Binds the same native entry points as the Unix interface, for Windows, loaded once at
 * initialization. Calls and callbacks use the stdcall convention through StdCallLibrary and
 * StdCallCallback.
 */
package com.telbevo.rms.win32;

import com.telbevo.rms.InterfaceLSAPI;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.sun.jna.Native;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.win32.StdCallLibrary;

public interface LSAPI32W extends InterfaceLSAPI, StdCallLibrary {
    /**
     * The default path is relative to the working directory, and the rms.client.library.name
     * property replaces it.
     */
    LSAPI32W INSTANCE = Native.loadLibrary(System.getProperty("rms.client.library.name", "./lib/win/lsapiw32"), LSAPI32W.class);
    int VLSsetCustomExFunc(CUSTOMEX_LOCK_CALLBACK callback);
    int VLSsetHostIdFunc(CUSTOM_LOCK_CALLBACK callback);
    int VLSsetErrorHandler(myErrorHandler_CALLBACK handler, int mode);
    int VLSsetTraceHandler(myTraceHandler_CALLBACK handler);



    /**
     * Each callback extends StdCallCallback so that JNA builds its native stub with the same
     * convention as the library.
     */
    public interface myTraceHandler_CALLBACK extends StdCallCallback {
        int callback(int id, NativeStringBuffer message, int length);
    }

    public interface myErrorHandler_CALLBACK extends StdCallCallback {
        int callback(int error, NativeStringBuffer message);
    }
    public interface CUSTOMEX_LOCK_CALLBACK extends StdCallCallback {
        int callback(Pointer customInfo, IntByReference infoLen);
    }
    public interface CUSTOM_LOCK_CALLBACK extends StdCallCallback {
        int callback();
    }
}
