// Stand-in for Forge 47's EventBus.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, Class<?> filter, Consumer<Event> consumer) {}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	public <T extends Event> void addListener(Consumer<T> consumer) {
		add(null, consumer);
	}

	public <T extends GenericEvent<? extends F>, F> void addGenericListener(Class<F> filter, Consumer<T> consumer) {
		add(filter, consumer);
	}

	@SuppressWarnings("unchecked")
	private void add(Class<?> filter, Consumer<?> consumer) {
		Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, consumer.getClass());
		if (!Event.class.isAssignableFrom(type)) throw new IllegalStateException("Failed to resolve consumer event type: " + consumer);
		if (filter == null && GenericEvent.class.isAssignableFrom(type)) {
			throw new IllegalArgumentException("Cannot register a generic event listener with addListener, use addGenericListener");
		}
		listeners.add(new Listener(type, filter, (Consumer<Event>) consumer));
	}

	public boolean post(Event event) {
		for (Listener l : listeners) {
			// Stops at the first cancellation, while Forge still calls listeners that receive
			// canceled events.
			if (event.isCanceled()) break;
			if (l.type.isInstance(event) && (l.filter == null || ((GenericEvent<?>) event).getGenericType() == l.filter)) l.consumer.accept(event);
		}
		return event.isCanceled();
	}
}
