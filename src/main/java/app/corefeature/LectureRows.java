package app.corefeature;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.net.URLEncoder;

import app.model.CartItem;
import app.security.AppConfig;
import app.security.AppSession;
import app.security.ThemeSettings;
import app.util.AppUtil;
import kr.co.rennovel.common.activity.common.PlanActivity;

/**
 * 조회 화면 강좌 목록의 한 줄 (강좌 문구, 배경색, 수강진행계획서 버튼).
 * 줄 레이아웃에서 첫 TextView(버튼 아닌 것)가 문구, 첫 Button 이 계획서 버튼이다.
 */
final class LectureRows implements View.OnClickListener {
    final Context context;
    final CartItem item;

    LectureRows(Context context, CartItem item) {
        this.context = context;
        this.item = item;
    }

    static View bind(Context context, int layoutId, CartItem item, View convertView, ViewGroup parent, boolean planEnabled) {
        View view = convertView;
        ItemViewHolder holder = view != null && view.getTag() instanceof ItemViewHolder ? (ItemViewHolder) view.getTag() : null;
        if (holder == null) {
            view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ItemViewHolder();
            holder.label = findView(view, TextView.class);
            holder.button = findView(view, Button.class);
            view.setTag(holder);
        }

        String bg = ThemeSettings.darkMode ? item.bgColorDark : item.bgColor;
        if (bg == null || "".equals(bg.trim()) || "null".equals(bg.trim()))
            bg = AppConfig.settings.getText(ThemeSettings.darkMode ? "bgcolor_dk" : "bgcolor");
        try {
            view.setBackgroundColor(Color.parseColor(bg.startsWith("#") ? bg : "#" + bg));
        } catch (Exception e) {
        }

        if (holder.label != null) holder.label.setText(AppUtil.buildItemText(item));
        if (holder.button != null) {
            if (planEnabled && "Y".equals(item.lectPlanYn)) {
                holder.button.setVisibility(View.VISIBLE);
                holder.button.setOnClickListener(new LectureRows(context, item));
            } else {
                holder.button.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /** 수강진행계획서 화면을 연다. */
    @Override
    public void onClick(View v) {
        try {
            String url = ThemeSettings.buildUrl(AppUtil.toServerConfig(AppSession.getInstance().getServerList()), ThemeSettings.profLectPlanUrl)
                    + "&lectCd=" + URLEncoder.encode(item.lectCd == null ? "" : item.lectCd, "UTF-8");
            if (item.lectBan != null) url += "&lectBan=" + URLEncoder.encode(item.lectBan, "UTF-8");
            Intent intent = new Intent(context, PlanActivity.class);
            intent.putExtra("PLAN_URL", url);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** view 자신 또는 그 아래에서 type 의 첫 뷰 (TextView 를 찾을 때는 Button 은 건너뛴다). */
    static <T extends View> T findView(View view, Class<T> type) {
        if (type.isInstance(view) && (type != TextView.class || !(view instanceof Button))) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findView(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
