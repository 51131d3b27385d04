package com.telbevo.rms;

import com.telbevo.rms.exception.LicenseEnforcementException;
import com.telbevo.rms.structs.Handle32;

/**
 * Yet another thread which does
 * the LSUPdate in the background instead of all over the code
 */
class UpdateLicense extends Thread
{
    /**
     * Number of seconds to wait between updates; it stays 0 when the one-argument constructor is
     * used.
     */
    int interval;
    /**
     * Cleared by stopRun or by the -939519999 error code; it is volatile, so this thread sees
     * the write that stopRun makes from another thread.
     */
    volatile boolean blRun;
    Handle32 handle;
    /**
     * Seconds slept since the last update, so the interval keeps counting across loop passes.
     */
    int counter=0;

    UpdateLicense(Handle32 h, int interval )
    {
            this.handle = h;
            this.interval=interval;
            blRun = true;
            // As a daemon, this thread does not keep the JVM alive after the application exits.
            this.setDaemon(true);
    }


    /**
     * Leaves interval at 0, so the loop updates on every pass without sleeping.
     */
    UpdateLicense(Handle32 h )
    {
            this.handle = h;
            blRun = true;
            this.setDaemon(true);
    }

    public void run()    throws RuntimeException
    {
            while(blRun)
            {
                try
                {

                    // Sleeping in one-second steps lets stopRun take effect within about a second
                    // rather than after the full interval.
                    while (blRun && counter<this.interval)
                    {
                        Thread.sleep(1000);
                        counter++;

                    }

                    // Stops without a final update once stopRun was called during the sleep.
                    if(!blRun)return;

                    // 41: a license is currently held by the handle
                    if(LSAPIHelper.VLSgetHandleStatus(handle)==41)
                    {
                         // Updates only while a license is held by the handle; the wait restarts
                         // either way.
                         LSAPIHelper.VLS_UPDATE(handle);
                    }
                    counter=0;

                }
                catch (RuntimeException re) {throw re;}
                catch (InterruptedException ex) {throw new RuntimeException(ex);}
                catch (LicenseEnforcementException lee)
                {
                    // Only this error code ends the thread quietly; any other enforcement error is
                    // rethrown and ends the thread with an exception.
                    if(lee.getErrorCode() == -939519999)
                    {
                        blRun = false;
                        continue;
                    }
                    else
                    {
                        throw new RuntimeException(lee);
                    }
                }
            }
    }


    public synchronized void stopRun() throws RuntimeException
    {
            try
            {
                // Only sets the flag; the thread finishes its current one-second sleep before it
                // exits.
                this.blRun=false;
            }
            catch (RuntimeException re) {throw re;}
    }

}
