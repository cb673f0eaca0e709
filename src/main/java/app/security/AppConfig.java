package app.security;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.DialogManager;
import app.callback.SettingsHandler;

public abstract class AppConfig {
	public static final int transitionStyle = 1;
	public static String language = "ko";
	public static String skin;
	public static String suffixFront = "_F";
	public static String suffixBack = "_B";
	public static String suffixSmall = "_S";
	public static String serverUrl;
	public static long sessionTimeout = 900;
	public static final DialogManager fontConfig = DialogManager.getInstance();
	public static final ActionHandler alertConfig = ActionHandler.getInstance();
	public static final ClickDispatcher dialogConfig = ClickDispatcher.getInstance();
	public static final SettingsHandler stringConfig = SettingsHandler.getInstance();
}
