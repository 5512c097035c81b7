package com.alnedor.codexcommander.Model;

/**
 * Shared mutable defaults. Both fields read as zero until something assigns them.
 */
public final class DefaultValues {
    public static int defaultCount;
    public static double defaultMultiplier;

}
