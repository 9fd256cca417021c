// Stand-in for Fabric Loader's ModInitializer, which is not rebuilt here.
package net.fabricmc.api;

public interface ModInitializer {
    void onInitialize();
}
