/*
 * Runs MyFileTest's four checks in order, after handing it the app context they use.
 */
package com.pribevo.app.test;

import com.pribevo.app.AppTest;

import org.junit.Test;

public class MyFileRunTest extends AppTest {

	@Test
	public void fourFileTestsPassWithAppContext() throws Exception {
		MyFileTest t = new MyFileTest();
		t.setContext(app);
		t.testWrite1();
		t.testWrite2();
		t.testWrite3();
		t.testmd5();
	}
}
