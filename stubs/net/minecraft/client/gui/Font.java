// Stand-in for Minecraft's Font, which is not rebuilt here.
package net.minecraft.client.gui;

public class Font {
}
