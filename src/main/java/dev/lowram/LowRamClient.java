/*
 * Client entry point that initializes the shader pack manager once, adds a "Shaders" button to the
 * pause and title screens, and resets shader pack state whenever a world is joined or left.
 */
package dev.lowram;

import dev.lowram.shader.ShaderPackManager;
import dev.lowram.ui.ShaderPackScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.fabricmc.fabric.api.client.screen.v1.Screens;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.network.chat.Component;

public final class LowRamClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		ShaderPackManager.initialize();

		// Runs after every screen init, so the button is re-added each time those screens rebuild.
		// Its bounds put it 8 pixels below the top and 8 pixels in from the right edge
		// (scaledWidth - 112 + 104).
		ScreenEvents.AFTER_INIT.register((client, screen, scaledWidth, scaledHeight) -> {
			if (screen instanceof PauseScreen || screen instanceof TitleScreen) {
				Screens.getWidgets(screen).add(
					Button.builder(
						Component.literal("Shaders"),
						button -> client.setScreenAndShow(new ShaderPackScreen(screen))
					).bounds(scaledWidth - 112, 8, 104, 20).build()
				);
			}
		});
		// Both join and disconnect reset the state, so it starts fresh at each world boundary.
		ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ShaderPackManager.resetForWorld());
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ShaderPackManager.resetForWorld());
	}
}
