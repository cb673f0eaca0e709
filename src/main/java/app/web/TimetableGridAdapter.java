package app.web;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.model.CellItem;
import app.security.ThemeSettings;
import kr.co.rennovel.common.activity.common.TimetableActivity;

/**
 * 시간표 격자: activity.items 의 칸을 차례로 보여준다.
 * String = 요일/교시 머리글, CellItem = 강좌 (value = 문구, label = 색), null = 빈 칸.
 */
public final class TimetableGridAdapter extends BaseAdapter {
    public final TimetableActivity activity;
    public final Context context;

    public TimetableGridAdapter(TimetableActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        return activity.items == null ? 0 : activity.items.length;
    }

    @Override
    public Object getItem(int position) {
        return activity.items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        cell.setGravity(Gravity.CENTER);
        cell.setTextSize(11);
        int height = activity.pageSize > 0 ? activity.pageSize : AbsListView.LayoutParams.WRAP_CONTENT;
        cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height));
        int text = ThemeSettings.darkMode ? Color.WHITE : Color.BLACK;
        int background = ThemeSettings.darkMode ? Color.BLACK : Color.WHITE;

        Object item = activity.items[position];
        if (item instanceof CellItem) {
            CellItem lecture = (CellItem) item;
            cell.setText(lecture.value == null ? "" : lecture.value);
            if (lecture.color != null && !"".equals(lecture.color.trim())) {
                try {
                    background = Color.parseColor(lecture.color.startsWith("#") ? lecture.color : "#" + lecture.color);
                } catch (Exception e) {
                }
            }
        } else {
            cell.setText(item == null ? "" : item.toString());
            if (item != null) background = ThemeSettings.darkMode ? Color.DKGRAY : Color.LTGRAY;
        }
        cell.setTextColor(text);
        cell.setBackgroundColor(background);
        return cell;
    }
}
