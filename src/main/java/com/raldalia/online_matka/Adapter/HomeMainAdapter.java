/*
 * Lists markets (HomeModel) on the home screen in rows of the homelist layout, each with open and
 * close times, a title, a status line, a result pattern and, for running markets in English, a
 * live countdown to the close time. What a row shows depends on the constructor's rvstatus, the
 * locale from LocaleManager and the user type from Session; the latter two are loaded in
 * onCreateViewHolder, so they are set before any bind. A tap does something only when play is
 * allowed and rvstatus is not "0": it opens Dashboard with the market's id and title for an open
 * market, or vibrates and shakes the row for a closed one. Each holder keeps its own
 * CountDownTimer, which the next bind of that holder cancels.
 */
package com.raldalia.online_matka.Adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.raldalia.online_matka.Dashboard;
import com.raldalia.online_matka.Model.HomeModel;
import com.raldalia.online_matka.R;
import com.raldalia.online_matka.Utility.LocaleManager;
import com.raldalia.online_matka.session.Session;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HomeMainAdapter extends RecyclerView.Adapter<HomeMainAdapter.MyViewHolder> {
    /**
     * The caller's list itself, read by position on every bind and tap.
     */
    private final ArrayList<HomeModel> categorylist;
    Locale locale;
    /**
     * "0" disables taps for every row and hides the status text; in English rows then read "Play
     * Now", in other languages "Closed".
     */
    String rvstatus;
    ProgressDialog pDialog;
    private final Context context;
    Session session;
    /**
     * The constructor value only lasts until the first bind, which replaces it from the session
     * user type.
     */
    boolean gameAllow;

    public HomeMainAdapter(Context cntx, ArrayList<HomeModel> categorylist, boolean gameAllow, String rvstatus, ProgressDialog pDialog) {
        this.categorylist = categorylist;
        this.rvstatus = rvstatus;
        this.context = cntx;
        this.pDialog = pDialog;
        this.gameAllow = gameAllow;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.homelist, parent, false);
        // Set here rather than in the constructor; onBindViewHolder relies on both, which holds
        // because RecyclerView creates a holder before it binds one.
        locale = LocaleManager.getLocale(context.getResources());
        session = new Session(context);
        return new MyViewHolder(view);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    @Override

    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A rebound holder stops the countdown of the market it showed before.
        if (holder.timer != null) {
            holder.timer.cancel();
        }
        // Each label is a string resource prefix, a space, then the market time exactly as the
        // model gives it.
        holder.opentime.setText(holder.opentime.getResources().getText(R.string.orpntime) + " " + categorylist.get(position).getOpen_time());
        holder.closetime.setText(holder.opentime.getResources().getText(R.string.colosetime) + " " + categorylist.get(position).getClose_time());

        // getUserType() "1" hides the play area and blocks taps. Every row reads the same session
        // value, so the shared gameAllow field agrees across rows.
        if (session.getUserType().equalsIgnoreCase("1")) {
            holder.ply.setVisibility(View.GONE);
            gameAllow = false;
        } else {
            holder.ply.setVisibility(View.VISIBLE);

            gameAllow = true;
        }

        // Only an English locale gets the countdown, the English status texts and getGame_name;
        // every other language uses resource strings and getGame_name_hindi.
        if (locale.getLanguage().equals("en")) {
            if (rvstatus.equals("0")) {
                holder.txttimemsg.setVisibility(View.VISIBLE);
                holder.txttimemsg.setText("Play Now");
                holder.txtmktstts.setVisibility(View.INVISIBLE);
                holder.btnplimg.setVisibility(View.INVISIBLE);
            } else {
                holder.btnplimg.setVisibility(View.VISIBLE);
                // msg_status "1" marks a running market; any other value, including "", is treated
                // as closed.
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.txtmktstts.setVisibility(View.VISIBLE);
                    holder.txttimemsg.setVisibility(View.VISIBLE);
                    holder.txttimemsg.setText("Play Now");
                    holder.txtmktstts.setText("RUNNING FOR TODAY");
                    // Both times are parsed with the same 12-hour pattern, so only hour, minute
                    // and AM/PM count and both land on the same default date; the current time is
                    // formatted first, which drops its seconds. getClose_time must match this
                    // pattern, e.g. "12:30 PM".
                    SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
                    String currentTime = outputFormat.format(Calendar.getInstance().getTime());
                    Date date;
                    Date date1;
                    try {
                        date = outputFormat.parse(currentTime);
                        date1 = outputFormat.parse(categorylist.get(position).getClose_time());
                        // count down only while the close time is still ahead of the current time
                        if (date1.after(date)) {
                            // For example, at 10:15 AM with a close time of 12:30 PM the gap is
                            // 8,100,000 ms, which gives 8,100 seconds for the timer.
                            long dif = Math.abs(date.getTime() - date1.getTime());
                            int sectoadd = (int) (dif / 1000);
                            // Each bind starts a new timer that writes into this holder's
                            // TextView; the holder keeps it until its next bind.
                            holder.timer = reverseTimer(sectoadd, holder.txttimemsg);
                        } else {
                            // A close time equal to or before the current minute shows zeros and
                            // starts no timer; the old timer was already cancelled above.
                            holder.txttimemsg.setText("00:00:00");
                        }
                    } catch (ParseException pe) {
                        // A close time that fails to parse leaves "Play Now" with no countdown.
                        pe.printStackTrace();
                    }
                } else {
                    holder.txttimemsg.setVisibility(View.VISIBLE);
                    holder.txttimemsg.setText("Closed");
                    holder.txtmktstts.setText("CLOSE FOR TODAY ");
                }
            }
            holder.txttitle.setText(categorylist.get(position).getGame_name());

        } else {
            // In other languages txttimemsg always reads "Closed"; only txtmktstts tells open from
            // closed, using the bettingopen or bettingclose string.
            if (rvstatus.equals("0")) {
                holder.txttimemsg.setVisibility(View.VISIBLE);
                holder.txttimemsg.setText("Closed");
                holder.txtmktstts.setVisibility(View.INVISIBLE);
            } else {
                holder.txttimemsg.setVisibility(View.VISIBLE);
                holder.txttimemsg.setText("Closed");
                holder.txtmktstts.setVisibility(View.VISIBLE);
                if (categorylist.get(position).getMsg_status().equals("1")) {
                    holder.txtmktstts.setText("" + holder.txttimemsg.getResources().getText(R.string.bettingopen));
                } else {
                    holder.txtmktstts.setText("" + holder.txttimemsg.getResources().getText(R.string.bettingclose));
                }
            }
            holder.txttitle.setText(categorylist.get(position).getGame_name_hindi());
        }
        // This runs after the language branch, so msg_status alone decides which of btnplimg and
        // btnclimg is shown, overriding the visibility set above.
        if (categorylist.get(position).getMsg_status().equals("1")) {
            holder.btnplimg.setVisibility(View.VISIBLE);
            holder.btnclimg.setVisibility(View.GONE);
            holder.txttimemsg.setTextColor(holder.btnplimg.getResources().getColor(R.color.white));
            holder.txtmktstts.setTextColor(holder.btnplimg.getResources().getColor(R.color.white));
        } else {
            holder.btnplimg.setVisibility(View.GONE);
            holder.btnclimg.setVisibility(View.VISIBLE);
            holder.txtmktstts.setTextColor(holder.btnplimg.getResources().getColor(R.color.closeMarketColor));
        }

        // Open and close results must be non-null; with only an open result R the text is R
        // followed by "*-***", with only a close result C it is "***-*" followed by C, and with
        // both they are joined with nothing in between.
        if (categorylist.get(position).getOpen_result().equals("") && categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText("***-**-***");
        } else if (!categorylist.get(position).getOpen_result().equals("") && !categorylist.get(position).getClose_result().equals("")) {
            holder.tvstar.setText(categorylist.get(position).getOpen_result() + categorylist.get(position).getClose_result());

        } else {
            if (!categorylist.get(position).getOpen_result().equals("")) {

                holder.tvstar.setText(categorylist.get(position).getOpen_result() + "*-***");
            } else {
                holder.tvstar.setText("***-*" + categorylist.get(position).getClose_result());

            }
        }

        holder.linerback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // gameAllow is read at tap time, so it holds the value from the most recent bind
                // of any row.
                if (gameAllow && !rvstatus.equals("0")) {
                    if (categorylist.get(position).getMsg_status().equals("1")) {
                        // The Dashboard screen gets the market id under "id" and its English name
                        // under "title", whatever the locale.
                        Intent intent = new Intent(context, Dashboard.class);
                        intent.putExtra("id", categorylist.get(position).getGame_id());
                        intent.putExtra("title", categorylist.get(position).getGame_name());
                        context.startActivity(intent);
                    } else {
                        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                        // VibrationEffect exists from API 26 (O); older devices use the plain
                        // millisecond overload, and both vibrate for 500 ms.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            vibrator.vibrate(VibrationEffect.createOneShot(500, VibrationEffect.DEFAULT_AMPLITUDE));
                        } else {
                            vibrator.vibrate(500);
                        }
                        Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
                        holder.linerback.startAnimation(animShake);
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return categorylist.size();
    }

    /**
     * Starts and returns a timer that writes the remaining time into tv as HH:MM:SS every second,
     * then "Completed" at the end. The extra 1000 ms makes the first tick, which comes at once
     * with just under the total, truncate to the full Seconds value. Seconds * 1000 is int
     * arithmetic; the bind passes at most a day's worth of seconds (86,400), which stays within
     * int range.
     */
    public CountDownTimer reverseTimer(int Seconds, final TextView tv) {
        return new CountDownTimer((Seconds * 1000) + 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                // For 8,100 seconds: hours = 2, tempMint = 900, minutes = 15 and seconds = 0, so
                // the text is "02:15:00".
                int seconds = (int) (millisUntilFinished / 1000);
                int hours = seconds / (60 * 60);
                int tempMint = (seconds - (hours * 60 * 60));
                int minutes = tempMint / 60;
                seconds = tempMint - (minutes * 60);
                tv.setText(String.format("%02d", hours) + ":" + String.format("%02d", minutes) + ":" + String.format("%02d", seconds));
            }

            public void onFinish() {
                tv.setText("Completed");
            }
        }.start();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView opentime, closetime, txttitle, txttimemsg, txtmktstts, tvstar1, tvstar9, tvstar5,
                tvstar3, tvstar4, tvstar6, tvstar7, tvstar8, tvstar, tvstar2;
        ImageView btnplimg, btnclimg;
        LinearLayout linerback, ply;
        /**
         * The last timer started for this holder; it stays set after cancel, and the next bind
         * cancels it again before deciding whether to start a new one.
         */
        CountDownTimer timer;

        public MyViewHolder(View view) {
            super(view);
            opentime = view.findViewById(R.id.opentime);
            closetime = view.findViewById(R.id.closetime);
            txttimemsg = view.findViewById(R.id.txttimemsg);
            btnplimg = view.findViewById(R.id.btnplimg);
            btnclimg = view.findViewById(R.id.btnclimg);
            txttitle = view.findViewById(R.id.txttitle);
            txtmktstts = view.findViewById(R.id.txtmktstts);
            linerback = view.findViewById(R.id.linerback);
            ply = view.findViewById(R.id.ply);
            tvstar3 = view.findViewById(R.id.tvstar3);
            tvstar4 = view.findViewById(R.id.tvstar4);
            tvstar6 = view.findViewById(R.id.tvstar6);
            tvstar7 = view.findViewById(R.id.tvstar7);
            tvstar8 = view.findViewById(R.id.tvstar8);
            tvstar = view.findViewById(R.id.tvstar);
            tvstar1 = view.findViewById(R.id.tvstar1);
            tvstar2 = view.findViewById(R.id.tvstar2);
            tvstar9 = view.findViewById(R.id.tvstar9);
            tvstar5 = view.findViewById(R.id.tvstar5);


        }
    }
}
