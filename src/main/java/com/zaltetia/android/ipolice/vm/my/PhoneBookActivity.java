/*
 * Lists the device's phone contacts that the server recognises and acts on a tapped entry
 * according to its relation to the signed-in user. initBoot creates the name map and progress
 * dialog, initViews binds the widgets, initData sets the title and starts reading contacts, and
 * initEvents wires the clicks. initData uses tvTitle and getPhoneContacts uses the list widgets,
 * so initViews must run first. getPhoneContacts fills contactNames, posts the numbers to
 * checkUsers, and on reply fills checkUsers and binds the pinned-header list with its index bar.
 * Item clicks read checkUsers by position and send a friend request, open a detail screen, or send
 * an invite.
 */
package com.zaltetia.android.ipolice.vm.my;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.adapter.PhoneBookAdapter;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.entity.CheckUsers;
import com.zaltetia.android.ipolice.http.entity.CheckUsersReq;
import com.zaltetia.android.ipolice.http.entity.CheckUsersResp;
import com.zaltetia.android.ipolice.http.entity.InviteFriendReq;
import com.zaltetia.android.ipolice.http.entity.ReqAddFriendReq;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.FormatUtil;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;
import com.solrodor.library.pinnedheaderlistview.BladeView;
import com.solrodor.library.pinnedheaderlistview.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneBookActivity extends BaseActivity {

    /**
     * Column order here fixes the two index constants below: DISPLAY_NAME is 0 and NUMBER is 1.
     * Reordering one without the other swaps names and numbers.
     */
    private static final String[] PHONES_PROJECTION = new String[]{
            Phone.DISPLAY_NAME, Phone.NUMBER
    };

    private static final int PHONES_DISPLAY_NAME_INDEX = 0;
    private static final int PHONES_NUMBER_INDEX = 1;

    private ImageButton ibTitleBack;
    private TextView tvTitle;
    private PinnedHeaderListView plvList;
    private BladeView sbrList;

    /**
     * Maps a space-stripped phone number to its contact display name. The keys become the mobiles
     * sent to the server, and lookups by the returned mobile set each user's nickname.
     */
    private Map<String, String> contactNames;
    private ProgressHttpDialog progressHttpDialog;
    /**
     * Server-checked users in display order. The same list object is handed to PhoneBookAdapter,
     * and item clicks index into it by position, so the two stay in step.
     */
    private List<CheckUsers> checkUsers;

    private PhoneBookAdapter phoneBookAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_phone_book);
    }

    @Override
    public void initBoot() {
        contactNames = new HashMap<String, String>();
        progressHttpDialog = new ProgressHttpDialog(activity);
    }

    @Override
    public void initViews() {
        ibTitleBack = findView(R.id.ib_other_title_back);
        tvTitle = findView(R.id.tv_other_title_title);
        plvList = findView(R.id.plv_list);
        sbrList = findView(R.id.sbr_list);
    }

    @Override
    public void initData(Intent intent) {
        tvTitle.setText("手机通讯录列表");

        // Created before getPhoneContacts so the reply handler always has a list to clear and
        // fill. It stays empty if the contacts query returns null or the server reply carries no
        // data.
        checkUsers = new ArrayList<CheckUsers>();

        getPhoneContacts();
    }


    @Override
    public void initEvents() {
        ibTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        plvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        // Chooses the action from the tapped user's relation code. Code 2, a request already sent,
        // does nothing, and so does any code outside 0 to 3.
        plvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 添加好友
                if (checkUsers.get(position).getRelation().equals("0")) {
                    // Relation 0 builds a friend request from the stored uid and token to the
                    // tapped user's uid, with a fixed note.
                    final ReqAddFriendReq reqAddFriendReq = new ReqAddFriendReq();
                    reqAddFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    reqAddFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    reqAddFriendReq.setFuid(checkUsers.get(position).getUid());
                    reqAddFriendReq.setNote("Hello");

                    // The dialog is shown in onStart and hidden in onFinish, so it covers the
                    // request whether it succeeds or fails. On success the user is taken to the
                    // friend list.
                    MyApplication.getHttpClient().sendPost(
                            "https://api.appserver.example/api/getData?module=UCenter&method=reqAddFriend",
                            RequestParamsUtil.postCondition(reqAddFriendReq),
                            new HttpHandler() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    progressHttpDialog.visible();
                                }

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    showToast("请求好友成功，等待对方回复...");
                                    startActivity(MyFriendListActivity.class);
                                }

                                @Override
                                public void onFailure(int statusCode, String error_msg, Throwable error) {
                                    super.onFailure(statusCode, error_msg, error);
                                    // An error body is parsed as CommonResponse JSON and its error
                                    // text is toasted. An empty body, or one with no error field,
                                    // shows nothing.
                                    if (!TextUtils.isEmpty(error_msg)){
                                        CommonResponse commonResponse = JSON.parseObject(error_msg,CommonResponse.class);
                                        if (commonResponse != null && commonResponse.getError() != null){
                                            showToast(commonResponse.getError());
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    progressHttpDialog.gone();
                                }
                            });
                // 显示用户信息
                }else if (checkUsers.get(position).getRelation().equals("1")) {
                    // Relation 1 opens the detail screen for the tapped user's uid instead of
                    // calling the server.
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_extra_curru_id",checkUsers.get(position).getUid());
                    startActivity(UserDetailActivity.class,bundle);
                // 已发送好友请求
                }else if (checkUsers.get(position).getRelation().equals("2")) {

                // 邀请加入好友
                }else if (checkUsers.get(position).getRelation().equals("3")) {
                    // Relation 3 sends an invite addressed by the contact's mobile number rather
                    // than a uid. The dialog and error handling match the friend request, but a
                    // successful invite stays on this screen.
                    InviteFriendReq inviteFriendReq = new InviteFriendReq();
                    inviteFriendReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
                    inviteFriendReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
                    inviteFriendReq.setInviteetel(checkUsers.get(position).getMobile());

                    MyApplication.getHttpClient().sendPost(
                            "https://api.appserver.example/api/getData?module=UCenter&method=inviteFriend",
                            RequestParamsUtil.postCondition(inviteFriendReq),
                            new HttpHandler() {

                                @Override
                                public void onStart() {
                                    super.onStart();
                                    progressHttpDialog.visible();
                                }

                                @Override
                                public void onSuccess(String content) {
                                    super.onSuccess(content);
                                    showToast("邀请好友成功...");
                                }

                                @Override
                                public void onFailure(int statusCode, String error_msg, Throwable error) {
                                    super.onFailure(statusCode, error_msg, error);
                                    if (!TextUtils.isEmpty(error_msg)){
                                        CommonResponse commonResponse = JSON.parseObject(error_msg,CommonResponse.class);
                                        if (commonResponse != null && commonResponse.getError() != null){
                                            showToast(commonResponse.getError());
                                        }
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    progressHttpDialog.gone();
                                }
                            });
                }

            }
        });
    }

    /**
     * Reads every phone row from the contacts provider into contactNames, then asks the server
     * which numbers belong to users. If the query returns null, no request is sent and the list
     * stays unbound. The post is asynchronous, so the adapter is created only inside onSuccess.
     */
    private void getPhoneContacts() {
        ContentResolver resolver = getContentResolver();

        // 获取手机联系人
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONES_PROJECTION, null, null, null);

        if (phoneCursor != null) {
            // Rows with an empty number are skipped. Spaces are removed so that "138 0000 0000"
            // and "13800000000" share one key, which is also the form sent to the server.
            while (phoneCursor.moveToNext()) {

                // 得到手机号码
                String phoneNumber = phoneCursor.getString(PHONES_NUMBER_INDEX);
                // 当手机号码为空的或者为空字段 跳过当前循环
                if (TextUtils.isEmpty(phoneNumber))
                    continue;
                // 得到联系人名称
                String contactName = phoneCursor.getString(PHONES_DISPLAY_NAME_INDEX);
                // 去空格
                phoneNumber = phoneNumber.replace(" ", "");
                // A number listed under two contacts keeps the name of whichever row is read last,
                // because put overwrites.
                contactNames.put(phoneNumber, contactName);

            }
            if (phoneCursor != null) {
                phoneCursor.close();
            }

            CheckUsersReq checkUsersReq = new CheckUsersReq();
            checkUsersReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
            checkUsersReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
            // Mobiles come from the map keys, so each number is sent once however many contacts
            // list it.
            List<String> mobiles = new ArrayList<String>(contactNames.keySet());
            checkUsersReq.setMobiles(mobiles);

            MyApplication.getHttpClient().sendPost(
                    "https://api.appserver.example/api/getData?module=UCenter&method=checkUsers",
                    RequestParamsUtil.postCondition(checkUsersReq),
                    new HttpHandler() {

                        @Override
                        public void onSuccess(String content) {
                            super.onSuccess(content);

                            // An empty reply body leaves the current list and adapter untouched.
                            if (!isNotEmpty(content)) {
                                return;
                            }

                            CheckUsersResp checkUsersResp = parseObject(content, CheckUsersResp.class);
                            // A reply that fails to parse or carries no data also leaves the
                            // previous list as it was.
                            if (checkUsersResp !=null && isNotEmpty(checkUsersResp.getData())){

                                // Clearing first makes a repeated reply replace the entries rather
                                // than append to them.
                                checkUsers.clear();
                                for (CheckUsers checkUser : checkUsersResp.getData()) {
                                    // Only entries whose mobile passes FormatUtil.formatPhone are
                                    // kept. The nickname is looked up by the returned mobile, so
                                    // it is null unless the server echoes the number exactly as
                                    // stripped above.
                                    if (FormatUtil.formatPhone(checkUser.getMobile())){
                                        checkUser.setNickname(contactNames.get(checkUser.getMobile()));
                                        checkUsers.add(checkUser);
                                    }
                                }

                                // When no contacts were read, a toast is shown and the index bar
                                // is hidden. Otherwise a new adapter over checkUsers is attached
                                // to the list together with the index bar.
                                if (isEmpty(new ArrayList<String>(contactNames.keySet()))){
                                    showToast("您的手机通讯录没有联系人");
                                    sbrList.setVisibility(View.GONE);
                                }else{
                                    phoneBookAdapter = new PhoneBookAdapter(activity, checkUsers);
                                    plvList.setPinnedHeaderInit(phoneBookAdapter,sbrList);
                                }

                            }

                        }

                    });

        }
    }

    @Override
    public Class<?> getClazz() {
        return PhoneBookActivity.class;
    }
}
