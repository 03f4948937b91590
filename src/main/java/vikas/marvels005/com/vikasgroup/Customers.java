/*
 * Holds one customer's name and id from the customers request; toString returns the name, so
 * adapters both show it and filter on it.
 */
package vikas.marvels005.com.vikasgroup;

/**
 * A sales agent's customer; its text in the search list is its name.
 */
public class Customers {
    public String customerName;
    public String customerId;

    public Customers(String customerName, String customerId) {
        this.customerName = customerName;
        this.customerId = customerId;
    }

    @Override
    public String toString() {
        return customerName;
    }
}
