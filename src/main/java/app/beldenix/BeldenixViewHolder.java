package app.beldenix;

import android.widget.Button;
import android.widget.TextView;

public final class BeldenixViewHolder {
    public TextView title;
    public Button primaryButton;
    public Button secondaryButton;
}
