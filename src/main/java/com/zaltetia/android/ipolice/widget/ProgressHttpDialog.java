/*
 * A non-dismissable-by-touch loading dialog that shows a text message. Each visible overload picks
 * the message, pushes it into the text view if the view already exists, then calls show(). The
 * first show runs onCreate, which inflates the layout and applies the stored message. Later calls
 * update the view directly through changeTextView.
 */
package com.zaltetia.android.ipolice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;

/**
 * ProgressHttpDialog 网络加载，提示message
 */
public class ProgressHttpDialog extends Dialog {
    public static final int PROGRESS_HTTP_UPLOAD = 1;
    public static final int PROGRESS_HTTP_WORKING = 2;
    private Context context;
    private TextView tvMessage;
    private String message;
    private HttpDialogInterface httpDialogInterface;

    public ProgressHttpDialog(Context context) {
        super(context, R.style.Dialog_Sytle);
        this.context = context;
        // Taps outside the dialog do not close it; it closes through gone() or the Back key.
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_progress_http);
        tvMessage = findViewById(R.id.tv_dialog_progress_http);
        // Covers the first show, when visible() set message before the view existed and
        // changeTextView skipped it.
        tvMessage.setText(message);
    }

    public void visible() {
        message = getResString(R.string.progress_http_default);
        changeTextView();
        show();
    }

    public void visible(String message) {
        this.message = message;
        changeTextView();
        show();
    }

    /**
     * For example, PROGRESS_HTTP_UPLOAD (1) shows progress_http_upload, and any other code such as
     * 5 keeps the progress_http_default fallback.
     */
    public void visible(int type) {
        int res = R.string.progress_http_default;
        switch (type) {
            case PROGRESS_HTTP_UPLOAD :
                res = R.string.progress_http_upload;
                break;
            case PROGRESS_HTTP_WORKING :
                res = R.string.progress_http_working;
                break;
        }
        message = getResString(res);
        changeTextView();
        show();
    }

    private String getResString(int res) {
        return context.getResources().getString(res);
    }

    private void changeTextView() {
        // The view is null before the first show, so only the field is updated then and onCreate
        // applies it.
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }

    public void gone() {
        dismiss();
    }

    // 设置取消接口
    public void setHttpDialogInterface(HttpDialogInterface httpDialogInterface) {
        this.httpDialogInterface = httpDialogInterface;
    }

    // 重写按键事件: Back runs the cancel callback, then the dialog's own Back handling
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && httpDialogInterface != null) {
            httpDialogInterface.cancleDialog();
        }
        // The return value comes from the superclass, so the key is still handled as usual after
        // the callback runs.
        return super.onKeyDown(keyCode, event);
    }

    public interface HttpDialogInterface {
        // 取消关闭dialog提示
        void cancleDialog();
    }
}
