package com.telbevo.rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Challenge;
import com.telbevo.rms.structs.DiscoverInfo;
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
import com.sun.jna.ptr.LongByReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * One test for each group of LSAPIHelper calls after init, against the stand-in.
 */
class LSAPIHelperTest {

    /**
     * The tests compare these with getErrorCode() exactly, so each must equal the status the
     * library returns for that case.
     */
    static final int UNKNOWN_HANDLE = 0xC8001001;
    static final int NO_LICENSE = 0xC8001002;
    static final int NO_SUCH_FEATURE = 0xC8001003;
    static final int NO_SERVER = 0xC8001004;
    static final int NOT_ACCEPTED = 0xC8001005;

    /**
     * init throws once the library is loaded, so calling this a second time in one JVM fails.
     */
    @BeforeAll
    static void load() throws LicenseEnforcementException {
        Properties configuration = new Properties();
        configuration.setProperty("rms.client.library.name", "target/liblicensecore");
        LSAPIHelper.init(configuration);
    }

    interface Call {
        void run() throws LicenseEnforcementException;
    }

    /**
     * Checks both code and full message; the expected texts show that the message ends with ':'
     * and the name of the call that failed.
     */
    static LicenseEnforcementException refused(int status, String message, Call call) {
        LicenseEnforcementException e = assertThrows(LicenseEnforcementException.class, call::run);
        assertEquals(status, e.getErrorCode());
        assertEquals(message, e.getMessage());
        return e;
    }

    /**
     * Reads the kernel file directly, so this helper works only on Linux.
     */
    static String hostName() throws Exception {
        return Files.readString(Path.of("/proc/sys/kernel/hostname")).trim();
    }

    @Test
    void statusMessages() throws Exception {
        NativeStringBuffer text = new NativeStringBuffer();
        // A null handle and an unrecognised code still return 0 and produce a text rather than
        // being refused.
        assertEquals(0, LSAPIHelper.LSGetMessage(null, 12345, text, 1024));
        assertEquals("unknown status code 12345", text.buffer.get());
    }

    @Test
    void clientSettingsAreKept() throws Exception {
        NativeStringBuffer text = new NativeStringBuffer();
        LSAPIHelper.VLSsetContactServer("licence-host.test");
        LSAPIHelper.VLSgetContactServer(text, 1024);
        assertEquals("licence-host.test", text.buffer.get());
        LSAPIHelper.VLSinitServerList("one:two", 0);
        LSAPIHelper.VLSgetServerList(text, 1024);
        assertEquals("one:two", text.buffer.get());
        LSAPIHelper.VLSsetTimeoutInterval(45);
        assertEquals(45, LSAPIHelper.VLSgetTimeoutInterval());
        LSAPIHelper.VLSsetBroadcastInterval(9);
        assertEquals(9, LSAPIHelper.VLSgetBroadcastInterval());
        Int32Buffer codePage = new Int32Buffer();
        LSAPIHelper.VLSsetOutputCP(1252);
        LSAPIHelper.VLSgetOutputCP(codePage);
        assertEquals(1252, codePage.get());
    }

    @Test
    void libraryInformation() throws Exception {
        LibVersionInfo info = new LibVersionInfo();
        LSAPIHelper.VLSgetLibInfo(info);
        assertEquals(0x10000, info.ulInfoCode.get());
        assertEquals("1.0", info.szVersion.get());
        assertEquals("none", info.szProtocol.get());
        // Only the prefix is fixed; the whole platform text is the failure message.
        assertTrue(info.szPlatform.get().startsWith("Linux "), info.szPlatform.get());
        assertNotEquals("", info.szLocale.get());
    }

