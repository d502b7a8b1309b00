/*
 * Holds the cover, play and shop screens and draws them as filled rectangles and text on the
 * canvas MyCanvas passes in. On each tick, logic() first counts down the fade and sets
 * Game.isLogicOn when it ends. In play it then runs standardLogic, which scrolls the map, spawns
 * monsters, settles shots, the bomb and deaths, and ends the level or the game. paint draws the
 * state, then any open panel, then the fade overlay. Taps come in through pointerPressed, or
 * through StandardEvent in play. The panel flags pick the handler, and closePanel unwinds them one
 * layer at a time.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Render;
import com.android.engine.tools.Util;

import java.util.Vector;

/**
 * The screens: the cover with its panels, play and the shop. MyCanvas's tick runs logic and paint;
 * _Project hands on the taps.
 */
public class MyView {
	public static final int HERO_LIFE = 1000;
	private static final int FADE = 6;					//渐变的帧数
	private static final int SCROLL = 6;				//倾斜时地图每帧移动
	private static final int SPAWN = 40;				//投放怪物的间隔帧数
	private static final int SHAKE = 10;				//钢弹震屏帧数
	/**
	 * The index matches the gun slot. Slot 0 is owned from the start, and slot 5's 0 is never
	 * charged because shopPressed refuses to sell that slot for gold.
	 */
	private static final int[] PRICE = {0, 500, 1500, 3000, 6000, 0};//武器价格(毁灭只能计费购买)
	private static final int[] AMMO_PRICE = {10, 50, 150, 300, 300, 500};//一夹子弹价格
	// Every cover and pause panel opens in this rectangle, which holds Game's text area.
	private static final int PANEL_X = 50, PANEL_Y = 110, PANEL_W = 140, PANEL_H = 120;
	private static final int LINE = 18;
	/**
	 * These are ARGB colours. PANEL's 0xf0 alpha lets the screen beneath show faintly through
	 * panels and the activation prompt.
	 */
	private static final int BUTTON = 0xff2f5f9f, PAY = 0xffc06010, PICKED = 0xff2f9f4f, LOCKED = 0xff505050,
			PANEL = 0xf0101828;

	public static int[] intkill = new int[7];			//各种怪物的击杀数
	public static int gold;
	public static int[] intscore = new int[2];			//intscore[1]本局得分
	public static int HeroLife;
	public static SpriteX sprhurt;
	public static Bitmap imggoldnumber;
	public static boolean isPay;						//是否已激活
	/**
	 * Only slot 0 starts owned. loadData replaces these values from record 1.
	 */
	public static boolean[] isBuythegun = {true, false, false, false, false, false};
	public static boolean isPayBao;						//钢弹全屏杀
	public static int guanqia = 1;						//关卡
	public static boolean isFire;

	/**
	 * standardLogic keeps this between 480 - Enemy.tupiankuan and 0.
	 */
	public int MapX;									//地图左边的屏幕坐标
	public SpriteData[] sprdata = new SpriteData[7];
	public SpriteData sprbaozhadata;
	public SpriteData sprspr;
	/**
	 * A raw Vector that holds only Enemy objects, cast on each read.
	 */
	public Vector vecEnemy = new Vector();
	public boolean isPause;
	public boolean isOption;
	public boolean isAbout;
	public boolean isScore;
	public boolean isHelp;
	public boolean isTeach;
	public boolean isLeft;
	public boolean isRight;
	public int shopindex;
	public boolean is判断;								//激活提示
	/**
	 * These are the shake offsets that paint applies through translate. They are zero when the
	 * screen is not shaking.
	 */
	public int xExcursion;
	public int yExcursion;
	public Gun gun;

	private final Game game;
	private boolean isSetting;							//音乐音效开关
	private int fade;
	/**
	 * sent and spawnCount pace the level: one monster every SPAWN ticks until 10 + 5 * guanqia
	 * have been sent.
	 */
	private int sent;									//本关已投放的怪物
	private int spawnCount;
	private int shake;

