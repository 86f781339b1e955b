// Stand-in for AndroidX's OnBackPressedCallback (AndroidX is not built here).
package androidx.activity;

public abstract class OnBackPressedCallback {
    /**
     * AndroidX keeps this behind isEnabled() and setEnabled().
     */
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
