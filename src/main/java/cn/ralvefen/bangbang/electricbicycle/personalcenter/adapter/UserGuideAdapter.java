/*
 * Binds a collapsible guide list where each row shows a title and, when expanded, HTML content
 * rendered by RichText. The bean's isVisible flag picks the arrow icon and whether the content is
 * hidden. Relative image sources in the content are prefixed with the site address before
 * rendering. loadHtml swallows rendering errors, so a bad entry leaves its row bound but without
 * rendered content.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.Initialization.UserGuideBean;
import cn.ralvefen.bangbang.electricbicycle.util.LgqLogutil;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import com.zzhoujay.richtext.RichText;

/**
 * <p>
 * 描    述：使用指南adapyter
 * </p>
 */
public class UserGuideAdapter extends BaseRecyclerAdapter<UserGuideBean> {
    private Context context;

    public UserGuideAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViewHolder(CommonHolder holder, int position) {
        UserGuideBean guideBean = getItem(position);
        holder.setText(R.id.titleName, guideBean.getTitleName());
        TextView itemContent = holder.getView(R.id.itemContent);
        ImageView itemImg = holder.getView(R.id.itemImg);
        // isVisible() true collapses the row, hiding the content and showing ic_sanjiao; false
        // expands it and shows ic_zhankai.
        if (guideBean.isVisible()) {
            itemContent.setVisibility(View.GONE);
            itemImg.setImageResource(R.mipmap.ic_sanjiao);
        } else {
            itemContent.setVisibility(View.VISIBLE);
            itemImg.setImageResource(R.mipmap.ic_zhankai);
        }
        // With empty content the TextView is cleared so a recycled row does not keep old content.
        if (!TextUtils.isEmpty(guideBean.getTitleContent())) {
            String content = guideBean.getTitleContent();
            LgqLogutil.e("ttt===  "+guideBean.getTitleContent());
            //如果是后台录入的完整地址 则不进行处理
            if(content.contains("http://bangbang.example")){
                loadHtml(guideBean.getTitleContent(), itemContent);
                return;
            }
            // The test is a plain substring check, so the letters img anywhere trigger the
            // rewrite. Every src=" then gains the site address in front, turning a source such as
            // /a.png into the full address. Content already holding that address returned above
            // unchanged.
            if (content.contains("img")) {
                loadHtml(content.replace("src=\"", "src=\"http://bangbang.example"), itemContent);
            } else {
                loadHtml(guideBean.getTitleContent(), itemContent);
            }
        } else {
            itemContent.setText("");
        }
    }

    /**
     * Exceptions from RichText are caught and printed, so a failure leaves the TextView with
     * whatever it held before.
     */
    protected void loadHtml(String data, TextView textView) {
        try {
            RichText.fromHtml(data).into(textView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemLayoutId(int position) {
        return R.layout.adapter_user_guide;
    }

}
