/*
 * Turns a vertex/fragment shader pair from the shaderpacks/lowram folder into a post effect. It
 * copies the pair into a generated resource pack, selects that pack, reloads resources and checks
 * that the effect loads. All state is static and shared: initialize must run first to set both
 * directories, and apply marks a shader active only after the asynchronous reload succeeds on the
 * client thread. The GameRenderer mixin reads enabled and activeShader, while setEnabled and
 * resetForWorld drop the renderer's request so the mixin decides afresh.
 */
package dev.lowram.shader;

import dev.lowram.LowRam;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LevelTargetBundle;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.metadata.pack.PackFormat;
import net.minecraft.server.packs.repository.PackRepository;

public final class ShaderPackManager {
    /**
     * 1024 * 1024 = 1,048,576 bytes; readShader rejects larger files before reading them.
     */
    private static final long MAX_SHADER_BYTES = 1024L * 1024L;
    /**
     * Used both as the folder name under resourcepacks and as the exact id apply looks for in the
     * repository.
     */
    private static final String RUNTIME_PACK_ID = "lowram-runtime";
    /**
     * Resolves to lowram:current, which matches post_effect/current.json written by
     * writeRuntimePack.
     */
    private static final Identifier POST_EFFECT = Identifier.fromNamespaceAndPath(LowRam.MOD_ID, "current");
    /**
     * Draws a full-screen triangle from gl_VertexIndex: indices 0, 1 and 2 give uv (0,0), (2,0)
     * and (0,2), so positions (-1,-1), (3,-1) and (-1,3) cover the whole screen.
     */
    private static final String DEFAULT_VERTEX = """
            #version 330
            #extension GL_ARB_separate_shader_objects : require
            layout(location = 0) out vec2 texCoord;
            void main() {
                vec2 uv = vec2((gl_VertexIndex << 1) & 2, gl_VertexIndex & 2);
                gl_Position = vec4(uv * 2.0 - 1.0, 0.0, 1.0);
                texCoord = uv;
            }
            """;
    /**
     * Copies the input texture unchanged; it is used when a pair lacks its .fsh and as the
     * second-pass passthrough.
     */
    private static final String DEFAULT_FRAGMENT = """
            #version 330
            #extension GL_ARB_separate_shader_objects : require
            uniform sampler2D InSampler;
            layout(location = 0) in vec2 texCoord;
            layout(location = 0) out vec4 fragColor;
            void main() {
                fragColor = texture(InSampler, texCoord);
            }
            """;
    /**
     * Two passes: the first renders minecraft:main through the selected shaders into temp, the
     * second copies temp back into main with the passthrough fragment.
     */
    private static final String POST_EFFECT_CONFIG = """
            {
              "targets": { "temp": {} },
              "passes": [
                {
                  "vertex_shader": "lowram:core/current",
                  "fragment_shader": "lowram:post/current",
                  "inputs": [{ "sampler_name": "In", "target": "minecraft:main", "bilinear": true }],
                  "output": "temp"
                },
                {
                  "vertex_shader": "minecraft:core/screenquad",
                  "fragment_shader": "lowram:post/passthrough",
                  "inputs": [{ "sampler_name": "In", "target": "temp", "bilinear": true }],
                  "output": "minecraft:main"
                }
              ]
            }
            """;

    /**
     * Null until initialize runs; listShaders, apply and writeDefault depend on it.
     */
    private static Path packDirectory;
    private static Path runtimePackDirectory;
    /**
     * Base name of the last successfully applied pair, or null when none is active.
     */
    private static String activeShader;
    private static boolean enabled;

    private ShaderPackManager() {
    }

