/*
 * Holds one goods line item as plain fields with getters and setters, and lets Android carry it
 * between screens through a Parcel. The Parcel constructor reads back, field by field, exactly
 * what writeToParcel wrote. CREATOR is the hook Android uses to rebuild single instances and
 * arrays from a parcel.
 */
package cn.ralvefen.bangbang.electricbicycle.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One goods item: an element of the index and platformIndex lists, and the line item handed to the
 * confirm-order screens. Parcelable, so lists of it travel in an Intent under "goodsBeans". Ids
 * and price are kept as Strings.
 */
public class GoodsBean implements Parcelable {

    /**
     * id and goods_id are separate fields and are parcelled separately; nothing in this class ties
     * one to the other.
     */
    private String id;
    private String goods_id;
    private String name;
    private String img;
    private String price;
    private int monthly_sales;
    private int stock;
    /**
     * The int fields default to 0 under the no-argument constructor, so an unset num, stock or
     * monthly_sales reads as 0 rather than as missing.
     */
    private int num;
    private String spec_name;

    public GoodsBean() {
    }

    /**
     * Reads in the same order writeToParcel writes: five strings, three ints, then spec_name.
     * Changing either order without the other shifts every later field.
     */
    protected GoodsBean(Parcel in) {
        id = in.readString();
        goods_id = in.readString();
        name = in.readString();
        img = in.readString();
        price = in.readString();
        monthly_sales = in.readInt();
        stock = in.readInt();
        num = in.readInt();
        spec_name = in.readString();
    }

    /**
     * Any field added to the class must be written here and read at the same position in the
     * Parcel constructor, or it is lost when the bean crosses an Intent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(goods_id);
        dest.writeString(name);
        dest.writeString(img);
        dest.writeString(price);
        dest.writeInt(monthly_sales);
        dest.writeInt(stock);
        dest.writeInt(num);
        dest.writeString(spec_name);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this field. Android calls it to rebuild GoodsBean objects and arrays
     * when a list is read back from an Intent.
     */
    public static final Creator<GoodsBean> CREATOR = new Creator<GoodsBean>() {
        @Override
        public GoodsBean createFromParcel(Parcel in) {
            return new GoodsBean(in);
        }

        @Override
        public GoodsBean[] newArray(int size) {
            return new GoodsBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getMonthly_sales() {
        return monthly_sales;
    }

    public void setMonthly_sales(int monthly_sales) {
        this.monthly_sales = monthly_sales;
    }

    public int getStock() {
        return stock;
    }

    public void setStock(int stock) {
        this.stock = stock;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }
}
