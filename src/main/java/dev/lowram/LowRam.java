/*
 * Marks the Forge mod entry class; MOD_ID namespaces the mod's resources.
 */
package dev.lowram;

import net.minecraftforge.fml.common.Mod;

@Mod(LowRam.MOD_ID)
public final class LowRam {
    public static final String MOD_ID = "lowram";
}
