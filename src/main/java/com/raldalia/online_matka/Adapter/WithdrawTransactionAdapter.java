/*
 * Turns each WithdrawTransactionModel into a three-line noticelist row. The lines are the points
 * with a status word, the payment details with the remark, and the request date. onBindViewHolder
 * does all formatting for one position, and MyViewHolder caches the three text views so the
 * lookups run once per inflated row.
 */
package com.raldalia.online_matka.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Model.WithdrawTransactionModel;
import com.raldalia.online_matka.R;

import java.util.ArrayList;

/**
 * Lists the user's withdraw requests: points, method, state and date, on the notice row.
 */
public class WithdrawTransactionAdapter extends RecyclerView.Adapter<WithdrawTransactionAdapter.MyViewHolder> {

    private final ArrayList<WithdrawTransactionModel> result;

    public WithdrawTransactionAdapter(Context context, ArrayList<WithdrawTransactionModel> result) {
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.noticelist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        WithdrawTransactionModel model = result.get(position);
        // request_status "0" is pending, "1" approved; any other value was rejected.
        String state = model.getRequest_status().equals("0") ? "Pending"
                : model.getRequest_status().equals("1") ? "Approved" : "Rejected";
        // Example: request_amount "500" with request_status "1" gives "500 Points (Approved)";
        // with status "2" it gives "500 Points (Rejected)".
        holder.tvtitle.setText(model.getRequest_amount() + " Points (" + state + ")");
        // Joins the method, the request number after "#", then the remark, separated by spaces,
        // e.g. "Bank #42 paid".
        holder.tvmsg.setText(model.getPayment_method() + " #" + model.getRequest_number() + " " + model.getRemark());
        holder.tvdate.setText(model.getInsert_date());
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtitle, tvmsg, tvdate;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvtitle = itemView.findViewById(R.id.tvtitle);
            tvmsg = itemView.findViewById(R.id.tvmsg);
            tvdate = itemView.findViewById(R.id.tvdate);
        }
    }
}
