/*
 * Tests the feedback form reached from the mine tab. The form needs a description and then
 * pictures before it sends. Once sent, the backend holds one feedback for user 1 with the text and
 * the paths of two uploaded pictures. The pictures are files the test writes and hands back as the
 * gallery's result.
 */
package cn.ralvefen.bangbang.electricbicycle.mine;

import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.bangbang.electricbicycle.personalcenter.activity.FeedbackActivity;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class FeedbackTest extends MineTestCase {

    @Test
    public void feedbackNeedsTextAndPicturesThenSendsThem() throws Exception {
        FeedbackActivity feedback = openEntry(FEEDBACK, FeedbackActivity.class);
        click(feedback, R.id.btnSubmit);
        waitForToast("请输入问题描述");
        type(feedback, R.id.feedbackContent, "刹车时有异响");
        click(feedback, R.id.btnSubmit);
        waitForToast("请选择问题图片");

        RecyclerView pictures = feedback.findViewById(R.id.recyclerView);
        // Row 0 of the picture grid opens the gallery, whose result pick then supplies.
        click(row(pictures, 0).findViewById(R.id.item_pic_select_img_iv));
        ImageItem second = picture("brake2.png", Color.GREEN);
        pick(feedback, picture("brake1.png", Color.RED), second);
        // Two picked pictures give three cells in the grid.
        assertEquals(3, pictures.getAdapter().getItemCount());
        click(feedback, R.id.btnSubmit);
        waitFor("the feedback sent", feedback::isFinishing);

        List<JsonObject> sent = backend.mine.feedbacks();
        assertEquals(1, sent.size());
        assertEquals("1", sent.get(0).get("user_id").getAsString());
        assertEquals("刹车时有异响", sent.get(0).get("content").getAsString());
        assertEquals(2, sent.get(0).getAsJsonArray("imgs").size());
        // Upload "2" is the second picture: its path is the second entry in imgs and its bytes
        // match that file.
        assertEquals(backend.mine.upload("2").get("path").getAsString(),
                sent.get(0).getAsJsonArray("imgs").get(1).getAsString());
        assertArrayEquals(Files.readAllBytes(new File(second.path).toPath()), backend.mine.uploadBytes("2"));
    }
}
