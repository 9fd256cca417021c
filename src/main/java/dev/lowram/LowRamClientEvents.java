/*
 * Client-only Forge listeners that add a Shaders button to the pause and title screens and clear
 * shader state when the player joins or leaves a world. The shader folder is prepared on each init
 * of those screens, so ShaderPackManager's directories are set before the button's screen can list
 * or apply shaders.
 */
package dev.lowram;

import dev.lowram.shader.ShaderPackManager;
import dev.lowram.ui.ShaderPackScreen;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.listener.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LowRam.MOD_ID, value = Dist.CLIENT)
public final class LowRamClientEvents {
    private LowRamClientEvents() {
    }

    @SubscribeEvent
    public static void onScreenInit(ScreenEvent.Init.Post event) {
        Screen screen = event.getScreen();
        // All other screens return early, so folder setup and the button happen only here.
        if (!(screen instanceof PauseScreen) && !(screen instanceof TitleScreen)) {
            return;
        }

        // Runs on every init of these screens; repeats are harmless because existing folders and
        // defaults are kept.
        ShaderPackManager.initialize();

        int buttonWidth = 104;
        Button shaderButton = Button.builder(Component.literal("Shaders"),
                ignored -> Minecraft.getInstance().setScreenAndShow(new ShaderPackScreen(screen)))
                .bounds(screen.width - buttonWidth - 8, 8, buttonWidth, 20)
                .build();
        event.addListener(shaderButton);
    }

    @SubscribeEvent
    public static void onPlayerLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Each world starts disabled with no active shader; the generated pack stays selected.
        ShaderPackManager.resetForWorld();
    }

    @SubscribeEvent
    public static void onPlayerLogout(ClientPlayerNetworkEvent.LoggingOut event) {
        ShaderPackManager.resetForWorld();
    }
}
