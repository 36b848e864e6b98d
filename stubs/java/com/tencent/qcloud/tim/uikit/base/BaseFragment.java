// Stand-in for the Tencent IM UI kit's fragment base (com.tencent.qcloud.tim.uikit.base.BaseFragment):
// moves to another fragment in the same container, on the back stack.
package com.tencent.qcloud.tim.uikit.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

public class BaseFragment extends Fragment {

    public void forward(Fragment fragment, boolean hide) {
        FragmentTransaction trans = getFragmentManager().beginTransaction();
        if (hide) {
            trans.hide(this);
            trans.add(getId(), fragment);
        } else {
            trans.replace(getId(), fragment);
        }
        trans.addToBackStack(null);
        trans.commitAllowingStateLoss();
    }

    public void backward() {
        getFragmentManager().popBackStack();
    }
}
