/*
 * Wraps the shared asynchronous HTTP client for screens. Every send method first checks
 * connectivity; when offline it calls the callback's noNetwork and then onFinish, and sends
 * nothing. When online it builds a fresh HttpRequest recording the request type, retry flag, url
 * and body, keeps it in the httpRequest field, and hands it with the caller's callback to a
 * ResponseHandlerAdapter for the matching static BaseHttpClient call. Overloads without a retry
 * flag pass false. login wraps the caller's callback to save session data into preferences, and
 * uploadFile sends a file to object storage, keeping the task so cancleUploadFile can stop it.
 */
package com.zaltetia.android.ipolice.http;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.trinea.android.common.netstate.NetWorkUtil;
import cn.trinea.android.common.util.ToastUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.oss.OSSService;
import com.alibaba.sdk.android.oss.OSSServiceProvider;
import com.alibaba.sdk.android.oss.callback.SaveCallback;
import com.alibaba.sdk.android.oss.model.OSSException;
import com.alibaba.sdk.android.oss.storage.OSSBucket;
import com.alibaba.sdk.android.oss.storage.OSSFile;
import com.alibaba.sdk.android.oss.storage.TaskHandler;
import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.http.entity.LoginReq;
import com.zaltetia.android.ipolice.http.entity.LoginResp;
import com.zaltetia.android.ipolice.http.util.BaseHttpClient;
import com.zaltetia.android.ipolice.http.util.CommonResponse;
import com.zaltetia.android.ipolice.http.util.HttpCallBackInterface;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.HttpRequest;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.http.util.RequestType;
import com.zaltetia.android.ipolice.http.util.ResponseHandlerAdapter;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.charset.UnsupportedCharsetException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ApacheHTTP请求客户端封装
 *
 */
public class HttpClient {

    private static final Logger logger = LoggerFactory.getLogger(HttpClient.class);

    private Context context;
    /**
     * Holds only the most recent request; each send replaces it, while each ResponseHandlerAdapter
     * keeps the reference it was built with.
     */
    private HttpRequest httpRequest;

    /**
     * Delegates to the static BaseHttpClient accessor, so the result does not depend on this
     * instance or its context.
     */
    public AsyncHttpClient getHttpClient() {
        return BaseHttpClient.getHttpClient();
    }

    public HttpClient(Context context) {
        // This context goes to every connectivity check, cookie call, toast and response handler
        // this class makes.
        this.context = context;
    }

    /**
     * Content type used by both entity-based POST paths, the raw-string overload and the
     * HttpEntity overload.
     */
    private static final String CONTENT_TYPE_JSON = "application/json";
    private static final String FIELD_COOKIE = "Cookie";
    /**
     * Set by uploadFile to the latest background upload and cleared by cancleUploadFile; a newer
     * upload replaces the earlier handle.
     */
    private TaskHandler uploadTask;

    /**
     * 发送GET请求,附带token参数
     *
     * @param url              请求地址
     * @param callBackInterface 回调接口
     */
    public void sendGet(String url, HttpCallBackInterface callBackInterface) {
        RequestParams requestParams = new RequestParams();
        // Reads the stored token and sends it through the params overload with retry false; the
        // overload that takes a url, a callback and a retry flag sends no token.
        requestParams.put("token", MyApplication.getSharedValue(MyApplication.SharedGet.token));
        sendGet(url, requestParams, callBackInterface, false);
    }

