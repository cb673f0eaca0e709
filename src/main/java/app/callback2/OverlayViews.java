package app.callback2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * NetFunnel 대기 화면 (창 위에 덮는 반투명 안내). 그림은 assets 의 netfunnel_1~3.png (없으면 색 상자).
 */
public final class OverlayViews {
	public boolean removed;
	public float scaleX;
	public float scaleY;
	public Context context;
	public NetFunnelClient client;
	public WindowManager windowManager;
	public WindowManager.LayoutParams layoutParams;
	public TextView messageView;
	public ImageView firstImage;
	public ImageView secondImage;
	public ImageView thirdImage;
	public RelativeLayout contentLayout;
	public RelativeLayout rootLayout;

	private Drawable image(int n, int fallback) {
		try {
			return new BitmapDrawable(context.getResources(),
					BitmapLoader.loadBitmap(context.getAssets(), "netfunnel_" + n + ".png"));
		} catch (Exception e) {
			GradientDrawable d = new GradientDrawable();
			d.setColor(fallback);
			d.setCornerRadius(8 * scaleX);
			return d;
		}
	}

	private ImageView imageView(int n, int fallback, int w, int h) {
		ImageView v = new ImageView(context);
		v.setImageDrawable(image(n, fallback));
		v.setId(n);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) (w * scaleX), (int) (h * scaleY));
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		v.setLayoutParams(lp);
		return v;
	}

	/** 대기 화면을 창에 붙인다 (이미 떠 있으면 그대로) */
	public final void show() {
		if (rootLayout != null && !removed) {
			return;
		}
		rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(0x80000000);
		contentLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams((int) (280 * scaleX), (int) (160 * scaleY));
		clp.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout.setLayoutParams(clp);
		firstImage = imageView(1, Color.WHITE, 280, 160);
		secondImage = imageView(2, Color.LTGRAY, 40, 40);
		((RelativeLayout.LayoutParams) secondImage.getLayoutParams()).topMargin = (int) (20 * scaleY);
		thirdImage = imageView(3, Color.TRANSPARENT, 120, 20);
		((RelativeLayout.LayoutParams) thirdImage.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		messageView = new TextView(context);
		messageView.setTextColor(Color.BLACK);
		messageView.setGravity(Gravity.CENTER);
		RelativeLayout.LayoutParams mlp = new RelativeLayout.LayoutParams(-1, -2);
		mlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		messageView.setLayoutParams(mlp);
		messageView.setText("en".equals(client.language) ? "Please wait..." : "잠시만 기다려 주세요...");
		contentLayout.addView(firstImage);
		contentLayout.addView(secondImage);
		contentLayout.addView(thirdImage);
		contentLayout.addView(messageView);
		rootLayout.addView(contentLayout);
		windowManager.addView(rootLayout, layoutParams);
		removed = false;
	}
}
