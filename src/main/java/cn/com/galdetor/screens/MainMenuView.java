package cn.com.galdetor.screens;

import cn.com.galdetor.controller.BaseController;
import cn.com.galdetor.controller.Controller;
import cn.com.galdetor.logic.BearCakeLogic;
import cn.com.galdetor.logic.BearFarmLogic;
import cn.com.galdetor.logic.BearGoFishingLogic;
import cn.com.galdetor.logic.BearHallLogic;
import cn.com.galdetor.logic.BearHelpLogic;
import cn.com.galdetor.logic.BearMiningLogic;
import cn.com.galdetor.logic.BearRoomLogic;
import cn.com.galdetor.logic.BearSelectRoleLogic;
import cn.com.galdetor.logic.MainMenuLogic;
import cn.com.galdetor.logic.ParentLogic;
import cn.com.galdetor.main.MainCanvas;
import cn.com.galdetor.view.root.BaseView;

/**
 * The game's one view. Each scene is a logic picked by getEnterWhichView(); doEnter swaps it
 * through the loading screen.
 */
public class MainMenuView extends BaseView {

	/** The logic that doEnter replaced, released on the next update once its caller has returned. */
	private ParentLogic oldLogic;

	public MainMenuView(MainCanvas main, boolean isLoad, boolean isNeedLogic) {
		super(main, isLoad, isNeedLogic);
	}

	public Controller initController() {
		return new BaseController(getMain(), this);
	}

	/**
	 * Runs on the loading thread while isLoad is true, so the logic's constructor leaves the
	 * loading to BaseView.init().
	 */
	public ParentLogic initParentLogic() {
		switch (getEnterWhichView()) {
		case 2:
			return new BearHelpLogic(this);
		case 3:
			return new BearSelectRoleLogic(this);
		case 4:
			return new BearHallLogic(this);
		case 5:
			return new BearCakeLogic(this);
		case 6:
			return new BearRoomLogic(this);
		case 7:
			return new BearMiningLogic(this);
		case 8:
			return new BearGoFishingLogic(this);
		case 9:
			return new BearFarmLogic(this);
		default:
			return new MainMenuLogic(this);
		}
	}

	public void OnLoaded() {
		load();
	}

	public void doEnter() {
		oldLogic = getLogic();
		setLoad(true);
		doLock(true);
		loadLoadImage();
	}

	public void update() {
		if (oldLogic != null) {
			oldLogic.release();
			oldLogic = null;
			setLogic(null);
			load();
		}
		super.update();
	}

	public void OnDrop() {
		if (isLoad()) {
			releaseLoad();
		}
	}

	/** BaseView.init() sleeps, so it runs off the game thread. */
	private void load() {
		new Thread(new Runnable() {
			public void run() {
				try {
					init();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
}
