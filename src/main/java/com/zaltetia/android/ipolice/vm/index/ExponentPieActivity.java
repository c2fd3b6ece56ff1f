/*
 * Draws a pie chart of alarm counts per type for one area, with a grid pairing each type's name
 * with its slice color. initData reads the area name and a TypedStatistic list from the intent
 * sent by ExponentMapActivity, adds one slice per entry to mSeries with a matching
 * SimpleSeriesRenderer in mRenderer, and places the chart view in llPie. It then builds parallel
 * color and name lists for ExpPieGVAdapter using the same color rule as the slices, which is why
 * getRandomColor runs before both loops.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.trinea.android.common.base.CommonActivity;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.ExpPieGVAdapter;
import com.zaltetia.android.ipolice.entity.TypedStatistic;
import com.zaltetia.android.ipolice.widget.ScrollGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/**
 * 指数饼状图
 */
public class ExponentPieActivity extends CommonActivity implements Parcelable {
    private ImageButton ibBack;
    private TextView tvTitle;
    private int[] data = null;
    private CategorySeries mSeries = new CategorySeries("");
    private DefaultRenderer mRenderer = new DefaultRenderer();
    private GraphicalView mChartView;
    private LinearLayout llPie;
    private TextView tvExponentPie;
    private double total = 0;
    private List<TypedStatistic> typedStatistics;
    private ScrollGridView gvPie;
    private ExpPieGVAdapter expPieGVAdapter;
    /**
     * Slice i takes entry i for the first nine slices; later slices pick an entry through
     * randomColors.
     */
    private static int[] COLORS = {R.color.color_56a9d0, R.color.color_92c44b, R.color.color_974478,
            R.color.color_535aa8, R.color.color_9f5ba4, R.color.color_fdb431, R.color.color_f8474f,
            R.color.color_f1ee3d, R.color.color_f958a4};//9种固定颜色
    private int[] randomColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_exponent_pie);
    }

    @Override
    public void initBoot() {
    }

    @Override
    public void initViews() {
        ibBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);

        tvExponentPie = findView(R.id.tv_adapter_exponent_pie);
        llPie = findView(R.id.ll_exponent_pie);
        gvPie = findView(R.id.gv_exponent_pie);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("警情数量统计图");

        tvExponentPie.setText(intent.getStringExtra("xqmc") + "警情统计分布图");
        typedStatistics = new ArrayList<TypedStatistic>();
        // The list must be present, because its size is read below; ExponentMapActivity sends it
        // only when it holds at least one entry.
        typedStatistics = intent.getParcelableArrayListExtra("警情数量统计图");

        llPie.setBackgroundColor(Color.TRANSPARENT);
        mRenderer.setZoomButtonsVisible(false);
        mRenderer.setZoomEnabled(false);
        mRenderer.setZoomRate(1.5f);
        mRenderer.setStartAngle(270);
        mRenderer.setDisplayValues(true);
        mRenderer.setFitLegend(true);
        mRenderer.setLabelsTextSize(getResources().getDimensionPixelSize(R.dimen.text_size_26));//设置饼状上描述文本的大小
        mRenderer.setLabelsColor(Color.WHITE);//设置描述文本的颜色
        // Chart labels and legend are both off, so the grid built below is the only key to the
        // slice colors.
        mRenderer.setShowLabels(false);//是否显示描述文本
        mRenderer.setShowLegend(false);//是否显示图例
        mRenderer.setLegendHeight(10);
        mRenderer.setPanEnabled(false);
        mRenderer.setClickEnabled(false);
        mRenderer.setAxesColor(Color.RED);
        mRenderer.setAntialiasing(true);//抗锯齿

        // Index i ties count, slice, renderer, color and grid cell to entry i of the list.
        data = new int[typedStatistics.size()];
        for (int i = 0; i < typedStatistics.size(); i++) {
            data[i] = typedStatistics.get(i).getCount();
        }

        for (int i = 0; i < data.length; i++) {
            // total is the total count; for example, counts 3, 5 and 2 give 10.
            total += data[i];
        }//获取总警情
        getRandomColor();

        for (int i = 0; i < data.length; i++) {
            mSeries.add("", data[i]);
            SimpleSeriesRenderer renderer = new SimpleSeriesRenderer();

            // With eleven slices, slices 0 to 8 take COLORS[0] to COLORS[8], slice 9 takes
            // COLORS[randomColors[0]], which is always COLORS[0], and slice 10 takes
            // COLORS[randomColors[1]].
            if (i < COLORS.length) {
                renderer.setColor(getResources().getColor(COLORS[i]));
            } else {
                renderer.setColor(getResources().getColor(COLORS[randomColors[i - COLORS.length]]));
            }

            mRenderer.addSeriesRenderer(renderer);
        }
        // The view is created on the first pass; if it already exists the series and renderer are
        // only repainted.
        if (mChartView == null) {
            mChartView = ChartFactory.getPieChartView(getApplicationContext(), mSeries, mRenderer);
            llPie.addView(mChartView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            mChartView.repaint();
        }
        List<Integer> listColor = new ArrayList<Integer>();
        List<String> listName = new ArrayList<String>();
        // Applies the same index rule as the slice loop, but stores color resource ids rather than
        // resolved colors.
        for (int i = 0; i < data.length; i++) {
            listName.add(typedStatistics.get(i).getTypename());
            if (i < COLORS.length) {
                listColor.add(COLORS[i]);
            } else {
                listColor.add(COLORS[randomColors[i - COLORS.length]]);
            }
        }

        expPieGVAdapter = new ExpPieGVAdapter(this, listColor, listName);
        gvPie.setAdapter(expPieGVAdapter);
    }

    @Override
    public void initEvents() {
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public Class<?> getClazz() {
        return ExponentPieActivity.class;
    }

    /**
     * One entry per slice. Values come from nextInt(9) and serve as indices into COLORS. From entry
     * 1 on, a value is stored only when it differs from both the previous and the first entry; the
     * entries not stored, entry 0 among them, stay 0.
     */
    public int[] getRandomColor() {
        Random rand = new Random();
        randomColors = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            int colorIndex = rand.nextInt(9);
            if (i > 0) {
                // For example, draws of 5, 5 and 3 give entries 0, 5, 0: entry 0 is never set, 5
                // differs from 0 and is stored, then the second 5 equals the previous entry and is
                // skipped.
                if (colorIndex != randomColors[i - 1] && colorIndex != randomColors[0]) {
                    randomColors[i] = colorIndex;
                }
            }
        }
        return randomColors;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
