/*
 * Runs the bear farm screen. loadImage reads saved state from the GameConsts singleton, advances
 * crop and animal timers by the seconds since the last save, and builds the FarmUi that draws and
 * edits the farm. Each frame, updateAllObject ticks any open overlay panels, checks for a
 * level-up, advances prompt texts and polls FarmUi for purchase requests. Key handlers give input
 * to the first open overlay in a fixed order (tutorial, warehouse, medal, speak, recovery, spend,
 * date-hour) before FarmUi gets it. Gold, stock and materials are written to both GameConsts and
 * FarmUi on each change, and exit or exit2 save FarmUi's plant and animal arrays with a fresh
 * start time.
 */
package cn.com.galdetor.logic;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.info.DateHourUi;
import cn.com.galdetor.info.FarmSpendUi;
import cn.com.galdetor.info.FarmUi;
import cn.com.galdetor.info.MedalUi;
import cn.com.galdetor.info.NoviceMulti;
import cn.com.galdetor.info.PromptText;
import cn.com.galdetor.info.RecoveryUi;
import cn.com.galdetor.info.SpeakUi;
import cn.com.galdetor.info.WarehouseUi;
import cn.com.galdetor.libg.ParserTbl;
import cn.com.galdetor.view.root.BaseView;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * 小熊养殖场
 */
public class BearFarmLogic extends ParentLogic {
    /**
     * Saved start time and current time in milliseconds; their difference divided by 1000 becomes
     * d.
     */
    public long STime;
    public long NTime;
    public long d;// 离开农场后经过的秒数
    private GameConsts gc;
    FarmUi farmUi;
    private int score;
    private int rank;

    private int wareClass;// 仓库大小等级
    private int maxStock;// 容量
    private int newStock;// 当前库存
    private int index;// 工具栏的索引
    private boolean isConnect;// 是否有可用的锄头

    private int gold;
    private int diamond;
    private int[] material;
    private int noviceFarm;
    private int crops;

    private MedalUi medalUi;
    private SpeakUi speakUi;
    private WarehouseUi warehouseUi;
    private NoviceMulti nMulti;
    private boolean noviceLock;
    private boolean isWare;
    private RecoveryUi recoveryUi;
    private int[] reclaim;
    private int reclaimTemp;
    private FarmSpendUi farmSpendUi;
    /**
     * Indexed by wareClass - 4, so build class 4 gives 20 slots, 5 gives 30 and 6 gives 50;
     * wareClass must stay within 4 to 6 for this lookup.
     */
    private int[] capacity = {20, 30, 50};
    private int durable;
    private int wareType;
    private int feedType;
    private int landNum;

    /**
     * Per-plot state read from GameConsts; plots holding 3 are skipped by createSequal and
     * createA.
     */
    private int[] changeindex;

    private Vector promptTextVector;
    /**
     * Count per animal kind; animalTime holds two timer slots per kind, addressed as i * 2 + j.
     */
    private int[] animalNum;
    /**
     * Plant timers are capped at aTime * 2 = 360 seconds and animal timers at bTime = 100.
     */
    private int aTime = 180;
    private int bTime = 100;
    private int[] plantTime;
    private int[] animalTime;
    private int feedForm;
    /**
     * Latched in updateAllObject when FarmUi reports a pending purchase; buyType clears it.
     */
    private boolean isBuy;

    public BearFarmLogic(BaseView view) {
        super(view);
    }

    @Override
    public void init() {

    }

