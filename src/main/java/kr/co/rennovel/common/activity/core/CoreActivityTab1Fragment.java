/*
 * Hosts a LectureListFragment for one course. It passes on the "CODE", "upperName", "selectParam"
 * and "homeBtnYN" extras from the launching intent in the fragment's arguments bundle. The header
 * view is kept in a field so that refreshTitle can set the title from upperName, or from the
 * "title_core" text when upperName is null or empty. refreshTitle shows the home button only for
 * "Y".
 */
package kr.co.rennovel.common.activity.core;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.corefeature.LectureListFragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kr.co.rennovel.common.R;
import kr.co.rennovel.common.view.HeaderView;

public class CoreActivityTab1Fragment extends BaseActivity {
	public HeaderView headerView;
	public String courseCode;
	public String upperName;
	public String selectParam;
	public String homeButtonYn;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
    	setContentView(R.layout.swit_activity_tab_search_detail_fragment);
    	
        super.onCreate(savedInstanceState);
        
        this.headerView = (HeaderView)findViewById(R.id.hd_header_main);
        
        // Requires the launching intent to carry extras; any of the four strings may be null and
        // is passed on as null.
        this.courseCode = getIntent().getExtras().getString("CODE");
        this.upperName = getIntent().getExtras().getString("upperName");
        this.selectParam = getIntent().getExtras().getString("selectParam");
        this.homeButtonYn =	getIntent().getExtras().getString("homeBtnYN");
        
        FragmentManager fm = getSupportFragmentManager();
        BackStackRecord transaction = new BackStackRecord(fm);        

        Fragment fragment = new LectureListFragment();
        Bundle reqBundle = new Bundle();
        // The bundle keys are exactly the intent's extra names, so the fragment reads the same
        // keys this activity received.
        reqBundle.putString("CODE", this.courseCode);
        reqBundle.putString("upperName", this.upperName);
        reqBundle.putString("selectParam", this.selectParam);
        reqBundle.putString("homeBtnYN", this.homeButtonYn);
        // The arguments are attached before the fragment is handed to the transaction below.
        fragment.setArguments(reqBundle);        
        
        transaction.f(fragment);
        transaction.b();
    }

	@Override
	public final void refreshTitle() {
		// The header field is assigned in onCreate, so this method relies on onCreate having run
		// first.
		if(this.upperName != null && !"".equals(this.upperName)) {
            this.headerView.setTitleWithSize(this.upperName, true, false, 16.0F);
        }
        else {
        	this.headerView.setTitle(AppConfig.actionHandler.getText("title_core"), true, false);
        }
		
		if(this.homeButtonYn != null && "Y".equals(this.homeButtonYn)) {
            this.headerView.prepareHomeButton(0).setVisibility(View.VISIBLE);
        }
	}
}
