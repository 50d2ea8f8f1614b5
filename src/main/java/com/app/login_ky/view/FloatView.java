/*
 * Shows a draggable floating ball in an application window through WindowManager and swaps it for
 * an expanded panel of configured modules when tapped. Each constructor calls init, which builds
 * the window params, restores the saved position, measures the screen, builds both views in
 * createView and adds this layout to the window. Dragging moves the window; on release a handler
 * message starts adsorbView, which animates the ball to the nearer edge and, 5 seconds later,
 * switches to a half-hidden edge image. Handler messages, mWmParams.x and screenWidth are shared
 * by the touch, animation, panel and navigation-bar code, and destroy saves the position and tears
 * everything down.
 */
package com.app.login_ky.view;

import app.util.config.ConfigStore;
import app.util.AppInfoHelper;
import app.sdk.common.util.DisplayUtils;
import app.sdk.common.util.ParseUtils;
import app.util.ResourceUtils;
import app.util.SignUtils;
import app.util.UrlUtils;
import app.base.touch.FloatBallManager;
import app.base.touch.ImageFileHelper;
import app.base.touch.LoginDialogManager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.ContentObserver;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.commom_ky.entity.config.SDKConfigBean;
import com.app.commom_ky.entity.login.RedDotBean;
import com.app.commom_ky.entity.user.GameRoleBean;
import com.app.commom_ky.entity.user.LoginInfoBean;
import com.app.commom_ky.utils.account.UserInfoOperateUtil;

import java.util.HashMap;
import java.util.Map;

public class FloatView extends LinearLayout{

    /**
     * Message codes for mHandler. Their values only need to be distinct, because handleMessage
     * switches on them and removeCallbacksAndMessages(null) clears all of them at once.
     */
    private static final int HANDLE_FLOAT_ADSORB = 10;
    private static final int HANDLE_SWITCH_PIC_HALF_LEFT = 50;
    private static final int HANDLE_SWITCH_PIC_HALF = 100;
    private static final int HANDLE_SWITCH_PIC_HALF_RIGHT = 150;

    private static final int HANDLE_ALPHA = 500;
    private static final int HANDLE_ALPHA_ALL = 900;

    /**
     * Window layout for this view. Its x and y are the ball's screen position (gravity TOP|LEFT),
     * and every move is pushed to the window through updateViewLayout.
     */
    private WindowManager.LayoutParams mWmParams;
    private WindowManager mWindowManager;
    private Context mContext;
    /**
     * The collapsed ball layout, shown while isSpread is false.
     */
    private View floatView;
    /**
     * The expanded panel layout, shown while isSpread is true; only one of floatView and
     * spreadView is a child at a time.
     */
    private View spreadView;

    /**
     * Kept in a field so destroy can cancel a snap animation that is still running.
     */
    private ValueAnimator mValueAnimator;

    private View ky_image_red_point;//红点
    private ImageView floatViewHome; //悬浮球
    private boolean isSpread;
    /**
     * Width used for every left/right decision and edge snap; set in init and updated by the
     * navigation-bar observer.
     */
    private int screenWidth = 0;
    /**
     * Ball width in pixels (45dp). Right-edge snaps place x at screenWidth - ballSize so the ball
     * sits flush against the edge.
     */
    private int ballSize; //悬浮球尺寸

    private Drawable drawable_left;
    private Drawable drawable_right;
    private Drawable drawable_normal;

    SDKConfigBean.FloatPanel foatPanel;

    GameRoleBean gameRoleBean;

    private FloatViewOnTouchListener homeListener = new FloatViewOnTouchListener();

