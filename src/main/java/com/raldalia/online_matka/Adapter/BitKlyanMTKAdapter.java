/*
 * Shows the BitformModel entries of a bid form as removable rows of the bitlist layout, with the
 * same typescreen layouts as Bit1Adapter. Tapping a row's image first reports that entry's
 * position, bit id and points to the host through OnPriceChaged, then removes it from the list and
 * notifies RecyclerView. The constructor casts its Context to OnPriceChaged, so it must be given a
 * Context that implements that interface, or the cast throws ClassCastException. The list is the
 * caller's own object, so each removal also shrinks the list the caller holds.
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

public class BitKlyanMTKAdapter extends RecyclerView.Adapter<BitKlyanMTKAdapter.MyViewHolder> {

    private ArrayList<BitformModel> result = new ArrayList<>();
    Locale locale;
    String typescreen;
    /**
     * Set once from the Context cast; it receives every removal before the entry leaves the list.
     */
    private final OnPriceChaged OnPriceChaged;

    /**
     * Called just before the removal with the entry's current adapter position, bit id and points,
     * so an implementer reading the shared list at that position still finds the entry.
     */
    public interface OnPriceChaged {
        public void changeItemCount(int position, String bitid, String points);
    }

    public BitKlyanMTKAdapter(Context context, ArrayList<BitformModel> result, String typescreen) {
        this.typescreen = typescreen;
        // The cast fails at construction, not at the first tap, if the Context does not implement
        // OnPriceChaged.
        this.OnPriceChaged = (OnPriceChaged) context;
        this.result = result;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.bitlist, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // typescreen must be non-null; "1" shows digits, points and session in rllist, "1s" leaves
        // out the session, and anything else uses rllist1.
        if (typescreen.equals("1")) {
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.tvtime.setText(result.get(position).getSession());
            holder.rllist.setVisibility(View.VISIBLE);
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's position now, not at its bind: a row already removed has none.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The callback runs before remove, so the position, bit id and points all
                    // describe the entry being deleted.
                    OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(), result.get(position).getPoints());
                    // The list must shrink before notifyItemRemoved, because RecyclerView reads
                    // getItemCount after the notification to lay out the remaining rows.
                    result.remove(position);
                    // Rebinding the rows from here on gives them their new index.
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, result.size());
                }
            });

        } else if (typescreen.equals("1s")) {
            // Same removal flow as the "1" branch; only the shown fields differ.
            holder.tvdigits.setText(result.get(position).getDigits());
            holder.tvpoints.setText(result.get(position).getPoints() + " Points");
            holder.rllist.setVisibility(View.VISIBLE);
            holder.img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(), result.get(position).getPoints());
                    result.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, result.size());
                }
            });
        } else {
            // The two-digit card needs both getDigits and getDigitsclose on each entry.
            holder.tvclosedigits1.setText(result.get(position).getDigitsclose());
            holder.tvpoints1.setText(result.get(position).getPoints() + " Points");
            holder.rllist1.setVisibility(View.VISIBLE);
            holder.tvdigits1.setText(result.get(position).getDigits());
            holder.tvtime1.setText(result.get(position).getSession());

            holder.img1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With five entries and a tap on the row at index 2, entry 2 is reported and
                    // removed, and the rows that were at 3 and 4 rebind as 2 and 3.
                    int position = holder.getBindingAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    OnPriceChaged.changeItemCount(position, result.get(position).getBit_id(), result.get(position).getPoints());
                    result.remove(position);
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, result.size());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return result.size();
    }

    /**
     * Looks up the views of both cards once per inflated row, so each bind only fills the card its
     * typescreen selects.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtime, tvpoints, tvdigits, tvclosedigits1, tvdigits1, tvpoints1, tvtime1;
        ImageView img, img1;
        RelativeLayout rl;
        CardView rllist, rllist1;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvdigits = itemView.findViewById(R.id.tv_digits);
            tvtime = itemView.findViewById(R.id.tvtime);
            tvdigits1 = itemView.findViewById(R.id.tvdigits1);
            tvpoints = itemView.findViewById(R.id.tv_points);
            tvpoints1 = itemView.findViewById(R.id.tvpoints1);
            tvtime1 = itemView.findViewById(R.id.tvtime1);
            img = itemView.findViewById(R.id.img);
            rl = itemView.findViewById(R.id.relativ1);
            rllist = itemView.findViewById(R.id.relatlist);
            img1 = itemView.findViewById(R.id.img1);
            rllist1 = itemView.findViewById(R.id.rllist1);
            tvclosedigits1 = itemView.findViewById(R.id.tvclosedigits1);

        }
    }
}
