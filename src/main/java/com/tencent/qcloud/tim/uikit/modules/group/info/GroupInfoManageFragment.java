/*
 * Shows a group's administrators in a grid and routes add-admin and remove-admin actions to a
 * member-manager fragment. initView reads the GroupInfo passed in the arguments and sets up the
 * adapter and title bar. loadGroupMembers pages through every group member with the IM SDK, keeps
 * only those with the admin role, and hands them to the adapter as a temporary GroupInfo. initData
 * installs the router callbacks. These refuse changes when mGroupInfo.isManage is true and cap the
 * admin count before opening GroupMemberManagerFragment with a type of -100 (add) or -101
 * (delete).
 */
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.Toast;

import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberManagerFragment;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.util.Logi;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoManageFragment extends BaseFragment {

    private static final String TAG = GroupInfoManageFragment.class.getSimpleName();
    private View mBaseView;
    TitleBarLayout titleBar;
    /**
     * Comes from the "groupInfo" argument. The add path replaces its member list.
     */
    GroupInfo mGroupInfo;
    String groupid = "";
    /**
     * Starts at 2 and is replaced by the group's join type in initView. It is copied into the
     * temporary GroupInfo given to the adapter.
     */
    int jointype = 2;
    GroupInfoAdapter mMemberAdapter;
    Context context = null;
    SharedPreferences sharedPreferences;


    /**
     * 此方法请调用setArguments传入必要参数
     * <p>
     * This method please call {@link #setArguments(Bundle)} incoming necessary parameters
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // initView needs mBaseView, so it runs only after the inflate.
        mBaseView = inflater.inflate(R.layout.group_info_manage_fragment, container, false);
        initView();
        return mBaseView;
    }

    private void initView() {
        context = getContext();
        GridView membersGridView = mBaseView.findViewById(R.id.group_members);
        mMemberAdapter = new GroupInfoAdapter(context);
        mMemberAdapter.setFlag(300);
        membersGridView.setAdapter(mMemberAdapter);
        titleBar = mBaseView.findViewById(R.id.edit_title_bar);
        // A missing arguments Bundle or "groupInfo" entry throws here, so the fragment has to be
        // created with setArguments.
        mGroupInfo = (GroupInfo) getArguments().getSerializable("groupInfo");
        groupid = mGroupInfo.getId();
        jointype = mGroupInfo.getJoinType();
        titleBar.setTitle(
                "群管理员",
                ITitleBarLayout.POSITION.MIDDLE);

        titleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).finish();
            }
        });

        titleBar.getRightIcon().setVisibility(View.GONE);
        // The right action does nothing; only its icon is hidden.
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // loadGroupMembers returns before its data arrives, and initData only registers callbacks,
        // so the grid fills later.
        initRemark();
        loadGroupMembers();
        initData();
    }

    public void initData() {
        try {
            mMemberAdapter.setManagerCallBack(new IGroupMemberRouter() {
                @Override
                public void forwardListMember(GroupInfo info) {
                }

                @Override
                public void forwardAddMember(GroupInfo info) {
                    if (mGroupInfo.isManage(mGroupInfo)) {
                        Toast.makeText(getContext(), "群管理员不能设置哟", Toast.LENGTH_SHORT).show();
                    } else {
                        // The adapter count minus two is taken as the current admin count. With 8
                        // items the count is 6, which is greater than 5, so the add is refused;
                        // with 7 items (5) it goes ahead.
                        int adminList = mMemberAdapter.getCount() - 2;
                        Logi.i(TAG + "...forwardAddMember_V2TIM_GROUP_MEMBER_ROLE_ADMIN.size" + adminList);
                        if (adminList > 5) {
                            Toast.makeText(getContext(), "群管理员最多6个哟", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        GroupMemberManagerFragment fragment = new GroupMemberManagerFragment();
                        // This is the same object as mGroupInfo, so setMemberDetails below also
                        // removes the logged-in user from mGroupInfo's member list.
                        GroupInfo groupInfo = mGroupInfo;
                        String loginUserID = V2TIMManager.getInstance().getLoginUser();
                        List<GroupMemberInfo> memberInfos = new ArrayList<>();
                        List<GroupMemberInfo> memberDetails = mGroupInfo.getMemberDetails();
                        for (GroupMemberInfo memberInfo : memberDetails) {
                            if (!memberInfo.getAccount().equals(loginUserID)) {
                                memberInfos.add(memberInfo);
                            }
                        }
                        groupInfo.setMemberDetails(memberInfos);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("groupInfo", groupInfo);
                        // -100 is passed as the type for the add flow; the delete flow uses -101.
                        bundle.putSerializable("type", -100);
                        fragment.setArguments(bundle);
                        forward(fragment, false);
                    }
                }

                @Override
                public void forwardDeleteMember(GroupInfo info) {
                    if (mGroupInfo.isManage(mGroupInfo)) {
                        Toast.makeText(getContext(), "群管理员不能设置哟", Toast.LENGTH_SHORT).show();
                    } else {
                        List<GroupMemberInfo> memberInfos = new ArrayList<>();
                        List<GroupMemberInfo> memberDetails = info.getMemberDetails();
                        for (GroupMemberInfo memberInfo : memberDetails) {
                            // Members whose type is -100 or -101 are dropped from the info object
                            // itself, which the target fragment then receives.
                            if (memberInfo.getMemberType() != -100 && memberInfo.getMemberType() != -101
                            )
                                memberInfos.add(memberInfo);
                        }
                        info.setMemberDetails(memberInfos);
                        GroupMemberManagerFragment fragment = new GroupMemberManagerFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("type", -101);
                        bundle.putSerializable("groupInfo", info);
                        fragment.setArguments(bundle);
                        forward(fragment, false);

                    }
                }

                @Override
                public void forwardMoreMember(GroupInfo info) {
                }

            });
        } catch (Exception e) {
            Logi.e(e);
        }
    }

    private void loadGroupMembers() {
        // Filter 0 asks for all roles and nextSeq 0 starts from the beginning. Each further page
        // is asked for with the nextSeq of the one before, and the grid fills after the last.
        final List<GroupMemberInfo> memberInfos = new ArrayList<>();
        // memberInfos is captured once, so every page adds admins to the same list.
        V2TIMManager.getGroupManager().getGroupMemberList(groupid,
                0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "loadGroupMembers failed, code: " + code + "|desc: " + desc);
                    }

                    @Override
                    public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                        // keep only group admins (role 300)
                        for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                            // Members with any other role are skipped, so the grid lists admins
                            // only.
                            if (v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getRole() == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_ROLE_ADMIN) {
                                GroupMemberInfo contactBean = new GroupMemberInfo();
                                contactBean.setIconUrl(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getFaceUrl());
                                contactBean.setAccount(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getUserID());

                                contactBean.setNameCard(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getNameCard());
                                contactBean.setJoinTime(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getJoinTime());
                                contactBean.setMemberType(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getRole());
                                contactBean.setTmpNickName(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getNickName());
                                memberInfos.add(contactBean);
                            }
                        }
                        if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                            // Passing this reuses the same callback, so admins from later pages
                            // are appended before the adapter is set.
                            V2TIMManager.getGroupManager().getGroupMemberList(groupid, 0, v2TIMGroupMemberInfoResult.getNextSeq(), this);
                            return;
                        }
                        // The adapter gets a new GroupInfo with the logged-in user as owner, the
                        // group type set to "Public", and only the collected admins as members.
                        GroupInfo mTmpGroupInfo = new GroupInfo();
                        mTmpGroupInfo.setId(groupid);
                        mTmpGroupInfo.setMemberDetails(memberInfos);
                        mTmpGroupInfo.setGroupType("Public");
                        mTmpGroupInfo.setOwner(V2TIMManager.getInstance().getLoginUser());
                        mTmpGroupInfo.setJoinType(jointype);
                        mMemberAdapter.setDataSource(mTmpGroupInfo);
                    }
                });

    }

    public void initRemark() {
        try {
            sharedPreferences = TUIKit.getAppContext().getSharedPreferences("share_data", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Intentionally empty; result data is ignored.
     */
    public void callResult(int inType, int resultCode, Intent data) {

    }

    public interface OnResultReturnListener {
        void onReturn(Object returnKeyValue);
    }


}
