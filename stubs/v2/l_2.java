// Stand-in for Play services' completion listener entry under its shrunk name: runs the listener on its executor.
package v2;

import java.util.concurrent.Executor;

public final class l_2 implements OnCompleteListener {
    private final Executor executor;
    private final OnCompleteListener listener;

    public l_2(Executor executor, OnCompleteListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(o task) {
        executor.execute(() -> listener.onComplete(task));
    }
}
