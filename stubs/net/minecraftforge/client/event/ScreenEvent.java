// Stand-in for Forge's ScreenEvent, which is not rebuilt here; the stand-in Minecraft posts it.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;

public class ScreenEvent {
    private final Screen screen;

    protected ScreenEvent(Screen screen) {
        this.screen = screen;
    }

    public Screen getScreen() {
        return screen;
    }

    public static final class Init {
        public static final class Post extends ScreenEvent {
            public Post(Screen screen) {
                super(screen);
            }

            public void addListener(Button listener) {
                getScreen().widgets.add(listener);
            }
        }
    }
}
