/*
 * Lists the ten fixed hot services on the home page, each row showing an icon, a name and a
 * one-line tagline. Three static arrays are kept in parallel and indexed by the same position. The
 * name array is handed to the parent as the item list, so its length sets the row count.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;

public class IndexHotServiceAdapter extends CommonAdapter<String> {

    /**
     * Entry n here must match hotName[n] and hotInfo[n]. Adding a service means adding to all
     * three arrays at the same place; otherwise rows show mismatched icons or text, or getView
     * throws an index error when an array is shorter than hotName.
     */
    static int[] serviceImg = {
            R.mipmap.ser_breakrules,//违章查询
            R.mipmap.help_move_car,//协助挪车
            R.mipmap.ser_email,//局长信箱
            R.mipmap.ser_complaint,//我要投诉
            R.mipmap.ser_driver,//驾驶人查询
            R.mipmap.ser_motor,//机动车查询
            R.mipmap.ser_namefind,//重名查询
            R.mipmap.id_card_false_or_true,//身份证辩别真伪
            R.mipmap.ser_life,//我的标签
            R.mipmap.ser_integral,//积分商城
    };

    static String[] hotName = {
            "违章查询",
            "协助挪车",
            "局长信箱",
            "我要投诉",
            "驾驶人查询",
            "机动车查询",
            "重名查询",
            "身份证辨别真伪",
            "我的标签",
            "积分商城"
    };
    static String[] hotInfo = {
            "机动车违章查询",
            "让人挪车点这里",
            "连线局长，举报投诉随时报",
            "投诉执法部门的快速通道",
            "您的驾驶信息一目了然",
            "机动车信息快速查询",
            "新生儿起名重名查询",
            "真假身份证，一辩便知",
            "随时了解电动车位置",
            "积分好礼换不停"
    };
    private TextView tvHotName;
    private TextView tvHotInfo;
    private ImageView ivHotService;


    public IndexHotServiceAdapter(Activity activity) {
        super(activity, hotName);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_index_hotservice, parent, false);
        }
        // Views are looked up again on each bind because the row may have been recycled from
        // another position.
        ivHotService = get(convertView, R.id.iv_hot_service);
        tvHotName = get(convertView, R.id.tv_hot_name);
        tvHotInfo = get(convertView, R.id.tv_hot_info);
        ivHotService.setImageResource(serviceImg[position]);
        tvHotName.setText(hotName[position]);
        tvHotInfo.setText(hotInfo[position]);
        return convertView;
    }
}
