/*
 * Keeps the game-wide state machine (static state, stateLast, stateNext), the help and about text
 * layout, the purchase result handlers and the top-five score table. init must run before any
 * sound or save call, because it creates the static MyOption mo that Enemy and Gun use, and it
 * loads save slots 1 and 2. payNext applies the reward for the current payType to MyView's statics
 * and _Project.instance, then saves. Both payNext and payLast clear _Project.isPaying whatever the
 * type.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.graphics.Bitmap;

import com.android.engine.tools.Util;

import ly.count.android.api.Countly;

public class Game {
	//游戏状态
	public static final byte STATE_NULL = -1;			//空
	public static final byte STATE_LOGO = 0;			//ANIMATION1(States manage)
	public static final byte STATE_CG = 1;				//ANIMATION2(States manage)
	public static final byte STATE_COVER = 2;			//标题按键界面
	public static final byte STATE_STANDARD = 3;		//游戏开始(States manage)
	public static final byte STATE_MENU = 8;			//关卡界面
	public static final byte STATE_OPTIONS = 9;			//OPTIONS
	public static final byte STATE_HELP = 10;			//HELP
	public static final byte STATE_ABOUT = 11;			//ABOUT
	/**
	 * Has the same value, -1, as STATE_NULL.
	 */
	public static final byte STATE_COPYRIGHT = -1;		//COPYRIGHT
	public static final byte STATE_LOADING = 12;		//Loading
	public static final byte STATE_PAY_MENU = 13;		//游戏内购模式
	public static final byte STATE_PAY_INFO = 14;		//游戏内购模式
	public static final byte STATE_SCORE = 15;			//分数
	public static final byte STATE_SHOP = 16;			//商店


	/**
	 * Starts at STATE_NULL until setState is first called.
	 */
	public static byte state = STATE_NULL;			//游戏状态
	public static byte stateLast;					//前一个状态
	public static byte stateNext;					//下一个状态
	public static boolean isLogicOn;
	
	public static final byte TEXT_TYPE_HELP = 1;
	public static final byte TEXT_TYPE_ABOUT = 2;
	public static final byte TEXT_TYPE_PAYINFO = 3;
	
	public MyView view;
	public byte menuItemNumber;						//菜单项数量
	public byte menuIndex; 							//菜单索引
	/**
	 * Five scores in descending order, highest at index 0; doScore keeps that order.
	 */
	public int[] scoreArray = new int[5];
	
	public int count;
	
	public byte index;
	
	public byte textLineNumber;						//可显示的字符行数
	public byte textPageNumber;						//页数
	public int textPageIndex;						//第几页
	public int textDrawX;							//字符串绘制位置
	public int textDrawY;
	public int textDrawAreaX;						//字符串绘制区域
	public int textDrawAreaY;
	public int textDrawAreaW;
	public int textDrawAreaH;
	public String[][] strText;
	
	public static MyOption mo;						//封装option
	
	public String[] strCover = {
			"开始游戏",
			"游戏设置",
			"游戏帮助",
			"游戏关于",
			"更多精彩",
			"退出游戏"
	};
	public String[] strMenu = {
			"继续游戏",
			"游戏设置",
			"游戏帮助",
			"回主菜单"
	};
	public String[] strOptions = {
			"音乐",
			"音效"
	};
	

	public void init(MyView v) {
		view = v;
		mo = new MyOption();
		// Slot 1 is saved alongside gold and score changes, slot 2 alongside bomb counts and
		// purchase flags.
		mo.loadData((byte) 1, this);
		mo.loadData((byte) 2, this);
		
	}
	public static byte payType;
	
	public static final byte PAY_ACTIVATION = 0;	//Activation
	public static final byte PAY_GAME_Money = 1;	//购买金币
	public static final byte PAY_GAME_Gun = 2;		//购买毁灭
	
	public static final byte PAY_GAME_Bomm = 3;		//购买钢弹
	public static final byte PAY_GAME_FIRSTNEW = 4;		//新一
	public static final byte PAY_GAME_SECONDNEW = 5;		//新二
	public static final byte PAY_GAME_NEW = 6;		//热销
	public static final byte PAY_GAME_FIRSTSUPER = 7;		//超值一
	public static final byte PAY_GAME_SUPER = 8;		//超值二
	
	//初始化状态
	public void setState(byte newState) {
		// Records the outgoing state, clears any pending next state, and resets the menu cursor
		// and frame counter before switching.
		stateLast = state;
		stateNext = STATE_NULL;
		menuItemNumber = 0;
		switch (newState) {
		case STATE_COVER:
			menuItemNumber = 7;
			break;
		case STATE_STANDARD:
			menuItemNumber = 4;
			break;
		case STATE_OPTIONS:
			menuItemNumber = 1;// 0  1
			break;
		}
		view.xExcursion = 0;
		view.yExcursion = 0;
		index = 0;
		count = 0;
		state = newState;
		isLogicOn = false; //图片显示即停顿
	}

	//初始化字符串(客户化格式字符串)
	public void createText(byte type) {
		// Both text types lay out one page in the same 118 x 95 area at (60, 122), wrapping lines
		// to textDrawAreaW with MyCanvas.paint.
		switch (type) {
		case TEXT_TYPE_HELP:
			textDrawX = 60;
			textDrawY = 122;
			textDrawAreaX = 60;
			textDrawAreaY = 122;
			textDrawAreaW = 118;
			textDrawAreaH = 95;
			
			textPageNumber = 1;
			String bufferHelp = Util.readTextFileUnicode("info/info_help.bmt");
			strText = new String[textPageNumber][];
			// Help text is only the part of the file between the "[Control]" and "!!" markers.
			strText[0] = Util.getStringSub(MyCanvas.paint, Util.readTextFormString(bufferHelp, "[Control]", "!!",  0), textDrawAreaW);
			
			break;
		case TEXT_TYPE_ABOUT:
			textDrawX = 60;
			textDrawY = 122;
			textDrawAreaX = 60;
			textDrawAreaY = 122;
			textDrawAreaW = 118;
			textDrawAreaH = 95;
			
			textPageNumber = 1;
			strText = new String[textPageNumber][];
			strText[0] = Util.getStringSub(MyCanvas.paint, Util.readTextFileUnicode("info/info_about.bmt"), textDrawAreaW);
			
			break;
		}
	}
	
	//释放字符串资源
	public void releaseText() {
		textDrawX = 0;
		textDrawY = 0;
		textDrawAreaW = 0;
		textDrawAreaH = 0;
		textPageNumber = 0;
		textPageIndex = 0;
		textLineNumber = 0;
		
		// Nulls every line so the strings can be collected; textDrawAreaX and textDrawAreaY are
		// left as they were.
		if (strText != null) {
			for (int i = 0; i < strText.length; i++) {
				if (strText[i] != null) {
					for (int j = 0; j < strText[i].length; j++) {
						strText[i][j] = null;
					}
				}
			}
			strText = null;
		}
	}
	
	public Bitmap imgPayBack;
	public Bitmap imgPaySkip;
	public Bitmap imgPayConfirm;
	
	public int XPayPic;
	public int indexLevelPic;
	public boolean isPay;
	
	public void payNext() {
		switch (payType) {
		case	PAY_ACTIVATION:
			Countly.sharedInstance().recordEvent("成功购买激活游戏", 1);
			// Activation sets the static isPay flag, saves both slots and fades into the playing
			// state.
			MyView.isPay = true;
			mo.saveData((byte) 2, this);
			mo.saveData((byte) 1, this);
			_Project.instance.canvas.view.setStateAndFadeOn(STATE_STANDARD);
			System.out.println("激活成功");
			break;
		case	PAY_GAME_Money:
			Countly.sharedInstance().recordEvent("成功购买50000金币", 1);
			MyView.gold += 75000;
			MyView.intscore[1] += 75000;
			mo.saveData((byte) 2,this);
			mo.saveData((byte) 1,this);
			System.out.println("购买金币");
			break;
		case	PAY_GAME_Gun:
			Countly.sharedInstance().recordEvent("成功购买毁灭", 1);
			MyView.isBuythegun[5] = true;
			mo.saveData((byte) 2,this);
			mo.saveData((byte) 1,this);
			System.out.println("购买毁灭");
			break;
		case	PAY_GAME_Bomm:
			Countly.sharedInstance().recordEvent("成功购买钢弹", 1);
			// The bomb purchase resumes the paused game and flags isPayBao without saving.
			view.isPause = false;
			view.isOption = false;
			MyView.isPayBao = true;
			System.out.println("购买钢弹");
			break;
		case	PAY_GAME_FIRSTNEW:
			// Buying the first new-player pack closes that offer and opens the second one through
			// _Project's flags.
			_Project.instance.isFirstNew = false;
			_Project.instance.isSecondNew = true;
			_Project.instance.bommNumber++;
			mo.saveData((byte) 2,this);
			break;
		case	PAY_GAME_SECONDNEW:
			_Project.instance.isSecondNew = false;
			_Project.instance.bommNumber += 5;
			MyView.gold += 50000;
			mo.saveData((byte) 2,this);
			mo.saveData((byte) 1,this);
			break;
		case	PAY_GAME_NEW:
			MyView.gold += 500000;
			mo.saveData((byte) 1,this);
			break;
		case	PAY_GAME_FIRSTSUPER:
			_Project.instance.isFirstSuper = false;
			_Project.instance.bommNumber += 5;
			mo.saveData((byte) 2,this);
			break;
		case	PAY_GAME_SUPER:
			MyView.gold += 250000;
			_Project.instance.bommNumber += 24;
			mo.saveData((byte) 2,this);
			mo.saveData((byte) 1,this);
			break;
			
			
		}
		_Project.isPaying = false;
	}
	/**
	 * Counterpart of payNext: activation returns to the cover screen, a bomb purchase resumes the
	 * game, and every other type only clears isPaying.
	 */
	public void payLast() {
		switch (payType) {
		case	PAY_ACTIVATION:
			view.setStateAndFadeOn(STATE_COVER);
			break;
		case	PAY_GAME_Bomm:
			view.isPause = false;
			view.isOption = false;
			System.out.println("111111111");
			break;
		}

		_Project.isPaying = false;
	}

	
	/**
	 * 将新分数插入按降序排列的分数表
	 * 
	 * @param score
	 *            新的分数
	 */
	public void doScore(int score) {
		// Works like one bubble pass from the bottom: the new score replaces the last entry, then
		// moves up while it beats the entry above. For {50, 40, 30, 20, 10} and 35 this gives {50,
		// 40, 30, 20, 35}, then {50, 40, 30, 35, 20}, then {50, 40, 35, 30, 20}. A score not above
		// the lowest returns without saving; ties stay below.
		for (int i = 0; i < scoreArray.length; i++) {
			if (i == 0) {
				if (score <= scoreArray[scoreArray.length - 1 - i]) {
					return;
				} else {
					scoreArray[scoreArray.length - 1 - i] = score;
				}
			} else {
				if (score > scoreArray[scoreArray.length - 1 - i]) {
					int tempScore = scoreArray[scoreArray.length - 1 - i];
					scoreArray[scoreArray.length - 1 - i] = score;
					scoreArray[scoreArray.length - i] = tempScore;
				}
			}
		}
		mo.saveData((byte) 1, this);
	}

}