	public MyView(Game game) {
		this.game = game;
		for (int i = 0; i < sprdata.length; i++) {
			sprdata[i] = load("enemy" + i);
		}
		sprbaozhadata = load("baozha");
		sprspr = load("spr");
		sprhurt = new SpriteX(load("hurt"));
		sprhurt.setPosition(MyCanvas.WIDTH / 2, MyCanvas.HEIGHT / 2);
		sprhurt.setAction(1);
		imggoldnumber = Util.loadImage("goldnumber");
		gun = new Gun(0);
	}

	private static SpriteData load(String name) {
		return new SpriteData("sprite/" + name + ".sprite", Util.loadImage("sprite/" + name));
	}

	/** Enters state s behind a short fade; logic waits for the fade. Play starts level guanqia. */
	public void setStateAndFadeOn(byte s) {
		game.setState(s);
		fade = FADE;
		// Only entry into play resets the run: full life, map at its left edge, no monsters, fresh
		// spawn counters and a new gun. guanqia is left as it is, so the level carries over.
		if (s == Game.STATE_STANDARD) {
			HeroLife = HERO_LIFE;
			MapX = 0;
			vecEnemy.removeAllElements();
			sent = 0;
			spawnCount = 0;
			gun.newgame();
		}
	}

	public void logic() {
		// While a fade runs, logic does nothing. With FADE 6 it returns for six ticks, sets
		// isLogicOn on the sixth, and play logic starts on the next tick.
		if (fade > 0) {
			if (--fade == 0) {
				Game.isLogicOn = true;
			}
			return;
		}
		if (Game.isLogicOn && Game.state == Game.STATE_STANDARD && !isPause) {
			standardLogic();
		}
	}

	private void standardLogic() {
		// The wanted step is +SCROLL, -SCROLL or 0. min(-MapX, ...) keeps MapX from passing 0, and
		// max(...) keeps it from passing 480 - tupiankuan. Example: MapX -2 with isLeft gives
		// min(2, 6) = 2, so MapX stops at 0.
		int move = Math.max(MyCanvas.WIDTH - Enemy.tupiankuan - MapX, Math.min(-MapX, isLeft ? SCROLL : isRight ? -SCROLL : 0));
		if (move != 0) {
			MapX += move;
			// Monsters and the gun shift by the same step, so they stay fixed to the map.
			for (int i = 0; i < vecEnemy.size(); i++) {
				((Enemy) vecEnemy.elementAt(i)).MapMove(move);
			}
			gun.MapMove(move);
		}
		// For example, level 3 sends 25 monsters, one every 40 ticks.
		int total = 10 + 5 * guanqia;
		if (sent < total && ++spawnCount >= SPAWN) {
			spawnCount = 0;
			sent++;
			// From level 3 on, the last monster of the level is type 6. Otherwise the type comes
			// from Util.getRandomInt with bound min(guanqia, 5) + 1, so the choice widens until
			// level 5.
			int type = sent == total && guanqia >= 3 ? 6 : Util.getRandomInt(Math.min(guanqia, 5) + 1);
			vecEnemy.addElement(new Enemy(sprdata[type], sprbaozhadata, sprspr, type, MapX));
		}
		// A shot hits once its impact animation is over, before gun.logic() drops it.
		for (int i = 0; i < gun.veczidan.size(); i++) {
			zidan z = (zidan) gun.veczidan.elementAt(i);
			if (z.spriteX.getActionPlayOver()) {
				for (int j = 0; j < vecEnemy.size(); j++) {
					Enemy enemy = (Enemy) vecEnemy.elementAt(j);
					// Dying monsters are skipped. One finished shot damages every live monster
					// under it.
					if (isLive(enemy) && isHit(z, enemy.SprEnemy)) {
						enemy.Behit(z.Attack);
					}
				}
			}
		}
		gun.logic();
		// The flag is used up here once: every live monster takes Integer.MAX_VALUE damage, and
		// the shake starts.
		if (isPayBao) {
			for (int i = 0; i < vecEnemy.size(); i++) {
				Enemy enemy = (Enemy) vecEnemy.elementAt(i);
				if (isLive(enemy)) {
					enemy.Behit(Integer.MAX_VALUE);
				}
			}
			shake = SHAKE;
			isPayBao = false;
		}
		for (int i = 0; i < vecEnemy.size(); i++) {
			Enemy enemy = (Enemy) vecEnemy.elementAt(i);
			enemy.logic();
			if (enemy.isDead) {
				// The index steps back so the element that moves into slot i is not skipped.
				vecEnemy.removeElementAt(i);
				i--;
			}
		}
		if (shake > 0) {
			shake--;
		}
		// The offset flips while shake counts down: 9 gives -4, 8 gives +4, down to 0. y moves by
		// half, ±2.
		xExcursion = shake == 0 ? 0 : shake % 2 == 0 ? 4 : -4;
		yExcursion = xExcursion / 2;
		// Action 0 is the hurt flash. Once it has played, the sprite goes back to action 1, which
		// paintStandard doesn't draw.
		if (sprhurt.getAction() == 0 && sprhurt.getActionPlayOver()) {
			sprhurt.setAction(1);
		}
		// Death is checked before the level end. The score goes into the table and is saved, and
		// the cover opens with the score panel.
		if (HeroLife <= 0) {
			game.doScore(intscore[1]);
			Game.mo.saveData((byte) 1, game);
			setStateAndFadeOn(Game.STATE_COVER);
			isScore = true;
		} else if (sent == total && vecEnemy.isEmpty()) {
			guanqia++;
			Game.mo.saveData((byte) 1, game);
			setStateAndFadeOn(Game.STATE_SHOP);
		}
	}

