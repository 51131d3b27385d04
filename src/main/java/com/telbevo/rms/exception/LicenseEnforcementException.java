package com.telbevo.rms.exception;

/**
 * Thrown by LSAPIHelper when the license core library is not usable or a call fails. The error
 * code is the native status, 0 when the library is not loaded, or -1 for a null argument.
 */
public class LicenseEnforcementException extends Exception
{
    private final int errorCode;

    public LicenseEnforcementException(int errorCode, String errorMessage)
    {
        // The message is held by Exception, so getMessage and getErrorMessage return the same
        // text.
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode()
    {
        return errorCode;
    }

    public String getErrorMessage()
    {
        return getMessage();
    }
}
