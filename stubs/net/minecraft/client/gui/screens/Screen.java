// Stand-in for Minecraft's Screen, which is not rebuilt here: a title and its widgets in order.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public class Screen {
    public final Component title;
    public final List<Button> widgets = new ArrayList<>();
    public Minecraft minecraft;
    public Font font = new Font();
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.width = width;
        this.height = height;
        clearWidgets();
        init();
    }

    protected void init() {
    }

    protected void clearWidgets() {
        widgets.clear();
    }

    protected Button addRenderableWidget(Button widget) {
        widgets.add(widget);
        return widget;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
    }

    /**
     * Does nothing in this stub, unlike Minecraft's Screen, which closes by setting no screen.
     */
    public void onClose() {
    }
}
