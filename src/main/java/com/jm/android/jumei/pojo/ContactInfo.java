package com.jm.android.jumei.pojo;

import java.io.Serializable;

/**
 * The lottery check for a buyer. CheckLotteryHandler fills name from "allow_join" ("1" when the
 * buyer may join), phone from "result" (the validation state, e.g. "ever_validated"), email from
 * "mobile" (the validated phone number) and address from "message" (the text to show otherwise).
 */
public class ContactInfo implements Serializable {
    private String name;
    private String phone;
    private String email;
    private String address;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
