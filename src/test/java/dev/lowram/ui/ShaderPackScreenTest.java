/*
 * Drives ShaderPackScreen only through its buttons, pressed by label as Main.press does. One test
 * covers the listing: which files of the pack folder are shown, in what order, how many fit on a
 * page for a given height, and how a selected file is marked. The other applies a vertex and
 * fragment pair as a generated resource pack placed after the packs already selected, then toggles
 * it off and on. Labels are read with an inactive suffix, so the checks also cover which buttons
 * are usable.
 */
package dev.lowram.ui;

import static org.junit.jupiter.api.Assertions.*;

import dev.lowram.shader.ShaderPackManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.TitleScreen;
import net.minecraft.client.main.Main;
import net.minecraft.server.packs.repository.PackRepository;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ShaderPackScreenTest {
    @TempDir
    Path gameDirectory;
    Path pack;
    Minecraft client;
    ShaderPackScreen screen;

    @BeforeEach
    void startGame() throws Exception {
        // The other pack has to exist before start, because the game loads its pack list when it
        // is created.
        Files.createDirectories(gameDirectory.resolve("resourcepacks/other"));
        Files.writeString(gameDirectory.resolve("resourcepacks/other/pack.mcmeta"), "{}");
        assertTrue(Main.start("fabric", gameDirectory.toFile()));
        client = Minecraft.getInstance();
        // The mod's state is static; each test starts with no shader applied.
        ShaderPackManager.resetForWorld();
        pack = ShaderPackManager.packDirectory();
        screen = new ShaderPackScreen(new TitleScreen());
    }

    @Test
    void listsShadersByPageAndMarksTheSelection() throws Exception {
        // Only a.vsh and B.FSH qualify: notes.txt has the wrong extension, vsh has none, and
        // folder.vsh is a directory. The extension match ignores case.
        for (String name : List.of("a.vsh", "B.FSH", "notes.txt", "vsh")) {
            Files.writeString(pack.resolve(name), "void main() {}");
        }
        Files.createDirectories(pack.resolve("folder.vsh"));
        screen.init(client, 427, 300);
        // At height 300 all four files fit on one page, sorted ignoring case: a, B, then
        // passthrough; the toggle stays inactive until a shader is applied.
        assertEquals(List.of("a.vsh", "B.FSH", "passthrough.fsh", "passthrough.vsh", "Shaders: OFF (inactive)", "OK"), buttons());
        screen.init(client, 427, 240);
        // At height 240 one file fits per page, so the four files take four pages and three
        // presses of Next reach the last one.
        assertEquals(List.of("a.vsh", "Previous (inactive)", "Next", "Shaders: OFF (inactive)", "OK"), buttons());
        assertTrue(Main.press(screen, "Next"));
        assertTrue(Main.press(screen, "Next"));
        assertTrue(Main.press(screen, "Next"));
        assertEquals(List.of("passthrough.vsh", "Previous", "Next (inactive)", "Shaders: OFF (inactive)", "OK"), buttons());

        Files.delete(pack.resolve("a.vsh"));
        Files.delete(pack.resolve("B.FSH"));
        // The page held from before is past the end of the two remaining files, and the last page
        // is shown instead.
        screen.init(client, 427, 240);
        assertTrue(Main.press(screen, "passthrough.vsh"));
        // The selected entry gets a "> " prefix, and Apply appears only once something is
        // selected.
        assertEquals(List.of("> passthrough.vsh", "Previous", "Next (inactive)", "Apply", "Shaders: OFF (inactive)", "OK"), buttons());
        assertTrue(texts().contains("Selected passthrough.vsh"));
    }

    @Test
    void appliesThePairAsARuntimePackAndTogglesIt() throws Exception {
        Files.writeString(pack.resolve("wave.vsh"), "void main() { /* vertex */ }");
        Files.writeString(pack.resolve("wave.fsh"), "void main() { /* fragment */ }");
        PackRepository repository = client.getResourcePackRepository();
        repository.setSelected(List.of("vanilla", "other"));
        screen.init(client, 427, 300);
        // Selecting either half selects the pair by its base name, wave, so Apply writes both
        // files.
        assertTrue(Main.press(screen, "wave.fsh"));
        // Applying twice must keep one lowram-runtime entry, after the packs selected before it
        // and in their order.
        for (int apply = 0; apply < 2; apply++) {
            assertTrue(Main.press(screen, "Apply"));
            assertEquals(List.of("vanilla", "other", "lowram-runtime"), repository.getSelectedIds());
        }
        assertTrue(texts().contains("Applied wave."));
        assertEquals("wave", ShaderPackManager.activeShader());
        assertTrue(ShaderPackManager.isEnabled());

        Path assets = gameDirectory.resolve("resourcepacks/lowram-runtime/assets/lowram");
        assertTrue(Files.readString(gameDirectory.resolve("resourcepacks/lowram-runtime/pack.mcmeta"))
                .contains("\"description\": \"LowRam generated shader resources\""));
        assertTrue(Files.readString(assets.resolve("post_effect/current.json")).contains("\"lowram:post/current\""));
        assertEquals("void main() { /* vertex */ }", Files.readString(assets.resolve("shaders/core/current.vsh")));
        assertEquals("void main() { /* fragment */ }", Files.readString(assets.resolve("shaders/post/current.fsh")));
        // Passthrough is written into the generated pack as well, next to the current shader.
        assertEquals(Files.readString(pack.resolve("passthrough.fsh")), Files.readString(assets.resolve("shaders/post/passthrough.fsh")));

        // The toggle's label shows the current state, and pressing it flips that state.
        assertTrue(Main.press(screen, "Shaders: ON"));
        assertFalse(ShaderPackManager.isEnabled());
        assertTrue(texts().contains("Shaders off."));
        assertTrue(Main.press(screen, "Shaders: OFF"));
        assertTrue(ShaderPackManager.isEnabled());
        assertTrue(buttons().contains("Shaders: ON"));
    }

    private List<String> buttons() {
        // The inactive suffix puts each button's state into the compared labels.
        return screen.widgets.stream().map(button -> button.message.text() + (button.active ? "" : " (inactive)")).toList();
    }

    private List<String> texts() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        // Drawing into a fresh recorder captures the status lines the screen shows.
        screen.extractRenderState(graphics, 0, 0, 0);
        return graphics.texts;
    }
}
