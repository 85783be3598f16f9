/*
 * Renders evaluation rows: avatar, nickname, content, time, a star score and up to three image
 * thumbnails. Each thumbnail's click passes its slot index to toshow, which opens
 * ImagePagerActivity with the row's full image list starting at that index. The context given to
 * the constructor is what starts that activity.
 */
package cn.ralvefen.bangbang.electricbicycle.my_car.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.home.photos.ImagePagerActivity;
import cn.ralvefen.bangbang.electricbicycle.my_car.bean.EvaluateListBean;
import cn.ralvefen.bangbang.electricbicycle.util.GlideUtil;
import cn.ralvefen.bangbang.electricbicycle.util.SystemUtil;
import cn.ralvefen.bangbang.electricbicycle.weight.RatingBar;
import cn.ralvefen.commonlibrary.ui.adapter.BaseRecyclerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的车车 评价列表adapter
 */
public class CarEvaluateListAdapter extends BaseRecyclerAdapter<EvaluateListBean> {

  /**
   * Used only by toshow to start the image viewer.
   */
  private Context context;

  public CarEvaluateListAdapter(Context context) {
    this.context = context;
  }

  @Override
  public int getItemLayoutId(int viewType) {
    return R.layout.item_car_evaluate;
  }

  @Override
  public void onBindViewHolder(CommonHolder holder, int position) {

    EvaluateListBean item = getItem(position);
    ImageView headView = holder.getView(R.id.img_head);
    ImageView img1 = holder.getView(R.id.iv_goods_img1);
    ImageView img2 = holder.getView(R.id.iv_goods_img2);
    ImageView img3 = holder.getView(R.id.iv_goods_img3);
    // Listeners are reset on every bind and capture the current item, so a recycled holder opens
    // the images of the row it now shows. Indexes 0 to 2 match the thumbnail slots.
    img1.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          toshow(item, 0);

      }
    });
    img2.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          toshow(item, 1);

      }
    });
    img3.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          toshow(item, 2);

      }
    });
    LinearLayout tpli = holder.getView(R.id.tpli);
    RatingBar rbScore = holder.getView(R.id.rb_score);
    rbScore.setStar(item.score);
    GlideUtil.setCirclePic(item.headimgurl, headView);
    holder.setText(R.id.tv_user_name, item.nickname);
    holder.setText(R.id.tvContent, item.content);
    // ctime is turned into a string before SystemUtil.timetodate formats it for display.
    holder.setText(R.id.tvTime, SystemUtil.timetodate(String.valueOf(item.ctime)));
    // Every branch sets each slot's visibility explicitly because holders are recycled. For
    // example, 2 images show img1 and img2 and hide img3. With more than three, only the first
    // three get thumbnails, but toshow still passes all of them to the viewer. With zero, only the
    // container is hidden.
    if (item.img_info.length == 0) {
      tpli.setVisibility(View.GONE);
    } else if (item.img_info.length == 1) {
      tpli.setVisibility(View.VISIBLE);
      img1.setVisibility(View.VISIBLE);
      img2.setVisibility(View.GONE);
      img3.setVisibility(View.GONE);
      GlideUtil.setCornerPic(item.img_info[0],img1,6);
    } else if (item.img_info.length == 2) {
      tpli.setVisibility(View.VISIBLE);
      img1.setVisibility(View.VISIBLE);
      img2.setVisibility(View.VISIBLE);
      img3.setVisibility(View.GONE);
      GlideUtil.setCornerPic(item.img_info[0],img1,6);
      GlideUtil.setCornerPic(item.img_info[1],img2,6);
    }else if (item.img_info.length>=3){
      tpli.setVisibility(View.VISIBLE);
      img1.setVisibility(View.VISIBLE);
      img2.setVisibility(View.VISIBLE);
      img3.setVisibility(View.VISIBLE);
      GlideUtil.setCornerPic(item.img_info[0],img1,6);
      GlideUtil.setCornerPic(item.img_info[1],img2,6);
      GlideUtil.setCornerPic(item.img_info[2],img3,6);
    }
  }

  /**
   * The array is copied into a java.util.ArrayList because putExtra has no List overload and
   * ArrayList is Serializable. The two extra keys must match what ImagePagerActivity reads. The
   * position argument is the tapped slot, 0 to 2.
   */
  public void toshow(EvaluateListBean item, int position) {
    List<String> data=Arrays.asList(item.img_info);
    ArrayList<String> tup=new ArrayList<>();
    tup.addAll(data);
    Intent intent = new Intent(context, ImagePagerActivity.class);
    intent.putExtra("image_urlArrays", tup);
    intent.putExtra("image_index", position);
    context.startActivity(intent);
  }

}
