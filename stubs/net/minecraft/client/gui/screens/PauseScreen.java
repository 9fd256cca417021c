// Stand-in for Minecraft's pause screen, which is not rebuilt here: "Disconnect" leaves the world and
// shows the title screen.
package net.minecraft.client.gui.screens;

import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class PauseScreen extends Screen {
    public PauseScreen() {
        super(Component.literal("Game Menu"));
    }

    @Override
    protected void init() {
        addRenderableWidget(Button.builder(Component.literal("Disconnect"), button -> {
            minecraft.leaveWorld();
            minecraft.setScreenAndShow(new TitleScreen());
        }).bounds(width / 2 - 102, height / 4 + 120, 204, 20).build());
    }
}
