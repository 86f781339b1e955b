// Stand-in for Play services' queue of a task's completion listeners: each runs once.
package v2;

import java.util.ArrayDeque;

public final class ListenerQueue {
    private final ArrayDeque<l_2> listeners = new ArrayDeque<>();

    public synchronized void d(l_2 listener) {
        listeners.add(listener);
    }

    synchronized void flush(o task) {
        for (l_2 listener; (listener = listeners.poll()) != null; ) {
            listener.onComplete(task);
        }
    }
}
