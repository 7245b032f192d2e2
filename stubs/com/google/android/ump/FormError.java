// Stand-in for the consent SDK's FormError: its message. The consent stand-in never fails, so none
// is made here.
package com.google.android.ump;

public abstract class FormError {
    public abstract String getMessage();
}