    @Test
    void errorAndTraceHandlersAreCalled() throws Exception {
        List<String> errors = new ArrayList<>();
        List<String> trace = new ArrayList<>();
        // ArrayList.add always returns true, so these handlers always return 0.
        LSAPIHelper.VLSsetErrorHandler((status, message) -> errors.add(status + " " + message.buffer.get()) ? 0 : 1, 0);
        LSAPIHelper.VLSsetTraceHandler((level, line, length) -> trace.add(level + " " + line.buffer.get() + " " + length) ? 0 : 1);
        // The finally block puts the level back to 0, so later tests are not traced.
        LSAPIHelper.VLSsetTraceLevel(2);
        try {
            refused(NO_LICENSE, "no licence for traced:LSRequest",
                    () -> LSAPIHelper.LSRequest(null, null, "traced", "1.0", null, null, null, new Handle32()));
        } finally {
            LSAPIHelper.VLSsetTraceLevel(0);
        }
        // The handler gets the bare message, without the ':LSRequest' the exception adds.
        assertEquals(List.of(NO_LICENSE + " no licence for traced"), errors);
        // Each line holds level, call name and the name's length (LSRequest is 9). An LSGetMessage
        // call is also traced during the refusal, and so is the call that turns tracing off.
        assertEquals(List.of("2 LSRequest 9", "2 LSGetMessage 12", "2 VLSsetTraceLevel 16"), trace);
        Int32Buffer last = new Int32Buffer();
        // A fresh, unused handle still reports the status left by the refused request.
        LSAPIHelper.VLSgetLastErrorStatusFromHandle(new Handle32(), last);
        assertEquals(NO_LICENSE, last.get());
    }

    @Test
    void customMachineIdentityComesFromTheCallbacks() throws Exception {
        LSAPIHelper.VLSsetHostId(() -> 4242);
        LSAPIHelper.VLSsetCustomExFunc((custom, count) -> {
            custom.customEx.set("dongle-7");
            return 0;
        });
        MachineId machine = new MachineId(true);
        Int32Buffer filled = new Int32Buffer();
        LSAPIHelper.VLSgetMachineID(0x900, machine, filled);
        assertEquals(4242, machine.custom.get());
        assertEquals("dongle-7", machine.customEx.customEx.get());
        // len counts the 8 characters of "dongle-7", with no terminator.
        assertEquals(8, machine.customEx.len.get());
        // The selector comes back whole, so both parts asked for were filled.
        assertEquals(0x900, filled.get());
    }

    @Test
    void machineIdAndLockCodes() throws Exception {
        MachineId machine = new MachineId(true);
        Int32Buffer filled = new Int32Buffer();
        LSAPIHelper.VLSgetMachineID(0x8, machine, filled);
        assertEquals(hostName(), machine.host_name.get());
        assertEquals(0x8, filled.get());

        Int32Buffer code = new Int32Buffer();
        Int32Buffer again = new Int32Buffer();
        LSAPIHelper.VLSmachineIDtoLockCode(machine, 0x8, code);
        LSAPIHelper.VLSmachineIDtoLockCode(machine, 0x8, again);
        // The same machine id must always give the same code.
        assertEquals(code.get(), again.get());
        NativeStringBuffer text = new NativeStringBuffer();
        LSAPIHelper.VLSmachineIDToLockCodeEx(machine, 0x8, text, 16, 0);
        // The text form is the same code as eight upper-case hex digits.
        assertEquals(String.format("%08X", code.get()), text.buffer.get());

        // Changing only the host name must change the code, so the host name feeds the code for
        // this selector.
        machine.host_name.set(hostName() + "-other");
        LSAPIHelper.VLSmachineIDtoLockCode(machine, 0x8, again);
        assertNotEquals(code.get(), again.get());
    }

    @Test
    void requestsAreRefusedAndHandlesUnknown() {
        Handle32 handle = new Handle32();
        // units is in/out; a refused request leaves the caller's 3 untouched.
        IntByReference units = new IntByReference(3);
        refused(NO_LICENSE, "no licence for editor:LSRequest",
                () -> LSAPIHelper.LSRequest("", "", "editor", "2.0", units, "test", new Challenge(), handle));
        assertEquals(3, units.getValue());
        refused(NO_LICENSE, "no licence for editor:VLSrequestExt",
                () -> LSAPIHelper.VLSrequestExt("", "", "editor", "2.0", null, "test", null, handle, new ServerHookInfo()));
        // An empty Handle32 holds 0, which is never a granted handle, so update and release both
        // fail.
        refused(UNKNOWN_HANDLE, "unknown handle 0:LSUpdate", () -> LSAPIHelper.LSUpdate(handle, 0, null, null, null));
        refused(UNKNOWN_HANDLE, "unknown handle 0:LSRelease", () -> LSAPIHelper.LSRelease(handle, 1, "test"));
    }

