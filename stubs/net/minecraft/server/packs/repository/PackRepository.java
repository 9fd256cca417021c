// Stand-in for Minecraft's PackRepository, which is not rebuilt here: the built-in "vanilla" and each
// folder of the resourcepacks folder that holds a pack.mcmeta, by folder name.
package net.minecraft.server.packs.repository;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

/**
 * Lists pack ids; until reload() runs only "vanilla" is available, and setSelected quietly drops
 * any id that is not in the available list.
 */
public class PackRepository {
    private final Path directory;
    private List<String> available = List.of("vanilla");
    private List<String> selected = List.of("vanilla");

    public PackRepository(Path directory) {
        this.directory = directory;
    }

    public void reload() {
        try (Stream<Path> folders = Files.list(directory)) {
            available = Stream.concat(Stream.of("vanilla"), folders
                    .filter(folder -> Files.isRegularFile(folder.resolve("pack.mcmeta")))
                    .map(folder -> folder.getFileName().toString())
                    .sorted()).toList();
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }

    public Collection<String> getAvailableIds() {
        return available;
    }

    public Collection<String> getSelectedIds() {
        return selected;
    }

    public void setSelected(Collection<String> ids) {
        selected = ids.stream().filter(available::contains).toList();
    }
}
