/*
 * Base support-library fragment that builds its root view once and then runs the same init hook
 * sequence as the activity bases. onAttach saves the host activity. onCreateView creates the root
 * view through bootView only the first time, and on later calls reuses it after detaching it from
 * its old parent. onActivityCreated runs preInit, initBoot, initViews, initData with the fragment
 * arguments, then initEvents. The helpers match the activity versions but use the stored view and
 * activity.
 */
package cn.trinea.android.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.trinea.android.common.cache.SimpleCache;
import cn.trinea.android.common.netstate.NetWorkUtil;
import cn.trinea.android.common.util.JsonUtils;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.MapUtils;
import cn.trinea.android.common.util.ToastUtils;

import java.util.List;
import java.util.Map;

public abstract class CommonFragment extends Fragment implements BaseFragmentInterface, LoggerInterface {
    /**
     * Set in onAttach and used by hasNetWork and the cache helpers. It is null before the fragment
     * is attached.
     */
    public Activity activity;
    /**
     * The root view, created once and kept for the life of this fragment instance. findView
     * searches inside it, so calling findView before onCreateView throws NullPointerException.
     */
    public View     view;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        if (getClass() == null) {
            throw new NullPointerException("getClazz() 值为空");
        }

        // The same name rule as the activities: a trimmed simple name longer than 23 characters
        // throws before any view is built.
        if (getClass().getSimpleName().trim().length() > 23) {
            throw new IllegalArgumentException("Class 的命名长度超过23");
        }

        // bootView is skipped when a view already exists. When the fragment's view is created
        // again, for example on return from the back stack, the same view and its widget state are
        // handed back.
        if (view == null) {
            view = bootView(inflater, container, savedInstanceState);
        }

        // 复用已创建的 View 时,先从原父容器中移除
        ViewGroup parent = (ViewGroup) view.getParent();
        // A view can have only one parent, and adding it to the new container while it is still in
        // the old one throws IllegalStateException.
        if (parent != null) {
            parent.removeView(view);
        }

        // Runs on every onCreateView, including calls that reuse the existing view, so work done
        // here may repeat.
        afterCreateView(inflater, container, savedInstanceState);

        return view;
    }

    public void afterCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
    }

    /**
     * 初始化 若有特殊需求覆盖此函数
     */
    public void preInit(Bundle savedInstanceState) {
    }

    /**
     * Called when the fragment's activity has been created and this fragment's view hierarchy instantiated. It can be
     * used to do final initialization once these pieces are in place, such as retrieving views or restoring state.
     * 
     * @param savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These hooks also run each time onActivityCreated fires, even if the view was reused.
        // initData receives getArguments(), which is null when no arguments were set.
        preInit(savedInstanceState);
        initBoot();
        initViews();
        initData(getArguments());
        initEvents();
    }

    /**
     * find view 简化操作<br/>
     * 
     * <pre>
     * <Button android:id="@+id/btn_home_leader_submit" />
     * Button btn_home_leader_submit = (Button) findViewById(R.id.btn_home_leader_submit); // 操作前
     * ((TextView) findViewById(R.id.tv_fso)).setOnClickListner(this); // 操作后
     * 
     * <Button android:id="@+id/btn_home_leader_submit" />
     * Button btn_home_leader_submit = (Button) view.findViewById(R.id.btn_home_leader_submit); // 操作前
     * ((TextView) view.findViewById(R.id.tv_fso)).setOnClickListner(this); // 操作后
     * 
     * @param resId
     * @return
     */
    public <T extends View> T findView(int resId) {
        // Searches only within this fragment's root view, not the whole activity.
        return view.findViewById(resId);
    }

    public void showToast(String msg) {
        ToastUtils.show(getActivity(), msg);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public boolean isEmpty(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("EditText 对象为空");
        }
        return TextUtils.isEmpty(editText.getText().toString().trim());
    }

    public <V> boolean isEmpty(List<V> sourceList) {
        return ListUtils.isEmpty(sourceList);
    }

    public <K, V> boolean isEmpty(Map<K, V> sourceMap) {
        return MapUtils.isEmpty(sourceMap);
    }

    public boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    public boolean isNotEmpty(EditText editText) {
        return !isEmpty(editText);
    }

    public <V> boolean isNotEmpty(List<V> sourceList) {
        return !isEmpty(sourceList);
    }

    public <K, V> boolean isNotEmpty(Map<K, V> sourceMap) {
        return !isEmpty(sourceMap);
    }

    public String getText(TextView textView) {
        if (textView == null) {
            throw new NullPointerException("TextView 对象为空");
        }
        return textView.getText().toString().trim();
    }

    public String getText(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("EditText 对象为空");
        }
        return editText.getText().toString().trim();
    }

    public <V> int getSize(List<V> sourceList) {
        return ListUtils.getSize(sourceList);
    }

    public String toJSONString(Object object) {
        return JsonUtils.toJSONString(object);
    }

    public <T> T parseObject(String text, Class<T> clazz) {
        return JsonUtils.parseObject(text, clazz);
    }

    public boolean hasNetWork() {
        // Uses the activity saved in onAttach, not getActivity().
        return NetWorkUtil.isNetworkConnected(activity);
    }

    public void startActivity(Class<?> clazz) {
        startActivity(clazz, null, 0);
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        startActivity(clazz, bundle, 0);
    }

    public void startActivity(Class<?> clazz, int flag) {
        startActivity(clazz, null, flag);
    }

    /**
     * The Intent is built from getActivity(). A non-zero flag becomes the request code passed to
     * the fragment's own startActivityForResult, so the fragment's onActivityResult receives the
     * result.
     */
    public void startActivity(Class<?> clazz, Bundle bundle, int flag) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, flag);
        }
    }

    public void setCacheStr(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            // The cache is looked up with the host activity as context. Null or empty values are
            // not written.
            SimpleCache.get(activity).put(key, value);
        }
    }

    public String getCacheStr(String key) {
        return SimpleCache.get(activity).getAsString(key);
    }

    /**
     * Must return the fragment's root view. Because of the null check in onCreateView, it is
     * called at most once per fragment instance.
     */
    public abstract View bootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
}
