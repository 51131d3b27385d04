package com.telbevo.rms.structs;

/**
 * Feature information that VLSgetFeatureInfo80x and VLSgetFeatureInfoExt80x hand to native code
 * as it is; the caller sets structSz.
 */
public final class FeatureInfo80x extends BaseStruct {

    /**
     * The constructor leaves structSz unset, so the caller must store the size before passing the
     * struct on.
     */
    public final Signed32 structSz = new Signed32();
    public final UTF8String feature_name = new UTF8String(64);
    public final UTF8String version = new UTF8String(64);

    public FeatureInfo80x() {
        setSize(size());
        setByteBuffer(this.toPointer().getByteBuffer(0, size()), 0);
    }
}
