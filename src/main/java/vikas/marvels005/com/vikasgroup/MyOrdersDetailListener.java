/*
 * Supplies an order's number, date, customer name and sales agent name as strings.
 */
package vikas.marvels005.com.vikasgroup;

interface MyOrdersDetailListener {

    public String OrderNumberlist();
    public String OrderDatelist();
    public String CustomerNamelist();
    public String SalesAgentNamelist();
}
