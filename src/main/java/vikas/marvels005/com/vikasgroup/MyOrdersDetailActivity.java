/*
 * Shows a two-page ViewPager, with OrderFragment on page 0 and ProductsFragment on page 1; both
 * pull their data back from this activity through the two listener interfaces. Every getter reads
 * the launching intent's extras on each call, so nothing is cached and a missing extra comes back
 * as null.
 */
package vikas.marvels005.com.vikasgroup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * One order, from the extras MyOrdersFragment puts in: OrderFragment and its products, in a ViewPager.
 */
public class MyOrdersDetailActivity extends AppCompatActivity implements MyOrdersDetailListener, MyOrdersProductDetailListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_orders_detail);
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 gives ProductsFragment, and getCount limits positions
                // to 0 and 1.
                return position == 0 ? new OrderFragment() : new ProductsFragment();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    @Override
    public String OrderNumberlist() {
        return getIntent().getStringExtra("orderNumber_KEY");
    }

    @Override
    public String OrderDatelist() {
        return getIntent().getStringExtra("orderDate_KEY");
    }

    @Override
    public String CustomerNamelist() {
        return getIntent().getStringExtra("customerName_KEY");
    }

    @Override
    public String SalesAgentNamelist() {
        return getIntent().getStringExtra("salesAgentName_KEY");
    }

    @Override
    public ArrayList MyOrdersProductsListData() {
        // Unchecked cast of the serializable extra; ProductsFragment treats its elements as
        // Myorders_child.
        return (ArrayList) getIntent().getSerializableExtra("productdetailslist_KEY");
    }
}
