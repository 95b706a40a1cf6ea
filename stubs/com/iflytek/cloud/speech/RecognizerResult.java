// Stand-in for the iFlytek recognizer result: the result string in the recognizer's JSON form.
package com.iflytek.cloud.speech;

public class RecognizerResult {
	private final String result;

	public RecognizerResult(String result) {
		this.result = result;
	}

	public String getResultString() {
		return result;
	}
}
