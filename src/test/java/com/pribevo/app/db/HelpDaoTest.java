/*
 * Checks that HelpDao.getVersion gives "0" on the freshly installed database and the largest
 * stored value once rows 9 and 10 exist. The result is "10" and not "9", so the values are
 * compared as numbers, not as text.
 */
package com.pribevo.app.db;

import com.pribevo.app.AppTest;
import com.pribevo.app.db.impl.HelpDaoImpl;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class HelpDaoTest extends AppTest {

	@Test
	public void versionIsNewestHeldOrZero() throws Exception {
		installDb();
		HelpDao dao = new HelpDaoImpl();
		assertEquals("0", dao.getVersion());
		app.openOrCreateDatabase("pribevo_common.db", 0, null).execSQL("insert into HelpPO values (9), (10)");
		assertEquals("10", dao.getVersion());
	}
}
