// Stand-in for the Tencent Cloud IM SDK (com.tencent.imsdk.v2): a user's profile. toString follows
// the SDK's own text form, which callers read back field by field.
package com.tencent.imsdk.v2;

public class V2TIMUserFullInfo {
    String userID = "";
    String nickName = "";
    int gender;
    String faceUrl = "";
    String selfSignature = "";
    int allowType;

    public String getUserID() {
        return userID;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    @Override
    public String toString() {
        return "V2TIMUserFullInfo{userID:" + userID + ", nickName:" + nickName + ", gender:" + gender
                + ", faceUrl:" + faceUrl + ", selfSignature:" + selfSignature + ", allowType:" + allowType + "}";
    }
}
