/*
 * Overrides both checks to call the TextView's isHorizontallyScrollable and
 * getTextDirectionHeuristic directly, with no reflection or default heuristic.
 */
package app.ui;

import android.text.StaticLayout;
import android.widget.TextView;

public final class TextDirectionCompatImpl extends TextDirectionCompat {

    @Override // app.ui.TextLayoutCompat
    public boolean isHorizontallyScrollable(TextView textView) {
        return textView.isHorizontallyScrollable();
    }

    @Override // app.ui.TextLayoutCompat
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        ApiCompat.applyTextDirection(builder, textView.getTextDirectionHeuristic());
    }
}
