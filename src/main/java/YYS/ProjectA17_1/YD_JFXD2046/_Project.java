/*
 * Hosts the game as a full-screen activity: it creates a MyCanvas, forwards key and touch input to
 * it, and turns accelerometer tilt into left and right movement flags on the canvas view. Touches
 * on fixed screen rectangles, depending on Game.state, set Game.payType and call order(). order()
 * posts to the main looper and asks for confirmation on some purchase types before calling
 * GameInterface.doBilling with LEASE_PAYCODE[payType]. The billing result is reported back through
 * game.payNext() on success or game.payLast() otherwise. Paycodes are kept in the "data"
 * SharedPreferences and can be edited from the options menu.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;

import com.android.engine.tools.Util;

import ly.count.android.api.Countly;

public class _Project extends Activity
{
	private EditText mPaycodeView;
	private Context context;
	private ProgressDialog mProgressDialog;
	/**
	 * The four paycode fields are filled in onCreate and all are overwritten together by
	 * mOkListener; mPaycode also pre-fills the edit dialog.
	 */
	private static String mPaycode;
	private static String mPaycode1;
	private static String mPaycode2;
	private static String mPaycode3;
	/**
	 * order() starts a purchase only while this is false and sets it to true first, so further
	 * taps do nothing until something clears it.
	 */
	public static boolean isPaying=false; 
	/**
	 * Indexed by Game.payType (0 to 8) in order(); for example, payType 3 bills "004".
	 */
	static String[] LEASE_PAYCODE = {
		"001",
		"002",
		"003",
		"004",
		"005",
		"006",
		"007",
		"008",
		"009"
		};
	
	/**
	 * Also indexed by payType, but only entries 1 and 4 to 8 are shown, because only those types
	 * get a confirmation dialog; types 0, 2 and 3 are billed without a message.
	 */
	static String[] payMsg = {
		"",
		"只需3元立即获得75000金币.",
		"",
		"",
		"只需0.1元立即获得1个钢弹全屏杀,",
		"只需5元立即获得5个钢弹全屏杀+5000金币",
		"只需10元立即获得50万金币",
		"只需4元立即获得5个钢弹全屏杀",
		"只需8元立即获得25万金币+24个钢弹全屏杀"
	};
	
	private static final String PAYCODE = "Paycode";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		
		super.onCreate(savedInstanceState);
	    
		// The static instance and mContext must be set first, since the static order() and the
		// sensor listener reach the activity only through them.
		mContext=this;
		context=this;
		instance=this;
		running = true;
		// Billing is initialized before any input can reach order().
		GameInterface.initializeApp(instance);
		
		Countly.sharedInstance().init(mContext, getString(R.string.countly_server), getString(R.string.countly_app_key));
		// Each read falls back to a different LEASE_PAYCODE entry when nothing is stored, but all
		// four read the same key, so once a paycode is saved they all return it.
		mPaycode = this.readPaycode();
		mPaycode1 = this.readPaycode1();
		mPaycode2 = this.readPaycode2();
		mPaycode3 = this.readPaycode3();
	    
		msm = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
    	
		// The theme and the no-title window feature have to be set before setContentView, or the
		// window feature request fails.
		setTheme(android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    	requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题栏
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); //去掉信息栏
		// The canvas built here is later dereferenced by onPause, the touch handler and the sensor
		// listener.
		canvas = new MyCanvas(mContext);//this建立画布
		setContentView(canvas);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.gameExit();
	}

	@Override
	protected void onPause() {
		// Unregistered here and registered again in onResume, so tilt only drives the game while
		// the activity is in the foreground.
		msm.unregisterListener(msl);
		super.onPause();	
		canvas.hideNotify();
	}
	
	@Override
	protected void onResume() {
		msm.registerListener(msl, SensorManager.SENSOR_ACCELEROMETER,
				SensorManager.SENSOR_DELAY_UI);
		super.onResume();
	}
	
	@Override
	protected void onStop()
	{
	    Countly.sharedInstance().onStop();
	    super.onStop();
	}
	
	@Override
	protected void onStart()
	{
	    Countly.sharedInstance().onStart();
	    super.onStart();
	}

	
	// 1 按键事件 按下
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			canvas.keyPressed(keyCode);
			return false;
		}
		// 2 按键事件 松开
		@Override
		public boolean onKeyUp(int keyCode, KeyEvent event) {
			canvas.keyReleased(keyCode);
			return false;
		}

		// 点屏幕
		@Override
		public boolean onTouchEvent(MotionEvent event) {
			
			// In play events go to StandardEvent and pointerX/pointerY are not updated. In other
			// states a press goes to pointerPressed and ends handling here.
			pointerCount=event.getPointerCount();
			if(Game.state==Game.STATE_STANDARD){
				canvas.view.StandardEvent(event);
			}
			else{
				 pointerX = (int) event.getX();
				 pointerY = (int) event.getY();
				 
				 if(event.getAction()==MotionEvent.ACTION_DOWN){
					 
					 canvas.view.pointerPressed(pointerX, pointerY); 
					 return true;
				 }
			}	
			// On a release, pointer 0 is tested against the 40x40 bomb button at (270,0). With no
			// bombs left, the game pauses and a bomb purchase (payType 3) is billed directly;
			// otherwise one bomb is used and the count is saved.
			if(Game.state==Game.STATE_STANDARD&&event.getAction()==MotionEvent.ACTION_UP){
				if(Util.isPointInclusionRect((int) event.getX(0),(int) event.getY(0), 270, 0, 40, 40))
				{
					if(bommNumber<=0){
						
						//暂停
						canvas.view.isPause=true;
						Game.payType=3;
						Countly.sharedInstance().recordEvent("购买钢弹", 1);
						order();
						
					}
					else{
						MyView.isPayBao=true;
						bommNumber--;
						canvas.game.mo.saveData((byte)2, canvas.game);
					}
				}
			}
			// A press outside play mode already returned above, so these shop checks see only move
			// and release events, using the pointerX and pointerY stored above.
			if(Game.state==Game.STATE_SHOP)
			{
				// The activation purchase (payType 0) is offered only when not yet paid and
				// guanqia is 2; it is billed without confirmation.
				if(Util.isPointInclusionRect(pointerX, pointerY, 350,100, 130, 60)&&!MyView.isPay&&MyView.guanqia==2){
					Game.payType=0;
					Countly.sharedInstance().recordEvent("购买激活游戏", 1);
					order();
				}
				if(Util.isPointInclusionRect(pointerX, pointerY, 350,215, 130, 70)){
					Game.payType=1;
					// The coin purchase (payType 1) goes through the confirmation dialog, and it
					// is skipped while is判断 is set.
					if(!canvas.view.is判断){
						Countly.sharedInstance().recordEvent("购买50000金币", 1);
						order();
					}
			    }
				// Buying gun 5 (payType 2) only applies on shop page 5 and only while that gun is
				// not yet bought.
				if(Util.isPointInclusionRect(pointerX, pointerY, 0,100, 160, 70)&&canvas.view.shopindex==5&&!canvas.view.isBuythegun[5]){
					Game.payType=2;
					Countly.sharedInstance().recordEvent("购买毁灭", 1);
					order();
				}
				
		     }
			
			// Only a release on the main screen counts, and only when no about, score,
			// help, option or teach panel is open.
			if(Game.state==Game.STATE_COVER&&event.getAction()==MotionEvent.ACTION_UP&&!canvas.view.isAbout&&!canvas.view.isScore&&!canvas.view.isHelp&&!canvas.view.isOption&&!canvas.view.isTeach)
			{
				// The 90x90 corner button at x=390 offers type 4 while isFirstNew holds, then 5
				// while isSecondNew holds, and 6 after that. For example, isFirstNew=false and
				// isSecondNew=true gives payType 5.
				if (Util.isPointInclusionRect(pointerX,pointerY,390,0,90,90)) 	
				{
					
					if (isFirstNew)
					{
						Game.payType = 4;
						order();
					}
					else if (isSecondNew)
					{
						Game.payType = 5;
						order();
					}
					else
					{
						Game.payType = 6;
						order();
					}
				}
				// The button at x=290 offers type 7 while isFirstSuper holds, and type 8
				// otherwise.
				if (Util.isPointInclusionRect(pointerX,pointerY,290,0,90,90))
				{
					if (isFirstSuper)
					{
						Game.payType = 7;
						order();
					}
					else
					{
						Game.payType = 8;
						order();
					}
				}
			}
			
			return false;
		}
	
	/**
	 * 游戏退出  释放内存
	 */
	public void gameExit() {
		// 关闭游戏
		if(!isFinishing()) 
			System.exit(0);

		if(canvas.game.mo.isMusicOn)
		if(canvas.game.mo.playerMusic!=null)
			canvas.game.mo.playerMusic.release();
	}
	
	public void dismissProgressDialog()
	{
		// The null check matters because nothing in this class creates mProgressDialog.
		if (mProgressDialog != null && mProgressDialog.isShowing()) 
		{
			mProgressDialog.dismiss();		
		}	
		
	}
	
    private void savePaycode(String paycode) 
    {    	
		// Mode 0 is private to the app, and commit() writes the value synchronously before
		// returning.
		SharedPreferences.Editor sharedata = getSharedPreferences("data", 0).edit();	
		sharedata.putString(PAYCODE, paycode);		
		sharedata.commit();
    }
    
    private String readPaycode() 
    {    	
		SharedPreferences sharedPreferences = getSharedPreferences("data", 0);  
    	final String paycode = sharedPreferences.getString(PAYCODE, LEASE_PAYCODE[0]);
    	System.out.println("0=" + paycode);
		return paycode;
    }
	private String readPaycode1() 
    {    	
		SharedPreferences sharedPreferences = getSharedPreferences("data", 0);  
    	final String paycode = sharedPreferences.getString(PAYCODE, LEASE_PAYCODE[1]);
    	System.out.println("1=" + paycode);
		return paycode;
    }
	private String readPaycode2() 
    {    	
		SharedPreferences sharedPreferences = getSharedPreferences("data", 0);  
      final String paycode = sharedPreferences.getString(PAYCODE, LEASE_PAYCODE[3]);
      System.out.println("2=" + paycode);
		return paycode;
    }
	private String readPaycode3() 
    {    	
		SharedPreferences sharedPreferences = getSharedPreferences("data", 0);  
      final String paycode = sharedPreferences.getString(PAYCODE, LEASE_PAYCODE[2]);
      System.out.println("3=" + paycode);
		return paycode;
    }
    private void initShow(String msg)
    {
		Toast.makeText(
				context, 
				"初始化：" + msg, 
				Toast.LENGTH_LONG).show();
    }
    
    public void showDialog(String title, String mess)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setIcon(
        		context.getResources().	getDrawable(R.drawable.icon));
        // A null message is replaced so the dialog never has an empty body.
        builder.setMessage(mess == null ? "Undefined error" : mess);
        builder.setPositiveButton(
    			"OK", 
    			new DialogInterface.OnClickListener()
    			{		    				
    				public void onClick(DialogInterface dialog, int whichButton)
    				{
    					dialog.dismiss();
    				}
    			}
        );
        builder.create().show();
        
    }
    
    private DialogInterface.OnClickListener mOkListener = new DialogInterface.OnClickListener() 
    {
    	public void onClick(DialogInterface dialog, int which) 
    	{
    		// mPaycodeView is created only when the menu item opens the dialog. Its trimmed text
    		// is stored and then copied into all four paycode fields.
    		if (mPaycodeView != null) 
    		{
    			String paycode = mPaycodeView.getText().toString().trim();  
    			_Project.this.savePaycode(paycode);
					mPaycode =  paycode;
					mPaycode1=paycode;
					mPaycode2=paycode;
					mPaycode3=paycode;
    			
    		}
    	}
    };

    private final String TAG = "Demo";

    public static final int ITEM0 = 1;
    public static _Project instance;
    public static Context mContext=null;
    public int bommNumber=0;
    public boolean isFirstNew = true;
    public boolean isFirstSuper = true;
    public boolean isSecondNew = false;
    public MyCanvas canvas;
    public MyView view;
    public static boolean running;
    private boolean Fireis0;
    private boolean isFireevent;
    private boolean isGunevent;
    
	public static int pointerCount = 0; //多点触屏 个数
	public static int pointerX;
	public static int pointerY;
	SensorManager msm;
	public float ssX;
	public float ssY;
	public float ssZ;
	// 重力传感器改变监听器
	private SensorListener msl = new SensorListener() {

		public void onAccuracyChanged(int i, int j) {

		}

		// Only the x axis drives movement, with a dead zone of ±1. For example, -2.5 sets isLeft,
		// 1.8 sets isRight, and 0.4 clears both.
		public void onSensorChanged(int i, float[] af1) {
			// 判断是否是重力传感器
			if (i == SensorManager.SENSOR_ACCELEROMETER) {

				// x轴加速度，手机倾斜方向决定左右移动
				ssX = af1[0];
				if (ssX<-1) {
					instance.canvas.view.isLeft=true;
					instance.canvas.view.isRight=false;
				} else if (ssX>1) {
					instance.canvas.view.isLeft=false;
					instance.canvas.view.isRight=true;
				}
				else {
					
					instance.canvas.view.isLeft=false;
					instance.canvas.view.isRight=false;
				}
				// y轴加速度
				ssY = af1[1];
				// z轴加速度
				ssZ = af1[2];
			}
		}
	};
	
	/** 当菜单第一次被创建的时候调用(点击menu创建菜单)，如果菜单已创建了就不触发 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {	
		super.onCreateOptionsMenu(menu);
		// The id ITEM0 is the one matched in onOptionsItemSelected to open the paycode editor.
		menu.add(0, ITEM0, 0, "修改paycode");
		return true;
	}
	
	/** 点击菜单项之后的回调 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == ITEM0) {
			mPaycodeView = new EditText(this);
			mPaycodeView.setText(mPaycode);
			new AlertDialog.Builder(this).setTitle("修改paycode").setView(mPaycodeView)
					.setPositiveButton("OK", mOkListener).create().show();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static void order() {
		try {
			if (isPaying == false) 
			{
				isPaying=true;
	System.out.println("do pay");
				 // A Handler bound to the main looper receives the empty message, so the dialog
				 // and the billing call run on the UI thread wherever order() is called from.
				 new Handler(instance.getMainLooper()) {
					public void handleMessage(Message msg) {
						super.handleMessage(msg);
			// 需要确认的计费点先弹出对话框，其余直接计费
			if(Game.payType>=4||Game.payType==1)
			{
				
				AlertDialog.Builder dialog = new AlertDialog.Builder( _Project.mContext);
				
										// The dialog is not cancelable, so it ends only through
										// "购买", which starts billing, or "返回", which reports
										// failure.
										dialog.setCancelable(false);
										dialog.setMessage(payMsg[Game.payType]);
								                        dialog.setPositiveButton("购买",
														new DialogInterface.OnClickListener() {
															
															@Override
															public void onClick(DialogInterface dialog, int which) {
							
																GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {

																
																	@Override
																	public void onResult(int resultCode,
																			String billingIndex, Object obj) {
																		// Result 1 advances the game with payNext(); results
																		// 2 and 3 roll it back with payLast(); any other
																		// code leaves the game state unchanged.
																		switch (resultCode) {
												                        case 1: // 计费成功
												                        	instance.canvas.game.payNext();
												                            break;
												                        case 2: // 计费失败
												                            instance.canvas.game.payLast();
												                            break;
												                        case 3: // 计费取消
												                        	instance.canvas.game.payLast();
												                            break;
												                        default:
												                            break;
																		}
												                         
																	}
																														
																};
																// The code is chosen by payType at click time; for
																// example, payType 7 bills LEASE_PAYCODE[7], "008".
																GameInterface.doBilling(instance, 2, 2, LEASE_PAYCODE[Game.payType], null, billingCallback);
															}
														}
														);
                                     dialog.setNegativeButton("返回",new DialogInterface.OnClickListener() {
									
									@Override
									public void onClick(DialogInterface arg0, int arg1) {
										// Declining is handled the same way as a failed or
										// cancelled payment.
										instance.canvas.game.payLast();
									}
								});
								dialog.create().show();		
		
			}
			else
			{
				GameInterface.IPayCallback billingCallback = new GameInterface.IPayCallback() {

					
					@Override
					public void onResult(int resultCode,
							String billingIndex, Object obj) {
						switch (resultCode) {
                        case 1: // 计费成功
                        	instance.canvas.game.payNext();
                            break;
                        case 2: // 计费失败
                            instance.canvas.game.payLast();
                            break;
                        case 3: // 计费取消
                            instance.canvas.game.payLast();
                            break;
                        default:
                            break;
						}
                         
					}
										
				};
				GameInterface.doBilling(instance, 2, 2, LEASE_PAYCODE[Game.payType], null, billingCallback);
			}	
			}}.sendEmptyMessage(0);
			  }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
