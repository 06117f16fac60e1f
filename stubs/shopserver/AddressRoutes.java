// Stand-in for the shop's server: the signed-in account's delivery addresses: list, add, update,
// delete and detail, with the field checks of the address screen (first failing field reported).
package shopserver;

import java.util.ArrayList;
import java.util.List;

public final class AddressRoutes implements Routes {

    @Override
    public void register(Router r) {
        r.add("v1/address/addresses", AddressRoutes::list);
        r.add("v1/address/add", req -> {
            Store.Account a = AccountRoutes.need(req);
            Store.Address added = req.store.addAddress(a.uid, fields(req));
            return Reply.v1(Shapes.address(added), "保存成功");
        });
        r.add("v1/address/update", req -> {
            Store.Account a = AccountRoutes.need(req);
            Store.Address updated = req.store.updateAddress(a.uid, req.p("address_id"), fields(req));
            return Reply.v1(Shapes.address(updated), "保存成功");
        });
        r.add("v1/address/del", req -> {
            Store.Account a = AccountRoutes.need(req);
            req.store.deleteAddress(a.uid, req.p("address_id"));
            return Reply.v1(Json.obj("address_id", req.p("address_id")), "删除成功");
        });
        r.add("v1/address/detail", req -> {
            Store.Account a = AccountRoutes.need(req);
            return Reply.v1(Shapes.address(req.store.address(a.uid, req.p("address_id"))));
        });
    }

    /** The address fields as the add and update screens send them. */
    static Store.Address fields(Request req) {
        Store.Address f = new Store.Address();
        f.receiverName = req.p("receiver_name");
        f.address = req.p("address");
        f.hp = req.first("hp", "mobile");
        f.provinceCode = req.p("province_code");
        f.cityCode = req.p("city_code");
        f.districtCode = req.p("district_code");
        f.streetCode = req.first("street_code", "structured_code");
        f.postalcode = req.first("postalcode", "postcode");
        f.idCardNum = req.p("id_card_num");
        f.isDefault = "1".equals(req.p("is_default"));
        return f;
    }

    static Reply list(Request req) {
        Store.Account a = AccountRoutes.need(req);
        List<Object> list = new ArrayList<Object>();
        for (Store.Address ad : req.store.addresses(a.uid)) {
            list.add(Shapes.address(ad));
        }
        Store.Address def = req.store.defaultAddress(a.uid);
        int changed = req.store.addressChangesThisMonth(a.uid);
        return Reply.v1(Json.obj(
                "addresses", list,
                "default_address_id", def == null ? "" : def.id,
                "max_count", String.valueOf(Store.MAX_ADDRESSES),
                // The line under the list, and its numbers: this month's additions and edits.
                "count_tip", "最多保存" + Store.MAX_ADDRESSES + "个有效地址。每月只能新增或修改"
                        + Store.MONTHLY_ADDRESS_CHANGES + "次。您本月已新增或修改" + changed + "次",
                "monthly_limit", String.valueOf(Store.MONTHLY_ADDRESS_CHANGES),
                "monthly_modified", String.valueOf(changed)));
    }
}
