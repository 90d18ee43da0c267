/*
 * Fragment base with empty VRequest callbacks, so a fragment can receive BaseController results
 * and override only what it needs.
 */
package com.pelnetro.xiangqilianmeng.base;

import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment implements VRequest{

    @Override
    public void requestSuccess(Object classObject) {

    }

    @Override
    public void requestErrorCode(String objectString) {

    }

}
