/*
 * Base for tabbed screens built on ActivityGroup and a TabHost that subclasses assign. addTab
 * builds each tab's styled indicator from a settings string and an Intent for the tab's activity.
 * Tab colors come from settings at construction and switch to dark variants in onCreate.
 * onTabChanged notifies the previous tab's context, then recolors the indicators so only the
 * current one looks active. Indicator taps pass through TouchInterceptListener mode 0.
 */
package app.security;

import android.app.ActivityGroup;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import app.callback.ClickDispatcher;
import app.ui.KeyboardDismissable;
import app.util.AppUtil;
import crash.CrashHandler;
import kr.co.rennovel.common.R;

public abstract class TabGroupActivity extends ActivityGroup implements TabHost.OnTabChangeListener {
	public TabHost tabHost;
	public String activeTabColor;
	public String inactiveTabColor;
	public final String tabTextColor;
	public KeyboardDismissable lastTabContext;

	public TabGroupActivity() {
		// These run before onCreate; in dark mode onCreate replaces both background colors with
		// the _dk values, while the text color stays.
		this.tabTextColor = AppConfig.settings.getText("fgcolor_tab");
		this.activeTabColor = AppConfig.settings.getText("bgcolor_tab_on");
		this.inactiveTabColor = AppConfig.settings.getText("bgcolor_tab_off");
	}

	/**
	 * tabHost must be set before this is called; flags are Intent flags that get ORed together.
	 */
	public final void addTab(String tabId, Class<?> activityClass, int[] flags) {
		SpannableStringBuilder builder;
		LayoutInflater from = LayoutInflater.from(this.tabHost.getContext());
		int indicator = R.layout.layout_tabspec_indicator_001;

		View inflate = from.inflate(indicator, null);
		inflate.setBackgroundColor(Color.parseColor(this.inactiveTabColor));

		ClickDispatcher dialogConfig = AppConfig.settings;
		// Tokens 0, 1 and 2 of the tab's setting, split on @, give the title, a style word and a
		// text size.
		String text = AppUtil.getToken(dialogConfig.getText(tabId), 0, "@");
		String text2 = AppUtil.getToken(dialogConfig.getText(tabId), 1, "@");
		String text3 = AppUtil.getToken(dialogConfig.getText(tabId), 2, "@");


		TextView textView = (TextView) inflate.findViewById(R.id.tab_title);
		builder = null;
		// If styledText throws, the plain title is used without that styling.
		try {
			builder = AppUtil.styledText(dialogConfig.getText(tabId), text);
		} catch (Exception e) {
			String language = AppConfig.language;
			String message = e.getMessage();
			builder = new SpannableStringBuilder(text);
		}
		// A style word containing bold in any case makes the title bold; StyleSpan 1 is
		// Typeface.BOLD and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE.
		if (text2 != null && text2.toLowerCase().contains("bold")) {
			builder.setSpan(new StyleSpan(1), 0, text.length(), 33);
		}
		if (text3 != null) {
			// The size is in dp, since the span's second argument is true.
			builder.setSpan(new AbsoluteSizeSpan(AppUtil.toInt(text3), true), 0, text.length(), 33);
		}
		String text4 = this.tabTextColor;
		if (text4 != null) {
			builder.setSpan(new ForegroundColorSpan(Color.parseColor(text4)), 0, text.length(), 33);
		}
		textView.setText(builder);
		Intent intent = new Intent(this, activityClass);
		// ORs all flags together, so {4, 8} gives 12. An empty array, or a combined value of 0 or
		// less, adds no flags.
		int length = flags.length;
		int i = 0;
		for (int i2 = 0; i2 < length; i2++) {
			if (i2 == 0) {
				i = flags[i2];
			} else {
				i |= flags[i2];
			}
		}
		if (i > 0) {
			intent.addFlags(i);
		}
		TabHost.TabSpec newTabSpec = this.tabHost.newTabSpec(tabId);
		newTabSpec.setIndicator(inflate);
		newTabSpec.setContent(intent);
		this.tabHost.addTab(newTabSpec);
		// The divider is a white 1x1 shape, or black and 2 wide in dark mode.
		GradientDrawable gradientDrawable = new GradientDrawable();
		gradientDrawable.setColor(Color.parseColor("#ffffff"));
		gradientDrawable.setSize(1, 1);
		if (ThemeSettings.darkMode) {
			gradientDrawable.setColor(Color.parseColor("#000000"));
			gradientDrawable.setSize(2, 1);
		}
		this.tabHost.getTabWidget().setDividerDrawable(gradientDrawable);
		// Each call resets the selection to tab 0 and marks it active. It also gives every tab,
		// earlier ones included, a new mode-0 touch listener that blocks taps while busy.
		this.tabHost.getTabWidget().setCurrentTab(0);
		this.tabHost.getTabWidget().getChildAt(0).setBackgroundColor(Color.parseColor(this.activeTabColor));
		for (int i2 = 0; i2 < this.tabHost.getTabWidget().getChildCount(); i2++) {
			this.tabHost.getTabWidget().getChildAt(i2).setOnTouchListener(new TouchInterceptListener(0));
		}
	}

	/**
	 * Follows the same API 29 and transition-style rules as BaseActivity.applyTransition.
	 */
	public final void applyTransition(final boolean enter) {
		final int t = Build.VERSION.SDK_INT;
		if (t >= Build.VERSION_CODES.Q) {
			if (enter) {
				final int style = AppConfig.transitionStyle;
				if (style != 1) {
					this.overridePendingTransition(R.anim.transition_in, R.anim.transition_out);
				}
			} else {
				final int style = AppConfig.transitionStyle;
				if (style == 2) {
					this.overridePendingTransition(R.anim.stay_in, R.anim.stay_out);
				} else if (style == 3) {
					this.overridePendingTransition(R.anim.transition_out, R.anim.zoom_exit);
				}
			}
		}
	}

	@Override
	public final void finish() {
		super.finish();
		applyTransition(false);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Installs CrashHandler only when it is not already the default handler.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
		}

		// The dark colors are chosen here, so tabs added after this point use them.
		if (ThemeSettings.darkMode) {
			this.activeTabColor = AppConfig.settings.getText("bgcolor_tab_on_dk");
			this.inactiveTabColor = AppConfig.settings.getText("bgcolor_tab_off_dk");
		}

		super.onCreate(savedInstanceState);
		applyTransition(true);
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Calls onDataLoaded on the tab that was recorded before this change. It then records the
		// new tab's activity if it implements KeyboardDismissable; otherwise the old one stays
		// recorded.
		if (this.lastTabContext != null) {
			KeyboardDismissable lastTabContext = this.lastTabContext;
			lastTabContext.onDataLoaded();
		}
		if (this.tabHost.getCurrentView().getContext() instanceof KeyboardDismissable) {
			this.lastTabContext = (KeyboardDismissable) this.tabHost.getCurrentView().getContext();
		}
		// All indicators go inactive, then the current one goes active; after switching to tab 2,
		// only child 2 has activeTabColor.
		for (int i = 0; i < this.tabHost.getTabWidget().getChildCount(); i++) {
			this.tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor(this.inactiveTabColor));
		}
		this.tabHost.getTabWidget().getChildAt(this.tabHost.getCurrentTab()).setBackgroundColor(Color.parseColor(this.activeTabColor));
	}
}
