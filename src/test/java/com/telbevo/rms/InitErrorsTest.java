package com.telbevo.rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telbevo.rms.exception.LicenseEnforcementException;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * init failures and calls before init, in a JVM where the library is never loaded.
 */
class InitErrorsTest {

    @TempDir
    Path dir;

    private static LicenseEnforcementException refused(Executable call) {
        LicenseEnforcementException e = assertThrows(LicenseEnforcementException.class, call::run);
        assertEquals(0, e.getErrorCode());
        return e;
    }

    interface Executable {
        void run() throws Exception;
    }

    @Test
    void missingConfigurationFileIsRefused() {
        String missing = dir.resolve("missing.properties").toString();
        assertEquals("Configuration file " + missing + " not found.", refused(() -> LSAPIHelper.init(missing)).getMessage());
        assertEquals("Configuration file " + missing + " not found.",
                refused(() -> LSAPIHelper.init(new File(missing))).getMessage());
    }

    @Test
    void propertiesWithoutTheLibraryKeyAreRefused() {
        assertEquals("Property key missing in configuration file.",
                refused(() -> LSAPIHelper.init(new Properties())).getMessage());
    }

    @Test
    void emptyLibraryNameInAStreamIsRefused() {
        byte[] config = "rms.client.library.name=\n".getBytes(StandardCharsets.ISO_8859_1);
        assertEquals("Property value missing for rms.client.library.name in configuration file.",
                refused(() -> LSAPIHelper.init(new ByteArrayInputStream(config))).getMessage());
    }

    @Test
    void absentLibraryFileIsRefused() throws Exception {
        Path config = Files.writeString(dir.resolve("absent.properties"), "rms.client.library.name=target/no-such-library\n");
        assertEquals("License Libary is not present at the path set in configuration file.",
                refused(() -> LSAPIHelper.init(new FileInputStream(config.toFile()))).getMessage());
    }

    @Test
    void callsBeforeInitAreRefusedBeforeTheirArgumentsAreChecked() {
        assertEquals("License Core Library is not initialized:VLSgetServerPort",
                refused(LSAPIHelper::VLSgetServerPort).getMessage());
        assertEquals("License Core Library is not initialized:VLSsetHostId",
                refused(() -> LSAPIHelper.VLSsetHostId(null)).getMessage());
    }
}
