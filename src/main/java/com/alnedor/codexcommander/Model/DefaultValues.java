package com.alnedor.codexcommander.Model;

/**
 * The builder's unit scroll size, read while its layout is built. Both fields read as zero until
 * something assigns them.
 */
public final class DefaultValues {
    public static int unitScrollHeight;
    public static double unitScrollWidth;

}
