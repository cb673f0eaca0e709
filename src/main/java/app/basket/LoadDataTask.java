/*
 * Loads the rows for one tab of a category list in the background and shows them when done, for
 * three host screens chosen by the constructor: mode 0 basket, 1 core, 2 Beldenix. Each
 * constructor reads an outer_dbms flag for its tab. With "Y", rows come from the host's loader or
 * helper; any other value queries the host's local database. doInBackground stores the list on the
 * host's items field and returns it. onPostExecute then hides the web view, shows the list and
 * picks the loading step.
 */
package app.basket;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

import app.security.AppConfig;
import app.security.BaseActivity;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1;
import kr.co.rennovel.common.activity.core.CoreActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3;

public final class LoadDataTask extends AsyncTask {
    /**
     * First character of the outer_dbms setting for this tab; stays "N" when the lookup throws or
     * the value is empty.
     */
    public String dbmsYn = "N";
    public final BaseActivity host;
    /**
     * 0 basket, 1 core, 2 Beldenix; each callback uses it to cast host.
     */
    public final int mode;
    /**
     * When null and dbmsYn is "Y", onPreExecute shows loading step 1.
     */
    public final String query;
    public final int tabIndex;
    /**
     * Every constructor replaces the default with tabIndex followed by "0"; for example, tab 2
     * gives "20".
     */
    public String tableCode = "00";

    /**
     * Core constructor: mode 1, with AppConfig.suffix for the flag lookup.
     */
    public LoadDataTask(CoreActivityTab1 coreActivityTab1, int tabIndex, String query) {
        this.mode = 1;
        this.host = coreActivityTab1;
        this.tabIndex = tabIndex;
        this.query = query;
        try {
            this.dbmsYn = AppConfig.searchConfig.getTextWithSuffix("outer_dbms" + tabIndex + "_yn", AppConfig.suffix).substring(0, 1);
        } catch (Exception e) {
            // keeps the default "N"
        }
        this.tableCode = this.tabIndex + "0";
    }

    /**
     * Beldenix constructor: mode 2, with the Beldenix suffix.
     */
    public LoadDataTask(BeldenixActivityTab3 beldenixActivityTab3, int tabIndex, String query) {
        this.mode = 2;
        this.host = beldenixActivityTab3;
        this.tabIndex = tabIndex;
        this.query = query;
        try {
            this.dbmsYn = AppConfig.searchConfig.getTextWithSuffix("outer_dbms" + tabIndex + "_yn", AppConfig.SUFFIX_BELDENIX).substring(0, 1);
        } catch (Exception e) {
            // keeps the default "N"
        }
        this.tableCode = this.tabIndex + "0";
    }

    /**
     * Runs off the UI thread and writes the host's items field there, then returns the same list
     * for onPostExecute.
     */
    @Override
    public final Object doInBackground(Object[] objArr) {
        switch (this.mode) {
            case 0: {
                BasketActivityTab1 basketActivityTab1 = (BasketActivityTab1) this.host;
                String tableCode = this.tableCode;
                String query = this.query;
                // With an outer DBMS the loader gets the table code and "1". Otherwise the local
                // query uses the table code with the basket suffix appended.
                if ("Y".equals(this.dbmsYn)) {
                    basketActivityTab1.items = basketActivityTab1.loader.loadItems(query, tableCode, "1");
                } else {
                    // open comes before queryItems, and close follows once the rows are read.
                    basketActivityTab1.database.open();
                    basketActivityTab1.items = basketActivityTab1.database.queryItems(query, tableCode + AppConfig.SUFFIX_BASKET, null);
                    basketActivityTab1.database.close();
                }
                return basketActivityTab1.items;
            }
            case 1: {
                CoreActivityTab1 coreActivityTab1 = (CoreActivityTab1) this.host;
                String tableCode = this.tableCode;
                String query = this.query;
                if ("Y".equals(this.dbmsYn)) {
                    // Core passes "0" to its helper and uses the core suffix in the local table
                    // name.
                    coreActivityTab1.items = coreActivityTab1.helper.loadItems(query, tableCode, "0");
                } else {
                    coreActivityTab1.database.open();
                    coreActivityTab1.items = coreActivityTab1.database.queryItems(query, tableCode + AppConfig.suffix, null);
                    coreActivityTab1.database.close();
                }
                return coreActivityTab1.items;
            }
            default: {
                BeldenixActivityTab3 beldenixActivityTab3 = (BeldenixActivityTab3) this.host;
                String tableCode = this.tableCode;
                String query = this.query;
                if ("Y".equals(this.dbmsYn)) {
                    // Beldenix passes "2" and uses the Beldenix suffix.
                    beldenixActivityTab3.items = beldenixActivityTab3.adapterHelper.loadItems(query, tableCode, "2");
                } else {
                    beldenixActivityTab3.dbHelper.open();
                    beldenixActivityTab3.items = beldenixActivityTab3.dbHelper.queryItems(query, tableCode + AppConfig.SUFFIX_BELDENIX, null);
                    beldenixActivityTab3.dbHelper.close();
                }
                return beldenixActivityTab3.items;
            }
        }
    }