	private static boolean isLive(Enemy enemy) {
		// Actions 0 and 1 count as alive. Action 2 and above counts as dying.
		return enemy.SprEnemy.getAction() < 2;
	}

	/** An area shot hits within 60 px of the monster; any other shot inside its sprite box. */
	static boolean isHit(zidan z, SpriteX s) {
		int x = z.spriteX.getX();
		int y = z.spriteX.getY();
		if (z.isAOE) {
			// Squared distances avoid a square root. With dx 50 and dy 40, 2500 + 1600 = 4100 >
			// 3600, so the shot misses.
			return (s.getX() - x) * (s.getX() - x) + (s.getY() - y) * (s.getY() - y) <= 60 * 60;
		}
		// The box is centred on the sprite's position.
		return Util.isPointInclusionRect(x, y, s.getX() - s.getWidth() / 2, s.getY() - s.getHeight() / 2, s.getWidth(),
				s.getHeight());
	}

	public void paint(Canvas g) {
		// Everything drawn inside save/restore shakes. The fade is drawn after restore, so it
		// covers the whole screen without shifting.
		g.save();
		g.translate(xExcursion, yExcursion);
		switch (Game.state) {
		case Game.STATE_COVER:
			paintCover(g);
			break;
		case Game.STATE_STANDARD:
			paintStandard(g);
			break;
		case Game.STATE_SHOP:
			paintShop(g);
			break;
		}
		paintPanel(g);
		g.restore();
		if (fade > 0) {
			// Alpha runs from 255 at fade 6 down to 42 at fade 1; for example fade 3 gives 127.
			Render.drawFill(g, 0, 0, MyCanvas.WIDTH, MyCanvas.HEIGHT, Color.argb(255 * fade / FADE, 0, 0, 0));
		}
	}

	private void paintCover(Canvas g) {
		g.drawColor(0xff203050);
		for (int i = 0; i < game.strCover.length; i++) {
			// These rectangles must match the hit boxes in pointerPressed's cover branch.
			button(g, game.strCover[i], 200, 96 + 36 * i, 140, 32, BUTTON);
		}
		button(g, "礼包", 390, 0, 90, 90, PAY);
		button(g, "超值", 290, 0, 90, 90, PAY);
	}