    @Override
    public void loadImage() {
        ParserTbl.getInstance().defineMedia("data/tbl/ui.tbl");
        ParserTbl.getInstance().defineMedia("data/tbl/farm.tbl");
        promptTextVector = new Vector();
        // The singleton must be fetched before any of the reads below, and material must be loaded
        // before getNewStock sums it.
        gc = GameConsts.getInstance();
        reclaim = gc.getReclaim();
        gold = gc.getGold();
        diamond = gc.getDiamond();
        initMedal();
        material = gc.getMaterial();
        score = gc.getScore();
        wareClass = gc.getBuildClass(4);
        // With build class 5 this reads capacity[1], giving a maximum stock of 30.
        maxStock = capacity[wareClass - 4];
        newStock = getNewStock();
        noviceFarm = gc.getNoviceMulti(3);
        crops = gc.getCrops();
        durable = gc.getDurable();
        index = 3;
        isConnect = createConnect(reclaim);// 是否有锄头
        farmUi = new FarmUi(this, material, maxStock, newStock, crops, durable);
        farmUi.createUpUi(gold, diamond, index, reclaim, isConnect);
        farmUi.createBuildUi(gc.getBuildClass(1));
        changeindex = gc.getChangeindex();
        // createA fills plantTime, which createPlant then needs, so both run only when some plot
        // is not in state 3.
        if (createSequal()) {
            createA();
            farmUi.createPlant(changeindex, plantTime);
        }

        animalNum = gc.getAnimalNum();

        // createB reuses d if createA already computed it, so both timer sets advance by the same
        // elapsed seconds.
        if (createAnimal()) {
            createB();
            farmUi.createAnimal(animalNum, animalTime);
        }
        // The tutorial starts only on a first visit with no animals of the first kind; landNum 3
        // is the plot later used by updatePoultry.
        if (noviceFarm == 0 && animalNum[0] == 0) {// 是否需要新手教程
            nMulti = new NoviceMulti();
            nMulti.createNovice(this, 3);
            noviceLock = true;
            landNum = 3;
        }
    }

    private boolean createSequal() {
        boolean create = false;
        for (int i = 0; i < changeindex.length; i++) {
            if (changeindex[i] != 3) {
                create = true;
                break;
            }
        }
        return create;
    }

    /**
     * Advances each non-3 plot timer by d, capped at 360. Example: with a saved timer of 100, d =
     * 50 gives 150, while d = 300 gives 400 and is clamped to 360. When d alone reaches 360, every
     * such plot is set straight to the cap.
     */
    private void createA() {
        STime = gc.getPlantSTime();
        NTime = getTimeLong();
        d = (NTime - STime) / 1000;
        plantTime = gc.getPlantTime();
        if (d >= aTime * 2) {
            for (int i = 0; i < changeindex.length; i++) {
                if (changeindex[i] != 3) {
                    plantTime[i] = aTime * 2;
                }

            }
        } else {
            for (int i = 0; i < plantTime.length; i++) {
                if (changeindex[i] != 3) {
                    if (d + plantTime[i] >= aTime * 2) {
                        plantTime[i] = aTime * 2;
                    } else {
                        plantTime[i] += d;
                    }
                }

            }
        }
    }

    private boolean createAnimal() {
        boolean create = false;
        for (int i = 0; i < animalNum.length; i++) {
            if (animalNum[i] != 0) {
                create = true;
                break;
            }
        }
        return create;
    }

    /**
     * d is 0 when createA did not run, so elapsed time is recomputed from the same plant start
     * time. Example: a slot at 70 with d = 50 reaches 120 and is clamped to 100, and slots already
     * at 100 or more are left alone.
     */
    private void createB() {
        if (d == 0) {
            STime = gc.getPlantSTime();
            NTime = getTimeLong();
            d = (NTime - STime) / 1000;
        }
        animalTime = gc.getAnimalTime();
        for (int i = 0; i < animalNum.length; i++) {
            for (int j = 0; j < animalNum[i]; j++) {
                if (animalTime[i * 2 + j] < bTime) {
                    if (animalTime[i * 2 + j] + d >= bTime) {
                        animalTime[i * 2 + j] = bTime;
                    } else {
                        animalTime[i * 2 + j] += d;
                    }
                }

            }
        }
    }

    /**
     * 从下标3起没有值为1的项时返回true
     */
    private boolean createConnect(int[] reclaim) {
        boolean create = true;
        // Entries 0 to 2 are never checked, so an array of length 3 or less yields true.
        for (int j = 3; j < reclaim.length; j++) {
            if (reclaim[j] == 1) {
                create = false;
                break;
            }
        }
        return create;
    }

    @Override
    public void loadSprite() {

    }

