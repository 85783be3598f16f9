/*
 * Binds EvaluateActivity's six view fields by id and routes clicks on the add button to
 * target.onClick(). Constructing the binding performs every lookup and installs the listener;
 * unbind() reverses both and can be called once.
 */
package cn.ralvefen.bangbang.electricbicycle.personalcenter.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.weight.RatingBar;
import cn.ralvefen.commonlibrary.ui.widget.TitleBar;

public class EvaluateActivity_ViewBinding implements Unbinder {
  private EvaluateActivity target;

  /**
   * Kept so unbind() can remove the click listener from the same view after the field on target
   * has been nulled.
   */
  private View btnAddView;

  public EvaluateActivity_ViewBinding(EvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateActivity_ViewBinding(final EvaluateActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TitleBar.class);
    target.mRbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'mRbScore'", RatingBar.class);
    target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    // Found as a plain View first so the same instance can carry the listener and be cast for the
    // mBtnAdd field; a missing id or a view that is not a Button makes this throw.
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'mBtnAdd' and method 'onClick'");
    target.mBtnAdd = Utils.castView(view, R.id.btnAdd, "field 'mBtnAdd'", Button.class);
    btnAddView = view;
    // DebouncingOnClickListener drops rapid repeat taps, which keeps a double tap from starting
    // two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    EvaluateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mRbScore = null;
    target.mTvMsg = null;
    target.mEtContent = null;
    target.mRecyclerView = null;
    target.mBtnAdd = null;

    // Detaching the listener stops the view from calling back into an activity whose fields are
    // already null.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
