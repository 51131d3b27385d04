package com.telbevo.rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telbevo.rms.exception.LicenseEnforcementException;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Loading the licence core library, in a JVM of its own.
 */
class InitTest {

    @Test
    void configurationNamesTheLibraryRelativeAndWithoutExtensionAndLoadsItOnce(@TempDir Path dir) throws Exception {
        // The name has a trailing blank and no extension; init is expected to trim it, add .so and
        // store the canonical path in the system property.
        Path config = Files.writeString(dir.resolve("licensecore.properties"), "rms.client.library.name = target/liblicensecore \n");

        LSAPIHelper.init(config.toString());

        assertEquals(new File("target/liblicensecore.so").getCanonicalPath(), System.getProperty("rms.client.library.name"));
        LSAPIHelper.VLSsetServerPort(7070);
        assertEquals(7070, LSAPIHelper.VLSgetServerPort());
        // A second init is refused with code 0, so the library is loaded only once per JVM.
        LicenseEnforcementException again = assertThrows(LicenseEnforcementException.class, () -> LSAPIHelper.init(config.toString()));
        assertEquals(0, again.getErrorCode());
        assertEquals("License Core Library is already loaded.", again.getMessage());
    }
}
