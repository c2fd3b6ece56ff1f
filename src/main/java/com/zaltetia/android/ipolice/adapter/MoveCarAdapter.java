/*
 * Shows the photo slots of a move-car form in a grid: one tile per attachment with a remove
 * button, or, while the list is empty, a single "add" tile. Views are cached in a ViewHolder on
 * each recycled row. Removing a tile deletes that entry from the shared list and redraws, so
 * removing the last photo brings the add tile back.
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

public class MoveCarAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private Context context;
    private List<Attachments> dataList;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public MoveCarAdapter(Context context, List<Attachments> dataList) {
        layoutInflater = LayoutInflater.from(context);
        this.context = context;
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        // The add tile is counted only when the list is empty: 0 attachments give a count of 1,
        // while 2 attachments give 2.
        return dataList.size() < 1 ? dataList.size()+1 : dataList.size();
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
        ViewHolder holder = null;
        // The ViewHolder is created once per inflated row and stored as its tag, so recycled rows
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.adapter_intelligent_photo, parent,false);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.iv_adapter_intelligent);
            holder.imageAdd = convertView.findViewById(R.id.iv_adapter_intelligent_add);
            holder.imageButton = convertView.findViewById(R.id.ib_adapter_intelligent_remove);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions inside the list show a photo and its remove button; the position past the end
        // is the add tile.
        if (position < dataList.size()) {
            holder.imageButton.setVisibility(View.VISIBLE);
            holder.imageAdd.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);

            // The type string is parsed as an int, and only type 1 loads a 100x100 thumbnail;
            // other types load nothing into the image.
            switch (Integer.parseInt(dataList.get(position).getType())) {
                case 1:
                    imageLoader.displayImage(ImageOptions.buildUrl(dataList.get(position).getThumbnail(),100,100), holder.image,ImageOptions.getDefaultOptions());
                    break;
            }
        } else {
            holder.imageAdd.setVisibility(View.VISIBLE);
            holder.image.setVisibility(View.GONE);
            holder.imageButton.setVisibility(View.GONE);
            holder.imageAdd.setImageResource(R.mipmap.move_car_photo);
        }

        holder.imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes by the index captured at bind time, then redraws so the remaining tiles
                // shift down by one.
                dataList.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    public class ViewHolder {
        private ImageView image;
        private ImageView imageAdd;
        private ImageButton imageButton;
    }
}
