/*
 * Tests the address book reached from the mine tab. One test adds an address with a region picked
 * from the address dialog, edits it, makes it the default and deletes another, checking both the
 * list on screen and the backend's stored addresses for user 1. A second test opens the book in
 * choosing mode and checks the address handed back as the activity result.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.dialog.PublicDialog;
import cn.ralvefen.bangbang.electricbicycle.dialog.SelectAddressDialog;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddAddressActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.AddressManageActivity;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.bean.AddressBean;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class AddressTest extends MineTestCase {

    @Test
    public void addWithAPickedPlaceEditSetTheDefaultAndDelete() {
        AddressManageActivity book = openEntry(ADDRESSES, AddressManageActivity.class);
        RecyclerView list = book.findViewById(R.id.recyclerView);
        // User 1 starts with two addresses.
        waitFor("the addresses", () -> list.getAdapter().getItemCount() == 2);
        // These are the backend's own objects for user 1. The test reads this same list after each
        // change, so added, edited and deleted entries show through it.
        List<JsonObject> addresses = backend.mine.addresses("1");
        JsonObject home = addresses.get(0);

        click(book, R.id.btnAddAddress);
        AddAddressActivity add = follow(book, AddAddressActivity.class);
        type(add, R.id.edContacts, "王五");
        click(add, R.id.selectRegion);
        // Province position 2 and city position 1 give a region written as province, city and
        // district joined by commas.
        pickPlace(dialog(SelectAddressDialog.class), 2, 1);
        assertEquals("广东省,深圳市,福田区", text(add, R.id.tvAddress));
        type(add, R.id.edAddress, "深南大道 1000 号");
        // A seven-digit phone is refused before anything is saved.
        type(add, R.id.edPhone, "1390000");
        click(add, R.id.btnSave);
        waitForToast("手机号格式不正确");
        type(add, R.id.edPhone, "13900000009");
        click(add, R.id.btnSave);
        // Saving closes the form, and the book then reloads its list with three rows.
        waitFor("the address added", add::isFinishing);
        waitFor("the list with it", () -> list.getAdapter().getItemCount() == 3);
        JsonObject work = addresses.get(2);
        // The saved entry keeps the picked district's code and name.
        assertEquals("440304", work.get("area").getAsString());
        assertEquals("福田区", work.get("area_name").getAsString());
        assertEquals("深南大道 1000 号", text(row(list, 2), R.id.userAddress));

        // Editing opens the same form, filled from the row.
        click(row(list, 2).findViewById(R.id.btnModify));
        AddAddressActivity edit = follow(book, AddAddressActivity.class);
        assertEquals("王五", text(edit, R.id.edContacts));
        type(edit, R.id.edAddress, "深南大道 2000 号");
        click(edit, R.id.btnSave);
        waitFor("the address edited", edit::isFinishing);
        assertEquals("深南大道 2000 号", work.get("address").getAsString());
        // Changing only the street leaves the area picked earlier.
        assertEquals("440304", work.get("area").getAsString());
        waitFor("the list edited", () -> list.getAdapter().getItemCount() == 3
                && "深南大道 2000 号".equals(text(row(list, 2), R.id.userAddress)));

        // Making the new address the default also clears the flag on the first one.
        click(row(list, 2).findViewById(R.id.defaultSelection));
        waitForToast("设置默认地址成功");
        assertSame(work, backend.mine.defaultAddress("1"));
        assertEquals(0, home.get("is_default").getAsInt());

        // Deleting asks for confirmation in a PublicDialog first. Afterwards the list and the
        // backend hold two addresses, with the new one now second.
        click(row(list, 0).findViewById(R.id.btnDelete));
        click(dialog(PublicDialog.class).findViewById(R.id.sure));
        waitForToast("删除成功");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(2, addresses.size());
        assertSame(work, addresses.get(1));
    }

    @Test
    public void aScreenThatAsksForAnAddressGetsTheOneTapped() {
        logIn("13800000001", "123456");
        // With true as newIntent's flag, the book opens for choosing under its own title. Tapping
        // a row sets RESULT_OK with that row's AddressBean under "bean".
        AddressManageActivity book = launch(AddressManageActivity.class,
                AddressManageActivity.newIntent(RuntimeEnvironment.getApplication(), true));
        assertEquals("选择收货地址", title(book));
        clickRow(book.findViewById(R.id.recyclerView), 0);
        assertEquals(Activity.RESULT_OK, shadowOf(book).getResultCode());
        AddressBean chosen = (AddressBean) shadowOf(book).getResultIntent().getSerializableExtra("bean");
        assertEquals("1", chosen.id);
        assertEquals("东长安街 1 号", chosen.address);
    }
}
