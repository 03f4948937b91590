/*
 * Lets its holder ask an implementer for three profile strings: name, email id and mobile number.
 */
package vikas.marvels005.com.vikasgroup;

interface ProfileDataListener {
    String ProfileName();
    String ProfileEmailId();
    String ProfileMobileNumber();
}
