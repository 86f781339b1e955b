// Stand-in for Play services' Task under its shrunk name: b its listener queue, n() runs the queued
// listeners once the task is complete.
package v2;

public final class o {
    public final ListenerQueue b = new ListenerQueue();
    private boolean complete;
    private boolean successful;
    private Object result;

    synchronized void complete(boolean successful, Object result) {
        this.successful = successful;
        this.result = result;
        complete = true;
        n();
    }

    public synchronized void n() {
        if (complete) {
            b.flush(this);
        }
    }

    public synchronized boolean isSuccessful() {
        return successful;
    }

    public synchronized Object getResult() {
        return result;
    }
}
