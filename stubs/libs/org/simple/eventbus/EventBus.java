// Stand-in for the AndroidEventBus library (org.simple.eventbus): a small working replacement with
// the members this app calls (getDefault, register, unregister, post(event, tag)).
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventBus {

    static final String DEFAULT_TAG = "default_tag";

    private static final EventBus DEFAULT = new EventBus();

    /** One entry per (registered object, @Subscriber method). */
    private final List<Target> targets = new CopyOnWriteArrayList<>();

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public synchronized void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        for (Target t : targets) {
            if (t.subscriber == subscriber) {
                return; // already registered
            }
        }
        Set<String> seen = new HashSet<>();
        for (Class<?> c = subscriber.getClass(); c != null && !isFramework(c); c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                Subscriber s = m.getAnnotation(Subscriber.class);
                Class<?>[] params = m.getParameterTypes();
                if (s == null || params.length != 1 || m.isBridge() || m.isSynthetic()) {
                    continue;
                }
                // An overriding method in a subclass wins; reflection dispatches virtually anyway.
                if (!seen.add(m.getName() + "(" + params[0].getName() + ")")) {
                    continue;
                }
                m.setAccessible(true);
                // Only the tag and parameter type are kept, and Subscriber.mode() is never read,
                // so delivery always goes to the main looper, whereas AndroidEventBus runs POST
                // subscribers on the posting thread and ASYNC ones on a background thread.
                targets.add(new Target(subscriber, m, s.tag(), box(params[0])));
            }
        }
    }

    public synchronized void unregister(Object subscriber) {
        for (Target t : targets) {
            if (t.subscriber == subscriber) {
                targets.remove(t);
            }
        }
    }

    public void post(Object event, String tag) {
        for (final Target t : targets) {
            if (!t.tag.equals(tag)) {
                continue;
            }
            if (event == null ? t.primitive : !t.type.isInstance(event)) {
                continue;
            }
            deliver(t, event);
        }
    }

    /** Every subscriber here is ThreadMode.MAIN: on the main looper, directly if already on it. */
    private static void deliver(final Target t, final Object event) {
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            t.invoke(event);
        } else {
            new Handler(main).post(new Runnable() {
                @Override
                public void run() {
                    t.invoke(event);
                }
            });
        }
    }

    private static boolean isFramework(Class<?> c) {
        String n = c.getName();
        return n.startsWith("java.") || n.startsWith("javax.") || n.startsWith("android.");
    }

    private static Class<?> box(Class<?> c) {
        if (!c.isPrimitive()) return c;
        if (c == int.class) return Integer.class;
        if (c == long.class) return Long.class;
        if (c == boolean.class) return Boolean.class;
        if (c == double.class) return Double.class;
        if (c == float.class) return Float.class;
        if (c == short.class) return Short.class;
        if (c == byte.class) return Byte.class;
        return Character.class;
    }

    private static final class Target {
        final Object subscriber;
        final Method method;
        final String tag;
        final Class<?> type;
        final boolean primitive;

        Target(Object subscriber, Method method, String tag, Class<?> type) {
            this.subscriber = subscriber;
            this.method = method;
            this.tag = tag;
            this.type = type;
            this.primitive = method.getParameterTypes()[0].isPrimitive();
        }

        void invoke(Object event) {
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) throw (RuntimeException) cause;
                if (cause instanceof Error) throw (Error) cause;
                throw new RuntimeException(cause);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
