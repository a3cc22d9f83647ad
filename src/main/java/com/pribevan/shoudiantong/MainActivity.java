/*
 * Runs a flashlight screen that switches the back camera's light in one of two ways. On Android
 * 7.0 (API 24) and later it sets torch mode through CameraManager. On earlier versions it opens
 * the legacy Camera on a 1x1 preview surface and changes the flash mode in its parameters.
 * onCreate builds the views, button listeners and hidden preview, then starts a background helper
 * whose replies reach myHandler and choose which banner ad to place. onWindowFocusChanged gets the
 * camera on older versions and, when quick start is enabled, turns the light on after a short
 * AsyncTask delay. The static fields are shared by the static light methods and the inner classes,
 * so context must be set in onCreate before any of them run.
 */
package com.pribevan.shoudiantong;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobads.AdView;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.MobclickAgentlnterface;
import com.umeng.update.checkUpdate;
import com.umeng.update.webViewActivity;

import java.io.IOException;
import java.net.URLEncoder;

public class MainActivity extends Activity implements SurfaceHolder.Callback {

    final int CODE = 1;
    final String TAG = "MainActivity";
    private static Context context;

    /**
     * device_id joins the two IMEI values with an underscore. s_br and s_md hold the URL-encoded
     * manufacturer and model, and s_md also gets the SDK level appended, so model "Pixel 3" on SDK
     * 28 becomes "Pixel_3_28".
     */
    public static String device_id = "", s_br = "", s_md = "";
    /**
     * Holds ten times the display density, truncated, so a density of 2.75 gives 27. The value 15
     * only applies until onCreate runs.
     */
    public static int device_density = 15;

    /**
     * Used only below API 24. It is opened in getCameraResource and released in onDestroy or
     * Myback, which set it back to null so it can be opened again.
     */
    public static Camera camera = null; //声明相机对象

    /**
     * Both openLight and closeLight set this on either path. On API 24+ it becomes true before the
     * torch call, so it records the requested state even when CameraAccessException is silently
     * swallowed.
     */
    public static boolean COpen = false;//判断camera是否打开，false表示未开启，true表示打开
    /**
     * myHandler compares this value; any value other than "q" or "b" means no banner is added.
     */
    public static String ban_config="b";  //控制是否显示腾讯广告，b 表示百度广告  q 表示腾讯广告

    //QQ广告应用ID与广告位ID
    private String qid = "YOUR_QQ_APP_ID";
    private String qidplace_h = "YOUR_QQ_BANNER_POS_ID";

    private SurfaceHolder holder;
    /**
     * Fetched once when the camera opens. The flash methods change this same object and must pass
     * it back with setParameters for the change to take effect.
     */
    private static Camera.Parameters parameters = null;    //声明相机参数对象

    /**
     * The switch state that Mybutton toggles. onCreate resets it to false, so the true initializer
     * has no effect once the screen is built.
     */
    public static boolean kaiguan = true;   //设置闪光灯开启标志
    /**
     * Set only by Myback. After that, the pre-API-24 branches of openLight and closeLight return
     * at once instead of touching the released camera.
     */
    private static boolean hasClose = false; //判断activity是否结束
    /**
     * Counts back presses. onKeyDown resets it to 0 on the second press.
     */
    private int back = 0;
    public static ImageButton download_btn = null;
    private LinearLayout layout;
    private ImageButton ibSwitchBtn;


    private SharePreferenceUtil util;
    private TextView battary;
    /**
     * Makes quick start run once per activity instance, even though focus changes repeat.
     */
    private boolean hasOpen = false;
    private ImageView initPic;
    /**
     * Set when the legacy camera fails to open. It blocks quick start and keeps the splash image
     * visible.
     */
    private boolean cameraOpenError = false;
    private AdView adView;
    /**
     * isInitAd makes sure only one banner is ever added. show_ad stays true once any accepted
     * message has arrived.
     */
    private boolean isInitAd = false, show_ad = false;