	private void paintStandard(Canvas g) {
		g.drawColor(0xff3f5f2f);
		Render.drawFill(g, 0, 0, MyCanvas.WIDTH, 110, 0xff6f8fbf);
		// Ground stripes are drawn every 150 px across the map's width and move with MapX.
		for (int x = MapX; x < MapX + Enemy.tupiankuan; x += 150) {
			Render.drawFill(g, x, 110, 4, MyCanvas.HEIGHT - 110, 0xff2f4f1f);
		}
		for (int i = 0; i < vecEnemy.size(); i++) {
			((Enemy) vecEnemy.elementAt(i)).Paint(g);
		}
		gun.paint(g);
		if (sprhurt.getAction() == 0) {
			sprhurt.paint(g);
		}
		Render.drawFill(g, 5, 5, 100, 8, LOCKED);
		// The bar is 100 * HeroLife / HERO_LIFE px wide in integer maths, so life 997 gives 99 px.
		Render.drawFill(g, 5, 5, 100 * HeroLife / HERO_LIFE, 8, Color.RED);
		// The digit strip is taken as 11 glyphs of equal width.
		Render.drawImageNumber(g, imggoldnumber, gold, 110, 2, imggoldnumber.getWidth() / 11, imggoldnumber.getHeight(),
				0, false, 4 | 16);
		button(g, "弹" + _Project.instance.bommNumber, 270, 0, 40, 40, PAY);
		button(g, "暂停", 430, 0, 50, 40, BUTTON);
		for (int i = 0; i < isBuythegun.length; i++) {
			// These slots use the same rectangles as the slot hit test in StandardEvent.
			button(g, String.valueOf(i + 1), 60 * i, 280, 55, 40, i == gun.index ? PICKED : isBuythegun[i] ? BUTTON : LOCKED);
		}
		g.drawText(Gun.zidan[gun.index] + "/" + Gun.danjiazidan[gun.index], 365, 305, MyCanvas.paint);
	}

	private void paintShop(Canvas g) {
		g.drawColor(0xff302018);
		for (int i = 0; i < isBuythegun.length; i++) {
			button(g, "武器" + (i + 1), 10 + 78 * i, 10, 70, 60, i == shopindex ? PICKED : isBuythegun[i] ? BUTTON : LOCKED);
		}
		g.drawText("金币 " + gold, 170, 95, MyCanvas.paint);
		// Slot 5 shows a pay label instead of its PRICE of 0.
		g.drawText(isBuythegun[shopindex] ? "已拥有" : shopindex == 5 ? "计费购买" : "价格 " + PRICE[shopindex], 170, 115,
				MyCanvas.paint);
		g.drawText("弹药 " + Gun.zidan[shopindex] + "/" + Gun.danjiazidan[shopindex] + " 每夹 " + AMMO_PRICE[shopindex],
				170, 135, MyCanvas.paint);
		button(g, "购买武器", 170, 150, 160, 40, BUTTON);
		button(g, "购买弹药", 170, 200, 160, 40, BUTTON);
		button(g, "下一关", 170, 250, 160, 40, BUTTON);
		button(g, "金币礼包", 350, 215, 130, 70, PAY);
		if (shopindex == 5 && !isBuythegun[5]) {
			button(g, "购买毁灭", 0, 100, 160, 70, PAY);
		}
		// While this prompt is shown, shopPressed handles only the tap that dismisses it.
		if (is判断) {
			Render.drawFill(g, 170, 90, 310, 200, PANEL);
			g.drawText("激活游戏后继续闯关", 180, 190, MyCanvas.paint);
		}
		if (guanqia == 2 && !isPay) {
			button(g, "激活游戏", 350, 100, 130, 60, PAY);
		}
	}

	/** The open panel: a text, the score table, the music and sound toggles or the pause menu. */
	private void paintPanel(Canvas g) {
		// When no panel flag is set, nothing is drawn over the screen.
		if (!(isTeach || isHelp || isAbout || isScore || isSetting || isOption)) {
			return;
		}
		Render.drawFill(g, PANEL_X, PANEL_Y, PANEL_W, PANEL_H, PANEL);
		// A created text comes before any other panel content. releaseText clears strText when the
		// panel closes.
		if (game.strText != null) {
			String[] lines = game.strText[0];
			// Lines are drawn while (i + 1) * LINE fits textDrawAreaH. A height of 100 fits 5
			// lines (90), and the sixth would need 108.
			for (int i = 0; i < lines.length && (i + 1) * LINE <= game.textDrawAreaH; i++) {
				g.drawText(lines[i], game.textDrawX, game.textDrawY + (i + 1) * LINE, MyCanvas.paint);
			}
		} else if (isScore) {
			for (int i = 0; i < game.scoreArray.length; i++) {
				g.drawText((i + 1) + ".  " + game.scoreArray[i], PANEL_X + 20, PANEL_Y + (i + 1) * 22, MyCanvas.paint);
			}
		} else if (isSetting) {
			boolean[] on = {Game.mo.isMusicOn, Game.mo.isSoundOn};
			for (int i = 0; i < on.length; i++) {
				item(g, game.strOptions[i] + (on[i] ? " 开" : " 关"), i, on.length, on[i] ? PICKED : LOCKED);
			}
		} else {
			for (int i = 0; i < game.strMenu.length; i++) {
				item(g, game.strMenu[i], i, game.strMenu.length, BUTTON);
			}
		}
	}

