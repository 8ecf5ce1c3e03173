// Stand-in for Forge 47's EventBus (loader): dispatches by the listener's event type, resolved with typetools as Forge does.
package net.minecraftforge.eventbus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.GenericEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public class EventBus implements IEventBus {
	private record Listener(Class<?> type, Class<?> filter, Consumer<Event> consumer) {}

	private final List<Listener> listeners = new CopyOnWriteArrayList<>();

	@Override
	public <T extends Event> void addListener(Consumer<T> consumer) {
		add(null, consumer);
	}

	@Override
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

	@Override
	public boolean post(Event event) {
		for (Listener l : listeners) {
			// a cancelled event reaches no further listeners (Forge's default)
			if (event.isCanceled()) break;
			if (l.type.isInstance(event) && (l.filter == null || ((GenericEvent<?>) event).getGenericType() == l.filter)) l.consumer.accept(event);
		}
		return event.isCanceled();
	}
}
