/*
 * Builds cells that each pair a coloured block with a label, taking the colour and the label from
 * two parallel lists at the same position.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;

import java.util.List;

public class ExpPieGVAdapter extends CommonAdapter<String> {

    private View vPie;//颜色块
    private TextView tvPieName;
    private List<String> listName;
    private List<Integer> listColor;


    public ExpPieGVAdapter(Activity activity, List<Integer> color, List<String> name) {
        // The names are handed to the base adapter as its data, so the colour list must hold at
        // least as many entries as there are names.
        super(activity, name);
        listName = name;
        listColor = color;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.adapter_exponent_pie_gv, viewGroup, false);
        }

        vPie = get(view, R.id.v_exponent_pie);
        tvPieName = get(view, R.id.tv_pir_name);

        vPie.setBackgroundColor(getColor(listColor.get(position)));
        tvPieName.setText(listName.get(position));

        return view;
    }
}