    @Override
    public void updateAllObject() {
        if (medalUi != null) {
            medalUi.update();
        }
        if (speakUi != null) {
            speakUi.update();
        }
        if (warehouseUi != null) {
            warehouseUi.update();
        }
        if (recoveryUi != null) {
            recoveryUi.update();
        }
        if (farmSpendUi != null) {
            farmSpendUi.update();
        }
        if (dateHourUi != null) {
            dateHourUi.update();
        }
        // A level-up opens a MedalUi once the score reaches the threshold for the current grade
        // below 5; isGrade blocks a second medal until endMedal clears it.
        if (!isGrade) {
            if (grade < 5) {
                if (score >= gradeIntegral[grade]) {
                    isGrade = true;
                    createGrade();
                }
            }
        }
        // A prompt that is not "many" ends the loop after one update, so later prompts wait for
        // it. A finished "many" prompt is removed and the loop stops, which avoids skipping the
        // element shifted into its index.
        for (int i = 0; i < promptTextVector.size(); i++) {
            PromptText pt = (PromptText) promptTextVector.elementAt(i);
            pt.update();
            if (pt.isMany()) {
                if (pt.isEnd()) {
                    promptTextVector.removeElement(pt);
                    break;
                }
            } else {
                break;
            }

        }
        // While the warehouse opened through isWare is showing, farm updates, the tutorial and
        // nextPage are frozen.
        if (isWare) {
            return;
        }
        if (farmUi != null) {
            // The latch is set only while FarmUi has a buy type and its own buy flag is off. Case
            // 1 of buyType sets that flag, so the same request is not handled on every frame.
            if (farmUi.getBuyType() != 0) {
                if (!farmUi.isBuy()) {
                    if (!isBuy) {
                        isBuy = true;
                    }
                }
            }
            if (isBuy) {
                buyType();
            }
            // Picks up material and stock changes FarmUi made itself, so later purchases add to
            // current counts.
            if (farmUi.isUpdate()) {
                farmUi.setUpdate(false);
                material = farmUi.getMaterial();
                newStock = farmUi.getNewStock();
            }

            farmUi.update();
        }
        if (noviceLock) {
            nMulti.qu.update();
        }
        nextPage();

    }

    @Override
    public void pupopSuccess(int eventID) {
        switch (eventID) {
            // Event 2 is the exit confirmation created at the end of doExit.
            case 2: // 退出
                if (speakUi != null) {
                    speakUi.Release();
                    speakUi = null;
                }
                exit();
                break;

            default:
                break;
        }
    }

    @Override
    public void pupopFail(int eventID) {
        switch (eventID) {
            // Event 0 is the cancel path, which doExit also calls directly to close the exit
            // prompt.
            case 0: // 取消退出
                if (speakUi != null) {
                    speakUi.Release();
                    speakUi = null;
                }
                break;

            default:
                break;
        }
    }

    /**
     * The farm, tutorial and prompt texts are always drawn. After them comes at most one overlay,
     * the first non-null in the fixed order, and the date-hour panel is hidden while the tutorial
     * is active.
     */
    @Override
    public void paint(Graphics g) {
        if (farmUi != null) {
            farmUi.paint(g);
        }
        if (noviceLock) {
            nMulti.qu.paint(g);
        }
        for (int i = 0; i < promptTextVector.size(); i++) {
            PromptText pt = (PromptText) promptTextVector.elementAt(i);
            pt.paint(g);
        }
        if (warehouseUi != null) {
            warehouseUi.paint(g);
            return;
        }
        if (medalUi != null) {
            medalUi.paint(g);
            return;
        }
        if (speakUi != null) {
            speakUi.paint(g);
            return;
        }
        if (recoveryUi != null) {
            recoveryUi.paint(g);
            return;
        }
        if (farmSpendUi != null) {
            farmSpendUi.paint(g);
            return;
        }
        if (noviceLock) {
            return;
        }
        if (dateHourUi != null) {
            dateHourUi.paint(g);
            return;
        }
    }

    @Override
    public void paintLocalFlush(Graphics g) {

    }

    @Override
    public void paintFullFlush(Graphics g) {

    }

    public void paintISObject(Graphics g) {

    }

    @Override
    public void paintLocalBackground(Graphics g) {

    }

    /**
     * Overlays take input in the same order as paint, and most of them ignore this key. Only when
     * none is open does FarmUi move, and its selection is copied into index.
     */
    @Override
    public void doUp() {
        if (noviceLock) {
            return;
        }
        if (warehouseUi != null) {
            warehouseUi.keyUp();
            return;
        }
        if (medalUi != null) {
            return;
        }
        if (speakUi != null) {
            return;
        }
        if (recoveryUi != null) {
            return;
        }
        if (farmSpendUi != null) {
            return;
        }
        if (dateHourUi != null) {
            return;
        }
        farmUi.doUp();
        index = farmUi.getIndex();

    }

