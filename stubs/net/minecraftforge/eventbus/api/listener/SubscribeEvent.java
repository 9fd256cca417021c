// Stand-in for Forge's SubscribeEvent, which is not rebuilt here.
package net.minecraftforge.eventbus.api.listener;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SubscribeEvent {
}
