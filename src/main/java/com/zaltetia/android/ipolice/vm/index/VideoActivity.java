/*
 * Plays a live stream for the video id passed in the intent and closes itself after a fixed time.
 * initData posts a getURI request. A usable URI is handed to LiveControl on a background thread,
 * while an empty or failed response shows a toast and finishes. LiveControl reports status codes
 * through onMessageCallback to MyHandler. On stream success the handler hides the progress dialog,
 * fits the surface to the video's aspect ratio and starts a 30-second countdown that finishes the
 * activity. Pausing stops playback and finishes.
 */
package com.zaltetia.android.ipolice.vm.index;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltetia.android.ipolice.MyApplication;
import com.zaltetia.android.ipolice.R;
import com.zaltetia.android.ipolice.base.BaseActivity;
import com.zaltetia.android.ipolice.http.entity.GetVideoUriReq;
import com.zaltetia.android.ipolice.http.entity.GetVideoUriResp;
import com.zaltetia.android.ipolice.http.entity.LogVisitVideoReq;
import com.zaltetia.android.ipolice.http.util.HttpHandler;
import com.zaltetia.android.ipolice.http.util.RequestParamsUtil;
import com.zaltetia.android.ipolice.utils.live.LiveCallBack;
import com.zaltetia.android.ipolice.utils.live.LiveControl;
import com.zaltetia.android.ipolice.widget.ProgressHttpDialog;

/**
 * 视频播放
 *
 */
public class VideoActivity extends BaseActivity implements LiveCallBack {
	private static final String TAG = "VideoActivity";
	//播放时间
	private final static int PLAY_TIME = 30000;
	//关闭按钮
	private ImageButton ibVideoViewBack;
	//倒计时关闭
	private TextView tvTime;
	//视频窗口
	private SurfaceView mSurfaceView;
	private int mSurfaceViewWidth;
	private int mSurfaceViewHeight;
	/**
	 * Video frame size read from LiveControl once the stream succeeds. Both stay 0 before that,
	 * which calculateLayout treats as unknown.
	 */
	private int mVideoHeight;
	private int mVideoWidth;
	private LiveControl mLiveControl;
	/**
	 * Created while the activity is constructed on the UI thread, so handleMessage runs there even
	 * when LiveControl reports from another thread.
	 */
	private Handler mMessageHandler = new MyHandler();
	private ProgressHttpDialog progressHttpDialog;
	private String uri;
	private CountTimer countTimer;
	
