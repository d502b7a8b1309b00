/*
 * One enemy on the scrolling battlefield, spawned just right of the map offset and stepped once
 * per frame by logic(). Its SprEnemy action holds the state: Move (0) until the random walking
 * distance Long runs out, then Att (1), then Dead (2) once Behit drops its life to zero, and
 * finally action 4 with isDead set so its owner can drop it. Damage and rewards go straight into
 * MyView's static fields. Type 6 first spends its attacks summoning ten type-0 enemies into the
 * view's vecEnemy list, then charges back and forth at the hero.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.graphics.Canvas;
import android.graphics.Color;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Render;
import com.android.engine.tools.Util;

public class Enemy {
	public SpriteX SprEnemy;
	private SpriteX sprbaozha;
	private SpriteX sprzidan;
	
	/**
	 * Per-type tables, all indexed by index (types 0 to 6); every Enemy has its own copy, so Life
	 * and Speed can change per enemy.
	 */
	private int Attack[] = {1, 3, 50, 80, 130, 5, 50};
	private int Life[] = {2, 25, 100, 150, 200, 40, 50};
	private int LifeMax[] = {2, 25, 100, 150, 200, 40, 50};
	private int offX[] = {-30, -30, -60, -45, -95, -45, -50};
	private int offY[] = {-47, -47, -65, -88, -73, -70, -50};
	private int offW[] = {30, 60, 120, 90, 190, 90, 100};
	private int Speed[] = {3, 4, 2, 3, 1, 6, 5};//怪物移动速度
	public int Long;//到达攻击位置前剩余的移动距离
	private int LongMax[] = {810, 790, 680, 720, 380, 760, 581};
	private int LongMin[] = {758, 730, 500, 550, 300, 596, 580};
	private int gold;//打怪物掉落的钱数
    public int index;//是什么类型的怪物
    private boolean isChong;//红甲虫冲撞
    private int makecount;//红甲虫召唤小怪的次数
    public boolean isDead;
    private int showgoldcount;//显示掉落金钱的时间
    static final int tupiankuan = 1050;//投放范围
    private final int Move = 0;
    private final int Att = 1;
    private final int Dead = 2;
    private int movecount;
    private boolean isHit;
    
	public Enemy(SpriteData sprdata, SpriteData sprbaozhadata,SpriteData spr, int index, int MapX) {		
		this.index = index;
		// Distance is LongMin plus a random part below LongMax - LongMin; for type 0 that is 758
		// plus a random value in a range of 52.
		Long = Util.getRandomInt(LongMax[index] - LongMin[index]) + LongMin[index];
		SprEnemy = new SpriteX(sprdata);
		sprbaozha = new SpriteX(sprbaozhadata);
		sprbaozha.setVisible(false);
		sprzidan = new SpriteX(spr);
		sprzidan.setVisible(false);		
		//设置怪物出现位置
		if(index == 5){
			// Type 5 appears in a higher band (y from 70) than the others (y from 160).
			SprEnemy.setPosition(tupiankuan + Util.getRandomInt(10) + MapX - 20, 70 + Util.getRandomInt(40));
		}
		else{
			SprEnemy.setPosition(tupiankuan + Util.getRandomInt(10) + MapX - 20, 160 + Util.getRandomInt(100));
		}
		//投放怪物时的音效
		if (index == 0) {
			Game.mo.voiceStartSound(14);
		} else if (index == 1) {
			Game.mo.voiceStartSound(15);
		}
		else if (index == 5) {
			Game.mo.voiceStartSound(17);
		}
		else {
			Game.mo.voiceStartSound(15);
		}
		SprEnemy.setAction(Move);
	}
	
   public void Behit(int GunAttack) {
	   // Life keeps dropping after death; the action check below keeps gold and kill counts from
	   // being granted twice.
	   Life[index] -= GunAttack;	   
		if (Life[index] <= 0 && SprEnemy.getAction() != Dead) {//死亡状态
			switch (index) {
			case 0:
				gold = Util.getRandomInt(5) + 5;
				break;
			case 1:
				gold = Util.getRandomInt(10) + 20;
				break;
			case 2:
				gold = Util.getRandomInt(30) + 80;
				break;
			case 3:
				gold = Util.getRandomInt(60) + 100;
				break;
			case 4:
				gold = Util.getRandomInt(40) + 150;
				break;
			case 5:
				gold = Util.getRandomInt(60) + 70;
				break;
			case 6:
				gold = Util.getRandomInt(30) + 60;
				break;
			}
			MyView.intkill[index]++;
			// Shows the gold number for 10 frames; Paint counts it down and draws it at offY +
			// showgoldcount / 2 - 5, so it moves up from -1 to -5 pixels.
			showgoldcount += 10;
			MyView.gold += gold;
			MyView.intscore[1] += gold;
			SprEnemy.setAction(Dead);
			if (index == 0) {
				Game.mo.voiceStartSound(3);
			} else {
				Game.mo.voiceStartSound(2);
			}
			sprbaozha.setVisible(true);
			sprbaozha.setPosition(SprEnemy.getX(), SprEnemy.getY());
			if (index == 0) {
				sprbaozha.setAction(0);
			} else if (index == 4) {
				sprbaozha.setAction(2);
			} else {
				sprbaozha.setAction(1);
			}
		}
	}
	
	
	public void Paint(Canvas g) {		
		SprEnemy.paint(g);
		sprbaozha.paint(g);
		if(sprzidan != null){
			sprzidan.paint(g);
		}
		// Health bar width scales with remaining life: type 2 at 50 of 100 life gives 120 * 50 /
		// 100 = 60 pixels, 2 pixels tall; type 0 gets no bar.
		if (Life[index] > 0 && index != 0) {
			Render.drawFill(g, SprEnemy.getX() + offX[index],
					SprEnemy.getY() + offY[index],
					offW[index] * Life[index] / LifeMax[index], 2,
					Color.RED);
		}
		if (showgoldcount > 0) {
			showgoldcount--;
			Render.drawImageNumber(
					g,
					MyView.imggoldnumber,
					gold,
					SprEnemy.getX(),
					SprEnemy.getY() + offY[index] + showgoldcount / 2 - 5,
					MyView.imggoldnumber.getWidth() / 11,
					MyView.imggoldnumber.getHeight(), 0, true, 3);
		}
	}
	
    /**
     * Shifts the body and explosion sprites by the camera delta; sprzidan is not shifted because
     * it is placed from MapX each time it is shown.
     */
    public void MapMove(int MoveX) {
        SprEnemy.move(MoveX, 0);
        sprbaozha.move(MoveX, 0);
    }
	
	public void logic() {
		if(sprzidan != null && sprzidan.getActionPlayOver()){
			sprzidan.setVisible(false);
		}
		if (SprEnemy.getAction() == Move) {
			// Walking sound cadence: movecount climbs to 51, then resets and plays the sound, so
			// it plays every 52 frames. The attack branch reuses the same counter.
			if (movecount > 50) {
			movecount = 0;
				if (index == 0) {
					Game.mo.voiceStartSound(14);
				} else if (index == 1) {
					Game.mo.voiceStartSound(15);
				}
				else if (index == 5) {
					Game.mo.voiceStartSound(17);
				}
				else {
					Game.mo.voiceStartSound(15);
				}
			} else {
				movecount++;
			}
		}		
		if (!isHit) {
			if (Life[index] > 0) {
				// After its tenth summon, type 6 charges left at speed 20 until MapX + 150,
				// damages the hero there, then walks back right at speed 2 until MapX + 300 and
				// charges again.
				if (index == 6 && makecount > 10) {//红甲虫来回冲撞
					if (isChong) {
						Speed[6] = 20;
						SprEnemy.move(-Speed[index], 0);
						if (SprEnemy.getX() <= _Project.instance.canvas.view.MapX + 150) {
							if (MyView.sprhurt.getAction() != 0) {
								MyView.sprhurt.setAction(0);
							}
							SprEnemy.setPosition(_Project.instance.canvas.view.MapX + 150, SprEnemy.getY());
							MyView.HeroLife -= Attack[index];
							if (MyView.HeroLife < 0) {
								MyView.HeroLife = 0;
							}
							isChong = false;
						}
					} else {
						Speed[6] = 2;
						SprEnemy.move(Speed[index], 0);
						if (SprEnemy.getX() >= _Project.instance.canvas.view.MapX + 300) {
							SprEnemy.setPosition(_Project.instance.canvas.view.MapX + 300, SprEnemy.getY());
							isChong = true;
						}
					}
				}
				else {
					// Normal approach: each frame subtracts the speed from Long, so a type 4 with
					// Long 300 at speed 1 reaches its attack position after 300 frames.
					SprEnemy.move(-Speed[index], 0);
					Long -= Speed[index];
					if (Long <= 0) {
						isHit = true;
						SprEnemy.setAction(Att);
					}
				}
			}
		} else if (SprEnemy.getAction() == Att) {
			if (movecount > 50) {
				movecount = 0;
				if (index == 0) {
					Game.mo.voiceStartSound(4);
				} else if (index == 1) {
					Game.mo.voiceStartSound(5);
				} else if (index == 2) {
					Game.mo.voiceStartSound(6);
				} else if (index == 3) {
					Game.mo.voiceStartSound(6);
				} else if (index == 4) {
					Game.mo.voiceStartSound(7);
				} else if (index == 5) {
					Game.mo.voiceStartSound(8);
				}
			} else {
				movecount++;
			}
			// Each finished attack animation is one strike: type 4 also shows its projectile near
			// the hero at MapX + 55, and all types except 6 subtract Attack from HeroLife, clamped
			// at 0.
			if (SprEnemy.getActionPlayOver()) {				
				if (index == 4) {
					sprzidan.setVisible(true);
					sprzidan.setAction(0);
					sprzidan.setPosition(_Project.instance.canvas.view.MapX + 55, SprEnemy.getY() - 160);
				}
				if (index != 6) {
					MyView.HeroLife -= Attack[index];
					if (MyView.HeroLife < 0) {
						MyView.HeroLife = 0;
					}
					if (MyView.sprhurt.getAction() != 0) {
						MyView.sprhurt.setAction(0);
					}			
				} else {
					// Type 6 strikes 1 to 10 each spawn a type-0 enemy next to the summoner:
					// strike 1 offsets x by (1 - 5) * 2 + 5 = -3 and y by (0 - 1) * 2 = -2, each
					// plus a random part. Long 240 to 260 gives them a short walk.
					makecount++;
					if (makecount <= 10) {
						Enemy enemy = new Enemy(
								_Project.instance.canvas.view.sprdata[0],
								_Project.instance.canvas.view.sprbaozhadata,
								_Project.instance.canvas.view.sprspr, 0, 1000);
						enemy.SprEnemy.setPosition(SprEnemy.getX()
								+ (makecount - 5) * 2 + 5
								+ Util.getRandomInt(10), SprEnemy.getY()
								+ (makecount / 5 - 1) * 2
								+ Util.getRandomInt(10) - 5);
						enemy.Long = Util.getRandomInt(20) + 240;
						_Project.instance.canvas.view.vecEnemy.addElement(enemy);						
					} else if (makecount >= 11) {
						isHit = false;
						isChong = true;
					}

				}

			}

		}
		// Hides the explosion once its animation has played through.
		if (sprbaozha.getVisible() && sprbaozha.getActionPlayOver()) {
			sprbaozha.setVisible(false);
		}
		if (SprEnemy.getAction() == Dead && SprEnemy.getActionPlayOver()) {
			isDead = true;
			SprEnemy.setAction(4);//待机在最后一贞
		}
	}

	
}
