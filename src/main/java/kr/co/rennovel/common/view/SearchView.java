/*
 * Provides a search bar with up to four category buttons and one text field. applySearchConfig
 * reads a button sequence and per-screen texts, hints, colors and input flags from
 * AppConfig.searchConfig, then labels and tags the buttons and selects the first one. selectButton
 * uses a button's tag to pick a hint and to decide whether the text field is shown. submitSearch
 * resolves the selected category index, passes it to the SearchCallback and clears the field.
 * selectButton reads fields that applySearchConfig fills, so applySearchConfig must run first.
 */
package kr.co.rennovel.common.view;

import app.security.AppConfig;
import app.security.ThemeSettings;

import app.basket.ActionClickListener;


import app.util.AppUtil;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableLayout;

public class SearchView extends RelativeLayout {
    public final View rootView;
    
    public final Context context;

    /**
     * Button slots in layout order. applySearchConfig gives each shown button a tag holding its
     * category index 0 to 3, which can differ from its slot.
     */
    public final Button[] searchButtons = new Button[4];

    public final EditText searchEditText;
    
    public SearchCallback searchActionListener;

    /**
     * -1 means no category has been resolved yet. submitSearch fills it on first use and keeps
     * that value on later calls.
     */
    public int selectedIndex = -1;

    public String searchSequence = "";
    public String firstHint;

    public String secondHint;
    public String thirdHint;
    public String fourthHint;
    public String currentHint;
    /**
     * Holds one character per category tag, read by position in selectButton; "Y" at a position
     * makes the text field visible for that category.
     */
    public String searchModeFlags = "";

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // One listener instance is shared by all four buttons.
        ActionClickListener clickListener = new ActionClickListener(12, this);
        
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(2131361848, this, true);
        TableLayout searchTableLayout = (TableLayout) rootView.findViewById(2131165402);
        searchButtons[0] = (Button) rootView.findViewById(2131165398);
        searchButtons[1] = (Button) rootView.findViewById(2131165399);
        searchButtons[2] = (Button) rootView.findViewById(2131165400);
        searchButtons[3] = (Button) rootView.findViewById(2131165401);
        searchEditText = (EditText) rootView.findViewById(2131165404);
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        if (ThemeSettings.darkMode) {
            searchEditText.setBackgroundColor(Color.parseColor("#393939"));
        }

        // Every button starts hidden and unselected; applySearchConfig reveals the ones named in
        // its sequence.
        searchButtons[0].setVisibility(View.GONE);
        searchButtons[1].setVisibility(View.GONE);
        searchButtons[2].setVisibility(View.GONE);
        searchButtons[3].setVisibility(View.GONE);
        searchButtons[0].setSelected(false);
        searchButtons[1].setSelected(false);
        searchButtons[2].setSelected(false);
        searchButtons[3].setSelected(false);

        searchButtons[0].setOnClickListener(clickListener);
        searchButtons[1].setOnClickListener(clickListener);
        searchButtons[2].setOnClickListener(clickListener);
        searchButtons[3].setOnClickListener(clickListener);

