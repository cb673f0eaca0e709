/*
 * Builds the basket tab host from a per-area config string in which each character 0, 1 or 2 adds
 * one tab, in string order. For tabs 1 and 2, the basketJSP setting, checked through
 * AppUtil.isAllowed, picks a web or a native activity class; tab 0 is always BasketActivityTab1.
 * Once the tabs are added, the activity registers itself for tab changes and remembers the current
 * tab's context when that context implements KeyboardDismissable.
 */
package kr.co.rennovel.common.activity.basket;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.AppSession;
import app.security.TabGroupActivity;

import app.ui.KeyboardDismissable;

import app.callback.ClickDispatcher;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;
import android.widget.TabWidget;

public class BasketActivity extends TabGroupActivity implements TabHost.OnTabChangeListener {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.tab_basket_L);

		super.onCreate(savedInstanceState);

		tabHost = (android.widget.TabHost)findViewById(R.id.tabhost);
		// TabHost needs the LocalActivityManager passed to setup before it can add tabs whose
		// content is an activity.
		tabHost.setup(getLocalActivityManager());	
		
		// The semester's menuType selects the config key; for example, menuType "A" reads
		// menu_basketA.
		String areaCd = AppSession.getInstance().getSemesterInfo().menuType;
		
		ClickDispatcher async = AppConfig.settings;
		
		String basketJsp = async.getText("basketJSP");
		boolean useWeb1 = AppUtil.isAllowed(1, basketJsp);
		boolean useWeb2 = AppUtil.isAllowed(2, basketJsp);
		
		String token;
		String mybasket = async.getText("menu_basket" + areaCd);
		// A missing or empty value falls back to "012", which gives all three tabs.
		token = ("".equals(mybasket) || mybasket == null) ? "012" : mybasket;		
		
		char[] tabtokens = token.toCharArray(); // 0~2

		for ( int z = 0; z < tabtokens.length; z++ ) {
			char cr = tabtokens[z];
			// Characters outside 0..2 are skipped. For example, "20x" adds tab 2 and then tab 0,
			// and a repeated digit adds its tab again under the same tag.
			if ( ('0' <= cr) &&  ('2' >= cr) ) {
				if ( '0' == cr) {
					String tabtag = "tabBasket0";
					// Every tab is added with FLAG_ACTIVITY_CLEAR_TOP as its config.
					int[] configs = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
					addTab(tabtag, BasketActivityTab1.class, configs);
				} else if ( '1' == cr) {
					
					if ( useWeb1) {
						String tabtag = "tabBasket1";
						int[] configs = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
						addTab(tabtag, BasketActivityTab2Web.class, configs);

					} else {
						
						String tabtag = "tabBasket1";
						int[] configs = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
						addTab(tabtag, BasketActivityTab2.class, configs);
					}
				} else if ( '2' == cr) {
					
					if ( useWeb2) {
						String tabtag = "tabBasket2";
						int[] configs = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
						addTab(tabtag, BasketActivityTab3Web.class, configs);

					} else {
						
						String tabtag = "tabBasket2";
						int[] configs = {Intent.FLAG_ACTIVITY_CLEAR_TOP};
						addTab(tabtag, BasketActivityTab3.class, configs);
					}
				}
			}
		}
		
		TabWidget tabWidget = (android.widget.TabWidget)findViewById(android.R.id.tabs);

		this.tabHost.setOnTabChangedListener(this);

		if (this.tabHost.getCurrentView().getContext() instanceof KeyboardDismissable) {
        	this.lastTabContext = (KeyboardDismissable) this.tabHost.getCurrentView().getContext();
        }

	}
}