    @Override
    public void doDown() {
        if (noviceLock) {
            return;
        }
        if (warehouseUi != null) {
            warehouseUi.keyDown();
            return;
        }
        if (medalUi != null) {
            return;
        }
        if (speakUi != null) {
            return;
        }
        if (recoveryUi != null) {
            return;
        }
        if (farmSpendUi != null) {
            return;
        }
        if (dateHourUi != null) {
            return;
        }
        farmUi.doDown();
        index = farmUi.getIndex();

    }

    /**
     * Unlike up and down, left also reaches the speak, recovery and spend panels.
     */
    @Override
    public void doLeft() {
        if (noviceLock) {
            return;
        }
        if (warehouseUi != null) {
            warehouseUi.keyLeft();
            return;
        }
        if (medalUi != null) {
            return;
        }
        if (speakUi != null) {
            speakUi.keyLeft();
            return;
        }
        if (recoveryUi != null) {
            recoveryUi.keyLeft();
            return;
        }
        if (farmSpendUi != null) {
            farmSpendUi.keyLeft();
            return;
        }
        if (dateHourUi != null) {
            return;
        }
        farmUi.doLeft();
        index = farmUi.getIndex();
    }

    @Override
    public void doRight() {
        if (noviceLock) {
            return;
        }
        if (warehouseUi != null) {
            warehouseUi.keyRight();
            return;
        }
        if (medalUi != null) {
            return;
        }
        if (speakUi != null) {
            speakUi.keyRight();
            return;
        }
        if (recoveryUi != null) {
            recoveryUi.keyRight();
            return;
        }
        if (farmSpendUi != null) {
            farmSpendUi.keyRight();
            return;
        }
        if (dateHourUi != null) {
            return;
        }
        farmUi.doRight();
        index = farmUi.getIndex();
    }

    @Override
    public void doKeyNumOne() {

    }

    /**
     * Opens the warehouse in mode 1 only when no overlay or tutorial is active; isWare then
     * freezes farm updates until doExit closes it.
     */
    @Override
    public void doKeyNumTwo() {
        if (noviceLock) {
            return;
        }
        if (warehouseUi != null) {
            return;
        }
        if (medalUi != null) {
            return;
        }
        if (speakUi != null) {
            return;
        }
        if (recoveryUi != null) {
            return;
        }
        if (farmSpendUi != null) {
            return;
        }
        if (dateHourUi != null) {
            return;
        }
        isWare = true;
        warehouseUi = new WarehouseUi(this, 1);
    }

    @Override
    public void doAction() {
        if (noviceLock) {
            nMulti.qu.keyfire();
            return;
        }
        if (warehouseUi != null) {
            warehouseUi.keyFire();
            return;
        }
        if (medalUi != null) {
            medalUi.keyFire();
            return;
        }
        if (speakUi != null) {
            speakUi.keyFire();
            return;
        }
        if (recoveryUi != null) {
            recoveryUi.keyFire();
            return;
        }
        // The spend and date-hour panels close as soon as fire has been handled.
        if (farmSpendUi != null) {
            farmSpendUi.keyFire();
            farmSpendUi.Release();
            farmSpendUi = null;
            return;
        }
        if (dateHourUi != null) {
            dateHourUi.keyFire();
            dateHourUi.Release();
            dateHourUi = null;
            return;
        }
        farmUi.doAction();
    }

    /**
     * Every branch returns true. Each press closes or answers one overlay in priority order, and
     * only with nothing open and the farm not locked does it ask to leave.
     */
    @Override
    public boolean doExit() {
        if (noviceLock) {
            return true;
        }
        if (warehouseUi != null) {
            warehouseUi.Release();
            warehouseUi = null;
            isWare = false;
            // Warehouse purchases change material, so stock is recomputed from the sums before
            // FarmUi is told.
            newStock = getNewStock();
            farmUi.setNewStock(newStock);
            return true;
        }

        if (medalUi != null) {
            medalUi.keyFire();
            return true;
        }

        if (speakUi != null) {
            this.pupopFail(0);
            return true;
        }
        if (recoveryUi != null) {
            // Leaving the recovery panel saves the farm and moves to view 6.
            goRoom();
            return true;
        }
        if (farmSpendUi != null) {
            farmSpendUi.Release();
            farmSpendUi = null;
            return true;
        }
        if (dateHourUi != null) {
            dateHourUi.keyFire();
            dateHourUi.Release();
            dateHourUi = null;
            return true;
        }
        if (farmUi != null) {
            if (farmUi.isLock) {
                farmUi.doExit();
                return true;
            }
        }
        speakUi = new SpeakUi(this, 2, "是否退出农场");
        return true;
    }

