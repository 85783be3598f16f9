/*
 * Tests the bank cards reached from the wallet. The wallet shows the card count, the card list
 * shows the cards, a card already on file is refused, and a new one is saved with its spaces
 * removed. A card is then deleted through its swipe menu. Both the lists on screen and user 1's
 * cards in the backend are checked, and the wallet's count is checked after each change.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddBankCardActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBankCardActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyWalletActivity;

import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

public class BankCardTest extends MineTestCase {

    /**
     * The text view under root that shows text.
     */
    private static TextView withText(View root, String text) {
        // Searches depth-first in child order. contentEquals compares the characters of any
        // CharSequence, so styled text matches too. Returns the first match, or null when no view
        // under root shows that text.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fills the add-card form with a fixed holder, branch and phone; only the bank name and card
     * number vary.
     */
    private static void fill(AddBankCardActivity add, String bank, String number) {
        type(add, R.id.edUserName, "张三");
        type(add, R.id.bankName, bank);
        type(add, R.id.edBankBranchName, "北京西城支行");
        type(add, R.id.edBankCardNumber, number);
        type(add, R.id.edUserPhone, "13800000001");
    }

    @Test
    public void addACardNotAddedBeforeSeeItListedAndDeleteOne() {
        MyWalletActivity wallet = openEntry(WALLET, MyWalletActivity.class);
        waitFor("the wallet", () -> text(wallet, R.id.tvBankNum).equals("1张"));
        click(wallet, R.id.rlBankCard);
        MyBankCardActivity cards = follow(wallet, MyBankCardActivity.class);
        SwipeRecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor("the cards", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("招商银行", text(row(list, 0), R.id.bankName));

        click(cards, R.id.addBankCard);
        AddBankCardActivity add = follow(cards, AddBankCardActivity.class);
        // The same bank and number as the card user 1 already has, so the save is refused.
        fill(add, "招商银行", "6225880112345678");
        click(add, R.id.btnSave);
        waitForToast("该银行卡已添加");
        // The number is typed with spaces; the list and the backend show it without them.
        fill(add, "中国工商银行", "6222 0202 0011 2233");
        click(add, R.id.btnSave);
        waitForToast("保存成功~");
        waitFor("the list with it", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("中国工商银行", text(row(list, 1), R.id.bankName));
        assertEquals("6222020200112233", text(row(list, 1), R.id.BankCardNumber));
        assertEquals(2, backend.mine.bankCards("1").size());
        // The wallet's count rises while the card screens are still open over it.
        waitFor("the wallet's count", () -> text(wallet, R.id.tvBankNum).equals("2张"));

        // Opens row 0's right swipe menu, and idling the main looper lets the menu finish opening
        // so its items are laid out. The delete item is the parent of the text view that says 删除.
        list.smoothOpenRightMenu(0);
        ShadowLooper.idleMainLooper();
        click((View) withText(row(list, 0), "删除").getParent());
        click(dialog(PublicDialog.class).findViewById(R.id.sure));
        waitForToast("删除银行卡成功");
        assertEquals(1, list.getAdapter().getItemCount());
        // The card left is the one just added, so the first card was the one deleted.
        assertEquals("6222020200112233", backend.mine.bankCards("1").get(0).get("bank_no").getAsString());
        // Back in the wallet, the count is the cards left.
        comeBackTo(wallet);
        waitFor("the wallet's count", () -> text(wallet, R.id.tvBankNum).equals("1张"));
    }
}
