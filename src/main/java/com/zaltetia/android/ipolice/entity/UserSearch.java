/*
 * Adds nothing to SearchUser, so it carries the same avatar, nickname and uid.
 */
package com.zaltetia.android.ipolice.entity;

public class UserSearch extends SearchUser {
}
