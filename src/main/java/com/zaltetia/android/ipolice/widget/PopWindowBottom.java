package com.zaltetia.android.ipolice.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;

/**
 * Menu that rises from the bottom of the screen. The type chooses its entries: "3" the vehicle
 * types (CAR_TYPES), "4" the plate letters (LETTERS), "5" deleting a friend, "6" clearing the
 * user's location. Choosing an entry closes the menu and hands its index to the callback;
 * cancelling only closes it.
 */
public class PopWindowBottom {

    /** Letters a plate number starts with. */
    public static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J",
            "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    /** Vehicle types, in the order of their codes 01, 02, 07, 08, 13, 14, 15. */
    public static final String[] CAR_TYPES = { "大型汽车", "小型汽车", "普通摩托车", "轻便摩托车",
            "低速车", "拖拉机", "挂车" };

    private final PopupWindow popupWindow;
    private PopWindowCallBack popWindowCallBack;

    public interface PopWindowCallBack {
        void setCallBack(int index);
    }

    public PopWindowBottom(Activity activity, String type) {
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_bottom, null);
        TextView tvTitle = view.findViewById(R.id.tv_popwindow_title);
        GridView gvItems = view.findViewById(R.id.gv_popwindow_bottom);
        Button btnCancel = view.findViewById(R.id.btn_popwindow_cancel);

        String title;
        String[] items;
        if ("3".equals(type)) {
            title = "请选择车辆类型";
            items = CAR_TYPES;
        } else if ("4".equals(type)) {
            title = "请选择号牌字母";
            items = LETTERS;
            gvItems.setNumColumns(6);
        } else if ("5".equals(type)) {
            title = "确定删除该好友吗?";
            items = new String[] { "删除" };
        } else {
            title = "附近的人将看不到您";
            items = new String[] { "清除我的位置信息" };
        }
        tvTitle.setText(title);
        gvItems.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView textView = (TextView) super.getView(position, convertView, parent);
                textView.setGravity(Gravity.CENTER);
                return textView;
            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the menu close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        popupWindow.setOutsideTouchable(true);

        gvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                popupWindow.dismiss();
                if (popWindowCallBack != null) {
                    popWindowCallBack.setCallBack(position);
                }
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    public PopWindowBottom setPopWindowBottom(PopWindowCallBack popWindowCallBack) {
        this.popWindowCallBack = popWindowCallBack;
        return this;
    }

    /**
     * Shows the menu at the bottom of the window that holds anchor.
     */
    public void showView(View anchor) {
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