    /**
     * 发送GET请求
     *
     * @param url              请求地址
     * @param callBackInterface 回调接口
     * @param retry             是否允许重试
     */
    public void sendGet(String url, HttpCallBackInterface callBackInterface, boolean retry) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            httpRequest = new HttpRequest(this);
            // Plain GET with no params; the HttpRequest records only the url, the retry flag and
            // the type.
            httpRequest.setContext(context).setType(RequestType.GET).setRetry(retry).setUrl(url);
            BaseHttpClient.get(url, new ResponseHandlerAdapter(httpRequest, callBackInterface, context));
        } else {
            // When offline no request is made; the callback gets noNetwork and then onFinish, so a
            // caller waiting on onFinish still ends. The other send methods follow the same
            // pattern.
            callBackInterface.noNetwork(context);
            callBackInterface.onFinish();
        }
    }


    /**
     * 发送GET请求
     *
     * @param url              请求地址
     * @param params           参数列表
     * @param callBackInterface 回调接口
     */
    public void sendGet(String url, RequestParams params,
                        HttpCallBackInterface callBackInterface) {
        sendGet(url, params, callBackInterface, false);
    }

    /**
     * 发送GET请求
     *
     * @param url              请求地址
     * @param params           参数列表
     * @param callBackInterface 回调接口
     * @param retry             是否允许重试
     */
    public void sendGet(String url, RequestParams params,
                        HttpCallBackInterface callBackInterface, boolean retry) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            httpRequest = new HttpRequest(this);
            // Unlike the plain GET path, the params are recorded on the HttpRequest as well as
            // being sent.
            httpRequest.setContext(context).setType(RequestType.GET_PARAMS).setRetry(retry).setUrl(url).setParams(params);
            BaseHttpClient.get(url, params, new ResponseHandlerAdapter(httpRequest,
                    callBackInterface, context));
        } else {
            callBackInterface.noNetwork(context);
            callBackInterface.onFinish();
        }
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param request           请求串对象
     * @param callBackInterface 回调接口
     */
    public void sendPost(String url, String request,
                         HttpCallBackInterface callBackInterface) {
        sendPost(url, request, callBackInterface, false);
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param request           请求串对象
     * @param callBackInterface 回调接口
     * @param retry             是否允许重试
     */
    public void sendPost(String url, String request,
                         HttpCallBackInterface callBackInterface, boolean retry) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            StringEntity entity = null;
            try {
                // The JSON string becomes the request body as a UTF-8 entity.
                entity = new StringEntity(request, "UTF-8");
            } catch (UnsupportedCharsetException e) {
            }
            httpRequest = new HttpRequest(this);
            // Records both the entity and the raw string, while the HttpEntity overload records
            // only the entity.
            httpRequest.setContext(context).setType(RequestType.POST_ENTITY).setRetry(retry).setUrl(url).setHttpEntity(entity).setHttpJson(request);
            // Uses the context-taking post overload so the body goes out with CONTENT_TYPE_JSON as
            // its content type.
            BaseHttpClient.post(context, url, entity, CONTENT_TYPE_JSON, new ResponseHandlerAdapter(
                    httpRequest, callBackInterface, context));
        } else {
            callBackInterface.noNetwork(context);
            callBackInterface.onFinish();
        }
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param params           参数列表
     * @param callBackInterface 回调接口
     */
    public void sendPost(String url, RequestParams params,
                         HttpCallBackInterface callBackInterface) {
        sendPost(url, params, callBackInterface, false);
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param params           参数列表
     * @param callBackInterface 回调接口
     * @param retry             是否允许重试
     */
    public void sendPost(String url, RequestParams params,
                         HttpCallBackInterface callBackInterface, boolean retry) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            httpRequest = new HttpRequest(this);
            // POST_PARAMS path: the RequestParams go through the params post overload of the
            // client library, which sends them as a form body.
            httpRequest.setContext(context).setType(RequestType.POST_PARAMS).setRetry(retry).setParams(params).setUrl(url);
            BaseHttpClient.post(url, params, new ResponseHandlerAdapter(httpRequest,
                    callBackInterface, context));
        } else {
            callBackInterface.noNetwork(context);
            callBackInterface.onFinish();
        }
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param callBackInterface 回调接口
     */
    public void sendPost(String url, HttpCallBackInterface callBackInterface) {
        sendPost(url, callBackInterface, false);
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param callBackInterface 回调接口
     * @param retry             是否允许重试
     */
    public void sendPost(String url, HttpCallBackInterface callBackInterface, boolean retry) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            httpRequest = new HttpRequest(this);
            // POST with no body or params; only the url and the retry flag are recorded.
            httpRequest.setContext(context).setType(RequestType.POST).setRetry(retry).setUrl(url);
            BaseHttpClient.post(url, new ResponseHandlerAdapter(
                    httpRequest, callBackInterface, context));
        } else {
            callBackInterface.noNetwork(context);
            callBackInterface.onFinish();
        }
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param entity           请求串对象
     * @param callBackInterface 回调接口
     */
    public void sendPost(String url, HttpEntity entity,
                         HttpCallBackInterface callBackInterface) {
        sendPost(url, entity, callBackInterface, false);
    }

    /**
     * 发送POST请求
     *
     * @param url              请求地址
     * @param entity           请求串对象
     * @param callBackInterface 回调接口
     * @param retry             是否允许重试
     */
    public void sendPost(String url, HttpEntity entity,
                         HttpCallBackInterface callBackInterface, boolean retry) {
        if (NetWorkUtil.isNetworkConnected(context)) {
            httpRequest = new HttpRequest(this);
            httpRequest.setContext(context).setType(RequestType.POST_ENTITY).setRetry(retry).setUrl(url).setHttpEntity(entity);
            // The caller's entity is sent as given, labelled with the JSON content type whatever
            // it holds.
            BaseHttpClient.post(context, url, entity, CONTENT_TYPE_JSON,
                    new ResponseHandlerAdapter(httpRequest, callBackInterface, context));
        } else {
            callBackInterface.noNetwork(context);
            callBackInterface.onFinish();
        }
    }

    /***
     * 添加Cookie
     *
     * @param cookieValue Cookie值
     */
    public void addCookie(String cookieValue) {
        // Passes the fixed FIELD_COOKIE name and the value, together with this context, to
        // BaseHttpClient.
        BaseHttpClient.addCookie(context, FIELD_COOKIE, cookieValue);
    }

    /***
     * 清除Cookie
     */
    public void clearCookie() {
        BaseHttpClient.clearCookie(context);
    }


    /**
     * 用户登录
     *
     * @param loginName        登陆名
     * @param passWord           密码
     * @param callBackInterface 登录回调
     */
    public void login(final String loginName, final String passWord, final HttpCallBackInterface callBackInterface) {

        // An empty login name or password ends the call at once, with no request, toast or
        // callback.
        if (TextUtils.isEmpty(loginName) || TextUtils.isEmpty(passWord)) {
            return;
        }

        if (!NetWorkUtil.isNetworkConnected(context)) {
            // When offline, login shows the no-network string as a toast and calls only onFinish,
            // not noNetwork as the send methods do.
            ToastUtils.show(context, context.getResources().getString(R.string.network_no));
            callBackInterface.onFinish();
            return;
        }


        // The credentials go into a LoginReq, which RequestParamsUtil.postCondition turns into
        // RequestParams for the params POST overload; that overload checks connectivity again.
        LoginReq loginReq = new LoginReq();
        loginReq.setUsername(loginName);
        loginReq.setPassword(passWord);

        sendPost("https://api.service.example/api/getData?module=UCenter&method=login",
                RequestParamsUtil.postCondition(loginReq), new HttpHandler() {
            // This handler wraps callBackInterface: each override runs its base behavior first and
            // then forwards to the caller.
            @Override
            public void onStart() {
                super.onStart();
                callBackInterface.onStart();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                // An empty body, or one that parses to null, returns here without calling the
                // caller's onSuccess.
                if (TextUtils.isEmpty(response)) {
                    return;
                }
                LoginResp loginResp = JSON.parseObject(response,
                        LoginResp.class);
                if (null != loginResp) {
                    // Saves the session into preferences under fixed keys: the token, the login
                    // name and password as typed, and the username, nickname and uid from the
                    // response data. These writes happen before the caller's onSuccess, so the
                    // caller can read them there.
                    MyApplication.getPreferenceHelper().putString("token", loginResp.getData().getToken());
                    MyApplication.getPreferenceHelper().putString("login_username", loginName);
                    MyApplication.getPreferenceHelper().putString("passWord", passWord);
                    MyApplication.getPreferenceHelper().putString("userName", loginResp.getData().getUsername());
                    MyApplication.getPreferenceHelper().putString("nickName", loginResp.getData().getNickname());
                    MyApplication.getPreferenceHelper().putString("uid", loginResp.getData().getUid());
                    callBackInterface.onSuccess(response);
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                super.onFailure(statusCode, response, error);
                if (!TextUtils.isEmpty(response)) {
                    // A non-empty error body is parsed as CommonResponse and its error text is
                    // shown as a toast; the caller's onFailure then runs either way, with the
                    // original arguments.
                    CommonResponse commonResponse = JSON.parseObject(response, CommonResponse.class);
                    if (null != commonResponse) {
                        ToastUtils.show(HttpClient.this.context, commonResponse.getError());
                    }
                }
                callBackInterface.onFailure(statusCode, response, error);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish reaches the caller only after the base handler's own onFinish has run.
                callBackInterface.onFinish();
            }
        });
    }

    /**
     * Uploads the file at filePath to the bucket named ipolice with content type image/png, and
     * reports success, progress and failure to httpHandler from the SDK's SaveCallback.
     */
    public void uploadFile(String filePath, HttpHandler httpHandler) {
        OSSService ossService = OSSServiceProvider.getService();
        OSSBucket bucket = ossService.getOssBucket("ipolice");
        File file = new File(filePath);
        // The object key is the file name without its last four characters; for example, photo.png
        // gives photo.
        OSSFile ossFile = ossService.getOssFile(bucket, file.getName().substring(0, file.getName().length() - 4));
        try {
            // If this throws FileNotFoundException, the stack trace is printed, no upload starts,
            // uploadTask keeps its old value and httpHandler gets no callback.
            ossFile.setUploadFilePath(filePath, "image/png");
            // The returned handle is kept so cancleUploadFile can stop this resumable background
            // upload.
            uploadTask = ossFile.ResumableUploadInBackground(new SaveCallback() {

                @Override
                public void onSuccess(String objectKey) {
                    Log.e("oooooooooooooooo", "[onSuccess] - " + objectKey + " upload success!");
                    httpHandler.onSuccess(objectKey);
                }

                @Override
                public void onProgress(String objectKey, int byteCount, int totalSize) {
                    Log.e("oooooooooooooooo", "[onProgress] - current upload " + objectKey + " bytes: " + byteCount + " in total: " + totalSize);
                    // Forwards bytes sent so far and the total size; 512 of 2048 means a quarter
                    // is done.
                    httpHandler.onProgress(byteCount, totalSize);
                }

                @Override
                public void onFailure(String objectKey, OSSException ossException) {
                    Log.e("oooooooooooooooo", "[onFailure] - upload " + objectKey + " failed!\n" + ossException.toString());
                    // A failure maps to status -1, with the object key in the response slot and a
                    // null error; the OSSException itself is only logged.
                    httpHandler.onFailure(-1, objectKey, null);
                }
            });
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when a stored task was cancelled and cleared; a second call, or a call before
     * any upload, returns false.
     */
    public boolean cancleUploadFile() {
        if (uploadTask != null) {
            uploadTask.cancel();// 取消任务
            uploadTask = null;
            return true;
        }
        return false;
    }
}
