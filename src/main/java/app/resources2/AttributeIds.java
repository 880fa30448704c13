/*
 * Supplies fixed integer ids for alpha, font and font-provider attributes as public constants,
 * with no methods or state.
 */
package app.resources2;

/**
 * Attribute resource ids.
 */
public final class AttributeIds {

    /**
     * These are compile-time constants, so readers hold inlined copies and must be recompiled when
     * a value changes.
     */
    public static final int alpha = 0x7f030030,
    font = 0x7f03012e,
    fontProviderAuthority = 0x7f030130,
    fontProviderCerts = 0x7f030131,
    fontProviderFetchStrategy = 0x7f030132,
    fontProviderFetchTimeout = 0x7f030133,
    fontProviderPackage = 0x7f030134,
    fontProviderQuery = 0x7f030135,
    fontStyle = 0x7f030136,
    fontVariationSettings = 0x7f030137,
    fontWeight = 0x7f030138,
    ttcIndex = 0x7f0302b3;
}
