/*
 * Runs a one-screen top-down role-playing game on a GameCanvas. A background thread loops: it
 * reads keys in input(), draws the menu, the about text or a play frame according to gameState,
 * then calls flushGraphics and sleeps 150 ms. During play, nextmessage() picks the head dialogue
 * line, collidetest() turns contact with map layers, items and NPCs into flags, and draw() paints
 * the scene plus whatever panels or battle animations those flags select. Key handling is split by
 * inputmode (0 outdoor walking, 1 two-row choice, 2 room walking, 3 three-row choice), and nearly
 * all state sits in fields these methods share, so a flag set in one tick is acted on in a later
 * one. Progress is written to and read back from a SaveStateRecord as a fixed sequence of booleans
 * and ints.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.LayerManager;
import javax.microedition.media.MediaException;

public class RPGCanvas extends GameCanvas implements Runnable, CommandListener

{
	// 窗口宽度和高度
	private int screenwidth = getWidth();

	private int screenheight = getHeight();

	// 背景图片的宽度和高度
	private int imgbackgroundwidth = 512;

	private int imgbackgroundheight = 512;

	Thread gameThread;

	Random random;

	RPGMidlet midlet;

	Vector vectormessage;

	Vector vectorpicture;

	LayerManager lmscene1;

	LayerManager lmscene2;

	String missionmessage;

	String curmessage;

	Mainrole mrole;

	Load load;

	Graphics g;

	Image curpicture;

	// 用来控制猫的对话输出模式
	private boolean catchcat = false;

	private boolean catchcat2 = false;

	// 判断是否需要输出“是 否”
	private boolean showyesorno = false;

	// 用来判断主角是否回答了“是 否”
	private boolean mainroleanswer = false;

	// 用来判断主角是否在NPC的范围之内
	private boolean iscollide = false;

	// 场景类别
	private int scene = 1;

	// 按键模式
	private int inputmode = 0;

	// 关于主角移动的一些变量
	int screenx;

	int screeny;

	int lastscreenx;

	int lastscreeny;

	/**
	 * Hero position when an NPC was last touched; nextmessage() closes the dialogue once the hero
	 * is more than 4 pixels away from it on either axis.
	 */
	int talkx = 0;

	int talky = 0;

	/**
	 * Cursor y for two-row lists; inputmode 1 keeps it at 152 (top choice) or 162 (bottom choice),
	 * and the FIRE handler compares against exactly these values.
	 */
	int selecty = 152;

	int key;

	/**
	 * Hero counters shared by the HUD, the save record and battles: index 0 rises per soldier
	 * beaten and sets damage against the boss, index 1 rises with the sword and buying and falls
	 * with selling, index 2 rises on the first delivery to npc[1], and index 4 counts gold picked
	 * up and spent.
	 */
	static int[] mroleProperty;

	/**
	 * Hero health, also the fill width in pixels of 40-pixel health bars; food and one seller
	 * purchase add 3 capped at 40, hits subtract, and zero or below ends the game in draw().
	 */
	private int roleBloodHeight = 40;

	/**
	 * True while an NPC dialogue panel should be drawn; set on NPC contact and cleared by FIRE in
	 * walking mode.
	 */
	private boolean ismessage = false;

	private boolean firstTouch = true;

	private boolean isbeat = false;

	//控制状态的变量
	public static final int GAME_MENU = 0;

	public static final int GAME_START = 1;

	public static final int GAME_PAUSE = 2;

	public static final int GAME_ABOUT = 8;

	private static final int MENU_START = 3;

	private static final int MENU_LOAD = 4;

	private static final int MENU_VOL = 5;

	private static final int MENU_QUIT = 6;

	private static final int MENU_ABOUT = 7;

	private static final int MENU_SAVE = 8;

	//命令
	public Command exitGame = new Command("", Command.EXIT, 1);

	public Command mainMenu = new Command("", Command.SCREEN, 1);

	public Command backMenu = new Command("", Command.BACK, 2);

	public Command backGame = new Command("", Command.BACK, 2);

	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD,
			Font.SIZE_SMALL);

	private int fHeight = font.getHeight();

	private int gameAboutY = 0;

	public SaveStateRecord record = null;

	public AudioPlayer bgPlayer;

	public boolean isVolOn = false;

	private boolean isFirstStart;

	//游戏结束
	private boolean gameOver = false;

	//战争参数
	private boolean isBoss = false;

	private boolean isSoldier = false;
	
	private boolean isAttack = false;

	private int number;

	private String soldierWord;

	private int blood;

	private int attackWidth;

	private int attackHeight;

	private String roleWord = "";

	private boolean roleAttack = false;

	/**
	 * Cursor y for three-row lists (hero strikes and seller menus), stepping by 10 between
	 * screenheight - 35 and screenheight - 15.
	 */
	private int attackSelecty = screenheight - 35;

	private int attackIndex;

	private boolean roleBeat = false;

	private boolean isBossDead = false;

	private boolean isFood = false;

	private boolean isSword = false;

	private boolean isChoose = false;

	private boolean isBossAttack = false;

	/**
	 * Boss health, also the fill width of the boss bar drawn against a 30-pixel outline; the boss
	 * is marked dead once a hit takes it below zero.
	 */
	private int bossBlood = 30;

	/**
	 * Set for soldier fights and when the hero dies under boss attack; while set, the follow-up to
	 * the hero's jump or strike skips boss damage and the boss counterattack.
	 */
	private boolean warEnd = false;

	private int randX;

	private int randY;

	/**
	 * Chooses what run() does each tick; GAME_ABOUT shares the value 8 with MENU_SAVE, but the two
	 * are kept in separate fields.
	 */
	private int gameState;

	/**
	 * Highlighted main-menu row, from MENU_START (3) to MENU_SAVE (8) in row order.
	 */
	private int menuState;

	//相关选项的内容
	private String choose1;

	private String choose2;

	private String choose3;

	//金币
	private boolean isGold = false;

	//小贩
	private boolean isSeller = false;

	//买 与被买
	private boolean isBuy = false;

	private boolean isSell = false;

	private boolean forBuy = false;

	private boolean forSell = false;

	private boolean sellerAsk = false;

	private boolean roleChoose = false;

	private int aboutHeight = 0;

	private String pMessage;

	private boolean isProperty = false;

	private Image pImage = null;

	private boolean isJump = false;

	private boolean isSelectAttack = false;

	private boolean isRoleAttack = false;

	protected RPGCanvas(RPGMidlet midlet)

	{

		// Passing true suppresses key events for the game-action keys, so input() sees them only
		// through getKeyStates().
		super(true);

		CharacterNumber = 8;

		this.midlet = midlet;
		
		//取得游戏页面的Graphics
		g = getGraphics();
		
        //random生成随机数
		random = new Random();

		mroleProperty = new int[] { 0, 0, 0, 0, 0 }; //用一个数组记录各种数值

		vectormessage = new Vector(); // 用vector 数据结构来存放随后输出的数据

		vectorpicture = new Vector(); // 用vector 数据结构来存放随后输出的图片

		load = new Load(); // 数据预加载

		curmessage = null; 

		missionmessage = null;

		curpicture = null;

		// scene still holds its initial 1 here, so the outdoor Mainrole constructor is the one
		// taken.
		if (scene == 1) //如果在主场景内

		{

			mrole = new Mainrole(load.imgrole, 16, 24, 50, 50, 80, 153);

		}

		else if (scene == 2) //如果在房间场景内

		{

			mrole = new Mainrole(load.imgrole, 16, 24, 80, 153);

			inputmode = 2;

		}

		lmscene1 = new LayerManager();

		lmscene2 = new LayerManager();

		setCommandListener(this);

		// 读取存档记录
		record = new SaveStateRecord("");

		bgPlayer = new AudioPlayer("", "");

		// Keeps the save row out of menu navigation and skips reinit() until a game has been
		// started or loaded.
		isFirstStart = true;

		gameState = GAME_MENU;

		//在开始时候是3，而对应于menuState=3是进入新游戏;
		//红色箭头为入新游戏;
		menuState = MENU_START;

		
		//背景音乐
		try {
			// Calls start on load.p; a MediaException is only printed, and construction completes.
			load.p.start();
		} catch (MediaException e) {

			e.printStackTrace();
		}
	}

	public void stop()

	{

		// Clearing gameThread ends run(), whose loop compares the running thread with this field
		// each tick; the thread finishes its current tick and exits.
		gameThread = null;

	}

	public void start()

	{

		// Each call starts a fresh thread; run() keeps looping only while its thread is the one in
		// gameThread, so a newer start() retires an older loop.
		gameThread = new Thread(this); // 取得线程
		gameThread.start(); // 运行线程

		System.out.println("");

	}

	int getrand(int m)

	{

		// Returns a value from 0 to m - 1 by making nextInt non-negative and taking the remainder;
		// for example -17 with m = 4 gives 17 % 4 = 1.
		int n = random.nextInt();

		if (n < 0)

			n *= -1;

		n %= m;

		return n;

	}

	//移动位置设置
	public void screenmove(int increasex, int increasey)

	{

		// Moves the view window's origin and remembers the step, so screenunmove() can reverse it
		// when a collision blocks the hero.
		screenx += increasex;

		screeny += increasey;

		lastscreenx = increasex;

		lastscreeny = increasey;
	}

	//撤销上一次屏幕移动
	void screenunmove()

	{

		// Going through screenmove stores the negated step, so two calls in a row cancel each
		// other out.
		screenmove(-lastscreenx, -lastscreeny);

	}
	
	//绘图
	void draw() {
		// Paints one play frame from the flags set by input() and collidetest(). If no full-screen
		// battle flag is set, the map is repainted first; each active panel or animation is then
		// drawn on top in a fixed order. Animations advance the shared frame counter and, on their
		// last frame, change the flags and inputmode that the next tick reads.
		if(!gameOver){
			// While a soldier attack, strike or attack-select screen is up, the map keeps what the
			// previous tick painted and the battle panels draw over it.
			if (!isAttack && !roleAttack && !roleBeat && !isSelectAttack) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, getWidth(), getHeight());
				if (scene == 1) {
					lmscene1.setViewWindow(screenx, screeny, screenwidth, screenheight);
					// LayerManager.append first removes a layer that is already present, so
					// appending every frame keeps a fixed stacking order rather than growing the
					// list.
					append();
					if(isBossDead)
					{
						// A dead boss stays hidden on the map; hidden sprites also stop counting
						// in collidesWith.
						load.property[1].setVisible(false);
					}
					lmscene1.paint(g, 0, 0);
					drawProperty();
				}
				else if (scene == 2) {
					// The room is a single fixed screen, so the sprite is placed at its room
					// coordinates and the view window stays at the origin.
					mrole.setPosition(mrole.roomx, mrole.roomy);
					lmscene2.setViewWindow(0, 0, screenwidth, screenheight);
					append2();
					lmscene2.paint(g, 0, 0);
				}
			}
			if (missionmessage != null){
				g.setColor(255,255,255);
				g.drawString(missionmessage, 0, screenheight,Graphics.LEFT|Graphics.BOTTOM);
			}
			drawmessage();
			//出现对话
			if(showyesorno){
				drawlist(); // 绘制出"是 否"的提问列表
			}
			if(sellerAsk){
				g.setColor(0,0,100);
				g.fillRect(0, getHeight() - 40, getWidth(), 40);
				g.setColor(255,255,128);
				g.drawImage(load.sellerbig, 0, screenheight - 40,Graphics.LEFT|Graphics.TOP);
				g.setColor(255,255,255);
				g.drawString(choose1, 60, getHeight() - 40, 0);
				g.drawString(choose2, 60, getHeight() - 30, 0);
				g.drawString(choose3, 60, screenheight - 20, 0);
				g.setColor(255,255,0);
				g.drawImage(load.selectIcon,40,attackSelecty,Graphics.LEFT|Graphics.TOP);
				Font ff  = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
				g.setFont(ff);
				g.setColor(255,255,255);
				g.drawString("", screenwidth , screenheight, Graphics.RIGHT | Graphics.BOTTOM);
				// roleChoose is set only once the seller menu is painted, and only then can a FIRE
				// press in inputmode 3 act on it; forBuy, forSell and isRoleAttack below follow
				// the same pattern.
				roleChoose = true;
			}
			if(isBuy){
				g.setColor(0,0,100);
				g.fillRect(0, getHeight() - 57, getWidth(), 57);
				g.drawImage(load.sellerbig, 0, getHeight() - 57, 0);
				g.setColor(255,255,255);
				g.drawString(choose1, 60, getHeight() - 40, 0);
				g.drawString(choose2, 60, getHeight() - 30, 0);
				g.drawString(choose3, 60, getHeight() - 20, 0);
				g.setColor(255,255,0);
				g.drawImage(load.selectIcon,40,attackSelecty,Graphics.LEFT|Graphics.TOP);
				forBuy = true;
			}
			if(isSell){
				g.setColor(0,0,100);
			    g.fillRect(0, getHeight() - 40, getWidth(), 40);
				g.drawImage(load.sellerbig, 0, getHeight() - 40, 0);
				g.setColor(255,255,255);
				g.drawString(choose1, 60, getHeight() - 30, 0);
				g.drawString(choose2, 60, getHeight() - 20, 0);
				g.setColor(255,255,0);
				g.drawImage(load.selectIcon, 40, selecty, Graphics.LEFT | Graphics.TOP);
				forSell = true;
			}
			if(isChoose){
				g.setColor(0,0,100);
				g.fillRect(0, getHeight() - 57, getWidth(), 57);
				g.drawImage(load.hero, 0, getHeight() - 57, 0);
//				浅黄色字体
				g.setColor(255,255,128);
				g.drawString(choose1, 70, getHeight() - 30, 0);
				g.drawString(choose2, 70, getHeight() - 20, 0);
				g.setColor(255,255,0);
				g.drawImage(load.selectIcon,50,selecty,Graphics.LEFT|Graphics.TOP);
				Font ff  = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
				g.setFont(ff);
				g.setColor(255,255,255);
				g.drawString("", screenwidth , screenheight, Graphics.RIGHT | Graphics.BOTTOM);
				//防御值
				g.setColor(0x000000);
				// Small health bar inside the choice panel: a 40-pixel outline filled to
				// roleBloodHeight.
				g.drawRoundRect(0,screenheight-65, 40, 5, 4, 2);
				g.setColor(0xb84909);
				g.fillRoundRect(0, screenheight-65,roleBloodHeight , 5, 4, 2);
				g.setColor(0x0000ff);
			}
			if(isJump){
				g.setColor(255,255,255);
				// The clip keeps an attackWidth by attackHeight window at screen centre, and the
				// strip image shifts left by attackWidth per frame, so successive cells pass
				// through that window.
				g.fillRect((screenwidth-attackWidth)>>1, 
					   (screenheight-attackHeight)>>1, 
					   attackWidth, attackHeight);
				g.setClip((screenwidth-attackWidth)>>1, 
					  (screenheight-attackHeight)>>1, 
					   attackWidth, attackHeight);
				g.drawImage(load.heroJump, screenwidth/2 - attackWidth*frame, screenheight>>1, 
					Graphics.HCENTER|Graphics.VCENTER);
				//恢复
				g.setClip(0,0,screenwidth,screenheight);
				frame++;
				// After six frames the jump ends. In a boss fight it deals damage from
				// mroleProperty[0]: 5 when that is 5 or less, its own value from 6 to 10, and 10
				// above that; with 7, the boss drops from 30 to 23.
				if(frame == 6){
					isJump = false;
					isSelectAttack = false;
					frame = 0;
					inputmode = 0;
					if(!warEnd){
						if(mroleProperty[0] > 5){
							if(mroleProperty[0] < 11){
								bossBlood -= mroleProperty[0];
							}else{
								bossBlood -= 10;
							}
						}else{
							bossBlood -= 5;
						}
						// While the boss is still at zero or above, it strikes back with one of
						// four attacks chosen at random; each index sets the health the hero will
						// lose (blood) and the clip size of its animation.
						if(bossBlood >= 0){
							isBossAttack = true;
							attackIndex = getrand(4);
							switch(attackIndex){
							case 0:
								soldierWord = "";
								blood = 4;
								attackWidth  = 29;
								attackHeight = 32;
								break;
							case 1:
								soldierWord = "";
								attackWidth  = 101;
								attackHeight = 76;
								blood = 3;                          
								break;
							case 2:
								soldierWord = "";
								blood = 5;
								attackWidth  = 80;
								attackHeight = 80;
								break;
							case 3:
								soldierWord = "";
								blood = 10;
								attackWidth  = 78;
								attackHeight = 98;
								break;
							}
						}else{
							isBossDead = true;
						}
					}
				}
				g.setClip(0,0,screenwidth,screenheight);
			}
			
			//战争图
			if(isAttack){
				// attackIndex comes from getrand(3) for soldiers, so only indexes 0 to 2 reach
				// this switch; each sets damage and clip size before the frame is drawn.
				switch(attackIndex){
				case 0:
					soldierWord = "";
					blood = 4;
					attackWidth  = 29;
					attackHeight = 32;
					break;
				case 1:
					soldierWord = "";
					attackWidth  = 101;
					attackHeight = 76;
					blood = 3;                          
					break;
				case 2:
					soldierWord = "";
					blood = 5;
					attackWidth  = 80;
					attackHeight = 80;
					break;
				}
				g.setColor(255,255,255);
				g.fillRect(0, 0, screenwidth, screenheight);
				g.setColor(0,0,100);
				g.fillRect(0, 0, getWidth(), 50);
				g.drawImage(load.soldierbig, 0, 0, 0);
				Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
				g.setFont(f);
				g.setColor(255,255,255);
				g.drawString(soldierWord,37,0,0);
				g.setClip((screenwidth-attackWidth)>>1, 
						  (screenheight-attackHeight)>>1, 
						   attackWidth, attackHeight);
				g.drawImage(load.attack[attackIndex], screenwidth/2 - attackWidth*frame, screenheight>>1, 
						Graphics.HCENTER|Graphics.VCENTER);
				g.setClip(0,0,screenwidth,screenheight);
				// On frame 6 the soldier is beaten. The hero loses blood, is offered the next move
				// through isChoose and isSelectAttack, and mroleProperty[0] rises. The NPC in slot
				// number is taken out of lmscene1 and replaced by a fresh one with the same name,
				// lines and portrait at a random spot within 0..479 by 0..449; append() adds the
				// new sprite on the next frame.
				if(frame == 6){
					isAttack = false;
					isSoldier = false;
					isChoose = true;
					inputmode = 1;
					choose1 = "";
					choose2 = "";
					isSelectAttack = true;
					// Set to -1 because the frame++ below runs in the same pass, which leaves the
					// counter at 0 for the next animation.
					frame = -1;
					load.npc[number].setVisible(false);
					lmscene1.remove(load.npc[number]);
					randX = getrand(480);
					randY = getrand(450);
					load.npc[number] = new Npc(load.imgsoldier , 16, 24 ,load.npc[number].name ,load.npc[number].message1,randX, randY,load.npc[number].message2, load.npc[number].imgbig);
					mroleProperty[0] ++;
					if(number == 3){
						mroleProperty[0] ++;
					}
					roleBloodHeight -= blood;
				}
				frame++;
			}
			
