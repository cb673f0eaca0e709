package app.corefeature;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;
import app.model.CartItem;
import kr.co.rennovel.common.R;

/** LectureListFragment 의 강좌 목록 어댑터 (항목 = CartItem). */
public final class LectureListAdapter extends ArrayAdapter {
    public final LectureListFragment fragment;
    public final Context context;

    public LectureListAdapter(LectureListFragment fragment, FragmentActivity context, ArrayList items) {
        super((Context) context, R.layout.list_lecture_header, items);
        this.fragment = fragment;
        this.context = (Context) context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LectureRows.bind(context, R.layout.list_lecture_header, (CartItem) getItem(position), convertView, parent,
                fragment.lectPlanFlag);
    }
}
