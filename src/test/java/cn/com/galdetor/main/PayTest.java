package cn.com.galdetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import cn.com.galdetor.gamer.GameConsts;
import cn.com.galdetor.logic.BearSelectRoleLogic;
import cn.com.galdetor.logic.MainMenuLogic;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.funshion.sdk.api.PayStatusServer;
import com.iflytek.yyt.GameServiceAidl;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(GameTestRunner.class)
public class PayTest {

	@Test
	public void unpaidTheUnlockKeepsTheGateAndSavesNothing() {
		GameDriver game = new GameDriver();
		game.press("ok", "ok");
		Intent order = shadowOf(game.game).getNextStartedActivity();
		assertEquals(DangBeiPayActivity.class.getName(), order.getComponent().getClassName());
		assertEquals("prop_0", order.getStringExtra("PID"));
		assertEquals(0, GameConsts.getExplainDB());
		assertNull(MyGameData.getInstance().getData());
		game.press("back", "ok");
		assertTrue(((MainMenuLogic) game.logic()).isBuyLock);
		game.stop();
	}

	@Test
	public void paidByTestCodeTheUnlockIsSavedAndTheNextStartHasNoGate() {
		GameDriver game = new GameDriver();
		game.unlock();
		assertEquals(3, GameConsts.getExplainDB());
		assertTrue(MyGameData.getInstance().getData().contains("\"explainDB\":3"));
		game.stop();

		GameConsts.setExplainDB(0);
		game = new GameDriver();
		game.press("ok");
		assertTrue(game.logic() instanceof BearSelectRoleLogic);
		game.stop();
	}

	@Test
	public void fxOrderShowsItsQrCodeAndTheStatusPollDecides() throws Exception {
		DragonKingsMidlet.gameType = 1;
		PayStatusServer unpaid = PayStatusServer.start();
		HttpServer paid = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		paid.createContext("/", exchange -> {
			byte[] body = "{\"status\":\"sucess\"}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		paid.start();
		GameDriver game = new GameDriver();
		Main.NETROOT = unpaid.root();
		ServiceController<MyServiceFX> service = Robolectric.buildService(MyServiceFX.class).create();

		game.press("ok", "ok").wait(800);
		FXIptvPay fx = FXIptvPay.getInstance();
		assertEquals(View.VISIBLE, fx.qrCodeView.getVisibility());
		assertNotNull(fx.qrCodeView.getParent());
		assertNotNull(((BitmapDrawable) fx.qrCodeImg.getDrawable()).getBitmap());
		game.wait(2000);
		assertEquals(0, GameConsts.getExplainDB());

		Main.NETROOT = "127.0.0.1:" + paid.getAddress().getPort();
		game.wait(2000);
		assertEquals(3, GameConsts.getExplainDB());

		service.destroy();
		unpaid.stop();
		paid.stop(0);
		game.stop();
	}

	@Test
	public void eachOtherChannelsStartPathRuns() {
		for (int type : new int[] { 0, 2, 3, 4, 5 }) {
			DragonKingsMidlet.gameType = type;
			GameDriver game = new GameDriver();
			assertTrue(game.logic() instanceof MainMenuLogic);
			game.controller.pause().resume().newIntent(new Intent());
			if (type == 0) {
				game.game.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
				game.wait(100);
				assertTrue(DragonKingsMidlet.name.contains("homeReturn"));
			} else if (type == 4) {
				assertEquals("DragonKingsMidlet", game.game.getSharedPreferences("SaveTools", 0).getString("activity", null));
			}
			game.stop();
			game.controller.pause().stop().destroy();
		}
	}

	@Test
	public void theGameServiceHearsOfTheSessionWhenThePlayerLeavesNotWhilePlaying() {
		DragonKingsMidlet.gameType = 0;
		List<String> reports = new CopyOnWriteArrayList<>();
		GameServiceAidl.Stub service = new GameServiceAidl.Stub() {
			@Override
			public void stop(String json) {
				reports.add(json);
			}
		};
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				new Intent("com.iflytek.gameinfo").setPackage("com.iflytek.yyt"),
				new ComponentName("com.iflytek.yyt", "GameInfoService"), service);
		GameDriver game = new GameDriver();
		game.wait(2500);
		assertTrue(reports.toString(), reports.isEmpty());
		game.controller.pause();
		game.wait(1500);
		assertEquals(1, reports.size());
		assertTrue(reports.get(0), reports.get(0).contains("homeReturn"));
		game.stop();
	}
}
