/*
 * Binds CartItem rows for seven different host screens into one row layout, each row showing a
 * background color, up to two image buttons and styled text. Each constructor fixes viewType,
 * stores its host screen and builds an ActionClickListener with a screen-specific code. getView
 * switches on viewType to pick the view holder class, the default button icon and the field that
 * holds that listener. Every bind resolves a background color from the item or from theme
 * settings, reuses or inflates the row, then shows, hides and tags each button from the item's
 * state strings. ThemeSettings.darkMode is read on every bind, so rows drawn after it changes use
 * the dark or light settings keys.
 */
package app.basket;

import app.security.AppConfig;
import app.security.ThemeSettings;
import app.util.AppUtil;
import androidx.fragment.app.FragmentActivity;
import app.model.CartItem;
import app.beldenix.BeldenixFragment;
import app.beldenix.BeldenixViewHolder;
import app.beldenix.Tab3DetailViews;
import app.beldenix.Tab4Views;

import android.graphics.Color;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import kr.co.rennovel.common.activity.basket.BasketActivityTab1Detail;
import kr.co.rennovel.common.activity.basket.BasketActivityTab3;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab1;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab3Detail;
import kr.co.rennovel.common.activity.beldenix.BeldenixActivityTab4;

/**
 * ArrayAdapter whose getView builds every row itself without calling the superclass, so the layout
 * id passed to super is not what gets inflated here. One instance serves one screen, fixed by the
 * constructor chosen.
 */
public final class CartItemAdapter extends ArrayAdapter<CartItem> {

    /**
     * For six constructors this holds the host screen; only the constructor that sets viewType 0
     * stores its ActionClickListener here instead. getView case 0 is the only branch that casts
     * this field to ActionClickListener.
     */
    public final Object primaryListener;
    /**
     * Activity used to reach a LayoutInflater. Cases 0, 1, 3, 4 and 5 cast it back to the concrete
     * activity type their constructor took; that holds only because each of those constructors
     * passes that same object as context.
     */
    public final FragmentActivity context;
    /**
     * Holds the ActionClickListener for viewTypes 1 to 6 and the host screen for viewType 0.
     * Because the two listener fields swap roles there, any constructor change must keep the
     * listener in the field its getView branch casts.
     */
    public final Object secondaryListener;
    /**
     * Picks the getView branch. Each constructor sets it once to a value from 0 to 6; 6 has no
     * case of its own and takes the default branch.
     */
    public final int viewType;

