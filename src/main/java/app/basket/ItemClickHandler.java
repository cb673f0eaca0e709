/*
 * Routes list item clicks for several screens through one listener, choosing the behavior by the
 * type code given with the target object. Types 0, 3 and 6 open the first level of a category
 * list, and 1, 4 and 7 drill one level deeper. Type 2 updates a timetable title, 5 opens a main
 * menu entry, and 8 forwards a dropdown popup's click to its list. Any other value passes the
 * position to a SearchView. Each branch casts target to the class it expects, so a mismatched pair
 * throws ClassCastException.
 */
package app.basket;

import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.SearchView;

import java.util.Map;

import app.security.AppConfig;
import app.model.TextTriple;
import app.model.CellItem;
import kr.co.rennovel.common.view.SearchCategory;
import app.util.AppUtil;
import widget.DropdownPopup;

import kr.co.rennovel.common.activity.basket.BasketActivityTab1;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1DetailWeb;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1Fragment;
import kr.co.rennovel.common.activity.basket.BasketActivityTab1Sub;
import kr.co.rennovel.common.activity.common.TimetableActivity;
import kr.co.rennovel.common.activity.core.CoreActivityTab1;
import kr.co.rennovel.common.activity.core.CoreActivityTab1DetailWeb;
import kr.co.rennovel.common.activity.core.CoreActivityTab1Fragment;
import kr.co.rennovel.common.activity.core.CoreActivityTab1Sub;
import kr.co.rennovel.common.activity.main.MainActivity;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3DetailWeb;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Fragment;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Sub;