    /**
     * Reacts to changes of the navigationbar_is_min setting, which changes how wide the usable
     * screen is.
     */
    private ContentObserver mNavigationBarObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = 0;
            // The setting is read from Settings.System before Lollipop and from Settings.Global
            // after, matching where registerNavigationBarObserver watches it.
            if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                navigationBarIsMin = Settings.System.getInt(
                        mContext.getContentResolver(),
                        "navigationbar_is_min", 0);
            } else {
                navigationBarIsMin = Settings.Global.getInt(
                        mContext.getContentResolver(),
                        "navigationbar_is_min", 0);

            }
            // With the value 1 the full physical width is used, and the ball is pushed flush to
            // the new right edge right away; otherwise only screenWidth changes and the ball stays
            // where it is until its next snap.
            if (navigationBarIsMin == 1) {//导航键隐藏了
                screenWidth = AppInfoHelper.getInstance().getRealScreenWidth(mContext);

                if (mWmParams != null && mWindowManager != null) {
                    mWmParams.x = screenWidth - ballSize;
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);

                }
            } else {
                screenWidth = AppInfoHelper.getInstance().getScreenWidth(mContext);
            }
        }
    };


    /**
     * True once the current drag has moved more than 5 px; onTouch returns it so a drag does not
     * also count as a click.
     */
    boolean isMoved = false;

    public FloatView(Context context) {
        super(context);
        init(context);
    }


    public FloatView(Context context, OnFloatBallClickListener listener) {
        super(context);
        init(context);
        // Assigned after init, so it is null during createView; this is harmless because the
        // ball's click listener only reads mListener when a tap happens.
        mListener = listener;
    }

    /**
     * The attributes are ignored; this behaves like the single-argument constructor.
     */
    public FloatView(Context context, AttributeSet attrs) {
        super(context);
        init(context);
    }


    /**
     * Collapses to the ball and snaps x to the nearer edge at once, with no animation, then queues
     * the half-hidden image and alpha messages for 5 seconds later.
     */
    private void addCloseView(){
        removeAllViews();
        isSpread = false;
        addView(floatView);

        // Side test uses the ball's centre. Example with screenWidth 1080 and ballSize 135: x 500
        // gives 500 + 67 = 567 > 540, so x becomes 945; x 400 gives 467, so x becomes 0.
        if(mWmParams.x + ballSize/2 > screenWidth /2){
            mWmParams.x = (screenWidth - ballSize);
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT,5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA,5000);
        }else {
            mWmParams.x = 0;
            mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT,5000);
            mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA,5000);
        }
    }

    /**
     * Clearing every pending message first stops a queued half-hide or snap from changing the ball
     * while the panel is open.
     */
    private void addDisplayView(){
        mHandler.removeCallbacksAndMessages(null);
        removeAllViews();
        isSpread = true;
        addView(spreadView);
    }

    /**
     * Animates the window from its current x to the nearer edge, using the same centre test as
     * addCloseView, and queues the half-hidden image when it arrives.
     */
    private void adsorbView(){
        if(mWindowManager == null || mWmParams == null){
            return;
        }
        int startX = mWmParams.x;
        int endX;

        if(mWmParams.x +ballSize/2 > screenWidth /2){ // x轴在右边
            endX = screenWidth - ballSize;
        }else { //x轴在左边
            endX = 0;
        }

        // Already at the edge, so there is nothing to animate; the half-hide timers are queued
        // directly, with 0 meaning the left side.
        if(startX == endX){
            if(startX == 0){
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT,5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA,5000);
            }else {
                mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT,5000);
                mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA,5000);

            }
            return;
        }
        // Animates x over 600 ms. Each frame writes the value into mWmParams and relayouts the
        // window.
        mValueAnimator = ValueAnimator.ofInt(startX , endX);
        mValueAnimator.setDuration(600);
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mWindowManager == null || mWmParams == null ) {
                    return;
                }
                int tempX = (Integer) animation.getAnimatedValue();
                mWmParams.x = tempX;
                // From KitKat on, isAttachedToWindow is checked so a frame that fires after the
                // view is removed does not call updateViewLayout on a detached view.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if(isAttachedToWindow()) {
                        mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    }
                }else {
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                }
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The side is decided again from the final x. Since endX is either 0 or
                // screenWidth - ballSize, this matches the direction of the snap.
                if(mWmParams.x < screenWidth/2){
                    mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_LEFT,5000);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA,5000);
                }else {
                    mHandler.sendEmptyMessageDelayed(HANDLE_SWITCH_PIC_HALF_RIGHT,5000);
                    mHandler.sendEmptyMessageDelayed(HANDLE_ALPHA,5000);
                }
            }
        });
        mValueAnimator.start();
    }

    /**
     * Inflates both layouts, sets up the red dots and module click actions from foatPanel and the
     * stored role, and shows the collapsed ball. It expects mContext, foatPanel and
     * isUpgradeAccount to be set already, which init does first.
     */
    private void createView(final Context context) {
        setLayoutParams(new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The role is read once here. Modules 3 to 5 build their links from this snapshot, not
        // from the role at click time.
        gameRoleBean = UserInfoOperateUtil.getGameRoleInfo();

        floatView = LayoutInflater.from(context).inflate(ResourceUtils.getLayoutId("ky_layout_float_view_hide"), null);
        ky_image_red_point = floatView.findViewById(ResourceUtils.getIdId("ky_image_red_point"));
        floatViewHome = (ImageView) floatView.findViewById(ResourceUtils.getIdId("ky_image_float_view"));
        // The ball's red dot shows when there is an upgrade or the customer-service dot is the
        // string "1"; any other value, or null, hides it.
        if(UserInfoOperateUtil.isUpgrade() ||
                (UserInfoOperateUtil.getRedDot().getCustomer_service_dot() != null && UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1"))) {
            ky_image_red_point.setVisibility(VISIBLE);
        }else {
            ky_image_red_point.setVisibility(GONE);
        }
        floatViewHome.setOnTouchListener(homeListener);
        // A tap opens the panel. This fires only if the touch listener returned false on release,
        // meaning the ball was not dragged past 5 px.
        floatViewHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onFloatBallClicked();
                }

                addDisplayView();
                updateSpreadView();
            }
        });

        // Called before the drawables load. That is safe because the half-hide messages it queues
        // arrive 5 seconds later, after the drawables have loaded.
        addCloseView();

        drawable_left = getResources().getDrawable(ResourceUtils.getDrawableId("ky_float_left"));
        drawable_right = getResources().getDrawable(ResourceUtils.getDrawableId("ky_float_right"));
        drawable_normal = getResources().getDrawable(ResourceUtils.getDrawableId("ky_float_normal"));
        // The panel is only wired below when the panel config exists and its display value is not
        // "0"; otherwise it is inflated but has no click actions.
        spreadView = LayoutInflater.from(mContext).inflate(ResourceUtils.getLayoutId("ky_float_view"), null);

        //动态加载5个模块，逐个判断
        if(foatPanel!= null && !foatPanel.getDisplay().equals("0")) {
            // Items are matched by their string id "1" to "5"; an id matches at most one branch,
            // and ids outside this set configure nothing.
            for(int i=0;i<foatPanel.getItems().size();i++) {
                final SDKConfigBean.FloatPanel.Floatitems item = foatPanel.getItems().get(i);

                // Module 1 is set up here instead of through setModule, so it can show the upgrade
                // icon, text and red dot when isUpgradeAccount is true, with the configured or
                // default icon and name otherwise.
                if(item.getId().equals("1")) {
                    final FrameLayout flOne = (FrameLayout) spreadView.findViewById(ResourceUtils.getIdId("module_one_fl"));
                    if(item.getDisplay().equals("1")) {
                        final ImageView ivOne = (ImageView) spreadView.findViewById(ResourceUtils.getIdId("module_one_iv"));
                        final TextView tvOne = (TextView) spreadView.findViewById(ResourceUtils.getIdId("module_one_tv"));
                        final ImageView red_point = (ImageView) spreadView.findViewById(ResourceUtils.getIdId("module_one_red_iv"));
                        if (isUpgradeAccount) {
                            ivOne.setImageResource(ResourceUtils.getDrawableId("ky_float_upgrade"));
                            tvOne.setText(ResourceUtils.getStringId("ky_float_upgrade"));
                            red_point.setVisibility(VISIBLE);
                        } else {
                            flOne.setVisibility(VISIBLE);
                            if (item.getIcon() != null && item.getIcon().length() > 0) {
                                ImageFileHelper imageFileHelper = new ImageFileHelper();
                                imageFileHelper.loadImageFromUrl(ivOne, item.getIcon());
                            } else {
                                ivOne.setImageResource(ResourceUtils.getDrawableId("ky_float_user_center"));
                            }
                            if (item.getName() != null && item.getName().length() > 0) {
                                tvOne.setText(item.getName());
                            } else {
                                tvOne.setText(ResourceUtils.getStringId("ky_float_user_center"));
                            }
                            red_point.setVisibility(GONE);
                        }

                        // Every tap on module 1 opens the upgrade dialog, whichever look was
                        // chosen above.
                        spreadView.findViewById(ResourceUtils.getIdId("module_one_ll")).setOnClickListener(new OnClickListener(){
                            @Override
                            public void onClick(View v) {
                                LoginDialogManager.getInstance(). showUpgradeDialog( );
                            }
                        });
                    }else {
                        flOne.setVisibility(GONE);
                    }
                }
                // Module 2 shows its own red dot under the same customer-service rule as the ball.
                if(item.getId().equals("2")) {
                    final ImageView redPointTwo = (ImageView) spreadView.findViewById(ResourceUtils.getIdId("red_point_two_iv"));
                    if(UserInfoOperateUtil.getRedDot().getCustomer_service_dot() != null && UserInfoOperateUtil.getRedDot().getCustomer_service_dot().equals("1")){
                        redPointTwo.setVisibility(VISIBLE);
                    }else {
                        redPointTwo.setVisibility(GONE);
                    }
                    FrameLayout flTwo = (FrameLayout) spreadView.findViewById(ResourceUtils.getIdId("module_two_fl"));
                    ImageView ivTwo= (ImageView) spreadView.findViewById(ResourceUtils.getIdId("module_two_iv"));
                    TextView tvTwo= (TextView) spreadView.findViewById(ResourceUtils.getIdId("module_two_tv"));
                    setModule(item, flTwo, ivTwo, tvTwo);

                    spreadView.findViewById(ResourceUtils.getIdId("module_two_ll")).setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // The tap saves a new red-dot record whose customer-service flag is
                            // "0" before opening the dialog, so that flag reads "0" when the views
                            // are next built.
                            RedDotBean redDotBean = new RedDotBean();
                            redDotBean.setCustomer_service_dot("0");
                            UserInfoOperateUtil.saveRedDot(redDotBean);
                            LoginDialogManager.getInstance(). showDialog(10010);
                        }
                    });
                }
                // Modules 3 and 4 open the configured item URL with the user and role details
                // added as query parameters and signed.
                if(item.getId().equals("3")) {
                    FrameLayout flThree = (FrameLayout) spreadView.findViewById(ResourceUtils.getIdId("module_three_fl"));
                    ImageView ivThree = (ImageView) spreadView.findViewById(ResourceUtils.getIdId("module_three_iv"));
                    TextView tvThree= (TextView) spreadView.findViewById(ResourceUtils.getIdId("module_three_tv"));
                    setModule(item, flThree, ivThree, tvThree);

                    spreadView.findViewById(ResourceUtils.getIdId("module_three_ll")).setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            // Missing role fields become "" so the query and the signature input
                            // never hold null values.
                            String jumpUrl ;
                            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                            Map _maps = new HashMap<String, String>();
                            _maps.put("appid", ConfigStore.getDeviceKey());
                            _maps.put("game_name", ConfigStore.getAppName());
                            _maps.put("user_id", loginInfoBean.getUser_id());
                            _maps.put("server_id", gameRoleBean.getServerid() == null?"":gameRoleBean.getServerid());
                            _maps.put("server_name", gameRoleBean.getServername() == null?"":gameRoleBean.getServername());
                            _maps.put("role_id", gameRoleBean.getRoleid() == null?"":gameRoleBean.getRoleid());
                            _maps.put("role_name", gameRoleBean.getRolename() == null?"":gameRoleBean.getRolename());

                            _maps.put("token", UserInfoOperateUtil.getToken());

                            // Only game_name, server_name and role_name are URL-encoded; appid,
                            // user_id, server_id, role_id and token are appended as they are.
                            jumpUrl = item.getUrl() + "?appid=" + (String) _maps.get("appid");
                            jumpUrl += "&game_name=" + UrlUtils.urlEncode((String) _maps.get("game_name"));
                            jumpUrl += "&user_id=" + (String) _maps.get("user_id");
                            jumpUrl += "&server_id=" + (String) _maps.get("server_id");
                            jumpUrl += "&server_name=" + UrlUtils.urlEncode((String) _maps.get("server_name"));
                            jumpUrl += "&role_id=" + (String) _maps.get("role_id");
                            jumpUrl += "&role_name=" + UrlUtils.urlEncode((String) _maps.get("role_name"));
                            jumpUrl += "&token=" + (String) _maps.get("token");

                            // The signature is computed over the map of unencoded values, not over
                            // the built query string, and is appended as the last parameter.
                            String secret = SignUtils.sign(_maps);
                            jumpUrl += "&sign=" +secret;

                            LoginDialogManager.getInstance(). showDialog(10011,jumpUrl);
                        }
                    });
                }
                if(item.getId().equals("4")) {
                    FrameLayout flFour = (FrameLayout) spreadView.findViewById(ResourceUtils.getIdId("module_four_fl"));
                    ImageView ivFour = (ImageView) spreadView.findViewById(ResourceUtils.getIdId("module_four_iv"));
                    TextView tvFour= (TextView) spreadView.findViewById(ResourceUtils.getIdId("module_four_tv"));
                    setModule(item, flFour, ivFour, tvFour);

                    spreadView.findViewById(ResourceUtils.getIdId("module_four_ll")).setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            String jumpUrl ;
                            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                            Map _maps = new HashMap<String, String>();
                            _maps.put("appid", ConfigStore.getDeviceKey());
                            _maps.put("game_name", ConfigStore.getAppName());
                            _maps.put("user_id", loginInfoBean.getUser_id());
                            _maps.put("server_id", gameRoleBean.getServerid() == null?"":gameRoleBean.getServerid());
                            _maps.put("server_name", gameRoleBean.getServername() == null?"":gameRoleBean.getServername());
                            _maps.put("role_id", gameRoleBean.getRoleid() == null?"":gameRoleBean.getRoleid());
                            _maps.put("role_name", gameRoleBean.getRolename() == null?"":gameRoleBean.getRolename());

                            _maps.put("token", UserInfoOperateUtil.getToken());

                            jumpUrl = item.getUrl() + "?appid=" + (String) _maps.get("appid");
                            jumpUrl += "&game_name=" + UrlUtils.urlEncode((String) _maps.get("game_name"));
                            jumpUrl += "&user_id=" + (String) _maps.get("user_id");
                            jumpUrl += "&server_id=" + (String) _maps.get("server_id");
                            jumpUrl += "&server_name=" + UrlUtils.urlEncode((String) _maps.get("server_name"));
                            jumpUrl += "&role_id=" + (String) _maps.get("role_id");
                            jumpUrl += "&role_name=" + UrlUtils.urlEncode((String) _maps.get("role_name"));
                            jumpUrl += "&token=" + (String) _maps.get("token");

                            String secret = SignUtils.sign(_maps);
                            jumpUrl += "&sign=" +secret;

                            LoginDialogManager.getInstance(). showDialog(10011,jumpUrl);
                        }
                    });
                }
                // Id "5" drives the views named module_six, and its link uses a fixed base address
                // instead of item.getUrl().
                if(item.getId().equals("5")) {
                    FrameLayout flSix = (FrameLayout) spreadView.findViewById(ResourceUtils.getIdId("module_six_fl"));
                    ImageView ivSix = (ImageView) spreadView.findViewById(ResourceUtils.getIdId("module_six_iv"));
                    TextView tvSix= (TextView) spreadView.findViewById(ResourceUtils.getIdId("module_six_tv"));
                    setModule(item, flSix, ivSix, tvSix);

                    spreadView.findViewById(ResourceUtils.getIdId("module_six_ll")).setOnClickListener(new OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            String jumpUrl ;
                            LoginInfoBean loginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
                            Map _maps = new HashMap<String, String>();
                            _maps.put("appid", ConfigStore.getDeviceKey());
                            _maps.put("game_name", ConfigStore.getAppName());
                            _maps.put("user_id", loginInfoBean.getUser_id());
                            _maps.put("server_id", gameRoleBean.getServerid() == null?"":gameRoleBean.getServerid());
                            _maps.put("server_name", gameRoleBean.getServername() == null?"":gameRoleBean.getServername());
                            _maps.put("role_id", gameRoleBean.getRoleid() == null?"":gameRoleBean.getRoleid());
                            _maps.put("role_name", gameRoleBean.getRolename() == null?"":gameRoleBean.getRolename());

                            _maps.put("token", UserInfoOperateUtil.getToken());

                            jumpUrl = "https://portal.example/?appid=" + (String) _maps.get("appid");
                            jumpUrl += "&game_name=" + UrlUtils.urlEncode((String) _maps.get("game_name"));
                            jumpUrl += "&user_id=" + (String) _maps.get("user_id");
                            jumpUrl += "&server_id=" + (String) _maps.get("server_id");
                            jumpUrl += "&server_name=" + UrlUtils.urlEncode((String) _maps.get("server_name"));
                            jumpUrl += "&role_id=" + (String) _maps.get("role_id");
                            jumpUrl += "&role_name=" + UrlUtils.urlEncode((String) _maps.get("role_name"));
                            jumpUrl += "&token=" + (String) _maps.get("token");

                            String secret = SignUtils.sign(_maps);
                            jumpUrl += "&sign=" +secret;

                            LoginDialogManager.getInstance(). showDialog(10011,jumpUrl);
                        }
                    });
                }

                // This listener is set again on each loop pass; the last one set stays active, and
                // all of them hide the whole float ball.
                spreadView.findViewById(ResourceUtils.getIdId("module_five_ll")).setOnClickListener(new OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        FloatBallManager.getInstance().hideFloatBall(mContext);
                    }
                });
            } //end for
            // These two side handles both collapse the panel; updateSpreadView shows only the one
            // on the ball's side.
            spreadView.findViewById(ResourceUtils.getIdId("float_spread_iv")).setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    addCloseView();
                }
            });
            spreadView.findViewById(ResourceUtils.getIdId("float_spread_iv_right")).setOnClickListener(new OnClickListener(){
                @Override
                public void onClick(View v) {
                    addCloseView();
                }
            });

            // Only registered when the panel config is shown, although destroy always unregisters.
            registerNavigationBarObserver();
        }
    }


    /**
     * Stops the snap animation, saves a clamped position for the next launch, removes the window,
     * unregisters the observer and clears pending messages.
     */
    public void destroy() {
        if(mValueAnimator != null)
        mValueAnimator.cancel();

        int x = mWmParams.x;

        // Clamping example with screenWidth 1080 and ballSize 135: x 1000 becomes 945 in both
        // mWmParams and the saved value. A negative x is saved as 0 while mWmParams.x keeps its
        // value.
        if(x >= 0) {
            if(ballSize + x > screenWidth){
                mWmParams.x = screenWidth - ballSize;
                x = mWmParams.x;
            }
        } else {
            x = 0;
        }

        //记录位置，下次创建在此处
        ConfigStore.saveFloatBallPosition(x+","+mWmParams.y);
        Log.i("float","x:"+x+"; y"+mWmParams.y);

        removeFloatView();
        unRegisterNavigationBarObserver();
        stopHandler();
    }

    /**
     * Reads the visibility of the collapsed ball layout only, not whether the panel or window is
     * showing.
     */
    public boolean isShow() {
        return floatView.getVisibility() == VISIBLE;
    }

    public void show() {

    }

    private OnFloatBallClickListener mListener;
    private boolean isUpgradeAccount;
    /**
     * Does nothing unless the panel is open, which avoids queueing a second set of half-hide
     * timers.
     */
    public void closeSpreadView() {
        if(isSpread){
            addCloseView();
        }
    }

    public interface OnFloatBallClickListener {
        void onFloatBallClicked();
    }

    /**
     * Runs on the thread that created this view. All timed image and alpha changes pass through
     * it, so removeCallbacksAndMessages(null) cancels them together.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case HANDLE_FLOAT_ADSORB: //吸附
                    adsorbView();
                    break;
                // The left half-hidden image gets a 25dp end margin on the red dot, which keeps it
                // over the visible part; the right image and the normal state use 2dp.
                case HANDLE_SWITCH_PIC_HALF_LEFT: //切换图片-半隐藏-左边
                    floatViewHome.setImageDrawable(drawable_left);
                    if(ky_image_red_point != null){
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DisplayUtils.dp2px(mContext, 25));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;

                case HANDLE_SWITCH_PIC_HALF: //切换回正常图片
                    floatViewHome.setImageDrawable(drawable_normal);
                    break;
                case HANDLE_SWITCH_PIC_HALF_RIGHT: //切换图片-半隐藏 右边
                    floatViewHome.setImageDrawable(drawable_right);
                    if(ky_image_red_point != null){
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DisplayUtils.dp2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
                // Sets full opacity without moving the red dot, so the margin from the last image
                // switch stays.
                case HANDLE_ALPHA:
                    floatViewHome.setAlpha(1.0f);
                    break;
                // Sent on touch-down to restore full opacity and put the red dot back at the 2dp
                // margin used by the normal image.
                case HANDLE_ALPHA_ALL:
                    floatViewHome.setAlpha(1.0f);
                    if(ky_image_red_point != null){
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) ky_image_red_point.getLayoutParams();
                        layoutParams.setMarginEnd(DisplayUtils.dp2px(mContext, 2));
                        ky_image_red_point.setLayoutParams(layoutParams);
                    }
                    break;
            }
        }
    };

    /**
     * Drags the window by the finger's raw screen offset from where the touch began. It returns
     * isMoved, so a drag consumes the release and skips the click.
     */
    class FloatViewOnTouchListener implements OnTouchListener {
        int lastX, lastY;
        int paramX, paramY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:

                    lastX = (int)event.getRawX();
                    lastY = (int)event.getRawY();

                    // The window position at touch-down; moves are applied as this start plus the
                    // finger delta, so rounding errors do not add up across events.
                    paramX = mWmParams.x;
                    paramY = mWmParams.y;

                    isMoved = false;

                    // Cancels any pending snap or half-hide, then immediately restores full
                    // opacity and the normal image while the user holds the ball.
                    mHandler.removeCallbacksAndMessages(null);

                    mHandler.sendEmptyMessage(HANDLE_ALPHA_ALL);

                    mHandler.sendEmptyMessage(HANDLE_SWITCH_PIC_HALF);

                    break;
                case MotionEvent.ACTION_MOVE:
                    int dx = (int)event.getRawX() - lastX;
                    int dy = (int)event.getRawY() - lastY;
                    mWmParams.x = paramX + dx ;
                    mWmParams.y = paramY + dy ;
                    // 更新悬浮球控件位置
                    mWindowManager.updateViewLayout(FloatView.this, mWmParams);
                    // The 5 px threshold is checked on either axis against the start position.
                    // Example: a 3 px wobble still counts as a tap, while 6 px across marks a drag
                    // for the rest of this gesture.
                    if( Math.abs(mWmParams.x - paramX) > 5 || Math.abs(mWmParams.y - paramY) > 5){
                        isMoved = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Every release snaps to an edge, including a plain tap; a tap then replaces
                    // the ball with the panel, and addDisplayView clears messages that have not
                    // yet run.
                    mHandler.sendEmptyMessage(HANDLE_FLOAT_ADSORB);

                    break;

            }
            // The down event returns false because isMoved was just reset, so the view still
            // tracks the press that a click needs.
            return isMoved;
        }
    }

    /**
     * 加载数据
     * @param item
     * @param fl
     * @param iv
     * @param tv
     */
    private void setModule(SDKConfigBean.FloatPanel.Floatitems item, FrameLayout fl, ImageView iv, TextView tv) {
        // Hides the module unless display is exactly "1". A null display value would throw here.
        String display = item.getDisplay(); //是否显示
        if (display.equals("1")) {
            // Modules 3, 4 and 5 need a role id for their links, so they stay hidden when no role
            // is loaded or its id is empty.
            if (item.getId().equals("3") || item.getId().equals("4") || item.getId().equals("5")) {
                if (gameRoleBean == null || TextUtils.isEmpty(gameRoleBean.getRoleid())) {
                    fl.setVisibility(GONE);
                    return;
                }
            }
            fl.setVisibility(VISIBLE);
            String icon = item.getIcon(); //图标
            // With no icon or name configured, the layout's own image and text are left as they
            // are.
            if (icon != null && icon.length() > 0) {
                ImageFileHelper imageFileHelper = new ImageFileHelper();
                imageFileHelper.loadImageFromUrl(iv, icon);
            }
            String name = item.getName(); //文字
            if (name != null && name.length() > 0) {
                tv.setText(item.getName());
            }

        } else {
            fl.setVisibility(GONE);
        }
    }

    /**
     *浮动面板展开的缩放动画
     */
    private void startAnimation(View view, int type) {
        // Scales only horizontally from 0 to full width over 400 ms. Type 0 pivots on the left
        // edge so the panel grows rightward; other types pivot on the right edge so it grows
        // leftward.
        AnimationSet animationSet = new AnimationSet(true);
        Animation animation;
        if (type == 0) {
            animation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0.5f);
        } else {
            animation = new ScaleAnimation(0, 1, 1, 1, ScaleAnimation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0.5f);
        }
        animation.setDuration(400);
        animationSet.addAnimation(animation);
        view.startAnimation(animationSet);

    }

    /**
     *添加浮动面板
     */
    private void updateSpreadView() {
        // Decides the side from the ball's left x, not its centre, which is enough because
        // addCloseView and adsorbView always leave x at 0 or screenWidth - ballSize.
        if(mWmParams.x < screenWidth/2) {
            spreadView.findViewById(ResourceUtils.getIdId("float_spread_iv")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtils.getIdId("float_spread_iv_right")).setVisibility(GONE);
            startAnimation(spreadView, 0);
        }else{
            spreadView.findViewById(ResourceUtils.getIdId("float_spread_iv_right")).setVisibility(VISIBLE);
            spreadView.findViewById(ResourceUtils.getIdId("float_spread_iv")).setVisibility(GONE);
            startAnimation(spreadView, 1);
        }

    }


    /**
     * Parses the saved "x,y" string. Any value that does not split into exactly two
     * comma-separated parts falls back to the right edge at half the screen height.
     */
    private int[] getInitFloatLocation() {
        String position = ConfigStore.getFloatBallPosition();
        String[] ps = position.split(",");

        int[] location = new int[2];
        if(ps.length == 2){
            location[0] = ParseUtils.parseInt(ps[0]);
            location[1] = ParseUtils.parseInt(ps[1]);
        }else {
            location[0] = screenWidth - ballSize;
            location[1] = AppInfoHelper.getInstance().getScreenHeight(mContext)/2;
        }
        return location;
    }

    /**
     * Sets up state in a fixed order: panel config and upgrade flag first, because createView
     * reads them, then window params, size and width, then the views, and finally adds this view
     * to the window.
     */
    private void init(Context context) {
        mContext = context;

        //从UserInfoOperateUtil中获取悬浮球面板数值  （包括是否是升级账号）
        foatPanel= UserInfoOperateUtil.getFloatPanel();
        LoginInfoBean mLoginInfoBean = UserInfoOperateUtil.getLoginUserInfo();
        if(mLoginInfoBean != null){
            // The flag is true only when getUpgraded() returns 0; with no logged-in user it is
            // false.
            isUpgradeAccount = mLoginInfoBean.getUpgraded() == 0;
        }else{
            isUpgradeAccount = false;
        }
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();

        mWindowManager.getDefaultDisplay().getMetrics(metrics);
        mWmParams = new WindowManager.LayoutParams();

        // An application-level window, so it needs a context that can host application windows.
        mWmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;

        mWmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the app; not touch modal, so touches outside the
        // ball reach the windows behind it.
        mWmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;

        mWmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        mWmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        int[] location = getInitFloatLocation();
        mWmParams.x = location[0];mWmParams.y = location[1];
        mWmParams.gravity = Gravity.TOP | Gravity.LEFT;

        ballSize = DisplayUtils.dp2px(mContext,45);

        // When the real screen height is larger than the usable height, the real width is used for
        // edge snapping; otherwise the usable width is used.
        if (AppInfoHelper.getInstance().getRealScreenHeight(context) > AppInfoHelper.getInstance().getScreenHeight(context)) { // 导航键显示，x没加导航键的宽度
            screenWidth = AppInfoHelper.getInstance().getRealScreenWidth(context);

        }else { // 导航键隐藏，x加上导航键的宽度
            screenWidth = AppInfoHelper.getInstance().getScreenWidth(context);
        }
        Log.i("float","x:"+AppInfoHelper.getInstance().getRealScreenHeight(context)+"; y"+AppInfoHelper.getInstance().getScreenHeight(context));

        // 创建悬浮球
        createView(context);

        // 悬浮球控件添加到界面上
        mWindowManager.addView(this, mWmParams);
    }

    /**
     * Watches the same setting, in the same table, that the observer reads.
     */
    private void registerNavigationBarObserver() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            mContext.getContentResolver().registerContentObserver(Settings.System.getUriFor("navigationbar_is_min"), true,
                    mNavigationBarObserver);
        } else {
            mContext.getContentResolver().registerContentObserver(Settings.Global.getUriFor("navigationbar_is_min"), true,
                    mNavigationBarObserver);
        }
    }

    /**
     * Any failure to remove, for example if the view is not attached, is caught and ignored so
     * destroy can go on with its cleanup.
     */
    private void removeFloatView() {
        try {
            if(mWindowManager != null){
                mWindowManager.removeView(this);
            }

        } catch (Throwable e) {

        }
    }

    /**
     * Public so callers can cancel every pending snap, image or alpha message without destroying
     * the view.
     */
    public void stopHandler() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    private void unRegisterNavigationBarObserver() {
        mContext.getContentResolver().unregisterContentObserver(mNavigationBarObserver);
    }
}
