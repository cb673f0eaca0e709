/*
 * Hosts a BasketFragment for one lecture. It reads CODE, upperName, selectParam and homeBtnYN from
 * the intent, copies them into a Bundle under the same keys, and hands the fragment to the
 * transaction built on the result of h(). The title follows the same upperName and homeBtnYN rules
 * as the other detail screens.
 */
package kr.co.rennovel.common.activity.basket;

import app.security.AppConfig;
import app.security.BaseActivity;

import app.basket.BasketFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.y_2;

import kr.co.rennovel.common.view.HeaderView;

public class BasketActivityTab1Fragment extends BaseActivity {
	
	public HeaderView headerView;
	public String code;
	public String upperName;
	public String selectParam;
	public String homeButtonYN;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_main);
        super.onCreate(savedInstanceState);

		headerView = (HeaderView) findViewById(R.id.headerBox);
		
		code = getIntent().getExtras().getString("CODE");
		upperName = getIntent().getExtras().getString("upperName");
		selectParam = getIntent().getExtras().getString("selectParam");
		
		homeButtonYN = getIntent().getExtras().getString("homeBtnYN");
		
		y_2 fragmentManager = h();
        a_2 fragmentTransaction = new a_2(fragmentManager);

        BasketFragment basketFragment = new BasketFragment();
        // The keys match the intent extras, so the fragment finds each value under the same name
        // this screen read it from.
        Bundle bundle = new Bundle();
        bundle.putString("CODE", code);
  		bundle.putString("upperName", upperName);
  		bundle.putString("selectParam", selectParam);
  		bundle.putString("homeBtnYN", homeButtonYN);
  		basketFragment.o(bundle);
 		
		fragmentTransaction.f(basketFragment);
        fragmentTransaction.b();
 		
	}

	@Override
	public final void refreshTitle() {
		// A non-empty upperName is drawn at size 16; otherwise the basket title from actionHandler
		// is used.
		if(upperName != null && !"".equals(upperName)) {
			headerView.setTitleWithSize(upperName, true, false,16F);
		} else {			
			headerView.setTitle(AppConfig.actionHandler.getText("title_basket"), true, false);	
		}
		
		if(homeButtonYN != null&&"Y".equals(homeButtonYN)){
			headerView.prepareHomeButton(1).setVisibility(View.VISIBLE);
		}		

	}

}
