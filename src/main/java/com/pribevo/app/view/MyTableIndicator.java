/*
 * Declares a FragmentActivity subclass that adds no behaviour.
 */
package com.pribevo.app.view;

import android.support.v4.app.FragmentActivity;

public class MyTableIndicator extends FragmentActivity {

}
