/*
 * Hosts an Egret native runtime that loads a web game, connects the game's JavaScript calls to
 * SolmeRaSdk, and plays a bundled intro video over the game. onCreate only asks for
 * READ_PHONE_STATE, and initOnCreate builds the runtime, registers the JS interfaces and sets the
 * layout once the permission is granted. JS calls such as init, login, pay and the event names
 * reach the SDK, and results go back through callExternalInterface under a callback name the game
 * supplies. Video playback uses a CustomVideoView below Android O and a SurfaceView with its own
 * MediaPlayer on O and above, chosen by mIsBelowAndroid_O. Listeners reach the activity through
 * the static _staticContext, and the initOnCreate flag keeps lifecycle methods away from the
 * runtime until it exists.
 */
package com.zenvatra.gpknt;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;
import com.app.common_mg.SolmeRaSdk;
import com.app.common_mg.bean.KyPayInfo;
import com.app.common_mg.bean.KyUserInfo;
import com.app.common_mg.inters.KyExitCallBack;
import com.app.common_mg.inters.KyInitCallBack;
import com.app.common_mg.inters.KyLoginCallBack;
import com.app.common_mg.inters.KyPayCallback;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.egret.egretnativeandroid.EgretNativeAndroid;
import org.egret.runtime.launcherInterface.INativePlayer;

public  class MainActivity extends Activity {


    private final String TAG = MainActivity.class.getSimpleName();
    /**
     * Assigned in initOnCreate and used by the close button, video completion and sendToNative
     * callbacks; it stays null until initialization has run.
     */
    public static MainActivity _staticContext;
    private EgretNativeAndroid nativeAndroid;
    /**
     * Set as the first step of initOnCreate; onPause and onResume check it, because nativeAndroid
     * is only created there and the activity may pause while the permission dialog is still open.
     */
    private boolean initOnCreate;
    /**
     * Counts SDK init failures. Each failure adds one and retries until the count passes 3:
     * failures 1 to 3 retry and the fourth stops, so init is tried at most four times.
     */
    private int reqCount;
    /**
     * Set to true on SDK init success; the "init" interface skips SDK init when it is true and
     * answers the game at once.
     */
    private boolean initSdk;

