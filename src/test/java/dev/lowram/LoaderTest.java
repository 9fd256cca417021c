/*
 * Starts the game through Main.start with the loader name a subclass passes in, then drives it as
 * a player would. It checks when the shaderpacks/lowram folder is seeded, that the title and pause
 * screens each get exactly one Shaders button that opens ShaderPackScreen and returns on OK, and
 * that a screen of another kind gets none. It also checks that joining a world and leaving one
 * each clear a shader applied beforehand. The game and ShaderPackManager are static, so each
 * loader's class needs its own JVM.
 */
package dev.lowram;

import static org.junit.jupiter.api.Assertions.*;

import dev.lowram.shader.ShaderPackManager;
import dev.lowram.ui.ShaderPackScreen;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.PauseScreen;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The mod as one loader starts it; each loader's test class runs in a JVM of its own.
 */
abstract class LoaderTest {
    /**
     * Must be "fabric" or "forge": Main.start returns false for any other name, and the Forge-only
     * branch compares against "forge" exactly.
     */
    private final String loader;
    @TempDir
    File gameDirectory;

    LoaderTest(String loader) {
        this.loader = loader;
    }

    @Test
    void addsShadersButtonToTitleAndPauseScreensAndClearsShaderOnWorldChange() throws Exception {
        // Forge seeds the pack folder on each title or pause screen, Fabric once when the client starts.
        boolean seedsOnEachScreen = loader.equals("forge");
        assertTrue(Main.start(loader, gameDirectory));
        Path pack = gameDirectory.toPath().resolve("shaderpacks/lowram");
        // For example, with Fabric the vertex file exists right after start; with Forge it is
        // absent until a screen is shown.
        assertEquals(!seedsOnEachScreen, Files.exists(pack.resolve("passthrough.vsh")));
        Minecraft client = Minecraft.getInstance();
        for (Screen screen : List.of(new TitleScreen(), new PauseScreen())) {
            if (seedsOnEachScreen) {
                // Removing a seeded file before each screen on Forge proves the folder is seeded
                // again per screen, or the next existence check fails.
                Files.deleteIfExists(pack.resolve("passthrough.fsh"));
            }
            client.setScreenAndShow(screen);
            assertTrue(Files.exists(pack.resolve("passthrough.vsh")) && Files.exists(pack.resolve("passthrough.fsh")));
            assertOneShadersButton(screen);
            assertTrue(Main.press(screen, "Shaders"));
            assertInstanceOf(ShaderPackScreen.class, client.screen);
            assertTrue(Main.press(client.screen, "OK"));
            // OK must return to the same screen object, and that screen must still hold exactly
            // one Shaders button afterwards.
            assertSame(screen, client.screen);
            assertOneShadersButton(screen);
        }
        // An anonymous subclass is needed because Screen's constructor is protected; the empty
        // widget list shows the button is added only to title and pause screens.
        client.setScreenAndShow(new Screen(Component.literal("Options")) {
        });
        assertTrue(client.screen.widgets.isEmpty());

        client.setScreenAndShow(new TitleScreen());
        // The order matters: Singleplayer on the title screen leads to the pause screen, whose
        // Disconnect button leads back to the title screen for the next round.
        for (String worldChange : List.of("Singleplayer", "Disconnect")) {
            // join waits for the asynchronous apply, so the shader is active before the world
            // changes.
            ShaderPackManager.apply(pack.resolve("passthrough.vsh")).join();
            assertTrue(ShaderPackManager.isEnabled());
            assertTrue(Main.press(client.screen, worldChange));
            assertNull(ShaderPackManager.activeShader());
            assertFalse(ShaderPackManager.isEnabled());
        }
    }

    private static void assertOneShadersButton(Screen screen) {
        List<Button> buttons = screen.widgets.stream().filter(button -> button.message.text().equals("Shaders")).toList();
        assertEquals(1, buttons.size());
        Button button = buttons.getFirst();
        // Anchored top right: on the 427-wide screen x is 427 - 112 = 315, so the 104-wide button
        // ends at 419, 8 from the right edge as from the top.
        assertEquals(List.of(screen.width - 112, 8, 104, 20), List.of(button.x, button.y, button.width, button.height));
    }
}
