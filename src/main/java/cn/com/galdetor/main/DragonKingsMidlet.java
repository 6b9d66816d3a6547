/*
 * Starts the game as an Android activity on top of Main and reports play sessions for one of
 * several TV or pay platforms, chosen by the static gameType. startApp scales images against a
 * 1280x720 design size, loads prop data, starts the canvas thread with the main menu and then runs
 * the setup branch for gameType. For gameType 0 it binds a game-info service whose handle
 * mGameServiceAidl is shared through static fields. StopThread and the exit methods use that
 * handle to send a JSON play-time report. Static helpers play effects and music through the shared
 * BackgroundMusic bm, which startApp creates, so they must not run before it.
 */
package cn.com.galdetor.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.idef.KeyMap;
import cn.com.galdetor.screens.MainMenuView;
import cn.com.galdetor.view.root.BaseView;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.holyblade.tv.sdk.TVSDKClient;
import com.holyblade.tv.sdk.TVSDKGlobe;
import com.iflytek.yyt.GameServiceAidl;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import javax.microedition.midlet.MIDletStateChangeException;

import org.json.JSONObject;

import tool.ImageFactory;

public class DragonKingsMidlet extends Main {

	private Handler mhandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
		}
	};

	// 每秒检查一次游戏服务是否已连接，线程停止（暂停）后上报退出信息
	private class StopThread extends Thread {
		/**
		 * volatile so that stopL, called from onPause on the UI thread, is seen by the polling
		 * loop; stopL does not interrupt the thread, so the loop may still sleep up to one more
		 * second before it ends.
		 */
		private volatile boolean stopFlag = false;
		/**
		 * Becomes true once both the launch intent and the bound service handle are present, so a
		 * report is sent only after the service has connected.
		 */
		private boolean loginOk = false;

		@Override
		public void run() {
			while (!stopFlag) {
				try {
					Thread.sleep(1000);
					if (getIntent() != null && mGameServiceAidl != null) {
						loginOk = true;
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

			// Runs once, after the loop ends; homeExitGame sends the homeReturn report but does
			// not end the process.
			if (loginOk) {
				DragonKingsMidlet.homeExitGame();
				mhandle.sendEmptyMessage(0);
			}
		}

		public void stopL() {
			stopFlag = true;
		}
	}

	public static    int  mPropId=0;
	public static boolean isFirstEnterMainMenuView = false;// 是否第一次进入游戏主菜单界面
	public static boolean isFirstEnterGameHallView = false;// 是否第一次进入游戏平台界面
	/**
	 * Selects the setup branch in startApp and the matching lifecycle handling in onPause,
	 * onResume, onDestroy and onNewIntent.
	 */
	public static int gameType = 6;// 1:烽火台；2：手机游戏；3:河南；4:江苏;5:HID;0:博乐;6:当贝
	public static int gameModel = 0;//打造精英，3:BOSSX战,0:开机主界面,1:关于游戏,2:关卡菜单,5:选择拒绝弹簧,
	private StopThread stopThread;
	private String trialTime;
	private PermissionManager mPermissionMgr;
	private ServiceConnection conn;

	/**
	 * Null until onServiceConnected runs, which happens asynchronously after bindService and only
	 * for gameType 0.
	 */
	protected static GameServiceAidl mGameServiceAidl; 
	public static int mPlayTime = 0;
	public HomeRecaiver homeRecaiver;
	/**
	 * Set by startApp for gameType 0 from DateFormatUtils.fromDateStringToLong, so it holds that
	 * method's ((millis/3600000)-4)/24 value, not milliseconds.
	 */
	public static Date startTime;
	public static Date endTime;
	public static long mStartTime = 0;
	public static long mEndTime = 0;
	public static int mStopTime = 0;
	public static String name = "";
	public HNIptvPay h;
	public static Random random = new Random();

	private void initReceiver() {
		homeRecaiver = new HomeRecaiver();
		IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
		// Only gameType 5 also listens for the platform's game-exit broadcast; both types get the
		// system-dialog close action.
		if (DragonKingsMidlet.gameType == 5) {
			filter.addAction("gitv.market.action.game.exit");
		}
		registerReceiver(homeRecaiver, filter);
	}

	public static void exitGame(int exitType) {
			// The ":SSS" suffix does not fit the parse pattern, but SimpleDateFormat.parse(String)
			// stops after the pattern and ignores the remaining text, so the milliseconds are
			// dropped.
			mEndTime =  DateFormatUtils.fromDateStringToLong(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
					.format(new Date()));
			// gameTime is the difference of the two fromDateStringToLong values, in the same unit
			// as mStartTime.
			mStopTime = (int) (mEndTime - mStartTime);
			JSONObject json =new JSONObject();
			try {
				json.put("type","ACT");
				json.put("gameTime", mStopTime);
				// Codes 0, 1 and 2 map to backReturn, trialTime and homeReturn; any other value
				// leaves exitType out of the JSON.
				if(exitType == 0){
					json.put("exitType", "backReturn");
				}else if(exitType == 1){
					json.put("exitType", "trialTime");
				}else if(exitType == 2){
					json.put("exitType", "homeReturn");
				}
				json.put("arg1", "0");
				name = json.toString();
				System.out.println(" ----- name = "+name+" ----- ");
			} catch (Exception e) {
				e.printStackTrace();
			} 
			try {
				// If the service has not connected, mGameServiceAidl is null; the call then
				// throws, the exception is printed, and System.exit is not reached.
				mGameServiceAidl.stop(name);
				System.exit(0);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
	
	/**
	 * exitType is ignored here; this overload only ends the process and sends no report.
	 */
	public static void homeExitGame(int exitType) {
		try {
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same report as exitGame with exitType 2, but the process keeps running after stop returns.
	 */
	public static void homeExitGame() {
		mEndTime =  DateFormatUtils.fromDateStringToLong(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
				.format(new Date()));
		mStopTime = (int) (mEndTime - mStartTime);
		JSONObject json =new JSONObject();
		try {
			json.put("type","ACT");
			json.put("gameTime", mStopTime);
			json.put("exitType", "homeReturn");
			json.put("arg1", "0");
			name = json.toString();
			System.out.println(" ----- name = "+name+" ----- ");
		} catch (Exception e) {
			e.printStackTrace();
		} 
		try {
			mGameServiceAidl.stop(name);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 初始化
	public void startApp() throws MIDletStateChangeException {
		try {
			init();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.startApp();
		// 初始化图片
		int[] wh = initMix();
		// sx/sy scale design coordinates to the screen and ssx/ssy map back; for a 1920x1080
		// screen sx and sy are 1.5 and ssx and ssy are about 0.667.
		ImageFactory.sx= (float)((double)wh[0]/1280);
		ImageFactory.sy= (float)((double)wh[1]/720);
		ImageFactory.sx2= (float)((double)wh[0]/1280);
		ImageFactory.sy2= (float)((double)wh[1]/720);
		ImageFactory.ssx= (float)(1280/(double)wh[0]);
		ImageFactory.ssy= (float)(720/(double)wh[1]);
		Main.MAIN_WIDTH=wh[0];
		Main.MAIN_HEIGHT=wh[1];
		GameConsts.getInstance().loadAllInfo(getFileStrings("data/propBeanjsyx.txt"));
		// 游戏主控制类，相当于J2me主类
		getMainCanvas().setMain(this);
		// 主界面线程
		(new Thread(getMainCanvas())).start();
		// 跳转到第一个界面
		getMainCanvas().addView(getFirstView());
		// This call runs after the canvas thread has started, so the menu can draw while
		// permissions are checked and then requested.
		mPermissionMgr = PermissionManager.getInstance(this);
		/**
		 * android 6.0以上系统在运行时动态申请权限。
		 */
		mPermissionMgr.checkAllPermission();
		mPermissionMgr.getAllPermission();
		
		System.out.println("2020 1028 15:24                 -->");
		if (gameType == 0) {
			
			initReceiver();
			if (getIntent() != null) {
				trialTime = getIntent().getStringExtra("trialTime");
			}
			String s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS")
					.format(new Date());
			// Session start is captured before the service binds, so gameTime covers the time from
			// launch.
			mStartTime =  DateFormatUtils.fromDateStringToLong(s);
			System.out.println(" ----- mPlayTime ------- "+mPlayTime);
			conn = new ServiceConnection() {
				@Override
				public void onServiceDisconnected(ComponentName name) {
					System.out.println(" ----- onServiceDisconnected -------");
				}
				@Override
				public void onServiceConnected(ComponentName name,IBinder service) {
					System.out.println(" ----- onServiceConnected ------- "+0);
					if(getIntent() != null){
						System.out.println(" ----- onServiceConnected ------- "+1);
						if(!TextUtils.isEmpty(trialTime)){
							System.out.println(" ----- key = "+getIntent().getStringExtra("trialTime")+" ----- ");
							// trialTime is parsed only when it is not empty; a non-numeric value
							// throws NumberFormatException inside the connection callback.
							mPlayTime = Integer.parseInt(getIntent().getStringExtra("trialTime"));
						}else{
							Log.d("MainActivity", "trialTime为空");
						}
						System.out.println(" ---- mPlayTime = "+mPlayTime+" ---- ");
						// The handle is stored only when the activity still has an intent;
						// StopThread polls for it each second.
						mGameServiceAidl = GameServiceAidl.Stub.asInterface(service);
					}
				}
			};
			// 绑定游戏信息服务
			Intent mIntent = new Intent("com.iflytek.gameinfo");
			// Android 5 and later bind only explicit intents: the service's package is that of its AIDL.
			mIntent.setPackage("com.iflytek.yyt");
			// BIND_AUTO_CREATE creates the service if it is not running; onDestroy unbinds through
			// the same conn.
			bindService(mIntent, conn, Context.BIND_AUTO_CREATE);
			System.out.println(" ----- onServiceConnected ------- "+3);
			
		} else if (gameType == 1) {

			// The static context and activity are set before initSdk and the service start, so the
			// SDK finds them when it is initialized.
			RespondPayBox.mAppContext = this.getApplicationContext();
			FXIptvPay.mAppActivity = this;
			startService(new Intent(DragonKingsMidlet.this, MyServiceFX.class));
			RespondPayBox.initSdk();

		} else if (gameType == 2) {
			SBYIptvPay.getInstance().initIptvPay(this);
		} else if (gameType == 3) {
			h = HNIptvPay.getInstance();
			h.initIptvPay(DragonKingsMidlet.this);
			// login runs on its own thread so startApp does not wait for it; any exception is only
			// printed.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						h.login();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}).start();
		} else if (gameType == 4) {
			SaveTools.saveInfo(this, "DragonKingsMidlet");
		}else if(gameType==5){
			initReceiver();
		} else if (gameType == 6) {
			DBIptvPay.getInstance().initIptvPay(DragonKingsMidlet.this);
		}
		// Widths above 1910, for example 1920, mark the screen as the large layout.
		if (wh[0] > 1910) {
			GameConsts.getInstance().isMax = true;
		}
		bm = BackgroundMusic.getInstance(getApplicationContext());

		// Only models 0, 2 and 5 start music here; models 1 and 3 start none.
		if (gameModel == 0) {
			bm.playBackgroundMusic("sound/fc.mp3", true);
		} else if (gameModel == 1) {

		} else if (gameModel == 2) {
			bm.playBackgroundMusic("sound/bgm.mp3", true);
		}  else if (gameModel == 3) {
			
		}else if(gameModel==5){
			bm.playBackgroundMusic("sound/refuseBg.mp3", true);
		}
	
	}

	/**
	 * gid is kept in mPropId so the purchased prop is known when onActivityResult reports success;
	 * request code 0 ties the result back to this call.
	 */
	public void DBpay(int gid, String pid, String pname, String pprice, String pdesc, String pchannel, String phttp) {
		
		mPropId=gid;
		
		Intent intent = new Intent(DragonKingsMidlet.this,DangBeiPayActivity.class);
		intent.putExtra("PID", pid);
		intent.putExtra("Pname", pname);
		intent.putExtra("Pprice", pprice);
		intent.putExtra("Pdesc", pdesc);
		intent.putExtra("Pchannel", pchannel);
		String isContract="0";
		intent.putExtra("isContract", isContract);
		intent.putExtra("Brand", "奥特军团");//游戏名称
		System.out .println("购买开始.................."+intent.toString());
		
		startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is Activity.RESULT_OK; only a back value of 1 from the pay activity counts as a
		// completed payment.
		if(requestCode==0&&resultCode==-1){
			Bundle bundle=null;
			bundle = data.getExtras();
				int back=bundle.getInt("back");
				String Out_trade_no=bundle.getString("Out_trade_no");
				if(back==1){
					DBIptvPay.getInstance().paySuccess();
	
				}
				System.out .println("购买开始..................back==  "+back);
				System.out .println("购买开始..................Out_trade_no==  "+Out_trade_no);
		}
	}

	public static boolean isExit = true;

	 /**
		     * 下面定义入口公用静态变量
		     */
		
		  //播放背景音乐对象
	    public static BackgroundMusic bm;
		public static int bgmIndex;//声音音乐索引
		public static boolean isBgm = false;//是否是背景音乐
		public static int effectIndex=10;//音效索引

	    public static void endEffect(int index){
	    }
	    
	    /**
	     * effectIndex remembers the last effect; it starts at 10, so the first call with 1 to 5
	     * takes the else branch and plays slot index-1. On a repeat, 1 always replays, 2 and 3
	     * replay only while isPlayEffectMusic is true, and 4 or 5 play nothing; for example
	     * updateEffect(4) twice plays slot 3 once.
	     */
	    public static void updateEffect(int index){
	    	if(effectIndex==index){//当前播放音效为index;
	    		if(index==1){
	    			bm.playEffectMusic(0, false);
	    		}else if(index==2){
	    			
	    			if(bm.isPlayEffectMusic(1)){
	    				bm.playEffectMusic(1, false);
	    	    		}
	    		}else if(index==3){
	    			if(bm.isPlayEffectMusic(2)){
	    			bm.playEffectMusic(2, false);
	    			}
	    		}
	    		
	    	}
	    	else{
	    	if(index==1){
	    		bm.playEffectMusic(0, false);
	    	}else if(index==2){
	    		bm.playEffectMusic(1, false);
	    	}
	    	else if(index==3){
    			bm.playEffectMusic(2, false);
    			}else if(index==4){
    				bm.playEffectMusic(3, false);
    			}else if(index==5){
    				bm.playEffectMusic(4, false);
    			}
	    	effectIndex=index;//重新赋值当前音效为index
	    	}
	    }
	    
	    public static void pauseEffectMusic(){//暂停音乐
	    	bm.pauseEffectMusic();
	    }
	    public static void resumeEffectMusic(){//恢复音乐
	    	bm.resumeEffectMusic();
	    }
	    
	    
	    /**
	     * The track switches only when index differs from bgmIndex. bgmIndex starts at 0, so a
	     * first updateBgm(0) plays nothing. It is shared with updateTips, so after updateTips(1) a
	     * call to updateBgm(1) is also skipped.
	     */
	    public static void updateBgm(int index){
	    	if(bgmIndex!=index){
	    		bm.end();
	    		if(index==0){
	    			bm.playBackgroundMusic("sound/aa.mp3", true);
	    		}else if(index==1){
	    			bm.playBackgroundMusic("sound/bb.mp3", true);
	    		}else if(index==2){
	    			bm.playBackgroundMusic("sound/cc.mp3", true);
	    		}else if(index==3){
	    			bm.playBackgroundMusic("sound/bgm.mp3", true);
	    		}
	    		
	    		bgmIndex=index;
	    	}
	    }
	    
	    public static void updateTips(int index){
	    		// Any playing track is stopped first; the tip then plays once through the
	    		// background channel and overwrites bgmIndex.
	    		bm.end();
	    		// sound/make1.mp3:进入游戏#sound/right2.mp3:过关#sound/fail1.mp3:失败#sound/defeat.mp3:酒杯#sound/make2.mp3:合成
	    		if(index==0){//进入游戏
	    			bm.playBackgroundMusic("sound/make1.mp3", false);
	    		}else if(index==1){//过关
	    			bm.playBackgroundMusic("sound/right2.mp3", false);
	    		}else if(index==2){//失败
	    			bm.playBackgroundMusic("sound/fail1.mp3", false);
	    		}else if(index==3){//酒杯
	    			bm.playBackgroundMusic("sound/defeat.mp3", false);
	    		}else if(index==4){//合成
	    			bm.playBackgroundMusic("sound/make2.mp3", false);
	    		}else if(index==5){//pk
	    			bm.playBackgroundMusic("sound/make3.mp3", false);
	    		}else if(index==6){//hp=0
	    			bm.playBackgroundMusic("sound/make4.mp3", false);
	    		}
	    		bgmIndex=index;
	    	
	    }
	    
	    public static void endMusic(){
	    	bm.end();
	    }
	   
	   /**
	    * Both branches request track 0; isBgm only records that a first call has happened.
	    */
	   public static void createBgm(){
		   if(isBgm){
			   updateBgm(0);
		   }else{
			   updateBgm(0);
			   isBgm = true;
		   }
	   }


	@Override
	public BaseView getFirstView() {
		return new MainMenuView(getMainCanvas(),true,true);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume and channel keys are always consumed; only volume up and down change the music
        // stream, with the system volume UI shown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
        		||event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP
        	    ||event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_DOWN
        		||event.getKeyCode() == KeyEvent.KEYCODE_CHANNEL_UP
        		){
            AudioManager audioManager= (AudioManager)getSystemService(Context.AUDIO_SERVICE);
            if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP)
   			 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,AudioManager.FLAG_SHOW_UI);
            else if(event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)
   			 audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,AudioManager.FLAG_SHOW_UI);
            return true;
      }else if(event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_C){
    	  // Mapped buttons post a key code to the canvas and still fall through to
    	  // super.dispatchKeyEvent.
    	  MainCanvas.getCanvas().keyPressed(8);
      }else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_X) {
      }else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_A) {
			  MainCanvas.getCanvas().keyPressed(KeyMap.KEY_NUM_1);
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_B) {
			 //头像
			  MainCanvas.getCanvas().keyPressed(KeyMap.KEY_NUM_2);
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1) {
			//开始
			  MainCanvas.getCanvas().keyPressed(KeyMap.KEY_NUM_3);
		}else if (event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Y
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_Z
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L1
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R1
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_L2
				||event.getKeyCode() == KeyEvent.KEYCODE_BUTTON_R2) {
			// These buttons are consumed without reaching the canvas or super; R1 is caught by the
			// earlier branch before this one.
			return true;
		}
		
		System.out.println("dispatchKeyEvent .. ,keyCode="+event.getKeyCode());
		
		return super.dispatchKeyEvent(event);
	} 


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
		// Returning true consumes BACK here, so it is not passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		System.out.println("onKeyDown .. ,keyCode="+keyEvent.getKeyCode());
		return super.onKeyDown(keyCode, keyEvent);
	}

	@Override
	public void onPause() {
		super.onPause();
		if (gameType == 0) {
			// stopThread is created in onResume, which Android runs before every onPause; stopping
			// it sends the exit report once the service is connected.
			stopThread.stopL();
		} else if (gameType == 3) {
			TVSDKClient.onPause(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (gameType == 0) {
			if (getIntent() != null) {
				trialTime = getIntent().getStringExtra("trialTime");
			}
			// A new thread is started on each resume, because a stopped thread cannot be
			// restarted.
			stopThread = new StopThread();
			stopThread.start();
		} else if (gameType == 3) {
			TVSDKClient.onResume(this);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The receiver and service connection registered in startApp for types 0 and 5 are
		// released here.
		if (gameType == 0) {
			if (homeRecaiver != null) {
				unregisterReceiver(homeRecaiver);
			}
			if (conn != null) {
				unbindService(conn);
			}

		} else if (gameType == 3) {
			HNIptvPay.getInstance().onDestory();
		}else if(gameType==5){
			if (homeRecaiver != null) {
				unregisterReceiver(homeRecaiver);
			}
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (gameType == 3) {
			TVSDKGlobe.onNewIntent(intent);
		}
	}
}