    private SurfaceView mSfVideoView;
    private MediaPlayer mVideoPlayer;
    private CustomVideoView mVideoView;
    private Button mButtonClose = null;
    private ImageView mBg = null;
    /**
     * Used only below Android O: onPause sets it when it paused a visible, playing video, so
     * onResume knows to show and restart it.
     */
    private boolean mIsPauseVideoOnPause = false;
    /**
     * Used on Android O and above: the playback position saved when the surface is destroyed, read
     * in onPrepared to seek before starting again, and reset to 0 by CloseVideo.
     */
    private int mmMediaPlayerCurrentPosition = 0;
    /**
     * Used only below Android O: the position onPause saves so onResume can seek back to it.
     */
    private int mVideoCurrantPosition = 0;
    /**
     * Tells onPrepared that the player was rebuilt after the surface went away, so it must seek to
     * the saved position and not start from 0.
     */
    private boolean mIsSurfaceDestroyed = false;
    /**
     * Picks the video path for the whole activity: true selects the CustomVideoView path, false
     * the SurfaceView and MediaPlayer path.
     */
    private boolean mIsBelowAndroid_O;
    /**
     * Filled only on Android O and above; surfaceCreated reads it as the MediaPlayer data source.
     */
    private String mVideoPath = "";
    private String appId;
    /**
     * Called once SDK init has succeeded; never called if all retries fail.
     */
    interface IInitCallBack{
        public void onComplete();
    }
    /**
     * Receives the login result JSON that is sent back to the game.
     */
    interface ILoginCallBack {
        public void onComplete(JSONObject jsonObject);
    }
    /**
     * Ties the MediaPlayer's life to the surface: a player is built and prepared when the surface
     * appears and released when it goes. The surface only exists while mSfVideoView is visible, so
     * PlayVideo showing the view is what starts playback.
     */
    class SurfaceViewCallback implements SurfaceHolder.Callback {

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Only builds a player when none exists; surfaceDestroyed sets the field to null, so
            // each new surface gets a fresh player.
            if (mVideoPlayer == null) {
                mVideoPlayer = new MediaPlayer();
                try {
                    // A failed data source is only printed; the player is still set up and
                    // prepared afterwards.
                    mVideoPlayer.setDataSource(MainActivity.this, Uri.parse(mVideoPath));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mVideoPlayer.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        // Starts only when not already playing. After a surface loss it seeks
                        // first: a surface destroyed at 12000 ms while playing stores 12000, and
                        // the rebuilt player resumes there.
                        if (!mVideoPlayer.isPlaying()) {
                            if (mIsSurfaceDestroyed) {
                                mIsSurfaceDestroyed = false;
                                mVideoPlayer.seekTo(mmMediaPlayerCurrentPosition);
                            }
                            mVideoPlayer.setDisplay(mSfVideoView.getHolder());
                            mVideoPlayer.start();
                            mSfVideoView.setVisibility(View.VISIBLE);
                            mButtonClose.setVisibility(View.VISIBLE);
                        }
                    }
                });
                mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        CloseVideo();
                    }
                });
                mVideoPlayer.setDisplay(mSfVideoView.getHolder());
                // Preparation is asynchronous; playback and showing the video and close button
                // happen in onPrepared.
                mVideoPlayer.prepareAsync();
            }

        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (mVideoPlayer != null) {
                mIsSurfaceDestroyed = true;
                // The position is saved only while playing; a paused or stopped video stores 0, so
                // the next surface restarts it from the beginning.
                mmMediaPlayerCurrentPosition = mVideoPlayer.isPlaying() ? mVideoPlayer.getCurrentPosition() : 0;
                // The player is released and the field cleared, so a later surfaceCreated builds a
                // new player.
                mVideoPlayer.release();
                mVideoPlayer = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All other setup waits until the phone-state permission is known to be granted.
        requestPermission();
    }
    /**
     * Builds the runtime, registers the JS interfaces, loads the game and sets up the views.
     * Either early return (no OpenGL ES 2.0, or failed initialize) leaves no content view, while
     * initOnCreate is already true.
     */
    private void initOnCreate(){
        initOnCreate = true;
        _staticContext = this;
        Log.d("mainAcivity", "mainAcivitymainAcivitymainAcivity: " );
        reqCount = 0;
        initSdk = false;
        nativeAndroid = new EgretNativeAndroid(this);

        if (!nativeAndroid.checkGlEsVersion()) {
            Toast.makeText(this, "This device does not support OpenGL ES 2.0.", Toast.LENGTH_LONG).show();
            return;
        }

        nativeAndroid.config.showFPS = false;
        nativeAndroid.config.fpsLogTime = 30;
        nativeAndroid.config.disableNativeRender = false;
        nativeAndroid.config.clearCache = false;
        nativeAndroid.config.loadingTimeout = 0;
        nativeAndroid.config.immersiveMode = true;
        nativeAndroid.config.useCutout = false;

        // The interfaces are registered before initialize loads the game URL.
        setExternalInterfaces();
        String gameUrl = "https://cdn.game.example/index_android.html";
        if (!nativeAndroid.initialize(gameUrl)) {
            Toast.makeText(this, "Initialize native failed.", Toast.LENGTH_LONG).show();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ){
            mIsBelowAndroid_O = false;
        }else{
            mIsBelowAndroid_O = true;
        }

        // The runtime's root FrameLayout is placed inside EgretGameLayout in the inflated
        // activity_main layout.
        View layout = LayoutInflater.from(MainActivity.this).inflate(R.layout.activity_main, null);
        setContentView(layout);
        RelativeLayout rootLayout = findViewById(R.id.RootLayout);

        FrameLayout gameLayout = findViewById(R.id.EgretGameLayout);
        gameLayout.addView(nativeAndroid.getRootFrameLayout());
        mButtonClose = findViewById(R.id.button);
        mBg = findViewById(R.id.imgBg);
        // The background image shows until login succeeds and is shown again on logout or the
        // exitGame call.
        mBg.setVisibility(View.VISIBLE);
        mButtonClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity._staticContext.CloseVideo();
            }
        });
        // Hidden on every version; PlayVideo shows it.
        mButtonClose.setVisibility(View.INVISIBLE);
        // On Android O and above the SurfaceView starts GONE, so its surface, and with it the
        // MediaPlayer, is only created once PlayVideo makes it visible.
        if(!mIsBelowAndroid_O){
            mVideoPath ="android.resource://" + getPackageName() + "/" + R.raw.intro_video;
            mSfVideoView = findViewById(R.id.sfVideoView);
            mSfVideoView.getHolder().addCallback(new SurfaceViewCallback());
            mSfVideoView.setVisibility(View.GONE);
            mButtonClose.setVisibility(View.GONE);
        }
    }

    /**
     * Below Android M permissions come with the install, so init runs directly. Otherwise it runs
     * now only if already granted; when it is not, the request uses code 100, which
     * onRequestPermissionsResult matches. A RuntimeException shows its message and init does not
     * run.
     */
    private void requestPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            try {
                if (ActivityCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_PHONE_STATE"}, 100);
                } else {
                    initOnCreate();
                }
            } catch (RuntimeException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            initOnCreate();
        }

    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A grant runs the delayed init; a denial, or an empty result from a cancelled request,
        // closes the activity. Other request codes only reach super.
        if (requestCode == 100) {
            //100为上面的permissionCode
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                initOnCreate();
            }else if (grantResults.length == 0 || grantResults[0] == PackageManager.PERMISSION_DENIED){
                finish();
                Toast.makeText(this,"请开启权限",Toast.LENGTH_SHORT).show();
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    /**
     * Called from the game through sendToNative. Below Android O the first call takes the
     * CustomVideoView from the layout, starts it and sets the completion listener; later calls
     * only restart it. On O and above, making the SurfaceView visible brings up the surface that
     * builds and starts the player.
     */
    public void PlayVideo()
    {
        if(mIsBelowAndroid_O){
            if(mVideoView != null)
            {
                mVideoView.start();
            }else{
                Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro_video);
                CustomVideoView videoview = findViewById(R.id.videoView);
                videoview.setVideoURI(uri);
                videoview.start();
                //让VideoView获取焦点
                videoview.requestFocus();
                videoview.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                    }
                });
                videoview.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        Log.i("tag", "播放完毕");
                        MainActivity._staticContext.CloseVideo();
                    }
                });
                mVideoView = videoview;
            }
            mVideoView.setVisibility(View.VISIBLE);
            mButtonClose.setVisibility(View.VISIBLE);

        }else{
            mSfVideoView.setVisibility(View.VISIBLE);
            mButtonClose.setVisibility(View.VISIBLE);
            // Covers a player that still exists and is not playing, such as one stopped by
            // CloseVideo while its surface stayed alive.
            if(mVideoPlayer != null && !mVideoPlayer.isPlaying()){
                mVideoPlayer.prepareAsync();
            }
        }
    }
    /**
     * Reached from the close button and both completion listeners. It pauses or stops the video,
     * hides the views and resets the O+ saved position. It always tells the game through sendToJS,
     * even when no video view was ever made.
     */
    public void CloseVideo()
    {
        if(mIsBelowAndroid_O){
            if(mVideoView != null)
            {
                mVideoView.pause();
                mVideoView.setVisibility(View.GONE);
                mButtonClose.setVisibility(View.GONE);
            }
        }else{
            if(mSfVideoView != null){
                if(mVideoPlayer != null){
                    mVideoPlayer.stop();
                }
                mSfVideoView.setVisibility(View.GONE);
                mButtonClose.setVisibility(View.GONE);
                mmMediaPlayerCurrentPosition = 0;
            }
        }
        nativeAndroid.callExternalInterface("sendToJS", "视频播放结束");
    }

    /**
     * Starts SolmeRaSdk init and retries from onInitFailure. Success sets initSdk and calls the
     * callback; after the fourth failure it shows a message and never calls the callback.
     */
    private void onSdkInit(IInitCallBack callback){
        //初始化 SDK
        SolmeRaSdk.init(getApplication(), new KyInitCallBack() {
            @Override
            public void onInitSuccess() {
                //初始化成功
                Log.d("[onInitSuccess] ", "");
                MainActivity.this.initSdk = true;
                callback.onComplete();
            }

            @Override
            public void onInitFailure(int retCode, String retMsg) {
                //初始化失败，最多重试 3 次
                Log.d("[onInitFailure] ", retMsg);
                MainActivity.this.initSdk = false;
                MainActivity.this.reqCount++;
                if(MainActivity.this.reqCount > 3){
                    Toast.makeText(MainActivity.this,"初始化失败",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The retry reuses the same callback, so the game is answered only by the attempt
                // that succeeds.
                onSdkInit(callback);
            }
        });
    }
    /**
     * Starts SDK login. On success it hides the background and hands the callback a JSON with
     * useId, useName, token, gameUrl and appId. Failure and exitGame only log, so the callback is
     * not called in those cases. onLogout shows the background again and calls the game's "logout"
     * interface.
     */
    private void onLogin(Activity activity, ILoginCallBack callBack){
        //调用 SDK 登录接口
        SolmeRaSdk.login(new KyLoginCallBack() {
            @Override
            public void onLoginSuccess(KyUserInfo kyUserInfo) {
                //变量：
                //getUserName     String 用户昵称
                //getUserId       String 用户 id
                //getAccess_token String 用户 token
                //getGameUrl      String 进游戏地址
                Log.d("[onLoginSuccess] ", "getUserId==" + kyUserInfo.getUserId());
                Log.d("[onLoginSuccess] ", "getUserName==" + kyUserInfo.getUserName());
                Log.d("[onLoginSuccess] ", "getGamerUl==" + kyUserInfo.getGameUrl());
                //登录成功之后的回调函数
                JSONObject jsonObject = new JSONObject();
                // These key names, spelled this way, are what the game receives.
                jsonObject.put("useId",kyUserInfo.getUserId());
                jsonObject.put("useName",kyUserInfo.getUserName());
                jsonObject.put("token",kyUserInfo.getAccess_token());
                jsonObject.put("gameUrl",kyUserInfo.getGameUrl());
                appId = "YOUR_APP_ID";
                jsonObject.put("appId",appId);
                MainActivity.this.mBg.setVisibility(View.GONE);
                callBack.onComplete(jsonObject);


            }
            @Override
            public void onLoginFailure(int retCode, String retMsg) {
                //登录失败的回调
                Log.d("[onLoginFailure] ", retMsg);
            }

            @Override
            public void onLogout() {
                //退出登录
                Log.d("[onLogout] ", "");
                MainActivity.this.mBg.setVisibility(View.VISIBLE);
                nativeAndroid.callExternalInterface("logout", "");
            }

            @Override
            public void exitGame() {
                //点击退出游戏
                Log.d("[exitGame] ", "");
            }
        },this);
    }
    /**
     * Builds an in-app purchase request from the fields the "pay" interface split out and sends it
     * to the SDK; success and failure each show a toast.
     */
    private void onLPPay(String roleId, String roleName, String serverId, String productName, String productId, String productPrice, String orderId, String extra, String notifyUrl){


        KyPayInfo kyPayInfo = new KyPayInfo();
        kyPayInfo.purchase_type = KyPayInfo.INAPP;
        kyPayInfo.role_id = roleId; //角色id

        kyPayInfo.role_name = roleName; //角色名

        kyPayInfo.server_id = serverId; //服务端id

        kyPayInfo.product_name = productName;//商品名称
        kyPayInfo.pay_id = productId;//商品id
        kyPayInfo.pay_amount = productPrice ;//商品价格

        kyPayInfo.app_order_id = orderId;//订单号
        kyPayInfo.notify_url = notifyUrl;


        //透传参数整体使用URLEncoder.encode()编码后再传递
        String strExtra = extra.replaceAll("#","|") ;
        try {
            kyPayInfo.app_extra1 = URLEncoder.encode(strExtra,"UTF-8");
        }catch ( UnsupportedEncodingException e)
        {
            // If UTF-8 is not supported, the text with its '#' already replaced is sent unencoded.
            kyPayInfo.app_extra1 = strExtra;
        }
        // The second extra field is always empty.
        kyPayInfo.app_extra2 = "";
        SolmeRaSdk.pay(kyPayInfo, new KyPayCallback() {
            @Override
            public void onPaySuccess() {
                //完成支付
                Toast.makeText(MainActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPayFailure(String errCode, String errMsg) {
                //支付失败，提示错误信息
                Toast.makeText(MainActivity.this,errMsg,Toast.LENGTH_SHORT).show();
            }
        });

    }
    private void onLogout(){

    }
    /**
     * The runtime is paused only if it was created. Below Android O a visible, playing video is
     * paused, its position saved and its views hidden. On O and above the video needs no step
     * here, since surfaceDestroyed saves the position.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(initOnCreate){
            nativeAndroid.pause();
            if(mIsBelowAndroid_O && mVideoView != null)
            {
                if(mVideoView.isPlaying() && mVideoView.getVisibility() == View.VISIBLE){
                    mVideoView.pause();
                    mVideoCurrantPosition = mVideoView.getCurrentPosition();
                    mVideoView.setVisibility(View.GONE);
                    mButtonClose.setVisibility(View.GONE);
                    mIsPauseVideoOnPause = true;
                }
            }

        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        if(initOnCreate){
            nativeAndroid.resume();
            // Restores only a video that onPause stopped, seeking to the saved position and
            // showing the views again.
            if(mIsBelowAndroid_O &&mVideoView != null && mIsPauseVideoOnPause){
                mVideoView.setVisibility(View.VISIBLE);
                mButtonClose.setVisibility(View.VISIBLE);
                mVideoView.seekTo(mVideoCurrantPosition);
                mVideoView.start();
                mIsPauseVideoOnPause = false;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the SDK's exit dialog. Confirm logs out, exits the runtime and finishes;
        // cancel does nothing. super is not called for back, so the activity is not finished by
        // the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /**
             * SDk 封装的确认对话框
             */
            SolmeRaSdk.exit(this, new KyExitCallBack() {
                @Override
                public void onConfirm() {
                    //退出游戏
                    SolmeRaSdk.logout(MainActivity.this);
                    nativeAndroid.exitGame();
                    finish();
                }

                @Override
                public void onCancel() {

                }
            }, "退出确认", "确认退出游戏吗？", "确认", "取消");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * 上报事件：fbEvent 发送给 FB，otherEvent 发送给 SDK
     */
    private void sdkReportEvent(String descEvent, String fbEvent, String otherEvent){
        Log.d("", "当前事件描述为: " + descEvent);
        Log.d("", "当前事件fb为: " + fbEvent);
        Log.d("", "当前事件other为: " + otherEvent);
        HashMap<String, Object> map = new HashMap<>();
        SolmeRaSdk.sendFBGameEvent(this,fbEvent,map);
        SolmeRaSdk.sendGameEvent(this,otherEvent,map,true);
    }

    /**
     * Registers every name the game can call. For init, login and exitGame the message is the name
     * of the game's function that receives the result. For the rest it is data in fields split on
     * ';'.
     */
    private void setExternalInterfaces(){
        Log.d("[ExternalInterface] ", "Start...");
        nativeAndroid.setExternalInterface("sendToNative", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("MainActivity", "Get message: " + message);
                // The message text is ignored; any call plays the intro video.
                _staticContext.PlayVideo();
            }
        });
        nativeAndroid.setExternalInterface("init", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String callbackName) {
                Log.d("[init]", "Get message: " + callbackName);
                // Once initSdk is true the game is answered at once with an empty string. Before
                // that it is answered only after SDK init succeeds, and never if all retries fail.
                if(MainActivity.this.initSdk == false)
                {
                    Log.d("[init]", "Get message: " + "sdk需要初始化");
                    onSdkInit(new IInitCallBack(){
                        @Override
                        public void onComplete() {
                            Log.d("[initComplete]", "initComplete: ");
                            nativeAndroid.callExternalInterface(callbackName, "");
                        }
                    });
                }else{
                    Log.d("[init]", "Get message: " + "sdk无需初始化直接登录");
                    nativeAndroid.callExternalInterface(callbackName, "");
                }
            }
        });
        nativeAndroid.setExternalInterface("login", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String callbackName) {
                Log.d("[login]", "Get message: " + callbackName);
                ILoginCallBack loginCallBack = new ILoginCallBack() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        String resMsg = jsonObject.toJSONString();
                        Log.d("[loginComplete]", "loginComplete");
                        nativeAndroid.callExternalInterface(callbackName, resMsg);
                    }
                };

                // The game's callback gets the login JSON as a string only on success.
                onLogin(MainActivity.this, loginCallBack);


            }
        });
        nativeAndroid.setExternalInterface("pay", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("[pay]", "Get message: " + message);
                //格式 roleid；rolename；serverid；productname；productid；price；orderid；extra[；notifyurl]
                String[] strPayInfos = message.split(";", -1);
                if(strPayInfos.length > 8)
                {
                    onLPPay(strPayInfos[0], strPayInfos[1], strPayInfos[2], strPayInfos[3], strPayInfos[4], strPayInfos[5],strPayInfos[6],strPayInfos[7],strPayInfos[8]);
                }else{
                    onLPPay(strPayInfos[0], strPayInfos[1], strPayInfos[2], strPayInfos[3], strPayInfos[4], strPayInfos[5],strPayInfos[6],strPayInfos[7],"");
                }


            }
        });
        nativeAndroid.setExternalInterface("enterGame", new INativePlayer.INativeInterface() {

            @Override
            public void callback(String message) {
                Log.d("[enterGame]", "Get message: " + message);

                //message 格式 descEvent；fbEvent；otherEvent；roleid；rolename；serverid；servername
                String[] messageInfo = message.split(";", -1);
                GameRoleBean gameRoleBean = new GameRoleBean();
                gameRoleBean.setRoleid(messageInfo[3]);
                gameRoleBean.setRolename(messageInfo[4]);
                gameRoleBean.setServerid(messageInfo[5]);
                gameRoleBean.setServername(messageInfo[6]);
                UserInfoOperateUtil.saveGameRoleInfo(gameRoleBean);
                SolmeRaSdk.hideFloatBall(MainActivity.this);
                SolmeRaSdk.showFloatBall(MainActivity.this);
                sdkReportEvent(messageInfo[0],messageInfo[1],messageInfo[2]);

            }
        });
        nativeAndroid.setExternalInterface("createRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("[createRole]", "Get message: " + message);
                //message 格式 descEvent；fbEvent；otherEvent
                String[] messageInfo = message.split(";", -1);
                // Needs at least three fields, which go to sdkReportEvent as the description, the
                // sendFBGameEvent name and the sendGameEvent name.
                sdkReportEvent(messageInfo[0],messageInfo[1],messageInfo[2]);
            }
        });
        nativeAndroid.setExternalInterface("upLevel", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("[upLevel]", "Get message: " + message);
                //message 格式 descEvent；fbEvent；otherEvent
                String[] messageInfo = message.split(";", -1);
                sdkReportEvent(messageInfo[0],messageInfo[1],messageInfo[2]);

            }
        });
        nativeAndroid.setExternalInterface("loginRole", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("[loginRole]", "Get message: " + message);
                //message 格式 descEvent；fbEvent；otherEvent
                String[] messageInfo = message.split(";", -1);
                HashMap<String, Object> map = new HashMap<>();
                // Only the third field is sent, with no sendFBGameEvent call; at least three
                // fields are still needed.
                SolmeRaSdk.sendGameEvent(MainActivity.this,messageInfo[2],map,true);
            }
        });
        nativeAndroid.setExternalInterface("otherEvent", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String message) {
                Log.d("[otherEvent]", "Get message: " + message);
                //message 格式 descEvent；fbEvent；otherEvent
                String[] messageInfo = message.split(";", -1);
                sdkReportEvent(messageInfo[0],messageInfo[1],messageInfo[2]);
            }
        });
        nativeAndroid.setExternalInterface("exitGame", new INativePlayer.INativeInterface() {
            @Override
            public void callback(String callbackName) {
                //登出 SDK 并重新登录
                Log.d("[exitGame]", "Get message: " + callbackName);
                // Logs out, shows the background and starts a new login right away; the game's
                // callback gets the new login JSON.
                SolmeRaSdk.logout(MainActivity.this);
                MainActivity.this.mBg.setVisibility(View.VISIBLE);
                ILoginCallBack loginCallBack = new ILoginCallBack() {
                    @Override
                    public void onComplete(JSONObject jsonObject) {
                        String resMsg = jsonObject.toJSONString();
                        Log.d("[loginComplete]", "loginComplete");
                        nativeAndroid.callExternalInterface(callbackName, resMsg);
                    }
                };

                onLogin(MainActivity.this, loginCallBack);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to the SDK after the default handling.
        SolmeRaSdk.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The SDK float ball is shown while the window has focus and hidden when it loses focus.
        if (hasFocus){
            //显示
            SolmeRaSdk.showFloatBall(this);
        } else {
            //隐藏
            SolmeRaSdk.hideFloatBall(this);
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN events are passed to the SDK; every event still goes on to the normal
        // dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            SolmeRaSdk.dispatchTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


}