    @Test
    void queuedLicences() throws Exception {
        QueuePreference preference = new QueuePreference();
        LSAPIHelper.VLSinitQueuePreference(preference);
        assertEquals(600, preference.wait_time.get());
        assertEquals(15, preference.hold_time.get());
        Int32Buffer flag = new Int32Buffer();
        // 5 is a marker that must survive the refused request unchanged.
        flag.set(5);
        refused(NO_LICENSE, "no licence for queued:VLSqueuedRequest", () -> LSAPIHelper.VLSqueuedRequest("", "", "queued",
                "1.0", null, "test", null, new Handle32(), preference, flag));
        assertEquals(5, flag.get());
        refused(UNKNOWN_HANDLE, "unknown handle 0:VLSgetHandleStatus", () -> LSAPIHelper.VLSgetHandleStatus(new Handle32()));
    }

    @Test
    void commuterCodesAreRefused() {
        refused(NO_LICENSE, "no licence for travel:VLSgetAndInstallCommuterCode", () -> LSAPIHelper.VLSgetAndInstallCommuterCode(
                "travel", "1.0", null, new Int32Buffer(), new Int32Buffer(), "test", null));
        refused(NOT_ACCEPTED, "licence string or code not accepted:VLSinstallCommuterCode",
                () -> LSAPIHelper.VLSinstallCommuterCode("code", null, 0));
    }

    @Test
    void licenceStringsAreNotAcceptedAndNothingIsDeleted() {
        refused(NOT_ACCEPTED, "licence string or code not accepted:VLSaddFeature",
                () -> LSAPIHelper.VLSaddFeature("a licence string", null, null));
        refused(NO_SUCH_FEATURE, "no such feature gone:VLSdeleteFeature", () -> LSAPIHelper.VLSdeleteFeature("gone", "1.0", null, null));
    }

    @Test
    void informationOnFeaturesAndHandles() throws Exception {
        refused(NO_SUCH_FEATURE, "no such feature viewer:VLSgetFeatureInfo",
                () -> LSAPIHelper.VLSgetFeatureInfo("viewer", "1.0", 0, null, new FeatureInfo()));
        refused(UNKNOWN_HANDLE, "unknown handle 0:VLSgetFeatureFromHandle",
                () -> LSAPIHelper.VLSgetFeatureFromHandle(new Handle32(), new NativeStringBuffer(), 1024));
        Int32Buffer count = new Int32Buffer();
        // 4 must be overwritten with 0, since every request in these tests is refused and no
        // handle is active.
        count.set(4);
        LSAPIHelper.VLSgetActiveHandleList(null, count);
        assertEquals(0, count.get());
    }

    @Test
    void noLicenceServerIsFound() throws Exception {
        LSAPIHelper.VLSsetContactServer("pool-host.test");
        ServerHookInfo hook = new ServerHookInfo();
        LSAPIHelper.VLSinitServerInfo(hook);
        // structSz is filled with the structure's own size in bytes.
        assertEquals(hook.size(), hook.structSz.get());
        assertEquals("pool-host.test", hook.server_name.get());
        Int32Buffer servers = new Int32Buffer();
        // 3 must be overwritten with 0: discovery finding no server succeeds, while VLSgetServInfo
        // throws.
        servers.set(3);
        LSAPIHelper.VLSdiscoverExt("viewer", "1.0", null, servers, new DiscoverInfo(), 0, 0, new NativeStringBuffer());
        assertEquals(0, servers.get());
        refused(NO_SERVER, "no licence server at pool-host.test:VLSgetServInfo",
                () -> LSAPIHelper.VLSgetServInfo(null, new ServerInfo(), null, null));
    }

    @Test
    void revocationConsumptionAndContextDataAreRefused() {
        refused(NO_LICENSE, "no licence for seats:VLSrevokeLicense", () -> LSAPIHelper.VLSrevokeLicense(null, "seats", "1.0", 0,
                null, new Int32Buffer(), null, new NativeStringBuffer(), new Int32Buffer(), "test", null, null));
        refused(UNKNOWN_HANDLE, "unknown handle 0:VLSgetConsumeLimit",
                () -> LSAPIHelper.VLSgetConsumeLimit(new Handle32(), 0, new LongByReference(), null));
        refused(UNKNOWN_HANDLE, "unknown handle 0:VLSsetContextData",
                () -> LSAPIHelper.VLSsetContextData(new Handle32(), new NativeStringBuffer(), 4, null));
    }
}
