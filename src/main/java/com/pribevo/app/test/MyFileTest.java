/*
 * Instrumentation test methods that exercise file writing through FileUtils at external and cache
 * paths, a writeUTF and readUTF round trip through a private app file, and MD5 hashing. None of
 * them asserts, so each passes unless it throws, and results appear only in logs and standard
 * output.
 */
package com.pribevo.app.test;

import android.content.Context;
import android.os.Environment;
import android.test.AndroidTestCase;

import com.pribevo.app.util.FileUtils;
import com.pribevo.app.util.LogUtil;
import com.pribevo.app.util.MD5;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;

public class MyFileTest extends AndroidTestCase {

	public void testWrite1() {
		LogUtil.info("内存卡路径:"+getSDRoot()+"Android/data/"+getContext().getPackageName()+"/");
		FileUtils.writeFile(getSDRoot()+"Android/data/"+getContext().getPackageName()+"/"+"test.obj","abc",false);
	}
	
	public void testWrite2() {
		FileUtils.writeFile(getContext().getCacheDir().getAbsolutePath()+"/files/test.obj","abcdefg",false);
		System.out.println(getContext().getCacheDir().getAbsolutePath());
	}
	public void testWrite3() throws IOException {
		// writeUTF stores a two-byte length followed by modified UTF-8 bytes, which readUTF on the
		// same file reads back as one string.
		DataOutputStream dataOutputStream = new DataOutputStream(getContext().openFileOutput("hehe.obj", Context.MODE_PRIVATE));
		dataOutputStream.writeUTF("这个是一个[ ],测试az");
		DataInputStream dataInputStream = new DataInputStream(getContext().openFileInput("hehe.obj"));
		String readUTF = dataInputStream.readUTF();
		System.out.println(readUTF);
		
	}
	
	/**
	 * 获取手机外部可存储目录
	 * 
	 * @return SD卡根目录
	 */
	public static String getSDRoot() {
		// The trailing separator lets callers append relative paths such as "Android/data/..."
		// directly.
		return Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator;
	}
	
	public void testmd5(){
		String string = "http://hot.news.cntv.cn/index.php?controller=list&action=topicblocklist&pageid=PAGE1390031987902467&fourmid=TDAT1390032083980496";
		String md5 = MD5.getMD5(string);
		System.out.println("-->"+md5);
	}
}
