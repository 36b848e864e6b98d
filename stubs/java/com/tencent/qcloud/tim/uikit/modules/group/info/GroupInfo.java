// Stand-in for the Tencent IM UI kit's group model (com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo).
package com.tencent.qcloud.tim.uikit.modules.group.info;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * isManage scans the member list of the group passed in, not this object's, for the login user's
 * role.
 */
public class GroupInfo implements Serializable {
    private String id;
    private String groupType;
    private String owner;
    private int joinType;
    private List<GroupMemberInfo> memberDetails = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setGroupType(String groupType) {
        this.groupType = groupType;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getJoinType() {
        return joinType;
    }

    public void setJoinType(int joinType) {
        this.joinType = joinType;
    }

    public List<GroupMemberInfo> getMemberDetails() {
        return memberDetails;
    }

    public void setMemberDetails(List<GroupMemberInfo> memberDetails) {
        this.memberDetails = memberDetails;
    }

    /** True when the login user is an admin (not the owner) among the given group's members. */
    public boolean isManage(GroupInfo info) {
        String me = V2TIMManager.getInstance().getLoginUser();
        for (GroupMemberInfo m : info.getMemberDetails()) {
            if (m.getAccount() != null && m.getAccount().equals(me)) {
                return m.getMemberType() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN;
            }
        }
        return false;
    }
}
