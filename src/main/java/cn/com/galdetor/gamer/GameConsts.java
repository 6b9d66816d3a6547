/*
 * Holds the game's player state in static fields and moves it to and from storage as one JSON
 * record. loadAllInfo first fills the item table from a JSON array, then parseDate asks MyGameData
 * for the saved string and ParseDate copies each key into its field. save does the reverse,
 * joining int arrays into comma-separated strings with createKeep, and Reset restores the starting
 * values and saves at once. The other accessors read and write the static fields directly, so
 * every caller sees the same state whether or not it goes through getInstance.
 */
package cn.com.galdetor.gamer;

import cn.com.galdetor.heroOfChoice.PropBean;
import cn.com.galdetor.main.MyGameData;

import java.util.Vector;

import javax.microedition.lcdui.Font;

import org.json.me.JSONArray;
import org.json.me.JSONException;
import org.json.me.JSONObject;

public class GameConsts {
	public final static int PROP_ROLE = 1; // 人物
	public final static int PROP_DIAMOND = 2; // 钻石
	public final static int PROP_PACKAGE = 3; // 包裹
	public final static int PROP_AXE = 4; // 新手斧
	public final static int PROP_BUILD = 5; // 解锁建筑
	public final static int PROP_QUBUILD = 6; // 去掉树,石头,作物
	public final static int PROP_UPGRADE = 7;

	public final static int PROP_RODGRADE = 8; // 渔竿等级
	public final static int PROP_AGAIN = 9; // 再来一次不猜了
	public final static int PROP_OPENMINER = 10; // 开启钻矿
	public final static int PROP_UPMINER = 11;// 钻矿升级
	public final static int PROP_MATERIAL = 12;// 获得材料
	public final static int PROP_OPEN_HANDBOOK = 13; // 解锁图鉴
	public final static int PROP_RECLAIM = 13; // 获得图纸
	public final static int PROP_SCENEPROP = 14;
	public final static int PROP_MAGIC = 13; // 魔力值
	public final static int PROP_HORMONE = 14; // 动植物-激素
	public final static int PROP_PHYSICAL = 15; // 铲子-体力
	private static GameConsts instance;
	/**
	 * Indexed by item id minus one; stays null until loadPropBean has parsed its input as a JSON
	 * array.
	 */
	private PropBean[] propBean = null; // 保存物品信息的属性列

	public static Font font_L = Font.getFont(32, Font.STYLE_BOLD, Font.SIZE_LARGE);
	public static Font font_M = Font.getFont(64, Font.STYLE_BOLD, 32);
	public static Font font_N = Font.getFont(64, Font.STYLE_BOLD, 24);
	public static Font font_BM = Font.getFont(64, Font.STYLE_BOLD, 64);

	public static boolean isMax = false;

	/**
	 * Created lazily on the first call; the constructor is public, so an object made with new is
	 * separate and its instance fields, such as vipLevel, are not shared with this one.
	 */
	public static GameConsts getInstance() {
		if (instance == null) {
			instance = new GameConsts();
		}
		return instance;
	}

	/**
	 * Does nothing; all state comes from field initializers and the load methods.
	 */
	public GameConsts() {

	}

	/**
	 * Order matters: the item table is built from str first, then the saved player record is
	 * loaded from storage and applied over the static fields.
	 */
	public void loadAllInfo(String str) {
		loadPropBean(str);
		parseDate();
	}

	/**
	 * Ids are 1-based, so id 1 reads slot 0; an id of 0 or above the table length throws
	 * ArrayIndexOutOfBoundsException, and before a successful load the array is null and this
	 * throws NullPointerException.
	 */
	public PropBean getPropBean(int id) {
		return propBean[id - 1];
	}

