package com.telbevo.rms;

import static com.telbevo.rms.LSAPIHelperTest.NO_LICENSE;
import static com.telbevo.rms.LSAPIHelperTest.UNKNOWN_HANDLE;
import static com.telbevo.rms.LSAPIHelperTest.hostName;
import static com.telbevo.rms.LSAPIHelperTest.refused;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Handle32;
import com.telbevo.rms.structs.Int32Buffer;
import com.telbevo.rms.structs.MachineId;
import com.telbevo.rms.structs.NativeStringBuffer;
import com.sun.jna.ptr.IntByReference;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The rules the calls rest on: argument checks, the path from a native status to an exception,
 * statuses that are results, write-back of in/out values, and the reporting switches.
 */
class RulesTest {

    /**
     * Texts from argument checks contain a line break in the platform's separator.
     */
    static final String NL = System.getProperty("line.separator");

    @BeforeAll
    static void load() throws LicenseEnforcementException {
        // The same load as LSAPIHelperTest, subject to the same one-load-per-JVM rule.
        LSAPIHelperTest.load();
    }

    @Test
    void nullArgumentsAreRefusedWithCodeMinusOne() {
        // A null out parameter is refused with code -1 and named in the text; the call name still
        // follows after the line break.
        refused(-1, "Error[-1]: API called with null value for parameter lshandle" + NL + ":LSRequest",
                () -> LSAPIHelper.LSRequest("", "", "editor", "1.0", new IntByReference(1), "", null, null));
        refused(-1, "Error[-1]: API called with null value for parameter lock_selector_out" + NL + ":VLSgetMachineID",
                () -> LSAPIHelper.VLSgetMachineID(0x8, new MachineId(true), null));
        // Null callbacks use a shorter message form with no ':name' suffix.
        refused(-1, "ICallback parameter is null from VLSsetHostId", () -> LSAPIHelper.VLSsetHostId(null));
        refused(-1, "ICallback_MyErrorHandler parameter is null from VLSsetErrorHandler", () -> LSAPIHelper.VLSsetErrorHandler(null, 0));
        refused(-1, "ICallback_MyTraceHandler parameter is null from VLSsetTraceHandler", () -> LSAPIHelper.VLSsetTraceHandler(null));
    }

    @Test
    void aStatusKeepsItsCodeAndGainsTheNameOfEachWrapper() {
        // Each wrapper appends its own name, so the message traces the chain of calls while the
        // code stays the same.
        refused(NO_LICENSE, "no licence for editor:LSRequest:VLS_REQUEST", () -> LSAPIHelper.VLS_REQUEST("editor", "1.0", new Handle32()));
        refused(UNKNOWN_HANDLE, "unknown handle 0:LSRelease:VLS_RELEASE", () -> LSAPIHelper.VLS_RELEASE(new Handle32()));
    }

    @Test
    void aMessageBufferOfSizeZeroIsRefusedWithAFixedText() {
        // A zero buffer size gets a status and text of its own instead of the message for the code
        // asked about.
        refused(0xC8001009, "bufferSize is 0. Cannot print the error message.:LSGetMessage",
                () -> LSAPIHelper.LSGetMessage(null, UNKNOWN_HANDLE, new NativeStringBuffer(), 0));
    }

    @Test
    void statusesThatAreResultsAreReturned() throws Exception {
        LSAPIHelper.VLSdisableLocalRenewal();
        assertEquals(1, LSAPIHelper.VLSisLocalRenewalDisabled());
        LSAPIHelper.VLSenableLocalRenewal();
        assertEquals(0, LSAPIHelper.VLSisLocalRenewalDisabled());

        Int32Buffer selector = new Int32Buffer();
        selector.set(0x77);
        // 211 is returned as a result, not thrown, and the selector is then left as it was passed.
        assertEquals(211, LSAPIHelper.VLSgetNumberedMachineID(0x8, new MachineId(true), selector, 0, 1, 0));
        assertEquals(0x77, selector.get());
        assertEquals(0, LSAPIHelper.VLSgetNumberedMachineID(0x8, new MachineId(true), selector, 0, 0, 0));
        assertEquals(0x8, selector.get());
    }

