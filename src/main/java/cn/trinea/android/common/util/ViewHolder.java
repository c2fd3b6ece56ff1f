package cn.trinea.android.common.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a child view of an adapter row and keeps it in the row's tag, so a recycled row finds it
 * again without searching its views.
 */
public class ViewHolder {

    private ViewHolder() {
        throw new AssertionError();
    }

    /**
     * The child of view with the given id, cast to the type the caller expects.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<View>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
