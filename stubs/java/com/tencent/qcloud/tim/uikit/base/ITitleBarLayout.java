// Stand-in for the Tencent IM UI kit's title bar contract (com.tencent.qcloud.tim.uikit.base.ITitleBarLayout).
package com.tencent.qcloud.tim.uikit.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public interface ITitleBarLayout {

    void setOnLeftClickListener(View.OnClickListener listener);

    void setOnRightClickListener(View.OnClickListener listener);

    void setTitle(String title, POSITION position);

    ImageView getRightIcon();

    TextView getRightTitle();

    enum POSITION {
        LEFT,
        MIDDLE,
        RIGHT
    }
}
