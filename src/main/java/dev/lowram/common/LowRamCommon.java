package dev.lowram.common;

public final class LowRamCommon {

    public static final String MOD_ID = "lowram";

    public static void initialize() {
        // Initialização compartilhada — idêntica em todos os loaders
    }

    /**
     * Holds only static members; the private constructor prevents instances.
     */
    private LowRamCommon() {}
}
