/*
 * Binds NoticeModel items to noticelist rows and fills all three text views: title, message and
 * the notice's own date. Rows are inflated in onCreateViewHolder, their views are looked up once
 * in MyViewHolder, and onBindViewHolder rebinds them by position. The constructor's list is held
 * by reference, so later changes show only after the caller notifies the adapter.
 */
package com.raldalia.online_matka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Model.NoticeModel;
import com.raldalia.online_matka.R;

import java.util.ArrayList;

/**
 * Lists the admin's notices: title, message and date.
 */
public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.MyViewHolder> {

    private final ArrayList<NoticeModel> result;

    public NoticeAdapter(Context context, ArrayList<NoticeModel> result) {
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.tvtitle.setText(result.get(position).getNotice_title());
        holder.tvmsg.setText(result.get(position).getNotice_msg());
        // The date shown is notice_date; NoticeModel's insert_date is not read here.
        holder.tvdate.setText(result.get(position).getNotice_date());
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvmsg, tvdate;

        public MyViewHolder(View itemView) {
            super(itemView);
            // The title view stays visible on this layout; NoticationAdapter hides the same view
            // id in its own holders.
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvmsg = itemView.findViewById(R.id.tvmsg);
            tvdate = itemView.findViewById(R.id.tvdate);
        }
    }
}
