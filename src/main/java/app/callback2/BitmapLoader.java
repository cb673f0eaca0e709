/*
 * Decodes an image file from the app's assets into a Bitmap, asking the decoder for the ARGB_8888
 * format in PREFERRED_CONFIG.
 */
package app.callback2;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public abstract class BitmapLoader
{
	
	public static final Bitmap.Config PREFERRED_CONFIG = Bitmap.Config.ARGB_8888;

	// assets 폴더내 그림파일을 로드
	public static Bitmap loadBitmap(final AssetManager assetManager, final String assetFullName) throws IOException
	{
		Bitmap bitmap = null;
		InputStream is = null;

		is = assetManager.open(assetFullName);

		final BitmapFactory.Options Options = new BitmapFactory.Options();
		Options.inPreferredConfig = PREFERRED_CONFIG;
		try {
			// decodeStream returns null for undecodable data, so callers can get null; the finally
			// block closes the stream either way.
			bitmap = BitmapFactory.decodeStream(is, null,Options);
		} finally {
			is.close();
		}

		return bitmap;
	}
}
