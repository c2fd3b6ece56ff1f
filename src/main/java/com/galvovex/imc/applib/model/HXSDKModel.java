package com.galvovex.imc.applib.model;

import android.content.Context;

/**
 * The app's stored IM data (contacts, notice settings), kept by a subclass; the helper builds it
 * with createModel.
 */
public abstract class HXSDKModel {

	protected final Context context;

	public HXSDKModel(Context context) {
		this.context = context;
	}
}
