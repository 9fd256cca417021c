/*
 * Runs the shared loader test with the mod started as Forge.
 */
package dev.lowram;

class ForgeLoaderTest extends LoaderTest {
    ForgeLoaderTest() {
        super("forge");
    }
}