	private static void item(Canvas g, String label, int i, int n, int color) {
		// Row i of n gets an equal band of PANEL_H with 3 px margins. With n = 2, rows start at
		// 113 and 173 and are 54 px tall. pointerPressed maps y back with (y - PANEL_Y) * n /
		// PANEL_H.
		button(g, label, PANEL_X + 10, PANEL_Y + i * PANEL_H / n + 3, PANEL_W - 20, PANEL_H / n - 6, color);
	}

	private static void button(Canvas g, String label, int x, int y, int w, int h, int color) {
		Paint paint = MyCanvas.paint;
		Render.drawFill(g, x, y, w, h, color);
		// The label is centred across by its measured width. Its baseline sits at the middle plus
		// half the text size, less 2 px.
		g.drawText(label, x + (w - paint.measureText(label)) / 2, y + (h + paint.getTextSize()) / 2 - 2, paint);
	}

	/** Closes the open panel; false when none is open. */
	public boolean closePanel() {
		// The order matters: text panels first, then settings, then the pause menu, then the
		// activation prompt. Each call closes only the topmost of these.
		if (isTeach || isHelp || isAbout || isScore) {
			isTeach = isHelp = isAbout = isScore = false;
			game.releaseText();
		} else if (isSetting) {
			isSetting = false;
			// When paused, closing settings returns to the pause menu. On the cover, isPause is
			// false, so isOption clears as well.
			isOption = isPause;
		} else if (isOption) {
			isPause = isOption = false;
		} else if (is判断) {
			is判断 = false;
		} else {
			return false;
		}
		return true;
	}

	/** A tap outside the play screen, or on the pause menu. */
	public void pointerPressed(int x, int y) {
		boolean inPanel = Util.isPointInclusionRect(x, y, PANEL_X, PANEL_Y, PANEL_W, PANEL_H);
		if (isTeach) {
			// Any tap while the teaching text is open closes it and starts play.
			closePanel();
			setStateAndFadeOn(Game.STATE_STANDARD);
		} else if ((isHelp || isAbout || isScore || isSetting || isOption) && !inPanel) {
			closePanel();
		} else if (isHelp || isAbout || isScore) {
			return;
		} else if (isSetting) {
			// y picks the row. y 140 gives 30 * 2 / 120 = 0, the music switch; y 200 gives 90 * 2
			// / 120 = 1, the sound switch.
			if ((y - PANEL_Y) * game.strOptions.length / PANEL_H == 0) {
				Game.mo.isMusicOn = !Game.mo.isMusicOn;
				Game.mo.playMusic();
			} else {
				Game.mo.isSoundOn = !Game.mo.isSoundOn;
			}
			// Saved at once, so the switch survives a restart.
			Game.mo.saveData((byte) 1, game);
		} else if (isOption) {
			// With four items each row is 30 px tall, so y 155 gives 45 * 4 / 120 = 1.
			menuPressed((y - PANEL_Y) * game.strMenu.length / PANEL_H);
		} else if (Game.state == Game.STATE_COVER) {
			for (int i = 0; i < game.strCover.length; i++) {
				if (Util.isPointInclusionRect(x, y, 200, 96 + 36 * i, 140, 32)) {
					coverPressed(i);
				}
			}
		} else if (Game.state == Game.STATE_SHOP) {
			shopPressed(x, y);
		}
	}

