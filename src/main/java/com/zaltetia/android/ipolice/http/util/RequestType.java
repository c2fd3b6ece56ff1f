/*
 * Labels for request kinds: login, GET or POST, with parameters or entity.
 */
package com.zaltetia.android.ipolice.http.util;

public enum RequestType {
	NONE, LOGIN, GET, GET_PARAMS, POST, POST_PARAMS, POST_ENTITY
}
