/*
 * Declares a single callback that takes and returns nothing.
 */
package callback;

public interface OnReloadListener {
    void onReload();
}
