/*
 * Fills a two-column grid of GetGoods products, each cell showing brand, subject, credit price and
 * a 100x100 thumbnail. The vertical divider is shown only on left-column cells that are not the
 * last item.
 */
package com.zaltetia.android.ipolice.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.trinea.android.common.adapter.CommonAdapter;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.GetGoods;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ProductGVAdapter extends CommonAdapter<GetGoods> {

	private ImageLoader imageLoader;
	/**
	 * Holds the divider of the cell bound last; reassigned in each getView.
	 */
	private View view;
	private TextView tvCompany;
	private TextView tvName;
	private TextView tvIntegral;
	private ImageView ivPicture;

	public ProductGVAdapter(Activity activity, List<GetGoods> list) {
		super(activity, list);
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.adapter_product_list, parent, false);
		}
		
		// Hide the vertical divider for the right column and the last item
		if(position%2!=0||(list.size()-1)==position){			
			view= get(convertView, R.id.view_vertical);
			view.setVisibility(View.GONE);	
		} else {
			// VISIBLE must be restored because a recycled cell may come from a right-column
			// position where the divider was hidden. With five items, positions 0 and 2 show the
			// divider, while 1, 3 and the last, 4, hide it.
			view= get(convertView, R.id.view_vertical);
			view.setVisibility(View.VISIBLE);
		}

		tvCompany = get(convertView, R.id.tv_procedure_company);
		tvName = get(convertView, R.id.tv_procedure_name);
		tvIntegral = get(convertView, R.id.tv_procedure_integral);
		ivPicture = get(convertView, R.id.iv_procedure_picture);
		
		GetGoods getGoods=getItem(position);

		tvCompany.setText(getGoods.getBrand());
		tvName.setText(getGoods.getSubject());
		// Appending "" turns the credit price into text for setText.
		tvIntegral.setText(getGoods.getCreditprice()+"");
		imageLoader.displayImage(ImageOptions.buildUrl(getGoods.getThumbnail(), 100, 100),
				ivPicture, ImageOptions.getDefaultOptions());
		return convertView;
	}

}
