// Stand-in for Minecraft's Button, which is not rebuilt here: a label, bounds and a press action.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
    public final Component message;
    public final OnPress onPress;
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public boolean active = true;

    private Button(Builder builder) {
        this.message = builder.message;
        this.onPress = builder.onPress;
        this.x = builder.x;
        this.y = builder.y;
        this.width = builder.width;
        this.height = builder.height;
    }

    public static Builder builder(Component message, OnPress onPress) {
        return new Builder(message, onPress);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public static final class Builder {
        private final Component message;
        private final OnPress onPress;
        private int x;
        private int y;
        /**
         * A builder never given bounds leaves width and height at 0 in this stub, unlike
         * Minecraft's, which defaults them to 150 by 20.
         */
        private int width;
        private int height;

        private Builder(Component message, OnPress onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder bounds(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public Button build() {
            return new Button(this);
        }
    }
}
