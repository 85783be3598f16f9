/*
 * Binds home-page sections into a RecyclerView where position 0 is a header view supplied by the
 * caller and every later position maps to data index position minus one. Each section row shows a
 * title, a nested horizontal goods list and, when TimeUtils allows it, a countdown to the
 * section's validity date. Countdowns are CountDownTimerSupport instances kept in a shared set and
 * tagged on each row's view, so rebinding a row stops its old timer and release() stops all of
 * them. An observer sets ifstart on command 114, and after that binds create no new timers. The
 * owner must call setHeader before layout and release when the screen goes away.
 */
package cn.ralvefen.bangbang.electricbicycle.home.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoActivity;
import cn.ralvefen.bangbang.electricbicycle.home.activity.GoodsInfoByCarActivity;
import cn.ralvefen.bangbang.electricbicycle.home.bean.NewHomeGoodsBeam;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyPrizeActivity;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.bangbang.electricbicycle.util.TimeUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.util.views.HorizontalListView;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.dyhdyh.support.countdowntimer.CountDownTimerSupport;
import com.dyhdyh.support.countdowntimer.OnCountDownTimerListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

public class NewHomeHorizAdapter extends BaseRecyclerAdapter<NewHomeGoodsBeam.DataBean> {

    private Context context;
    private View mHeader;
    public final static int TYPE_HEADER = 0;  // 说明是带有Header的
    public final static int TYPE_BODY = 1;
    /**
     * Starts false and only the observer sets it; nothing in this class resets it, so once it is
     * set no later bind of any row starts a new countdown.
     */
    public boolean ifstart = false;
    /** The rows' running countdowns, stopped by {@link #release()}. */
    private final Set<CountDownTimerSupport> timers = new HashSet<>();
    /**
     * Reacts only to command 114, ignoring every other command and the result, content and bitmap
     * arguments.
     */
    Observer observer = new Observer() {
        @Override
        public void update(int cmd, int result, String content, Bitmap bm) {
            switch (cmd) {
                case 114:
                    ifstart = true;
                    break;

            }
        }
    };


    public NewHomeHorizAdapter(Context context) {
        this.context = context;
        // Registered at construction until release(), so a 114 notification can flip ifstart for this adapter.
        TestObServernotice.getInstance().addObserver(observer);
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        // Position 0 is the header view, which has no data item (getItem returns null there) and
        // needs no binding.
        if (position == 0) {
            return;
        }
        final NewHomeGoodsBeam.DataBean dataBean = getItem(position);

        TextView title = holder.getView(R.id.type_te);
        final TextView timexiaoshi = holder.getView(R.id.xiaoshite);
        final TextView timefenzhong = holder.getView(R.id.fenzhongte);
        final TextView timemiao = holder.getView(R.id.miaote);
        final LinearLayout djshilinear = holder.getView(R.id.daojishili);

        final HorizontalListView mygallery = holder.getView(R.id.myhoriz);
        // All five TimeUtils calls share this one timestamp string, so the day, hour, minute and
        // second values are measured from the same instant.
        String currtime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());

        final int diffday = TimeUtils.getDayDistanceTimemin(currtime, dataBean.getValidity_date());
        final int diffminute = TimeUtils.getminDistanceTimemin(currtime, dataBean.getValidity_date());
        final int diffhour = TimeUtils.gethourDistanceTimemin(currtime, dataBean.getValidity_date());
        final int diffsecond = TimeUtils.gethoursecondTimemin(currtime, dataBean.getValidity_date());
        final boolean iffabol = TimeUtils.getifshowTimemin(currtime, dataBean.getValidity_date());
        LgqLogutil.e(".http....时间====" + diffday + "...." + diffhour + "...." + diffminute + "...." + iffabol + "....." + diffsecond);

