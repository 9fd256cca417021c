/*
 * Hooks the start of GameRenderer.preparePostEffects to append the mod's post effect to the list
 * being prepared, but only while the effect is enabled and a shader has been applied.
 */
package dev.lowram.mixin;

import dev.lowram.shader.ShaderPackManager;

import java.util.List;

import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.Identifier;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(GameRenderer.class)
public abstract class GameRendererMixin {
    @Inject(method = "preparePostEffects", at = @At("HEAD"), remap = false)
    private void lowram$addSelectedPostEffect(List<Identifier> requestedEffects, CallbackInfo callbackInfo) {
        Identifier effect = ShaderPackManager.postEffectId();
        // The contains check keeps the identifier from being added twice to the same list.
        if (ShaderPackManager.isEnabled()
                && ShaderPackManager.activeShader() != null
                && !requestedEffects.contains(effect)
        ) {
            requestedEffects.add(effect);
        }
    }
}
