/*
 * Runs the hall screen of the game as up to five optional layers: the town map with its buildings
 * (Build), the top status bar (UpUi), walkers crossing the map (Passer), and two tutorial layers
 * (Cloud and Logger). Each layer is created on demand by a create method that does nothing if the
 * layer already exists, and release or a remove method frees it again. The owner calls update once
 * per frame and paint once per frame, and HallUi forwards each call to every layer that exists.
 * The BearHallLogic passed in draws the dialogue text and is told when tutorial steps and build
 * timers finish.
 */
package cn.com.galdetor.info;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.libg.L9Config;
import cn.com.galdetor.libg.L9Object;
import cn.com.galdetor.libg.L9Util;
import cn.com.galdetor.libg.MSDateManager;
import cn.com.galdetor.libg.MyImg;
import cn.com.galdetor.logic.BearHallLogic;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import tool.ImageFactory;

public class HallUi {
	public Build build;
	public UpUi upUi;
	/**
	 * Callback target used by every inner class, both to draw partial dialogue strings and to
	 * report tutorial and build events.
	 */
	private BearHallLogic ph;
	private int cutNum;
	public Logger logger;
	private Passer passer;
	public Cloud cloud;
	/**
	 * Shared with Cloud, which uses it to pick the role sprite and the speaker name, so createUpUi
	 * must run before the cloud intro ends; roleName only has entries for 0 to 3.
	 */
	private int roleIndex;

	public HallUi(BearHallLogic ph) {
		this.ph = ph;
	}

	/**
	 * roleIndex is stored on every call, but the UpUi is built only once, so later calls with
	 * other figures leave the status bar unchanged.
	 */
	public void createUpUi(int score, int fewDay, int roleIndex, int gold, int diamond, int durable) {
		this.roleIndex = roleIndex;
		if (upUi == null) {
			upUi = new UpUi(score, fewDay, roleIndex, gold, diamond, durable);
		}
	}

	public void createBuild(int homeNum, int cakeNum, int pondNum, int farmNum, int cattleFarmNum, int treeNum) {
		if (build == null) {
			build = new Build(homeNum, cakeNum, pondNum, farmNum, cattleFarmNum, treeNum);
		}
	}

	public void createLogger(int noviceGameType) {
		if (logger == null) {
			logger = new Logger(noviceGameType);
		}
	}

	public void createPasser() {
		if (passer == null) {
			passer = new Passer();
		}
	}

	/**
	 * Frees every layer that exists and nulls it, so the matching create methods can build fresh
	 * layers afterwards.
	 */
	public void release() {
		if (upUi != null) {
			upUi.release();
			upUi = null;
		}
		if (build != null) {
			build.release();
			build = null;
		}
		if (cloud != null) {
			cloud.release();
			cloud = null;
		}
		if (logger != null) {
			logger.release();
			logger = null;
		}
		if (passer != null) {
			passer.release();
			passer = null;
		}
	}

	public void removeCloud() {
		if (cloud != null) {
			cloud.release();
			cloud = null;
		}
	}

	public void removeLogger() {
		if (logger != null) {
			logger.release();
			logger = null;
		}
	}

	public void createCloud() {
		if (cloud == null) {
			cloud = new Cloud();
		}
	}

