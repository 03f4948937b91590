/*
 * ArrayAdapter that draws each Brands item of the given list in the platform's single-line text
 * row.
 */
package vikas.marvels005.com.vikasgroup;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

public class Brand_Adapter extends ArrayAdapter<Brands> {

    public Brand_Adapter(Context context, ArrayList<Brands> brands) {
        super(context, android.R.layout.simple_list_item_1, brands);
    }
}
