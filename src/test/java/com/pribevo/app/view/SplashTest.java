/*
 * Runs SplashActivity on a first start and again. The first run must create pribevo_common.db,
 * open CustomPage01, send device info once, and store the bottom-tab JSON. The second run must
 * send nothing more.
 */
package com.pribevo.app.view;

import com.pribevo.app.AppTest;
import com.pribevo.app.db.impl.InitViewDaoImpl;
import com.pribevo.app.engine.impl.BottomEngineImpl;

import org.junit.Test;

import java.util.List;

import portal.Portal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SplashTest extends AppTest {

	@Test
	public void firstStartInstallsDatabaseStoresTabsSendsDeviceOnceAndOpensHome() throws Exception {
		List<String> sent = Portal.received("deviceInfo");
		int before = sent.size();
		start(SplashActivity.class);
		assertTrue(app.getDatabasePath("pribevo_common.db").exists());
		assertEquals(CustomPage01.class.getName(), nextScreen().getComponent().getClassName());
		waitFor(() -> sent.size() == before + 1);
		// The expected text holds escaped quotes, so the device info arrives as JSON text nested
		// inside a string value of the request body.
		assertTrue(sent.get(before).contains("\\\"siteId\\\":\\\"9875\\\""));
		InitViewDaoImpl dao = new InitViewDaoImpl();
		// The tab data is written in the background into the InitView table under name "1", so the
		// test polls until that row exists.
		waitFor(() -> !dao.findByCondition("name=?", new String[] { "1" }, null).isEmpty());
		String tabs = dao.findByCondition("name=?", new String[] { "1" }, null).get(0).getContent();
		// The stored JSON must parse into 4 bottom tabs.
		assertEquals(4, new BottomEngineImpl().getBottomList(tabs).size());

		start(SplashActivity.class);
		nextScreen();
		// Gives a possible second send half a second to arrive before the count is checked again.
		Thread.sleep(500);
		assertEquals(before + 1, sent.size());
	}
}