    public void buyAnimal(int id, boolean buy) {
        if (buy) {
            // The animal id is passed as a string together with the current gold.
            farmSpendUi = new FarmSpendUi(this, id + "", gold);
        } else {
            createToastUtils("金币不足,可通过钓鱼场获得");
        }
    }

    public void createBuyPoultry(int id, int value) {
        // Score rises by 20 for each purchase, shown as a floating prompt.
        gold -= value;
        gc.setGold(gold);
        addPtVector(20);
        farmUi.setGold(gold);
        farmUi.createBuyPoultry(id);

    }

    public void updatePoultry(int id) {
        // Every id takes the default branch, which adds poultry on plot landNum at no gold cost.
        switch (id) {
            default:
                createBuyPoultry(landNum, 0);
                break;
        }
    }

    public void calculate() {
        gc.setKeepsake(1);
        this.createToastUtils("恭喜获得“牧场达人”奖杯,可在别墅中查看");
    }

    @Override
    public void showWare() {
        this.createToastUtils("仓库已升至满级");

    }

    @Override
    public void updateGold(int value, int size) {
        gold = gold + value;
        newStock = newStock + size;
        farmUi.setNewStock(newStock);
        gc.setGold(gold);
        farmUi.setGold(gold);

    }

    @Override
    public void buyFeed(int form, int value) {
        feedType = form;
        if (gold >= value) {
            // Forms 0 to 2 add two units to material[6] to material[8], and form 3 or above adds
            // to material[9]. Example: form 1 raises material[7] by 2 and stock by 2. Without
            // enough gold nothing changes and only a toast is shown.
            if (feedType < 3) {
                material[feedType + 6] = material[feedType + 6] + 2;
            } else {
                material[9] = material[9] + 2;
            }

            newStock = newStock + 2;
            if (warehouseUi != null) {
                warehouseUi.updateSum(feedType);
            }
            gold = gold - value;
            gc.setMaterial(material);
            gc.setGold(gold);
            farmUi.setGold(gold);
            farmUi.setMaterial(material);
            farmUi.setNewStock(newStock);
        } else {
            createToastUtils("金币不足,可通过钓鱼场获得");
        }
    }

    private void buyType() {
        switch (farmUi.getBuyType()) {
            case 1:
                // 购买锄头
                reclaimTemp = farmUi.getReclaimTemp();
                // Setting FarmUi's buy flag stops updateAllObject from latching this hoe purchase
                // again; slot reclaimTemp is marked 2.
                farmUi.setBuy(true);
                reclaim[reclaimTemp] = 2;
                gc.setReclaim(reclaimTemp);
                break;
            case 2:
                // 肥料不足
                feedForm = 0;
                // Cases 2 and 3 clear the request and open the warehouse so the player can buy
                // more.
                farmUi.setBuyType(0);
                farmUi.setBuy(false);
                this.createToastUtils("肥料不足,可通过仓库购买");
                isWare = true;
                warehouseUi = new WarehouseUi(this, 1);
                break;
            case 3:
                feedForm = 0;
                farmUi.setBuyType(0);
                farmUi.setBuy(false);
                this.createToastUtils("饲料不足,可通过仓库购买");
                isWare = true;
                warehouseUi = new WarehouseUi(this, 1);
                break;
        }
        isBuy = false;
    }

    @Override
    public void upGradeWare(int form) {
        // Form 1 also closes open views before the upgrade. Example: class 4 becomes 5 and the
        // maximum stock becomes 30.
        wareType = form;
        if (wareType == 0) {

        } else if (wareType == 1) {
            removeViews();
        }
        // 升级仓库
        wareClass += 1;
        maxStock = capacity[wareClass - 4];
        farmUi.setMaxStock(maxStock);
        gc.setBuildClass(4, wareClass);
        if (warehouseUi != null) {
            // 通过Ui通知升级
            warehouseUi.updateWare(wareClass);
        }
    }

    public void createRecevrey() {
        recoveryUi = new RecoveryUi(this, 3);
    }

