/*
 * Loads the licence core library from the configuration path given as the first argument, or from
 * a default path, and then runs a series of calls. Each call goes through show, which prints
 * either the result or the refused status and message, so a refused call does not stop the run.
 * One MachineId is filled by VLSgetMachineID and then read by both lock-code calls. One Handle32
 * is written by LSRequest and then passed to the release, queued-request and context-data calls.
 */
import com.telbevo.rms.LSAPIHelper;
import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.FeatureInfo;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.LibVersionInfo;
import com.telbevo.rms.structs.MachineId;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.telbevo.rms.structs.QueuePreference;
import com.telbevo.rms.structs.ServerHookInfo;
import com.telbevo.rms.structs.ServerInfo;
import com.sun.jna.ptr.IntByReference;

/**
 * A calling application's part: loads the licence core library named in the configuration file,
 * then makes one or two calls of each group of LSAPIHelper calls and prints what came back.
 */
public class Example {

    /**
     * A Call is a lambda that may throw the checked LicenseEnforcementException, which a plain
     * Supplier could not.
     */
    interface Call {
        Object run() throws LicenseEnforcementException;
    }

    /**
     * show catches only LicenseEnforcementException, so any other exception ends main, which
     * declares throws Exception.
     */
    static void show(String what, Call call) {
        try {
            System.out.println(what + ": " + call.run());
        } catch (LicenseEnforcementException e) {
            // trim removes surrounding whitespace from the native message so each refusal stays on
            // one line.
            System.out.println(what + ": refused, status " + e.getErrorCode() + ": " + e.getMessage().trim());
        }
    }

