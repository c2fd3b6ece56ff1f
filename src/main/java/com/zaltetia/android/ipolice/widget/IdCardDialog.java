/*
 * A confirm dialog built on the dialog_id_card layout, with a message and Cancel/OK buttons but no
 * title. The message and OK callback are set through chained setters before showing. onCreate then
 * binds the views, applies the message and attaches listeners in that order.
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

public class IdCardDialog extends Dialog {
    private Context context;

    private TextView tvMessage;
    private Button btnCancel;
    private Button btnOk;

    /**
     * Null until set; null or empty hides the message view.
     */
    private String message;
    /**
     * Must be set before OK is tapped, because the OK listener calls it without a null check.
     */
    private DialogInterface dialogInterface;

    public IdCardDialog(Context context) {
        super(context, R.style.Dialog_Sytle);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once, when the dialog is first shown, so a message set afterwards does not reach
        // the view.
        setContentView(R.layout.dialog_id_card);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        tvMessage = findViewById(R.id.tv_dialog_message);
        btnCancel = findViewById(R.id.btn_dialog_cancle);
        btnOk = findViewById(R.id.btn_dialog_ok);
    }

    private void initData() {
        // With no message the view is GONE, leaving only the buttons.
        if (TextUtils.isEmpty(message)) {
            tvMessage.setVisibility(View.GONE);
        } else {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
        }
    }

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
                // Does not dismiss; the callback decides whether the dialog closes.
                dialogInterface.doOk();
            }
        });
    }


    private String getResString(int res) {
        return context.getResources().getString(res);
    }

    // 设置dialog内容
    public IdCardDialog setDialogMessage(String message) {
        this.message = message;
        return this;
    }

    public IdCardDialog setDialogCallBack(DialogInterface dialogInterface) {
        this.dialogInterface = dialogInterface;
        return this;
    }

    public interface DialogInterface {
        void doOk();
    }

}
