/*
 * Checks the app's handling of an exception that nothing catches on a plain worker thread: the
 * process is killed every time, and the error log under external storage is written only while
 * storage reports mounted.
 */
package com.pribevo.app;

import android.os.Environment;
import android.os.Process;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MyApplicationTest extends AppTest {

	@Test
	public void uncaughtExceptionOnWorkerIsLoggedIfStorageMountedAndEndsProcess() throws Exception {
		File log = new File(Environment.getExternalStorageDirectory(), "pribevo/pribevo_error.log");
		Runnable boom = () -> { throw new RuntimeException("boom"); };
		// Storage is marked removed first, so the handler has to skip the log file and still end
		// the process.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		Thread t = new Thread(boom);
		t.start();
		t.join();
		assertFalse(log.exists());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		t = new Thread(boom);
		t.start();
		t.join();
		assertTrue(Files.readString(log.toPath()).contains("RuntimeException: boom"));
	}
}
