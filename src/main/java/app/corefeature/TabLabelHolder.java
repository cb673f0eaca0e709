/*
 * Holds one public TextView label and has no behaviour.
 */
package app.corefeature;

import android.widget.TextView;

public final class TabLabelHolder {
    public TextView label;
}
