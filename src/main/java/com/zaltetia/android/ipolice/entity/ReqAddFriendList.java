/*
 * Adds nothing to SearchUser, so it carries exactly the same avatar, nickname and uid.
 */
package com.zaltetia.android.ipolice.entity;

public class ReqAddFriendList extends SearchUser {
}
