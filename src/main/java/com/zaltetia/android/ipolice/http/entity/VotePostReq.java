/*
 * Form bean carrying token, uid, tid, pid, likes and unlikes. When given to
 * RequestParamsUtil.postCondition, each non-null property becomes a parameter of that name.
 */
package com.zaltetia.android.ipolice.http.entity;

public class VotePostReq {

	private String token;
	private String uid;
	private String tid;
	private String pid;
	/**
	 * likes and unlikes are strings, so postCondition sends them as they are set. A null one is
	 * left out of the form rather than sent as zero.
	 */
	private String likes;
	private String unlikes;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getPid() {
		return pid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getUnlikes() {
		return unlikes;
	}

	public void setUnlikes(String unlikes) {
		this.unlikes = unlikes;
	}

}
