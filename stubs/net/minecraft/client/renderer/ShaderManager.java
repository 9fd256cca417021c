// Stand-in for Minecraft's ShaderManager, which is not rebuilt here. A post effect is valid when a
// selected pack holds its json and every shader it names outside minecraft has a main function: that
// check is all that stands for compiling a shader.
package net.minecraft.client.renderer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.resources.Identifier;

public class ShaderManager {
    private static final Pattern SHADER = Pattern.compile("\"(vertex|fragment)_shader\"\\s*:\\s*\"(\\w+):([\\w/]+)\"");

    /**
     * The selected packs' folders, in their order: a later pack wins.
     */
    public List<Path> packs = List.of();

    public boolean isPostEffectValid(Identifier id, Set<Identifier> targets) {
        String effect = read("assets/" + id.namespace() + "/post_effect/" + id.path() + ".json");
        if (effect == null) {
            return false;
        }
        Matcher shader = SHADER.matcher(effect);
        while (shader.find()) {
            if (shader.group(2).equals("minecraft")) {
                continue;
            }
            String source = read("assets/" + shader.group(2) + "/shaders/" + shader.group(3)
                    + (shader.group(1).equals("vertex") ? ".vsh" : ".fsh"));
            if (source == null || !source.contains("void main(")) {
                return false;
            }
        }
        return true;
    }

    private String read(String file) {
        for (Path pack : packs.reversed()) {
            Path path = pack.resolve(file);
            try {
                if (Files.isRegularFile(path)) {
                    return Files.readString(path);
                }
            } catch (IOException exception) {
                throw new UncheckedIOException(exception);
            }
        }
        return null;
    }
}
