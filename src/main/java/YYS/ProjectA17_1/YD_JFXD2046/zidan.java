/*
 * Describes one bullet whose type index picks its attack value and area-damage flag from two
 * parallel tables, and a sprite placed just above the given point.
 */
package YYS.ProjectA17_1.YD_JFXD2046;

import com.android.engine.sprite.SpriteData;
import com.android.engine.sprite.SpriteX;
import com.android.engine.tools.Util;

public class zidan {
	/**
	 * The index must be 0 to 5, since both tables are read with it directly. For example, index 2
	 * gives attack 70 with area damage.
	 */
	private int[] Attackall={6,4,70,8,10,5};
	private boolean[] isAOEall={false,false,true,false,true,true};
	public int Attack;
	public boolean isAOE;
	public int index;
	public SpriteX spriteX;
	public zidan(int index,int x,int y){
		this.Attack=Attackall[index];//子弹攻击力 index表示不同种类子弹
		this.isAOE=isAOEall[index];//是否范围伤害 
		this.index=index;//记录子弹种类   
		// Types 2, 4 and 5 each have their own sprite, and type 2 sits 40 pixels above y instead
		// of 10. Types 0, 1 and 3 share the default sprite.
		if(index==2){
			spriteX = new SpriteX(new SpriteData("sprite/zidan3.sprite",Util.loadImage("sprite/zidan3")));	
			spriteX.setPosition(x,y-40);
		}
		else if(index==4){
			spriteX = new SpriteX(new SpriteData("sprite/zidan5.sprite",Util.loadImage("sprite/zidan5")));	
			spriteX.setPosition(x,y-10);
		}
	else if(index==5){
			
			spriteX = new SpriteX(new SpriteData("sprite/zidan6.sprite",Util.loadImage("sprite/zidan6")));	
			spriteX.setPosition(x,y-10);
			
		}
		
		else{
			
			spriteX = new SpriteX(new SpriteData("sprite/zidan.sprite",Util.loadImage("sprite/zidan")));	
			spriteX.setPosition(x,y-10);
		}
	}

}
