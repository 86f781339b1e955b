// Stand-in for AndroidX's OnBackPressedDispatcher (AndroidX is not built here): addCallback() adds a callback.
package androidx.activity;

import java.util.ArrayDeque;

public final class OnBackPressedDispatcher {
    private final ArrayDeque<OnBackPressedCallback> callbacks = new ArrayDeque<>();

    public void addCallback(OnBackPressedCallback callback) {
        callbacks.push(callback);
    }

    /** Hands the back press to the newest enabled callback; false when there is none. */
    public boolean onBackPressed() {
        for (OnBackPressedCallback callback : callbacks) {
            if (callback.enabled) {
                callback.handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
