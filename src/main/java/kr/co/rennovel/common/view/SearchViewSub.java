/*
 * Shows a single-category search bar: one button labelled for a chosen category, and a text field
 * whose visibility and hint come from AppConfig.searchConfig. applyFinderConfig stores the
 * category index and configures the button and the field. submitSearch hands that same index to
 * the SubSearchCallback and then clears the field.
 */
package kr.co.rennovel.common.view;

import app.security.AppConfig;
import app.security.ThemeSettings;


import app.util.AppUtil;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

public class SearchViewSub extends RelativeLayout {
    public final View rootView;

    public final Button[] searchButtons = new Button[1];

    public final TableLayout tableLayout;
    public final EditText searchEditText;

    /**
     * Stays -1 until applyFinderConfig or submitSearch sets it; submitSearch turns a negative
     * value into 0.
     */
    public int selectedIndex = -1;

    public SubSearchCallback searchActionListener;
    public final Context context;

    public SearchViewSub(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(2131361849, this, true);
        tableLayout = rootView.findViewById(2131165402);
        searchEditText = rootView.findViewById(2131165404);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (ThemeSettings.darkMode) {
            searchEditText.setBackgroundColor(Color.parseColor("#393939"));
        }
        searchButtons[0] = rootView.findViewById(2131165398);

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 1));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 1));
        searchEditText.setOnTouchListener(new TouchClearListener(1, this));
    }

    public void setSearchActionListener(SubSearchCallback listener) {
        this.searchActionListener = listener;
    }

    public void setSearchSeq(String content) {
    }

    public void setSearchMode(int visible) {
        searchEditText.setVisibility(visible);
    }

    /**
     * With no index configured, the category reported is 0. The callback's second argument is
     * always null, and the text is cleared whether or not a listener is set.
     */
    public final void submitSearch() {
        if(selectedIndex < 0 && selectedIndex < 0) selectedIndex = 0;
        if (searchActionListener != null) {
            searchActionListener.onSearch(selectedIndex, null);
        }
        searchEditText.setText(null);
    }

    /**
     * i is the category index and num a 1-based position within the per-category finder strings;
     * idx is appended to every config key read here.
     */
    public final void applyFinderConfig(String selectedId, String idx, int i, int num) {
        selectedIndex = i;
        String bgColorOn = AppConfig.searchConfig.getText("searchSeq_bgcolor_on");
        String bgColorOff = AppConfig.searchConfig.getText("searchSeq_bgcolor_off");
        
        String searchSeq = selectedId.replaceAll("X", "");
        
        String firstSearchInputMode = AppConfig.searchConfig.getTextWithSuffix("searchTextYN" ,idx);
        String firstHint = AppConfig.searchConfig.getTextWithSuffix("hint_text0" ,idx);
        String secondHint = AppConfig.searchConfig.getTextWithSuffix("hint_text1" ,idx);
        String thirdHint = AppConfig.searchConfig.getTextWithSuffix("hint_text2" ,idx);
        String fourthHint = AppConfig.searchConfig.getTextWithSuffix("hint_text3" ,idx);
        
        String searchText = AppConfig.searchConfig.getTextWithSuffix("searchSeq_text" ,idx);
        int searchTextSize = AppUtil.toInt(AppConfig.searchConfig.getText("searchSeq_fontsize"));
        int searchTextColor = Color.parseColor(AppConfig.searchConfig.getText("searchSeq_fgcolor"));

        if(ThemeSettings.darkMode) {
            bgColorOn = AppConfig.searchConfig.getText("searchSeq_bgcolor_on_dk");
            bgColorOff = AppConfig.searchConfig.getText("searchSeq_bgcolor_off_dk");
        }

        // The button text is AppUtil.getToken(searchText, i, "@"). Both selector colors are the on
        // color, so the button looks the same in every state.
        SpannableStringBuilder builder = new SpannableStringBuilder(AppUtil.getToken(searchText, selectedIndex, "@"));
        searchButtons[0].setText(builder);
        searchButtons[0].setTextSize(TypedValue.COMPLEX_UNIT_DIP, searchTextSize);
        searchButtons[0].setTextColor(searchTextColor);
        searchButtons[0].setBackground(
                AppUtil.selectorDrawable(bgColorOn, bgColorOn));

        // Keys are built from the index and idx: i = 1 and idx "2" read "finder1_yn2" and
        // "finder1_txt2". Only character num - 1 of the flag string is kept, so num 3 takes the
        // third character; num below 1 or past the end of the string throws.
        String searchInputFetch = AppConfig.searchConfig.getText("finder"+selectedIndex+"_yn"+idx);
        if (searchInputFetch != null) {
            searchInputFetch = searchInputFetch.substring(num-1, num);
        }
        String hintSet = AppConfig.searchConfig.getText("finder"+selectedIndex+"_txt"+idx);

        // A "Y" flag shows the field with token num - 1 of the hint string as its hint. Any other
        // flag, including a missing one, hides the whole table layout instead.
        if ("Y".equals(searchInputFetch)) {
          if(hintSet != null) {
            hintSet = AppUtil.getToken(hintSet, (num - 1), "@");
          }
          searchEditText.setVisibility(View.VISIBLE);
          searchEditText.setHint(hintSet);
        } else {
            tableLayout.setVisibility(View.GONE);
        }
        String url=AppConfig.serverUrl;
    }

}
