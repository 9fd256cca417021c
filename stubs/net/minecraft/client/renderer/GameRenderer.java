// Stand-in for Minecraft's GameRenderer, which is not rebuilt here: it keeps the requested post effects.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.Identifier;

public class GameRenderer {
    private final List<Identifier> requestedPostEffects = new ArrayList<>();

    public List<Identifier> getRequestedPostEffects() {
        return requestedPostEffects;
    }

    /**
     * The target of dev.lowram.mixin.GameRendererMixin; no mixin is applied here.
     */
    public void preparePostEffects(List<Identifier> requestedEffects) {
    }
}
