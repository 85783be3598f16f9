package cn.ralvefen.bangbang.electricbicycle.util.evenbus;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's events go through the default EventBus as Event objects: a code saying what happened
 * and its data.
 */
public class EventBusUtils {

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void sendEvent(Event event) {
        EventBus.getDefault().post(event);
    }

    /**
     * One event: code tells its kind, data goes with it.
     */
    public static class Event<T> {
        private final int code;
        private final T data;

        public Event(int code, T data) {
            this.code = code;
            this.data = data;
        }

        public int getCode() {
            return code;
        }

        public T getData() {
            return data;
        }
    }
}
