/*
 * Hosts a single BeldenixFragment inside this activity. onCreate reads four string extras from the
 * launching intent, copies them into a Bundle that is passed to the fragment through o, and
 * commits a transaction built on the manager returned by h. refreshTitle then uses the stored
 * upperName and homeBtnYn to set the header title and decide whether the home button is shown.
 */
package kr.co.rennovel.common.activity.beldenix;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.a_2;
import androidx.fragment.app.l_2;
import androidx.fragment.app.y_2;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.beldenix.BeldenixFragment;

import kr.co.rennovel.common.view.HeaderView;

public class BeldenixActivityTab3Fragment extends BaseActivity
{
    public HeaderView headerView;

    public String homeBtnYn;

    public String upperName;

    public String code;

    public String selectParam;

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.activity_beldenix_tab3_fragment);
        super.onCreate(savedInstanceState);

        this.headerView = ((HeaderView) findViewById(R.id.header_view));

        // Precondition: the launching intent must carry extras, because getExtras is dereferenced
        // at once; any key that is absent simply leaves its field null.
        Bundle extras = getIntent().getExtras();
        this.code = extras.getString("CODE");
        this.upperName = extras.getString("upperName");
        this.selectParam = extras.getString("selectParam");
        this.homeBtnYn = extras.getString("homeBtnYN");

        y_2 fragmentManager = h();
        a_2 tx = new a_2(fragmentManager);

        l_2 fragment = new BeldenixFragment();

        // the fragment receives the same extras as this activity
        Bundle args = new Bundle();
        args.putString("CODE", this.code);
        args.putString("upperName", this.upperName);
        args.putString("selectParam", this.selectParam);
        args.putString("homeBtnYN", this.homeBtnYn);
        fragment.o(args);

        tx.f(fragment);
        tx.b();
    }

    @Override
    public final void refreshTitle()
    {
        // A null or empty upperName falls back to the title_beldenix text at the default size; any
        // other value is shown as the title at size 16.
        if ((this.upperName != null) && (!"".equals(this.upperName)))
            this.headerView.setTitleWithSize(this.upperName, true, false, 16.0F);
        else
            this.headerView.setTitle(AppConfig.actionHandler.getText("title_beldenix"), true, false);
        // Only the exact value "Y" makes the home button visible; null, "N" or anything else
        // leaves its visibility as the layout set it.
        if ((this.homeBtnYn != null) && ("Y".equals(this.homeBtnYn)))
            this.headerView.prepareHomeButton(2).setVisibility(View.VISIBLE);
    }
}
