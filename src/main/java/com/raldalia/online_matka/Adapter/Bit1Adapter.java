/*
 * Shows BitformModel entries as RecyclerView rows inflated from the bitlist layout, picking one of
 * two cards by the typescreen string given to the constructor. For "1" and "1s" the rllist card is
 * shown with digits and points ("1" adds the session), and any other value fills the rllist1 card
 * with open digits, close digits, points and session. The adapter keeps a reference to the
 * caller's list, not a copy, so getItemCount and every bind read whatever that list holds at that
 * moment.
 */
package com.raldalia.online_matka.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Model.BitformModel;
import com.raldalia.online_matka.R;

import java.util.ArrayList;
import java.util.Locale;

public class Bit1Adapter extends RecyclerView.Adapter<Bit1Adapter.MyViewHolder> {

    /**
     * The empty list is replaced by the constructor argument, which must be non-null because
     * getItemCount calls size on it.
     */
    private ArrayList<BitformModel> result = new ArrayList<>();
    Locale locale;
    /**
     * Compared with equals on every bind, so it must be non-null; only exact "1" and "1s" match,
     * and every other value, including "", takes the two-digit card.
     */
    String typescreen;

    public Bit1Adapter(Context context, ArrayList<BitformModel> result, String typescreen) {
        this.typescreen = typescreen;
        this.result = result;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Each branch makes only its own card visible; the other card keeps whatever visibility
        // the bitlist layout gives it.
        if (typescreen.equals("1")) {
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvtime.setText(result.get(position).getSession());
            holder.tvdigits.setText(result.get(position).getDigits());
            // Points are joined to a fixed suffix, so a points value of "50" shows as "50 Points".
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image rebinds every row without changing the list, so the rows
                    // redraw with the same data.
                    notifyDataSetChanged();
                }
            });

        } else if (typescreen.equals("1s")) {
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.rllist.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    notifyDataSetChanged();
                }
            });
        } else {
            // The second card shows getDigitsclose beside the open digits, so an entry for this
            // layout needs both digit fields.
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.rllist1.setVisibility(View.VISIBLE);
            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvtime1.setText(result.get(position).getSession());

            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Looks up the views of both cards once per inflated row, so a bind only sets text, visibility
     * and listeners.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtime, tvpoints, tvdigits, tvclosedigits1, tvdigits1, tvpoints1, tvtime1;
        ImageView img,img1;
        RelativeLayout rl;
        CardView rllist, rllist1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvpoints = itemView.findViewById(R.id.tv_points);
            tvtime = itemView.findViewById(R.id.tvtime);
            img = itemView.findViewById(R.id.img);
            rl = itemView.findViewById(R.id.relativ1);
            tvdigits = itemView.findViewById(R.id.tv_digits);
            tvdigits1 = itemView.findViewById(R.id.tvdigits1);
            tvpoints1 = itemView.findViewById(R.id.tvpoints1);
            rllist = itemView.findViewById(R.id.relatlist);
            tvclosedigits1 = itemView.findViewById(R.id.tvclosedigits1);
            rllist1 = itemView.findViewById(R.id.rllist1);
            tvtime1 = itemView.findViewById(R.id.tvtime1);
            img1 = itemView.findViewById(R.id.img1);

        }
    }
}