    /**
     * Fragment-hosted basket list: viewType 2, listener code 3, superclass resource 0x7F0A0044.
     * Its context is the fragment's FragmentActivity, which case 2 uses without a cast.
     */
    public CartItemAdapter(BasketFragment host, FragmentActivity context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0044, list);
        this.viewType = 2;
        this.primaryListener = host;
        this.secondaryListener = new ActionClickListener(3, this);
        this.context = context;
    }

    /**
     * Second fragment-hosted constructor: viewType 6, so it binds through the default branch, with
     * listener code 10. Like case 2, that branch inflates through the plain FragmentActivity, so
     * no cast of context is needed.
     */
    public CartItemAdapter(BeldenixFragment fragment, FragmentActivity context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0044, list);
        this.viewType = 6;
        this.primaryListener = fragment;
        this.secondaryListener = new ActionClickListener(10, this);
        this.context = context;
    }

    /**
     * The tab-3 basket activity is passed as both host and context. It sets viewType 1 and
     * listener code 2, and is one of two constructors giving the superclass 0x7F0A0046; its branch
     * defaults missing icons to btn_del.
     */
    public CartItemAdapter(BasketActivityTab3 tab, BasketActivityTab3 context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0046, list);
        this.viewType = 1;
        this.primaryListener = tab;
        this.secondaryListener = new ActionClickListener(2, this);
        this.context = context;
    }

    /**
     * The same activity object is host and context, so case 3 can cast context back to this type.
     * Sets viewType 3 and listener code 6.
     */
    public CartItemAdapter(BeldenixActivityTab1 tab, BeldenixActivityTab1 context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0044, list);
        this.viewType = 3;
        this.primaryListener = tab;
        this.secondaryListener = new ActionClickListener(6, this);
        this.context = context;
    }

    /**
     * Host and context are the same detail activity; case 4 casts context back to it. Sets
     * viewType 4 and listener code 8.
     */
    public CartItemAdapter(BeldenixActivityTab3Detail detail, BeldenixActivityTab3Detail context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0044, list);
        this.viewType = 4;
        this.primaryListener = detail;
        this.secondaryListener = new ActionClickListener(8, this);
        this.context = context;
    }

    /**
     * Sets viewType 5 and listener code 9, and gives the superclass 0x7F0A0046. Like viewType 1,
     * its branch falls back to btn_del rather than btn_save when an item has no icon name.
     */
    public CartItemAdapter(BeldenixActivityTab4 tab, BeldenixActivityTab4 context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0046, list);
        this.viewType = 5;
        this.primaryListener = tab;
        this.secondaryListener = new ActionClickListener(9, this);
        this.context = context;
    }

    /**
     * viewType 0 reverses the field roles: the detail screen goes into secondaryListener and the
     * ActionClickListener with code 0 into primaryListener. Case 0 casts primaryListener to
     * ActionClickListener for both buttons, so it must hold the listener built here.
     */
    public CartItemAdapter(BasketActivityTab1Detail detail, BasketActivityTab1Detail context, ArrayList<CartItem> list) {
        super(context, 0x7F0A0044, list);
        this.viewType = 0;
        this.secondaryListener = detail;
        this.primaryListener = new ActionClickListener(0, this);
        this.context = context;
    }

    /**
     * Every branch runs the same steps: fetch the item, choose a background color string, reuse
     * convertView with its tagged holder or inflate 0x7F0A0042 and cache three child views, paint
     * the background, configure both buttons, then set the text. The branches differ only in
     * holder class, how the inflater is reached, the default icon name and which field supplies
     * the listener.
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // viewType never changes after construction, so each call on one adapter takes the same
        // branch. Every recycled convertView therefore carries that branch's holder type in its
        // tag, which makes the casts below match.
        switch (this.viewType) {
            case 0: {
                // position comes from the hosting list view and stays below getCount(), so getItem
                // returns an element of the list given to the constructor.
                CartItem item = this.getItem(position);
                String backgroundColorString;

                // Dark mode selects the _dk variant of each settings key. The value read into
                // backgroundColorString here is replaced by the bgcolor lookup before it is used.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Fallback background read from theme settings, used only when the item has no
                // color for the active mode.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                // The item's own color wins over the setting. A value lacking a leading # gets
                // one, so "1A2B3C" becomes "#1A2B3C" while "#1A2B3C" passes through unchanged. The
                // result must be a form Color.parseColor accepts, or parseColor throws
                // IllegalArgumentException.
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString;
                    }
                }

                View itemView;
                BasketViewHolder viewHolder;
                // A null convertView means the list has no row to recycle. A new row is inflated
                // and its three child views are cached in a holder stored as the view's tag, so
                // later binds of that row skip findViewById.
                if (convertView == null) {
                    viewHolder = new BasketViewHolder();
                    LayoutInflater inflater = ((BasketActivityTab1Detail) this.context).getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    // The same three ids are looked up in every branch: 0x7F070049 for the first
                    // button, 0x7F07004A for the second and 0x7F070118 for the text.
                    viewHolder.okButton = itemView.findViewById(0x7F070049);
                    viewHolder.cancelButton = itemView.findViewById(0x7F07004A);
                    viewHolder.textView = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    // A recycled row still shows its previous item, so everything after this point
                    // is rebound, not only what differs between items.
                    viewHolder = (BasketViewHolder) convertView.getTag();
                }

                // The background is set on every bind, including reused rows; skipping it would
                // leave a recycled row with the previous item's color.
                int tintColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(tintColor);

                String okEnabled = item.firstButtonState;
                String cancelEnabled = item.secondButtonState;
                String okIcon = item.firstButtonIcon;
                String cancelIcon = item.secondButtonIcon;
                // This branch uses btn_save as the icon name stem when the item gives none.
                okIcon = okIcon != null ? okIcon : "btn_save";
                cancelIcon = cancelIcon != null ? cancelIcon : "btn_save";

                // Handle okButton
                if ("E".equals(okEnabled) || "D".equals(okEnabled)) {
                    String okIconSuffix = "D".equals(okEnabled) ? "_disable" : "_enable";
                    okIcon = AppConfig.settings.getText(okIcon + okIconSuffix);
                    AppUtil.setButtonImage(viewHolder.okButton, okIcon);
                    // Set back to VISIBLE explicitly because a recycled row may have had this
                    // button set to GONE by an earlier item.
                    viewHolder.okButton.setVisibility(View.VISIBLE);
                    // Both buttons share one listener object, so each carries its own data on the
                    // view: key 2131558433 holds "1" for the first button, and key 2131558434
                    // holds the CartItem. Both are rewritten on every bind so a reused button
                    // refers to the current item.
                    viewHolder.okButton.setTag(2131558433, "1");
                    viewHolder.okButton.setTag(2131558434, item);
                    // Case 0 is the one branch that takes the listener from primaryListener, the
                    // ActionClickListener with code 0.
                    viewHolder.okButton.setOnClickListener((ActionClickListener) primaryListener);
                } else {
                    viewHolder.okButton.setVisibility(View.GONE);
                }

                // Handle cancelButton
                if ("E".equals(cancelEnabled) || "D".equals(cancelEnabled)) {
                    String cancelIconSuffix = "D".equals(cancelEnabled) ? "_disable" : "_enable";
                    cancelIcon = AppConfig.settings.getText(cancelIcon + cancelIconSuffix);
                    AppUtil.setButtonImage(viewHolder.cancelButton, cancelIcon);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                    // "2" marks the second button under the same tag key the first button uses for
                    // "1".
                    viewHolder.cancelButton.setTag(2131558433, "2");
                    viewHolder.cancelButton.setTag(2131558434, item);
                    viewHolder.cancelButton.setOnClickListener((ActionClickListener) primaryListener);
                } else {
                    viewHolder.cancelButton.setVisibility(View.GONE);
                }

                // Set textView content
                Spanned spanned = AppUtil.buildItemText(item);
                // The text is built from the whole item by AppUtil.buildItemText and applied as
                // styled text.
                viewHolder.textView.setText(spanned);

                return itemView;
            }

            case 1: {
                CartItem item = this.getItem(position);
                String backgroundColorString;

                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Background fallback for the tab-3 basket branch, chosen by the same dark-mode
                // rule as the other branches.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        // Same # normalisation as case 0: "00FF00" becomes "#00FF00" before
                        // parsing.
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString;
                    }
                }

                View itemView;
                BasketTab3ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new BasketTab3ViewHolder();
                    // The inflater comes from context cast to the tab-3 basket activity, which is
                    // the type its constructor requires for both host and context.
                    LayoutInflater inflater = ((BasketActivityTab3) this.context).getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    viewHolder.primaryButton = itemView.findViewById(0x7F070049);
                    viewHolder.secondaryButton = itemView.findViewById(0x7F07004A);
                    viewHolder.title = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    // BasketTab3ViewHolder holds the same three child views under different field
                    // names.
                    viewHolder = (BasketTab3ViewHolder) convertView.getTag();
                }

                int tintColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(tintColor);

                String primaryButtonState = item.firstButtonState;
                String secondaryButtonState = item.secondButtonState;
                String primaryButtonIcon = item.firstButtonIcon;
                String secondaryButtonIcon = item.secondButtonIcon;
                // This branch defaults to btn_del, so an item with state "E" and no icon name
                // looks up the key "btn_del_enable".
                primaryButtonIcon = primaryButtonIcon != null ? primaryButtonIcon : "btn_del";
                secondaryButtonIcon = secondaryButtonIcon != null ? secondaryButtonIcon : "btn_del";

                // Handle primaryButton
                if ("E".equals(primaryButtonState) || "D".equals(primaryButtonState)) {
                    String primaryButtonSuffix = "D".equals(primaryButtonState) ? "_disable" : "_enable";
                    String primaryButtonIconPath = AppConfig.settings.getText(primaryButtonIcon + primaryButtonSuffix);
                    AppUtil.setButtonImage(viewHolder.primaryButton, primaryButtonIconPath);
                    viewHolder.primaryButton.setVisibility(View.VISIBLE);
                    viewHolder.primaryButton.setTag(2131558433, "1");
                    viewHolder.primaryButton.setTag(2131558434, item);
                    // From this branch on, the listener comes from secondaryListener; here it is
                    // the ActionClickListener with code 2.
                    viewHolder.primaryButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.primaryButton.setVisibility(View.GONE);
                }

                // Handle secondaryButton
                if ("E".equals(secondaryButtonState) || "D".equals(secondaryButtonState)) {
                    String secondaryButtonSuffix = "D".equals(secondaryButtonState) ? "_disable" : "_enable";
                    String secondaryButtonIconPath = AppConfig.settings.getText(secondaryButtonIcon + secondaryButtonSuffix);
                    AppUtil.setButtonImage(viewHolder.secondaryButton, secondaryButtonIconPath);
                    viewHolder.secondaryButton.setVisibility(View.VISIBLE);
                    viewHolder.secondaryButton.setTag(2131558433, "2");
                    viewHolder.secondaryButton.setTag(2131558434, item);
                    // Same listener as the primary button; only the "2" tag tells the two apart.
                    viewHolder.secondaryButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.secondaryButton.setVisibility(View.GONE);
                }

                // Set text to the title TextView
                Spanned spannedText = AppUtil.buildItemText(item);
                // Styled text comes from AppUtil.buildItemText, as in every branch.
                viewHolder.title.setText(spannedText);

                return itemView;
            }

            case 2: {
                CartItem item = this.getItem(position);
                String backgroundColorString1;

                backgroundColorString1 = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Fallback background for the fragment-hosted basket branch; item colors still
                // take precedence below.
                backgroundColorString1 = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString1;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString1;
                    }
                }

                View itemView;
                ItemViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ItemViewHolder();
                    // No cast here: the fragment constructor passed a plain FragmentActivity,
                    // which already provides getLayoutInflater.
                    LayoutInflater inflater = this.context.getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    viewHolder.confirmButton = itemView.findViewById(0x7F070049);
                    viewHolder.cancelButton = itemView.findViewById(0x7F07004A);
                    viewHolder.titleView = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    // The holder is ItemViewHolder; a row recycled from this adapter always
                    // carries one.
                    viewHolder = (ItemViewHolder) convertView.getTag();
                }

                int backgroundColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(backgroundColor);

                String confirmEnabled = item.firstButtonState;
                String cancelEnabled = item.secondButtonState;
                String confirmText = item.firstButtonIcon;
                String cancelText = item.secondButtonIcon;
                // These hold icon name stems, not display text, and default to btn_save.
                confirmText = confirmText != null ? confirmText : "btn_save";
                cancelText = cancelText != null ? cancelText : "btn_save";

                // Handle confirmButton
                if ("E".equals(confirmEnabled) || "D".equals(confirmEnabled)) {
                    // The suffix is appended before the settings lookup; state "E" with no icon
                    // name gives "btn_save_enable".
                    String confirmText1 = confirmText + ("D".equals(confirmEnabled) ? "_disable" : "_enable");
                    String confirmButtonText = AppConfig.settings.getText(confirmText1);
                    AppUtil.setButtonImage(viewHolder.confirmButton, confirmButtonText);
                    viewHolder.confirmButton.setVisibility(View.VISIBLE);
                    viewHolder.confirmButton.setTag(2131558433, "1");
                    viewHolder.confirmButton.setTag(2131558434, item);
                    // Listener code 3, built by the fragment constructor.
                    viewHolder.confirmButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.confirmButton.setVisibility(View.GONE);
                }

                // Handle cancelButton
                if ("E".equals(cancelEnabled) || "D".equals(cancelEnabled)) {
                    String cancelText1 = cancelText + ("D".equals(cancelEnabled) ? "_disable" : "_enable");
                    String cancelButtonText = AppConfig.settings.getText(cancelText1);
                    AppUtil.setButtonImage(viewHolder.cancelButton, cancelButtonText);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setTag(2131558433, "2");
                    viewHolder.cancelButton.setTag(2131558434, item);
                    // Tagged "2" and given the same listener as the confirm button.
                    viewHolder.cancelButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.cancelButton.setVisibility(View.GONE);
                }

                // Set the text of the titleView
                Spanned spannedText = AppUtil.buildItemText(item);
                viewHolder.titleView.setText(spannedText);

                return itemView;
            }

            case 3: {
                CartItem item = this.getItem(position);
                String backgroundColorString;

                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Background fallback for the tab-1 branch, resolved as in the other branches.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString;
                    }
                }

                View itemView;
                app.beldenix.ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new app.beldenix.ViewHolder();
                    // context is cast to the tab-1 activity; its constructor takes that activity
                    // as both host and context.
                    LayoutInflater inflater = ((BeldenixActivityTab1) this.context).getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    viewHolder.positiveButton = itemView.findViewById(0x7F070049);
                    viewHolder.negativeButton = itemView.findViewById(0x7F07004A);
                    viewHolder.label = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    viewHolder = (app.beldenix.ViewHolder) convertView.getTag();
                }

                int backgroundColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(backgroundColor);

                // buttonAction is simply the second button's state string and is tested against
                // "E" and "D" exactly like the first.
                String buttonState = item.firstButtonState;
                String buttonAction = item.secondButtonState;
                String positiveLabel = item.firstButtonIcon;
                String negativeLabel = item.secondButtonIcon;
                // Missing icon names fall back to btn_save in this branch.
                positiveLabel = positiveLabel != null ? positiveLabel : "btn_save";
                negativeLabel = negativeLabel != null ? negativeLabel : "btn_save";

                // Handle positive button
                if ("E".equals(buttonState) || "D".equals(buttonState)) {
                    String iconSuffix = "D".equals(buttonState) ? "_disable" : "_enable";
                    String positiveButtonIcon = positiveLabel + iconSuffix;
                    // The key is replaced by the settings value, so from here the variable holds
                    // what AppUtil.setButtonImage receives.
                    positiveButtonIcon = AppConfig.settings.getText(positiveButtonIcon);
                    AppUtil.setButtonImage(viewHolder.positiveButton, positiveButtonIcon);
                    viewHolder.positiveButton.setVisibility(View.VISIBLE);
                    viewHolder.positiveButton.setTag(2131558433, "1");
                    viewHolder.positiveButton.setTag(2131558434, item);
                    // Listener code 6 from the tab-1 constructor.
                    viewHolder.positiveButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.positiveButton.setVisibility(View.GONE);
                }

                // Handle negative button
                if ("E".equals(buttonAction) || "D".equals(buttonAction)) {
                    String iconSuffix = "D".equals(buttonAction) ? "_disable" : "_enable";
                    String negativeButtonIcon = negativeLabel + iconSuffix;
                    negativeButtonIcon = AppConfig.settings.getText(negativeButtonIcon);
                    AppUtil.setButtonImage(viewHolder.negativeButton, negativeButtonIcon);
                    viewHolder.negativeButton.setVisibility(View.VISIBLE);
                    viewHolder.negativeButton.setTag(2131558433, "2");
                    viewHolder.negativeButton.setTag(2131558434, item);
                    // Both buttons share this listener; the "1" and "2" tags distinguish them.
                    viewHolder.negativeButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.negativeButton.setVisibility(View.GONE);
                }

                // Set label text
                Spanned labelText = AppUtil.buildItemText(item);
                viewHolder.label.setText(labelText);

                return itemView;
            }

            case 4: {
                CartItem item = this.getItem(position);
                String backgroundColorString;

                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Fallback background for the tab-3 detail branch, resolved as in the other
                // branches.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString;
                    }
                }

                View itemView;
                Tab3DetailViews viewHolder;

                if (convertView == null) {
                    viewHolder = new Tab3DetailViews();
                    // context is cast to the tab-3 detail activity, the type its constructor takes
                    // for both host and context.
                    LayoutInflater inflater = ((BeldenixActivityTab3Detail) this.context).getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    viewHolder.confirmButton = itemView.findViewById(0x7F070049);
                    viewHolder.cancelButton = itemView.findViewById(0x7F07004A);
                    viewHolder.titleView = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    // Tab3DetailViews is this branch's holder type, with the same three child
                    // views as the other branches.
                    viewHolder = (Tab3DetailViews) convertView.getTag();
                }

                int backgroundColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(backgroundColor);

                String confirmButtonState = item.firstButtonState;
                String cancelButtonState = item.secondButtonState;
                String confirmButtonText = item.firstButtonIcon;
                String cancelButtonText = item.secondButtonIcon;
                confirmButtonText = confirmButtonText != null ? confirmButtonText : "btn_save";
                // Stems default to btn_save here.
                cancelButtonText = cancelButtonText != null ? cancelButtonText : "btn_save";

                // Handle confirm button
                if ("E".equals(confirmButtonState) || "D".equals(confirmButtonState)) {
                    String confirmButtonTextState = confirmButtonText + ("D".equals(confirmButtonState) ? "_disable" : "_enable");
                    // confirmButtonText is overwritten with the settings value, so after this line
                    // it holds the lookup result rather than the stem.
                    confirmButtonText = AppConfig.settings.getText(confirmButtonTextState);
                    AppUtil.setButtonImage(viewHolder.confirmButton, confirmButtonText);
                    viewHolder.confirmButton.setVisibility(View.VISIBLE);
                    viewHolder.confirmButton.setTag(2131558433, "1");
                    viewHolder.confirmButton.setTag(2131558434, item);
                    // Listener code 8 from the tab-3 detail constructor.
                    viewHolder.confirmButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.confirmButton.setVisibility(View.GONE);
                }

                // Handle cancel button
                if ("E".equals(cancelButtonState) || "D".equals(cancelButtonState)) {
                    String cancelButtonTextState = cancelButtonText + ("D".equals(cancelButtonState) ? "_disable" : "_enable");
                    // Same overwrite as the confirm button: the stem becomes the looked-up value.
                    cancelButtonText = AppConfig.settings.getText(cancelButtonTextState);
                    AppUtil.setButtonImage(viewHolder.cancelButton, cancelButtonText);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setTag(2131558433, "2");
                    viewHolder.cancelButton.setTag(2131558434, item);
                    viewHolder.cancelButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.cancelButton.setVisibility(View.GONE);
                }

                // Set title text
                Spanned titleText = AppUtil.buildItemText(item);
                viewHolder.titleView.setText(titleText);

                return itemView;
            }

            case 5: {
                CartItem item = this.getItem(position);
                String backgroundColorString;

                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Fallback background for the tab-4 branch, resolved as in the other branches.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString;
                    }
                }

                View itemView;
                Tab4Views viewHolder;

                if (convertView == null) {
                    viewHolder = new Tab4Views();
                    // context is cast to the tab-4 activity; its constructor takes that activity
                    // as both host and context.
                    LayoutInflater inflater = ((BeldenixActivityTab4) this.context).getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    viewHolder.confirmButton = itemView.findViewById(0x7F070049);
                    viewHolder.cancelButton = itemView.findViewById(0x7F07004A);
                    viewHolder.titleView = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    // Tab4Views is this branch's holder type.
                    viewHolder = (Tab4Views) convertView.getTag();
                }

                int backgroundColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(backgroundColor);

                String confirmButtonState = item.firstButtonState;
                String cancelButtonState = item.secondButtonState;
                String confirmButtonIcon = item.firstButtonIcon;
                String cancelButtonIcon = item.secondButtonIcon;
                // Like viewType 1, this branch falls back to btn_del; state "D" with no icon name
                // looks up "btn_del_disable".
                confirmButtonIcon = confirmButtonIcon != null ? confirmButtonIcon : "btn_del";
                cancelButtonIcon = cancelButtonIcon != null ? cancelButtonIcon : "btn_del";

                // Handle confirm button
                if ("E".equals(confirmButtonState) || "D".equals(confirmButtonState)) {
                    String iconSuffix = "D".equals(confirmButtonState) ? "_disable" : "_enable";
                    String confirmButtonIconPath = confirmButtonIcon + iconSuffix;
                    confirmButtonIconPath = AppConfig.settings.getText(confirmButtonIconPath);
                    AppUtil.setButtonImage(viewHolder.confirmButton, confirmButtonIconPath);
                    viewHolder.confirmButton.setVisibility(View.VISIBLE);
                    viewHolder.confirmButton.setTag(2131558433, "1");
                    viewHolder.confirmButton.setTag(2131558434, item);
                    // Listener code 9 from the tab-4 constructor.
                    viewHolder.confirmButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.confirmButton.setVisibility(View.GONE);
                }

                // Handle cancel button
                if ("E".equals(cancelButtonState) || "D".equals(cancelButtonState)) {
                    String iconSuffix = "D".equals(cancelButtonState) ? "_disable" : "_enable";
                    String cancelButtonIconPath = cancelButtonIcon + iconSuffix;
                    cancelButtonIconPath = AppConfig.settings.getText(cancelButtonIconPath);
                    AppUtil.setButtonImage(viewHolder.cancelButton, cancelButtonIconPath);
                    viewHolder.cancelButton.setVisibility(View.VISIBLE);
                    viewHolder.cancelButton.setTag(2131558433, "2");
                    viewHolder.cancelButton.setTag(2131558434, item);
                    // The second button shares the listener and is told apart by its "2" tag.
                    viewHolder.cancelButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.cancelButton.setVisibility(View.GONE);
                }

                // Set text for title view
                Spanned titleText = AppUtil.buildItemText(item);
                viewHolder.titleView.setText(titleText);

                return itemView;
            }

            // Reached by viewType 6, set by the second fragment constructor; that constructor
            // passed a FragmentActivity, so the inflater is taken without a cast.
            default: {
                CartItem item = this.getItem(position);
                String backgroundColorString;

                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("fgcolor_dk") : AppConfig.settings.getText("fgcolor");
                // The foreground color is looked up but not applied
                if (ThemeSettings.darkMode) {
                    if (item.fgColorDark != null) {
                        item.fgColorDark.startsWith("#");
                    }
                } else if (item.fgColor != null) {
                    item.fgColor.startsWith("#");
                }

                // Fallback background for the default branch, resolved as in the other branches.
                backgroundColorString = ThemeSettings.darkMode ? AppConfig.settings.getText("bgcolor_dk") : AppConfig.settings.getText("bgcolor");
                String colorString;
                if (ThemeSettings.darkMode) {
                    if (item.bgColorDark != null) {
                        colorString = item.bgColorDark.startsWith("#") ? item.bgColorDark : "#" + item.bgColorDark;
                    } else {
                        colorString = backgroundColorString;
                    }
                } else {
                    if (item.bgColor != null) {
                        colorString = item.bgColor.startsWith("#") ? item.bgColor : "#" + item.bgColor;
                    } else {
                        colorString = backgroundColorString;
                    }
                }

                View itemView;
                BeldenixViewHolder viewHolder;

                if (convertView == null) {
                    viewHolder = new BeldenixViewHolder();
                    LayoutInflater inflater = this.context.getLayoutInflater();
                    itemView = inflater.inflate(0x7F0A0042, null);

                    viewHolder.primaryButton = itemView.findViewById(0x7F070049);
                    viewHolder.secondaryButton = itemView.findViewById(0x7F07004A);
                    viewHolder.title = itemView.findViewById(0x7F070118);

                    itemView.setTag(viewHolder);
                } else {
                    itemView = convertView;
                    // BeldenixViewHolder is this branch's holder type; rows recycled here always
                    // carry one.
                    viewHolder = (BeldenixViewHolder) convertView.getTag();
                }

                int backgroundColor = Color.parseColor(colorString);
                itemView.setBackgroundColor(backgroundColor);

                String primaryButtonState = item.firstButtonState;
                String secondaryButtonState = item.secondButtonState;
                String primaryButtonIcon = item.firstButtonIcon;
                String secondaryButtonIcon = item.secondButtonIcon;
                primaryButtonIcon = primaryButtonIcon != null ? primaryButtonIcon : "btn_save";
                // Missing icon names default to btn_save here.
                secondaryButtonIcon = secondaryButtonIcon != null ? secondaryButtonIcon : "btn_save";

                // Setup primary button
                if ("E".equals(primaryButtonState) || "D".equals(primaryButtonState)) {
                    // Same state rule as every branch: "D" selects _disable, "E" selects _enable,
                    // and anything else hides the button below.
                    String buttonIconSuffix = "D".equals(primaryButtonState) ? "_disable" : "_enable";
                    String primaryButtonIconPath = primaryButtonIcon + buttonIconSuffix;
                    String primaryButtonIconResource = AppConfig.settings.getText(primaryButtonIconPath);
                    AppUtil.setButtonImage(viewHolder.primaryButton, primaryButtonIconResource);
                    viewHolder.primaryButton.setVisibility(View.VISIBLE);
                    viewHolder.primaryButton.setTag(2131558433, "1");
                    viewHolder.primaryButton.setTag(2131558434, item);
                    // Listener code 10 from the second fragment constructor.
                    viewHolder.primaryButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.primaryButton.setVisibility(View.GONE);
                }

                // Setup secondary button
                if ("E".equals(secondaryButtonState) || "D".equals(secondaryButtonState)) {
                    String buttonIconSuffix = "D".equals(secondaryButtonState) ? "_disable" : "_enable";
                    String secondaryButtonIconPath = secondaryButtonIcon + buttonIconSuffix;
                    String secondaryButtonIconResource = AppConfig.settings.getText(secondaryButtonIconPath);
                    AppUtil.setButtonImage(viewHolder.secondaryButton, secondaryButtonIconResource);
                    viewHolder.secondaryButton.setVisibility(View.VISIBLE);
                    viewHolder.secondaryButton.setTag(2131558433, "2");
                    viewHolder.secondaryButton.setTag(2131558434, item);
                    // Same listener as the primary button; only the "2" tag tells them apart.
                    viewHolder.secondaryButton.setOnClickListener((ActionClickListener) secondaryListener);
                } else {
                    viewHolder.secondaryButton.setVisibility(View.GONE);
                }

                // Set title text
                Spanned titleText = AppUtil.buildItemText(item);
                // Styled text from AppUtil.buildItemText completes the bind; the reused or new row
                // is then returned to the list.
                viewHolder.title.setText(titleText);

                return itemView;
            }
        }

    }
}
