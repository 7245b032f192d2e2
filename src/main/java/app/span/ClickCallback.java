/*
 * A single-method interface, so a lambda or method reference can serve as the callback.
 */
package app.span;

import android.os.Bundle;

/**
 * Told of a click on an AccessibleClickSpan: the action id and a bundle with the span's id.
 */
public interface ClickCallback {
    void onSpanClicked(int actionId, Bundle arguments);
}
