/*
 * Shows menu entries stored as TextTriple objects. first holds an "@"-separated caption spec,
 * second a status spec, and third an icon name. Each row gets the icon, a two-line styled text, a
 * right arrow, a selector background, and a height that shares the screen below the status and
 * action bars among the entries. items has to be assigned before any other call, because addItem
 * and getCount use it directly.
 */
package app.lecture.ui;

import app.util.AppUtil;

import app.security.AppConfig;
import app.security.ThemeSettings;

import app.basket.ResultHandler;

import app.model.TextTriple;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public final class MainMenuAdapter extends BaseAdapter {
    public ArrayList items;

    /**
     * The caption goes into first, the status into second and the icon into third. getView reads
     * them back in that mapping.
     */
    public final void addItem(String icon, String caption, String status) {
		TextTriple triple = new TextTriple();
		triple.third = icon;
		triple.first = caption;
		triple.second = status;
		items.add(triple);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Context context = parent.getContext();
        View view = convertView;
		if (view == null) {		
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.simpleview, parent, false);
        }
        
        ImageView iv = (ImageView) view.findViewById(R.id.qrImgView);
        TextView tv = (TextView) view.findViewById(R.id.textView);
        ImageView arrowIV = (ImageView) view.findViewById(R.id.arrowImgView);
        
		TextTriple triple = (TextTriple) items.get(position);
		// Token 0 of the caption spec is the text and token 4 is the light-theme row color.
		String caption = AppUtil.getToken(triple.first, 0, "@");
        String textColor = AppUtil.getToken(triple.first, 4, "@");
        String grayTextColor = AppUtil.getToken(triple.second, 0, "@");

        String grayColor;
        if (ThemeSettings.darkMode) {
            textColor = AppUtil.getToken(triple.first, 6, "@");
            // In dark mode the row color comes from the "bgcolor_main_dk" setting instead.
            textColor = AppConfig.settings.getText("bgcolor_main_dk");
            grayColor = "#393939";
        } else {
            grayColor = "#E9E9E9";
        }

		ColorDrawable cd = new ColorDrawable(Color.parseColor(textColor));
		ColorDrawable cd1 = new ColorDrawable(Color.parseColor(grayColor));
		
		// The background selector is built from the row color and a fixed gray that depends on the
		// theme.
		view.setBackground(AppUtil.makeSelector(cd,  cd1));
				
		ResultHandler.applyToView(context, iv, triple.third);

        SpannableStringBuilder s1 = null;
        SpannableStringBuilder s2 = null;

        // If styling fails, the row falls back to the plain caption, with an empty string for
        // null.
        try {
            if (ThemeSettings.darkMode) {
                s1 = AppUtil.styledTextDark(triple.first, caption);
            } else {
                s1 = AppUtil.styledText(triple.first,caption);
            }
        } catch (Exception ex1) {
            ex1.getMessage();
            s1 = new SpannableStringBuilder(caption == null ? "" : caption);
        }

        try {
		    s2 = AppUtil.styledText(triple.second,grayTextColor);
        } catch (Exception ex1) {
            ex1.getMessage();
            s2 = new SpannableStringBuilder(grayTextColor == null ? "" : grayTextColor);
        }

		// The caption and the status are shown on two lines.
		tv.setText(TextUtils.concat(TextUtils.concat(s1, " \n", s2)));

		ResultHandler.applyToView(context, arrowIV, "main_arrow_right");
		
		int statusBarHeight = 0;
		Context ctx = parent.getContext();
		
		// The status bar height is subtracted on every screen size except xlarge. It stays 0 if
		// the system dimension is not found.
		if( (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_XLARGE )
		{
			int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
			if(resourceId > 0)
				statusBarHeight = ctx.getResources().getDimensionPixelSize(resourceId);
		}
				
		int screenHeight = parent.getResources().getDisplayMetrics().heightPixels;			
        // The action bar is taken as 54 dp. At density 3.0 that is 162 px.
        int abHeight = (int) (54 * Resources.getSystem().getDisplayMetrics().density);
		int deviceHeight = screenHeight - statusBarHeight - abHeight;		
								
		/* calculate snap position */
        float scale = Resources.getSystem().getDisplayMetrics().density;
        int divideCnt = items.size() + 1;

		// With the space split into one more slot than there are entries: a 1920 px screen with a
		// 50 px status bar and a 162 px action bar leaves 1708 px, and 4 items give 1708 / 5 =
		// 341.
		int snapHeight = deviceHeight / divideCnt;
				
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// 10 px is subtracted for each entry, so the example above gives 341 − 40 = 301 px.
		lp.height = snapHeight - ((items.size()) * 10); // cell height - cell gap		
		
        view.setLayoutParams(lp);
				
		return view;
    }
}
