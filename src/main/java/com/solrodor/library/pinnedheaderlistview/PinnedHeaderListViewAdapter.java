/*
 * Base adapter for an alphabetically grouped list. The constructor sorts the caller's list in
 * place by the pinyin of getComparatorT and counts how many items fall under each of the letter
 * sections, building a MySectionIndexer from those counts. getView wraps the subclass body view
 * and shows its in-row header only on the first row of a section. getPinnedHeaderState and
 * configurePinnedHeader drive the floating header of PinnedHeaderListView, which onScroll
 * refreshes before forwarding events to an optional listener.
 */
package com.solrodor.library.pinnedheaderlistview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 固定头部listview适配器基类
 *
 */
public abstract class PinnedHeaderListViewAdapter<T> extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter{

    /**
     * Kept in the same order as ALL_CHARACTER, so an indexOf result in ALL_CHARACTER is directly a
     * section index here, with "#" at 0.
     */
    private final String[] sections = { "#", "A", "B", "C", "D", "E", "F", "G", "H",
            "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
            "V", "W", "X", "Y", "Z" };
    private final String ALL_CHARACTER = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private MySectionIndexer sectionIndexer;
    public List<T> dataList;
    public Context context;
    public LayoutInflater inflater;
    private AbsListView.OnScrollListener onScrollListener = null;

    @SuppressLint("DefaultLocale")
    public PinnedHeaderListViewAdapter(Context context,
                                       List<T> list) {
        this.dataList = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Runs in the constructor, so the passed list is reordered and every position the adapter
        // later reports refers to the sorted order.
        this.initAdapterData();
    }

    /**
     * 设置滑动监听
     */
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public MySectionIndexer getSectionIndexer() {
        return sectionIndexer;
    }

    /**
     * 初始化数据资源，并sort出索引
     */
    private void initAdapterData() {
        int[] counts = new int[sections.length];
        // The indexer receives only per-section counts, not positions, so sorting first is what
        // keeps each section's items in one contiguous run.
        Collections.sort(dataList, new MyComparator());
        for (T bean : dataList) {
            System.out.println("==================" + bean.toString());
            int index = ALL_CHARACTER.indexOf(PinYin.getPinYinHeadChar(getComparatorT(bean))
                    .substring(0, 1));
            // Any head character not found in ALL_CHARACTER, such as a digit, is counted under
            // "#"; a head character "B" gives index 2 and increments counts[2].
            if (index < 0) {
                // *＃
                counts[0] += 1;
            } else {
                // A-Z
                counts[index] += 1;
            }
        }
        // For example, two items under A and one under C give counts of 0 for "#", 2 for A, 0 for
        // B and 1 for C, with zeros after.
        sectionIndexer = new MySectionIndexer(sections, counts);
    }

    public abstract String getComparatorT(T t);

    public class MyComparator implements Comparator<T> {

        @Override
        public int compare(T lhs, T rhs) {
            // String.compareTo orders the full pinyin strings by character code, so the order is
            // case sensitive.
            return PinYin.getPinYin(getComparatorT(lhs)).compareTo(
                    PinYin.getPinYin(getComparatorT(rhs)));
        }
    }

    @Override
    public int getCount() {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }
    /**
     * 子类实现的body View
     * @param position 位置
     */
    public abstract View getBodyView(int position,View convertView,ViewGroup parent);
    /**
     * 子类实现的header View ID   <br><p/>
     *     可能在同一个List 里面有其他布局科室修改属性
     */
    public abstract int getHeaderId();

    /**
     * 用来设置到ListView里，使用和普通的Header一样
     */
    public abstract View getHeaderView(PinnedHeaderListView listView);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each body view must contain a TextView with the id from getHeaderId, because it is used
        // below without a null check.
        View convertBodyView = getBodyView(position, convertView, parent);
        TextView headerTextView = convertBodyView.findViewById(getHeaderId());
        int section = sectionIndexer.getSectionForPosition(position);

        // The header shows only on the row where its section begins: if A starts at position 0
        // with two rows, row 0 shows "A" and row 1 hides it.
        if (sectionIndexer.getPositionForSection(section) == position) {
            headerTextView.setVisibility(View.VISIBLE);
            headerTextView.setText((String) sectionIndexer.getSections()[section]);
        } else {
            // Setting GONE matters because a recycled convertView may still have its header
            // visible from an earlier row.
            headerTextView.setVisibility(View.GONE);
        }
        return convertBodyView;
    }

    /**
     * 头部状态：0=位置越界，不显示头部；2=分组最后一项，头部被顶上去；1=正常显示头部
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }

        int section = sectionIndexer.getSectionForPosition(position);
        int nextSectionPosition = sectionIndexer
                .getPositionForSection(section + 1);
        // A result of -1 is treated as no following section; otherwise, if the next section starts
        // at 5, position 4 returns 2 so the header is pushed up.
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }

        return 1;

    }

    @Override
    public void configurePinnedHeader(View header, int position, int alpha) {
        int section = sectionIndexer.getSectionForPosition(position);
        // An empty title is used when the position maps to no section.
        String title = "";
        if (section >= 0) {
            title = (String) sectionIndexer.getSections()[section];
        }
        // Set the section title.
        TextView headerTextView = header.findViewById(getHeaderId());
        headerTextView.setText(title);
    }

    /**
     * 滑动监听回调
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (onScrollListener != null) {
            onScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * 滑动监听回调
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // The pinned header is recomputed from the first visible row on every scroll, before the
        // external listener is called.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

    }
}