    @Override
    public void buyDurable() {
        // Durability is refilled to 100, and the recovery panel that offered the refill is closed.
        durable = 100;
        farmUi.setDurable(durable);
        removeViews();
        if (recoveryUi != null) {
            recoveryUi.Release();
            recoveryUi = null;
        }
    }

    @Override
    public void goRoom() {
        // Saves the farm state first so the timers resume correctly on return.
        exit2();
        if (recoveryUi != null) {
            recoveryUi.Release();
            recoveryUi = null;
        }
        gc.setSleepTime(du.getTime());
        getBaseView().setEnterWhichView((byte) 6);
        getBaseView().doEnter();
    }

    /**
     * Counts every material entry as one unit of stock.
     */
    public int getNewStock() {
        int stock = 0;
        for (int i = 0; i < material.length; i++) {
            stock += material[i];
        }
        return stock;
    }

    /**
     * Saves like exit2 and then enters view 4.
     */
    public void exit() {
        int[] newChange = farmUi.getChangeindex();
        int[] newplantTime = farmUi.getPlantTime();
        int[] newanimalNum = farmUi.getAnimalNum();
        int[] newanimalTime = farmUi.getAnimalTime();
        crops = farmUi.getCrops();
        durable = farmUi.getDurable();
        gc.setPlantSTime(getTimeLong());
        gc.setPlantTime(newplantTime);
        gc.setChangeindex(newChange);

        gc.setAnimalNum(newanimalNum);
        gc.setAnimalTime(newanimalTime);
        gc.setSleepTime(du.getTime());
        gc.setCrops(crops);
        gc.setDurable(durable);
        getBaseView().setEnterWhichView((byte) 4);
        getBaseView().doEnter();
    }

    /**
     * Saves FarmUi's arrays with the current time as the new plant start. The next loadImage
     * measures both plant and animal elapsed time from that value.
     */
    public void exit2() {
        int[] newChange = farmUi.getChangeindex();
        int[] newplantTime = farmUi.getPlantTime();
        int[] newanimalNum = farmUi.getAnimalNum();
        int[] newanimalTime = farmUi.getAnimalTime();
        crops = farmUi.getCrops();
        durable = farmUi.getDurable();
        gc.setPlantSTime(getTimeLong());
        gc.setPlantTime(newplantTime);
        gc.setChangeindex(newChange);

        gc.setAnimalNum(newanimalNum);
        gc.setAnimalTime(newanimalTime);
        gc.setSleepTime(du.getTime());
        gc.setCrops(crops);
        gc.setDurable(durable);
    }

    public void addPtVector(int size) {
        // Score is stored at once, and the prompt text appears in the next paint.
        score += size;
        gc.setScore(score);
        PromptText pt = new PromptText(size);
        promptTextVector.addElement(pt);
    }

    @Override
    public void endMedal(int gemValue, int goldValue) {
        if (medalUi != null) {
            medalUi.Release();
            medalUi = null;
        }
        // Adds the medal rewards, moves up one grade and clears isGrade, so the next threshold can
        // be checked.
        diamond = diamond + gemValue;
        gold = gold + goldValue;
        farmUi.setGold(gold);
        farmUi.setDiamond(diamond);
        gc.setGold(gold);
        gc.setDiamond(diamond);
        grade += 1;
        gc.setGrade(grade);
        isGrade = false;
    }

    public void createGrade() {
        medalUi = new MedalUi(this, gc.getRole(), grade, 2);
    }

    @Override
    public void createDateHour() {
        // Saves the farm before the date-hour panel is shown.
        exit2();
        dateHourUi = new DateHourUi(this);
    }

    public void buyChicken() {
        // Ends the tutorial. Twenty gold is charged only if affordable, the animal is created in
        // any case, and novice slot 3 is marked done.
        if (gold >= 20) {
            gold -= 20;
            gc.setGold(gold);
            farmUi.setGold(gold);
        }
        farmUi.create();
        noviceLock = false;
        noviceFarm = 1;
        gc.setNoviceMulti(3, noviceFarm);
        nMulti.release();
        nMulti = null;
        removeViews();
    }

    @Override
    public void release() {
        // farmUi is released and set to null, so no update or paint may run after this.
        farmUi.release();
        farmUi = null;
        if (nMulti != null) {
            nMulti.release();
        }
    }

}
