/*
 * Holds a feature's name and version in 64 bytes each, plus two 32-bit trial counters; the
 * constructor gives the struct its own memory, sized to these four members.
 */
package com.telbevo.rms.structs;

/**
 * Trial usage of a feature, filled by VLSgetTrialUsageInfo.
 */
public final class TrialUsageInfo extends BaseStruct {

    public final UTF8String feature_name = new UTF8String(64);
    public final UTF8String version = new UTF8String(64);
    public final Signed32 trial_elapsed_hours = new Signed32();
    public final Signed32 trial_execution_count = new Signed32();

    public TrialUsageInfo() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
