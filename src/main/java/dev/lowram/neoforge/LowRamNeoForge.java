/*
 * Its constructor calls LowRamCommon.initialize, so each new instance repeats the shared setup.
 */
package dev.lowram.neoforge;

import dev.lowram.common.LowRamCommon;

public final class LowRamNeoForge {

    public LowRamNeoForge() {
        LowRamCommon.initialize();
    }
}
