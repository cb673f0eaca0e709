/*
 * Holds process-wide static settings such as the display language, transition style, suffix
 * strings, server URLs and a timeout. It also holds four singleton helpers that other classes
 * reach through it: actionHandler for UI text, and settings for color and tab values.
 */
package app.security;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.DialogManager;
import app.callback.SettingsHandler;

public abstract class AppConfig {
	/**
	 * Value 1 makes applyTransition leave the default animations in place on both enter and exit.
	 */
	public static final int transitionStyle = 1;
	public static String language = "ko";
	public static String skin;
	public static String SUFFIX_BELDENIX = "_F";
	public static String SUFFIX_BASKET = "_B";
	public static String suffix = "_S";
	public static String serverUrl;
	public static String cachedUrl;
	public static long timeout = 900;
	public static final DialogManager dialogManager = DialogManager.getInstance();
	public static final ActionHandler actionHandler = ActionHandler.getInstance();
	public static final ClickDispatcher settings = ClickDispatcher.getInstance();
	public static final SettingsHandler searchConfig = SettingsHandler.getInstance();
}
