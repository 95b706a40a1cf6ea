/*
 * Probes friendTime one second on either side of each bound: under 5 minutes it gives the first
 * fixed text, then minutes, hours and days, and from 3 days on it gives the ISO date of the time.
 * For example, now minus 3 days plus 1 s gives the 2-day text. The string form parses
 * milliseconds, and it returns null for text that is not a number, as stringToString does.
 */
package com.pribevo.app.util;

import com.pribevo.app.AppTest;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DateUtilTest extends AppTest {

	@Test
	public void friendTimeAtItsBounds() {
		long now = System.currentTimeMillis(), m = 60000, h = 60 * m, d = 24 * h;
		assertEquals("刚刚", DateUtil.friendTime(now - 5 * m + 1000));
		assertEquals("5分钟前", DateUtil.friendTime(now - 5 * m));
		assertEquals("59分钟前", DateUtil.friendTime(now - h + 1000));
		assertEquals("1小时前", DateUtil.friendTime(now - h));
		assertEquals("23小时前", DateUtil.friendTime(now - d + 1000));
		assertEquals("1天前", DateUtil.friendTime(now - d));
		assertEquals("2天前", DateUtil.friendTime(String.valueOf(now - 3 * d + 1000)));
		assertEquals(String.format("%tF", now - 3 * d), DateUtil.friendTime(String.valueOf(now - 3 * d)));
		assertNull(DateUtil.friendTime("abc"));
		assertNull(DateUtil.stringToString("abc"));
	}
}
