package com.telbevo.rms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.telbevo.rms.exception.LicenseEnforcementException;
import java.util.Properties;
import org.junit.jupiter.api.Test;

/**
 * init failures, each in a JVM where the library was never loaded.
 */
class InitErrorsTest {

    @Test
    void propertiesWithoutTheLibraryKeyAreRefused() {
        LicenseEnforcementException e = assertThrows(LicenseEnforcementException.class,
                () -> LSAPIHelper.init(new Properties()));
        assertEquals(0, e.getErrorCode());
        assertEquals("Property key missing in configuration file.", e.getMessage());
    }
}
