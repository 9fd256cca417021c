/*
 * Runs the shared loader test with the mod started as Fabric.
 */
package dev.lowram;

class FabricLoaderTest extends LoaderTest {
    FabricLoaderTest() {
        super("fabric");
    }
}
