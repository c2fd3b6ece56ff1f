/*
 * Stand-in for the Umeng update service's listener (an outside update service). Status 0 = an
 * update, 1 = none, 2 = no Wi-Fi, 3 = time-out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
