/*
 * Sets a StaticLayout.Builder's text direction from the TextView by calling
 * getTextDirectionHeuristic through ReflectionCompat.invokeMethod. FIRSTSTRONG_LTR is passed along
 * as its default, and the result is cast to TextDirectionHeuristic.
 */
package app.ui;

import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.widget.TextView;

public class TextDirectionCompat extends TextLayoutCompat {

    @Override // app.ui.TextLayoutCompat
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
        ApiCompat.applyTextDirection(builder,
                (TextDirectionHeuristic) ReflectionCompat.invokeMethod(textView,
                        "getTextDirectionHeuristic",
                        TextDirectionHeuristics.FIRSTSTRONG_LTR));
    }
}
