/*
 * Binds each map in the list to one row of tixian_detail_item_layout, reading the keys money,
 * account, status and created_at. The adapter keeps a reference to the caller's list, so changes
 * to that list show after a notify call.
 */
package com.by.yuquan.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.by.yuquan.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/** Rows of the cash-out history: amount, payee, state and time. */
public class TiXianDetaileAdapter extends RecyclerView.Adapter<TiXianDetaileAdapter.Holder> {

    static class Holder extends RecyclerView.ViewHolder {
        final TextView money;
        final TextView account;
        final TextView status;
        final TextView time;

        Holder(View itemView) {
            super(itemView);
            money = itemView.findViewById(R.id.tixian_money);
            account = itemView.findViewById(R.id.tixian_account);
            status = itemView.findViewById(R.id.tixian_status);
            time = itemView.findViewById(R.id.tixian_time);
        }
    }

    private final Context context;
    private final ArrayList<HashMap<String, String>> list;

    public TiXianDetaileAdapter(Context context, ArrayList<HashMap<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with parent but with attachToRoot false, so the row gets the RecyclerView's
        // layout params while the RecyclerView itself attaches the row.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.tixian_detail_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        HashMap<String, String> row = list.get(position);
        // Concatenation turns a missing key into the text "null"; for example, a row with no money
        // shows "提现 ¥null". Status and time are set as they are, and a null there leaves the view
        // empty.
        holder.money.setText("提现 ¥" + row.get("money"));
        holder.account.setText("到" + row.get("account"));
        holder.status.setText(row.get("status"));
        holder.time.setText(row.get("created_at"));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
