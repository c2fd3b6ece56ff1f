/*
 * Lists GetGuides entries as rows that show only each guide's subject. getView inflates the row
 * when needed, looks up the title view through the library's ViewHolder helper, and then sets the
 * subject.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;
import cn.trinea.android.common.util.ViewHolder;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetGuides;

import java.util.List;

public class ConProcedureAdapter extends CommonAdapter<GetGuides> {

    private TextView tvConProcedureName;

    public ConProcedureAdapter(Activity activity, List<GetGuides> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_con_procedure, parent, false);
        }
        tvConProcedureName = ViewHolder.get(convertView, R.id.tv_procedure_name);
        // The subject is read from the backing list at the row's position, so position must be
        // within that list's size.
        tvConProcedureName.setText(list.get(position).getSubject());

        return convertView;
    }
}
