/*
 * Checks the hook that adds the lowram:current post effect to the list of requested effects. The
 * effect is added only after a shader is applied and while it is enabled, and it is never added a
 * second time. Each check calls the private injected method by reflection on a fresh mutable copy
 * of the requested ids and returns the list as the hook left it.
 */
package dev.lowram.mixin;

import static org.junit.jupiter.api.Assertions.*;

import dev.lowram.shader.ShaderPackManager;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

class GameRendererMixinTest {
    /**
     * Any effect outside the mod will do here; it must be kept as it is.
     */
    private static final Identifier OTHER = Identifier.fromNamespaceAndPath("minecraft", "blur");
    private static final Identifier CURRENT = Identifier.fromNamespaceAndPath("lowram", "current");

    @TempDir
    File gameDirectory;

    /**
     * No mixin is applied to the stand-in renderer, so the injected method is called as the
     * injection at the head of preparePostEffects would call it.
     */
    @Test
    void addsTheEffectOnceWhenOnAndApplied() throws Exception {
        assertTrue(Main.start("fabric", gameDirectory));
        // Before any apply, the list comes back unchanged.
        assertEquals(List.of(OTHER), prepare(OTHER));
        ShaderPackManager.apply(ShaderPackManager.packDirectory().resolve("passthrough.fsh")).join();
        // When missing, the effect is appended after the requested ones; when already present, it
        // is neither moved nor repeated.
        assertEquals(List.of(OTHER, CURRENT), prepare(OTHER));
        assertEquals(List.of(CURRENT, OTHER), prepare(CURRENT, OTHER));
        // An empty request gets just the mod's effect.
        assertEquals(List.of(CURRENT), prepare());
        ShaderPackManager.setEnabled(false);
        assertEquals(List.of(OTHER), prepare(OTHER));
    }

    private static List<Identifier> prepare(Identifier... requested) throws Exception {
        // The copy is mutable because the hook adds to the list in place.
        List<Identifier> effects = new ArrayList<>(List.of(requested));
        Method injected = GameRendererMixin.class.getDeclaredMethod("lowram$addSelectedPostEffect", List.class, CallbackInfo.class);
        injected.setAccessible(true);
        // An anonymous subclass supplies an instance to invoke on; the CallbackInfo is not
        // cancellable, as at the head of preparePostEffects.
        injected.invoke(new GameRendererMixin() {
        }, effects, new CallbackInfo("preparePostEffects", false));
        return effects;
    }
}