//			主角攻击
			if(roleAttack){
				g.setColor(0,0,100);
				g.fillRect(0, getHeight() - 57, getWidth(), 57);
				g.drawImage(load.hero, 0, getHeight() - 57, 0);
//				白色字体
				g.setColor(255,255,255);
				g.drawString("", 50, getHeight() - 57, 0);
				g.drawString("", 70, getHeight() - 40, 0);
				g.drawString("", 70, getHeight() - 30, 0);
				g.drawString("", 70, getHeight() - 20, 0);
				g.setColor(255,255,0);
				g.drawImage(load.selectIcon,50,attackSelecty,Graphics.LEFT|Graphics.TOP);
				isRoleAttack = true;
			}
			// Animation for the strike picked in inputmode 3 (attackIndex 4 to 6). It lasts four
			// frames, then the same boss damage and counterattack rules as the jump apply.
			if(roleBeat){
				g.setColor(255,255,255);
				g.fillRect(0, screenheight - 57, screenheight, 57);
				g.setColor(0,0,100);
				g.fillRect(0, getHeight() - 57, getWidth(), 57);
				g.drawImage(load.hero, 0, getHeight() - 57, 0);
				g.setColor(255,255,255);
				g.drawString("" + roleWord,50,getHeight() - 30,0);
				System.out.println(roleWord);
				g.setClip((screenwidth-attackWidth)>>1, 
						  (screenheight-attackHeight)>>1, 
						   attackWidth, attackHeight);
				g.drawImage(load.attack[attackIndex], screenwidth/2 - attackWidth*frame, screenheight>>1, 
							Graphics.HCENTER|Graphics.VCENTER);
				g.setClip(0,0,screenwidth,screenheight);
				if(frame == 4){
					frame = -1;
					roleBeat = false;
					isChoose = false;
					inputmode = 0;
					for(int j = 0;j<6;j++){
						g.drawString("",screenwidth>>1 , screenheight>>1, Graphics.LEFT | Graphics.TOP);
					}
					if(!warEnd){
						if(mroleProperty[0] > 5){
							if(mroleProperty[0] < 11){
								bossBlood -= mroleProperty[0];
							}else{
								bossBlood -= 10;
							}
						}else{
							bossBlood -= 5;
						}
						if(bossBlood >= 0){
							isBossAttack = true;
							attackIndex = getrand(4);
							switch(attackIndex){
							case 0:
								soldierWord = "";
								blood = 4;
								attackWidth  = 29;
								attackHeight = 32;
								break;
							case 1:
								soldierWord = "";
								attackWidth  = 101;
								attackHeight = 76; 
								blood = 3;                         
								break;
							case 2:
								soldierWord = "";
								blood = 5;
								attackWidth  = 80;
								attackHeight = 80;
								break;
							case 3:
								soldierWord = "";
								blood = 10;
								attackWidth  = 78;
								attackHeight = 98;
								break;
							}
						}else{
							isBossDead = true;
						}
					}
				}
				frame ++;
			}
			// Once health reaches zero, clearing gameThread ends the loop after this tick and the
			// exit command is added.
			if(roleBloodHeight <= 0){
//				游戏结束字样
				g.setColor(0x000000);
				g.drawString("",screenwidth>>1,(screenheight>>1)-20,Graphics.HCENTER|Graphics.TOP);
				g.drawString("",screenwidth>>1,screenheight>>1,Graphics.HCENTER|Graphics.TOP);
				gameThread = null;
				addCommand(exitGame);
			}
			if(isProperty){
				g.setColor(0,0,100);
				g.fillRect(0, screenheight - 57, getWidth(), 57);
				g.drawImage(pImage, 0, screenheight - 57, 0);
			    Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
			    g.setFont(f);
        		g.setColor(255,255,255);
        		// Wraps pMessage at getWidth()/17 characters per line, 17 pixels apart; at width
        		// 170 that is 10 characters, so a 25-character message prints as 10, 10 and 5
        		// characters on three lines.
        		if(pMessage.length() <= getWidth()/17){
        			g.drawString(pMessage, 57, screenheight - 57, 0);
        		}else{
        			int length = pMessage.length();
        			int len = getWidth()/17;
        			int y = screenheight - 57;
        			int offset = 0;
        			while(length > 0){
        				g.drawSubstring(pMessage, offset, len, 57, y, 0);
        				y += 17;
        				offset += getWidth()/17;
        				length -= getWidth()/17;
        				if(length > getWidth()/17){
        					len = getWidth()/17;
        				}else{
        					len = length;
        				}
        			}
        		}
        		g.setColor(255,255,255);
				g.drawString("", screenwidth , screenheight, Graphics.RIGHT | Graphics.BOTTOM);
			}
			