	@Override
	public void preSetContentView() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.video_view);
	}

	@Override
	public void initBoot() {
		progressHttpDialog = new ProgressHttpDialog(activity);
		mLiveControl = new LiveControl();
		// Registers this activity so LiveControl's status codes arrive through onMessageCallback.
		mLiveControl.setLiveCallBack(this);
	}

	@Override
	public void initViews() {
		ibVideoViewBack = findView(R.id.ib_video_view_back);
		tvTime = findView(R.id.tv_video_time);
		//窗口
		mSurfaceView = findView(R.id.sv_video);
	}

	@Override
	public void initData(Intent intent) {
		getVideoUri();
	}

	@Override
	public void initEvents() {
		ibVideoViewBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}
	
	private void getVideoUri(){
		GetVideoUriReq getVideoUriReq = new GetVideoUriReq();
		getVideoUriReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		getVideoUriReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		getVideoUriReq.setVid(getIntent().getStringExtra("intent_extra_video_id"));
		MyApplication.getHttpClient().sendPost("https://api.service-host.example/api/getData?module=videoService&method=getURI", RequestParamsUtil.postCondition(getVideoUriReq), new HttpHandler() {
			
			public void onStart() {
				// The dialog stays up through stream start-up. It is hidden when the stream
				// succeeds or when a failure code arrives.
				progressHttpDialog.visible();
			}
			
			public void onSuccess(String response) {
				if(isNotEmpty(response)){
					GetVideoUriResp getVideoUriResp = parseObject(response, GetVideoUriResp.class);
					// A missing data object and an empty URI both mean there is nothing to play,
					// so the screen closes.
					if (getVideoUriResp.getData() == null || isEmpty(getVideoUriResp.getData().getUri())) {
						showToast("没有视频");
						finish();
					}else{
						uri = getVideoUriResp.getData().getUri();
						startPlay();
					}
				}else{
					showToast("无效的视频地址");
					finish();
				}
				// Runs after every non-failed response, including ones that have just called
				// finish.
				logVideoVisit();
			}
			
			public void onFailure(int statusCode, String response, Throwable error) {
				progressHttpDialog.gone();
				showToast("获取视频地址失败");
				finish();
			}
		});
	}
	
	private void logVideoVisit(){
		LogVisitVideoReq logVisitVideoReq = new LogVisitVideoReq();
		logVisitVideoReq.setToken(MyApplication.getSharedValue(MyApplication.SharedGet.token));
		logVisitVideoReq.setUid(MyApplication.getSharedValue(MyApplication.SharedGet.uid));
		logVisitVideoReq.setVid(getIntent().getStringExtra("intent_extra_video_id"));
		MyApplication.getHttpClient().sendPost("https://api.service-host.example/api/getData?module=videoService&method=visitVideo", RequestParamsUtil.postCondition(logVisitVideoReq), new HttpHandler());
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// A new configuration can change the display size, so the margins are recomputed.
		calculateLayout();
	}
	
	@Override
	public void onMessageCallback(int message) {
		sendMessageCase(message);
	}

	private void calculateLayout(){
		// The video's size is known only once the stream plays (10002); until then nothing changes.
		if (mVideoWidth == 0 || mVideoHeight == 0) {
			return;
		}
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mSurfaceViewWidth = dm.widthPixels;
		mSurfaceViewHeight = dm.heightPixels;		
		// In landscape the video fills the full height and is centred with side margins. For
		// example, a 1920x1080 display and 640x480 video give width 1080*640/480 = 1440 and
		// margins (1920-1440)/2 = 240.
		if (mSurfaceViewWidth > mSurfaceViewHeight) {
			int width = ((mSurfaceViewHeight * mVideoWidth) / mVideoHeight);
			int margin = (mSurfaceViewWidth - width) / 2;
			Log.d(TAG, "margin:"+margin);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(margin, 0, margin, 0);
			mSurfaceView.setLayoutParams(layoutParams);
		}else {
			// In portrait the video fills the full width and is padded top and bottom. For
			// example, a 1080x1920 display and 640x480 video give height 1080*480/640 = 810 and
			// margins (1920-810)/2 = 555.
			int height = ((mSurfaceViewWidth * mVideoHeight) / mVideoWidth);
			int margin = (mSurfaceViewHeight - height) / 2;
			Log.d(TAG, "margin:"+margin);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
			layoutParams.setMargins(0, margin, 0, margin);
			mSurfaceView.setLayoutParams(layoutParams);
		}
	}
	
	private void sendMessageCase(int code) {
		if(mMessageHandler!=null){
			Message message = Message.obtain();
			message.arg1 = code;
			mMessageHandler.sendMessage(message);
		}
	}

	@SuppressLint("HandlerLeak")
	private final class MyHandler extends Handler {
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case 10001:
				showToast("现在网络不稳定,请稍后重试!");
				progressHttpDialog.gone();
				finish();
				break;
			case LiveControl.MSG_RTSP_SUCCESS:
				progressHttpDialog.gone();
				mVideoWidth = mLiveControl.getVideoWidth();
				mVideoHeight = mLiveControl.getVideoHeight();
				// The sizes are read only at this point because they come from the running stream.
				calculateLayout();
				// The countdown starts only after playback begins, so loading time does not count
				// against the 30 seconds.
				countTimer = new CountTimer(PLAY_TIME, 1000);
				countTimer.start();
				break;
			case LiveControl.MSG_RTSP_FAIL:
				showToast("RTSP链接失败");
				if (mLiveControl != null) {
					mLiveControl.stop();
					finish();
				}
				break;
			case 10007:
				showToast("获取OSD时间失败");
				break;
			case 10008:
				showToast("SD卡不可用");
				break;
			case 10009:
				showToast("SD卡空间不足");
				break;
			case 10010:
				showToast("非播放状态不能抓拍");
				break;
			default:
				break;
			}
		}
	}
	
	private void startPlay(){
		// Stream set-up runs off the UI thread. It starts only when LiveControl reports the
		// stopped state.
		new Thread() {
			public void run() {
				super.run();
				mLiveControl.setLiveParams(uri,"admin", "YOUR_CAMERA_PASSWORD");
				// 0: live stream stopped
				if (mLiveControl.getLiveState() == LiveControl.LIVE_STOP) {
					mLiveControl.startLive(mSurfaceView);
				}
			};
		}.start();
	}
	
	private void stopPlay(){
		new Thread() {
			public void run() {
				super.run();
				if(mLiveControl!=null){
					mLiveControl.stop();
				}
			};
		}.start();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Playback is stopped on its own thread and the activity is finished, so leaving the
		// screen ends the session instead of resuming it.
		stopPlay();
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event finishes. Repeats from a held key fall through to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 视频播放结束倒计时自动关闭
	 * 
	 */
	class CountTimer extends CountDownTimer {    
	    public CountTimer(long millisInFuture, long countDownInterval) {    
	        super(millisInFuture, countDownInterval);
	    }
	    
	    @Override
	    public void onFinish() {
	    	finish();
	    }
	    
	    @Override
	    public void onTick(long millisUntilFinished) {
	    	// Integer division drops the fraction, so 29500 ms left shows 29 seconds.
	    	tvTime.setText(millisUntilFinished / 1000+"秒后自动关闭");
	    }
	}

	@Override
	public Class<?> getClazz() {
		return VideoActivity.class;
	}
	
}
