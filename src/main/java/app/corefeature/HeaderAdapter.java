package app.corefeature;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import app.model.CartItem;
import app.security.AppConfig;
import app.security.BaseActivity;

/**
 * kind -1: IndexedListAdapter 의 구역 머리글 (항목 = 머리글 문자열),
 * kind 0/1/2: CoreActivityTab2/3/4 의 강좌 목록 (항목 = CartItem).
 */
public final class HeaderAdapter extends ArrayAdapter {
    public BaseActivity activity;
    public int layoutId;
    public final int kind;

    public HeaderAdapter(BaseActivity activity, int layoutId) {
        super(activity, layoutId);
        this.activity = activity;
        this.layoutId = layoutId;
        this.kind = -1;
    }

    public HeaderAdapter(BaseActivity activity, int layoutId, ArrayList items, int kind) {
        super(activity, layoutId, items);
        this.activity = activity;
        this.layoutId = layoutId;
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (kind < 0) {
            // IndexedListAdapter 는 다른 종류의 줄을 convertView 로 넘길 수 있으므로 매번 새로 만든다.
            View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
            TextView label = LectureRows.findView(view, TextView.class);
            Object header = getItem(position);
            if (label != null) label.setText(header == null ? "" : header.toString());
            return view;
        }
        return LectureRows.bind(activity, layoutId, (CartItem) getItem(position), convertView, parent,
                "Y".equals(AppConfig.settings.getText("lectPlanYN")));
    }
}