    public static void main(String[] args) throws Exception {
        String feature = "example_feature";
        // init runs before anything else; the later calls depend on the library it loads.
        LSAPIHelper.init(args.length > 0 ? args[0] : "example/licensecore.properties");
        // Prints whatever this system property holds, including null if nothing set it.
        show("library loaded", () -> System.getProperty("rms.client.library.name"));

        show("text of status 12345", () -> {
            NativeStringBuffer text = new NativeStringBuffer();
            // The length 1024 matches the size of the UTF8String inside NativeStringBuffer, so the
            // native side cannot be told it has more room than that.
            LSAPIHelper.LSGetMessage(null, 12345, text, 1024);
            return text.buffer.get();
        });
        // A length of 0 gives no room for the message, and the call's own return value is what
        // gets printed.
        show("message into a buffer of size 0", () -> LSAPIHelper.LSGetMessage(null, 0, new NativeStringBuffer(), 0));

        show("contact server", () -> {
            // The server is set and then read back into a fresh buffer, so the printed name shows
            // whether the setting took.
            LSAPIHelper.VLSsetContactServer("licence-host.example");
            NativeStringBuffer server = new NativeStringBuffer();
            LSAPIHelper.VLSgetContactServer(server, 1024);
            return server.buffer.get();
        });
        show("timeout interval", () -> {
            // The timeout is set to 45 and then read back.
            LSAPIHelper.VLSsetTimeoutInterval(45);
            return LSAPIHelper.VLSgetTimeoutInterval();
        });

        show("library information", () -> {
            LibVersionInfo info = new LibVersionInfo();
            LSAPIHelper.VLSgetLibInfo(info);
            return info.szVersion.get() + ", protocol " + info.szProtocol.get() + ", platform "
                    + info.szPlatform.get() + ", locale " + info.szLocale.get();
        });

        // The handler prints each status and message that the library reports and returns 0.
        show("error handler set", () -> LSAPIHelper.VLSsetErrorHandler(
                (status, message) -> {
                    System.out.println("  error handler: " + status + " " + message.buffer.get());
                    return 0;
                }, 0));
        show("trace of VLSgetServerPort", () -> {
            StringBuilder lines = new StringBuilder();
            // The trace level goes up to 1 only around VLSgetServerPort and back to 0 afterwards,
            // so only that call's trace lines are collected into the builder.
            LSAPIHelper.VLSsetTraceHandler((level, line, length) -> {
                lines.append(line.buffer.get()).append(' ');
                return 0;
            });
            LSAPIHelper.VLSsetTraceLevel(1);
            LSAPIHelper.VLSgetServerPort();
            LSAPIHelper.VLSsetTraceLevel(0);
            return lines.toString().trim();
        });

        show("custom machine identity", () -> {
            // The host-ID callback always returns 4242, and the custom function writes a fixed
            // string into the customEx member of the struct it receives.
            LSAPIHelper.VLSsetHostId(() -> 4242);
            return LSAPIHelper.VLSsetCustomExFunc((custom, count) -> {
                custom.customEx.set("example-dongle-7");
                return 0;
            });
        });

        // Built with true so the struct gets its own memory; the two calls below share this one
        // instance.
        MachineId machine = new MachineId(true);
        show("machine ID", () -> {
            Int32Buffer filled = new Int32Buffer();
            // 0xFFF is passed as the selector, and the value written into filled is printed in
            // hex.
            LSAPIHelper.VLSgetMachineID(0xFFF, machine, filled);
            return "host " + machine.host_name.get() + ", custom " + machine.custom.get() + ", custom-ex "
                    + machine.customEx.customEx.get() + ", selector 0x" + Integer.toHexString(filled.get());
        });
        show("lock code", () -> {
            Int32Buffer code = new Int32Buffer();
            // The lock code is derived from the machine ID just filled in, so this call must come
            // after the one above.
            LSAPIHelper.VLSmachineIDtoLockCode(machine, 0xFFF, code);
            NativeStringBuffer text = new NativeStringBuffer();
            LSAPIHelper.VLSmachineIDToLockCodeEx(machine, 0xFFF, text, 1024, 0);
            return code.get() + ", as text " + text.buffer.get();
        });

        // LSRequest writes the handle into this struct, and later calls read it by value.
        Handle32 handle = new Handle32();
        show("request", () -> LSAPIHelper.LSRequest("", "", feature, "1.0", new IntByReference(1),
                "example", new Challenge(), handle));
        // Releases the handle that the request above produced; if the request was refused, the
        // handle still holds its initial contents.
        show("release", () -> LSAPIHelper.LSRelease(handle, 1, "example"));

        show("queue preference", () -> {
            QueuePreference preference = new QueuePreference();
            LSAPIHelper.VLSinitQueuePreference(preference);
            return "wait " + preference.wait_time.get() + " s, hold " + preference.hold_time.get() + " s";
        });
        // Passes null for several arguments and empty structs for the preference and output.
        show("queued request", () -> LSAPIHelper.VLSqueuedRequest("", "", feature, "1.0", null,
                "example", null, handle, new QueuePreference(), new Int32Buffer()));

        show("commuter code", () -> LSAPIHelper.VLSgetAndInstallCommuterCode(feature, "1.0", null,
                new Int32Buffer(), new Int32Buffer(), "example", null));

        show("add licence string", () -> LSAPIHelper.VLSaddFeature("example licence string", null, null));
        show("delete feature", () -> LSAPIHelper.VLSdeleteFeature(feature, "1.0", null, null));

        show("feature information", () -> LSAPIHelper.VLSgetFeatureInfo(feature, "1.0", 0, null, new FeatureInfo()));
        show("active handles", () -> {
            Int32Buffer count = new Int32Buffer();
            LSAPIHelper.VLSgetActiveHandleList(null, count);
            return count.get();
        });

        show("server hook information", () -> {
            ServerHookInfo info = new ServerHookInfo();
            LSAPIHelper.VLSinitServerInfo(info);
            return "size " + info.structSz.get() + ", server " + info.server_name.get();
        });
        show("server information", () -> LSAPIHelper.VLSgetServInfo(null, new ServerInfo(), null, null));

        // Most inputs are null, and the outputs go into throwaway buffers, so only the result or
        // the refusal gets printed.
        show("revoke", () -> LSAPIHelper.VLSrevokeLicense(null, feature, "1.0", 0, null, new Int32Buffer(),
                null, new NativeStringBuffer(), new Int32Buffer(), "example", null, null));
        // Uses the handle after it has been released.
        show("context data", () -> LSAPIHelper.VLSgetContextData(handle, new NativeStringBuffer(), 1024, null));
    }
}
