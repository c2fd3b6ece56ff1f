/*
 * A reusable confirm dialog. Callers set a title, a message (free text or one of the type codes
 * mapped to string resources) and an OK callback through chained setters, then show it. On
 * creation the layout is inflated and initView, initData and initEvent run in that order, so the
 * views exist before data is copied into them and before listeners are attached. Cancel dismisses
 * the dialog, while OK only calls the callback.
 */
package com.zaltetia.android.ipolice.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltetia.android.ipolice.R;

/**
 * 通用弹框，适用不同情况的message，确认时回调doOk
 */
public class CommonDialog extends Dialog {
    // 未登陆
    public static final int DIALOG_MESSAGE_TYPE_UNLOGIN = 1;
    // 取消选择
    public static final int DIALOG_MESSAGE_TYPE_CANCEL = 2;
    // 删除选择
    public static final int DIALOG_MESSAGE_TYPE_DELETE = 3;
    // 发布选择
    public static final int DIALOG_MESSAGE_TYPE_ISSUE = 4;
    // 移交选择
    public static final int DIALOG_MESSAGE_TYPE_REFER = 5;
    // 返回选择
    public static final int DIALOG_MESSAGE_TYPE_BACK = 6;
    // 继续选择
    public static final int DIALOG_MESSAGE_TYPE_CONTINUE = 7;
    /**
     * Code 8 selects the dialog_message_exchange string in setDialogMessage(int).
     */
    public static final int DIALOG_MESSAGE_TYPE_EXCHANGE = 8;
    // default
    public static final int DIALOG_MESSAGE_TYPE_DEFAULT = 9;

    /**
     * Held so getResString can resolve string resources, including from the constructor.
     */
    private Context context;

    private TextView tvTitle;
    private TextView tvMessage;
    private Button btnCancel;
    private Button btnOk;

    /**
     * Starts as the default title string; if a caller sets it to null or empty, initData skips it
     * and the layout's own title text stays.
     */
    private String title;
    /**
     * Null until set; a null or empty value hides the message view entirely.
     */
    private String message;
    /**
     * Must be set before OK is tapped, because the OK listener calls it without a null check.
     */
    private DialogInterface dialogInterface;

    public CommonDialog(Context context) {
        super(context, R.style.Dialog_Sytle);
        // The context must be stored before the default title is read on the next line, because
        // getResString goes through this field.
        this.context = context;

        title = getResString(R.string.dialog_title_default);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Dialog runs onCreate once, when the dialog is first shown, so title or message changes
        // made after that are not copied into the views.
        setContentView(R.layout.dialog_common);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_dialog_title);
        tvMessage = findViewById(R.id.tv_dialog_message);
        btnCancel = findViewById(R.id.btn_dialog_cancle);
        btnOk = findViewById(R.id.btn_dialog_ok);
    }

    private void initData() {
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // An unset message collapses the view with GONE so the dialog shows the title and buttons
        // only.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }

    // 事件触发
    private void initEvent() {
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss the dialog; closing it after OK is left to the callback.
                dialogInterface.doOk();
            }
        });
    }


    private String getResString(int res) {
        return context.getResources().getString(res);
    }

    // 设置dialog标题
    public CommonDialog setDialogTitle(String title) {
        this.title = title;
        return this;
    }

    // 设置dialog内容
    public CommonDialog setDialogMessage(String message) {
        this.message = message;
        return this;
    }

    /**
     * Maps a type code to its string resource. For example, DIALOG_MESSAGE_TYPE_DELETE (3) loads
     * dialog_message_delete, while an unknown code such as 0 falls to default and leaves the
     * previous message unchanged.
     */
    public CommonDialog setDialogMessage(int type) {
        switch (type) {
            case DIALOG_MESSAGE_TYPE_CANCEL :
                message = getResString(R.string.dialog_message_cancel);
                break;
            case DIALOG_MESSAGE_TYPE_CONTINUE :
                message = getResString(R.string.dialog_message_continue);
                break;
            case DIALOG_MESSAGE_TYPE_DELETE :
                message = getResString(R.string.dialog_message_delete);
                break;
            case DIALOG_MESSAGE_TYPE_EXCHANGE :
                message = getResString(R.string.dialog_message_exchange);
                break;
            case DIALOG_MESSAGE_TYPE_ISSUE :
                message = getResString(R.string.dialog_message_issue);
                break;
            case DIALOG_MESSAGE_TYPE_REFER :
                message = getResString(R.string.dialog_message_refer);
                break;
            case DIALOG_MESSAGE_TYPE_UNLOGIN :
                message = getResString(R.string.dialog_message_unLogin);
                break;
            case DIALOG_MESSAGE_TYPE_BACK :
                message = getResString(R.string.dialog_message_back);
                break;
            case DIALOG_MESSAGE_TYPE_DEFAULT :
                message = getResString(R.string.dialog_message_default);
                break;
            default :
                break;
        }

        return this;
    }

    // 设置dialog回调接口
    public CommonDialog setDialogCallBack(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
        return this;
    }

    public interface DialogInterface {
        void doOk();
    }

}