        if (iffabol) {
            djshilinear.setVisibility(View.VISIBLE);
            // Whole days are folded into hours and the result is padded to two digits: diffday 1
            // and diffhour 3 give "27", and diffday 0 and diffhour 5 give "05".
            int tolhour = diffhour + diffday * 24;
            if (tolhour < 10) {
                timexiaoshi.setText("0" + String.valueOf(tolhour));
            } else {
                timexiaoshi.setText(String.valueOf(tolhour));
            }
            if (diffminute < 10) {
                timefenzhong.setText("0" + String.valueOf(diffminute));
            } else {
                timefenzhong.setText(String.valueOf(diffminute));
            }

            // Each bind while ifstart is false creates a new timer in place of the holder's last
            // one. That timer writes into the views captured from this holder.
            if (!ifstart) {
                // Stopping the previous timer first keeps a recycled holder from having two timers
                // writing into the same captured views.
                stopTimer(holder);
                final int num = TimeUtils.gethoursecondTimemin(currtime, dataBean.getValidity_date());
                final CountDownTimerSupport mTimer;
                // The first run lasts num seconds and ticks once a second; every later run, set in
                // onFinish, lasts one minute.
                mTimer = new CountDownTimerSupport(num * 1000, 1000);
                mTimer.setOnCountDownTimerListener(new OnCountDownTimerListener() {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Shows the whole seconds left, zero-padded below ten seconds: 9500 ms
                        // shows "09" and 42000 ms shows "42".
                        if (millisUntilFinished < 10000) {
                            timemiao.setText("0" + String.valueOf((millisUntilFinished / 1000)));
                        } else {
                            timemiao.setText(String.valueOf((millisUntilFinished / 1000)));
                        }
                    }

                    @Override
                    public void onFinish() {

                        // The minute and hour values are read back from the TextViews, so the
                        // displayed text holds the countdown's state and must stay a parsable
                        // integer.
                        String fenzhongstr = timefenzhong.getText().toString();
                        int fenzhongnum = Integer.parseInt(fenzhongstr);
                        int ss;
                        // Minute rollover: minute "00" with hour "02" becomes hour "01" and minute
                        // "60", while minute "07" simply becomes "06".
                        if ((fenzhongnum - 1) < 0) {
                            ss = 60;
                            String xiaoshistr = timexiaoshi.getText().toString();
                            int xiaoshistrnum = Integer.parseInt(xiaoshistr) - 1;
                            if (xiaoshistrnum < 10) {
                                timexiaoshi.setText("0" + xiaoshistrnum);
                            } else {
                                timexiaoshi.setText(String.valueOf(xiaoshistrnum));
                            }

                            // Once the hour drops below zero, the countdown row is hidden and the
                            // timer is stopped instead of restarted.
                            if (xiaoshistrnum < 0) {
                                djshilinear.setVisibility(View.GONE);
                                mTimer.stop();
                                return;
                            }
                        } else {
                            ss = fenzhongnum - 1;
                        }

                        if (ss < 10) {
                            timefenzhong.setText("0" + ss);
                        } else {
                            timefenzhong.setText(String.valueOf(ss));
                        }
                        // The timer is reset and restarted for a one-minute run, so the seconds
                        // field cycles while onFinish steps the minutes down.
                        mTimer.reset();
                        mTimer.setMillisInFuture(1000 * 60);
                        mTimer.start();
                    }
                });
                mTimer.start();
                // The timer is tracked in the set for release() and tagged on the row so that
                // stopTimer finds it on the next bind of this holder.
                timers.add(mTimer);
                holder.itemView.setTag(R.id.daojishili, mTimer);
            }
        } else {
            djshilinear.setVisibility(View.GONE);

        }


        // A new inner adapter is built on every bind from this section's own goods list.
        final YuanQuhomeAdapter mmm = new YuanQuhomeAdapter(context, dataBean.getData());
        mygallery.setAdapter(mmm);
        mygallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A section with id "7", or with a name containing 抽奖, opens MyPrizeActivity with
                // the section id whichever item was tapped. Otherwise the tapped item's type picks
                // the screen, and any type other than "car" or "goods" does nothing.
                if (dataBean.getId().equals("7") || dataBean.getName().contains("抽奖")) {
                    MyPrizeActivity.start(context, String.valueOf(dataBean.getId()));
                } else {
                    if (dataBean.getData().get(position).getType().equals("car")) {
                        GoodsInfoByCarActivity.start(context, String.valueOf(dataBean.getData().get(position).getGoods_id()));
                    } else if (dataBean.getData().get(position).getType().equals("goods")) {
                        GoodsInfoActivity.start(context, String.valueOf(dataBean.getData().get(position).getGoods_id()));
                    }
                }

                return;
            }
        });

        mmm.notifyDataSetChanged();

        title.setText(dataBean.getName());

    }

    /**
     * Stops the timer tagged on this row and removes it from the set; when the row has no tag,
     * this only clears the tag.
     */
    private void stopTimer(CommonHolder holder) {
        Object old = holder.itemView.getTag(R.id.daojishili);
        if (old instanceof CountDownTimerSupport) {
            ((CountDownTimerSupport) old).stop();
            timers.remove(old);
        }
        holder.itemView.setTag(R.id.daojishili, null);
    }

    /**
     * Stops every row's countdown and unregisters the observer; the list's screen is gone.
     */
    public void release() {
        // After this the adapter no longer receives observer commands, but a later bind while
        // ifstart is false would still start and track new timers.
        for (CountDownTimerSupport timer : timers) {
            timer.stop();
        }
        timers.clear();
        TestObServernotice.getInstance().removeObserver(observer);
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header: three sections give four positions, 0 for the header and 1
        // to 3 for the sections.
        return super.getItemCount() + 1;
    }

    @Override
    public NewHomeGoodsBeam.DataBean getItem(int position) {
        // Shifts past the header: position 1 returns the first data item, and position 0 returns
        // null.
        if (position > 0) {
            return super.getItem(position - 1);
        }
        return null;
    }

    @Override
    public CommonHolder createCommonHolder(ViewGroup parent, int viewType) {
        // The header holder wraps the view given to setHeader, so setHeader must run before the
        // list creates the holder for position 0.
        if (viewType == TYPE_HEADER) {
            return new CommonHolder(mHeader);
        }
        return super.createCommonHolder(parent, viewType);
    }

    public void setHeader(View view) {
        mHeader = view;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Only body rows use this layout, because the header view comes from setHeader.
        return R.layout.item_home_horiz;
    }


    @Override
    public int getItemViewType(int position) {
        // firstView的position是0并且headview也要传递进来才有数据
        // 之后的所有position都要比item的index大1，也就是都要比list的index大1
        if (position == 0) return TYPE_HEADER;
        else return TYPE_BODY;
    }

}
