/*
 * Clickable text span that, on click, passes its action id to the callback along with a Bundle
 * that holds its span id under ACCESSIBILITY_CLICKABLE_SPAN_ID, so the receiver can tell which
 * span was clicked.
 */
package app.span;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickSpan extends ClickableSpan {

    private final ClickCallback clickCallback;
    private final int actionId;
    private final int spanId;

    public AccessibleClickSpan(int spanId, ClickCallback clickCallback, int actionId) {
        this.spanId = spanId;
        this.clickCallback = clickCallback;
        this.actionId = actionId;
    }

    @Override
    public void onClick(View view) {
        Bundle arguments = new Bundle();
        arguments.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", spanId);
        clickCallback.onSpanClicked(actionId, arguments);
    }
}
