/*
 * Holds one contact record as eleven strings, set once through the constructor and then read or
 * replaced one field at a time through plain getters and setters. The constructor and getB_Fname
 * both write the first name to the Android log at error level, so each creation and each
 * first-name read leaves a log line.
 */
package in.sybera.sybera.CardView;

import android.util.Log;

public class Address{
    private String B_Fname;
    private String B_Lname;
    private String B_Add1;
    private String B_Add2;
    private String B_City;
    private String B_State;
    private String B_Postcode;
    private String B_Country;
    private String B_Gstn;
    private String B_phone;
    private String B_Email;

    /**
     * Parameter order differs from field order: the phone number comes eighth, before the country,
     * so callers must pass b_phone and then b_Country; swapping them still compiles because both
     * are strings.
     */
    public Address(String b_Fname,String b_Lname, String b_Add1, String b_Add2, String b_City,String b_State,String b_Postcode, String b_phone,String b_Country, String b_Gstn, String b_Email) {
        this.B_Fname=b_Fname;
        this.B_Lname=b_Lname;
        this.B_Add1=b_Add1;
        this.B_Add2=b_Add2;
        this.B_City=b_City;
        this.B_State=b_State;
        this.B_Postcode=b_Postcode;
        this.B_Country=b_Country;
        this.B_Gstn=b_Gstn;
        this.B_phone=b_phone;
        this.B_Email=b_Email;
        // String.valueOf writes a null first name to the log as the text "null" instead of
        // throwing.
        Log.e("SetValue",String.valueOf(b_Fname));
    }
    public String getB_Gstn() {
        return B_Gstn;
    }

    public void setB_Gstn(String b_Gstn) {
        B_Gstn = b_Gstn;
    }
    public String getB_Fname() {
        // Logs under the tag getValue on every call, so frequent reads, such as one per list row,
        // add one error-level log line each.
        Log.e("getValue",String.valueOf(B_Fname));

        return B_Fname;
    }

    public void setB_Fname(String b_Fname) {
        B_Fname = b_Fname;
    }

    public String getB_Lname() {
        return B_Lname;
    }

    public void setB_Lname(String b_Lname) {
        B_Lname = b_Lname;
    }

    public String getB_Add1() {
        return B_Add1;
    }

    public void setB_Add1(String b_Add1) {
        B_Add1 = b_Add1;
    }

    public String getB_Add2() {
        return B_Add2;
    }

    public void setB_Add2(String b_Add2) {
        B_Add2 = b_Add2;
    }

    public String getB_City() {
        return B_City;
    }

    public void setB_City(String b_City) {
        B_City = b_City;
    }

    public String getB_State() {
        return B_State;
    }

    public void setB_State(String b_State) {
        B_State = b_State;
    }

    public String getB_Postcode() {
        return B_Postcode;
    }

    public void setB_Postcode(String b_Postcode) {
        B_Postcode = b_Postcode;
    }

    public String getB_Country() {
        return B_Country;
    }

    public void setB_Country(String b_Country) {
        B_Country = b_Country;
    }

    public String getB_phone() {
        return B_phone;
    }

    public void setB_phone(String b_phone) {
        B_phone = b_phone;
    }

    public String getB_Email() {
        return B_Email;
    }

    public void setB_Email(String b_Email) {
        B_Email = b_Email;
    }
}
