/*
 * Base support-library fragment that creates a new root view on every onCreateView and then runs
 * the shared init hook sequence. onAttach saves the host activity. onCreateView checks the class
 * name length, calls bootView unconditionally and then afterCreateView. onActivityCreated runs
 * preInit, initBoot, initViews, initData with the fragment arguments, and initEvents. The helpers
 * for views, toasts, emptiness, JSON, network, launching and caching work like the other bases,
 * using the stored view and activity.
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

public abstract class CommonRefreshFragment extends Fragment implements BaseFragmentInterface, LoggerInterface {
    /**
     * Saved in onAttach. hasNetWork and the cache helpers read it, so they need the fragment to be
     * attached.
     */
    public Activity activity;
    /**
     * Replaced by a fresh view on each onCreateView. findView searches it and throws
     * NullPointerException if called before the first onCreateView.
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

        // A trimmed simple name longer than 23 characters throws before bootView runs.
        if (getClass().getSimpleName().trim().length() > 23) {
            throw new IllegalArgumentException("Class 的命名长度超过23");
        }

        // bootView is called every time, so each view creation builds a new view tree, and
        // references to earlier widgets point into the discarded tree.
        view = bootView(inflater, container, savedInstanceState);
        // Runs after the new view is stored, so overrides can read the view field.
        afterCreateView(inflater, container, savedInstanceState);
        return view;
    }

    /**
     * Must return a new root view each call. This class does not detach or reuse earlier views.
     */
    public abstract View bootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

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
        // Runs on each onActivityCreated. initData receives getArguments(), which is null if no
        // arguments were set.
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
        // The lookup is limited to the current root view.
        return view.findViewById(resId);
    }

    public void showToast(String msg) {
        // Uses getActivity() rather than the saved activity field.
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
        // Checks connectivity through the activity saved at attach time.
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
     * The Intent is built from getActivity(). When the flag is 0 the activity is started plainly.
     * Otherwise the flag is the request code for this fragment's startActivityForResult.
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
        // Null or empty values are not stored, so an earlier entry under the key remains.
        if (!TextUtils.isEmpty(value)) {
            SimpleCache.get(activity).put(key, value);
        }
    }

    public String getCacheStr(String key) {
        // Reads the string back from the same activity-scoped cache that setCacheStr writes to.
        return SimpleCache.get(activity).getAsString(key);
    }
}
