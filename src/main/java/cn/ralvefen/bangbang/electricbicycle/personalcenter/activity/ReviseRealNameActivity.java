/*
 * Reuses the whole edit flow of ReviseNameActivity (pre-fill, trimmed empty check, request, cache
 * update, finish) and only swaps the layout, the server field, the empty-value toast and which
 * cached UserInfo field is written.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.content.Context;
import android.content.Intent;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.login.bean.UserInfo;

/**
 * description: 修改真实姓名
 */
public class ReviseRealNameActivity extends ReviseNameActivity {

    /**
     * Launch helper. realName pre-fills the field.
     */
    public static void start(Context context, String realName) {
        // The extra key stays "name" because the inherited onCreate reads that key.
        context.startActivity(new Intent(context, ReviseRealNameActivity.class)
                .putExtra("name", realName));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revise_real_name;
    }

    @Override
    protected String field() {
        // Passed as the field argument of getReviseMyDataResult.
        return "username";
    }

    @Override
    protected String emptyMessage() {
        return "请输入真实姓名";
    }

    @Override
    protected void keep(UserInfo userInfo, String content) {
        userInfo.username = content;
    }
}
