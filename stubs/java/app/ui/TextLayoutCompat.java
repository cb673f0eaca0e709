// Stand-in for appcompat's AppCompatTextViewAutoSizeHelper.Impl (base of Impl23/Impl29 = TextDirectionCompat(Impl)).
package app.ui;

import android.text.StaticLayout;
import android.widget.TextView;

public class TextLayoutCompat {
    public void applyTextDirection(StaticLayout.Builder builder, TextView textView) {
    }

    public boolean isHorizontallyScrollable(TextView textView) {
        return ((Boolean) ReflectionCompat.invokeMethod(textView, "getHorizontallyScrolling", Boolean.FALSE)).booleanValue();
    }
}