    /**
     * Created as a field while the activity is built on the main thread, so messages from the
     * background helper are handled on the UI thread. A what of 2 or 3 first stores msg.obj as the
     * ad id, while 0 reuses the stored one. Any other what only triggers a banner if an earlier
     * message already set show_ad.
     */
    Handler myHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 0:
                    show_ad = true;
                    break;
                case 2:
                    util.setAdId((String) msg.obj);
                    show_ad = true;
                    break;
                case 3:
                    util.setAdId((String) msg.obj);
                    show_ad = true;
                    break;
            }
            if (show_ad)
            {
                // The stored value has the form "<app id>&<place id>". Without an '&', no banner
                // is created, and isInitAd stays false so a later message can try again.
                String id = util.getAdId("ca-app-pub-00000000000000000000000000&0000000");
                int index = id.indexOf('&');
                if (index >= 0 && (!isInitAd))
                {
                    isInitAd = true;
                    String placeId = id.substring(index + 1);
                    id = id.substring(0, index);
                    // The part before '&' needs at least eight characters, or substring throws.
                    // The code takes its last eight and swaps the two halves, so "...ABCDEFGH&P"
                    // gives tid "EFGHABCD" with placeId "P".
                    String idt = id.substring(id.length() - 8);
                    String id1 = idt.substring(4);
                    String id2 = idt.substring(0, 4);
                    String tid = id1 + id2;
                    Log.e("adid", tid + " " + placeId);
                    // ban_config picks the banner: "q" adds a BannerView, and "b" adds an AdView
                    // into the ads layout.
                    if (ban_config.equals("q"))
                    {
                        showQQAdView();
                    }
                    else if (ban_config.equals("b"))
                    {
                        initAdView(tid, placeId);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    //qq广告
    public void showQQAdView()
    {  //qq广告

        // The banner is added over the content and pinned to the bottom with wrap-content size.
        // Each call adds another view, so repeat calls are kept out by isInitAd.
        FrameLayout.LayoutParams rl_p = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_p.gravity = Gravity.BOTTOM;
        BannerView bv = new BannerView(this, ADSize.BANNER, qid, qidplace_h);
        // Asks the banner to refresh with an interval of 30 and to show its own close control.
        bv.setRefresh(30);
        bv.setShowClose(true);
        bv.setADListener(new AbstractBannerADListener() {
            @Override
            public void onNoAD(AdError error) {
                Log.i("AD_DEMO", "BannerNoAD，eCode=" + error.getErrorCode());
            }

            @Override
            public void onADReceiv() {
                Log.i("AD_DEMO", "ONBannerReceive");
            }
        });
        addContentView(bv, rl_p);
        bv.loadAD();

    }

    /**
     * Passes the same tid as both the app sid and the secret. Relies on layout and the static
     * context being set in onCreate, which happens before the helper thread that triggers this
     * call is started.
     */
    public void initAdView(String tid, String aid) {   //百度广告
        AdView.setAppSid(context, tid);
        AdView.setAppSec(context, tid);

        adView = new AdView(this, aid);
        layout.addView(adView);
    }


    /**
     * Returns "" for null or empty input and also when encoding throws. Spaces become underscores
     * first, so the encoded result has no '+' for them.
     */
    public static String toURLEncoded(String str_in)
    {
        String str_out = "";
        if(str_in!=null && !str_in.equals("")){
            str_in = str_in.replaceAll(" ", "_");
            try
            {
                str_out = URLEncoder.encode(new String(str_in.getBytes(),"UTF-8"), "UTF-8");
            }
            catch (Exception ex)
            {
            }
        }
        return str_out;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Must come before setContentView, because window features cannot be requested after
        // content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.main_activity);

        // Reads one IMEI per SIM slot. device_id keeps both, even when one is null, which yields
        // text such as "null".
        CTelephoneInfo telephonyInfo = CTelephoneInfo.getInstance(this);
        telephonyInfo.setCTelephoneInfo();
        String id1 = telephonyInfo.getImeiSIM1();
        String id2 = telephonyInfo.getImeiSIM2();

        device_id = id1 + "_" + id2;
        s_br = toURLEncoded(Build.MANUFACTURER);
        s_md = toURLEncoded(Build.MODEL);

        s_md += "_";
        s_md += Build.VERSION.SDK_INT;

        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        device_density = (int) (metric.density * 10);

        // 功能抽屉：布局完成后收起，只在屏幕底部露出把手栏
        final DragLayout dragLayout = (DragLayout) findViewById(R.id.ll_functions_show).getParent();
        dragLayout.setScreen(metric.widthPixels, metric.heightPixels);
        dragLayout.post(new Runnable() {
            @Override
            public void run() {
                dragLayout.init();
            }
        });

        initLayout();
        processIbSwitch();
        processIbSos();
        processIbWarn();
        processIbColor();
        processIbShowver();
        processIbEmergency();

        // The download button stays hidden here; this class never makes it visible again.
        download_btn = (ImageButton) findViewById(R.id.button_ad);
        download_btn.setOnClickListener(new Downloadbutton());
        download_btn.setVisibility(View.INVISIBLE);

        // Must exist before the helper's first message reaches myHandler, and before
        // onWindowFocusChanged reads the quick-start flag.
        util = new SharePreferenceUtil(this, "setting");

        ibSwitchBtn = (ImageButton) findViewById(R.id.ib_switch); //获取id为ib_switch的控件的引用
        ibSwitchBtn.setOnClickListener(new Mybutton());
        ibSwitchBtn.setBackgroundResource(R.drawable.bk_switch_off);
        SurfaceView sfPreview = (SurfaceView) findViewById(R.id.sfPreview);

        // The legacy path starts a camera preview on this surface. Shrinking it to 1x1 pixel keeps
        // the preview out of sight while the flash mode still works.
        ViewGroup.LayoutParams svlp = sfPreview.getLayoutParams();
        svlp.width = 1;
        svlp.height = 1;
        sfPreview.setLayoutParams(svlp);
        sfPreview.setZOrderOnTop(true);
        sfPreview.setBackgroundColor(Color.WHITE);

        holder = sfPreview.getHolder();

        // Registers this activity so surfaceChanged can reattach the preview once the surface has
        // a size.
        holder.addCallback(this);

        holder.setFormat(PixelFormat.OPAQUE);

        layout = (LinearLayout) findViewById(R.id.ads);
        kaiguan = false;//初始化开关状态为关闭
        // The static light methods, OpenLightTaskT and OpenErrorRunnable all reach the activity
        // through this field.
        context = MainActivity.this;

        // Started last, after layout, util and context exist, because its replies use all three in
        // myHandler.
        MobclickAgentlnterface mainthread = new MobclickAgentlnterface(this, myHandler);//在后台线程中运行，结果通过myHandler返回
        mainthread.start();

        checkUpdate.init(MainActivity.this);
    }

    /**
     * Reads the UMENG_CHANNEL meta-data. Appending "" turns a missing key into the text "null",
     * and the method returns null when there is no meta-data bundle at all.
     */
    public String getAppMetaData() {
        String metaData = null;

        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    metaData = applicationInfo.metaData.getString("UMENG_CHANNEL") + "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return metaData;
    }

    /**
     * 闪光灯操作失败时弹出提示对话框，确定后退出
     */

    public AlertDialog dialog;
    /**
     * Shown when switching the light throws. The title depends on whether the channel contains
     * "letv", and the only button closes the activity.
     */
    public void showDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if(getAppMetaData().contains("letv"))
            builder.setTitle(R.string.sdt_tishi_1);
        else
            builder.setTitle(R.string.sdt_tishi_2);

        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {    //确定按钮
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                finish();
            }
        });
        builder.create().show();
    }



    //通知更新模块开始下载
    public void startDownload()
    {
        // Sends what 101 to the update module's handler to start its download.
        Message msg = new Message();
        msg.what = 101;
        checkUpdate.handlerUpdate.sendMessage(msg);
    }

    /*
     * 功能：跳转到webViewActivity
     */
    public void openUrl()
    {
        // Opens webViewActivity only when the update module has set its update flag.
        if (checkUpdate.update) {
            Intent intent = new Intent();
            intent.setClass(MainActivity.this, webViewActivity.class);
            startActivity(intent);
        }
    }


    class Downloadbutton implements View.OnClickListener
        {
            @Override
            public void onClick(View v)
            {
                // When the update module allows direct download, the download starts and
                // webViewActivity is flagged before the page opens.
                if(checkUpdate.click_down)
                {
                    startDownload();
                    webViewActivity.download = true;
                }
                openUrl();
            }
        }



    /**
     * Toggles the light and the switch image together. kaiguan flips even if the light call
     * throws, and in that case showDialog offers only an exit.
     */
    class Mybutton implements View.OnClickListener {
        public void onClick(View v) {

            if (kaiguan == false) {
                ibSwitchBtn.setBackgroundResource(R.drawable.bk_switch_on);

                try {
                    openLight();
                } catch (Exception e) {
                    showDialog();
                }
                kaiguan = true;
            } else {
                ibSwitchBtn.setBackgroundResource(R.drawable.bk_switch_off);

                try {
                    closeLight();
                } catch(Exception e)
                {
                    showDialog();
                }
                kaiguan = false;
            }
        }

    }

    /**
     * Releases the legacy camera so another app can open it. On API 24+ the camera is never
     * opened, so camera stays null.
     */
    @Override
    protected void onDestroy() {
         super.onDestroy();
         if ( camera != null) {//释放相机资源
              camera.stopPreview();
              camera.release();
              camera = null;
         }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPause so MobclickAgent can track the session for this screen.
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Consumes every back press, so the default back action never runs. The first press shows a
     * toast and the second calls Myback. The counter has no timeout, so a second press at any
     * later time exits.
     */
    @Override
    public boolean onKeyDown(int keycode, KeyEvent event) {
        boolean flag = true;
        if (keycode == KeyEvent.KEYCODE_BACK) {
            back++;  //记录返回键点击次数，连按两次退出

            switch (back) {
                case 1:
                    Toast.makeText(this,getString(R.string.again_exit),Toast.LENGTH_SHORT).show();
                    break;
                case 2:
                    back = 0;
                    Myback();
                    break;
            }
        } else {
            flag = super.onKeyDown(keycode, event);
        }
        return flag;
    }

    /**
     * hasClose is set before the camera is released so that light calls racing with exit return
     * early. Killing the process after finish also resets all static fields.
     */
    public void Myback()
    {
        hasClose = true;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /*
    *  关闭闪光灯
     */
    public static void closeLight() {

        // Same version split as openLight. The old path quietly does nothing when there is no
        // camera or after Myback.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
            changeFlashLight(false);
            COpen=false;
        }else
        {
            if (camera == null || hasClose) {
                return;
            }
            //每次修改完参数（Camera.Parameters）都需要将Camera.Parameters对象setParameters到Camera对象
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);//关闪光灯
            camera.setParameters(parameters);
            COpen=false;
        }
    }

    /******************************* SDK>=24 android7.0 开启或者关闭闪光灯 *********************************/

    @TargetApi(Build.VERSION_CODES.N)
    public static void changeFlashLight(boolean open_Close){
        // Applies the mode to every back-facing camera that reports a flash. Errors are dropped,
        // so callers never learn whether the torch changed. It needs the static context.
        boolean hasFlash = Build.VERSION.SDK_INT>=Build.VERSION_CODES.N;
        if (hasFlash) {
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                String[] ids = cameraManager.getCameraIdList();
                for (String id : ids) {
                    CameraCharacteristics c = cameraManager.getCameraCharacteristics(id);
                    Boolean flashAvailable = c.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
                    Integer lensDirection = c.get(CameraCharacteristics.LENS_FACING);
                    if (flashAvailable != null && flashAvailable && lensDirection != null && lensDirection == CameraCharacteristics.LENS_FACING_BACK) {
                        cameraManager.setTorchMode(id, open_Close);// true为打开，false为关闭
                    }
                }
            } catch (CameraAccessException e) {}
        }
     }


    /**
     * On API 24+ it works without an opened camera. On older versions it needs getCameraResource
     * to have succeeded first, otherwise it returns silently.
     */
    public static void openLight()
    {

        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
            COpen = true;
            changeFlashLight(true);
        }else
        {
            if (camera == null  || hasClose) {
                return;
            }
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            COpen = true;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

        /**
         * Returns the index of the first back-facing camera, or -1 when none is found. In that
         * case Camera.open fails and getCameraResource's error path runs.
         */
        private int FindBackCamera()
        {
            int cameraCount = 0;
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            cameraCount = Camera.getNumberOfCameras(); // get cameras number

            for(int camIdx = 0; camIdx < cameraCount; camIdx++)
            {
                Camera.getCameraInfo(camIdx, cameraInfo); // get camerainfo
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    // 代表摄像头的方位，目前有定义值两个分别为CAMERA_FACING_FRONT前置和CAMERA_FACING_BACK后置
                    return camIdx;
                }
            }
            return -1;
        }

    /**
     * Opens the camera only while camera is null, so repeated focus changes reuse it. The preview
     * has to be running for the torch mode set by openLight to work on the legacy API.
     */
    public void getCameraResource()
    {
        if(camera == null)
        {
            try {
                //通过open(int)来获取Camera实例
                camera  = Camera.open(FindBackCamera());//打开当前选中的摄像头//摄像头有前后置的区别，打开的是后置
                parameters = camera.getParameters();
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            }
            catch (Exception e) {
                // Posts the permission dialog to the main looper, then records the failure so
                // quick start is skipped and the splash image stays on screen.
                Looper looper = Looper.getMainLooper();
                Handler mainHandler = new Handler(looper);
                OpenErrorRunnable open = new OpenErrorRunnable(MainActivity.this);
                mainHandler.post(open);
                cameraOpenError = true;
            }
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

       // The same split that openLight and closeLight use. It decides between the torch API and the
       // camera-parameter path.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Quick start on API 24+ switches the light on right away. OpenLightTaskT then calls
            // openLight again after 200 ms, and hasOpen keeps this from repeating on later focus
            // changes.
            if (hasOpen == false && util.getQickStart()) {
                openLight();
                ibSwitchBtn.setBackgroundResource(R.drawable.bk_switch_on);
                OpenLightTaskT openLightTask = new OpenLightTaskT();
                openLightTask.execute();
                hasOpen = true;
                kaiguan = true;
            }
            initPic.setVisibility(View.INVISIBLE);
        }else
        {
            // The old path needs the camera opened before any flash change, so it is fetched on
            // every focus change; after the first success this call does nothing.
            getCameraResource();
            Log.e("onWindowFocusChanged","onWindowFocusChanged");
            if(cameraOpenError == false) {
                initPic.setVisibility(View.INVISIBLE);
                // With AsyncTask's default serial executor, the 300 ms task that sets the switch
                // image finishes first. The 200 ms task that turns the light on runs after it.
                if (hasOpen == false && cameraOpenError == false && util.getQickStart()) {
                    OpenLightTask openLightTask = new OpenLightTask();
                    openLightTask.execute();
                    OpenLightTaskT openLightTask2 = new OpenLightTaskT();
                    openLightTask2.execute();
                    hasOpen = true;
                    kaiguan = true;
                }
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.e("change","sss");
        // Only the legacy path uses the preview. It reattaches the holder and restarts the preview
        // whenever the surface changes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
        {
            try {
                if (camera != null)
                {
                    //通过SurfaceView显示取景画面
                    camera.setPreviewDisplay(holder);
                    camera.startPreview();
                }
            } catch (IOException e1)
            {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    private void initLayout() {
        initPic = (ImageView) findViewById(R.id.initpic);
    }

    private void processIbSwitch() {
        Log.i(TAG, "手电筒开关");
    }

    /*
     * SOS按钮点击事件
     */
    private void processIbSos() {
        // Every child screen is started with request code 1. onActivityResult adds nothing beyond
        // the default handling.
        final ImageButton ibSwitchBtn = (ImageButton) findViewById(R.id.ib_sos);

        ibSwitchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SosActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    /*
     * 警报按钮点击事件
     */
    private void processIbWarn()
    {
        final ImageButton ibSwitchBtn = (ImageButton) findViewById(R.id.baojing);

        ibSwitchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, WarnActivity.class);
                startActivityForResult(intent, 1);

            }
        });
    }
    /**
     * Unlike the no-argument version, this one uses the activity itself and returns "error"
     * instead of null or empty.
     */
    public String getAppMetaData(int id) {
        String metaData = null;

        try {
            PackageManager packageManager = getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null && applicationInfo.metaData != null) {
                    metaData = applicationInfo.metaData.getString("UMENG_CHANNEL") + "";
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (metaData == null || metaData.length() == 0) {
            metaData = "error";
        }
        return metaData;
    }
    /**
     * Builds name_code_channel, so versionName "1.2", versionCode 5 and channel "abc" give
     * "1.2_5_abc". If package info cannot be found, it returns "0.0.0".
     */
    public String getAppVerNameCode() {
        String ver = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            ver = packageInfo.versionName + '_' + packageInfo.versionCode + '_' + getAppMetaData();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            ver = "0.0.0";
        }
        return ver;
    }
    /*
     * 版本按钮点击事件
     */

    private void processIbShowver() {
        final Button btn = (Button) findViewById(R.id.btn_showver);

        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(getApplicationContext(), getAppVerNameCode(), Toast.LENGTH_SHORT).show();
            }
        });
    }
    /*
     * 彩色按钮点击事件
     */
    private void processIbColor() {
        // Two buttons, ib_color and u_left, open the same color screen, while u_right opens the
        // settings screen.
        final ImageButton ibSwitchBtn = (ImageButton) findViewById(R.id.ib_color);

        ibSwitchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ColorActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        final ImageButton btn_color = (ImageButton) findViewById(R.id.u_left);

        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, ColorActivity.class);
                startActivityForResult(intent, 1);
            }
        });

        final ImageButton btn_setting = (ImageButton) findViewById(R.id.u_right);

        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, SetActivity.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void processIbEmergency() {
        final ImageButton ibSwitchBtn = (ImageButton) findViewById(R.id.ib_emergency);

        ibSwitchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MainActivity.this, EmergencyActivity.class);
                startActivityForResult(intent, 1);

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Waits 300 ms off the UI thread, then sets the switch image on the UI thread in
     * onPostExecute.
     */
    class OpenLightTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void t) {
            ibSwitchBtn.setBackgroundResource(R.drawable.bk_switch_on);
        }
    }

    /**
     * Waits 200 ms and then turns the light on from onPostExecute on the UI thread. A failure is
     * reported through the activity held in the static context.
     */
    class OpenLightTaskT extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void t) {
            kaiguan = true;
            try {
                openLight();
            } catch (Exception e) {
                ((MainActivity)context).showDialog();
            }
        }
    }



    /**
     * Shown when the legacy camera cannot be opened. "去授权" opens this package's app details page
     * in system settings, and "离开" closes the activity.
     */
    class OpenErrorRunnable implements Runnable
    {
        OpenErrorRunnable(MainActivity obj)
        {

        }
        @Override
        public void run() {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("温馨提示");
            builder.setMessage("请授权相机权限【权限->相机】，才能打开闪光灯进行照明");

            builder.setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package",context.getPackageName(), null));
                    context.startActivity(intent);
                }
            });

            builder.setNegativeButton("离开", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    finish();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }
}
