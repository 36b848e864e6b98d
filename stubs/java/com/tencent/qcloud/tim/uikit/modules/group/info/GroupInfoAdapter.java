// Stand-in for the Tencent IM UI kit's member grid adapter (com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfoAdapter):
// one cell per member, then an add cell and a delete cell that go to the member router.
package com.tencent.qcloud.tim.uikit.modules.group.info;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.modules.group.member.GroupMemberInfo;
import com.tencent.qcloud.tim.uikit.modules.group.member.IGroupMemberRouter;

import java.util.ArrayList;
import java.util.List;

public class GroupInfoAdapter extends BaseAdapter {
    private final Context context;
    private int flag;
    private IGroupMemberRouter router;
    private GroupInfo groupInfo;
    private List<GroupMemberInfo> members = new ArrayList<>();

    public GroupInfoAdapter(Context context) {
        this.context = context;
    }

    /** Which members the grid is for; 300 = the group's admins. */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setManagerCallBack(IGroupMemberRouter router) {
        this.router = router;
    }

    public void setDataSource(GroupInfo info) {
        groupInfo = info;
        members = info.getMemberDetails();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // This stub always adds the two cells, add and delete, for any group type and for every
        // user, unlike the UI kit, which offers them by group type and the user's rights.
        return members.size() + 2;
    }

    @Override
    public Object getItem(int position) {
        return position < members.size() ? members.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView face = new ImageView(context);
        TextView name = new TextView(context);
        name.setGravity(Gravity.CENTER);
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        cell.addView(face, new LinearLayout.LayoutParams(size, size));
        cell.addView(name);
        if (position < members.size()) {
            GroupMemberInfo member = members.get(position);
            name.setText(member.getShowName());
            Glide.with(context).load(member.getIconUrl()).into(face);
        } else {
            final boolean add = position == members.size();
            name.setText(add ? "添加" : "删除");
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (router == null || groupInfo == null) return;
                    if (add) {
                        router.forwardAddMember(groupInfo);
                    } else {
                        router.forwardDeleteMember(groupInfo);
                    }
                }
            });
        }
        return cell;
    }
}
