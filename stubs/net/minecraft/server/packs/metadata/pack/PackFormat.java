// Stand-in for Minecraft's PackFormat, which is not rebuilt here.
package net.minecraft.server.packs.metadata.pack;

import net.minecraft.server.packs.PackType;

public record PackFormat(int major, int minor) {
    public static PackFormat of(int major) {
        return new PackFormat(major, 0);
    }

    public static int lastPreMinorVersion(PackType type) {
        return 64;
    }
}
