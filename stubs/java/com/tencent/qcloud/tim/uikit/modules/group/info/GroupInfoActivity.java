// Stand-in for the Tencent IM UI kit's group info screen (GroupInfoLayout) as far as it opens the
// group admin screen: loads the group's members through the IM SDK and hosts GroupInfoManageFragment
// with them (extra "groupId").
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class GroupInfoActivity extends FragmentActivity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setId(View.generateViewId());
        setContentView(container);
        final String groupId = getIntent().getStringExtra("groupId");
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult result) {
                GroupInfo info = new GroupInfo();
                info.setId(groupId);
                // The group type is fixed to Public in this stub, whatever the group really is;
                // the UI kit takes it from the group's own profile.
                info.setGroupType("Public");
                for (V2TIMGroupMemberFullInfo m : result.getMemberInfoList()) {
                    GroupMemberInfo member = new GroupMemberInfo();
                    member.setAccount(m.getUserID());
                    member.setIconUrl(m.getFaceUrl());
                    member.setNameCard(m.getNameCard());
                    member.setTmpNickName(m.getNickName());
                    member.setJoinTime(m.getJoinTime());
                    member.setMemberType(m.getRole());
                    info.getMemberDetails().add(member);
                    if (m.getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_OWNER) {
                        info.setOwner(m.getUserID());
                    }
                }
                Bundle args = new Bundle();
                args.putSerializable("groupInfo", info);
                GroupInfoManageFragment fragment = new GroupInfoManageFragment();
                fragment.setArguments(args);
                if (!isFinishing()) {
                    getSupportFragmentManager().beginTransaction().add(container.getId(), fragment).commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage(desc);
            }
        });
    }
}