public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    /**
     * Screen or widget the click acts on; its class must match the one the chosen branch casts to.
     */
    public final Object target;
    /**
     * Selects the branch in onItemClick; fixed at construction.
     */
    public final int type;

    public ItemClickHandler(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * i is the clicked position, used to read the row; j, the row id, is not read.
     */
    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        Intent intent;
        switch (this.type) {
            // Basket first level: each adapter row is a Map holding code, skip_subject and
            // upper_name.
            case 0: {
                BasketActivityTab1 basketActivityTab1 = (BasketActivityTab1) this.target;
                Map item = (Map) basketActivityTab1.adapter.getItem(i);
                String code = (String) item.get("code");
                String skipSubject = (String) item.get("skip_subject");
                String upperName = (String) item.get("upper_name");
                // skip_subject picks the target. "Y" opens a detail view, "X" ignores the click,
                // and any other value, including null, opens the next sub-list. For example,
                // skip_subject "N" opens BasketActivityTab1Sub.
                if (skipSubject == null || !"Y".equals(skipSubject)) {
                    if (!"X".equals(skipSubject)) {
                        intent = new Intent(basketActivityTab1, BasketActivityTab1Sub.class);
                    } else {
                        return;
                    }
                } else if (AppUtil.isAllowed(0, AppConfig.settings.getText("basketJSP"))) {
                    intent = new Intent(basketActivityTab1, BasketActivityTab1DetailWeb.class);
                } else {
                    intent = new Intent(basketActivityTab1, BasketActivityTab1Fragment.class);
                }
                // pageIndex maps to a table code and search mode: 1 gives "10"/MAJOR, 2 gives
                // "20"/PROF, 3 gives "30"/RETAKE, and anything else gives "00"/COURSE. homeIndex
                // takes the same number, with 0 for the fallback.
                int homeIndex = 1;
                if (basketActivityTab1.pageIndex == 1) {
                    intent.putExtra("tableCode", "10");
                    intent.putExtra("searchMode", SearchCategory.MAJOR);
                } else if (basketActivityTab1.pageIndex == 2) {
                    intent.putExtra("tableCode", "20");
                    intent.putExtra("searchMode", SearchCategory.PROF);
                    homeIndex = 2;
                } else if (basketActivityTab1.pageIndex == 3) {
                    intent.putExtra("tableCode", "30");
                    intent.putExtra("searchMode", SearchCategory.RETAKE);
                    homeIndex = 3;
                } else {
                    intent.putExtra("tableCode", "00");
                    intent.putExtra("searchMode", SearchCategory.COURSE);
                    homeIndex = 0;
                }
                // homeIndex picks one character of the homeButtonYN setting; for example, a
                // setting "YNYN" with pageIndex 2 gives "Y". If the lookup throws or the value is
                // shorter than homeIndex + 1, the flag becomes "N". The result is kept on the
                // activity.
                try {
                    basketActivityTab1.homeButtonYn = AppConfig.searchConfig.getTextWithSuffix("homeButtonYN", AppConfig.SUFFIX_BELDENIX).substring(homeIndex, homeIndex + 1);
                } catch (Exception e) {
                    basketActivityTab1.homeButtonYn = "N";
                }
                // At the first level selectParam is only the clicked code; deeper levels append to
                // it.
                intent.putExtra("CODE", code);
                intent.putExtra("upperName", upperName);
                intent.putExtra("selectParam", code);
                intent.putExtra("homeBtnYN", basketActivityTab1.homeButtonYn);
                basketActivityTab1.startActivity(intent);
                return;
            }
            // Basket sub-list: same skip_subject rule, but a "Y" row opens the web detail only
            // when the screen's basketJsp starts with 'Y'. A null or empty value, or any other
            // first character, picks the fragment.
            case 1: {
                BasketActivityTab1Sub basketActivityTab1Sub = (BasketActivityTab1Sub) this.target;
                Map item = (Map) basketActivityTab1Sub.adapter.getItem(i);
                String code = (String) item.get("code");
                String skipSubject = (String) item.get("skip_subject");
                String upperName = (String) item.get("upper_name");
                if (skipSubject == null || !"Y".equals(skipSubject)) {
                    if (!"X".equals(skipSubject)) {
                        intent = new Intent(basketActivityTab1Sub, BasketActivityTab1Sub.class);
                    } else {
                        return;
                    }
                } else if (basketActivityTab1Sub.basketJsp == null || basketActivityTab1Sub.basketJsp.length() <= 0 || basketActivityTab1Sub.basketJsp.charAt(0) != 'Y') {
                    intent = new Intent(basketActivityTab1Sub, BasketActivityTab1Fragment.class);
                } else {
                    intent = new Intent(basketActivityTab1Sub, BasketActivityTab1DetailWeb.class);
                }
                // next level: same first character, second digit incremented
                String nextTableCode = basketActivityTab1Sub.tableCode.substring(0, 1) + (Integer.parseInt(basketActivityTab1Sub.tableCode.substring(1, 2)) + 1);
                intent.putExtra("CODE", code);
                intent.putExtra("upperName", upperName);
                // For example, tableCode "10" becomes "11", and "19" would become "110", because
                // the digit is parsed and incremented without wrapping. tableCode needs at least
                // two characters with a digit second, or substring or parseInt throws.
                intent.putExtra("tableCode", nextTableCode);
                // selectParam accumulates the path of codes joined by '@'; for example, "A" then
                // "B" gives "A@B".
                intent.putExtra("selectParam", basketActivityTab1Sub.selectParam + "@" + code);
                // homeBtnYN and searchMode pass through unchanged from the current level.
                intent.putExtra("homeBtnYN", basketActivityTab1Sub.homeButtonYn);
                intent.putExtra("searchMode", basketActivityTab1Sub.searchMode);
                basketActivityTab1Sub.startActivity(intent);
                return;
            }
            // Timetable: reads the clicked cell straight from the items array. A CellItem adds its
            // value after the selected label; a null or non-CellItem entry shows the label alone.
            case 2: {
                TimetableActivity timetableActivity = (TimetableActivity) this.target;
                Object cell = timetableActivity.items[i];
                if (cell != null && (cell instanceof CellItem)) {
                    timetableActivity.titleView.setText(AppConfig.actionHandler.getText("text_selected") + " " + ((CellItem) cell).value);
                } else {
                    timetableActivity.titleView.setText("" + AppConfig.actionHandler.getText("text_selected"));
                }
                return;
            }
            // Core first level mirrors case 0, but reads listAdapter, selectedPosition and the
            // searchJSP setting, and uses AppConfig.suffix for the homeButtonYN lookup.
            case 3: {
                CoreActivityTab1 coreActivityTab1 = (CoreActivityTab1) this.target;
                Map item = (Map) coreActivityTab1.listAdapter.getItem(i);
                String code = (String) item.get("code");
                String skipSubject = (String) item.get("skip_subject");
                String upperName = (String) item.get("upper_name");
                if (skipSubject == null || !"Y".equals(skipSubject)) {
                    if (!"X".equals(skipSubject)) {
                        intent = new Intent(coreActivityTab1, CoreActivityTab1Sub.class);
                    } else {
                        return;
                    }
                } else if (AppUtil.isAllowed(0, AppConfig.settings.getText("searchJSP"))) {
                    intent = new Intent(coreActivityTab1, CoreActivityTab1DetailWeb.class);
                } else {
                    intent = new Intent(coreActivityTab1, CoreActivityTab1Fragment.class);
                }
                int homeIndex = 1;
                int selected = coreActivityTab1.selectedPosition;
                if (selected == 1) {
                    intent.putExtra("tableCode", "10");
                    intent.putExtra("searchMode", SearchCategory.MAJOR);
                } else if (coreActivityTab1.selectedPosition == 2) {
                    intent.putExtra("tableCode", "20");
                    intent.putExtra("searchMode", SearchCategory.PROF);
                    homeIndex = 2;
                } else if (coreActivityTab1.selectedPosition == 3) {
                    intent.putExtra("tableCode", "30");
                    intent.putExtra("searchMode", SearchCategory.RETAKE);
                    homeIndex = 3;
                } else {
                    intent.putExtra("tableCode", "00");
                    intent.putExtra("searchMode", SearchCategory.COURSE);
                    homeIndex = 0;
                }
                try {
                    // The flag is stored on the core activity; a failed lookup or a too-short
                    // value leaves "N".
                    coreActivityTab1.homeButtonYn = AppConfig.searchConfig.getTextWithSuffix("homeButtonYN", AppConfig.suffix).substring(homeIndex, homeIndex + 1);
                } catch (Exception e) {
                    coreActivityTab1.homeButtonYn = "N";
                }
                intent.putExtra("CODE", code);
                intent.putExtra("upperName", upperName);
                intent.putExtra("selectParam", code);
                intent.putExtra("homeBtnYN", coreActivityTab1.homeButtonYn);
                coreActivityTab1.startActivity(intent);
                return;
            }
            // Core sub-list mirrors case 1, with searchJsp deciding web detail versus fragment.
            case 4: {
                CoreActivityTab1Sub coreActivityTab1Sub = (CoreActivityTab1Sub) this.target;
                Map item = (Map) coreActivityTab1Sub.adapter.getItem(i);
                String code = (String) item.get("code");
                String skipSubject = (String) item.get("skip_subject");
                String upperName = (String) item.get("upper_name");
                int modeCode = coreActivityTab1Sub.searchMode.code;
                if (skipSubject == null || !"Y".equals(skipSubject)) {
                    if (!"X".equals(skipSubject)) {
                        intent = new Intent(coreActivityTab1Sub, CoreActivityTab1Sub.class);
                    } else {
                        return;
                    }
                } else if (coreActivityTab1Sub.searchJsp == null || coreActivityTab1Sub.searchJsp.length() <= 0 || coreActivityTab1Sub.searchJsp.charAt(0) != 'Y') {
                    intent = new Intent(coreActivityTab1Sub, CoreActivityTab1Fragment.class);
                } else {
                    intent = new Intent(coreActivityTab1Sub, CoreActivityTab1DetailWeb.class);
                }
                // Same next-level rule as case 1; for example, "20" becomes "21".
                String nextTableCode = coreActivityTab1Sub.tableCode.substring(0, 1) + (Integer.parseInt(coreActivityTab1Sub.tableCode.substring(1, 2)) + 1);
                intent.putExtra("CODE", code);
                intent.putExtra("upperName", upperName);
                intent.putExtra("tableCode", nextTableCode);
                intent.putExtra("selectParam", coreActivityTab1Sub.selectParam + "@" + code);
                intent.putExtra("homeBtnYN", coreActivityTab1Sub.homeButtonYn);
                intent.putExtra("searchMode", coreActivityTab1Sub.searchMode);
                coreActivityTab1Sub.startActivity(intent);
                return;
            }
            // Main menu: the last character of the row's third string, passed through
            // AppUtil.toInt, becomes the menu code handed to MainActivity.onConfirmed.
            case 5: {
                // The row is read through adapterView.getItemAtPosition, so the menu list's
                // adapter must hold TextTriple rows.
                String menuId = ((TextTriple) adapterView.getItemAtPosition(i)).third;
                int menuCode = AppUtil.toInt(menuId.substring(menuId.length() - 1, menuId.length()));
                long elapsedRealtime = SystemClock.elapsedRealtime();
                MainActivity mainActivity = (MainActivity) this.target;
                // ignore repeated clicks within one second
                if (elapsedRealtime - mainActivity.prevTime >= 1000L) {
                    // prevTime is refreshed only when a click is accepted, so the gap is measured
                    // from the last accepted click. For example, clicks at 0, 600 and 1100 ms
                    // accept the first and the third.
                    mainActivity.prevTime = SystemClock.elapsedRealtime();
                    MainActivity.onConfirmed(mainActivity, menuCode);
                }
                return;
            }
            // Beldenix first level mirrors case 0, but checks the beldenixJSP setting and uses the
            // Beldenix suffix for the homeButtonYN lookup.
            case 6: {
                BeldenixActivityTab3 beldenixActivityTab3 = (BeldenixActivityTab3) this.target;
                Map item = (Map) beldenixActivityTab3.adapter.getItem(i);
                String code = (String) item.get("code");
                String skipSubject = (String) item.get("skip_subject");
                String upperName = (String) item.get("upper_name");
                if (skipSubject == null || !"Y".equals(skipSubject)) {
                    if (!"X".equals(skipSubject)) {
                        intent = new Intent(beldenixActivityTab3, BeldenixActivityTab3Sub.class);
                    } else {
                        return;
                    }
                } else if (AppUtil.isAllowed(2, AppConfig.settings.getText("beldenixJSP"))) {
                    intent = new Intent(beldenixActivityTab3, BeldenixActivityTab3DetailWeb.class);
                } else {
                    intent = new Intent(beldenixActivityTab3, BeldenixActivityTab3Fragment.class);
                }
                int homeIndex = 1;
                if (beldenixActivityTab3.pageIndex == 1) {
                    intent.putExtra("tableCode", "10");
                    intent.putExtra("searchMode", SearchCategory.MAJOR);
                } else if (beldenixActivityTab3.pageIndex == 2) {
                    intent.putExtra("tableCode", "20");
                    intent.putExtra("searchMode", SearchCategory.PROF);
                    homeIndex = 2;
                } else if (beldenixActivityTab3.pageIndex == 3) {
                    intent.putExtra("tableCode", "30");
                    intent.putExtra("searchMode", SearchCategory.RETAKE);
                    homeIndex = 3;
                } else {
                    intent.putExtra("tableCode", "00");
                    intent.putExtra("searchMode", SearchCategory.COURSE);
                    homeIndex = 0;
                }
                try {
                    beldenixActivityTab3.homeButtonYn = AppConfig.searchConfig.getTextWithSuffix("homeButtonYN", AppConfig.SUFFIX_BELDENIX).substring(homeIndex, homeIndex + 1);
                } catch (Exception e) {
                    beldenixActivityTab3.homeButtonYn = "N";
                }
                intent.putExtra("CODE", code);
                intent.putExtra("upperName", upperName);
                intent.putExtra("selectParam", code);
                intent.putExtra("homeBtnYN", beldenixActivityTab3.homeButtonYn);
                beldenixActivityTab3.startActivity(intent);
                return;
            }
            // Beldenix sub-list mirrors case 1, except that the web detail depends on the third
            // character of beldenixJsp. A value of two characters or fewer always picks the
            // fragment.
            case 7: {
                BeldenixActivityTab3Sub beldenixActivityTab3Sub = (BeldenixActivityTab3Sub) this.target;
                Map item = (Map) beldenixActivityTab3Sub.adapter.getItem(i);
                String code = (String) item.get("code");
                String skipSubject = (String) item.get("skip_subject");
                String upperName = (String) item.get("upper_name");
                if (skipSubject == null || !"Y".equals(skipSubject)) {
                    if (!"X".equals(skipSubject)) {
                        intent = new Intent(beldenixActivityTab3Sub, BeldenixActivityTab3Sub.class);
                    } else {
                        return;
                    }
                } else if (beldenixActivityTab3Sub.beldenixJsp == null || beldenixActivityTab3Sub.beldenixJsp.length() <= 2 || beldenixActivityTab3Sub.beldenixJsp.charAt(2) != 'Y') {
                    intent = new Intent(beldenixActivityTab3Sub, BeldenixActivityTab3Fragment.class);
                } else {
                    intent = new Intent(beldenixActivityTab3Sub, BeldenixActivityTab3DetailWeb.class);
                }
                // Same next-level rule; for example, "30" becomes "31".
                String nextTableCode = beldenixActivityTab3Sub.tableCode.substring(0, 1) + (Integer.parseInt(beldenixActivityTab3Sub.tableCode.substring(1, 2)) + 1);
                intent.putExtra("CODE", code);
                intent.putExtra("upperName", upperName);
                intent.putExtra("tableCode", nextTableCode);
                intent.putExtra("selectParam", beldenixActivityTab3Sub.selectParam + "@" + code);
                intent.putExtra("homeBtnYN", beldenixActivityTab3Sub.homeButtonYn);
                intent.putExtra("searchMode", beldenixActivityTab3Sub.searchMode);
                beldenixActivityTab3Sub.startActivity(intent);
                return;
            }
            // Dropdown popup: highlights the position in the popup's own list and forwards the
            // click to that list's listener if one is set. The forwarded row id comes from the
            // popup's adapter.
            case 8: {
                DropdownPopup dropdownPopupBase = (DropdownPopup) this.target;
                dropdownPopupBase.listView.setSelection(i);
                AdapterView ownerView = dropdownPopupBase.listView;
                if (ownerView.getOnItemClickListener() != null) {
                    ownerView.performItemClick(view, i, dropdownPopupBase.adapter.getItemId(i));
                }
                // The popup closes whether or not a listener took the click.
                dropdownPopupBase.dismiss();
                return;
            }
            // Any other type treats target as a SearchView and passes the position to its o
            // method.
            default: {
                ((SearchView) this.target).o(i);
                return;
            }
        }
    }
}
