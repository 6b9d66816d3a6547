package cn.com.galdetor.main;

import static org.junit.Assert.assertEquals;

import java.util.TimeZone;

import org.junit.Test;

public class DateFormatUtilsTest {

	@Test
	public void theGameDayTurnsAtFourInTheMorning() {
		TimeZone old = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
		try {
			long day = DateFormatUtils.fromDateStringToLong("2026-12-17 04:00:00");
			assertEquals(day - 1, DateFormatUtils.fromDateStringToLong("2026-12-17 03:59:59"));
			assertEquals(day, DateFormatUtils.fromDateStringToLong("2026-12-18 03:59:59"));
			assertEquals(day + 1, DateFormatUtils.fromDateStringToLong("2026-12-18 04:00:00"));
		} finally {
			TimeZone.setDefault(old);
		}
	}
}
