/*
 * Runs the shared LowRamCommon initialization each time an instance is constructed.
 */
package dev.lowram.forge;

import dev.lowram.common.LowRamCommon;

public final class LowRamForge {

    public LowRamForge() {
        LowRamCommon.initialize();
    }
}
