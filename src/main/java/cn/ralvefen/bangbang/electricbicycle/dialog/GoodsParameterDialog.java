/*
 * Turns a free-form parameter string into name/value pairs and draws them as rows in a scrolling
 * list. setData calls parse, which chooses a JSON, HTML or plain-text reading. It then builds one
 * row per pair with a divider between rows and finally caps the height of the scroll view. The
 * parsing methods are static and keep no state. setData clears the list first, so calling it again
 * replaces the rows.
 */
package cn.ralvefen.bangbang.electricbicycle.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.ralvefen.bangbang.electricbicycle.R;
import cn.ralvefen.commonlibrary.utils.DialogUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 商品参数弹窗：底部弹出，每个参数一行（名称 + 值），点“完成”关闭。
 */
public class GoodsParameterDialog extends Dialog {

    /**
     * The keys are tried in this order for an array item's name, and the first one present wins;
     * for example {"title":"a","name":"b"} gives the name "b".
     */
    private static final String[] NAME_KEYS = {"name", "title", "key", "label"};
    /**
     * The value keys follow the same rule: the first present key in this order wins.
     */
    private static final String[] VALUE_KEYS = {"value", "val", "content", "desc"};

    private final ScrollView mSvParameter;
    private final LinearLayout mLlParameter;

