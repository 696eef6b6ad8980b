/*
 * Supplies list rows that each show one PinyinBean's text. A row layout is inflated only when no
 * recycled row is offered, and its text view is cached in the row's tag so recycled rows skip the
 * lookup.
 */
package com.jalmetor.lzn.index;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalmetor.lzn.R;
import com.jalmetor.lzn.bean.PinyinBean;

import java.util.List;

public class PinyinAdapter extends ArrayAdapter<PinyinBean> {
    private int resourceId;

    public PinyinAdapter(Context context, int textViewResourceId,
                         List<PinyinBean> objects) {
        super(context, textViewResourceId, objects);
        // The id passed to ArrayAdapter is kept here to inflate rows, so its layout must contain a
        // TextView with id text.
        resourceId = textViewResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PinyinBean bean = getItem(position);
        View view;
        final ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list adds the row itself.
            view = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.textView.setText(bean.text);
        return view;
    }

    class ViewHolder {
        TextView textView;
    }
}
