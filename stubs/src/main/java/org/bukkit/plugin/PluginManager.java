// Stand-in for the Bukkit API's PluginManager: plug-ins by name, their enabling, and event listeners.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

public final class PluginManager {
    private record Handler(Class<? extends Event> type, Listener listener, EventPriority priority,
        EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
    }

    private final Map<String, Plugin> plugins = new HashMap<>();
    private final Set<Plugin> enabled = new HashSet<>();
    private final List<Handler> handlers = new ArrayList<>();

    public Plugin getPlugin(String name) {
        return plugins.get(name);
    }

    /** Host side: a plug-in the server runs, under its name. */
    public void addPlugin(Plugin plugin) {
        plugins.put(plugin.getName(), plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (enabled.add(plugin)) plugin.onEnable();
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    /** Calls onDisable and drops the plug-in's listeners. */
    public void disablePlugin(Plugin plugin) {
        if (!enabled.remove(plugin)) return;
        plugin.onDisable();
        handlers.removeIf(handler -> handler.plugin == plugin);
    }

    /** Every @EventHandler method hears the events of its parameter's type. */
    public void registerEvents(Listener listener, Plugin plugin) {
        // Sees public methods only; Bukkit also finds a listener's own non-public handlers.
        for (Method method : listener.getClass().getMethods()) {
            EventHandler handler = method.getAnnotation(EventHandler.class);
            if (handler == null) continue;
            method.setAccessible(true);
            registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), listener, handler.priority(),
                (heard, event) -> {
                    try {
                        method.invoke(heard, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e.getCause() == null ? e : e.getCause());
                    }
                }, plugin, handler.ignoreCancelled());
        }
    }

    public void registerEvent(Class<? extends Event> type, Listener listener, EventPriority priority,
            EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        // No check that the plug-in is enabled, which Bukkit requires.
        handlers.add(new Handler(type, listener, priority, executor, plugin, ignoreCancelled));
        handlers.sort(Comparator.comparing(Handler::priority));
    }

    /** Host side: the event reaches its listeners in priority order. */
    public void callEvent(Event event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            boolean cancelled = event instanceof Cancellable && ((Cancellable) event).isCancelled();
            if (handler.type.isInstance(event) && !(cancelled && handler.ignoreCancelled)) {
                // A handler's exception propagates out of callEvent here, unlike Bukkit, which
                // logs it and goes on to the next handler.
                handler.executor.execute(handler.listener, event);
            }
        }
    }
}
