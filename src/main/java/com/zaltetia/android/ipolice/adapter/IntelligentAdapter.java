/*
 * Feeds a photo picker grid in which each attachment shows as a thumbnail with a remove button.
 * While there are fewer than six attachments, one extra cell at the end shows an add-photo button.
 * Child views are cached in a ViewHolder stored as the row's tag. Each bind switches the row
 * between the attachment look and the add look, since a recycled row may have been either.
 */
package com.zaltetia.android.ipolice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.entity.Attachments;
import com.zaltetia.android.ipolice.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class IntelligentAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;       //布局服务变量
    private Context context;                     //上下文变量
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<Attachments> dataList;          //数据集合变量

    public IntelligentAdapter(Context context, List<Attachments> dataList){
        this.layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList ;

    }


    @Override
    public int getCount() {
        // The add-photo cell is counted only while the list has under six items: for example, 3
        // attachments give 4 cells, and 6 give 6 cells with no add cell.
        return dataList.size()<6? dataList.size()+1:dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         ViewHolder holder ;
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_intelligent_photo, parent, false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_adapter_intelligent);
            holder.imageAdd = convertView.findViewById(R.id.iv_adapter_intelligent_add);
            holder.imageButton = convertView.findViewById(R.id.ib_adapter_intelligent_remove);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(position<dataList.size()){
            holder.imageButton.setVisibility(View.VISIBLE);
            holder.imageAdd.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            // The type string must parse as an integer, or parseInt throws. Only type 1 loads a
            // 100 by 100 thumbnail, and other types keep whatever image the view already had.
            switch(Integer.parseInt(dataList.get(position).getType())){
                case 1:
                    imageLoader.displayImage(ImageOptions.buildUrl(dataList.get(position).getThumbnail(), 100, 100), holder.image, ImageOptions.getDefaultOptions());
                    break;
            }
        }else {
            holder.imageAdd.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.imageButton.setVisibility(View.GONE);
            holder.imageAdd.setImageResource(R.drawable.btn_add_photo);
        }

        // The remove button is hidden on the add cell, so this listener only acts for real
        // attachments. It deletes the entry and rebinds, which brings the add cell back once the
        // count drops below six.
        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * Caches the three child views so findViewById runs only once per inflated row.
     */
    public  class ViewHolder{
        private ImageView image;
        private ImageButton imageButton;
        private ImageView imageAdd;
    }
}
