/*
 * Titled model that holds one contact address and one AddressListHandler.Adds object. The title
 * comes from BaseModel, and both fields stay null until their setters are called.
 */
package com.jm.android.jumei.carddata;

import com.jm.android.jumei.handler.AddressListHandler;
import com.jm.android.jumei.pojo.ContactInfo;

/**
 * 地址模型
 */
public class AddressModel extends BaseModel {
    private ContactInfo address;
    private AddressListHandler.Adds adds;

    public ContactInfo getAddress() {
        return address;
    }

    public void setAddress(ContactInfo address) {
        this.address = address;
    }

    public AddressListHandler.Adds getAdds() {
        return adds;
    }

    public void setAdds(AddressListHandler.Adds adds) {
        this.adds = adds;
    }
}
