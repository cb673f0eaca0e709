package app.background;

import android.widget.NumberPicker;

public final class TwoDigitFormatter implements NumberPicker.Formatter {
    public final int mode;

    public TwoDigitFormatter(int mode) {
        this.mode = mode;
    }

    @Override
    public final String format(int value) {
        switch (mode) {
            case 0:
                return String.format("%02d", value);
            case 1:
                return String.format("%02d", value);
            default:
                return String.format("%02d", value);
        }
    }
}