	private int score = 0;
	private boolean isVip;
	private int bigLvl;
	private int smallLvl;

	
	int[] multipliers = { 5, 6, 1, 6, 6, 5, 4, 4 };
	/**
	 * 保存物品信息
	 * 
	 * @param str
	 */
	public void loadPropBean(String str) {
		try {
			JSONArray root = null;
			root = new JSONArray(str);
			propBean = new PropBean[root.length()];
			for (int i = 0; i < propBean.length; i++) {
				// If element i is not a JSON object this throws, and the catch below ends the loop
				// without a message.
				JSONObject json = root.getJSONObject(i);
				int idx = json.getInt("id");
				// Each entry goes to its own id minus one rather than its position, so ids must
				// run from 1 to the entry count: three entries carrying ids 3, 1, 2 land in slots
				// 2, 0, 1. An id outside that range throws, the catch swallows it, and the entries
				// after it are never stored.
				propBean[idx - 1] = new PropBean(json);
			}
		} catch (Exception e) {
		}
		// Asks the VM to reclaim the parser's temporary objects once the table is built.
		System.gc();
	}

	/**
	 * Defaults on these static fields are the new-game values: Reset writes the same ones back,
	 * and ParseDate overwrites them when a saved record exists.
	 */
	public static int sleepTime = 1800;

	private static int fewDay = 1; // 第几天

	public static long buildSTime; // 矿石

	private static int Score; // 分数

	private static int Crops; // 作物数量

	private static int cakeNum; // 红包数（图纸数）

	private static int grade; // 军阶

	private static int firstMining; // 是否首次矿洞

	private static int role = 4; // 角色

	private static int whiteClouds; // 小屋内白云，用于出现6次传送

	private static int novicePack; // 新手礼包

	private static int gold; // 金币

	private static int diamond; // 钻石

	private static int buyModel = 1; // 买/卖

	/**
	 * Eight entries; Reset writes back this same starting pattern.
	 */
	private static int[] buildClass = { 1, 4, 0, 4, 4, 1, 0, 0 }; // 人物建筑状态

	private static int durable = 100; // 耐久

	private static int[] rodClass = { 1, 0, 0 }; // 渔竿耐久

	private static int axe; // 铲子

	private static int fishingRod; // 渔竿

	private static int[] welfare = { 0, 0 }; // 七日和月卡

	private static int[] keepsake = { 0, 0, 0, 0 }; // 建筑礼包

	private static int[] roleOpen = { 0, 0, 0, 1 }; // 村民

	private static int[] miningLevel = { 1, 0, 0, 0, 0, 0 }; // 矿等级

	private static int[] surplusTime = { 0, 0, 0, 0, 0, 0 }; // 区域时间

