// Stand-in for Minecraft's client, which is not rebuilt here: one game for a game directory, with a
// 427 x 240 scaled window, that fires the Fabric and Forge hooks where the game would.
package net.minecraft.client;

import java.io.File;
import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.screen.v1.ScreenEvents;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.ShaderManager;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public class Minecraft {
    private static Minecraft instance;

    public final File gameDirectory;
    public final GameRenderer gameRenderer = new GameRenderer();
    public Screen screen;
    private final Path resourcePacks;
    private final PackRepository repository;
    private final ShaderManager shaderManager = new ShaderManager();

    public Minecraft(File gameDirectory) {
        this.gameDirectory = gameDirectory;
        this.resourcePacks = gameDirectory.toPath().resolve("resourcepacks");
        resourcePacks.toFile().mkdirs();
        this.repository = new PackRepository(resourcePacks);
        repository.reload();
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void setScreenAndShow(Screen screen) {
        this.screen = screen;
        screen.init(this, 427, 240);
        for (ScreenEvents.AfterInit listener : ScreenEvents.AFTER_INIT.listeners) {
            listener.afterInit(this, screen, screen.width, screen.height);
        }
        MinecraftForge.post(new ScreenEvent.Init.Post(screen));
    }

    public void joinWorld() {
        ClientPlayConnectionEvents.JOIN.listeners.forEach(listener -> listener.onPlayReady(null, null, this));
        MinecraftForge.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    public void leaveWorld() {
        ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(listener -> listener.onPlayDisconnect(null, this));
        MinecraftForge.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    public void execute(Runnable task) {
        // Runs the task at once on the calling thread; the game runs it directly only on its own
        // thread and queues it from any other.
        task.run();
    }

    public PackRepository getResourcePackRepository() {
        return repository;
    }

    /**
     * Hands the selected packs, in their order, to the shader manager.
     */
    public CompletableFuture<Void> reloadResourcePacks() {
        shaderManager.packs = repository.getSelectedIds().stream().map(resourcePacks::resolve).toList();
        // Completes at once, whereas the game reloads resources in the background and completes
        // the future only when that is done.
        return CompletableFuture.completedFuture(null);
    }

    public ShaderManager getShaderManager() {
        return shaderManager;
    }
}
