/*
 * Builds the tab host for the core screens, adding one tab for each digit of a menu string. The
 * string is read from settings under "menu_core" joined with the current semester's menuType.
 * Digits 0 to 3 map to tabs tabSearch0 to tabSearch3, and for digits 1 to 3 AppUtil.isAllowed on
 * the "searchJSP" setting picks the web or the native activity class. After the tabs are added,
 * this activity listens for tab changes and keeps the current tab's context as lastTabContext when
 * it is KeyboardDismissable.
 */
package kr.co.rennovel.common.activity.core;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.TabGroupActivity;
import app.util.AppUtil;
import app.ui.KeyboardDismissable;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

import kr.co.rennovel.common.R;

public class CoreActivity extends TabGroupActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_tab_main);
    	
        super.onCreate(savedInstanceState);
        
        this.tabHost = (TabHost) findViewById(R.id.tabhost_tab_main);
        // setup with the local activity manager has to come before any addTab call, because the
        // tabs host activities.
        this.tabHost.setup(this.getLocalActivityManager());
        
        AppSession.getInstance();
        String bleTag = AppSession.getInstance().getSemesterInfo().menuType;
        
        boolean jsp1 = AppUtil.isAllowed(1, AppConfig.settings.getText("searchJSP"));
        boolean jsp2 = AppUtil.isAllowed(2, AppConfig.settings.getText("searchJSP"));
        boolean jsp3 = AppUtil.isAllowed(3, AppConfig.settings.getText("searchJSP"));
        
        String menuFlag = AppConfig.settings.getText("menu_core" + bleTag);
        // With no configured value, the default "012" gives three tabs: tabSearch0, tabSearch1 and
        // tabSearch2, in that order.
        if ("".equals(menuFlag) || menuFlag == null) menuFlag = "012" ;
        
        // Tabs are added in string order and characters outside '0' to '3' are skipped. Repeated
        // digits are not filtered, so "0120" calls addTab with "tabSearch0" twice.
        for (char access : menuFlag.toCharArray()) {
            if (access < '0' || access > '3') continue;
        	if (access == '0') {
                this.addTab("tabSearch0", CoreActivityTab1.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });
            }
            else if (access == '1') {
            	// If isAllowed(1, searchJSP) is true, tabSearch1 hosts CoreActivityTab2Web,
            	// otherwise CoreActivityTab2; the tag is the same either way.
            	if (jsp1) this.addTab("tabSearch1", CoreActivityTab2Web.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });
                else this.addTab("tabSearch1", CoreActivityTab2.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });	
            }
            else if (access == '2') {
            	if (jsp2) this.addTab("tabSearch2", CoreActivityTab3Web.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });
                else this.addTab("tabSearch2", CoreActivityTab3.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });	
            }
            else if (access == '3') {
            	if (jsp3) this.addTab("tabSearch3", CoreActivityTab4Web.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });
                else this.addTab("tabSearch3", CoreActivityTab4.class, new int[]{ Intent.FLAG_ACTIVITY_CLEAR_TOP });	
            }
        }
        
        TabWidget tabWidget = (TabWidget) findViewById(android.R.id.tabs);
        this.tabHost.setOnTabChangedListener(this);

        // The current view is the content of the tab shown after setup, and its context is stored
        // only if it implements KeyboardDismissable.
        if(this.tabHost.getCurrentView().getContext() instanceof KeyboardDismissable) {
            this.lastTabContext = (KeyboardDismissable) this.tabHost.getCurrentView().getContext();
        }
    }
}