	private static int[] material = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 }; // 材料//10

	private static int openMap; // 打开海域

	private static int newMap; // 新增加的海域

	private static int rodIndex; // 钓竿Index

	private static int[] reclaim = { 2, 1, 1, 2, 2, 2, 1, 1, 1 }; // 图纸//9

	private static int[] changeindex = { 3, 3, 3 }; // 交易 1个/次
	
	private static int[] plantTime = { 0, 0, 0 }; //作物成长时间

	private static int[] animalNum = { 0, 0, 0, 0, 0, 0 }; // 牲畜的数量（用于切换牲畜）//6

	private static int[] animalTime = { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };// 动物生产时间//12

	private static int[] buildTime = { 0, 0, 0 }; // 轮回的修改时间 //3

	private static int explainIndex; // 第一次弹说明窗口标示（只弹一次）

	private static int explainDB; // 各个说明标示

	/**
	 * Ascending thresholds; neither save nor ParseDate touches this array, so a replacement
	 * through setGradeIntegral lasts only while the program runs.
	 */
	private static int[] gradeIntegral = { 300, 500, 1000, 2000, 5000 }; // 等级标准分

	/**
	 * Per instance rather than static, and not part of the saved record, so it starts at 1 in each
	 * new GameConsts.
	 */
	private int vipLevel = 1; // vip等级

	/**
	 * Neither saved, loaded nor reset.
	 */
	private static int[] noviceMulti = { 0, 0, 0, 0 }; // 新手奖励的倍率
	public static long STime; // 游戏
	public static long plantSTime; // 作物
	/**
	 * Reset clears this, but save does not write it, so each start of the program begins with
	 * false until setReward is called.
	 */
	public static boolean isReward = false; // 是否领取了首日登陆奖励

	public static void parseDate() {
		MyGameData.getInstance().loadData();
		// loadData runs before getData so that the record applied is the one just loaded.
		ParseDate(MyGameData.getInstance().getData());
	}

	/**
	 * Public and static, so it can also apply a record string that did not come from MyGameData.
	 */
	public static void ParseDate(String data) {
		JSONObject date = new JSONObject();

		// A null or empty string leaves every field at its current value, which after startup are
		// the defaults above.
		if (data != null && data.length() > 0) {
			try {
				// Each key is read with getLong, getInt or getString, which throw JSONException
				// when the key is missing; fields assigned before that key keep the new values and
				// the rest keep their old ones.
				date = new JSONObject(data);
				STime = date.getLong("STime");
				plantSTime = date.getLong("plantSTime");
				buildSTime = date.getLong("buildSTime");
				sleepTime = date.getInt("sleepTime");
				Score = date.getInt("Score");
				cakeNum = date.getInt("cakeNum");
				fewDay = date.getInt("fewDay");
				grade = date.getInt("grade");
				Score = date.getInt("Score");
				Crops = date.getInt("Crops");
				firstMining = date.getInt("firstMining");
				whiteClouds = date.getInt("whiteClouds");
				novicePack = date.getInt("novicePack");
				role = date.getInt("role");
				gold = date.getInt("gold");
				diamond = date.getInt("diamond");
				buyModel = date.getInt("buyModel");
				durable = date.getInt("durable");
				axe = date.getInt("axe");
				fishingRod = date.getInt("fishingRod");
				openMap = date.getInt("openMap");
				newMap = date.getInt("newMap");
				rodIndex = date.getInt("rodIndex");
				explainIndex = date.getInt("explainIndex");
				explainDB = date.getInt("explainDB");
				// Array fields are rebuilt from the comma-joined strings that createKeep produced
				// in save, and the returned arrays replace the field references.
				buildClass = Access.spilt(date.getString("buildClass"), ",");
				rodClass = Access.spilt(date.getString("rodClass"), ",");
				welfare = Access.spilt(date.getString("welfare"), ",");
				keepsake = Access.spilt(date.getString("keepsake"), ",");
				roleOpen = Access.spilt(date.getString("roleOpen"), ",");
				miningLevel = Access.spilt(date.getString("miningLevel"), ",");
				surplusTime = Access.spilt(date.getString("surplusTime"), ",");
				material = Access.spilt(date.getString("material"), ",");
				reclaim = Access.spilt(date.getString("reclaim"), ",");
				changeindex = Access.spilt(date.getString("changeindex"), ",");
				plantTime = Access.spilt(date.getString("plantTime"), ",");
				animalNum = Access.spilt(date.getString("animalNum"), ",");
				animalTime = Access.spilt(date.getString("animalTime"), ",");
				buildTime = Access.spilt(date.getString("buildTime"), ",");

			} catch (JSONException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				System.out.println("1111111");
			}

		}
	}

	/**
	 * Joins values with commas and no spaces: {1, 4, 0} gives "1,4,0", a one-element array gives
	 * just that number, and a null or empty array gives an empty string.
	 */
	private static String createKeep(int[] data) {
		String out = "";
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				if (i == 0) {
					out += data[i];
				} else
					out += "," + data[i];
			}
		}
		return out;
	}

	/**
	 * 保存指定数据
	 */
	public static void save() {
		// Writes the same keys ParseDate reads, so a key added to one must be added to the other;
		// isReward, vipLevel, noviceMulti and gradeIntegral are not stored.
		JSONObject o = new JSONObject();
		// 多数值的
		String buildClass_ = createKeep(buildClass);
		String rodClass_ = createKeep(rodClass);
		String welfare_ = createKeep(welfare);
		String keepsake_ = createKeep(keepsake);
		String roleOpen_ = createKeep(roleOpen);
		String miningLevel_ = createKeep(miningLevel);
		String surplusTime_ = createKeep(surplusTime);
		String material_ = createKeep(material);
		String reclaim_ = createKeep(reclaim);
		String changeindex_ = createKeep(changeindex);
		String plantTime_ = createKeep(plantTime);

		String animalNum_ = createKeep(animalNum);
		String animalTime_ = createKeep(animalTime);
		String buildTime_ = createKeep(buildTime);
		try {
			// 存盘
			o.put("STime", STime);
			o.put("plantSTime", plantSTime);
			o.put("buildSTime", buildSTime);
			o.put("cakeNum", cakeNum);
			o.put("fewDay", fewDay);
			o.put("grade", grade);
			o.put("sleepTime", sleepTime);
			o.put("Score", Score);
			o.put("Crops", Crops);
			o.put("firstMining", firstMining);
			o.put("whiteClouds", whiteClouds);
			o.put("novicePack", novicePack);
			o.put("role", role);
			o.put("gold", gold);
			o.put("diamond", diamond);
			o.put("buyModel", buyModel);
			o.put("durable", durable);
			o.put("axe", axe);
			o.put("fishingRod", fishingRod);
			o.put("openMap", openMap);
			o.put("newMap", newMap);
			o.put("rodIndex", rodIndex);
			o.put("explainIndex", explainIndex);
			o.put("explainDB", explainDB);
			o.put("buildClass", buildClass_);
			o.put("welfare", welfare_);
			o.put("keepsake", keepsake_);
			o.put("roleOpen", roleOpen_);
			o.put("miningLevel", miningLevel_);
			o.put("surplusTime", surplusTime_);
			o.put("material", material_);
			o.put("reclaim", reclaim_);
			o.put("changeindex", changeindex_);
			o.put("plantTime", plantTime_);
			o.put("animalNum", animalNum_);
			o.put("animalTime", animalTime_);
			o.put("buildTime", buildTime_);
			o.put("rodClass", rodClass_);
			// Storage is reached only after every put succeeds; a JSONException skips the saveData
			// call and only prints the stack trace.
			MyGameData.getInstance().saveData(o.toString());

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	public void loadScore() {

	}

	
	public void playBgMusic() {
	}

	public void resetData() {
	}

	public static boolean isReward() {
		return isReward;
	}

	public static void setReward(boolean isReward) {
		GameConsts.isReward = isReward;
	}

	/**
	 * 重新开始
	 */
	public void Reset() {
		// Integer division truncates: 1234 becomes 9872 / 10 = 987.
		Score = Score * 8 / 10;// 分数重置为原来的80%

		// Time stamps, counters and arrays go back to the field defaults; the arrays are replaced
		// with new objects, so any array obtained earlier from a getter no longer reflects the
		// stored state.
		STime = 0;
		plantSTime = 0;
		buildSTime = 0;

		Crops = 0;
		cakeNum = 0;
		fewDay = 1;
		sleepTime = 1800;
		isReward = false;

		firstMining = 0; // 是否首次矿洞

		role = 4; // 角色

		whiteClouds = 0; // 小屋内白云，用于出现6次传送

		novicePack = 0; // 新手礼包

		gold = 0; // 金币

		diamond = 0; // 钻石

		durable = 100; // 耐久

		axe = 0; // 铲子

		fishingRod = 0;

		openMap = 0; // 打开海域

		newMap = 0; // 新增加的海域

		rodIndex = 0; // 钓竿Index

		setBuildClass(new int[] { 1, 4, 0, 4, 4, 1, 0, 0 });

		setRodClass(new int[] { 1, 0, 0 });

		setKeepsake(new int[] { 0, 0, 0, 0 });

		setRoleOpen(new int[] { 0, 0, 0, 1 });

		setMiningLevel(new int[] { 1, 0, 0, 0, 0, 0 });

		setSurplusTime(new int[] { 0, 0, 0, 0, 0, 0 });

		setMaterial(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

		setReclaim(new int[] { 2, 1, 1, 2, 2, 2, 1, 1, 1 });

		setChangeindex(new int[] { 3, 3, 3 });

		setPlantTime(new int[] { 0, 0, 0 });

		setAnimalNum(new int[] { 0, 0, 0, 0, 0, 0 });

		setAnimalTime(new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 });

		setBuildTime(new int[] { 0, 0, 0 });

		setWelfare(new int[] { 0, 0 });
		// The reset is written to storage at once. grade, buyModel, explainIndex,
		// explainDB, vipLevel and noviceMulti keep their values.
		save();

	}

	public void saveData() {
		saveGameData();
	}

	public void saveGameData() {
		JSONObject data = new JSONObject();
	}

	public int getVipLevel() {
		return vipLevel;
	}

	/**
	 * Raises the level by one with no upper limit; only this instance's value changes.
	 */
	public void addVipLevel() {
		this.vipLevel++;
	}

	public int getSmallLvl() {
		return smallLvl;
	}

	public void setSmallLvl(int smallLvl) {
		this.smallLvl = smallLvl;
	}

	public static Vector SaveRank(int type) {
		return null;
	}

	/**
	 * The time fields are also public, so callers may read or write them without these accessors.
	 */
	public static long getSTime() {
		return STime;
	}

	public static void setSTime(long temp) {
		STime = temp;
	}

	public static long getPlantSTime() {
		return plantSTime;
	}

	public static void setPlantSTime(long temp) {
		plantSTime = temp;
	}

	public static long getBuildSTime() {
		return buildSTime;
	}

	public static void setBuildSTime(long temp) {
		buildSTime = temp;
	}

	public static int getCrops() {
		return Crops;
	}

	public static void setCrops(int crop) {
		Crops = crop;
	}

	public static int getCakeNum() {
		return cakeNum;
	}

	public static void setCakeNum(int cakeNu) {
		cakeNum = cakeNu;
	}

	public static int getFewDay() {
		return fewDay;
	}

	public static void setFewDay(int day) {
		fewDay = day;
	}

	public static void addFewDay() {
		fewDay++;
	}

	public static int getSleepTime() {
		return sleepTime;
	}

	public static void setSleepTime(int Time) {
		sleepTime = Time;
	}

	public static int getScore() {
		return Score;
	}

	public static void setScore(int score) {
		Score = score;
	}

	/**
	 * Adds without a bound; a negative argument lowers the score.
	 */
	public static void addScore(int score) {
		Score += score;
	}

	public static int getGrade() {
		return grade;
	}

	public static void setGrade(int Grade) {
		grade = Grade;

	}

	public static int getFirstMining() {
		return firstMining;
	}

	public static void setFirstMining(int mining) {
		firstMining = mining;
	}

	public static int getFishingRod() {
		return fishingRod;
	}

	public static void setFishingRod(int fishingRod) {
		GameConsts.fishingRod = fishingRod;

	}

	public static int getOpenMap() {
		return openMap;
	}

	public static void setOpenMap(int openMa) {
		openMap = openMa;
	}

	public static int getNewMap() {
		return newMap;
	}

	public static void setNewMap(int newMa) {
		newMap = newMa;
	}

	public static int getWhiteClouds() {
		return whiteClouds;
	}

	public static void setWhiteClouds(int whiteCloud) {
		whiteClouds = whiteCloud;
	}

	public static int getNovicePack() {
		return novicePack;
	}

	public static void setNovicePack(int novicePac) {
		novicePack = novicePac;
	}

	public static int getRole() {
		return role;
	}

	public static void setRole(int rol) {
		role = rol;
	}

	public static int getGold() {
		return gold;
	}

	public static void setGold(int gol) {
		gold = gol;

	}

	public static int getDiamond() {
		return diamond;
	}

	public static void setDiamond(int diamon) {
		diamond = diamon;
	}

	public static int getBuyModel() {
		return buyModel;
	}

	public static void setBuyModel(int buy) {
		buyModel = buy;
	}

	public static int getDurable() {
		return durable;
	}

	public static void setDurable(int Durable) {
		durable = Durable;
	}

	public static int getAxe() {
		return axe;
	}

	public static void setAxe(int xe) {
		axe = xe;
	}

	/**
	 * Array getters return the live field, so writing through the result changes the state that
	 * save stores.
	 */
	public static int[] getKeepsake() {
		return keepsake;
	}

	public static int getKeepsake(int index) {
		return keepsake[index];
	}

	public static void setKeepsake(int[] kee) {
		keepsake = kee;
	}

	/**
	 * Marks one slot as 1; an index outside the array throws ArrayIndexOutOfBoundsException.
	 */
	public static void setKeepsake(int index) {
		keepsake[index] = 1;

	}
	
	public static int[] getBuildClass() {
		return buildClass;
	}

	/**
	 * An index outside 0 to length minus 1 throws; the starting array has eight slots.
	 */
	public static int getBuildClass(int index) {
		return buildClass[index];
	}

	/**
	 * Stores the given array itself, so later changes the caller makes to it show up in the saved
	 * state.
	 */
	public static void setBuildClass(int[] build) {
		buildClass = build;
	}

	public static void setBuildClass(int index, int build) {
		buildClass[index] = build;
	}

	public static int[] getRoleOpen() {
		return roleOpen;
	}

	public static void setRoleOpen(int[] role) {
		roleOpen = role;
	}

	public static void setRoleOpen(int index) {
		roleOpen[index] = 1;
	}

	public static int[] getMiningLevel() {
		return miningLevel;
	}

	public static void setMiningLevel(int[] mining) {
		miningLevel = mining;
	}

	/**
	 * Replaces one level; the starting array has six slots with only slot 0 at 1.
	 */
	public static void setMiningLevel(int index, int mining) {
		miningLevel[index] = mining;
	}

	public static int[] getSurplusTime() {
		return surplusTime;
	}

	public static void setSurplusTime(int[] sur) {
		surplusTime = sur;
	}

	public static int[] getMaterial() {
		return material;
	}

	public static int getMaterial(int index) {
		return material[index];
	}

	public static void setMaterial(int[] mater) {
		material = mater;
	}

	public static void setMaterial(int index, int mater) {
		material[index] = mater;
	}

	public static int[] getReclaim() {
		return reclaim;
	}

	public static int getReclaim(int index) {
		return reclaim[index];
	}

	public static void setReclaim(int[] reclai) {
		reclaim = reclai;
	}

	/**
	 * Marks the slot with 2, a value several starting entries of reclaim already hold, rather than
	 * 1.
	 */
	public static void setReclaim(int index) {
		reclaim[index] = 2;
	}

	public static int[] getChangeindex() {
		return changeindex;
	}

	public static void setChangeindex(int[] change) {
		changeindex = change;
	}

	/**
	 * Overwrites one of the three starting counts of 3 with any value, negatives included.
	 */
	public static void setChangeindex(int index, int change) {
		changeindex[index] = change;
	}

	public static int getPlantTime(int index) {
		return plantTime[index];
	}
	public static int[] getPlantTime() {
		return plantTime;
	}
	public static void setPlantTime(int[] plant) {
		plantTime = plant;
	}
	public static int[] getAnimalNum() {
		return animalNum;
	}

	public static void setAnimalNum(int[] animal) {
		animalNum = animal;
	}

	public static void setAnimalNum(int index, int animal) {
		animalNum[index] = animal;
	}

	public static int[] getAnimalTime() {
		return animalTime;
	}

	public static void setAnimalTime(int[] animal) {
		animalTime = animal;
	}

	public static int[] getBuildTime() {
		return buildTime;
	}

	public static void setBuildTime(int[] build) {
		buildTime = build;
	}

	public static int getRodIndex() {
		return rodIndex;
	}

	public static void setRodIndex(int RodIndex) {
		rodIndex = RodIndex;
	}

	public static int getExplainIndex() {
		return explainIndex;
	}

	public static void setExplainIndex(int explain) {
		explainIndex = explain;
	}

	/**
	 * Incremented in place; ParseDate and save carry it across sessions.
	 */
	public static void addExplainIndex() {
		explainIndex++;
	}

	public static int getExplainDB() {
		return explainDB;
	}

	public static void setExplainDB(int explain) {
		explainDB = explain;
	}

	public static int[] getRodClass() {
		return rodClass;
	}

	public static int getRodClass(int index) {
		return rodClass[index];
	}

	public static void setRodClass(int rod[]) {
		rodClass = rod;
	}

	public static int[] getNoviceMulti() {
		return noviceMulti;
	}

	public static int getNoviceMulti(int index) {
		return noviceMulti[index];
	}

	/**
	 * Writes into the shared array; the value is kept only in memory.
	 */
	public static void setNoviceMulti(int index, int value) {
		GameConsts.noviceMulti[index] = value;
	}

	public static int[] getWelfare() {
		return welfare;
	}

	public static int getWelfare(int index) {
		return welfare[index];
	}

	/**
	 * Sets the slot to 1; both starting slots are 0.
	 */
	public static void setWelfare(int index) {
		welfare[index] = 1;
	}

	public static void setWelfare(int[] well) {
		welfare = well;
	}

	public static int[] getGradeIntegral() {
		return gradeIntegral;
	}
	public static void setGradeIntegral(int[] gradeIntegral) {
		GameConsts.gradeIntegral = gradeIntegral;
	}
}
