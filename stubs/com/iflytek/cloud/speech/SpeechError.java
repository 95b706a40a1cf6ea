// Stand-in for the iFlytek speech error.
package com.iflytek.cloud.speech;

/**
 * Carries no error code or description, unlike the iFlytek class.
 */
public class SpeechError {
}
