// Stand-in for androidx.core.content.res.ResourcesCompat.FontCallback (obfuscated as k.O).
package k;

import android.graphics.Typeface;

public interface O {
	// onFontRetrieved
	void c(Typeface typeface);
}
