// Stand-in for Android's android.test.AndroidTestCase (gone from Android 15): a JUnit 3 TestCase with a Context.
package android.test;

import android.content.Context;

import junit.framework.TestCase;

public class AndroidTestCase extends TestCase {
	private Context context;

	public Context getContext() {
		return context;
	}

	public void setContext(Context context) {
		this.context = context;
	}
}
