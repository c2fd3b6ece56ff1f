package com.zaltetia.android.ipolice.utils;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.galvovex.imc.chatuidemo.utils.SmileUtils;
import com.zaltetia.android.ipolice.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoji pages for a text box: the first count emoji, PAGE_SIZE a page, and a delete key ending
 * each page. A tap types the emoji (its code, shown as its picture) at the cursor; the delete key
 * takes away the emoji or character before the cursor.
 */
public class ChatUtils {

	private static final int PAGE_SIZE = 20;
	private static final String DELETE = "删除";
	private static final Pattern CODE_AT_END = Pattern.compile("\\[e[0-9]{1,2}\\]$");

	private final Activity activity;
	private final int count;

	public ChatUtils(Activity activity, int count) {
		this.activity = activity;
		this.count = count;
	}

	/** Page number page (from 1) of the emoji, typing into editText. */
	public View getGridChildView(int page, final EditText editText) {
		View view = View.inflate(activity, R.layout.expression_gridview, null);
		GridView gridView = view.findViewById(R.id.gridview);
		final List<String> keys = new ArrayList<String>();
		for (int n = (page - 1) * PAGE_SIZE + 1; n <= Math.min(page * PAGE_SIZE, count); n++) {
			keys.add(SmileUtils.getCode(n));
		}
		keys.add(DELETE);
		gridView.setAdapter(new ArrayAdapter<String>(activity, R.layout.row_expression, keys) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView key = (TextView) super.getView(position, convertView, parent);
				String code = keys.get(position);
				boolean delete = DELETE.equals(code);
				key.setText(delete ? DELETE : "");
				key.setCompoundDrawablesWithIntrinsicBounds(0,
						delete ? 0 : SmileUtils.getDrawable(activity, emojiNumber(page, position)), 0, 0);
				return key;
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Editable text = editText.getText();
				int cursor = editText.getSelectionStart() < 0 ? text.length() : editText.getSelectionStart();
				String code = keys.get(position);
				if (!DELETE.equals(code)) {
					text.insert(cursor, SmileUtils.getSmiledText(activity, code));
				} else if (cursor > 0) {
					Matcher emoji = CODE_AT_END.matcher(text.subSequence(0, cursor));
					text.delete(emoji.find() ? emoji.start() : cursor - 1, cursor);
				}
			}
		});
		return view;
	}

	private static int emojiNumber(int page, int position) {
		return (page - 1) * PAGE_SIZE + position + 1;
	}
}
