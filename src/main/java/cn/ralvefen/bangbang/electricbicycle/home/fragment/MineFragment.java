package cn.ralvefen.bangbang.electricbicycle.home.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.base.BaseLazyFragment;
import cn.ralvefen.bangbang.electricbicycle.my_car.activity.MineBikeListActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.ClaimMyPrizeActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.FeedbackActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MessageCenterActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBatteryActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyExtendActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyOrderActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyProfileActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyWalletActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.SetupActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter.PersonalCenterAdater;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.PersonalListBean;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.net.MNet;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.result.UnreadInfoResult;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SpUtils;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.Observer;
import cn.ralvefen.bangbang.electricbicycle.util.myobservers.TestObServernotice;
import cn.ralvefen.bangbang.electricbicycle.weight.TitleView;
import cn.ralvefen.commonlibrary.okgo.callback.Bean01Callback;

import java.util.ArrayList;

/**
 * Personal centre. Shows the user header from SpUtils, an unread-message badge and a fixed
 * nine-entry menu.
 */
public class MineFragment extends BaseLazyFragment {


    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.info)
    TextView info;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.userPhone)
    TextView userPhone;
    @BindView(R.id.userID)
    TextView userID;
    @BindView(R.id.userImg)
    ImageView userImg;

    /**
     * Filled only by initDate. Item order there is the position used by the click listener below.
     */
    private PersonalCenterAdater mAdapter = new PersonalCenterAdater();
    private ArrayList<PersonalListBean> personalListBeans = new ArrayList<>();

    public MineFragment() {
        // Required empty public constructor
    }


    public static MineFragment newInstance() {
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before setNewData so the adapter gets all nine items. It clears the list first,
        // so recreating the view doesn't duplicate entries.
        initDate();//初始化数据
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置为垂直布局，这也是默认的
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        //设置Adapter
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setNewData(personalListBeans);

        mAdapter.setOnItemClickListener(((parent, holder, position) -> {
            // Cases follow the add order in initDate. Reordering that list means updating these
            // cases. Position 1 passes newid 0 to MyBatteryActivity.
            switch (position) {
                case 0:
                    startActivity(MineBikeListActivity.class);
                    break;
                case 1:
                    //我的电池
                    startActivity(new Intent(getActivity(), MyBatteryActivity.class).putExtra("newid", 0));
                    break;
                case 2:
                    startActivity(MyOrderActivity.class);//我的订单
                    break;
                case 3:
                    //我的奖品
                    startActivity(ClaimMyPrizeActivity.class);
                    break;
                case 4:
                    //我的钱包
                    startActivity(MyWalletActivity.class);
                    break;
                case 5:
                    //地址管理
                    startActivity(AddressManageActivity.class);
                    break;
                case 6:
                    //我的推广
                    startActivity(MyExtendActivity.class);
                    break;
                case 7:
                    //意见反馈
                    startActivity(FeedbackActivity.class);
                    break;
                case 8:
                    //设置
                    startActivity(SetupActivity.class);
                    break;
            }
        }));

        title.setOnRightClick((view1) -> {
            startActivity(MessageCenterActivity.class);
        });
        // Listens for event 113, which MineBikeFragment sends after each bike poll, so the badge
        // refreshes along with it.
        TestObServernotice.getInstance().addObserver(deleteObserver);

    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so profile changes show. The whole header is skipped when no
        // user info is stored.
        if (SpUtils.getUserInfo() != null) {
            GlideUtil.setCirclePic(SpUtils.getUserInfo().headimgurl, userImg);
            userName.setText(SpUtils.getUserInfo().nickname);
            userPhone.setText(SpUtils.getUserInfo().mobile);
            userID.setText("好友号：" + SpUtils.getUserInfo().id);
        }

    }

    /**
     * Nine entries, and their order fixes the list positions. The title strings are the only
     * labels shown.
     */
    private void initDate() {
        personalListBeans.clear();
        personalListBeans.add(new PersonalListBean(0, R.mipmap.ic_wdddc, "我的电动车"));
        personalListBeans.add(new PersonalListBean(0, R.mipmap.ic_wddc, "我的电池"));
        personalListBeans.add(new PersonalListBean(1, R.mipmap.ic_wddingdan, "我的订单"));
        personalListBeans.add(new PersonalListBean(1, R.mipmap.ic_wdjp, "我的奖品"));
        personalListBeans.add(new PersonalListBean(2, R.mipmap.ic_wdqianbao, "我的钱包"));
        personalListBeans.add(new PersonalListBean(3, R.mipmap.ic_wdtuiguang, "地址管理"));
        personalListBeans.add(new PersonalListBean(4, R.mipmap.ic_wdddc, "我的推广"));
        personalListBeans.add(new PersonalListBean(5, R.mipmap.ic_yjfankui, "意见反馈"));
        personalListBeans.add(new PersonalListBean(6, R.mipmap.ic_shezhi, "设置"));
    }

    @OnClick(R.id.personalData)
    public void onViewClicked() {
        startActivity(MyProfileActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void lazyFetchData() {
        // Initial unread count. Later refreshes come from event 113.
        getNews();
    }

    private void getNews() {
        MNet.get().getUnreadInfo(new Bean01Callback<UnreadInfoResult>() {
            @Override
            public void onSuccess(UnreadInfoResult unreadInfoResult) {
                int news_num = unreadInfoResult.getData().getNews_num();
                // The badge shows only for counts above zero; zero or less hides it.
                if (news_num > 0) {
                    info.setVisibility(View.VISIBLE);
                    info.setText("" + news_num);
                } else {
                    info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String message, Throwable e) {

            }
        });
    }

    /**
     * Only event 113 is handled. All other codes are ignored.
     */
    private Observer deleteObserver = new Observer() {
        @Override
        public void update(int pressed, int change, String id, Bitmap bitmap) {
            switch (pressed) {
                case 113:
                    getNews();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistered together with the view, because the callback writes to the badge view.
        TestObServernotice.getInstance().removeObserver(deleteObserver);
        deleteObserver = null;

    }

}
