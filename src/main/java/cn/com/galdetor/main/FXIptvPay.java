/*
 * Drives a QR-code payment flow through the FunSdkHelper payment SDK for the game activity held in
 * the static mAppActivity, which must be set before any method here runs. iptvPayInit starts the
 * SDK and records whether it succeeded. pay builds a PayOrderData from the parallel price, name
 * and id arrays and hands it to the SDK, whose success callback renders the returned URL as a QR
 * code overlaid on the activity. paySuccess and payFailed report the outcome back to the SDK on
 * the UI thread and store a pay type on MainMenuLogic.gamer, and removeQrCode hides the overlay.
 */
package cn.com.galdetor.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.galdetor.logic.MainMenuLogic;

import com.funshion.sdk.api.FunSdkHelper;
import com.funshion.sdk.api.PayOrderData;
import com.funshion.sdk.api.callback.IFunInitCallback;
import com.funshion.sdk.api.callback.IFunPayOrderCallback;
import com.funshion.sdk.api.callback.PayQrCode;
import com.swgame.bearParadise.R;

import java.util.UUID;

public class FXIptvPay {

    private boolean mIsDebug = true;
    public static DragonKingsMidlet mAppActivity;
    public static FXIptvPay instance;

    /**
     * Only the init callback sets this; pay sends no order while it is false, so an order placed
     * before SDK initialisation completes is dropped without a message.
     */
    private boolean mIsInitSdkSuccess = false;
    protected boolean mPayOrderNoAccount = true;
    /**
     * Prices as strings, indexed by prop id in parallel with mCommodityName and mCommodityId;
     * iptvPayInit overwrites every entry with "0.01" before starting the SDK.
     */
    protected String[] mPayMoney = {"5", "5", "5", "6", "6", "7", "7", "8", "8", "10"};
    protected String[] mCommodityName = {"解锁熊熊小镇", "开通火焰塔", "开通减速塔", "开通电弧塔", "开通穿甲塔", "开通禁锢塔", "开通群攻塔", "开通迷雾塔", "开通日炎塔", "开通飓风塔"};
    protected String[] mCommodityId = {"prop_0", "prop_1", "prop_2", "prop_3", "prop_4", "prop_5",
            "prop_6", "prop_7", "prop_8", "prop_9","prop_10","prop_11","prop_12","prop_13","prop_14","prop_15","prop_16","prop_17","prop_18","prop_19"};
    protected static int mOrderType = 1;
    protected static String mAppOrderCode = "";
    /**
     * Set true when pay records an order for prop 0 and cleared again by paySuccess.
     */
    protected static boolean mIsOnPayOrderSuccess = false;
    protected int mCommodityCount = 1;
    protected String mServerId = "";
    protected String mServerName = "";
    protected static String mPackageName = "";
    public ImageView qrCodeImg;
    public static int mPropId;
    public static int mBuyTime;
    public View qrCodeView;
    /**
     * Callbacks passed to funPayOrder; both switch to the UI thread, and on success the returned
     * URL becomes the QR overlay while failure does nothing.
     */
    private IFunPayOrderCallback mPayOrderCallback = new IFunPayOrderCallback() {

        @Override
        public void onPayOrderSuccess(final PayQrCode result) {
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    System.out.println(" ---- SDK初始化 result.getURL() = " +
                            result.getURL() );
                    addQrCode(result.getURL());

                }
            });
        }

        @Override
        public void onPayOrderFailed(int i, String s) {
            mAppActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    };

    /**
     * Inflates the overlay layout, fills its ImageView with a 300x300 QR bitmap of url, then posts
     * the attach to MainHandler so addContentView runs later; each call inflates and adds a new
     * view and replaces the qrCodeView and qrCodeImg references.
     */
    public void addQrCode(final String url) {
        qrCodeView = LayoutInflater.from(mAppActivity)
                .inflate(R.layout.loading_progress_dialog,null);


        qrCodeImg = qrCodeView.findViewById(R.id.vi);

        Bitmap bitmap = QrCodeUtil.createQRCodeBitmap(url, 300, 300);
        qrCodeImg.setImageBitmap(bitmap);

        MainHandler.getInstance().post(new Runnable() {

            @Override
            public void run()
            {
                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                mAppActivity.addContentView(qrCodeView, layoutParams);
            }
        });

    }

    /**
     * Hides the overlay rather than detaching it, so the views stay in the hierarchy; the null
     * checks cover a call made before any addQrCode.
     */
    public void removeQrCode() {
        MainHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (null!=qrCodeView) {
                    qrCodeView.setVisibility(View.GONE);
                }
                if (null!=qrCodeImg) {
                    qrCodeImg.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Creates the shared instance on first call and returns the same object afterwards.
     */
    public static FXIptvPay getInstance() {
        if (null == instance) {
            instance = new FXIptvPay();
        }
        return instance;
    }

    /**
     * Must run before pay, and success arrives asynchronously: mIsInitSdkSuccess and mPackageName
     * are only set once the SDK calls back, and that path reads mAppActivity, so it must be
     * non-null by then.
     */
    protected void iptvPayInit(Context context) {
        for (int i = 0; i < mPayMoney.length; i++) {
            mPayMoney[i] = "0.01";
        }
        // mIsDebug is true and never reassigned in this class.
        FunSdkHelper.getInstance().testDebug(mIsDebug);
        FunSdkHelper.getInstance().funInit(context , new IFunInitCallback() {

            @Override
            public void onInitSuccess(String s) {
                mIsInitSdkSuccess = true;
                mPackageName = mAppActivity.getPackageName();
                System.out.println(" --- SDK初始化成功 ---- s = " + s);
            }

            @Override
            public void onInitFailed(int i, String s) {
                mIsInitSdkSuccess = false;
                System.out.println(" ---- SDK初始化失败 ---- i = " + i + " ---- s = "
                        + s);
                showToast("支付SDK初始化失败!");
            }
        });
    }

    //支付函数
    protected void pay(int propId, int buyTime) {

        // Only prop 0 places an order; any other id just hides the QR overlay. Example: pay(0, 2)
        // stores a fresh 32-character order code and buyTime 2, then orders amount mPayMoney[0]
        // with commodity id "prop_0".
        if (propId == 0) {
            // 修改支付
            mIsOnPayOrderSuccess = true;
            mPropId = propId;
            mAppOrderCode = getUUID();
            mBuyTime = buyTime;

            if(mIsInitSdkSuccess){
                // The order also carries mCommodityCount (1), mOrderType (1) and the empty server
                // id and name.
                PayOrderData data = new PayOrderData("12345678", mAppOrderCode, mOrderType, mPayMoney[propId],
                        mCommodityName[propId], mCommodityId[propId], mCommodityCount, 0, mServerId, mServerName);
                FunSdkHelper.getInstance().funPayOrder(data, mPayOrderCallback);
            }

        } else {
            removeQrCode();
        }
    }


    /*************
     * 支付状态(注意使用ui线程)
     *********************/
    public static void paySuccess() {
        // Clears the pending-order flag, acknowledges completion to the SDK on the UI thread and
        // sets pay type 11; payFailed follows the same pattern with false and -11.
        System.out.println(" ----- pay() ---- onPaySuccess --3-- s = " + mBuyTime);
        mIsOnPayOrderSuccess = false;
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FunSdkHelper.getInstance().funOnPayOrderCompleted(true);
            }
        });
        MainMenuLogic.gamer.setPayType(11);

    }

    public static void payFailed() {
        System.out.println(" ---- IptvPayFX ---- payFailed() ---- ");
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FunSdkHelper.getInstance().funOnPayOrderCompleted(false);
            }
        });
        MainMenuLogic.gamer.setPayType(-11);
    }

    /*************
     * 获取随机uuid
     *********************/
    public static String getUUID() {
        // A random UUID has 36 characters including four hyphens, so the order code is 32 hex
        // characters.
        return UUID.randomUUID().toString().replace("-", "");
    }
    //调整从底层到应用 测试用的弹框
    private void showToast(final String writeText) {
        // Posted to the UI thread so it can be called from SDK callbacks; the toast shows at the
        // top of the screen.
        mAppActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(mAppActivity.getApplicationContext(), writeText ,
                        Toast.LENGTH_LONG);
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            }
        });
    }
}