	private void coverPressed(int i) {
		switch (i) {
		case 0://开始游戏
			// The round score is reset. Level 1 shows the teaching text first; later levels open
			// the shop before play.
			intscore[1] = 0;
			if (guanqia == 1) {
				isTeach = true;
				game.createText(Game.TEXT_TYPE_HELP);
			} else {
				setStateAndFadeOn(Game.STATE_SHOP);
			}
			break;
		case 1:
			// isOption is set too, so the outside-tap branch closes settings. isPause stays false
			// on the cover.
			isOption = isSetting = true;
			break;
		case 2:
			isHelp = true;
			game.createText(Game.TEXT_TYPE_HELP);
			break;
		case 3:
			isAbout = true;
			game.createText(Game.TEXT_TYPE_ABOUT);
			break;
		case 4://更多精彩
			isScore = true;
			break;
		case 5:
			_Project.instance.finish();
			break;
		}
	}

	private void menuPressed(int i) {
		switch (i) {
		case 0://继续游戏
			// Resuming closes the menu and restarts the music that hideNotify paused.
			closePanel();
			Game.mo.playMusic();
			break;
		case 1:
			// Settings opens on top of the menu. Because isPause is true, closing it returns to
			// the menu.
			isSetting = true;
			break;
		case 2:
			isHelp = true;
			game.createText(Game.TEXT_TYPE_HELP);
			break;
		case 3://回主菜单
			// closePanel clears isPause before the cover is entered.
			closePanel();
			setStateAndFadeOn(Game.STATE_COVER);
			break;
		}
	}

	private void shopPressed(int x, int y) {
		// Taps inside the prompt are ignored; a tap outside dismisses it.
		if (is判断) {
			if (!Util.isPointInclusionRect(x, y, 170, 90, 310, 200)) {
				is判断 = false;
			}
			return;
		}
		for (int i = 0; i < isBuythegun.length; i++) {
			if (Util.isPointInclusionRect(x, y, 10 + 78 * i, 10, 70, 60)) {
				shopindex = i;
			}
		}
		if (Util.isPointInclusionRect(x, y, 170, 150, 160, 40)) {
			// Slot 5 can't be bought with gold. A purchase is saved at once.
			if (shopindex != 5 && !isBuythegun[shopindex] && gold >= PRICE[shopindex]) {
				gold -= PRICE[shopindex];
				isBuythegun[shopindex] = true;
				Game.mo.saveData((byte) 1, game);
			}
		} else if (Util.isPointInclusionRect(x, y, 170, 200, 160, 40)) {
			// One clip, gun.danjia[shopindex] rounds, is added to the reserve. This is allowed for
			// a gun not yet owned.
			if (gold >= AMMO_PRICE[shopindex]) {
				gold -= AMMO_PRICE[shopindex];
				Gun.danjiazidan[shopindex] += gun.danjia[shopindex];
				Game.mo.saveData((byte) 1, game);
			}
		} else if (Util.isPointInclusionRect(x, y, 170, 250, 160, 40)) {
			// From guanqia 2 on, an unpaid player gets the activation prompt instead of the next
			// level.
			if (guanqia >= 2 && !isPay) {
				is判断 = true;
			} else {
				setStateAndFadeOn(Game.STATE_STANDARD);
			}
		}
	}

	/** A touch in play: aim and fire, change the gun, or open the pause menu. */
	public void StandardEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		int action = event.getActionMasked();
		// While paused, only ACTION_DOWN counts, and it is handled as a menu tap.
		if (isPause) {
			if (action == MotionEvent.ACTION_DOWN) {
				pointerPressed(x, y);
			}
			return;
		}
		// A down on the pause button or a slot is used up there. A slot that isn't owned still
		// takes the tap without changing the gun.
		if (action == MotionEvent.ACTION_DOWN) {
			if (Util.isPointInclusionRect(x, y, 430, 0, 50, 40)) {
				isPause = isOption = true;
				return;
			}
			for (int i = 0; i < isBuythegun.length; i++) {
				if (Util.isPointInclusionRect(x, y, 60 * i, 280, 55, 40)) {
					if (isBuythegun[i]) {
						gun.change(i);
					}
					return;
				}
			}
		}
		// Down and move put the sight under the finger and set isFire. Up clears isFire.
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
			gun.SprGun.setPosition(x, y);
			isFire = true;
		} else if (action == MotionEvent.ACTION_UP) {
			isFire = false;
		}
	}
}
