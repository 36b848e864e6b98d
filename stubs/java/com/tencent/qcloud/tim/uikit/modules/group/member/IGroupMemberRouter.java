// Stand-in for the Tencent IM UI kit's member-screen router (com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter).
package com.tencent.qcloud.tim.uikit.modules.group.member;

import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;

public interface IGroupMemberRouter {

    void forwardListMember(GroupInfo info);

    void forwardAddMember(GroupInfo info);

    void forwardDeleteMember(GroupInfo info);

    void forwardMoreMember(GroupInfo info);
}
