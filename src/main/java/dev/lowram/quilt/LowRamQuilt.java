/*
 * Calling onInitialize runs the shared LowRamCommon setup; construction alone does nothing.
 */
package dev.lowram.quilt;

import dev.lowram.common.LowRamCommon;

public final class LowRamQuilt {

    public void onInitialize() {
        LowRamCommon.initialize();
    }
}
