package cn.ralvefen.bangbang.electricbicycle.mine;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddBankCardActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyBankCardActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.MyWalletActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class BankCardTest extends MineTestCase {

    private static void fill(AddBankCardActivity add, String bank, String number) {
        type(add, R.id.edUserName, "张三");
        type(add, R.id.bankName, bank);
        type(add, R.id.edBankBranchName, "北京西城支行");
        type(add, R.id.edBankCardNumber, number);
        type(add, R.id.edUserPhone, "13800000001");
    }

    @Test
    public void addACardNotAddedBeforeAndSeeItListed() {
        MyWalletActivity wallet = openEntry(WALLET, MyWalletActivity.class);
        waitFor("the wallet", () -> text(wallet, R.id.tvBankNum).equals("1张"));
        click(wallet, R.id.rlBankCard);
        MyBankCardActivity cards = follow(wallet, MyBankCardActivity.class);
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        waitFor("the cards", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("招商银行", text(row(list, 0), R.id.bankName));

        click(cards, R.id.addBankCard);
        AddBankCardActivity add = follow(cards, AddBankCardActivity.class);
        fill(add, "招商银行", "6225880112345678");
        click(add, R.id.btnSave);
        waitForToast("该银行卡已添加");
        fill(add, "中国工商银行", "6222 0202 0011 2233");
        click(add, R.id.btnSave);
        waitForToast("保存成功~");
        waitFor("the list with it", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("中国工商银行", text(row(list, 1), R.id.bankName));
        assertEquals("6222020200112233", text(row(list, 1), R.id.BankCardNumber));
        assertEquals(2, backend.mine.bankCards("1").size());
        waitFor("the wallet's count", () -> text(wallet, R.id.tvBankNum).equals("2张"));
    }
}
