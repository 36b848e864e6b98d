// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2.V2TIMGroupManager): group members
// and their roles, kept by the stand-in server.
package com.tencent.imsdk.v2;

import com.google.gson.JsonElement;

public class V2TIMGroupManager {

    /** filter and nextSeq are taken as "all members, from the start": one page holds them all. */
    public void getGroupMemberList(String groupID, int filter, long nextSeq,
                                   final V2TIMValueCallback<V2TIMGroupMemberInfoResult> callback) {
        V2TIMManager.getInstance().post("imsdk/group-members", new String[]{"groupID", groupID}, new V2TIMManager.Reply() {
            @Override
            public void ok(JsonElement data) {
                V2TIMGroupMemberInfoResult result = new V2TIMGroupMemberInfoResult();
                for (JsonElement e : data.getAsJsonArray()) {
                    result.memberInfoList.add(V2TIMManager.gson.fromJson(e, V2TIMGroupMemberFullInfo.class));
                }
                callback.onSuccess(result);
            }

            @Override
            public void error(int code, String desc) {
                callback.onError(code, desc);
            }
        }, true);
    }

    /** Sets a member's role (300 admin, 200 member); only the group owner may. */
    public void setGroupMemberRole(String groupID, String userID, int role, final V2TIMCallback callback) {
        V2TIMManager.getInstance().post("imsdk/set-member-role",
                new String[]{"groupID", groupID, "userID", userID, "role", String.valueOf(role)}, new V2TIMManager.Reply() {
                    @Override
                    public void ok(JsonElement data) {
                        callback.onSuccess();
                    }

                    @Override
                    public void error(int code, String desc) {
                        callback.onError(code, desc);
                    }
                }, true);
    }
}
