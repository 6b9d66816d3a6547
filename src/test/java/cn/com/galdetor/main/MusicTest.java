package cn.com.galdetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The background music: sound/fc.mp3, started with the game, looping. */
@RunWith(GameTestRunner.class)
public class MusicTest {

	@Test
	public void startingTheGamePlaysFcMp3Looping() throws Exception {
		// The assets lie in one package file, so the offset in it names the asset; only fc.mp3
		// is known to the shadow player, any other track fails to start.
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		AssetFileDescriptor fc = RuntimeEnvironment.getApplication().getAssets().openFd("sound/fc.mp3");
		DataSource track = DataSource.toDataSource(fc.getFileDescriptor(), fc.getStartOffset(), fc.getLength());
		fc.close();
		ShadowMediaPlayer.addMediaInfo(track, new ShadowMediaPlayer.MediaInfo(60000, 0));

		GameDriver game = new GameDriver();
		MediaPlayer player = getField(BackgroundMusic.getInstance(game.game), "player");
		assertNotNull(player);
		assertEquals(track, shadowOf(player).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
		assertTrue(player.isLooping());
		game.stop();
	}
}
