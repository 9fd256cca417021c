// Stand-in for Forge's event bus, which is not rebuilt here: an event goes to each static
// @SubscribeEvent method of the registered classes that takes its type.
package net.minecraftforge.common;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import net.minecraftforge.eventbus.api.listener.SubscribeEvent;

public final class MinecraftForge {
    private static final List<Class<?>> SUBSCRIBERS = new ArrayList<>();

    public static void register(Class<?> subscriber) {
        SUBSCRIBERS.add(subscriber);
    }

    public static void post(Object event) {
        for (Class<?> subscriber : SUBSCRIBERS) {
            for (Method method : subscriber.getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())
                        && method.getParameterCount() == 1 && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(null, event);
                    } catch (IllegalAccessException | InvocationTargetException exception) {
                        throw new IllegalStateException(exception);
                    }
                }
            }
        }
    }
}