    public GoodsParameterDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        setContentView(R.layout.dialog_goods_parameter);
        DialogUtil.setGravity(this, Gravity.BOTTOM);
        DialogUtil.adjustDialogLayout(this, true, false);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.animTranslate);
        }
        mSvParameter = findViewById(R.id.sv_parameter);
        mLlParameter = findViewById(R.id.ll_parameter);
        findViewById(R.id.tv_close).setOnClickListener(v -> dismiss());
    }

    /**
     * 设置参数并逐行显示。支持 JSON 对象 {"品牌":"xx"}、JSON 数组 [{"name":"品牌","value":"xx"}]，
     * HTML 富文本，或纯文本（换行/分号分隔，每行“名称:值”）。为空时显示“暂无参数”。
     */
    public void setData(String parameter) {
        mLlParameter.removeAllViews();
        List<String[]> rows = parse(parameter);
        if (rows.isEmpty()) {
            // The placeholder has an empty value, so createRow lets it span the full width.
            rows.add(new String[]{"暂无参数", ""});
        }
        for (int i = 0; i < rows.size(); i++) {
            if (i > 0) {
                View line = new View(getContext());
                // The divider is 1px high and is added only before the second and later rows, so n
                // rows get n-1 dividers.
                line.setBackgroundColor(0xFFEEEEEE);
                mLlParameter.addView(line, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            mLlParameter.addView(createRow(rows.get(i)[0], rows.get(i)[1]));
        }
        // limitHeight has to run after the rows are added, because it measures them.
        limitHeight();
    }

    /**
     * 参数很多时列表最高占屏幕高度的 60%，超出可滚动
     */
    private void limitHeight() {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        int maxHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.6f);
        // The width is limited to the screen and the height is unspecified, which yields the
        // natural full height of all rows.
        mLlParameter.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        ViewGroup.LayoutParams params = mSvParameter.getLayoutParams();
        // For example, on a screen 2000px tall the cap is 1200. Rows measuring 1500 fix the scroll
        // view at 1200 so it scrolls, while rows measuring 800 keep it at wrap content.
        params.height = mLlParameter.getMeasuredHeight() > maxHeight
                ? maxHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
        mSvParameter.setLayoutParams(params);
    }

    private View createRow(String name, String value) {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        int padding = dp(24);
        row.setPadding(0, padding, 0, padding);

        TextView tvName = new TextView(getContext());
        tvName.setTextColor(0xFF999999);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        tvName.setText(name);
        if (TextUtils.isEmpty(value)) {
            // 没有值（如“暂无参数”或没有冒号的一行）：整行显示
            row.addView(tvName, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            return row;
        }
        // The name column is fixed at dp(200), and the value takes the remaining width through
        // weight 1.
        row.addView(tvName, new LinearLayout.LayoutParams(dp(200),
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tvValue = new TextView(getContext());
        tvValue.setTextColor(0xFF333333);
        tvValue.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        tvValue.setText(value);
        row.addView(tvValue, new LinearLayout.LayoutParams(0,
                ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }

    private int dp(float value) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 24dp at density 1.33 is
        // 31.92, which becomes 32 rather than 31.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    /**
     * 解析成 [名称, 值] 列表
     */
    private static List<String[]> parse(String parameter) {
        List<String[]> rows = new ArrayList<>();
        // Null, empty or whitespace-only input gives an empty list, which setData replaces with
        // the placeholder.
        if (TextUtils.isEmpty(parameter) || TextUtils.isEmpty(parameter.trim())) {
            return rows;
        }
        String text = parameter.trim();
        // HTML is converted before the other checks, so the result can still be read as JSON or as
        // plain text; paragraphs become line breaks that addText splits on.
        if (text.startsWith("<")) {
            // 富文本（HTML，如 <p>品牌：xx</p>）：转成纯文本，每段一行
            text = Html.fromHtml(text).toString().trim();
        }
        // Only text that starts with a brace or a bracket is tried as JSON.
        if (text.startsWith("{") || text.startsWith("[")) {
            try {
                addJson(JsonParser.parseString(text), rows);
                return rows;
            } catch (RuntimeException e) {
                // 不是合法 JSON，按纯文本处理
                rows.clear();
            }
        }
        // Plain text is also the fallback for text that looked like JSON but failed to parse.
        addText(text, rows);
        return rows;
    }

    private static void addJson(JsonElement element, List<String[]> rows) {
        if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            // Object items with a known key become one row each, and primitive items are read as
            // text, so ["品牌:xx"] gives [品牌, xx]. Nested arrays are skipped.
            for (JsonElement item : array) {
                if (item.isJsonObject()) {
                    JsonObject object = item.getAsJsonObject();
                    String name = findString(object, NAME_KEYS);
                    String value = findString(object, VALUE_KEYS);
                    if (name != null || value != null) {
                        // A missing side becomes an empty string; for example {"value":"48V"}
                        // gives ["", "48V"].
                        rows.add(new String[]{name == null ? "" : name, value == null ? "" : value});
                    } else {
                        // An item with none of the known keys, such as {"品牌":"xx"}, is read as a
                        // plain object, giving one row per entry.
                        addJson(object, rows);
                    }
                } else if (item.isJsonPrimitive()) {
                    addText(item.getAsString(), rows);
                }
            }
        } else if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                // A nested object or array value is shown as its raw JSON text through asText.
                rows.add(new String[]{entry.getKey(), asText(entry.getValue())});
            }
        } else if (element.isJsonPrimitive()) {
            addText(element.getAsString(), rows);
        }
    }

    private static String findString(JsonObject object, String[] keys) {
        for (String key : keys) {
            if (object.has(key)) {
                // A key that is present but null still returns "" rather than null, so
                // {"name":null} yields a row instead of falling through to addJson.
                return asText(object.get(key));
            }
        }
        return null;
    }

    private static String asText(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return "";
        }
        // A primitive gives its plain string, so the number 48 becomes "48"; any other element
        // gives its compact JSON.
        return element.isJsonPrimitive() ? element.getAsString() : element.toString();
    }

    /**
     * 纯文本：按换行、分号分行，每行按第一个冒号分成名称和值
     */
    private static void addText(String text, List<String[]> rows) {
        // The text is split on LF or CRLF and on both the ASCII and full-width semicolons, so
        // "品牌:xx；电压：48V" gives two lines.
        for (String line : text.split("\\r?\\n|;|；")) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int colon = indexOfColon(line);
            // The check is colon > 0, so a line that starts with a colon is kept whole as the
            // name; for example ":xx" gives [":xx", ""].
            if (colon > 0) {
                // Only the first colon splits the line, so "时间:10:30" gives ["时间", "10:30"].
                rows.add(new String[]{line.substring(0, colon).trim(), line.substring(colon + 1).trim()});
            } else {
                rows.add(new String[]{line, ""});
            }
        }
    }

    private static int indexOfColon(String line) {
        int ascii = line.indexOf(':');
        // This finds the full-width colon, which is common in Chinese text.
        int full = line.indexOf('：');
        if (ascii < 0) {
            return full;
        }
        if (full < 0) {
            return ascii;
        }
        // When both kinds of colon are present, the earlier one is used.
        return Math.min(ascii, full);
    }
}
