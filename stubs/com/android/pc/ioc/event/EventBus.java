package com.android.pc.ioc.event;

/**
 * Stand-in for the EventBus of the com.android.pc ioc library, which no registry serves. It hands
 * on to greenrobot's EventBus 2.4, which keeps the same contract: subscribers register, post
 * delivers to their onEvent/onEventMainThread methods by event type.
 */
public class EventBus {
	private static final EventBus instance = new EventBus();
	private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

	public static EventBus getDefault() {
		return instance;
	}

	public void register(Object subscriber) {
		bus.register(subscriber);
	}

	public void unregister(Object subscriber) {
		bus.unregister(subscriber);
	}

	public void post(Object event) {
		bus.post(event);
	}
}
