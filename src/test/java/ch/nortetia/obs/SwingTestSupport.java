/*
 * Static helpers for the window tests: recursive component look-ups, reflective reads of private
 * fields, and calls run on the Swing event thread with their result or exception passed back to
 * the test thread. waitFor combines these by polling a condition on the event thread until it
 * yields a value.
 */
package ch.nortetia.obs;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

/** Swing look-ups and event-thread calls shared by the window tests. */
public class SwingTestSupport {

	/**
	 * First match in the depth-first order of findAll, or null when nothing matches.
	 */
	public static <T> T find(Container container, Class<T> type) {
		List<T> all = findAll(container, type);
		return all.isEmpty() ? null : all.get(0);
	}

	/**
	 * Recurses into every child container, so nested panels are searched too; a matching container
	 * is listed before its own matches.
	 */
	public static <T> List<T> findAll(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component))
				found.add(type.cast(component));
			if (component instanceof Container)
				found.addAll(findAll((Container) component, type));
		}
		return found;
	}

	@SuppressWarnings("unchecked")
	public static <T> T field(Object object, String name) throws Exception {
		// getDeclaredField only sees fields declared on the runtime class itself, not on its
		// superclasses.
		Field field = object.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(object);
	}

	public static <T> T onEdt(Callable<T> callable) throws Exception {
		AtomicReference<T> result = new AtomicReference<T>();
		AtomicReference<Exception> failure = new AtomicReference<Exception>();
		// invokeAndWait blocks until the callable has run; a checked exception is kept and
		// rethrown here on the calling thread.
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(callable.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/**
	 * Polls up to 200 times with 50 ms pauses, about 10 s in all, and treats a null result as "not
	 * yet".
	 */
	public static <T> T waitFor(Callable<T> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			T value = onEdt(condition);
			if (value != null)
				return value;
			Thread.sleep(50);
		}
		throw new AssertionError("timeout");
	}
}
