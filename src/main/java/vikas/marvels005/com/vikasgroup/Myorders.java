/*
 * Holds one order as plain string fields plus its list of product rows. MyOrdersFragment's loading
 * tasks fill it from one JSON order object each, and its click handler reads it back by row
 * position. Those tasks only set the order number, date, customer name, sales agent name and
 * product list. The id, total, collection status, image and visible flag keep their defaults
 * (null, 0, false) unless set elsewhere. It implements Serializable, so writing an instance also
 * writes its ArrayList of children, which then must be serializable too.
 */
package vikas.marvels005.com.vikasgroup;

import java.io.Serializable;
import java.util.ArrayList;

public class Myorders implements Serializable {
    String ordernumber;
    String orderdate;
    String customername;
    String orderid;
    String totalamount;
    String collectionstatus;
    String salesagentname;
    int drawableImage;
    boolean visible;

    /**
     * When filled by the fragment's tasks, index 0 is a blank header row followed by one entry per
     * product. The list is empty when the order had no products.
     */
    ArrayList<Myorders_child> ProductList;

    public String getSalesagentname() {
        return salesagentname;
    }

    public void setSalesagentname(String salesagentname) {
        this.salesagentname = salesagentname;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getCollectionstatus() {
        return collectionstatus;
    }

    public void setCollectionstatus(String collectionstatus) {
        this.collectionstatus = collectionstatus;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public int getDrawableImage() {
        return drawableImage;
    }

    public void setDrawableImage(int drawableImage) {
        this.drawableImage = drawableImage;
    }

    public ArrayList<Myorders_child> getProductList() {
        return ProductList;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getProductList.
     */
    public void setProductList(ArrayList<Myorders_child> productList) {
        ProductList = productList;
    }

    public String getOrdernumber() {
        return ordernumber;
    }

    public void setOrdernumber(String ordernumber) {
        this.ordernumber = ordernumber;
    }

    public String getOrderdate() {
        return orderdate;
    }

    public void setOrderdate(String orderdate) {
        this.orderdate = orderdate;
    }

    public String getCustomername() {
        return customername;
    }

    public void setCustomername(String customername) {
        this.customername = customername;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean getVisible() {
        return visible;
    }
}
