/*
 * Lists bid history entries (BidHistoryModel) in rows of the bidresquesthistorylist layout. Each
 * bind writes the points and the game name with its bet type from getPana, then labels the digits
 * by that type. "Full Sangam" shows open and close paana plus a separate bid id line, other types
 * that have close digits show them as a paana line, and entries without close digits put the bid
 * id on the close line instead. The session container rl1 appears only when getSession is
 * non-empty, and the bid date is written to both date views in either case.
 */
package com.raldalia.online_matka.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Model.BidHistoryModel;
import com.raldalia.online_matka.R;

import java.util.ArrayList;
import java.util.Locale;

public class BitHistorystarAdapter extends RecyclerView.Adapter<BitHistorystarAdapter.MyViewHolder> {

    private ArrayList<BidHistoryModel> result = new ArrayList<>();
    Locale locale;

    public BitHistorystarAdapter(Context context, ArrayList<BidHistoryModel> result) {
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bidresquesthistorylist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvamount.setText(result.get(position).getPoints() + " Points");
        // For a game named "Main" with pana "Jodi Digit", the title reads "Main (Jodi Digit)".
        holder.tvnumber.setText(result.get(position).getGame_name() + " ("
                + result.get(position).getPana() + ")");

        // A String switch compares with equals, so getPana must be non-null and labels match
        // exactly, case included; "Half Sangam", "Single Digit" and "Jodi Digit" all get "Digit:
        // ", and any other value gets "Paana: ".
        switch (result.get(position).getPana()) {
            case "Half Sangam":
                holder.tvdigit.setText("Digit: " +result.get(position).getDigits());
                break;
            case "Full Sangam":
                holder.tvdigit.setText("Open Paana: " +result.get(position).getDigits());
                break;
            case "Single Digit":
            case "Jodi Digit":
                holder.tvdigit.setText("Digit: " +result.get(position).getDigits());
                break;
            default:
                holder.tvdigit.setText("Paana: " +result.get(position).getDigits());
                break;
        }
        // getClosedigits() must be non-null. When it is empty, the close line shows the bid id
        // instead, and tvtxid is hidden.
        if (result.get(position).getClosedigits().equals("")) {
            holder.tvclosedigit.setText("Bid#-" +result.get(position).getBid_tx_id());
            holder.tvclosedigit.setVisibility(View.VISIBLE);
            holder.tvtxid.setVisibility(View.GONE);

        } else {
            holder.tvclosedigit.setVisibility(View.VISIBLE);
            // Only Full Sangam uses tvtxid, because its close line is taken by the close paana and
            // the bid id needs a line of its own.
            if (result.get(position).getPana().equals("Full Sangam")) {
                holder.tvtxid.setText("Bid#-" + result.get(position).getBid_tx_id());
                holder.tvtxid.setVisibility(View.VISIBLE);
                holder.tvclosedigit.setText("Close Paana: " + result.get(position).getClosedigits());
            } else {
                // Other types show the close digits as a paana line; because getClosedigits is
                // non-empty here, the bid id is not shown at all.
                holder.tvclosedigit.setText("Paana: " + result.get(position).getClosedigits());
                holder.tvtxid.setVisibility(View.GONE);
            }
        }
        // Logs the session at error level on every bind; getSession must be non-null because the
        // next line calls equals on it.
        Log.e("Session print", "" + result.get(position).getSession());
        // An empty session hides rl1, so only the date lines show for that entry.
        if (result.get(position).getSession().equals("")) {
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
            holder.rl1.setVisibility(View.GONE);
            // tvdate and tvdate1 get the same bid date in both branches, and tvdate1 is made
            // visible in both, so a recycled row never keeps an old date.
            holder.tvdate.setText(result.get(position).getBid_date());

        } else {
            holder.tvsession.setText(result.get(position).getSession());
            holder.tvdate.setText(result.get(position).getBid_date());
            holder.rl1.setVisibility(View.VISIBLE);
            holder.tvdate1.setVisibility(View.VISIBLE);
            holder.tvdate1.setText(result.get(position).getBid_date());
        }

    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvnumber, tvamount, tvdate, tvsession, tvdigit,tvclosedigit,tvdate1,tvtxid1,tvtxid;
        RelativeLayout rl,rl1;

        public MyViewHolder(View itemView) {
            super(itemView);
            tvnumber = itemView.findViewById(R.id.tvnumber);
            tvamount = itemView.findViewById(R.id.tvamount);
            rl = itemView.findViewById(R.id.rl);
            rl1 = itemView.findViewById(R.id.rl1);
            tvtxid1 = itemView.findViewById(R.id.tvtxid1);
            tvdate = itemView.findViewById(R.id.tvdate);
            tvdate1 = itemView.findViewById(R.id.tvdate1);
            tvclosedigit = itemView.findViewById(R.id.tvclosedigit);
            tvsession = itemView.findViewById(R.id.tvsession);
            tvtxid = itemView.findViewById(R.id.tvtxid);
            tvdigit = itemView.findViewById(R.id.tvdigit);
        }
    }

}
