/*
 * Binds each order to a row of R.layout.adapter_my_indent_list, showing its thumbnail, order
 * number, credits, subject, count, relative time and a status label. Each call reads one GetOrders
 * item and writes its fields into the views. The only state kept is the view fields, reassigned
 * per call, and the shared ImageLoader.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetOrders;
import com.zaltetia.android.ipolice.utils.DateTimeUtil;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyIndentAdapter extends CommonAdapter<GetOrders> {
	
	private ImageView imageView;
	private TextView tvName;
	private TextView tvIndentNum;
	private TextView tvIndentTime;
	private TextView tvGoodsIntegral;
	private TextView tvIndentStatus;
	private TextView tvOrderNumber;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	
	public MyIndentAdapter(Activity activity, List<GetOrders> list) {
		super(activity, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if(view == null){
			view = layoutInflater.inflate(R.layout.adapter_my_indent_list, viewGroup ,false);
		}
		tvOrderNumber = get(view,R.id.tv_my_order_number);
		imageView  = get(view,R.id.iv_my_image);
		tvName = get(view,R.id.tv_my_name);
		tvIndentNum = get(view,R.id.tv_my_integral_num);
		tvIndentTime = get(view,R.id.tv_my_integral_time);
		tvGoodsIntegral = get(view, R.id.tv_goods_integral);
		tvIndentStatus = get(view, R.id.tv_indent_status);
		
		GetOrders getOrders = getItem(position);
		// The thumbnail is requested at 200x200 through ImageOptions.buildUrl and loaded by the
		// ImageLoader singleton into the row's ImageView.
		imageLoader.displayImage(ImageOptions.buildUrl(getOrders.getThumbnail(), 200, 200), imageView,
				ImageOptions.getDefaultOptions());
		tvOrderNumber.setText("订单号:"+getOrders.getOrdersn());
		// Adding an empty string turns the credits into a String, so setText shows the value as
		// text whatever type getCredits returns.
		tvGoodsIntegral.setText(getOrders.getCredits()+"");
		tvName.setText(getOrders.getSubject());
		tvIndentNum.setText("数量:"+getOrders.getCount());
		tvIndentTime.setText(DateTimeUtil.getTimeLater(getOrders.getDateline()));
		// Status "0", "1" and "2" map to three fixed labels; any other value leaves tvIndentStatus
		// unchanged.
		if (getOrders.getStatus().equals("0")) {
			tvIndentStatus.setText("交易进行中！");
		} else if (getOrders.getStatus().equals("1")) {
			tvIndentStatus.setText("已完成");
		} else if (getOrders.getStatus().equals("2")) {
			tvIndentStatus.setText("已取消");
		}
		return view;
	}

}
