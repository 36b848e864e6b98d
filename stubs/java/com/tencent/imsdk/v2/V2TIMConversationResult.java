// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): one page of conversations.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.List;

public class V2TIMConversationResult {
    List<V2TIMConversation> conversationList = new ArrayList<>();

    public List<V2TIMConversation> getConversationList() {
        return conversationList;
    }
}
