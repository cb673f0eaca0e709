/*
 * Pairs a label TextView with a Button as two public fields, with no logic of its own.
 */
package app.corefeature;

import android.widget.Button;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView label;
    public Button button;
}
