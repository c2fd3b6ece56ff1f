/*
 * Base support FragmentActivity with the same startup sequence and helpers as the plain activity
 * base, so it can host support fragments. A subclass's onCreate(Bundle) must call
 * onCreate(savedInstanceState, layoutId). That method sets the layout and assigns the activity
 * field, enforces the class name length, and then runs preInit, initBoot, initViews, initData with
 * the launching Intent, and initEvents. It offers a smaller helper set: there is no resource-id
 * showToast and no TextView getText.
 */
package cn.trinea.android.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.trinea.android.common.cache.SimpleCache;
import cn.trinea.android.common.netstate.NetWorkUtil;
import cn.trinea.android.common.util.JsonUtils;
import cn.trinea.android.common.util.ListUtils;
import cn.trinea.android.common.util.MapUtils;
import cn.trinea.android.common.util.ToastUtils;

import java.util.List;
import java.util.Map;

/**
 * Fragment V4中的Activity 1<=Class<=23
 */
public abstract class CommonFragmentActivity extends FragmentActivity implements BaseInterface, LoggerInterface {
    /**
     * Assigned before the name check here, so it is already set even if that check throws.
     */
    public Activity activity;

    /**
     * 设置View时,是否有特殊的需求,例如:去除掉拖动Title.
     */
    public void preSetContentView() {
    }

    /**
     * 初始化 若有特殊需求覆盖此函数
     */
    public void preInit(Bundle savedInstanceState) {
    }

    /**
     * 1<=Class<=23
     * 
     * @param savedInstanceState
     * @param view
     */
    protected void onCreate(Bundle savedInstanceState, int view) {
        // Not the framework's onCreate(Bundle). The subclass must call this overload itself with
        // its layout id.
        super.onCreate(savedInstanceState);
        // preSetContentView runs before setContentView so that window features requested there
        // take effect.
        preSetContentView();
        setContentView(view);
        activity = this;
        if (getClass() == null) {
            throw new NullPointerException("getClazz() 值为空");
        }

        // A trimmed simple name of 24 or more characters throws IllegalArgumentException before
        // any init hook runs.
        if (getClass().getSimpleName().trim().length() > 23) {
            throw new IllegalArgumentException("Class 的命名长度超过23");
        }

        // The hooks run in fixed order. initData gets the Intent that started this activity.
        preInit(savedInstanceState);
        initBoot();
        initViews();
        initData(getIntent());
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
     * @param resId
     * @return
     */
    public <T extends View> T findView(int resId) {
        // T is inferred by the caller. A wrong target type fails with ClassCastException where the
        // result is assigned.
        return findViewById(resId);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public boolean isEmpty(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("EditText 对象为空");
        }
        // A null EditText throws. Text made only of whitespace trims to "" and is reported as
        // empty.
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

    public <V> int getSize(List<V> sourceList) {
        return ListUtils.getSize(sourceList);
    }

    public String getText(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("EditText 对象为空");
        }
        return editText.getText().toString().trim();
    }

    public String toJSONString(Object object) {
        return JsonUtils.toJSONString(object);
    }

    public <T> T parseObject(String text, Class<T> clazz) {
        return JsonUtils.parseObject(text, clazz);
    }

    public boolean hasNetWork() {
        return NetWorkUtil.isNetworkConnected(this);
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
     * A flag of 0 starts the activity normally. Any other value is the request code for
     * startActivityForResult, which also means 0 can't be used as a request code through this
     * method.
     */
    public void startActivity(Class<?> clazz, Bundle bundle, int flag) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (flag == 0) {
            startActivity(intent);
        } else {
            startActivityForResult(intent, flag);
        }
    }

    /**
     * 暂时缓存的字符串
     */
    public void setCacheStr(String key, String value) {
        // A null or empty value is ignored, so an earlier entry under the key is left in place.
        if (!TextUtils.isEmpty(value)) {
            SimpleCache.get(this).put(key, value);
        }
    }

    public String getCacheStr(String key) {
        return SimpleCache.get(this).getAsString(key);
    }
}
