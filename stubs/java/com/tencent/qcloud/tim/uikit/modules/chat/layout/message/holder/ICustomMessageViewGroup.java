// Stand-in for the Tencent IM UI kit's custom-message holder contract
// (com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup).
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {

    void addMessageContentView(View view);
}