    /**
     * Can be called repeatedly, because createDirectories and writeDefault leave existing folders
     * and files alone.
     */
    public static void initialize() {
        Path gameDirectory = Minecraft.getInstance().gameDirectory.toPath();
        packDirectory = gameDirectory.resolve("shaderpacks").resolve("lowram");
        runtimePackDirectory = gameDirectory.resolve("resourcepacks").resolve(RUNTIME_PACK_ID);
        try {
            Files.createDirectories(packDirectory);
            writeDefault("passthrough.vsh", DEFAULT_VERTEX);
            writeDefault("passthrough.fsh", DEFAULT_FRAGMENT);
        } catch (IOException exception) {
            // Wrapped as unchecked, so callers such as the screen-init listener need no throws
            // clause.
            throw new IllegalStateException("Could not initialize LowRam shader pack directory", exception);
        }
    }

    /**
     * Lists .vsh and .fsh files separately, sorted by lower-cased name so ordering ignores case.
     */
    public static List<Path> listShaders() throws IOException {
        try (Stream<Path> paths = Files.list(packDirectory)) {
            return paths
                    .filter(Files::isRegularFile)
                    .filter(ShaderPackManager::isShader)
                    .sorted(Comparator.comparing(path -> path.getFileName().toString().toLowerCase()))
                    .toList();
        }
    }

