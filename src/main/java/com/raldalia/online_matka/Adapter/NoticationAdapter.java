/*
 * Binds NotificationModel items to rows of the shared noticelist layout, showing only message and
 * date. RecyclerView asks onCreateViewHolder for new rows. Each MyViewHolder hides the row's title
 * view once, and onBindViewHolder fills the two remaining text views for a position. The adapter
 * holds the caller's list by reference, so the caller must notify the adapter after changing it.
 */
package com.raldalia.online_matka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Model.NotificationModel;
import com.raldalia.online_matka.R;

import java.util.ArrayList;

/**
 * Lists the notifications: message and date, on the notice row without its title.
 */
public class NoticationAdapter extends RecyclerView.Adapter<NoticationAdapter.MyViewHolder> {

    /**
     * The same list object the caller passed in; getItemCount reads its size on every layout pass.
     */
    private final ArrayList<NotificationModel> result;

    public NoticationAdapter(Context context, ArrayList<NotificationModel> result) {
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvmsg.setText(result.get(position).getMsg());
        holder.tvdate.setText(result.get(position).getInsert_date());
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvmsg, tvdate;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The title is hidden here rather than in onBindViewHolder. A row is built once and
            // then only rebound, so hiding it at creation covers every later reuse of that row.
            itemView.findViewById(R.id.tvtitle).setVisibility(View.GONE);
            tvmsg = itemView.findViewById(R.id.tvmsg);
            tvdate = itemView.findViewById(R.id.tvdate);
        }
    }
}
