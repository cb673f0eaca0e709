package app.corefeature;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import app.model.CartItem;
import kr.co.rennovel.common.R;
import kr.co.rennovel.common.activity.core.CoreActivityTab1Detail;

/** CoreActivityTab1Detail 의 강좌 목록 어댑터 (항목 = CartItem). */
public final class Tab1DetailAdapter extends ArrayAdapter {
    public final CoreActivityTab1Detail activity;

    public Tab1DetailAdapter(CoreActivityTab1Detail owner, CoreActivityTab1Detail context, ArrayList items) {
        super(context, R.layout.list_lecture_header, items);
        this.activity = owner;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LectureRows.bind(activity, R.layout.list_lecture_header, (CartItem) getItem(position), convertView, parent,
                activity.planEnabled);
    }
}
