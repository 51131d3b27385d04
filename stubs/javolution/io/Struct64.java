/*
 * Stub: stands in for javolution.io.Struct64, a class that no javolution release has. It is the
 * base of the 64-bit layouts (BaseStruct64, and through it FeatureInfo64 and VLSLicenseInfo64).
 */
package javolution.io;

/**
 * A javolution Struct whose 64-bit members sit on 8-byte boundaries. javolution 5.5.1 already
 * aligns every member of an unpacked Struct on its own size, so a Signed64 lands on the next
 * multiple of 8 and the struct's size is rounded up to 8; this class keeps that rule for the
 * 64-bit layouts.
 */
public class Struct64 extends Struct
{
}