        searchEditText.setOnEditorActionListener(new SearchEditorActionListener(this, 0));
        searchEditText.addTextChangedListener(new SearchTextWatcher(this, 0));
        searchEditText.setOnTouchListener(new TouchClearListener(0, this));
    }

    public void setSearchActionListener(SearchCallback listener) {
        this.searchActionListener = listener;
    }

    public void setSearchSeq(String content) {
    }

    public void setSearchMode(int visible) {
        searchEditText.setVisibility(visible);
    }

    /**
     * Marks the button at slot index as selected without clearing the others, then looks up the
     * input flag and hint by tag. Example: with searchModeFlags "NYNN" and tag 1, the flag is "Y",
     * so the field becomes VISIBLE with secondHint. A non-Y flag uses INVISIBLE, which keeps the
     * field's space. A tag outside 0 to 3 keeps the flag at "N" and the previous hint. A flags
     * string shorter than tag + 1 throws.
     */
    public final void selectButton(int index, int tag) {
        searchButtons[index].setSelected(true);

        char[] chars = searchSequence.toCharArray();
        String yn = "N";
        if (tag == 0) {
            yn = searchModeFlags.substring(0, 1);
            currentHint = firstHint;
        } else if (tag == 1) {
            yn = searchModeFlags.substring(1, 2);
            currentHint = secondHint;
        } else if (tag == 2) {
            yn = searchModeFlags.substring(2, 3);
            currentHint = this.thirdHint;
        } else if (tag == 3) {
            yn = searchModeFlags.substring(3, 4);
            currentHint = fourthHint;
        }

        if ("Y".equals(yn)) {
            this.setSearchMode(View.VISIBLE);
        } else {
            this.setSearchMode(View.INVISIBLE);
        }
        searchEditText.setHint(currentHint);
    }

    /**
     * Uses the edit text's window token, so the keyboard is only hidden while the field is
     * attached to a window.
     */
    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    /**
     * The buttons are scanned only when no index has been resolved yet, and the tag of the last
     * selected button wins: slots tagged 0 and 2 with slot 1 selected give 2. A null tag throws on
     * unboxing and the catch ends the scan. If the index is still unresolved it defaults to 0. The
     * listener gets the index with a null second argument, and the field is cleared even when no
     * listener is set.
     */
    public final void submitSearch() {
        if (selectedIndex < 0) {
            try {
                for(int i=0; i < searchButtons.length; i++) {
                    if(searchButtons[i].isSelected()) {
                        selectedIndex = (int) searchButtons[i].getTag();
                    }
                }
            } catch(Exception e) {}
            if(selectedIndex < 0) selectedIndex = 0;
        }
        if (searchActionListener != null) {
            searchActionListener.onSearch(selectedIndex, null);
        }
        searchEditText.setText(null);
    }

    public final void applySearchConfig(String searchSeq, String idx) {
        String bgColorOn = AppConfig.searchConfig.getText("searchSeq_bgcolor_on");
        String bgColorOff = AppConfig.searchConfig.getText("searchSeq_bgcolor_off");
        
        // Every X is dropped before the characters are read, so "0X2X" and "02" produce the same
        // buttons.
        this.searchSequence = searchSeq.replaceAll("X", "");
        
        this.searchModeFlags = AppConfig.searchConfig.getTextWithSuffix("searchTextYN" ,idx);
        this.firstHint = AppConfig.searchConfig.getTextWithSuffix("hint_text0" ,idx);
        this.secondHint = AppConfig.searchConfig.getTextWithSuffix("hint_text1" ,idx);
        this.thirdHint = AppConfig.searchConfig.getTextWithSuffix("hint_text2" ,idx);
        this.fourthHint = AppConfig.searchConfig.getTextWithSuffix("hint_text3" ,idx);
        
        String searchText = AppConfig.searchConfig.getTextWithSuffix("searchSeq_text" ,idx);
        // The font size is applied in dip below. A bad color string makes Color.parseColor throw
        // before any button changes.
        int searchTextSize = AppUtil.toInt(AppConfig.searchConfig.getText("searchSeq_fontsize"));
        int searchTextColor = Color.parseColor(AppConfig.searchConfig.getText("searchSeq_fgcolor"));

        if(ThemeSettings.darkMode) {
            bgColorOn = AppConfig.searchConfig.getText("searchSeq_bgcolor_on_dk");
            bgColorOff = AppConfig.searchConfig.getText("searchSeq_bgcolor_off_dk");
        }
        
        char[] chars = searchSequence.toCharArray();

        // The character at position i configures slot i. A digit 0 to 3 shows the button, tags it
        // with that digit and labels it with AppUtil.getToken(searchText, digit, "@"); any other
        // character hides the slot. For "02", slot 0 gets tag 0 and slot 1 gets tag 2. Slots past
        // the sequence length keep their earlier state, and more than four characters overrun the
        // array.
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c >= '0' && c <= '3') {
                searchButtons[i].setVisibility(View.VISIBLE);
                if (c == '0') {
                    searchButtons[i].setTag(Integer.valueOf(0));
                    SpannableStringBuilder builder = new SpannableStringBuilder(AppUtil.getToken(searchText, 0, "@"));
                    searchButtons[i].setText(builder);
                } else if (c == '1') {
                    searchButtons[i].setTag(Integer.valueOf(1));
                    SpannableStringBuilder builder = new SpannableStringBuilder(AppUtil.getToken(searchText, 1, "@"));
                    searchButtons[i].setText(builder);
                } else if (c == '2') {
                    searchButtons[i].setTag(Integer.valueOf(2));
                    SpannableStringBuilder builder = new SpannableStringBuilder(AppUtil.getToken(searchText, 2, "@"));
                    searchButtons[i].setText(builder);
                } else if (c == '3') {
                    searchButtons[i].setTag(Integer.valueOf(3));
                    SpannableStringBuilder builder = new SpannableStringBuilder(AppUtil.getToken(searchText, 3, "@"));
                    searchButtons[i].setText(builder);
                }

                searchButtons[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP, searchTextSize);
                searchButtons[i].setTextColor(searchTextColor);
                searchButtons[i].setBackgroundDrawable(
                        AppUtil.selectorDrawable(bgColorOff, bgColorOn));
            } else {
                searchButtons[i].setVisibility(View.GONE);
            }
        }
        // Selects slot 0 with its own tag, which applies that category's hint and input flag. When
        // slot 0 has no tag, nothing is selected.
        if (searchButtons[0].getTag() != null) this.selectButton(0, (int) searchButtons[0].getTag());
    }

}
