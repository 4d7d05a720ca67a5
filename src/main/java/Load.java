/*
 * Loads the game's resources at construction: images from the JAR root, a MIDI player, six Npc
 * sprites, six Property sprites and a set of Map objects. The constructor's order matters because
 * loadnpc, loadmap and loadproperty all build their objects from Image fields that loadimage
 * fills. Calling them first would hand them null images. Only the first Npc is given its own
 * animation thread.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

public class Load {
	Image imgrole, imggirl1, imgcleric1, imgsoldier, imgseller, imgbackground, imgroomground, girl1big, cleric1big, soldierbig,
	sellerbig, cat, food, sword, gold, spell, selectIcon, flag, boss, bossface, hero, tree, heroJump, heroGun;
	Player p;
	/**
	 * Seven frames filled by loadimage: 4 to 6 from the roleAttack images, 0 from spell.png (the
	 * same resource as the spell field), 1 and 2 from the soldierAttack images and 3 from
	 * bossAttack.png.
	 */
	Image[] attack = new Image[7];
	Image farmvillage;
	Image foreground;
	Npc[] npc;
	Property[] property;
	/**
	 * Holds the same six Npc objects as the npc array, in the same order, and is filled at the end
	 * of loadnpc.
	 */
	Vector vectornpc; 

	/**
	 * loadimage must run first, because each of the next three calls builds objects from the
	 * images it sets.
	 */
	Load() {
		loadimage();
		loadnpc();
		loadmap();
		loadproperty();
	}

	void loadimage() {
		// One try covers every image load and the MIDI player. An IOException on any file skips
		// everything after it in the block and leaves those fields null.
		try {
			imgbackground = Image.createImage("/background.png");
			imgrole = Image.createImage("/roler.png");
			imggirl1 = Image.createImage("/girl1.png");
			imgcleric1 = Image.createImage("/cleric1.png");
			imgsoldier = Image.createImage("/soldier.png");
			imgseller = Image.createImage("/seller.png");
			farmvillage = Image.createImage("/FarmVillage.png");
			imgroomground = Image.createImage("/room1.png");
			girl1big = Image.createImage("/girl1big.png");
			cleric1big = Image.createImage("/cleric1big.png");
			soldierbig = Image.createImage("/soldierbig.png");
			sellerbig = Image.createImage("/sellerbig.png");

			attack[4] = Image.createImage("/roleAttack1.png");
			attack[5] = Image.createImage("/roleAttack2.png");
			attack[6] = Image.createImage("/roleAttack3.png");
			attack[0] = Image.createImage("/spell.png");
			attack[1] = Image.createImage("/soldierAttack2.png");
			attack[2] = Image.createImage("/soldierAttack3.png");
            attack[3] = Image.createImage("/bossAttack.png");
            
            flag = Image.createImage("/flag.png");
			boss = Image.createImage("/boss.png");
			bossface = Image.createImage("/bossface.png");
			cat = Image.createImage("/cat.png");
			food = Image.createImage("/foodstuff.png");
			sword = Image.createImage("/sword.png");
			spell = Image.createImage("/spell.png");
			gold = Image.createImage("/gold.png");
			selectIcon = Image.createImage("/cursor0.png");
			hero = Image.createImage("/heroface.png");
			heroJump = Image.createImage("/heroJump.png");
			heroGun = Image.createImage("/hero2.png");

			foreground = Image.createImage("/foreground.png");
			
			{
				// The player is only created here and is not started. If createPlayer throws
				// MediaException, p stays null.
				InputStream is = getClass().getResourceAsStream("/Field.mid");
				try {
					p = Manager.createPlayer(is, "audio/midi");
				} catch (MediaException e1) {
					e1.printStackTrace();
				}
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void loadnpc() {
		// Arguments run in this order: image, frame width, frame height, name, first message, x,
		// y, second message and the large image.
		npc = new Npc[6];
		npc[0] = new Npc(imggirl1, 16, 24, "\ufffd\ufffd\ufffd\ufffd\u016e\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd\u016e\ufffd\ufffd,\ufffd\ubcea\ufffd\u0373\ufffd,\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd...", 120, 60,"\u043b\u043b\ufffd\ufffd\ufffd\ufffd!",
				girl1big);
		// Only npc[0] gets a running thread. Its loop walks x between 120 and 220, and since it
		// starts at 120 its first step takes it right to 121. The other NPCs keep the positions
		// set here.
		new Thread(npc[0]).start();

		npc[1] = new Npc(imgcleric1, 16, 24, "\ufffd\ufffd\ufffd\ufffd","\ufffd\u04b5\ufffd\u00e8\ufffd\ufffd\ufffd\u02e3\ufffd\ufffd\ufffd\ufffd\ufffd\u00e6\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 40,
				100,"\u043b\u043b\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u04b5\ufffd\ufffd\u04b5\ufffd\u00e8",cleric1big);

		npc[2] = new Npc(imgsoldier, 16, 24, "\u057d\u02bf","\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd", 10,170, "",soldierbig);

		npc[3] = new Npc(imgsoldier, 16, 24, "\u057d\u02bf2","\ufffd\ufffd\ufffd\u01f6\ufffd\ufffd\ufffd\ufffd\ufffd", 160, 430, "",soldierbig);

		npc[4] = new Npc(imgsoldier, 16, 24, "\u057d\u02bf3","\ufffd\ufffd\ufffd\ufffd\u04bb\ufffd\ufffd\ufffd\ufffd", 20, 400, "",soldierbig);

		npc[5] = new Npc(imgseller, 17, 28, "\ufffd\ufffd\ufffd\ufffd","\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd", 448,
				96, "\u04aa\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd",sellerbig);

		vectornpc = new Vector();
		for (int i = 0; i < npc.length; i++) {
			vectornpc.addElement(npc[i]);
		}
	}

	public void loadproperty(){
		// Each Property uses the whole image as one frame, placed at the given x and y.
		property = new Property[6];
		property[0] = new Property(cat, 180, 50);
		property[1] = new Property(boss, 200, 160);
		property[2] = new Property(food, 200, 300);
		property[3] = new Property(sword, 30, 450);
		property[4] = new Property(flag, 55, 0);
		property[5] = new Property(gold, 230, 40);
	}

	Map mapbackground, imgmap1, imgmap2, imgmap3, maproom1ground, maproom1layer1, maproom1layer2, house,flagLayer,bossLayer,treeLayer;

	String[] talk;

	public void loadmap() {
		// The outdoor maps and house take 32, 32 and 16, 16 around their image, while the room
		// maps take 12, 12. The three farmvillage maps share one image and differ only in which
		// mapN method is called on them.
		mapbackground = new Map(32, 32, imgbackground, 16, 16);
		mapbackground.map1();
		imgmap1 = new Map(32, 32, farmvillage, 16, 16);
		imgmap1.map2();
		imgmap2 = new Map(32, 32, farmvillage, 16, 16);
		imgmap2.map3();
		imgmap3 = new Map(32, 32, farmvillage, 16, 16);
		imgmap3.map4();
		maproom1ground = new Map(12, 12, imgroomground, 16, 16);
		maproom1ground.map5();
		maproom1layer1 = new Map(12, 12, imgroomground, 16, 16);
		maproom1layer1.map6();
		maproom1layer2 = new Map(12, 12, imgroomground, 16, 16);
		maproom1layer2.map7();
		house = new Map(32, 32, foreground, 16, 16);
		house.map8();
        
    }

}
