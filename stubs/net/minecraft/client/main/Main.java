// Stand-in for the game's launcher with its mod loader (Fabric or Forge), which are not rebuilt here:
// it starts the game, loads the mod as that loader does, and lets a player press the buttons of each
// screen by typing their labels, one a line, until the end of input or "quit".
package net.minecraft.client.main;

import dev.lowram.LowRam;
import dev.lowram.LowRamClient;
import dev.lowram.LowRamClientEvents;
import dev.lowram.fabric.LowRamFabric;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

public final class Main {
    public static void main(String[] args) throws IOException {
        if (args.length != 2 || !start(args[0], new File(args[1]))) {
            System.out.println("usage: Main <fabric|forge> <game directory>");
            System.exit(2);
        }
        Minecraft client = Minecraft.getInstance();
        client.setScreenAndShow(new TitleScreen());
        print(client.screen);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null && !line.equals("quit"); print(client.screen)) {
            System.out.println("> " + line);
            if (!press(client.screen, line)) {
                System.out.println("No active button \"" + line + "\" here.");
            }
        }
    }

    /**
     * Creates the game and calls the mod's entry classes: those that fabric.mod.json names, or the
     * @Mod class and its client event subscriber for Forge. False for any other loader.
     */
    public static boolean start(String loader, File gameDirectory) {
        if (!loader.equals("fabric") && !loader.equals("forge")) {
            return false;
        }
        new Minecraft(gameDirectory);
        if (loader.equals("fabric")) {
            new LowRamFabric().onInitialize();
            new LowRamClient().onInitializeClient();
        } else {
            new LowRam();
            if (LowRamClientEvents.class.getAnnotation(Mod.EventBusSubscriber.class).value() == Dist.CLIENT) {
                MinecraftForge.register(LowRamClientEvents.class);
            }
        }
        return true;
    }

    /**
     * Presses the first active button with that label; false when there is none.
     */
    public static boolean press(Screen screen, String label) {
        for (Button button : screen.widgets) {
            if (button.active && button.message.text().equals(label)) {
                button.onPress.onPress(button);
                return true;
            }
        }
        return false;
    }

    private static void print(Screen screen) {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        screen.extractRenderState(graphics, 0, 0, 0);
        System.out.println("== " + screen.title.text() + " ==");
        graphics.texts.forEach(text -> System.out.println("  " + text));
        for (Button button : screen.widgets) {
            System.out.println("  [" + button.message.text() + "]" + (button.active ? "" : " (inactive)"));
        }
    }
}
