/*
 * Every way into this screen ends in showTab: the launch intent, a repeated start through start or
 * getIntent, and each tab click. showTab keeps the fragments array, the current index and the
 * selected state of the tab views in step. After the activity is recreated, onCreate first rebinds
 * the array from the fragment manager by tag and only then calls showTab, so the existing
 * fragments are reused rather than added a second time.
 */
package cn.ralvefen.bangbang.electricbicycle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.ralvefen.bangbang.electricbicycle.base.BaseActivity;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.ChatFragment;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.HomeFragment;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.MineBikeFragment;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.MineFragment;
import cn.ralvefen.bangbang.electricbicycle.home.fragment.ShoppingCartFragment;

/**
 * The main screen: five tabs, 0 home, 1 my bike, 2 cart, 3 chat, 4 mine. A tab's fragment is made
 * the first time it is shown and kept; switching tabs hides and shows them.
 */
public class MainActivity extends BaseActivity {

    /**
     * Both onCreate and onNewIntent read this extra, and a missing value falls back to tab 0.
     */
    private static final String EXTRA_INDEX = "index";
    private static final int[] TAB_IDS = {R.id.tab_home, R.id.tab_bike, R.id.tab_cart, R.id.tab_chat, R.id.tab_mine};

    /**
     * Holds one slot per tab in TAB_IDS order; a slot stays null until its tab is first shown or
     * until it is found by tag after a restore.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    /**
     * The value -1 means no tab is shown yet, so the first showTab call passes the index ==
     * current check and has nothing to hide.
     */
    private int current = -1;

    public static Intent getIntent(Context context, int index) {
        // With CLEAR_TOP plus SINGLE_TOP, an existing MainActivity in the task is kept: the
        // screens above it are finished and it receives the new index in onNewIntent.
        return new Intent(context, MainActivity.class)
                .putExtra(EXTRA_INDEX, index)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    public static void start(Context context, int index) {
        context.startActivity(getIntent(context, index));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager re-adds the old fragments itself. Without this
        // lookup by tag, showTab would add new copies on top of them. Every restored fragment is
        // hidden because current starts at -1.
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < TAB_IDS.length; i++) {
                fragments[i] = getSupportFragmentManager().findFragmentByTag(tabTag(i));
                if (fragments[i] != null) {
                    restored.hide(fragments[i]);
                }
            }
            // The hide is committed at once so it is applied before the transaction that showTab
            // runs below.
            restored.commitNowAllowingStateLoss();
        }
        for (int i = 0; i < TAB_IDS.length; i++) {
            // The loop index is copied into a final variable so the anonymous listener can capture
            // it.
            final int index = i;
            findViewById(TAB_IDS[i]).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTab(index);
                }
            });
        }
        showTab(getIntent().getIntExtra(EXTRA_INDEX, 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this index rather than the one from launch.
        setIntent(intent);
        showTab(intent.getIntExtra(EXTRA_INDEX, 0));
    }

    /**
     * The fragment of a tab.
     */
    protected Fragment newTab(int index) {
        switch (index) {
            case 0:
                return HomeFragment.newInstance();
            case 1:
                return MineBikeFragment.newInstance();
            case 2:
                return ShoppingCartFragment.newInstance();
            case 3:
                return ChatFragment.newInstance();
            case 4:
                return MineFragment.newInstance();
            default:
                return null;
        }
    }

    public void showTab(int index) {
        // An index out of range, or the tab already shown, returns at once; for example showTab(5)
        // or a second tap on the current tab does nothing.
        if (index < 0 || index >= TAB_IDS.length || index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && fragments[current] != null) {
            transaction.hide(fragments[current]);
        }
        if (fragments[index] == null) {
            fragments[index] = newTab(index);
            if (fragments[index] != null) {
                // The fragment is added under the tabTag name, which is the name onCreate looks it
                // up by after a restore.
                transaction.add(R.id.fl_content, fragments[index], tabTag(index));
            }
        } else {
            transaction.show(fragments[index]);
        }
        // The commit runs synchronously and does not throw when state has already been saved, for
        // example when onNewIntent arrives while the screen is stopped.
        transaction.commitNowAllowingStateLoss();
        for (int i = 0; i < TAB_IDS.length; i++) {
            findViewById(TAB_IDS[i]).setSelected(i == index);
        }
        // current is updated only after the commit, so the next call hides the tab that is really
        // showing.
        current = index;
    }

    public int getCurrentTab() {
        return current;
    }

    /**
     * Gives names such as "tab2" for the cart. The name must stay the same across recreation,
     * because onCreate finds fragments by it.
     */
    private static String tabTag(int index) {
        return "tab" + index;
    }
}
