/*
 * Fabric entry point; its onInitialize hands startup to the shared LowRamCommon.initialize.
 */
package dev.lowram.fabric;

import dev.lowram.common.LowRamCommon;

import net.fabricmc.api.ModInitializer;

public final class LowRamFabric implements ModInitializer {

    @Override
    public void onInitialize() {
        LowRamCommon.initialize();
    }
}
