package com.pribevo.app.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment基类, 点击事件由子类处理.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
}
