// Replacement of the two-step picker library's (com.hamsa.twosteppickerdialog, not served) data listener.
package com.hamsa.twosteppickerdialog;

import java.util.List;

public interface OnStepDataRequestedListener {
    List<String> onStepDataRequest(int positionInBase);
}
