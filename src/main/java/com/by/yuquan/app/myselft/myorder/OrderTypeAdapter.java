/*
 * Binds a list of order-type maps to rows that show each name, drawn in 0xFFFF5847 when ischecked
 * is "1" and in 0xFF333333 otherwise. A click hands the row's current position, its id parsed to
 * an int and its name view to the listener set through setOnorderTypeItemCliclLister. The adapter
 * itself never changes ischecked, so moving the highlight needs the caller to update the maps and
 * refresh.
 */
package com.by.yuquan.app.myselft.myorder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import com.by.yuquan.app.R;

/** The order types of the filter popup ({id, name, ischecked}); the checked one is drawn red. */
public class OrderTypeAdapter extends RecyclerView.Adapter<OrderTypeAdapter.Holder> {

    public interface OnorderTypeItemCliclLister {
        void onItemsClick(int position, int order_type, TextView order_name);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.order_type_name);
        }
    }

    private final Context context;
    private final ArrayList data;
    private OnorderTypeItemCliclLister lister;

    public OrderTypeAdapter(Context context, ArrayList data) {
        this.context = context;
        this.data = data;
    }

    public void setOnorderTypeItemCliclLister(OnorderTypeItemCliclLister lister) {
        this.lister = lister;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.ordertype_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final HashMap item = (HashMap) data.get(position);
        holder.name.setText(String.valueOf(item.get("name")));
        // String.valueOf makes both "1" and the number 1 count as checked; a missing key becomes
        // "null", which counts as unchecked.
        holder.name.setTextColor("1".equals(String.valueOf(item.get("ischecked"))) ? 0xFFFF5847 : 0xFF333333);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lister != null) {
                    // An id that is missing or not an integer is passed on as 0.
                    int id = 0;
                    try {
                        id = Integer.parseInt(String.valueOf(item.get("id")));
                    } catch (NumberFormatException e) {
                    }
                    // The position is read at click time, so it follows moves made after binding;
                    // it is RecyclerView.NO_POSITION (-1) while the row is being removed.
                    lister.onItemsClick(holder.getAdapterPosition(), id, holder.name);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data counts as an empty list.
        return data == null ? 0 : data.size();
    }
}
