/*
 * Tests ShaderPackManager against a fresh game directory started with Fabric. Seeding keeps a
 * default file the user edited, and apply fills a missing vertex or fragment half with passthrough
 * when writing the generated resource pack. Each kind of rejected file fails with its own
 * IOException message while the previous shader and its off state stay. setEnabled succeeds only
 * once a shader is applied, and either way it removes the effect id from the renderer's requested
 * list.
 */
package dev.lowram.shader;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletionException;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.resources.Identifier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShaderPackManagerTest {
    @TempDir
    Path gameDirectory;
    /**
     * The mod's own shader folder, where the tests place their .vsh and .fsh files.
     */
    Path pack;
    /**
     * The shaders folder inside the generated resource pack, where apply writes current.vsh and
     * current.fsh.
     */
    Path assets;

    @BeforeEach
    void startGame() {
        assertTrue(Main.start("fabric", gameDirectory.toFile()));
        // The mod's state is static; each test starts with no shader applied.
        ShaderPackManager.resetForWorld();
        pack = ShaderPackManager.packDirectory();
        assets = gameDirectory.resolve("resourcepacks/lowram-runtime/assets/lowram/shaders");
    }

    @Test
    void keepsEditedDefaultsAndFallsBackToPassthroughForAMissingHalf() throws Exception {
        Files.writeString(pack.resolve("passthrough.vsh"), "void main() { /* edited */ }");
        // Seeding runs again after the edit, and the edited passthrough.vsh must survive it.
        ShaderPackManager.initialize();
        assertEquals("void main() { /* edited */ }", Files.readString(pack.resolve("passthrough.vsh")));

        // Only a fragment half exists for solo, so apply uses the passthrough vertex shader,
        // recognised by gl_VertexIndex, as core/current.vsh; the message names the shader without
        // its extension.
        Files.writeString(pack.resolve("solo.fsh"), "void main() { /* solo */ }");
        assertEquals("Applied solo.", ShaderPackManager.apply(pack.resolve("solo.fsh")).join());
        assertTrue(Files.readString(assets.resolve("core/current.vsh")).contains("gl_VertexIndex"));
        assertEquals("void main() { /* solo */ }", Files.readString(assets.resolve("post/current.fsh")));
    }

    @Test
    void reportsErrorsAndKeepsThePreviousShader() throws Exception {
        // A shader applied, then turned off, gives a state that every failure below must leave as
        // it was.
        ShaderPackManager.apply(pack.resolve("passthrough.fsh")).join();
        ShaderPackManager.setEnabled(false);
        Files.writeString(gameDirectory.resolve("outside.vsh"), "void main() {}");
        Files.writeString(pack.resolve("notes.txt"), "void main() {}");
        // One byte over 1 MiB: 1,048,577 bytes.
        Files.write(pack.resolve("huge.vsh"), new byte[1024 * 1024 + 1]);
        // The source has no main function, so Minecraft rejects the post effect.
        Files.writeString(pack.resolve("broken.fsh"), "void mane() {}");

        assertEquals("Select a .vsh or .fsh file from the LowRam shader pack folder.", error(gameDirectory.resolve("outside.vsh")));
        assertEquals("Select a .vsh or .fsh file from the LowRam shader pack folder.", error(pack.resolve("notes.txt")));
        assertEquals("huge.vsh exceeds the 1 MiB shader size limit.", error(pack.resolve("huge.vsh")));
        assertEquals("Minecraft could not load the shader post effect.", error(pack.resolve("broken.fsh")));
        // A pack.mcmeta with a foreign description makes the generated pack's folder look owned by
        // another pack, so apply refuses to overwrite it.
        Files.writeString(gameDirectory.resolve("resourcepacks/lowram-runtime/pack.mcmeta"), "{\"pack\": {\"description\": \"Mine\"}}");
        assertTrue(error(pack.resolve("passthrough.vsh")).startsWith("The generated pack path is already used by another resource pack"));

        assertEquals("passthrough", ShaderPackManager.activeShader());
        assertFalse(ShaderPackManager.isEnabled());
    }

    @Test
    void enablesOnlyAnAppliedShaderAndDropsTheEffectFromTheRequestedList() throws Exception {
        List<Identifier> requested = Minecraft.getInstance().gameRenderer.getRequestedPostEffects();
        requested.add(ShaderPackManager.postEffectId());
        // With nothing applied, enabling is refused and the requested list is left alone.
        assertFalse(ShaderPackManager.setEnabled(true));
        assertFalse(ShaderPackManager.isEnabled());
        assertEquals(List.of(ShaderPackManager.postEffectId()), requested);

        ShaderPackManager.apply(pack.resolve("passthrough.vsh")).join();
        // After apply, both off and on succeed, and each call removes the id added just before it,
        // so the list is empty again.
        for (boolean enabled : new boolean[] {false, true}) {
            requested.add(ShaderPackManager.postEffectId());
            assertTrue(ShaderPackManager.setEnabled(enabled));
            assertEquals(enabled, ShaderPackManager.isEnabled());
            assertEquals(List.of(), requested);
        }
    }

    /**
     * The message of the failure that apply reports, thrown at once or through its result.
     */
    private static String error(Path file) {
        // Unwrapping the CompletionException lets failures thrown at once and failures carried by
        // the future reach the same check; any cause other than IOException fails the assertion.
        IOException failure = assertThrows(IOException.class, () -> {
            try {
                ShaderPackManager.apply(file).join();
            } catch (CompletionException exception) {
                throw exception.getCause();
            }
        });
        return failure.getMessage();
    }
}
