/*
 * Builds an Intent with no extras whose action is ACTION, so receivers match it by action alone.
 */
package app.events;

import android.content.Intent;

/**
 * The local broadcast that tells every attached fragment that premium has been granted. The action
 * is the one BaseFragment registers for.
 */
public class PremiumGrantedEvent extends Intent {
    public static final String ACTION = "PREMIUM_VERIFIED_ACTION";

    public PremiumGrantedEvent() {
        super(ACTION);
    }
}
