// Stand-in for Minecraft's title screen, which is not rebuilt here: "Singleplayer" joins a world and
// shows the pause screen, as a player pressing Esc in that world would see it.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class TitleScreen extends Screen {
    public TitleScreen() {
        super(Component.literal("Minecraft"));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Singleplayer"), button -> {
            minecraft.joinWorld();
            minecraft.setScreenAndShow(new PauseScreen());
        }).bounds(width / 2 - 100, height / 4 + 48, 200, 20).build());
    }
}
