/*
 * Checks that init refuses a missing file, a missing library key, an empty library name, an absent
 * library and a file that is not a library, and that calls made before a successful init are
 * refused before their arguments are checked. Every one of these failures carries error code 0;
 * refused, from LSAPIHelperTest, asserts both the code and the message.
 */
package com.telbevo.rms;

import static com.telbevo.rms.LSAPIHelperTest.refused;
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

    /**
     * JUnit supplies a fresh temporary directory for each test, so files written by one test are
     * not seen by another.
     */
    @TempDir
    Path dir;

    @Test
    void missingConfigurationFileIsRefused() {
        String missing = dir.resolve("missing.properties").toString();
        // The String and File forms of init give the same message.
        refused(0, "Configuration file " + missing + " not found.", () -> LSAPIHelper.init(missing));
        refused(0, "Configuration file " + missing + " not found.", () -> LSAPIHelper.init(new File(missing)));
    }

    @Test
    void propertiesWithoutTheLibraryKeyAreRefused() {
        refused(0, "Property key missing in configuration file.", () -> LSAPIHelper.init(new Properties()));
    }

    @Test
    void emptyLibraryNameInAStreamIsRefused() {
        // The key is present but its value is empty, which gives a different message from a
        // missing key.
        byte[] config = "rms.client.library.name=\n".getBytes(StandardCharsets.ISO_8859_1);
        refused(0, "Property value missing for rms.client.library.name in configuration file.",
                () -> LSAPIHelper.init(new ByteArrayInputStream(config)));
    }

    @Test
    void absentLibraryFileIsRefused() throws Exception {
        // The configuration names a path where no library exists; the expected message is matched
        // exactly as it is spelled.
        Path config = Files.writeString(dir.resolve("absent.properties"), "rms.client.library.name=target/no-such-library\n");
        FileInputStream stream = new FileInputStream(config.toFile());
        refused(0, "License Libary is not present at the path set in configuration file.", () -> LSAPIHelper.init(stream));
    }

    @Test
    void aFileThatIsNotALibraryIsRefusedEachTime() throws Exception {
        Files.writeString(dir.resolve("notalibrary.so"), "not a library\n");
        Properties configuration = new Properties();
        configuration.setProperty("rms.client.library.name", dir.resolve("notalibrary").toString());
        // Two attempts check that a failed load leaves nothing behind that changes the outcome of
        // the next init.
        for (int attempt = 0; attempt < 2; attempt++) {
            LicenseEnforcementException e = assertThrows(LicenseEnforcementException.class, () -> LSAPIHelper.init(configuration));
            assertEquals(0, e.getErrorCode());
        }
    }

    @Test
    void callsBeforeInitAreRefusedBeforeTheirArgumentsAreChecked() {
        // The method name follows the colon.
        refused(0, "License Core Library is not initialized:VLSgetServerPort", LSAPIHelper::VLSgetServerPort);
        // Passing null would otherwise give the null-argument code -1; getting 0 here shows the
        // initialisation check comes first.
        refused(0, "License Core Library is not initialized:VLSsetHostId", () -> LSAPIHelper.VLSsetHostId(null));
    }
}
