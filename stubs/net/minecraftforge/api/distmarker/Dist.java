// Stand-in for Forge's Dist, which is not rebuilt here.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT
}
