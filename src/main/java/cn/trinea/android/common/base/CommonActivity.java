/*
 * Base activity that runs a fixed startup sequence and offers shortcut helpers for views, toasts,
 * emptiness checks, JSON, network state, activity launching and a small string cache. A subclass's
 * own onCreate(Bundle) must call onCreate(savedInstanceState, layoutId). That method sets the
 * layout, checks the class name length and then calls the interface hooks in order: preInit,
 * initBoot, initViews, initData with the launching Intent, then initEvents. The shared activity
 * field points to this instance once setup begins.
 */
package cn.trinea.android.common.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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

/**
 * 1<=Class<=23
 */
public abstract class CommonActivity extends Activity implements BaseInterface, LoggerInterface {
    /**
     * Refers to this same instance. It is assigned in onCreate just before preInit, so it is null
     * in preSetContentView and in any code that runs earlier.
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
     * An overload with a different signature from the framework's onCreate(Bundle). The framework
     * never calls it, so the subclass must call it itself and pass its layout resource id.
     */
    protected void onCreate(Bundle savedInstanceState, int view) {
        super.onCreate(savedInstanceState);
        preSetContentView();
        // preSetContentView runs first so that window features requested there are in place before
        // the content view is set.
        setContentView(view);
        if (getClass() == null) {
            throw new NullPointerException("getClazz() 值为空");
        }

        // The simple name is trimmed and must be at most 23 characters. A 24-character class name
        // throws here and stops setup before any init hook runs.
        if (getClass().getSimpleName().trim().length() > 23) {
            throw new IllegalArgumentException("Class 的命名长度超过23");
        }
        activity = this;
        // The hooks run strictly in this order, so initViews can rely on initBoot's work and
        // initEvents can rely on views found in initViews.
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
        // Relies on the platform's generic findViewById. T is inferred at the call site, so a
        // mismatched view type fails with ClassCastException where the result is assigned.
        return findViewById(resId);
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showToast(int resId) {
        // Resolves the string resource first, then shows it through the String overload.
        showToast(getString(resId));
    }

    public boolean isEmpty(CharSequence str) {
        return TextUtils.isEmpty(str);
    }

    public boolean isEmpty(EditText editText) {
        if (editText == null) {
            throw new NullPointerException("EditText 对象为空");
        }
        // A null EditText throws instead of returning true. Text made only of whitespace counts as
        // empty, for example "  " trims to "" and gives true.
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
     * A flag of 0 means a plain start. Any other value is used as the request code, so the result
     * comes back to onActivityResult with that code. Bundle extras are copied into the Intent only
     * when a bundle is given.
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
        // A null or empty value is skipped rather than stored, so an earlier entry under the same
        // key stays readable.
        if (!TextUtils.isEmpty(value)) {
            SimpleCache.get(this).put(key, value);
        }
    }

    public String getCacheStr(String key) {
        // Reads from the same SimpleCache.get(this) instance that setCacheStr writes to.
        return SimpleCache.get(this).getAsString(key);
    }
}
