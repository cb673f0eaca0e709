/*
 * Startup base screen that, on creation, reads the saved language (default "ko") and loads four
 * XML assets into shared AppConfig holders, then checks the network type on every start. Network
 * types 4 and 5 get an alert; any other type sends a request to an entry of
 * ThemeSettings.hostNames, chosen by the shared counter ThemeSettings.retryCount.
 * showReconnectDialog reuses that counter to choose between an automatic retry and a dialog, and
 * startActivity finishes this screen whenever it launches another.
 */
package kr.co.rennovel.common;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.BaseActivity;
import app.security.ThemeSettings;

import app.background.ActionDispatcher2;

import app.handler.HttpClient2;

import app.callback.ActionHandler;
import app.callback.ClickDispatcher;
import app.callback.SettingsHandler;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import app.dialog.AlertDialogBuilder;

import java.io.IOException;
import java.io.InputStream;

public abstract class SwitActivity extends BaseActivity {
	
	/**
	 * Holds this activity and is set in onCreate; showReconnectDialog uses it as the Toast
	 * context.
	 */
	public SwitActivity self;
	public Handler handler;
	
    public native int rootCheck();
    
    static {
        // Runs once, when the class is first initialized, so the native rootCheck can be called
        // from any instance.
        System.loadLibrary("native-lib");
    }
    
	/**
	 * Each checkNetworkAndLoad call advances retryCount. With three or more hosts, calls made
	 * while the counter is 1 or 2 retry at once, and once the counter reaches 3 the
	 * reconnect/cancel dialog is shown instead.
	 */
	public static void showReconnectDialog(SwitActivity self) {
		if (ThemeSettings.retryCount < 3) {
			self.checkNetworkAndLoad();
			
			int ml_net = Toast.LENGTH_LONG;
			Toast mm = Toast.makeText(self.self, "대학정보 가져오는 중 ... ", ml_net);
			mm.show();

		} else {
			ActionHandler alert = AppConfig.actionHandler;
			AlertDialogBuilder dialog = AlertDialogBuilder.create(self, alert.getText("alert_msg_01"));
			String create = alert.getText("text_reconnect");
			dialog.setPositiveText(create);
			
			String cancel = alert.getText("text_cancel");		
			dialog.setNegativeText(cancel);
			
			dialog.callback = new ClickDispatcher(3, self);
			dialog.show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate, so the flag is already true while the base class's onCreate
		// runs.
		AppSession.getInstance().initialized = true;
        super.onCreate(savedInstanceState);
        self = this;
        // load language pack
        SharedPreferences settings = getSharedPreferences("SaveUserInfo", MODE_PRIVATE);
        if (settings != null) {
            AppConfig.language = settings.getString("choiceLanguage", "ko");
        }
        
        // Loaded in the fixed order images, messages, config, sqlite. All four share one try, so
        // an IOException on one file skips the files after it and is only printed.
        try {
        	AssetManager assetManager = getApplicationContext().getAssets();
        	
        	InputStream input = assetManager.open("images.xml");
        	AppUtil.loadImages(input,AppConfig.dialogManager,false);
        	
        	input =	assetManager.open("messages.xml");
            AppUtil.loadMessages(input,AppConfig.actionHandler,false);
            
            input = assetManager.open("config.xml");
            AppUtil.loadConfig(input, AppConfig.settings, false);
            
            input = assetManager.open("sqlite.xml");
            AppUtil.loadSqlite(input, AppConfig.searchConfig, false);
        } catch (IOException e) {            
        	e.printStackTrace();
        }
    }
    
	@Override
	public final void refreshTitle() {
		// do nothing
	}
	
    @Override
    public final void onStart() {
    	super.onStart();
    	// Runs on every start, not only after onCreate, so coming back to this screen sends a
    	// fresh request.
    	checkNetworkAndLoad();
    }
    
	public final void checkNetworkAndLoad() {
		// 네트워크 종류를 확인한 뒤 서버 접속 실행
		Context context = this.getApplicationContext();
		ActionDispatcher2 checkNetwork =  new ActionDispatcher2();
		// The dispatcher needs its target context set before getNetworkType is called.
		checkNetwork.target = context;
		TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

		if(checkNetwork.getNetworkType() == 4
				|| checkNetwork.getNetworkType() == 5 ) {			
			ActionHandler alert = AppConfig.actionHandler;
			AlertDialogBuilder alertDialog = null;
			String os = AppConfig.language;
			// Both branches use the key alert_msg_02, so the language does not change the message.
			if ("ko".equals(os)) {
				alertDialog = AlertDialogBuilder.create(this,alert.getText("alert_msg_02"));
			} else {
				alertDialog = AlertDialogBuilder.create(this,alert.getText("alert_msg_02"));
			}

			alertDialog.show();
			
			alertDialog.callback = new SettingsHandler(2, this);
			
		} else {
			String now = AppConfig.language;
			int i = ThemeSettings.retryCount;
			String[] hosts = ThemeSettings.hostNames;
			// Wraps the counter to 0 once it has passed the last host. For example, with 3 hosts
			// and the counter at 3, it resets and host 0 is used.
			if (i >= hosts.length) {
				ThemeSettings.retryCount = 0;
			}
			// Post-increment: j is the index used now, and the counter already points at the next
			// host for the following call.
			int j = ThemeSettings.retryCount++;        

			HttpClient2 client = new HttpClient2(1);
			client.request(hosts[j], new ActionHandler(2, this));
		}
	}

	/**
	 * Each launch from this activity also finishes it, which removes it from the back stack.
	 */
	@Override
	public final void startActivity(Intent intent) {
	    super.startActivity(intent);
	    finish();
	}
}
