/*
 * Holds a single public TextView label, the same shape as TabLabelHolder.
 */
package app.corefeature;

import android.widget.TextView;

public final class TabLabelHolder2 {
    public TextView label;
}
