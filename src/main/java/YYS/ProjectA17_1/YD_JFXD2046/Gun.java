/*
 * The player's weapon, with six types sharing static ammo counts: zidan holds loaded rounds and
 * danjiazidan the remaining total. Each frame logic() turns a MyView.isFire request into fire
 * action 1. On sequence 1 of that action it spawns a bullet into veczidan and spends a round; when
 * the magazine is empty and rounds remain, it plays reload action 2 and refills afterwards. change
 * swaps in the sprite for another type.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import android.graphics.Canvas;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Util;

import java.util.Vector;

public class Gun {
	//定义武器的类型
	public final int[] danjia = {8, 30, 1, 60, 30, 60};//单夹的子弹
	/**
	 * Static, so the counts are shared by every Gun and survive a weapon change.
	 */
	public static int[] zidan = {8, 30, 1, 60, 30, 60};//现有子弹(PACKAGE涉及到的)
	public static int[] danjiazidan = {999, 100, 60, 300, 100, 60};//剩余弹夹子弹数(PACKAGE涉及到的)
	public int[] danjiaxishu = {1, 1, 1, 1, 1, 1};//弹夹系数
	public int index;//武器类型
	public SpriteX SprGun;
	public Vector veczidan;
	private boolean ischange;
	/**
	 * Bullet spread: grows by one per shot up to 20 and resets to 1 while not firing; with shan 5,
	 * bullets land at a random offset from -5 upward.
	 */
	private int shan;
	public boolean[] isHit = {false, true, false, true, true, true};//鬼面毒蜂状态
	
	
	public Gun(int index){
		shan = 1;
		veczidan = new Vector();
		this.index = index;
		SprGun = new SpriteX(new SpriteData("sprite/gun1.sprite",Util.loadImage("sprite/gun1")));
		SprGun.setPosition(240, 160);
	}
	
	/**
	 * Loads each magazine with the smaller of its size and the rounds left: type 2 with 60 left
	 * gets 1.
	 */
	public void newgame(){
		for(int i = 0; i < zidan.length; i++){
			if(danjiazidan[i] >= danjia[i]){
				zidan[i] = danjia[i];
			}
			else{
				zidan[i] = danjiazidan[i];
			}
		}
	}
	
	//虚拟摄像机坐标差(Map移动)
    public void MapMove(int MoveX) {
    	for(int i=0;i<veczidan.size();i++){
    		((zidan)veczidan.elementAt(i)).spriteX.move(MoveX, 0);
    	}
    }

	public void logic() {
		if(MyView.isFire){
		 if(SprGun.getAction() == 0 && zidan[index] > 0){
			SprGun.setAction(1);
		}			
		 }
		 else{
			shan = 1;
		}
		if(SprGun.getAction() == 1 && SprGun.getActionPlayOver()){
			SprGun.setAction(0);
			if(zidan[index] == 0 && danjiazidan[index] > 0){
				SprGun.setAction(2);
			}
		}
		//武器动画
		if(SprGun.getAction() == 1 && SprGun.getSequence() == 1 && zidan[index] > 0){
			// Clearing isFire means each shot needs a new fire request.
			MyView.isFire = false;
			shan++;
			if(shan > 20){
				shan = 20;
			}
			makezidan();
			zidan[index]--;//单夹中减去1发子弹
			// Type 0 never spends its reserve.
			if(index != 0){
				danjiazidan[index] = danjiazidan[index] - 1;//剩余弹夹减去1发子弹
				if(danjiazidan[index] < 0){
					danjiazidan[index] = 0;
				}
			}
		}
		//换子弹
		if(SprGun.getAction() == 2 && SprGun.getActionPlayOver()){
			SprGun.setAction(0);
			// The reserve already drops by one per shot, so reloading moves nothing out of it. It
			// tops up to full when the reserve covers the gap, otherwise it adds the whole
			// reserve: size 30, 0 loaded and 20 left gives 20.
			if(zidan[index] < danjia[index] && danjiazidan[index] >= danjia[index] - zidan[index]){
				zidan[index] += danjia[index] - zidan[index];	
			}
			else if(danjiazidan[index] > 0){
				zidan[index] += danjiazidan[index];
			}
		}
		for(int i = 0; i<veczidan.size(); i++){
			if(((zidan)veczidan.elementAt(i)).spriteX.getActionPlayOver()){
				veczidan.removeElementAt(i);
				// Steps back after a removal so the element that moved into slot i is not skipped.
				i--;
			}
		}
	}
	
	public void change(int index){
		ischange = true;
		int x = SprGun.getX();
		int y = SprGun.getY();
		SprGun = null;
		this.index = index;
		// Loads "sprite/gun" plus index + 1, so type 5 uses gun6, and keeps the old position.
		SprGun = new SpriteX(new SpriteData("sprite/gun"+(index+1)+".sprite",Util.loadImage("sprite/gun"+(index+1))));
		SprGun.setPosition(x, y);
		ischange = false;
		
		// Switching to an empty weapon that still has rounds starts the reload straight away.
		if(zidan[index] == 0 && danjiazidan[index] > 0){
			SprGun.setAction(2);
		}
		else{
			SprGun.setAction(0);
		}
	}
	
	//绘画
	public void paint(Canvas g) {
		for(int i=0;i<veczidan.size();i++){
			((zidan)veczidan.elementAt(i)).spriteX.paint(g);
		}
		if(!ischange){
			SprGun.paint(g);
		}
	}
	
	private void makezidan(){		
		if (index == 0) {
			Game.mo.voiceStartSound(9);
		} else if (index == 1) {
			Game.mo.voiceStartSound(10);
		} else if (index == 2) {
			Game.mo.voiceStartSound(11);			
		}
		else if (index == 3) {
			Game.mo.voiceStartSound(12);
		}
		else if (index == 4) {
			Game.mo.voiceStartSound(13);
		}
		else if (index == 5) {
			Game.mo.voiceStartSound(18);
		}

		zidan z = new zidan(index,				//武器id
				SprGun.getX() + Util.getRandomInt(shan*2) - shan,			//子弹位置
				SprGun.getY() + Util.getRandomInt(shan*2) - shan);
		// Type 5 bullets ignore the spread and sit 10 pixels above the gun.
		if(index == 5){		
			z.spriteX.setPosition(SprGun.getX(), SprGun.getY() - 10);
		}
		veczidan.addElement(z);//子弹库
	}
}
