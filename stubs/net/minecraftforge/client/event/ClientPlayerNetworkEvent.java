// Stand-in for Forge's ClientPlayerNetworkEvent, which is not rebuilt here; the stand-in Minecraft
// posts it.
package net.minecraftforge.client.event;

public class ClientPlayerNetworkEvent {
    public static final class LoggingIn extends ClientPlayerNetworkEvent {
    }

    public static final class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
