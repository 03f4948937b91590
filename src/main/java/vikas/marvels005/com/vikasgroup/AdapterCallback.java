/*
 * Declares one callback that receives a typed quantity, a row position, a product name and its
 * packaging.
 */
package vikas.marvels005.com.vikasgroup;

interface AdapterCallback {

    void MethodCallbackgo(String qnty, int pos, String prdctname, String packaging);
}
