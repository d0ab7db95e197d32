// Replacement of the two-step picker library's (com.hamsa.twosteppickerdialog, not served) result listener.
package com.hamsa.twosteppickerdialog;

public interface OnStepPickListener {
    void onStepPicked(int positionInBase, int positionInStep);

    void onDismissed();
}
