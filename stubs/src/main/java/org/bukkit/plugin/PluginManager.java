// Stand-in for the Paper server API: registers listeners and hands each event to the handlers that take it.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
    private final List<Map.Entry<Listener, Method>> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods())
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) handlers.add(Map.entry(listener, method));
    }

    /**
     * Handlers run in registration order with no priorities, and their exceptions propagate,
     * whereas Bukkit sorts by priority and logs handler exceptions.
     */
    public void callEvent(Event event) {
        for (Map.Entry<Listener, Method> handler : handlers) {
            Method method = handler.getValue();
            if (!method.getParameterTypes()[0].isInstance(event)) continue;
            if (method.getAnnotation(EventHandler.class).ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try { method.invoke(handler.getKey(), event); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e.getCause()); }
        }
    }
}
