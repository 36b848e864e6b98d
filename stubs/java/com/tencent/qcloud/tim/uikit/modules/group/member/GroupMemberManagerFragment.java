// Stand-in for the Tencent IM UI kit's member picker (com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberManagerFragment)
// as the admin screen uses it: arguments "groupInfo" and "type" (-100 make a member admin, -101
// take admin away); tapping a member sets the role through the IM SDK and goes back.
package com.tencent.qcloud.tim.uikit.modules.group.member;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberManagerFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        final GroupInfo groupInfo = (GroupInfo) getArguments().getSerializable("groupInfo");
        final boolean add = Integer.valueOf(-100).equals(getArguments().getSerializable("type"));
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBarLayout titleBar = new TitleBarLayout(getContext());
        titleBar.setTitle(add ? "设置管理员" : "移除管理员", ITitleBarLayout.POSITION.MIDDLE);
        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backward();
            }
        });
        root.addView(titleBar);
        final List<GroupMemberInfo> members = groupInfo.getMemberDetails();
        List<String> names = new ArrayList<>();
        for (GroupMemberInfo m : members) {
            names.add(m.getShowName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int role = add ? V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN
                        : V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_MEMBER;
                V2TIMManager.getGroupManager().setGroupMemberRole(groupInfo.getId(), members.get(position).getAccount(), role,
                        new V2TIMCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtil.toastShortMessage("设置成功");
                                if (isAdded()) backward();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                ToastUtil.toastShortMessage(desc);
                            }
                        });
            }
        });
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }
}
