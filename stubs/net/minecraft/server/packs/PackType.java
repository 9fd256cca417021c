// Stand-in for Minecraft's PackType, which is not rebuilt here.
package net.minecraft.server.packs;

public enum PackType {
    CLIENT_RESOURCES
}
