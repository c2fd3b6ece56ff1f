/*
 * Stand-in for the Umeng feedback service's FeedbackAgent (an outside feedback service that cannot
 * be had here), a small working replacement: startFeedbackActivity shows a plain feedback form (a
 * text field and a send button) over the screen that made the agent; sending appends the text as
 * one line to <app files>/feedback.txt, closes the form and shows a short confirmation. The form
 * has no welcome text, so removeWelcomeInfo does nothing.
 */
package com.umeng.fb;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

public class FeedbackAgent {
	private final Context context;

	public FeedbackAgent(Context context) {
		this.context = context;
	}

	public void startFeedbackActivity() {
		final EditText text = new EditText(context);
		text.setHint("请输入您的意见或建议");
		new AlertDialog.Builder(context).setTitle("意见反馈").setView(text)
				.setPositiveButton("发送", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String line = text.getText().toString().replace('\n', ' ') + "\n";
						try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), "feedback.txt"), true)) {
							out.write(line.getBytes(StandardCharsets.UTF_8));
							Toast.makeText(context, "反馈已发送，谢谢", Toast.LENGTH_SHORT).show();
						} catch (IOException e) {
							Toast.makeText(context, "反馈发送失败", Toast.LENGTH_SHORT).show();
						}
					}
				}).show();
	}

	public void removeWelcomeInfo() {
	}
}
