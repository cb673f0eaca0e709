/*
 * Plain holder for two buttons and a label view, with no behavior of its own.
 */
package app.beldenix;

import android.widget.Button;
import android.widget.TextView;

public final class ViewHolder {
    public Button positiveButton;
    public Button negativeButton;
    public TextView label;
}
