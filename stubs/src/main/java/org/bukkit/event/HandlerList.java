// Stand-in for the Bukkit 1.12.2 API: the registered event handlers. An event reaches each handler whose
// parameter type accepts it, lowest priority first, then in registration order.
package org.bukkit.event;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class HandlerList {
    private static final List<Handler> HANDLERS = new ArrayList<>();

    private static class Handler {
        final Listener listener;
        final Plugin plugin;
        final Method method;

        Handler(Listener listener, Plugin plugin, Method method) {
            this.listener = listener;
            this.plugin = plugin;
            this.method = method;
        }

        EventPriority priority() {
            return method.getAnnotation(EventHandler.class).priority();
        }
    }

    public static synchronized void register(Listener listener, Plugin plugin) {
        // Only public methods are scanned, unlike Bukkit, which also registers non-public
        // @EventHandler methods declared on the listener's class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                HANDLERS.add(new Handler(listener, plugin, method));
            }
        }
    }

    public static synchronized void unregisterAll(Listener listener) {
        HANDLERS.removeIf(handler -> handler.listener == listener);
    }

    public static synchronized void unregisterAll(Plugin plugin) {
        HANDLERS.removeIf(handler -> handler.plugin == plugin);
    }

    public static void call(Event event) {
        List<Handler> handlers;
        synchronized (HandlerList.class) {
            handlers = new ArrayList<>(HANDLERS);
        }
        handlers.sort(Comparator.comparing(Handler::priority));
        for (Handler handler : handlers) {
            // Handlers run even on a cancelled event; this stub has no ignoreCancelled check,
            // unlike Bukkit.
            if (!handler.method.getParameterTypes()[0].isInstance(event)) continue;
            try {
                handler.method.invoke(handler.listener, event);
            } catch (IllegalAccessException | InvocationTargetException e) {
                new RuntimeException("Could not pass " + event.getClass().getSimpleName() + " to "
                        + handler.listener.getClass().getName(), e).printStackTrace();
            }
        }
    }
}