    /**
     * Receives the list from doInBackground; it must be non-null, since size() is called on it.
     */
    @Override
    public final void onPostExecute(Object obj) {
        List list = (List) obj;
        switch (this.mode) {
            case 0: {
                BasketActivityTab1 basketActivityTab1 = (BasketActivityTab1) this.host;
                // Records the shown tab; ItemClickHandler case 0 reads pageIndex to pick the next
                // screen's table code and search mode.
                basketActivityTab1.pageIndex = this.tabIndex;
                // The web view is optional; when present it is cleared and hidden so the list
                // takes its place.
                if (basketActivityTab1.webView != null) {
                    basketActivityTab1.webView.clearHistory();
                    basketActivityTab1.webView.clearCache(true);
                    basketActivityTab1.webView.clearView();
                    basketActivityTab1.webView.setVisibility(View.GONE);
                }
                // 0 is View.VISIBLE. The index view is shown first, then set to whatever
                // AppUtil.visibilityFor returns for this tab.
                basketActivityTab1.listView.setVisibility(0);
                basketActivityTab1.indexView.setVisibility(0);
                int visibility = AppUtil.visibilityFor(this.tabIndex, 0, AppConfig.SUFFIX_BASKET);
                basketActivityTab1.indexView.setVisibility(visibility);
                // A list of exactly one row goes to the host's checkResult first and is shown only
                // when that returns true. Lists of any other size go straight to the adapter, and
                // an empty list shows step 2 instead of step 0.
                if (list.size() != 1 || basketActivityTab1.checkResult(list)) {
                    basketActivityTab1.adapter.setItems(list, visibility);
                    if (list.size() <= 0) {
                        basketActivityTab1.loadingView.showStep(2);
                        return;
                    }
                    basketActivityTab1.loadingView.showStep(0);
                }
                return;
            }
            case 1: {
                CoreActivityTab1 coreActivityTab1 = (CoreActivityTab1) this.host;
                // Core stores the tab in selectedPosition, which ItemClickHandler case 3 reads.
                coreActivityTab1.selectedPosition = this.tabIndex;
                if (coreActivityTab1.webView != null) {
                    coreActivityTab1.webView.clearHistory();
                    coreActivityTab1.webView.clearCache(true);
                    coreActivityTab1.webView.clearView();
                    coreActivityTab1.webView.setVisibility(View.GONE);
                }
                coreActivityTab1.listView.setVisibility(0);
                coreActivityTab1.indexView.setVisibility(0);
                int index = this.tabIndex;
                int visibility = AppUtil.visibilityFor(index, 0, AppConfig.suffix);
                coreActivityTab1.indexView.setVisibility(visibility);
                // Same single-row check as the basket branch.
                if (list.size() != 1 || coreActivityTab1.checkResult(list)) {
                    coreActivityTab1.listAdapter.setItems(list, visibility);
                    if (list.size() <= 0) {
                        coreActivityTab1.loadingView.showStep(2);
                        return;
                    }
                    coreActivityTab1.loadingView.showStep(0);
                }
                return;
            }
            default: {
                BeldenixActivityTab3 beldenixActivityTab3 = (BeldenixActivityTab3) this.host;
                // Beldenix stores the tab in pageIndex, read by ItemClickHandler case 6.
                beldenixActivityTab3.pageIndex = this.tabIndex;
                if (beldenixActivityTab3.webView != null) {
                    beldenixActivityTab3.webView.clearHistory();
                    beldenixActivityTab3.webView.clearCache(true);
                    beldenixActivityTab3.webView.clearView();
                    beldenixActivityTab3.webView.setVisibility(View.GONE);
                }
                beldenixActivityTab3.listView.setVisibility(0);
                beldenixActivityTab3.indexView.setVisibility(0);
                int visibility = AppUtil.visibilityFor(this.tabIndex, 0, AppConfig.SUFFIX_BELDENIX);
                beldenixActivityTab3.indexView.setVisibility(visibility);
                if (list.size() != 1 || beldenixActivityTab3.checkResult(list)) {
                    beldenixActivityTab3.adapter.setItems(list, visibility);
                    if (list.size() <= 0) {
                        beldenixActivityTab3.loadingView.showStep(2);
                        return;
                    }
                    beldenixActivityTab3.loadingView.showStep(0);
                }
                return;
            }
        }
    }

    /**
     * Shows loading step 1 only for an outer DBMS load with a null query; other loads change
     * nothing here.
     */
    @Override
    public final void onPreExecute() {
        switch (this.mode) {
            case 0: {
                if ("Y".equals(this.dbmsYn) && this.query == null) {
                    ((BasketActivityTab1) this.host).loadingView.showStep(1);
                    return;
                }
                return;
            }
            case 1: {
                if ("Y".equals(this.dbmsYn) && this.query == null) {
                    ((CoreActivityTab1) this.host).loadingView.showStep(1);
                    return;
                }
                return;
            }
            default: {
                if ("Y".equals(this.dbmsYn) && this.query == null) {
                    ((BeldenixActivityTab3) this.host).loadingView.showStep(1);
                    return;
                }
                return;
            }
        }
    }

    /**
     * Basket constructor: mode 0, with the basket suffix for the flag lookup.
     */
    public LoadDataTask(BasketActivityTab1 basketActivityTab1, int tabIndex, String query) {
        this.mode = 0;
        this.host = basketActivityTab1;
        this.tabIndex = tabIndex;
        this.query = query;
        try {
            this.dbmsYn = AppConfig.searchConfig.getTextWithSuffix("outer_dbms" + tabIndex + "_yn", AppConfig.SUFFIX_BASKET).substring(0, 1);
        } catch (Exception e) {
            // keeps the default "N"
        }
        this.tableCode = this.tabIndex + "0";
    }
}