    @Test
    void inOutValuesAreWrittenBackOnlyOnSuccess() throws Exception {
        Int32Buffer selector = new Int32Buffer();
        Int32Buffer size = new Int32Buffer();
        NativeStringBuffer text = new NativeStringBuffer();
        selector.set(0x8 | 0x2);
        size.set(2);
        // The size needed counts the host name plus one byte for the terminator.
        refused(0xC8001006,
                "buffer too small: " + (hostName().length() + 1) + " bytes needed:VLSgetMachineIDString",
                () -> LSAPIHelper.VLSgetMachineIDString(selector, text, size));
        // On failure neither in/out value changes.
        assertEquals(0x8 | 0x2, selector.get());
        assertEquals(2, size.get());

        size.set(1024);
        LSAPIHelper.VLSgetMachineIDString(selector, text, size);
        assertEquals(hostName(), text.buffer.get());
        // On success the selector shrinks to the part filled, and size becomes the string length
        // without terminator.
        assertEquals(0x8, selector.get());
        assertEquals(hostName().length(), size.get());
    }

    @Test
    void errorHandlingSwitchesTheHandlerAndTheUserErrorFile(@TempDir Path dir) throws Exception {
        List<Integer> reported = new ArrayList<>();
        Path errors = dir.resolve("errors.log");
        LSAPIHelper.VLSsetErrorHandler((status, message) -> reported.add(status) ? 0 : 1, 0);
        LSAPIHelper.VLSsetUserErrorFile(0, errors.toString());
        try {
            // With handling off neither the handler nor the file gets anything, but the exception
            // is still thrown.
            LSAPIHelper.VLSerrorHandle(0);
            refused(UNKNOWN_HANDLE, "unknown handle 0:LSRelease", () -> LSAPIHelper.LSRelease(new Handle32(), 1, ""));
            assertEquals(List.of(), reported);
            assertFalse(Files.exists(errors));

            LSAPIHelper.VLSerrorHandle(1);
            refused(UNKNOWN_HANDLE, "unknown handle 0:LSRelease", () -> LSAPIHelper.LSRelease(new Handle32(), 1, ""));
            assertEquals(List.of(UNKNOWN_HANDLE), reported);
            assertEquals(List.of("unknown handle 0"), Files.readAllLines(errors));
        } finally {
            // Handling is switched back on and the file name cleared for the tests that follow.
            LSAPIHelper.VLSerrorHandle(1);
            LSAPIHelper.VLSsetUserErrorFile(0, "");
        }
    }

    @Test
    void traceLinesGoToTheUserTraceFileOnlyAboveLevelZero(@TempDir Path dir) throws Exception {
        Path trace = dir.resolve("trace.log");
        LSAPIHelper.VLSsetUserTraceFile(0, trace.toString());
        try {
            LSAPIHelper.VLSgetServerPort();
            // At level 0 nothing is written, not even an empty file.
            assertFalse(Files.exists(trace));
            LSAPIHelper.VLSsetTraceLevel(1);
            LSAPIHelper.VLSgetServerPort();
            LSAPIHelper.VLSsetTraceLevel(0);
            // The call that sets the level back to 0 is still traced.
            assertEquals(List.of("VLSgetServerPort", "VLSsetTraceLevel"), Files.readAllLines(trace));
        } finally {
            LSAPIHelper.VLSsetUserTraceFile(0, "");
        }
    }

    @Test
    void aCustomExCallbackThatFailsFillsNothing() throws Exception {
        LSAPIHelper.VLSsetCustomExFunc((custom, count) -> {
            custom.customEx.set("ignored");
            // A non-zero return counts as failure: the string set here is discarded and nothing is
            // reported filled.
            return 3;
        });
        MachineId machine = new MachineId(true);
        Int32Buffer filled = new Int32Buffer();
        LSAPIHelper.VLSgetMachineID(0x800, machine, filled);
        assertEquals(0, filled.get());
        assertEquals("", machine.customEx.customEx.get());
    }
}
