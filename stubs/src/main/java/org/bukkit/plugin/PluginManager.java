// Stand-in for the Bukkit API: registers listeners and hands each event to its handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class PluginManager {
	private final List<Method> handlers = new ArrayList<Method>();
	private final Map<Method, Listener> listeners = new HashMap<Method, Listener>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method handler : listener.getClass().getMethods()) {
			if (handler.isAnnotationPresent(EventHandler.class)) {
				handlers.add(handler);
				listeners.put(handler, listener);
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.getAnnotation(EventHandler.class).priority()));
	}

	/** Each handler whose parameter type the event is an instance of gets it, by priority. */
	public void callEvent(Object event) throws ReflectiveOperationException {
		for (Method handler : handlers) {
			if (handler.getParameterTypes()[0].isInstance(event)) {
				handler.invoke(listeners.get(handler), event);
			}
		}
	}
}