//			boss攻击
			if(isBossAttack){
				switch(attackIndex){
				case 0:
					soldierWord = "";
					blood = 4;
					attackWidth  = 29;
					attackHeight = 32;
					break;
				case 1:
					soldierWord = "";
					attackWidth  = 101;
					attackHeight = 76; 
					blood = 3;                         
					break;
				case 2:
					soldierWord = "";
					blood = 5;
					attackWidth  = 80;
					attackHeight = 80;
					break;
				case 3:
					soldierWord = "";
					blood = 10;
					attackWidth  = 78;
					attackHeight = 98;
					break;
				}
				g.setColor(255,255,255);
				g.fillRect(0, 0, screenwidth, screenheight);
				g.setColor(0,0,100);
				g.fillRect(0, 0, getWidth(), 57);
				g.drawImage(load.bossface, 0, 0, 0);
			    Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
			    g.setFont(f);
			    g.setColor(255,255,255);
			    g.drawString(soldierWord, 50, 0, 0);
				g.setClip((screenwidth-attackWidth)>>1, 
						  (screenheight-attackHeight)>>1, 
						   attackWidth, attackHeight);
				g.drawImage(load.attack[attackIndex], screenwidth/2 - attackWidth*frame, screenheight>>1, 
						Graphics.HCENTER|Graphics.VCENTER);
				g.setClip(0,0,screenwidth,screenheight);
				g.setColor(0x000000);
				g.drawRoundRect(0,60, 30, 5, 4, 2);
				g.setColor(0xb84909);
				g.fillRoundRect(0, 60,bossBlood , 5, 4, 2);
				g.setColor(0x0000ff);
				if(frame == 6){
					isBossAttack = false;
					// Hiding property[1] keeps collidetest from reaching the boss on the map
					// again, since Sprite.collidesWith ignores invisible sprites.
					load.property[1].setVisible(false);
					isBoss = false;
					isChoose = true;
					inputmode = 1;
					choose1 = "";
					choose2 = "";
					isSelectAttack = true;
					frame = -1;
					roleBloodHeight -= blood;
					if(roleBloodHeight <= 0){
						warEnd = true;
					}
				}
				frame++;
			}
		}
		else if(gameOver){
			// Ending reached in the room: the loop stops after this tick and the exit command is
			// offered.
			gameThread = null ;
			g.drawString("",screenwidth>>1,screenheight>>1,Graphics.HCENTER | Graphics.TOP);
			addCommand(exitGame);
		}
	}

	public void nextmessage()

	{

		// Only the first queued line and picture are shown; entries added by repeated contact wait
		// behind them until the walk-away check below clears both vectors.
		if ((vectormessage.size() > 0) && (vectorpicture.size() > 0))

		{
			
			curpicture = (Image) vectorpicture.elementAt(0);
			curmessage = (String) vectormessage.elementAt(0);
		}

		// Moving more than 4 pixels from the contact point on either axis closes the dialogue and
		// cancels a pending yes/no question.
		if ((Math.abs(talkx - mrole.x) > 4)
				|| (Math.abs(talky - mrole.y) > 4))
		{

			curmessage = null;
			vectormessage.removeAllElements();
			vectorpicture.removeAllElements();
			showyesorno = false;
			iscollide = false;

		}

	}

	/**
	 * Top HUD row: mroleProperty 0 to 2 at x 0, 30 and 60, a 40-pixel health bar at x 90 filled to
	 * roleBloodHeight, and mroleProperty[4] at x 140.
	 */
	public void drawProperty()

	{
		g.drawString("",0,0,Graphics.LEFT|Graphics.TOP);
		g.drawString("\ufffd\ufffd\ufffd\ufffd",30,0,Graphics.LEFT|Graphics.TOP);
		g.drawString("\ufffd\ufffd\ufffd\ufffd",60,0,Graphics.LEFT|Graphics.TOP);
		g.drawString("",90,0,Graphics.LEFT|Graphics.TOP);
		g.drawString("",130,0,Graphics.LEFT|Graphics.TOP);
		for(int i = 0; i < 3;i ++){
			g.drawString(Integer.toString(mroleProperty[i]),i*30,20,Graphics.LEFT|Graphics.TOP);
		}
		//防守值画得
		g.setColor(0x000000);
		g.drawRoundRect(90,25,40, 5, 4, 2);
		g.setColor(0xb84909);
		g.fillRoundRect(90, 25, roleBloodHeight, 5, 4, 2);
		g.setColor(0xffffff);
		g.drawString(Integer.toString(mroleProperty[4]),140,20,Graphics.LEFT|Graphics.TOP);
	}

	public void drawmessage()

	{

		// Wraps like the item panel but at getWidth()/12 characters and 12 pixels per line,
		// starting at x 37 beside the speaker's picture; a width of 240 gives 20 characters per
		// line.
		if ((ismessage == true) && (curmessage != null))

		{
			//蓝色背景
			g.setColor(0,0,100);
			g.fillRect(0, getHeight() - 40, getWidth(), 40);
			g.drawImage(curpicture, 0, getHeight() - 40, 0);
		    Font f = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_MEDIUM);
		    g.setFont(f);
    		g.setColor(255,255,255);
    		if(curmessage.length() <= getWidth()/12){
    			g.drawString(curmessage, 37, getHeight() - 40, 0);
    		}else{
    			int length = curmessage.length();
    			int len = getWidth()/12;
    			int y = getHeight() - 40;
    			int offset = 0;
    			while(length > 0){
    				g.drawSubstring(curmessage, offset, len, 37, y, 0);
    				y += 12;
    				offset += getWidth()/12;
    				length -= getWidth()/12;
    				if(length > getWidth()/12){
    					len = getWidth()/12;
    				}else{
    					len = length;
    				}
    			}
    		}
    		Font ff  = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
			g.setFont(ff);
    		g.setColor(255,255,255);
    		g.drawString("", screenwidth , screenheight, Graphics.RIGHT | Graphics.BOTTOM);
		
		}

	}

	/**
	 * Runs after nextmessage() and before draw() on each play tick. It places the sprite at the
	 * position for the current scene, tests it against map layers, items and NPCs, and turns
	 * contacts into flags and queued messages for input() and draw().
	 */
	void collidetest()

	{

		if (scene == 2)

		{

			mrole.setPosition(mrole.roomx, mrole.roomy);

			// Touching maproom1layer2 leaves the room: outdoor walking resumes and the outdoor y
			// is pushed 4 pixels down.
			if (mrole.collidesWith(load.maproom1layer2, false))

			{

				scene = 1;

				inputmode = 0;

				mrole.x = mrole.x;

				mrole.y = mrole.y + 4;

			}		
			else if (mrole.collidesWith(load.maproom1layer1, true))
			{

				// Any other room wall pushes the hero back through unmoveroom().
				mrole.unmoveroom();

			}	
			// The ending item counts only once the boss is dead and mroleProperty[0] is at least
			// 2, the same condition under which append2() shows it.
			if((isBossDead == true) && (mroleProperty[0] >= 2)){
				if (mrole.collidesWith(load.property[4], true))
				{
					gameOver = true;
				}
			}
		}
		

		else if (scene == 1)

		{

			mrole.setPosition(mrole.x, mrole.y);

			for (int i = 0; i < load.property.length; i++)

			{
				// Slot 4 is the room's ending item and is handled in the room branch above.
				if(i == 4){
					continue;
				}
				if (mrole.collidesWith(load.property[i], true))

				{
					// Item contact opens the item panel and steps both the view and the hero back,
					// so the hero stops at the item instead of walking over it.
					isProperty = true;

					screenunmove(); //视线的背景也停止移动

					mrole.unmove();

					switch (i) 

					{

					case 0:

						mrole.setPosition(mrole.x, mrole.y);
						
						pMessage = "";
						pImage = load.cat;
						// 如果主角已接受任务
						if (mainroleanswer == true )

						{

							// The slot-0 item can be taken only after the mission has been
							// accepted through the yes/no question; otherwise the panel shows
							// without catchcat.
							catchcat = true;

						}

						else

						{
							catchcat = false;
						}

						break;

					case 1:

						isBoss = true;

						//Boss
						pMessage = "";
						pImage = load.bossface;

						break;

					case 2:

						isFood = true;
						pMessage = "";
						pImage = load.food;
						break;

					case 3:

						isSword = true;
						pMessage = "";
						pImage = load.sword;
						break;

					case 5:
						pMessage = "";
						pImage = load.gold;
						isGold = true;
						break;

					}
				}
				
			}


			// imgmap1 and house are solid: the step that caused the overlap is reversed for both
			// hero and view.
			if (mrole.collidesWith(load.imgmap1, true))

			{

				screenunmove();

				mrole.unmove();

				mrole.setPosition(mrole.x, mrole.y);

			}

			else if (mrole.collidesWith(load.house, true))

			{

				screenunmove();

				mrole.unmove();

				mrole.setPosition(mrole.x, mrole.y);

			}

			for (int i = 0; i < load.npc.length; i++)

			{

				Npc npc = load.npc[i];

				if (mrole.collidesWith(npc, true))

				{
					// Stored for nextmessage()'s distance check.
					talkx = mrole.x;

					talky = mrole.y;

					mrole.unmove();

					screenunmove();

					mrole.setPosition(mrole.x, mrole.y);

					ismessage = true;

					if (npc == load.npc[1])
					{
						// After the slot-0 item has been taken, npc[1] gives its second line and
						// the mission text; the first such contact adds one to mroleProperty[2],
						// and continue skips the first-line branch below.
						if(catchcat2 == true){
							//对话内容
							vectormessage.addElement(npc.name + "" + npc.message2);
	
							vectorpicture.addElement(npc.imgbig);

							missionmessage = "\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd";
						
							//首次交付时属性值加一
							if(firstTouch == true){
								mroleProperty[2] ++;
								firstTouch = false;
							}
							continue;
						}
					}
					

					if (npc == load.npc[1])
					{
						//对话内容
						vectormessage.addElement(npc.name + "" + npc.message1);

						vectorpicture.addElement(npc.imgbig);

						// Lets the next FIRE open the yes/no question for this NPC.
						iscollide = true;

					}

					else if (npc == load.npc[2] || npc == load.npc[3] || npc == load.npc[4])

					{
						isSoldier = true;
						vectormessage.addElement(npc.name + "" + npc.message1);

						vectorpicture.addElement(npc.imgbig);
						if(npc == load.npc[2]){
							// Remembers which soldier slot is being fought, so draw() can replace
							// that NPC when the fight ends.
							number = 2;
						}
						else if(npc == load.npc[3]){
							number = 3;
						}
						else if(npc == load.npc[4]){
							number = 4;
						}

					}

					else if (npc == load.npc[5])

					{
						//对话内容
						vectormessage.addElement(npc.name + "" + npc.message1);

						vectorpicture.addElement(npc.imgbig);

						isSeller = true;

					}

					else if (npc == load.npc[0])

					{

						//对话内容
						vectormessage.addElement(npc.name + "" + npc.message1);

						vectorpicture.addElement(npc.imgbig);

						// Set while npc[0] talks; the next FIRE in walking mode clears it.
						npc.pause = true;

					}

				}

			}

			//走到房屋入口时进入房间场景
			if (mrole.collidesWith(load.imgmap3, true))

			{

				// Entering through imgmap3 switches to the room, with the hero at its start
				// position 80, 153 and room-walking input.
				scene = 2;

				inputmode = 2;

				mrole.roomx = 80;

				mrole.roomy = 153;
				
				removeCommand(mainMenu);

			}

		}

	}

	/**
	 * Two-option panel for the yes/no question; the yellow dot follows selecty.
	 */
	public void drawlist()

	{
		g.setColor(0,0,100);
		g.fillRect(0, getHeight() - 40, getWidth(), 40);
		g.setColor(255,255,128);
		g.drawString(choose1, 50, getHeight() - 30, 0);
		g.drawString(choose2, 50, getHeight() - 20, 0);
		g.setColor(255,255,0);
		g.fillArc(45, selecty, 5, 5, 0, 360);
		Font ff  = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL);
		g.setFont(ff);
		g.setColor(255,255,255);
		g.drawString("", screenwidth , screenheight, Graphics.RIGHT | Graphics.BOTTOM);

	}

	/**
	 * Outdoor stacking order, topmost first (LayerManager index 0 is nearest the viewer): hero,
	 * NPCs, items, map layers, background. property[4] is left out because it belongs to the room.
	 */
	public void append()

	{
		lmscene1.append(mrole);
		lmscene1.append(load.npc[0]);
		lmscene1.append(load.npc[1]);
		lmscene1.append(load.npc[2]);
		lmscene1.append(load.npc[3]);
		lmscene1.append(load.npc[4]);
		lmscene1.append(load.npc[5]);
		lmscene1.append(load.property[0]);
		lmscene1.append(load.property[1]);
		lmscene1.append(load.property[2]);
		lmscene1.append(load.property[3]);
		lmscene1.append(load.property[5]);
		lmscene1.append(load.imgmap1);
		lmscene1.append(load.imgmap2);
		lmscene1.append(load.imgmap3);
		lmscene1.append(load.house);
		lmscene1.append(load.mapbackground);

	}

	/**
	 * Room layers with the hero on top; the ending item is added only under the same condition
	 * collidetest() checks before it can end the game.
	 */
	public void append2()

	{
		lmscene2.append(mrole);
		if((isBossDead == true) && (mroleProperty[0] >= 2)){
			lmscene2.append(load.property[4]);
		}
		lmscene2.append(load.maproom1layer2);
		lmscene2.append(load.maproom1layer1);
		lmscene2.append(load.maproom1ground);

	}

	/**
	 * Frame counter shared by all battle animations; each animation resets it when it finishes, so
	 * the next one starts from 0.
	 */
	int frame = 0;
	
	final int CharacterNumber;

	/**
	 * Each tick reads keys, draws according to gameState, shows the buffer and sleeps 150 ms, so a
	 * six-frame animation takes at least about 0.9 seconds.
	 */
	public void run()

	{

		Thread currentThread = Thread.currentThread();

		while (currentThread == gameThread)

		{

			input();

			switch(gameState){

			case GAME_MENU:
				drawMenu();
				break;
			case GAME_START:
				// Displayable.addCommand has no effect when the command is already present, so
				// calling it every tick only restores mainMenu after something removed it.
				addCommand(mainMenu);
				nextmessage(); // 读取数据

				collidetest();
				
				draw();
				break;
			case GAME_PAUSE:
				drawPause();
				break;
			case GAME_ABOUT:
				drawMenuAbout();
				break;
			}
			flushGraphics();
			try

			{
				// 每帧休眠150毫秒
				Thread.sleep(150); 
				
			}

			catch (InterruptedException ie)
			{
				ie.printStackTrace();
				
			}

		}

	}

	public void drawMenu()

	{
		g.setColor(0xffffff);
		g.fillRect(0, 0, screenwidth, screenheight);
		g.setColor(0);
		// Centres six rows vertically: with a 13-pixel font on a 208-pixel screen, the first row
		// starts at (208 - 78) / 2 = 65. Row i turns red when menuState is MENU_START + i.
		int menuOffset = (screenheight - font.getHeight() * 6) / 2;
		g.setFont(font);
		g.setClip(0,0,screenwidth,screenheight);
		int item0Color = 0;
		int item1Color = 0;
		int item2Color = 0;
		int item3Color = 0;
		int item4Color = 0;
		int item5Color = 0;
		switch(menuState){
		case MENU_START:
			item0Color = 0xff0000;
			break;
		case MENU_LOAD:
			item1Color = 0xff0000;
			break;
		case MENU_VOL:
			item2Color = 0xff0000;
			break;
		case MENU_QUIT:
			item3Color = 0xff0000;
			break;
		case MENU_ABOUT:
			item4Color = 0xff0000;
			break;
		case MENU_SAVE:
			item5Color = 0xff0000;
			break;
		}
		g.setColor(item0Color);
		g.drawString("", (screenwidth - font.stringWidth(""))/2,menuOffset + font.getHeight()*0,Graphics.LEFT | Graphics.TOP);
		g.setColor(item1Color);
		g.drawString("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", (screenwidth - font.stringWidth("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"))/2,menuOffset + font.getHeight()*1,Graphics.LEFT | Graphics.TOP);
		g.setColor(item2Color);
		// The third row's text follows the current sound setting.
		if(isVolOn){
			g.drawString("", (screenwidth - font.stringWidth(""))/2,menuOffset + font.getHeight()*2,Graphics.LEFT | Graphics.TOP);
		}else{
			g.drawString("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", (screenwidth - font.stringWidth("\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd"))/2,menuOffset + font.getHeight()*2,Graphics.LEFT | Graphics.TOP);
		}
		g.setColor(item3Color);
		g.drawString("", (screenwidth - font.stringWidth(""))/2,menuOffset + font.getHeight()*3,Graphics.LEFT | Graphics.TOP);
		g.setColor(item4Color);
		g.drawString("", (screenwidth - font.stringWidth(""))/2,menuOffset + font.getHeight()*4,Graphics.LEFT | Graphics.TOP);
		g.setColor(item5Color);
		g.drawString("", (screenwidth - font.stringWidth(""))/2,menuOffset + font.getHeight()*5,Graphics.LEFT | Graphics.TOP);
	}

	public void drawPause()
	{
		
	}

	/**
	 * Splits str into pieces of at most 8 characters for centred drawing; "abcdefghijkl" gives
	 * "abcdefgh" and "ijkl", and an empty string gives an empty vector.
	 */
	public Vector getSubsection(String str){
		Vector vector = new Vector();
		while(!str.equals("")){
			if(str.length()>8){
				vector.addElement(str.substring(0,8));
				str = str.substring(8);
			}else{
				vector.addElement(str);
				str = "";
			}
		}
		return vector;
	}
	
	/**
	 * Draws three text blocks one under another, scrolled by gameAboutY, and totals their height
	 * in aboutHeight so input() can clamp scrolling; with a 13-pixel font and blocks of 3, 2 and 4
	 * lines, the running totals are 44, 75 and 132.
	 */
	public void drawMenuAbout(){
		aboutHeight = 0;
		g.setColor(0xffffff);
		g.fillRect(0,0,screenwidth,screenheight);
		g.setColor(0);
		
		String gameAbout = "";

		String gameOperation = "";

		String gameFinish = "";
		
		g.setFont(font);
		
		int hWidth = screenwidth/2;
		
		Vector vector = getSubsection(gameAbout);
		int i = 0;
		for(i = 0; i < vector.size(); i++){
			g.drawString((String)vector.elementAt(i),hWidth,5 + gameAboutY + i * fHeight,Graphics.HCENTER | Graphics.TOP);
		}
		aboutHeight = 5 + i * fHeight;
		vector = getSubsection(gameOperation);
		for(i = 0; i < vector.size(); i++ ){
			g.drawString((String)vector.elementAt(i),hWidth,5 + gameAboutY + aboutHeight + i*fHeight,Graphics.HCENTER | Graphics.TOP);
		}
		
		aboutHeight = 5 + aboutHeight + i*fHeight;
		vector = getSubsection(gameFinish);
		for(i = 0; i < vector.size(); i++ ){
			g.drawString((String)vector.elementAt(i),hWidth,5 + gameAboutY + aboutHeight + i*fHeight,Graphics.HCENTER | Graphics.TOP);
		}
		aboutHeight = 5 + aboutHeight + i*fHeight;
		vector = null;
		i = 0;
		
		// While the about page is up, backMenu replaces backGame; commandAction() restores
		// backGame on leaving if a game has started.
		removeCommand(backGame);
		addCommand(backMenu);
		
	}
	
	/**
	 * Applies isVolOn: turning sound on creates the player if needed, then calls setLoop and play;
	 * turning it off stops, closes and drops the player, so a later turn-on builds a new one.
	 */
	public void playVol(){
		if(isVolOn){
			if(bgPlayer == null){
				bgPlayer = new AudioPlayer("","",true);
			}
			bgPlayer.setLoop();
			bgPlayer.play();
		}else{
			if (bgPlayer != null){
				bgPlayer.stop();
				bgPlayer.close();
				bgPlayer = null;
				System.gc();
			}
		}
	}
	
	/**
	 * Reads the record field by field in exactly the order saveGameState() writes it, so the two
	 * methods must change together. An IOException, including running out of bytes, is printed and
	 * leaves the fields already read in place. scene, bossBlood and the other battle fields are
	 * not in the record and keep their current values.
	 */
	public void loadGame(){
		removeCommand(backGame);
		addCommand(mainMenu);
		byte [] rec = record.getRecord(1);
		ByteArrayInputStream bais = new ByteArrayInputStream(rec);
		DataInputStream dis = new DataInputStream(bais);
		try{
		catchcat = dis.readBoolean();
		catchcat2 = dis.readBoolean();
		showyesorno = dis.readBoolean();
		mainroleanswer = dis.readBoolean();
		inputmode = dis.readInt();
		iscollide = dis.readBoolean();
		screenx =  dis.readInt();
		screeny =  dis.readInt();
		talkx = dis.readInt();
		talky = dis.readInt();
		lastscreenx =  dis.readInt();
		lastscreeny =  dis.readInt();
		selecty = dis.readInt();
		for(int i = 0;i < mroleProperty.length;i++){
			mroleProperty[i] = dis.readInt();
		}
		roleBloodHeight = dis.readInt();
		ismessage = dis.readBoolean();
		firstTouch = dis.readBoolean();
		isbeat = dis.readBoolean();
		isFirstStart = dis.readBoolean();
		isBossDead = dis.readBoolean();
		mrole.x = dis.readInt();
		mrole.y = dis.readInt();
		load.property[0].setVisible(dis.readBoolean());
		load.property[1].setVisible(dis.readBoolean());
		load.npc[2].setVisible(dis.readBoolean());
		}catch(IOException e){
			System.out.println("");
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the same fields loadGame() reads, in the same order; the first save adds a record and
	 * later saves overwrite record 1, the one loadGame() reads.
	 */
	public void saveGameState(){
		removeCommand(backGame);
		addCommand(mainMenu);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try{
			dos.writeBoolean(catchcat);
			dos.writeBoolean(catchcat2);
			dos.writeBoolean(showyesorno);
			dos.writeBoolean(mainroleanswer);
			dos.writeInt(inputmode);
			dos.writeBoolean(iscollide);
			dos.writeInt(screenx);
			dos.writeInt(screeny);
			dos.writeInt(talkx);
			dos.writeInt(talky);
			dos.writeInt(lastscreenx);
			dos.writeInt(lastscreeny);
			dos.writeInt(selecty);
			for(int i = 0;i < mroleProperty.length;i++){
				dos.writeInt(mroleProperty[i]);
			}
			dos.writeInt(roleBloodHeight);
			dos.writeBoolean(ismessage);
			dos.writeBoolean(firstTouch);
			dos.writeBoolean(isbeat);
			dos.writeBoolean(isFirstStart);
			dos.writeBoolean(isBossDead);
			dos.writeInt(mrole.x);
			dos.writeInt(mrole.y);
			dos.writeBoolean(load.property[0].isVisible());
			dos.writeBoolean(load.property[1].isVisible());
			dos.writeBoolean(load.npc[2].isVisible());
			if(record.IsEmpty()){
				record.addRecord(baos.toByteArray());
			}else{
				record.SetRecord(1,baos.toByteArray());
			}
			dos.close();
			baos.close();
		}catch(IOException e){
			System.out.println("");
			e.printStackTrace();
		}
	}

	/**
	 * Returns fields to a new-game state before the second and later new games; sound is switched
	 * off through playVol(), and the menu cursor goes back to the first row.
	 */
	private void reinit(){
		catchcat = false;

		catchcat2 = false;

		showyesorno = false;

		mainroleanswer = false;

		scene = 1;

		inputmode = 0;

		iscollide = false;

		selecty = 152;

		isVolOn = false;
		playVol();
		
		curmessage = null;

		missionmessage = null;

		curpicture = null;

		mrole.setFrame(1);

		mrole.x = 50;
		mrole.y = 50;
		screenx = 0;
		screeny = 0;
		mroleProperty[0] = 0;
		mroleProperty[1] = 0;
		mroleProperty[2] = 0;
		mroleProperty[4] = 0;
		isBossDead = false;
		firstTouch = true;
		load.property[0].setVisible(true);
		load.property[1].setVisible(true);
		load.property[3].setVisible(true);
		roleBloodHeight = 40;
		attackSelecty = screenheight - 35;
		bossBlood = 30;
		warEnd = false;
		menuState = MENU_START;
		isGold = false;
		isSeller = false;
		isBuy = false;
		isSell = false;
		forBuy = false;
		forSell = false;
		sellerAsk = false;
		roleChoose = false;
	}
	
	/**
	 * Reads the latched key bits once per tick and routes them by gameState and, during play, by
	 * inputmode.
	 */
	void input()

	{

		// 按键行为控制

		key = getKeyStates();
		//暂停状态直接回到游戏
		if(gameState == GAME_PAUSE){
			// Pause returns to play on the next tick.
			gameState = GAME_START;
		}
		if(gameState == GAME_MENU){
			// The menu switches on the whole key mask, so a press counts only when it is the only
			// key reported in that tick.
			switch(key){
			case UP_PRESSED:
				switch(menuState){
				case MENU_START:
					// The save row is skipped in navigation until isFirstStart is cleared by
					// starting or loading a game.
					if(isFirstStart){
						menuState = MENU_ABOUT;
					}else{
						menuState = MENU_SAVE;
					}
					break;
				case MENU_LOAD:
					menuState = MENU_START;
					break;
				case MENU_VOL:
					menuState = MENU_LOAD;
					break;
				case MENU_QUIT:
					menuState = MENU_VOL;
					break;
				case MENU_ABOUT:
					menuState = MENU_QUIT;
					break;
				case MENU_SAVE:
					menuState = MENU_ABOUT;
					break;
				}
				break;
			case DOWN_PRESSED:
				switch(menuState){
				case MENU_START:
					menuState = MENU_LOAD;
					break;
				case MENU_LOAD:
					menuState = MENU_VOL;
					break;
				case MENU_VOL:
					menuState = MENU_QUIT;
					break;
				case MENU_QUIT:
					menuState = MENU_ABOUT;
					break;
				case MENU_ABOUT:
					if(isFirstStart){
						menuState = MENU_START;
					}else{
						menuState = MENU_SAVE;
					}
					break;
				case MENU_SAVE:
					menuState = MENU_START;
					break;
				}
				break;
			case FIRE_PRESSED:
				switch(menuState){
				case MENU_START:
					// The first new game uses the constructor's state; later ones need reinit() to
					// undo the previous run.
					if(!isFirstStart){
						reinit();
					}
					gameState = GAME_START;
					isFirstStart = false;
					removeCommand(backGame);
					addCommand(mainMenu);
					break;
				case MENU_LOAD:
					loadGame();
					isFirstStart = false;
					gameState = GAME_START;
					removeCommand(backGame);
					addCommand(mainMenu);
					break;
				case MENU_VOL:
					isVolOn = !isVolOn;
					playVol();
					break;
				case MENU_QUIT:
					midlet.exitMIDlet();
					break;
				case MENU_ABOUT:
					gameState = GAME_ABOUT;
					gameAboutY = 0;
					break;
				case MENU_SAVE:
					saveGameState();
					gameState = GAME_START;
					break;
				}
			}
		}else if(gameState == GAME_ABOUT){
			switch(key){
			case UP_PRESSED:
				// gameAboutY stays between screenheight - aboutHeight and 0; a 208-pixel screen
				// with 260 pixels of text allows scrolling down to -52.
				gameAboutY += fHeight;
				if(gameAboutY >= 0){
					gameAboutY = 0;
				}
				break;
			case DOWN_PRESSED:
				gameAboutY -= fHeight;
				if(gameAboutY <= screenheight - aboutHeight){
					gameAboutY = screenheight - aboutHeight;
				}
				break;
			default:
				break;
			}
		}else if(gameState == GAME_START){
			if (inputmode == 0)

			{

				// FIRE closes any dialogue and unpauses npc[0], then opens the first matching
				// follow-up: the soldier fight choice, an item effect, the yes/no question or the
				// seller menu.
				if ((key & GameCanvas.FIRE_PRESSED) != 0)
				{
					System.out.println("@@@@@@@@");
					ismessage = false;
					load.npc[0].pause = false;
					//与怪物的交互
					if(isSoldier == true){
						isChoose = true;
						inputmode = 1;
						choose1 = "\ufffd\ufffd\ufffd\ufffd";
						choose2 = "\ufffd\ufffd\ufffd\ufffd";
					}
					else if (isProperty == true){
						isProperty = false;
						if(isBoss == true){
							isChoose = true;
							inputmode = 1;
							choose1 = "\ufffd\ufffd\ufffd\ufffd";
							choose2 = "\ufffd\ufffd\ufffd\ufffd";
						}
						else if(isFood == true){
							// Eaten food is removed and respawned at a random spot, and it adds 3
							// health capped at 40.
							load.property[2].setVisible(false);
							lmscene1.remove(load.property[2]);
							randX = getrand(480);
							randY = getrand(450);
							roleBloodHeight += 3;
							if(roleBloodHeight > 40){
								roleBloodHeight = 40;
							}
							load.property[2] = new Property(load.food, randX, randY);
							isFood = false;
						}
						else if(isSword == true){
							load.property[3].setVisible(false);
							//记录主角攻击值
							mroleProperty[1] ++;
							isSword = false;
						}
						else if(isGold == true){
							// Collected gold adds one to mroleProperty[4] and respawns at a random
							// spot.
							load.property[5].setVisible(false);
							lmscene1.remove(load.property[5]);
							randX = getrand(480);
							randY = getrand(450);
							load.property[5] = new Property(load.gold,randX,randY);
							isGold = false;
							mroleProperty[4] ++;
						}
						else if (catchcat == true){
							load.property[0].setVisible(false);
							 catchcat2 = true;
							 catchcat=false;
						}

					}
					else if (iscollide == true)
					{
						showyesorno = true;

						inputmode = 1;

						choose1 = "";

						choose2 = "\ufffd\ufffd\ufffd\ufffd";
					}
					else if(isSeller == true){
						inputmode = 3;
						choose1 = "";
						choose2 = "";
						choose3 = "\ufffd\ufffd\ufffd\ufffd"; 
						sellerAsk = true;
						isSeller = false;

					}
				}

				else if ((key & GameCanvas.UP_PRESSED) != 0)

				{
					// Up cycles walking frames 12 to 15; down uses 0 to 3, left 4 to 7 and right 8
					// to 11.
					mrole.setFrame(mrole.directionup++);
					
					if (mrole.directionup > 15)
						
					{
						
						mrole.directionup = 12;
						
					}

					// The hero moves 4 pixels per tick and is clamped to the 512-pixel map as a 16
					// by 24 sprite; the view follows only while it also stays inside the map. Only
					// one direction is taken per tick, tested in the order up, down, left, right.
					if (mrole.y - 4 <= 0)

					{

						mrole.y = 0;

					}

					else

					{

						mrole.move(0, -4);
					}

					if (screeny - 4 > 0)

					{

						screenmove(0, -4);
					}

					else

					{

						screeny = 0;

					}

				}

				else if ((key & GameCanvas.DOWN_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directiondown++);
					
					if (mrole.directiondown > 3)
					{
						mrole.directiondown = 0;
					}

					if (mrole.y + 24 + 4 >= imgbackgroundheight)

					{

						mrole.y = imgbackgroundheight - 24;

					}

					else

					{

						mrole.move(0, 4);
					}

					if (screeny + 4 + screenheight < imgbackgroundheight)

					{

						screenmove(0, 4);
					}

					else

					{

						// On a 208-pixel screen the view stops at 512 - 4 - 208 = 300.
						screeny = imgbackgroundheight - 4 - screenheight;

					}

				}

				else if ((key & GameCanvas.LEFT_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directionleft++);
					
					if (mrole.directionleft > 7)
					{
						mrole.directionleft = 4;
					}

					if (mrole.x - 4 <= 0)

					{

						mrole.x = 0;

					}

					else

					{

						mrole.move(-4, 0);
					}

					if (screenx - 4 > 0)

					{

						screenmove(-4, 0);

					}

					else

					{

						screenx = 0;
					}

				}

				else if ((key & GameCanvas.RIGHT_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directionright++);
				
					if (mrole.directionright > 11)

					{

						mrole.directionright = 8;

					}

					if (mrole.x >= imgbackgroundwidth - 16 - 4)

					{

						mrole.x = imgbackgroundwidth - 16;

					}

					else

					{

						mrole.move(4, 0);
					}

					if (screenx + 4 + screenwidth < imgbackgroundwidth)

					{

						screenmove(4, 0);
					}

					else

					{

						screenx = imgbackgroundwidth - 4 - screenwidth;

					}

				}

			}

			else if (inputmode == 1)

			{

				if ((key & GameCanvas.DOWN_PRESSED) != 0)

				{

					// Up and down toggle the cursor between the two rows, 152 and 162.
					selecty += 10;

					if (selecty >= 162)

					{

						selecty = 162;

					}

				}

				else if ((key & GameCanvas.UP_PRESSED) != 0)

				{

					selecty -= 10;

					if (selecty <= 152)

					{

						selecty = 152;

					}

				}

				else if ((key & GameCanvas.FIRE_PRESSED) != 0)

				{

					// Input drops back to walking first; branches that need another menu set
					// inputmode again.
					inputmode = 0;

					if (selecty == 152)

					{
						if(isSoldier){
							isAttack = true;
							isChoose = false;
							// warEnd marks a soldier fight, so the jump or strike that follows
							// skips boss damage; choosing to fight the boss clears it.
							warEnd = true;
							attackIndex = getrand(3);
							removeCommand(mainMenu);
						}else if(isBoss){
							 isBossAttack = true;
							 isChoose = false;
							 isBoss = false;
							 warEnd = false;
							 attackIndex = getrand(4);                                            
							 removeCommand(mainMenu);
						}else if(isSelectAttack){
							isChoose = false;
							isJump = true;
							attackWidth  = 70;
							attackHeight = 64;
						}else if(forSell){
							// Selling trades one point of mroleProperty[1] for one gold; with
							// nothing to sell, the list stays open.
							if(mroleProperty[1] > 0){
								forSell = false;
								isSell = false;
								inputmode = 0;
								mroleProperty[4] ++;
								mroleProperty[1] --;
							}else{
								inputmode = 1;
							}
						}else{
							mainroleanswer = true;

							missionmessage =  "";
							showyesorno = false;

						}

					}else if (selecty == 162)

					{ 
						if(isSoldier == true){
							isAttack = false;
							isChoose = false;
						}
						else if(isBoss == true){
							isBossAttack = false;
							isChoose = false;
							isBoss = false;
						}else if(isSelectAttack){
							isSelectAttack = false;
							isChoose = false;
							roleAttack = true;
							// The bottom choice in the attack-select list opens the three-strike
							// menu in inputmode 3, which the block below also reads in this same
							// tick.
							inputmode = 3;
						}else if(forSell){
							forSell = false;
							isSell = false;
							inputmode = 0;
						}
						else{
							mainroleanswer = false;
							showyesorno = false;
						}
					}

				}

			}
			else if(inputmode == 2){
				// Room walking tests each direction separately, so diagonal moves are possible;
				// the hero stays within x 0 to 164 and y 0 to 153.
				if ((key & GameCanvas.UP_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directionup++);
					
					if (mrole.directionup > 15)
						
					{
						
						mrole.directionup = 12;
						
					}

					if (mrole.roomy - 4 <= 0)

					{

						mrole.roomy = 0;

					}

					else

					{

						mrole.moveroom(0, -4);
					}

				}
				if ((key & GameCanvas.DOWN_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directiondown++);
					
					if (mrole.directiondown > 3)
					{
						mrole.directiondown = 0;
					}

					if (mrole.roomy + 24 + 4 >= 177)

					{

						mrole.roomy = 153;

					}

					else

					{

						mrole.moveroom(0, 4);
					}

				}
				if ((key & GameCanvas.LEFT_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directionleft++);
					
					if (mrole.directionleft > 7)
					{
						mrole.directionleft = 4;
					}
					if (mrole.roomx - 4 <= 0)

					{

						mrole.roomx = 0;

					}

					else

					{

						mrole.moveroom(-4, 0);
					}

				}
				if ((key & GameCanvas.RIGHT_PRESSED) != 0)

				{
					mrole.setFrame(mrole.directionright++);
				
					if (mrole.directionright > 11)

					{

						mrole.directionright = 8;

					}
					if (mrole.roomx >= 160)

					{

						mrole.roomx = 164;

					}

					else

					{

						mrole.moveroom(4, 0);
					}

				}
			}
			// Not chained to the branches above, so it also runs when inputmode became 3 earlier
			// in this tick. The FIRE actions depend on isRoleAttack, roleChoose and forBuy, which
			// draw() sets only once their panel is shown, so the press that opened a menu cannot
			// also pick from it.
			if(inputmode == 3){
				if ((key & GameCanvas.DOWN_PRESSED) != 0)

				{

					attackSelecty += 10;

					if (attackSelecty >= screenheight - 15)

					{

						attackSelecty = screenheight - 15;

					}

				}

				else if ((key & GameCanvas.UP_PRESSED) != 0)

				{

					attackSelecty -= 10;

					if (attackSelecty <= screenheight - 35)

					{

						attackSelecty = screenheight - 35;

					}

				}

				else if ((key & GameCanvas.FIRE_PRESSED) != 0)

				{
					// Rows sit at screenheight - 35, -25 and -15; each row means a strike, a
					// seller choice or a purchase, depending on which menu is showing.
					if(attackSelecty == screenheight - 15){
						if(isRoleAttack){
							// Bottom-row strike: attack image 6 with an 80 by 80 clip.
							attackIndex = 6;
							attackWidth = 80;
							attackHeight = 80;
							roleWord = "";
							roleBeat = true;
							roleAttack = false;
							isRoleAttack = false;
						}else if(roleChoose){
							roleChoose = false;
							sellerAsk = false;
							inputmode = 0;
						}else if(forBuy){
							forBuy = false;
							isBuy = false;
							inputmode = 0;
						}
					}else if(attackSelecty == screenheight - 25){
						if(isRoleAttack){
							attackIndex = 5;
							attackWidth = 80;
							attackHeight = 64;
							roleWord = "";
							roleBeat = true;
							roleAttack = false;
							isRoleAttack = false;
						}
						else if(roleChoose){
							roleChoose = false;
							sellerAsk = false;
							inputmode = 1;
							isSell = true;
							choose1 = "";
							choose2 = "\ufffd\ufffd\ufffd\ufffd";
						}else if(forBuy){
							// Spends one gold for a point of mroleProperty[1]; without gold the
							// buy list stays open.
							if(mroleProperty[4] > 0){
								forBuy = false;
								isBuy = false;
								inputmode = 0;
								mroleProperty[4] --;
								mroleProperty[1] ++;
							}else{
								inputmode = 3;
							}
						}
					}else if(attackSelecty == screenheight - 35){
						if(isRoleAttack){
							attackIndex = 4;
							attackWidth = 48;
							attackHeight = 48;
							roleWord = "";
							roleBeat = true;
							roleAttack = false;
							isRoleAttack = false;
						}
						else if(roleChoose){
							roleChoose = false;
							sellerAsk = false;
							inputmode = 3;
							isBuy = true;
							choose1 = "";
							choose2 = "";
							choose3 = "\ufffd\ufffd\ufffd\ufffd";
						}else if(forBuy){
							// Spends one gold for 3 health capped at 40; without gold the buy list
							// stays open.
							if(mroleProperty[4] > 0){
								forBuy = false;
								isBuy = false;
								inputmode = 0;
								mroleProperty[4] --;
								roleBloodHeight += 3;
								if(roleBloodHeight >= 40){
									roleBloodHeight = 40;
								}
							}else{
								inputmode = 3;
							}
						}
					}
				}
			}
		}
		
	}

/**
 * Swaps screens by command: mainMenu opens the menu with backGame to return, backMenu leaves the
 * about page, backGame resumes play from the menu, and exitGame quits.
 */
public void commandAction(Command com, Displayable displayable)
{
	if(com == exitGame){
		midlet.exitMIDlet();
	}else if(com == mainMenu){
		removeCommand(mainMenu);
		addCommand(backGame);
		gameState = GAME_MENU;
	}else if(com == backMenu){
		removeCommand(backMenu);
		if(!isFirstStart){
			addCommand(backGame);
		}
		if(gameState == GAME_ABOUT){
			gameState = GAME_MENU;
		}
	}else if(com == backGame){
		if(gameState == GAME_MENU){
			gameState = GAME_START;
			removeCommand(backGame);
			addCommand(mainMenu);
		}
	}
}
}
