/*
 * Lists the settings entries by name and adds the app's version text only to the row at index 3.
 * That version comes from the package-manager lookup in getVersionCode.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.SetupBean;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

/**
 * <p>
 * 描    述：设置首页adapter
 * </p>
 */
public class SetupAdapter extends BaseRecyclerAdapter<SetupBean> {
    /**
     * Every row other than index 3 hides the version TextView, so a recycled view that once held
     * index 3 does not keep showing the version.
     */
    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        holder.setText(R.id.titleName, getItem(position).getSetupName());
        //获取app版本信息
        TextView version = holder.itemView.findViewById(R.id.titleVersion);
        if (position == 3) {
            String appVersionName = getVersionCode(holder.getContext());
            version.setVisibility(View.VISIBLE);
            version.setText("版本号 v_"+appVersionName);
        }else {
            version.setVisibility(View.GONE);
        }
    }

    /**
     * 获取当前app 的版本名
     */
    private String getVersionCode(Context context) {
        // Reads versionName for this app's own package with no flags. On NameNotFoundException it
        // prints the trace and returns an empty string, so the row then ends right after 版本号 v_.
        PackageManager pckman = context.getPackageManager();
        try {
            PackageInfo packageInfo = pckman.getPackageInfo(context.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            return versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_setup;
    }
}