	/**
	 * Maps a model type to one building counter: 0 cake, 1 home, 2 tree, 5 pond, 6 farm and 7
	 * cattle farm. Any other type, or a call made before createBuild, is ignored.
	 */
	public void updateBuild(int modelType, int num) {
		if (build != null) {
			switch (modelType) {
			case 0:
				build.setCakeNum(num);
				break;
			case 1:
				build.setHomeNum(num);
				break;
			case 2:
				build.setTreeNum(num);
				break;
			case 5:
				build.setPondNum(num);
				break;
			case 6:
				build.setFarmNum(num);
				break;
			case 7:
				build.setCattleFarmNum(num);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Takes deltas, not totals, and a zero leaves that value alone. A nonzero gold or diamond
	 * delta restarts the shine animation before the value changes, while durability is added at
	 * once with no animation. upUi must already exist.
	 */
	public void updateSave(int gold, int diamond, int durable) {
		if (gold != 0) {
			upUi.createGold();
			updateGold(gold);
		}
		if (diamond != 0) {
			upUi.createDiamond();
			updateDiamond(diamond);
		}
		if (durable != 0) {
			int durable2 = upUi.getDurable();
			durable2 += durable;
			upUi.setDurable(durable2);
		}
	}

	/**
	 * Sets gold to an absolute value at once, with no count-up; a count-up that is still running
	 * keeps adding to this new value.
	 */
	public void updateReduce(int gold) {
		upUi.setGold(gold);
	}

	/**
	 * Losses are applied at once. Gains go through setGoldTotal so UpUi.update counts them up
	 * frame by frame. A gain that comes while a count is running is added to the pending total,
	 * whose part already counted stays in goldNewUp.
	 */
	private void updateGold(int gold) {
		if (gold < 0) {
			int gold2 = upUi.getGold();
			gold2 += gold;
			upUi.setGold(gold2);
		} else {
			// For example, with 10 pending and 6 already counted, a gain of 5 makes the total 15,
			// so the remaining 9 are still counted up.
			upUi.setGoldTotal(upUi.getGoldTotal() + gold);
		}
	}

	/**
	 * Same scheme as updateGold, using diamondTotal and UpUi's diamond count-up.
	 */
	private void updateDiamond(int diamond) {
		if (diamond < 0) {
			int diamond2 = upUi.getDiamond();
			diamond2 += diamond;
			upUi.setDiamond(diamond2);
		} else {
			upUi.setDiamondTotal(upUi.getDiamondTotal() + diamond);
		}
	}

	public void updateScore(int score) {
		upUi.setScore(score);
	}

	/**
	 * Paint order sets the stacking: the map is drawn first as the background, and the cloud layer
	 * is drawn last over everything.
	 */
	public void paint(Graphics g) {
		if (build != null) {
			build.paint(g);
		}
		if (upUi != null) {
			upUi.paint(g);
		}
		if (passer != null) {
			passer.paint(g);
		}
		if (logger != null) {
			logger.paint(g);
		}
		if (cloud != null) {
			cloud.paint(g);
		}
	}

	public void update() {
		if (build != null) {
			build.update();
		}
		if (upUi != null) {
			upUi.update();
		}
		if (cloud != null) {
			cloud.update();
		}
		if (logger != null) {
			logger.update();
		}
		if (passer != null) {
			passer.update();
		}
	}

	private static final Random rd = new Random();

	/**
	 * The unsigned shift clears the sign bit, so the result is 0 to radix-1; getRandomInt(2) gives
	 * 0 or 1. A radix of 0 throws ArithmeticException.
	 */
	public static int getRandomInt(int radix) {
		return (rd.nextInt() >>> 1) % radix;
	}

	/**
	 * Drives the wood-cutting tutorial as a state machine on gameType. States 0, 3 and 6 type out
	 * a line; when it finishes, or a key skips it, the state moves on to 1, 4 or 7. States 1 and 4
	 * wait for a key that starts a tree-cut animation in Build (state 2 or 5). When the cut ends,
	 * Build calls nextTree, and state 7's key calls ph.noviceBuild.
	 */
	public class Logger {
		private L9Object player1;
		private L9Object player2;
		private int frame;
		private boolean conversation;
		private String dialogue1;
		private String dialogue2;
		private int dialogueNum1;
		private int dialogueNum2;
		private int current1;
		private int current2;
		private MyImg noviceFrame;
		private int gameType;

		public Logger(int noviceGameType) {
			this.gameType = noviceGameType;
			init();
		}

		/**
		 * A starting type of 6 goes straight to the build prompt. Every other starting type opens
		 * with the cut-a-tree prompt.
		 */
		private void init() {
			noviceFrame = new MyImg("dialogFrame/noviceFrame");
			player1 = new L9Object("tbl/guide", 180, 730);
			player1.setAnimation(1);
			player1.setLoopOffSet(-1);
			if (gameType == 6) {
				createBootBox("大叔:", "现在你已经有空地了,赶快建设你的建筑吧!!!");
			} else {
				createBootBox("大叔:", "请先砍树");
			}
		}

		public void paint(Graphics g) {
			if (player1 != null) {
				player1.paintFrame(g);
			}
			g.setColor(0);
			g.setFont(GameConsts.font_N);
			// States 2 and 5 are the ones in which a tree-cut animation runs, so only the guide
			// sprite is drawn then.
			if (gameType != 2 && gameType != 5) {// 砍完树，暂时隐藏此框
				noviceFrame.drawImage(g, 320, 550, 0);
				ph.drawSubstring(g, dialogue1, 0, current1, 500, 550, 0);
				g.setFont(GameConsts.font_L);
				ph.drawSubstring(g, dialogue2, 0, current2, 500, 590, 0);
			}
		}

		/**
		 * Resets typing for a new pair of lines. A null or empty argument keeps the previous line
		 * and its length. conversation is not cleared here, so callers that restart typing set it
		 * to false themselves.
		 */
		private void createBootBox(String dialogue1, String dialogue2) {
			current1 = 0;
			if (dialogue1 != null && dialogue1.length() > 0) {
				this.dialogue1 = dialogue1;
				dialogueNum1 = this.dialogue1.length();
			}
			// A first line shorter than 5 characters, such as the 3-character speaker label, is
			// shown whole at once instead of being typed.
			if (dialogueNum1 < 5) {
				current1 = dialogueNum1;
			}
			current2 = 0;
			if (dialogue2 != null && dialogue2.length() > 0) {
				this.dialogue2 = dialogue2;
				dialogueNum2 = this.dialogue2.length();
			}
			frame = 0;
		}

		public void keyfire() {
			// The conversation check lets only one of keyfire and update advance gameType for the
			// same line. Here the key reveals both lines at once.
			if (gameType == 0 || gameType == 3 || gameType == 6) {
				if (!conversation) {
					current1 = dialogueNum1;
					current2 = dialogueNum2;
					conversation = true;
					gameType++;
				}
			} else if (gameType == 1) {
				gameType = 2;
				build.createCutTree(2);
			} else if (gameType == 4) {
				gameType = 5;
				build.createCutTree(1);
			} else if (gameType == 5) {
				gameType = 6;
				createBootBox("大叔:", "现在你已经有空地了,赶快建设你的建筑吧!!!");
				conversation = false;
			} else if (gameType == 7) {// 指引结束按钮
				ph.noviceBuild();
			}
		}

		/**
		 * State 2 means the first cut has finished, so the second prompt is queued. Any other
		 * state ends the cutting part: ph.noviceExit runs and the build prompt is shown.
		 */
		public void nextTree() {
			if (gameType == 2) {
				gameType = 3;
				createBootBox("大叔:", "再砍一颗树");
				conversation = false;
				ph.nextTree();
			} else {// 内部逻辑，新手已经走完，所以隐藏指引
				ph.noviceExit();
				gameType = 6;
				createBootBox("大叔:", "现在你已经有空地了,赶快建设你的建筑吧!!!");
				conversation = false;
			}
		}

		/**
		 * While conversation is false, frame counts up and every second frame reveals one more
		 * character, first of line one and then of line two. The four-character prompt "请先砍树"
		 * takes 8 frames, and one further step sets conversation and advances gameType.
		 */
		public void update() {
			if (player1 != null) {
				player1.doAllFrame();
			}
			if (!conversation) {
				frame++;
				if (frame > 1) {
					if (current1 < dialogueNum1) {
						current1++;
						frame = 0;
					} else if (current2 < dialogueNum2) {
						current2++;
						frame = 0;
					} else {
						conversation = true;
						gameType++;
					}
				}
			} else {
				frame++;
				if (frame > 1) {
					frame = 0;
				}
			}
		}

		public void release() {
			noviceFrame.release(true);
			noviceFrame = null;
			player1.removeDone();
			MSDateManager.getInstance().removeAnuDate(player1.getObjKey(),
					true);
			player1 = null;
		}
	}

	/**
	 * A looping cow sprite drawn at a fixed point in the cattle farm; its position fields are not
	 * read back by the sprite after construction.
	 */
	class Cow {
		private int posX;
		private int posY;
		private int index;
		private L9Object player1;

		public Cow() {

		}

		public Cow(int x, int y, int index) {
			this.posX = x;
			this.posY = y;
			this.index = index;
			player1 = new L9Object("tbl/cow", x, y);
			player1.setAnimation(3);
			player1.setLoopOffSet(-1);
		}

		private void paint(Graphics g) {
			if (player1 != null) {
				player1.paintFrame(g);
			}
		}

		private void update() {
			if (player1 != null) {
				player1.doAllFrame();
			}
		}

		public int getPosX() {
			return posX;
		}

		public void setPosX(int posX) {
			this.posX = posX;
		}

		public int getPosY() {
			return posY;
		}

		public void setPosY(int posY) {
			this.posY = posY;
		}

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}

	}

	/**
	 * Draws the town map and tracks each building's stage number: 0 shows nothing, 1 and 3 show
	 * the second repair image, 2 is under construction with a blinking marker and a timer, and 4
	 * or higher shows the finished building. Cake, pond and farm timers count frames in buildTime;
	 * when one reaches limitTime seconds, update sets the building to 4 and calls
	 * ph.updateBuildClass.
	 */
	public class Build {

		private MyImg bgImg;
		private MyImg repair[];
		private MyImg dynamicImg;
		private MyImg homeImg;
		private MyImg cakeImg;
		private MyImg pondImg;
		private MyImg farmImg;
		private MyImg cattleFarmImg;
		private MyImg warehouseImg;
		private MyImg treeImg;
		private MyImg shopIconImg;
		private MyImg progressBarImg;
		/**
		 * Six tree spots. Spot 0 hides once treeNum is nonzero, spot 1 once the cattle farm
		 * counter is nonzero, and spot 2 once the farm counter is nonzero.
		 */
		private int[] treeX = { 296, 578, 876, 1182, 1182, 932 };
		private int[] treeY = { 82, 442, 300, 300, 463, 612 };
		private int[] homeStageX = { 506, 484, 456 };
		private int[] homeStageY = { 231, 207, 157 };

		private int[] cakeStageX = { 82, 12 };
		private int[] cakeStageY = { 263, 244 };

		private int[] pondStageX = { 1020, 936 };
		private int[] pondStageY = { 94, 63 };
		private int[] farmStageX = { 820 };
		private int[] farmStageY = { 378 };
		private int[] cattleFarmStageX = { 656 };
		private int[] cattleFarmStageY = { 469 };
		/**
		 * Elapsed construction time in frames, indexed 0 cake, 1 pond, 2 farm. isShowTime uses the
		 * same indices and marks which timers run.
		 */
		private int[] buildTime = { 0, 0, 0 };
		public int dynamicPosX = 111;
		public int dynamicPosY = 57;
		private int frequency = 10;
		private int frame;
		private boolean l;
		private int cutIndex;
		private boolean isCut;
		private L9Object player1;
		private L9Object player2;
		private boolean[] isShowTime = { false, false, false };
		private int limitTime = 30;
		private Cow cow;
		private Vector cowVector = new Vector();

		private int homeNum;
		private int cakeNum;
		private int pondNum;
		private int farmNum;
		private int cattleFarmNum;
		private int treeNum;

		private boolean isCoordinate;

		public Build() {
			this.farmStageX = new int[] { 820 };
			this.farmStageY = new int[] { 378 };
			this.cattleFarmStageX = new int[] { 656 };
			this.cattleFarmStageY = new int[] { 469 };
			this.buildTime = new int[] { 0, 0, 0 };
			this.dynamicPosX = 111;
			this.dynamicPosY = 57;
			this.isShowTime = new boolean[] { false, false, false };
			this.limitTime = 30;
			cowVector = new Vector();
		}

		/**
		 * A building saved at stage 2 resumes its timer from buildTime, which is zero until
		 * setBuildTime restores it.
		 */
		public Build(int homeNum, int cakeNum, int pondNum, int farmNum, int cattleFarmNum, int treeNum) {
			farmStageX = new int[] { 820 };
			farmStageY = new int[] { 378 };
			cattleFarmStageX = new int[] { 656 };
			cattleFarmStageY = new int[] { 469 };
			buildTime = new int[] { 0, 0, 0 };
			dynamicPosX = 111;
			dynamicPosY = 57;
			isShowTime = new boolean[] { false, false, false };
			limitTime = 30;
			cowVector = new Vector();

			this.homeNum = homeNum;
			this.cakeNum = cakeNum;
			this.pondNum = pondNum;
			this.farmNum = farmNum;
			this.cattleFarmNum = cattleFarmNum;
			this.treeNum = treeNum;
			if (cakeNum == 2) {
				isShowTime[0] = true;
			}
			if (pondNum == 2) {
				isShowTime[1] = true;
			}
			if (farmNum == 2) {
				isShowTime[2] = true;
			}
			// Presets the latch that setFarmNum and setCattleFarmNum use, so a map loaded with
			// both already present does not call ph.updateCoordinate again.
			if (farmNum > 0 && cattleFarmNum > 0) {
				isCoordinate = true;
			}

			bgImg = new MyImg("bg/homeBg", 1);
			repair = new MyImg[2];
			for (int i = 0; i < repair.length; i++) {
				repair[i] = new MyImg("hall/repair" + (i + 1));
			}
			dynamicImg = new MyImg("hall/dynamic");
			// The home image number is homeNum-3, with no clamp. paint indexes the three home
			// stage points with homeNum-4, so homeNum must stay between 4 and 6.
			if (homeNum >= 4) {
				int t = homeNum - 3;
				homeImg = new MyImg("hall/home" + t);
			}
			// Stages above 5 reuse the last image, so a cakeNum of 7 clamps to 5 and loads image
			// 5-3=2.
			if (cakeNum >= 4) {
				int t = cakeNum > 5 ? 5 : cakeNum;
				t -= 3;
				cakeImg = new MyImg("hall/cake" + t);
			}
			if (pondNum >= 4) {
				int t = pondNum > 5 ? 5 : pondNum;
				t -= 3;
				pondImg = new MyImg("hall/pond" + t);
			}
			if (farmNum >= 4) {
				farmImg = new MyImg("hall/farm1");
			}
			if (cattleFarmNum >= 4) {
				cattleFarmImg = new MyImg("hall/cattleFarm1");
				addCowVector();
			}
			warehouseImg = new MyImg("hall/warehouse1");
			treeImg = new MyImg("hall/tree");
			shopIconImg = new MyImg("hall/shopIcon1");
			progressBarImg = new MyImg("hall/progressBar");
		}

		/**
		 * Adds two cows, at (820,590) and (810,640).
		 */
		private void addCowVector() {
			for (int i = 0; i < 2; i++) {
				Cow cow = new Cow(820 - i * 10, 590 + i * 50, i);
				cowVector.addElement(cow);
			}
		}

		private void paint(Graphics g) {
			bgImg.drawImage(g, 0, 0, 0);
			warehouseImg.drawImage(g, 800, 80, 20);
			// homeNum 4, 5 and 6 select stage points 0, 1 and 2.
			if (homeImg != null && homeNum >= 4) {
				homeImg.drawImage(g, homeStageX[homeNum - 4], homeStageY[homeNum - 4], 20);
			}
			if (cakeImg != null && cakeNum >= 4) {
				cakeImg.drawImage(g, cakeStageX[(cakeNum > 5 ? 5 : cakeNum) - 4],
						cakeStageY[(cakeNum > 5 ? 5 : cakeNum) - 4], 20);
			} else if (cakeNum > 1 && cakeNum < 4) {
				// Stage 2 draws repair[0] and stage 3 draws repair[1]; stage 1 also uses
				// repair[1].
				repair[cakeNum - 2].drawImage(g, cakeStageX[0], cakeStageY[0], 20);
				// With frequency 10, the marker shows only on frames where frame%10 is 0, so it
				// flashes once every ten frames.
				if (frame % frequency == 0 && cakeNum == 2) {
					dynamicImg.drawImage(g, cakeStageX[0] + dynamicPosX, cakeStageY[0] + dynamicPosY, 20);
				}
				if (cakeNum == 2) {
					if (isShowTime[0]) {
						// The lower half of the progress bar image is the empty bar, drawn at full
						// width.
						progressBarImg.drawRegion(g, 0, ImageFactory.getHeight(progressBarImg.getImg()) / 2,
								ImageFactory.getWidth(progressBarImg.getImg()),
								ImageFactory.getHeight(progressBarImg.getImg()) / 2, 0, cakeStageX[0] + 45,
								cakeStageY[0], 20);
						// The upper half is the fill, drawn over the empty bar with width =
						// width*buildTime/appFps/limitTime. At 15 seconds of 30, the fill covers
						// half the bar.
						progressBarImg.drawRegion(g, 0, 0,
								ImageFactory.getWidth(progressBarImg.getImg()) * buildTime[0] / L9Config.appFps
										/ limitTime,
								ImageFactory.getHeight(progressBarImg.getImg()) / 2, 0, cakeStageX[0] + 45,
								cakeStageY[0], 20);
					}
				}
			} else if (cakeNum == 1) {
				repair[1].drawImage(g, cakeStageX[0], cakeStageY[0], 20);
			}

			// A finished pond is drawn 40 pixels left of its stage point.
			if (pondImg != null && pondNum >= 4) {
				// 偏移处理
				pondImg.drawImage(g, pondStageX[(pondNum > 5 ? 5 : pondNum) - 4] - 40,
						pondStageY[(pondNum > 5 ? 5 : pondNum) - 4], 20);
			} else if (pondNum > 1) {
				repair[pondNum - 2].drawImage(g, pondStageX[0], pondStageY[0], 20);
				if (frame % frequency == 0 && pondNum == 2) {
					dynamicImg.drawImage(g, pondStageX[0] + dynamicPosX, pondStageY[0] + dynamicPosY, 20);
				}
				if (pondNum == 2) {

					if (isShowTime[1]) {
						progressBarImg.drawRegion(g, 0, ImageFactory.getHeight(progressBarImg.getImg()) / 2,
								ImageFactory.getWidth(progressBarImg.getImg()),
								ImageFactory.getHeight(progressBarImg.getImg()) / 2, 0, pondStageX[0] + 68,
								pondStageY[0] + 24, 20);
						progressBarImg.drawRegion(g, 0, 0,
								ImageFactory.getWidth(progressBarImg.getImg()) * buildTime[1] / L9Config.appFps
										/ limitTime,
								ImageFactory.getHeight(progressBarImg.getImg()) / 2, 0, pondStageX[0] + 68,
								pondStageY[0] + 24, 20);
					}
				}
			} else if (pondNum == 1) {
				repair[1].drawImage(g, pondStageX[0], pondStageY[0], 20);
			}

			// 渲染农场和牧场
			if (farmImg != null && farmNum >= 4) {
				farmImg.drawImage(g, farmStageX[0], farmStageY[0] - 30, 20);
			} else if (farmNum > 1) {
				repair[farmNum - 2].drawImage(g, farmStageX[0], farmStageY[0], 20);
				if (frame % frequency == 0 && farmNum == 2) {
					dynamicImg.drawImage(g, farmStageX[0] + dynamicPosX, farmStageY[0] + dynamicPosY, 20);
				}
			} else if (farmNum == 1) {
				repair[1].drawImage(g, farmStageX[0], farmStageY[0], 20);
			}
			// Only a finished cattle farm draws the cows. They were added when it reached stage 4.
			if (cattleFarmImg != null && cattleFarmNum >= 4) {
				cattleFarmImg.drawImage(g, cattleFarmStageX[0], cattleFarmStageY[0], 20);
				for (int i = 0; i < cowVector.size(); i++) {
					Cow cow = (Cow) cowVector.elementAt(i);
					cow.paint(g);
				}
			} else if (cattleFarmNum > 1) {
				repair[cattleFarmNum - 2].drawImage(g, cattleFarmStageX[0], cattleFarmStageY[0], 20);
				if (frame % frequency == 0 && cattleFarmNum == 2) {
					dynamicImg.drawImage(g, cattleFarmStageX[0] + dynamicPosX, cattleFarmStageY[0] + dynamicPosY, 20);
				}
			} else if (cattleFarmNum == 1) {
				repair[1].drawImage(g, cattleFarmStageX[0] - 20, cattleFarmStageY[0] - 10, 20);
			}
			// The farm timer bar is drawn after both the farm and the cattle farm, so it sits on
			// top of them.
			if (farmNum == 2) {
				if (isShowTime[2]) {
					progressBarImg.drawRegion(g, 0, ImageFactory.getHeight(progressBarImg.getImg()) / 2,
							ImageFactory.getWidth(progressBarImg.getImg()),
							ImageFactory.getHeight(progressBarImg.getImg()) / 2, 0, farmStageX[0] - 10,
							farmStageY[0] + 70, 20);
					progressBarImg.drawRegion(g, 0, 0,
							ImageFactory.getWidth(progressBarImg.getImg()) * buildTime[2] / L9Config.appFps / limitTime,
							ImageFactory.getHeight(progressBarImg.getImg()) / 2, 0, farmStageX[0] - 10,
							farmStageY[0] + 70, 20);
				}
			}

			for (int i = 0; i < 6; i++) {
				if ((i == 0 && treeNum != 0) || (i == 1 && cattleFarmNum != 0) || (i == 2 && farmNum != 0)) {
					continue;
				}
				// The tree being cut is drawn only on odd frames, which makes it flash during the
				// cut animation.
				if (isCut() && i == cutIndex) {
					if (frame % 2 == 1) {
						treeImg.drawImage(g, treeX[i], treeY[i], 20);
					}
				} else {
					treeImg.drawImage(g, treeX[i], treeY[i], 20);
				}
			}
			if (player1 != null) {
				player1.paintFrame(g);
			}
			shopIconImg.drawImage(g, 1090, 580, 0);
		}

		private void update() {
			frame++;
			// Wrapping frame keeps the modulo tests in int range on long sessions.
			if (frame > 1000000) {
				frame = 0;
			}
			for (int i = 0; i < cowVector.size(); i++) {
				Cow cow = (Cow) cowVector.elementAt(i);
				cow.update();
			}
			if (player1 != null) {
				player1.doAllFrame();
				// When the one-shot cut animation ends, its sprite is freed and cutting stops. The
				// logic and the tutorial are then told, and the tutorial picks the next step.
				if (player1.isOver) {
					player1.removeDone();
					MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
					player1 = null;
					setCut(false);
					ph.noviceCutTree();
					if (logger != null) {
						logger.nextTree();
					}
				}
			}
			for (int i = 0; i < isShowTime.length; i++) {
				if (isShowTime[i]) {
					// The limit is in frames, limitTime*appFps, which matches the
					// seconds-to-frames conversion in setBuildTime.
					if (buildTime[i] < limitTime * L9Config.appFps) {
						buildTime[i]++;
					} else {
						isShowTime[i] = false;
						if (i == 0) {
							setCakeNum(4);
						} else if (i == 1) {
							setPondNum(4);
						} else if (i == 2) {
							// Finishing the farm timer completes the cattle farm as well, and
							// setting it to 4 adds the cows.
							setFarmNum(4);
							setCattleFarmNum(4);
						}
						ph.updateBuildClass(i);
					}
				}
			}

		}

		/**
		 * Stops a timer without completing the building; buildTime keeps its value.
		 */
		public void setShowTime(int index) {
			isShowTime[index] = false;
			System.out.println("index=====" + index);
		}

		/**
		 * Marks tree spot index as being cut and starts the cut animation 110 pixels below the
		 * tree's draw point. Build.update clears the cut when the animation reports isOver.
		 */
		public void createCutTree(int index) {
			cutIndex = index;
			setCut(true);
			System.out.println("cutNum===========" + cutNum);
			if (cutNum == 0) {
				cutNum++;

			}
			player1 = new L9Object("tbl/cutTree", treeX[index], treeY[index] + 110);
			player1.setAnimation(0);
			player1.setLoopOffSet(1);
		}

		public boolean isCut() {
			return isCut;
		}

		public void setCut(boolean isCut) {
			this.isCut = isCut;
		}

		public int getHomeNum() {
			return homeNum;
		}

		public void setHomeNum(int homeNum) {
			this.homeNum = homeNum;
			if (homeImg != null) {
				homeImg.release();
				homeImg = null;
			}
			if (homeNum >= 4) {
				homeImg = new MyImg("hall/home" + (homeNum - 3));
			}

		}

		public int getCakeNum() {
			return cakeNum;
		}

		/**
		 * Setting stage 2 starts the cake timer. Any older image is released first, so a change to
		 * a stage below 4 leaves no cake image.
		 */
		public void setCakeNum(int cakeNum) {
			this.cakeNum = cakeNum;
			if (cakeImg != null) {
				cakeImg.release();
				cakeImg = null;
			}
			if (cakeNum == 2) {// 开始建设时间统计
				isShowTime[0] = true;
			}
			if (cakeNum >= 4) {
				// Only the local copy is clamped to build the image name; the field keeps the
				// caller's value, and paint clamps again.
				cakeNum = cakeNum > 5 ? 5 : cakeNum;
				cakeImg = new MyImg("hall/cake" + (cakeNum - 3));
			}
		}

		public int getPondNum() {
			return pondNum;
		}

		public void setPondNum(int pondNum) {
			this.pondNum = pondNum;
			if (pondImg != null) {
				pondImg.release();
				pondImg = null;
			}
			if (pondNum == 2) {// 开始建设时间统计
				isShowTime[1] = true;
			}
			if (pondNum >= 4) {
				pondNum = pondNum > 5 ? 5 : pondNum;
				pondImg = new MyImg("hall/pond" + (pondNum - 3));
			}
		}

		public int getFarmNum() {
			return farmNum;
		}

		/**
		 * The first time both the farm and cattle farm counters are positive, ph.updateCoordinate
		 * runs once and isCoordinate latches so it does not run again.
		 */
		public void setFarmNum(int farmNum) {
			this.farmNum = farmNum;
			if (farmImg != null) {
				farmImg.release();
				farmImg = null;
			}
			if (!isCoordinate && farmNum > 0 && cattleFarmNum > 0) {
				ph.updateCoordinate();
				isCoordinate = true;
			}
			if (farmNum == 2) {// 开始建设时间统计
				isShowTime[2] = true;
			}
			if (farmNum >= 4) {
				farmImg = new MyImg("hall/farm1");
			}
		}

		public int getCattleFarmNum() {
			return cattleFarmNum;
		}

		public void setCattleFarmNum(int cattleFarmNum) {
			this.cattleFarmNum = cattleFarmNum;
			if (cattleFarmImg != null) {
				cattleFarmImg.release();
				cattleFarmImg = null;
			}
			if (!isCoordinate && farmNum > 0 && cattleFarmNum > 0) {
				ph.updateCoordinate();
				isCoordinate = true;
			}
			if (cattleFarmNum >= 4) {
				// Only the value 4 appends the two cows; higher values show the farm image without
				// adding them.
				if (cattleFarmNum == 4) {
					addCowVector();
				}
				cattleFarmImg = new MyImg("hall/cattleFarm1");
			}
		}

		public int getTreeNum() {
			return treeNum;
		}

		/**
		 * Unlike the other setters, this one loads no image, because trees are drawn from treeNum
		 * in paint; it then notifies ph.updateTwo.
		 */
		public void setTreeNum(int treeNum) {
			this.treeNum = treeNum;
			ph.updateTwo();
		}

		/**
		 * Converts the frame count to whole seconds by integer division.
		 */
		public int getBuildTime(int index) {
			return buildTime[index] / L9Config.appFps;
		}

		/**
		 * Returns the live array, so writes by the caller change the running timers.
		 */
		public int[] getBuildTime() {
			return buildTime;
		}

		/**
		 * Takes seconds and stores frames.
		 */
		public void setBuildTime(int index, int time) {
			this.buildTime[index] = L9Config.appFps * time;
		}

		public void setBuildTime(int[] buildTime) {
			this.buildTime = buildTime;
		}

		/**
		 * Frees every image and any cut animation, then empties the cow list.
		 */
		private void release() {
			if (bgImg != null) {
				bgImg.release(true);
				bgImg = null;
			}
			if (homeImg != null) {
				homeImg.release(true);
				homeImg = null;
			}
			if (cakeImg != null) {
				cakeImg.release(true);
				cakeImg = null;
			}
			if (pondImg != null) {
				pondImg.release(true);
				pondImg = null;
			}
			if (farmImg != null) {
				farmImg.release(true);
				farmImg = null;
			}
			if (cattleFarmImg != null) {
				cattleFarmImg.release(true);
				cattleFarmImg = null;
			}
			if (treeImg != null) {
				treeImg.release(true);
				treeImg = null;
			}
			if (warehouseImg != null) {
				warehouseImg.release(true);
				warehouseImg = null;
			}
			if (dynamicImg != null) {
				dynamicImg.release(true);
				dynamicImg = null;
			}
			if (shopIconImg != null) {
				shopIconImg.release(true);
				shopIconImg = null;
			}
			if (repair != null) {
				for (int i = 0; i < repair.length; i++) {
					repair[i].release(true);
					repair[i] = null;
				}
				repair = null;
			}
			if (progressBarImg != null) {
				progressBarImg.release(true);
				progressBarImg = null;
			}
			if (player1 != null) {
				player1.removeDone();
				MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
				player1 = null;
			}
			cowVector.removeAllElements();
		}
	}

	/**
	 * Plays the opening tutorial. Six clouds slide apart; once they have cleared, the chosen role
	 * appears and its lines are typed out the same way as in Logger. A key steps gameType from 1
	 * to 4, and at 4 it calls ph.noviceJump.
	 */
	public class Cloud {
		private MyImg noviceFrame;

		private MyImg[] clouds;
		/**
		 * Clouds 0 to 2 drift left and clouds 3 to 5 drift right.
		 */
		private int[] posX = { 10, 10, 10, 1000, 784, 728 };
		private int[] posY = { 0, 295, 0, 0, 250, 0 };
		public boolean isWind;

		private L9Object player1;
		private L9Object player2;
		private String dialogue1;
		private String dialogue2;
		private int dialogueNum1;
		private int dialogueNum2;
		private int current1;
		private int current2;
		private int frame;
		private boolean conversation;
		private int gameType;

		private String[] roleName = { "熊二", "熊大", "光头强", "蹦蹦" };

		public Cloud() {
			init();
		}

		private void init() {

			clouds = new MyImg[6];
			for (int i = 0; i < clouds.length; i++) {
				clouds[i] = new MyImg("hall/cloud" + (i + 1));
			}
			noviceFrame = new MyImg("dialogFrame/noviceFrame");
		}

		private void paint(Graphics g) {
			for (int i = 0; i < clouds.length; i++) {
				clouds[i].drawImage(g, posX[i], posY[i], 0);
			}
			paintBoot(g);
		}

		private void paintBoot(Graphics g) {
			if (player2 != null) {
				player2.paintFrame(g);
			}
			if (player1 != null) {
				player1.paintFrame(g);
				noviceFrame.drawImage(g, 160, 550, 0);
				g.setColor(0);
				g.setFont(GameConsts.font_N);
				ph.drawSubstring(g, dialogue1, 0, current1, 280, 560, 0);
				g.setFont(GameConsts.font_L);
				ph.drawSubstring(g, dialogue2, 0, current2, 280, 610, 0);
			}
		}

		private void createBootBox(String dialogue1, String dialogue2) {
			current1 = 0;
			if (dialogue1 != null && dialogue1.length() > 0) {
				this.dialogue1 = dialogue1;
				dialogueNum1 = this.dialogue1.length();
			}
			if (dialogueNum1 < 5) {
				current1 = dialogueNum1;
			}
			current2 = 0;
			if (dialogue2 != null && dialogue2.length() > 0) {
				this.dialogue2 = dialogue2;
				dialogueNum2 = this.dialogue2.length();
			}
			frame = 0;
		}

		/**
		 * isWind switches from the cloud slide to the dialogue phase. After the switch the clouds
		 * stop moving but are still painted.
		 */
		private void update() {
			if (!isWind) {
				cloudUpdate();
			} else {
				sleepUpdate();
			}
		}

		private void cloudUpdate() {
			for (int i = 0; i < posX.length; i++) {

				if (i < 3) {
					posX[i] -= 20;
				} else {
					posX[i] += 23;
				}
			}

			// Cloud 3 starts at x=1000 and moves 23 per frame, so it passes 1600 after 27 frames
			// (1621). The player1 check keeps the role and its dialogue from being created twice.
			if (posX[3] >= 1600) {
				if (player1 == null) {
					player1 = new L9Object("tbl/role" + (roleIndex + 1), 75, 675);
					player1.setAnimation(0);
					player1.setLoopOffSet(-1);
					createBootBox(roleName[roleIndex] + ":", "哇!这是多么美丽的小镇啊!!!");
				}
				isWind = true;
				gameType = 1;// 游戏流程开始
			}
		}

		private void sleepUpdate() {
			if (player1 != null) {
				player1.doAllFrame();
			}
			if (player2 != null) {
				player2.doAllFrame();
			}
			if (!conversation) {
				frame++;
				if (frame > 1) {
					if (current1 < dialogueNum1) {
						current1++;
						frame = 0;
					} else if (current2 < dialogueNum2) {
						current2++;
						frame = 0;
					} else {
						conversation = true;
						gameType++;
					}
				}
			} else {
				frame++;
				if (frame > 1) {
					frame = 0;
				}
			}
		}

		/**
		 * Keys are ignored until the clouds have cleared. States 1 and 3 skip the typing, and
		 * state 2 queues the knock line and restarts typing.
		 */
		public void keyfire() {
			if (isWind) {
				if (gameType == 1) {
					if (!conversation) {
						current1 = dialogueNum1;
						current2 = dialogueNum2;
						conversation = true;
						gameType++;
					}
				} else if (gameType == 2) {
					gameType = 3;
					createBootBox("咚咚咚...咚咚咚...", "咦,似乎有人在敲门?");
					conversation = false;
				} else if (gameType == 3) {
					if (!conversation) {
						current1 = dialogueNum1;
						current2 = dialogueNum2;
						conversation = true;
						gameType++;
					}
				} else if (gameType == 4) {// 指引结束按钮
					ph.noviceJump();
				}
			}
		}

		private void release() {
			if (clouds != null) {
				for (int i = 0; i < clouds.length; i++) {
					clouds[i].release(true);
					clouds[i] = null;
				}
			}
			clouds = null;
			if (noviceFrame != null) {
				noviceFrame.release(true);
				noviceFrame = null;
			}
			if (player1 != null) {
				player1.removeDone();
				MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
				player1 = null;
			}
		}
	}

	/**
	 * Status bar showing day, gold, diamonds and durability as digit images. Gains to gold and
	 * diamonds are counted up over several frames, and a shine sprite plays near the counter that
	 * changed.
	 */
	public class UpUi {
		private MyImg head;
		private MyImg name;
		private MyImg saveShow;
		private MyImg fewDayImg;
		private MyImg num9;
		private int fewDay;
		private int score;
		private int gold;
		private int diamond;
		private int durable;

		private MyImg num7;
		private int p1;
		private int p2;
		private L9Object player1;
		private L9Object player2;
		/**
		 * Count-up state: Total is the gain still being shown and NewUp how much of it has been
		 * added so far. Both are reset to zero once the gain is fully added.
		 */
		private int diamondEveryUp;
		private int diamondNewUp;
		private int goldEveryUp;
		private int goldNewUp;
		private int goldTotal;
		private int diamondTotal;

		public UpUi() {

		}

		public UpUi(int score, int fewDay, int roleIndex, int gold, int diamond, int durable) {
			this.score = score;
			this.fewDay = fewDay;
			this.gold = gold;
			this.diamond = diamond;
			this.durable = durable;
			head = new MyImg("hall/roleHead" + (roleIndex + 1));
			name = new MyImg("hall/roleName" + (roleIndex + 1));
			saveShow = new MyImg("hall/saveShow");
			fewDayImg = new MyImg("hall/fewDay");

			num7 = new MyImg("ui/num7");
			num9 = new MyImg("ui/num9");
		}

		private void paint(Graphics g) {
			head.drawImage(g, 50, 23, 0);
			fewDayImg.drawImage(g, 420, 14, 0);
			L9Util.drawStringNum(g, fewDay + "", num9, 470, 28, 0, 3, 10);
			saveShow.drawImage(g, 660, 6, 0);
			L9Util.drawStringNum(g, gold + "", num7, 760, 30, 0, 3, 10);// 金币
			L9Util.drawStringNum(g, diamond + "", num7, 938, 30, 0, 3, 10);// 星钻
			L9Util.drawStringNum(g, durable + "", num7, 1116, 30, 0, 3, 10);// 耐久
			if (player1 != null) {
				player1.paintFrame(g);
			}
			if (player2 != null) {
				player2.paintFrame(g);
			}
		}

		private void update() {
			if (goldTotal != 0) {
				if (goldTotal > goldNewUp) {
					// Each frame adds half the remaining gain plus one, which never overshoots.
					// For a gain of 10, the steps are 6, 3 and 1, and the next frame resets the
					// counters.
					goldEveryUp = ((goldTotal - goldNewUp) / 2) + 1;
					gold += goldEveryUp;
					goldNewUp += goldEveryUp;

				} else {
					this.goldTotal = 0;
					this.goldNewUp = 0;
				}
			}

			if (diamondTotal != 0) {
				if (diamondTotal > diamondNewUp) {
					diamondEveryUp = ((diamondTotal - diamondNewUp) / 2) + 1;
					diamond += diamondEveryUp;
					diamondNewUp += diamondEveryUp;
				} else {
					this.diamondTotal = 0;
					this.diamondNewUp = 0;
				}
			}

			// The shine sprites play once and are freed when they report isOver.
			if (player1 != null) {
				player1.doAllFrame();
				if (player1.isOver) {
					player1.removeDone();
					MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
					player1 = null;
				}
			}
			if (player2 != null) {
				player2.doAllFrame();
				if (player2.isOver) {
					player2.removeDone();
					MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
					player2 = null;
				}
			}
		}

		/**
		 * Reuses an existing shine sprite by restarting its animation, so rapid gains do not stack
		 * sprites.
		 */
		private void createGold() {
			if (player1 == null) {
				player1 = new L9Object("tbl/economyShine", 680, 30);
				player1.setAnimation(0);
				player1.setLoopOffSet(1);
			} else {
				player1.setAnimation(0);
				player1.setLoopOffSet(1);
			}
		}

		private void createDiamond() {
			if (player2 == null) {
				player2 = new L9Object("tbl/economyShine", 892, 30);
				player2.setAnimation(0);
				player2.setLoopOffSet(1);
			} else {
				player2.setAnimation(0);
				player2.setLoopOffSet(1);
			}
		}

		public int getScore() {
			return score;
		}

		public void setScore(int score) {
			this.score = score;
		}

		public int getGold() {
			return gold;
		}

		public void setGold(int gold) {
			this.gold = gold;
		}

		public int getDiamond() {
			return diamond;
		}

		public void setDiamond(int diamond) {
			this.diamond = diamond;
		}

		public int getDurable() {
			return durable;
		}

		public void setDurable(int durable) {
			this.durable = durable;
		}

		public int getGoldTotal() {
			return goldTotal;
		}

		public void setGoldTotal(int goldTotal) {
			this.goldTotal = goldTotal;
		}

		public int getDiamondTotal() {
			return diamondTotal;
		}

		public void setDiamondTotal(int diamondTotal) {
			this.diamondTotal = diamondTotal;
		}

		private void release() {
			if (head != null) {
				head.release(true);
				head = null;
			}
			if (name != null) {
				name.release(true);
				name = null;
			}
			if (saveShow != null) {
				saveShow.release(true);
				saveShow = null;
			}
			if (num7 != null) {
				num7.release(true);
				num7 = null;
			}
			if (fewDayImg != null) {
				fewDayImg.release(true);
				fewDayImg = null;
			}
			if (num9 != null) {
				num9.release(true);
				num9 = null;
			}
			if (player1 != null) {
				player1.removeDone();
				MSDateManager.getInstance().removeAnuDate(player1.getObjKey(), true);
				player1 = null;
			}
			if (player2 != null) {
				player2.removeDone();
				MSDateManager.getInstance().removeAnuDate(player2.getObjKey(), true);
				player2 = null;
			}
		}
	}

	/**
	 * Spawns one random walker every totalFrame frames, from either the left or the right edge,
	 * and removes walkers that leave the x range -10 to 600.
	 */
	public class Passer {
		private Vector PasserVector;
		private Passers pa;
		private int[] refresh = { 300, 500, 600, 1000, 1200, 1500, 1800, 2000, 2500, 3000, 4000, 5000 };
		private int totalFrame = 300;
		private int frame;
		private int[] posX = { 0, 580 };
		private int[] posY = { 560, 800 };
		private int direction;

		public Passer() {
			init();
		}

		private void init() {
			PasserVector = new Vector();
			createPasserVector();
		}

		private void createPasserVector() {
			// direction 0 starts at (0,560) and 1 at (580,800). getRandomInt(11) picks sprite
			// player0 to player10.
			direction = getRandomInt(2);
			pa = new Passers(getRandomInt(11), posX[direction], posY[direction], direction);
			PasserVector.addElement(pa);
		}

		private void paint(Graphics g) {
			for (int i = 0; i < PasserVector.size(); i++) {
				Passers p = (Passers) PasserVector.elementAt(i);
				p.paint(g);
			}
		}

		private void update() {
			frame++;
			if (frame >= totalFrame) {
				frame = 0;
				createPasserVector();
			}
			for (int i = 0; i < PasserVector.size(); i++) {
				Passers p = (Passers) PasserVector.elementAt(i);
				p.update();
				// A rightward walker leaves after 76 steps, which is 304 frames, and a leftward
				// one after 74 steps, which is 296 frames. The break ends the pass after the
				// removal, so walkers after the removed one update again next frame.
				if (p.posX > 600 || p.posX < -10) {
					p.release();
					PasserVector.removeElementAt(i);
					break;
				}
			}
		}

		private void release() {
			for (int i = 0; i < PasserVector.size(); i++) {
				Passers p = (Passers) PasserVector.elementAt(i);
				p.release();
			}
			PasserVector.removeAllElements();
		}

		private void createPasserX() {

		}

		/**
		 * One walker sprite, mirrored with setTrans when it walks left to right.
		 */
		class Passers {
			private L9Object player;
			private int frame2;
			private int index;
			private int posX;
			private int posY;
			/**
			 * 方向 0：左->右；1：右->左
			 */
			private int direction;

			public Passers() {

			}

			public Passers(int index, int x, int y, int direction) {
				this.index = index;
				this.posX = x;
				this.posY = y;
				this.direction = direction;
				System.out.println("index==========" + index);
				player = new L9Object("tbl/player" + index, x, y);
				player.setAnimation(0);
				player.setLoopOffSet(-1);
				player.setNextFrameTime(2);
				if (direction == 0) {
					player.setTrans(true);
				}
			}

			private void paint(Graphics g) {
				if (player != null) {
					player.paintFrame(g);
				}
			}

			/**
			 * Every fourth frame the walker moves 8 pixels along x and 4 along y, down-right for
			 * direction 0 and up-left otherwise, and the new position is pushed to the sprite.
			 */
			private void update() {
				if (player != null) {
					player.doAllFrame();
				}
				frame2++;
				if (frame2 >= 4) {
					if (direction == 0) {
						posX += 8;
						posY += 4;
					} else {
						posX -= 8;
						posY -= 4;
					}
					player.setPosX(posX);
					player.setPosY(posY);
					frame2 = 0;
				}
			}

			private void release() {
				if (player != null) {
					player.removeDone();
					MSDateManager.getInstance().removeAnuDate(player.getObjKey(), true);
					player = null;
				}
			}

			public int getIndex() {
				return index;
			}

			public void setIndex(int index) {
				this.index = index;
			}

			public int getPosX() {
				return posX;
			}

			public void setPosX(int posX) {
				this.posX = posX;
			}

			public int getPosY() {
				return posY;
			}

			public void setPosY(int posY) {
				this.posY = posY;
			}

			public int getDirection() {
				return direction;
			}

			public void setDirection(int direction) {
				this.direction = direction;
			}

		}
	}
}
