// Stand-in for the Tencent IM UI kit's group member model (com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo).
package com.tencent.qcloud.tim.uikit.modules.group.member;

import java.io.Serializable;

public class GroupMemberInfo implements Serializable {
    private String iconUrl;
    private String account;
    private String nameCard;
    private String tmpNickName;
    private long joinTime;
    private int memberType;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setNameCard(String nameCard) {
        this.nameCard = nameCard;
    }

    public void setTmpNickName(String tmpNickName) {
        this.tmpNickName = tmpNickName;
    }

    public void setJoinTime(long joinTime) {
        this.joinTime = joinTime;
    }

    /** The member's role: 200 member, 300 admin, 400 owner. */
    public int getMemberType() {
        return memberType;
    }

    public void setMemberType(int memberType) {
        this.memberType = memberType;
    }

    /** Group card first, then nickname, then the account. */
    public String getShowName() {
        if (nameCard != null && !nameCard.isEmpty()) return nameCard;
        if (tmpNickName != null && !tmpNickName.isEmpty()) return tmpNickName;
        return account;
    }
}