    public static String activeShader() {
        return activeShader;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static Identifier postEffectId() {
        return POST_EFFECT;
    }

    public static Path packDirectory() {
        return packDirectory;
    }

    public static CompletableFuture<String> apply(Path selectedFile) throws IOException {
        // Normalizing first means relative paths or paths containing .. are judged by where they
        // really point, and only direct children of the pack folder pass.
        Path normalized = selectedFile.toAbsolutePath().normalize();
        if (!normalized.getParent().equals(packDirectory.toAbsolutePath().normalize()) || !isShader(normalized)) {
            throw new IOException("Select a .vsh or .fsh file from the LowRam shader pack folder.");
        }

        String fileName = normalized.getFileName().toString();
        // Drops the four-character extension, so glow.fsh gives glow and both glow.vsh and
        // glow.fsh are looked up.
        String baseName = fileName.substring(0, fileName.length() - 4);
        Path vertexPath = packDirectory.resolve(baseName + ".vsh");
        Path fragmentPath = packDirectory.resolve(baseName + ".fsh");

        // A missing half of the pair falls back to its default, so picking either file of a pair
        // gives the same result.
        String vertex = Files.isRegularFile(vertexPath) ? readShader(vertexPath) : DEFAULT_VERTEX;
        String fragment = Files.isRegularFile(fragmentPath) ? readShader(fragmentPath) : DEFAULT_FRAGMENT;
        writeRuntimePack(vertex, fragment);

        Minecraft client = Minecraft.getInstance();
        PackRepository repository = client.getResourcePackRepository();
        // Rescans so the pack folder just written is discovered before its id is searched for.
        repository.reload();
        String runtimePack = repository.getAvailableIds().stream()
                .filter(id -> id.equals(RUNTIME_PACK_ID))
                .findFirst()
                .orElseThrow(() -> new IOException("Minecraft did not discover the generated LowRam resource pack."));

        // Copies the selected ids and appends the runtime pack only if absent, so repeated applies
        // don't duplicate it.
        List<String> selectedPacks = new ArrayList<>(repository.getSelectedIds());
        if (!selectedPacks.contains(runtimePack)) {
            selectedPacks.add(runtimePack);
        }
        repository.setSelected(selectedPacks);

        CompletableFuture<String> result = new CompletableFuture<>();
        // The reload completes asynchronously; client.execute moves the follow-up onto the client
        // thread before the shader manager or static state is touched.
        client.reloadResourcePacks().whenComplete((ignored, failure) -> {
            client.execute(() -> {
                if (failure != null) {
                    result.completeExceptionally(failure);
                    return;
                }
                // On failure activeShader and enabled keep their previous values, though the pack
                // files were already overwritten.
                if (!client.getShaderManager().isPostEffectValid(POST_EFFECT, LevelTargetBundle.MAIN_TARGETS)) {
                    result.completeExceptionally(new IOException("Minecraft could not load the shader post effect."));
                    return;
                }
                // activeShader is set first because setEnabled(true) refuses when it is null.
                activeShader = baseName;
                setEnabled(true);
                result.complete("Applied " + baseName + ".");
            });
        });
        return result;
    }

    /**
     * Returns false and changes nothing when enabling with no applied shader. Removing the request
     * on each change lets the mixin re-add it on the next preparePostEffects call only if still
     * enabled.
     */
    public static boolean setEnabled(boolean value) {
        if (value && activeShader == null) {
            return false;
        }
        enabled = value;
        Minecraft.getInstance().gameRenderer.getRequestedPostEffects().remove(POST_EFFECT);
        return true;
    }

    /**
     * Clears flag, shader and request, but leaves the generated pack selected in the repository.
     */
    public static void resetForWorld() {
        enabled = false;
        activeShader = null;
        Minecraft.getInstance().gameRenderer.getRequestedPostEffects().remove(POST_EFFECT);
    }

    /**
     * A missing pack.mcmeta is accepted; an existing one without the exact generated description
     * makes the method refuse to overwrite that folder.
     */
    private static void writeRuntimePack(String vertex, String fragment) throws IOException {
        Path metadataFile = runtimePackDirectory.resolve("pack.mcmeta");
        if (Files.exists(metadataFile)
                && !Files.readString(metadataFile, StandardCharsets.UTF_8).contains("\"description\": \"LowRam generated shader resources\"")
        ) {
            throw new IOException("The generated pack path is already used by another resource pack: "
                    + runtimePackDirectory);
        }

        Path assets = runtimePackDirectory.resolve("assets").resolve(LowRam.MOD_ID);
        Path shaders = assets.resolve("shaders");
        Files.createDirectories(assets.resolve("post_effect"));
        Files.createDirectories(shaders.resolve("core"));
        Files.createDirectories(shaders.resolve("post"));
        PackFormat format = PackFormat.of(PackFormat.lastPreMinorVersion(PackType.CLIENT_RESOURCES));
        // If major were 10 and minor 2, formatRange is [10, 2] and supported_formats becomes [10,
        // 10].
        String formatRange = "[" + format.major() + ", " + format.minor() + "]";
        String metadata = """
                {
                  "pack": {
                    "description": "LowRam generated shader resources",
                    "min_format": %s,
                    "max_format": %s,
                    "supported_formats": [%d, %d]
                  }
                }
                """.formatted(formatRange, formatRange, format.major(), format.major());
        Files.writeString(metadataFile, metadata, StandardCharsets.UTF_8);
        Files.writeString(assets.resolve("post_effect").resolve("current.json"), POST_EFFECT_CONFIG, StandardCharsets.UTF_8);
        Files.writeString(shaders.resolve("core").resolve("current.vsh"), vertex, StandardCharsets.UTF_8);
        Files.writeString(shaders.resolve("post").resolve("current.fsh"), fragment, StandardCharsets.UTF_8);
        // Rewritten on every apply because the second pass of the post effect references
        // lowram:post/passthrough.
        Files.writeString(shaders.resolve("post").resolve("passthrough.fsh"), DEFAULT_FRAGMENT, StandardCharsets.UTF_8);
    }

    private static String readShader(Path path) throws IOException {
        // Checked before reading, so a file of exactly 1,048,576 bytes is still accepted.
        if (Files.size(path) > MAX_SHADER_BYTES) {
            throw new IOException(path.getFileName() + " exceeds the 1 MiB shader size limit.");
        }
        return Files.readString(path, StandardCharsets.UTF_8);
    }

    private static boolean isShader(Path path) {
        // Case-insensitive, so Glow.FSH also counts as a shader.
        String name = path.getFileName().toString().toLowerCase();
        return name.endsWith(".vsh") || name.endsWith(".fsh");
    }

    private static void writeDefault(String name, String contents) throws IOException {
        Path file = packDirectory.resolve(name);
        // Existing files are never overwritten, which keeps user edits to the defaults.
        if (!Files.exists(file)) {
            Files.writeString(file, contents, StandardCharsets.UTF_8);
        }
    }
}
